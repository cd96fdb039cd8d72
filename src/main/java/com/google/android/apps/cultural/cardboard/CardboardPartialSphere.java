package com.google.android.apps.cultural.cardboard;

import android.opengl.GLES20;

import com.google.android.apps.lightcycle.math.Vector3;
import com.google.android.apps.lightcycle.opengl.DrawableGL;
import com.google.android.apps.lightcycle.opengl.GLTexture;
import com.google.android.apps.lightcycle.opengl.OpenGLException;
import com.google.android.apps.lightcycle.opengl.TextureLoaderManager;
import com.google.android.apps.lightcycle.viewer.TileProvider;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The part of a sphere that a panorama image covers, seen from its center: one patch per tile of
 * the image, each drawn with the tile's texture once the texture loader has it. The image's
 * horizontal center faces -z, its left edge lies behind; the top of the sphere is +y.
 */
public final class CardboardPartialSphere extends DrawableGL {
  /** The largest angle that one quad of a patch spans. */
  private static final double MAX_SEGMENT_RAD = Math.toRadians(10);

  private final float radius;
  private TextureLoaderManager textureLoader;
  private int tileCountX;
  private int tileCountY;
  /** For each tile (x * tileCountY + y), where its triangles start in mIndices, and how many. */
  private int[] patchIndexStart;
  private int[] patchIndexCount;

  public CardboardPartialSphere(float radius, TextureLoaderManager textureLoader) {
    this.radius = radius;
    this.textureLoader = textureLoader;
  }

  /** Builds the patches of the image's tiles; textures come from the given loader. */
  public void setImage(CardboardPanoramaImage image, TextureLoaderManager textureLoader) {
    if (this.textureLoader != null && this.textureLoader != textureLoader) {
      this.textureLoader.reset();
    }
    this.textureLoader = textureLoader;

    TileProvider tiles = image.getTileProvider();
    tileCountX = tiles.getTileCountX();
    tileCountY = tiles.getTileCountY();
    float tileSizeRad = image.getTileSizeRad();
    float lastColumnWidthRad = tileSizeRad * tiles.getLastColumnWidth() / tiles.getTileSize();
    double left = image.getOffsetLeftRad() - Math.PI;
    double right = left + 2 * Math.PI;
    double top = image.getOffsetTopRad();
    double bottom = top + image.getPanoHeightRad();

    // Each patch spans the tile's angles, clipped to the image; segments[t] = {columns, rows}.
    double[][] bounds = new double[tileCountX * tileCountY][];
    int[][] segments = new int[bounds.length][];
    int vertexCount = 0;
    int indexCount = 0;
    for (int x = 0; x < tileCountX; x++) {
      for (int y = 0; y < tileCountY; y++) {
        double width = (x == tileCountX - 1) ? lastColumnWidthRad : tileSizeRad;
        double height = (y == tileCountY - 1) ? image.getLastRowHeightRad() : tileSizeRad;
        double yaw0 = left + x * tileSizeRad;
        double yaw1 = Math.min(yaw0 + width, right);
        double polar0 = top + y * tileSizeRad;
        double polar1 = Math.min(polar0 + height, bottom);
        if (yaw1 <= yaw0 || polar1 <= polar0) {
          continue;
        }
        int t = x * tileCountY + y;
        bounds[t] = new double[] {yaw0, yaw1, polar0, polar1,
            (yaw1 - yaw0) / width, (polar1 - polar0) / height};
        segments[t] = new int[] {(int) Math.ceil((yaw1 - yaw0) / MAX_SEGMENT_RAD),
            (int) Math.ceil((polar1 - polar0) / MAX_SEGMENT_RAD)};
        vertexCount += (segments[t][0] + 1) * (segments[t][1] + 1);
        indexCount += segments[t][0] * segments[t][1] * 6;
      }
    }

    mVertices = ByteBuffer.allocateDirect(vertexCount * 3 * 4)
        .order(ByteOrder.nativeOrder()).asFloatBuffer();
    mTexCoords = ByteBuffer.allocateDirect(vertexCount * 2 * 4)
        .order(ByteOrder.nativeOrder()).asFloatBuffer();
    mIndices = ByteBuffer.allocateDirect(indexCount * 2)
        .order(ByteOrder.nativeOrder()).asShortBuffer();
    patchIndexStart = new int[bounds.length];
    patchIndexCount = new int[bounds.length];
    int firstVertex = 0;
    for (int t = 0; t < bounds.length; t++) {
      if (bounds[t] == null) {
        continue;
      }
      int columns = segments[t][0];
      int rows = segments[t][1];
      for (int j = 0; j <= rows; j++) {
        double polar = bounds[t][2] + (bounds[t][3] - bounds[t][2]) * j / rows;
        for (int i = 0; i <= columns; i++) {
          double yaw = bounds[t][0] + (bounds[t][1] - bounds[t][0]) * i / columns;
          mVertices.put((float) (radius * Math.sin(polar) * Math.sin(yaw)));
          mVertices.put((float) (radius * Math.cos(polar)));
          mVertices.put((float) (-radius * Math.sin(polar) * Math.cos(yaw)));
          mTexCoords.put((float) (bounds[t][4] * i / columns));
          mTexCoords.put((float) (bounds[t][5] * j / rows));
        }
      }
      patchIndexStart[t] = mIndices.position();
      for (int j = 0; j < rows; j++) {
        for (int i = 0; i < columns; i++) {
          int a = firstVertex + j * (columns + 1) + i;
          int c = a + columns + 1;
          mIndices.put((short) a).put((short) c).put((short) (a + 1));
          mIndices.put((short) (a + 1)).put((short) c).put((short) (c + 1));
        }
      }
      patchIndexCount[t] = mIndices.position() - patchIndexStart[t];
      firstVertex += (columns + 1) * (rows + 1);
    }
  }

  @Override
  public void drawObject(float[] transform) throws OpenGLException {
    draw(transform, null, 0);
  }

  /**
   * Draws the patches whose textures are loaded, with the shader already in use.
   *
   * @param mvpMatrix the model-view-projection transform
   * @param viewDirection the direction the sphere is seen along; not needed to draw, as the
   *     projection clips the patches that lie outside the view
   * @param textureUnit the texture unit to bind the tiles' textures to
   */
  public void draw(float[] mvpMatrix, Vector3 viewDirection, int textureUnit)
      throws OpenGLException {
    if (mIndices == null) {
      return;
    }
    textureLoader.update();
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnit);
    mShader.setTextureUnit(textureUnit);
    mVertices.position(0);
    mTexCoords.position(0);
    mShader.setVertices(mVertices);
    mShader.setTexCoords(mTexCoords);
    mShader.setTransform(mvpMatrix);
    for (int x = 0; x < tileCountX; x++) {
      for (int y = 0; y < tileCountY; y++) {
        int t = x * tileCountY + y;
        if (patchIndexCount[t] == 0) {
          continue;
        }
        GLTexture texture = textureLoader.getTexture(x, y);
        if (texture == null) {
          continue;
        }
        texture.bind();
        mIndices.position(patchIndexStart[t]);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, patchIndexCount[t], GLES20.GL_UNSIGNED_SHORT,
            mIndices);
      }
    }
    mIndices.position(0);
  }
}
