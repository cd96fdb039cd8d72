/*
 * Draws one image as a textured quad with OpenGL ES 2.0. Each init method decodes or takes a
 * bitmap, loads it into a texture inserted at index 0 of mTextures, builds vertex,
 * texture-coordinate and index buffers through createRenderData, then writes the four corner
 * positions and sets mInitialized. draw and drawNoBinding hand those buffers and a per-call
 * transform to mShader and issue one indexed draw of two triangles. Both return early until an
 * init call has succeeded. mTransform is scratch state rewritten by each draw call.
 */
package com.google.android.apps.cultural.cardboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.google.android.apps.lightcycle.opengl.DrawableGL;
import com.google.android.apps.lightcycle.opengl.GLTexture;
import com.google.android.apps.lightcycle.opengl.OpenGLException;
import com.google.android.apps.lightcycle.opengl.SimpleTextureProvider;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class CulturalSprite extends DrawableGL {

  /**
   * Render data.
   */
  float mDepth = 4.0f;
  /**
   * Pixel size of the image. For the bitmap inits it is reduced to the used texture region.
   */
  Point mImageDim = new Point();
  /**
   * Half extents of the quad: createRenderData sets them to half of mImageDim, and the init2D
   * methods multiply them by scale. draw adds them to its offsets.
   */
  float mHalfX;
  float mHalfY;
  private int mNumVertices;
  private int mNumIndices;
  private float[] mTransform = new float[16];
  /**
   * Extra model transform used only by drawNoBinding. createRenderData resets it to identity.
   */
  float[] mObjectTransform = new float[16];

  boolean mInitialized = false;

  private float alpha = 1.0f;
  /**
   * Fraction of the texture mapped onto the quad on each axis. The bitmap inits set these before
   * the buffers are built, so createRenderData reads the new values.
   */
  private float maxTexCoordX = 1.0f;
  private float maxTexCoordY = 1.0f;

  /**
   * Create vertices, texture coordinates, and triangle indices.
   */
  private final void createRenderData() {
    mNumIndices = 6;
    mNumVertices = 4;

    // Direct, native-order buffers in the layout GL reads: 4 vertices × 3 floats × 4 bytes = 48
    // bytes here, 4 × 2 × 4 = 32 for texture coordinates, and 6 shorts × 2 = 12 for indices.
    ByteBuffer vbb = ByteBuffer.allocateDirect(mNumVertices * 3 * 4);
    vbb.order(ByteOrder.nativeOrder());
    mVertices = vbb.asFloatBuffer();

    ByteBuffer tbb = ByteBuffer.allocateDirect(mNumVertices * 2 * 4);
    tbb.order(ByteOrder.nativeOrder());
    mTexCoords = tbb.asFloatBuffer();

    ByteBuffer ibb = ByteBuffer.allocateDirect(mNumIndices * 2);
    ibb.order(ByteOrder.nativeOrder());
    mIndices = ibb.asShortBuffer();

    mVertices.clear();
    mTexCoords.clear();
    mIndices.clear();

    mHalfX = mImageDim.x / 2f;
    mHalfY = mImageDim.y / 2f;

    // Vertex i gets (0,0), (maxX,0), (maxX,maxY) and (0,maxY) in turn, matching the top-left,
    // top-right, bottom-right, bottom-left corner order the init methods write.
    float[] texCoords = { 0.0f, 0.0f, maxTexCoordX, 0.0f, maxTexCoordX, maxTexCoordY, 0.0f,
        maxTexCoordY };
    for (int i = 0; i < 8; i++) {
      mTexCoords.put(i, texCoords[i]);
    }

    // Two triangles that share the diagonal from vertex 0 to vertex 2 cover the quad.
    short[] indices = { 0, 1, 2, 0, 2, 3 };
    for (int i = 0; i < 6; i++) {
      mIndices.put(i, indices[i]);
    }
    Matrix.setIdentityM(mObjectTransform, 0);
  }

  /**
   * Init square from image resource.
   */
  final boolean initFromDrawable(Context context, int resource) {
    GLTexture texture = new GLTexture();
    // Inserted at index 0 before decoding, so get(0) below returns this new texture.
    mTextures.add(0, new SimpleTextureProvider(texture));

    BitmapFactory.Options opt = new BitmapFactory.Options();
    // Decodes at the resource's own pixel size, without density scaling, so mImageDim matches the
    // uploaded texture.
    opt.inScaled = false;
    Bitmap image = BitmapFactory.decodeResource(context.getResources(), resource, opt);
    if (image == null) {
      return false;
    }

    mImageDim.set(image.getWidth(), image.getHeight());
    try {
      mTextures.get(0).getTexture().loadBitmap(image);
    } catch (OpenGLException e) {
      Log.e("ci.CulturalSprite", "Texture load failed", e);
      image.recycle();
      return false;
    }
    // The pixels are already uploaded, so the bitmap is recycled on both the success path and the
    // failure path.
    image.recycle();

    createRenderData();
    return true;
  }

  /**
   * Init square from bitmap.
   */
  private final boolean initFromBitmap(Bitmap bitmap) {
    GLTexture texture = new GLTexture();
    mTextures.add(0, new SimpleTextureProvider(texture));

    // Counts only the used region, with truncation: a 1024-pixel-wide bitmap with maxTexCoordX
    // 0.75 gives a width of 768.
    mImageDim.set((int) (bitmap.getWidth() * maxTexCoordX), (int) (bitmap.getHeight() * maxTexCoordY));

    try {
      mTextures.get(0).getTexture().loadBitmap(bitmap);
    } catch (OpenGLException e) {
      Log.e("ci.CulturalSprite", "Failed to init from bitmap", e);
      return false;
    }

    createRenderData();
    return true;
  }

  /**
   * Init square with image as texture.
   */
  public final boolean init2D(Context context, int resource, float depth, float scale) {
    if (!initFromDrawable(context, resource)) {
      return false;
    }

    mDepth = depth;
    // Example: a 200×100 image with scale 0.5 gives mHalfX 50 and mHalfY 25, so the quad spans x
    // -50..50 and y -25..25 at z = depth.
    mHalfX *= scale;
    mHalfY *= scale;

    // Define vertex coordinates.
    float[] vertices = { -mHalfX, mHalfY, mDepth, mHalfX, mHalfY, mDepth, mHalfX, -mHalfY, mDepth,
        -mHalfX, -mHalfY, mDepth };

    for (int i = 0; i < 12; i++) {
      mVertices.put(i, vertices[i]);
    }
    mInitialized = true;
    return true;
  }

  /**
   * Init square with image as texture.
   */
  public final boolean init2D(Bitmap bitmap, float depth, float scale, float scaleX, float scaleY) {
    // Must be set before initFromBitmap, which reads them for mImageDim and for the texture
    // coordinates.
    this.maxTexCoordX = scaleX;
    this.maxTexCoordY = scaleY;

    if (!initFromBitmap(bitmap)) {
      return false;
    }

    mDepth = depth;
    mHalfX *= scale;
    mHalfY *= scale;

    // Define vertex coordinates.
    float[] vertices = { -mHalfX, mHalfY, mDepth, mHalfX, mHalfY, mDepth, mHalfX, -mHalfY, mDepth,
        -mHalfX, -mHalfY, mDepth };

    for (int i = 0; i < 12; i++) {
      mVertices.put(i, vertices[i]);
    }
    mInitialized = true;
    return true;
  }

  public final boolean init3D(Context context, int resource, float maxScale, float depth) {
    if (!initFromDrawable(context, resource)) {
      return false;
    }

    float scaley;
    float scalex;
    // Fits the longer side to maxScale and keeps the aspect ratio: 800×400 with maxScale 2 gives 2
    // by 1, so the halves are 1 and 0.5. A square image takes the else branch, with both sides at
    // maxScale.
    if (mImageDim.x > mImageDim.y) {
      scalex = maxScale;
      scaley = (mImageDim.y * maxScale) / mImageDim.x;
    } else {
      scaley = maxScale;
      scalex = (mImageDim.x * maxScale) / mImageDim.y;
    }

    mDepth = depth;
    // Unlike in init2D, mHalfX and mHalfY keep the pixel halves from createRenderData, and draw
    // still adds them to its offsets.
    float halfX = scalex / 2;
    float halfY = scaley / 2;

    // Define vertex coordinates.
    float[] vertices = { -halfX, halfY, mDepth, halfX, halfY, mDepth, halfX, -halfY, mDepth,
        -halfX, -halfY, mDepth };

    for (int i = 0; i < 12; i++) {
      mVertices.put(i, vertices[i]);
    }
    mInitialized = true;
    return true;
  }

  /**
   * Init square from bitmap.
   */
  public final boolean init3D(BitmapDrawable bitmapDrawable, float maxScale, float depth, float scaleX, float scaleY) {
    this.maxTexCoordX = scaleX;
    this.maxTexCoordY = scaleY;
    if (!initFromBitmap(bitmapDrawable.getBitmap())) {
      return false;
    }

    float scaley;
    float scalex;
    if (mImageDim.x > mImageDim.y) {
      scalex = maxScale;
      scaley = (mImageDim.y * maxScale) / mImageDim.x;
    } else {
      scaley = maxScale;
      scalex = (mImageDim.x * maxScale) / mImageDim.y;
    }

    mDepth = -2.5f;
    float halfX = scalex / 2;
    float halfY = scaley / 2;

    // Define vertex coordinates.
    float[] vertices = { -halfX, halfY, mDepth, halfX, halfY, mDepth, halfX, -halfY, mDepth,
        -halfX, -halfY, mDepth, };

    for (int i = 0; i < 12; i++) {
      mVertices.put(i, vertices[i]);
    }
    mInitialized = true;
    return true;
  }

  @Override
  public final void drawObject(float[] viewTransform) throws OpenGLException {
    // Does nothing.
  }

  /**
   * Draw sprite.
   */
  public final void draw(float[] viewTransform, float offsetX, float offsetY)
      throws OpenGLException {

    // The buffers exist only after an init call has succeeded, so drawing earlier just logs and
    // returns.
    if (!mInitialized) {
      Log.e("ci.CulturalSprite", "Sprite not initialized.");
      return;
    }
    // Set shader.
    GLES20.glUseProgram(mShader.mProgram);

    if (mShader instanceof CulturalTransparencyShader) {
      ((CulturalTransparencyShader) mShader).setAlpha(alpha);
    }

    // Specify verticies.
    mVertices.position(0);
    mTexCoords.position(0);
    mShader.setVertices(mVertices);
    mShader.setTexCoords(mTexCoords);

    // The vertices are centred on the origin, so shifting by offset plus half extent puts the
    // quad's minimum corner at the offset: with mHalfX 50 and offsetX 10 the quad spans x 10..110.
    Matrix.translateM(mTransform, 0, viewTransform, 0, offsetX + mHalfX, offsetY + mHalfY, 0);
    mShader.setTransform(mTransform);

    // With no texture provider nothing is drawn, although the vertex data and transform have
    // already been handed to the shader.
    if (!mTextures.isEmpty()) {
      mTextures.get(0).getTexture().bind();

      // Draw the triangles.
      mIndices.position(0);
      GLES20.glDrawElements(GLES20.GL_TRIANGLES, mNumIndices, GLES20.GL_UNSIGNED_SHORT, mIndices);
    }
  }

  /**
   * Unlike draw, this method does not call glUseProgram. It also composes offSetTransform with
   * mObjectTransform instead of translating.
   */
  public final void drawNoBinding(float[] offSetTransform) throws OpenGLException {

    if (!mInitialized) {
      Log.e("ci.CulturalSprite", "Sprite not initialized.");
      return;
    }

    // Specify verticies.
    mVertices.position(0);
    mTexCoords.position(0);
    mShader.setVertices(mVertices);
    mShader.setTexCoords(mTexCoords);
    // The product is offSetTransform × mObjectTransform, so the object transform applies to the
    // vertices first.
    Matrix.multiplyMM(mTransform, 0, offSetTransform, 0, mObjectTransform, 0);
    mShader.setTransform(mTransform);

    if (mShader instanceof CulturalTransparencyShader) {
      ((CulturalTransparencyShader) mShader).setAlpha(alpha);
    }

    if (!mTextures.isEmpty()) {
      mTextures.get(0).getTexture().bind();
      // Draw the triangles.
      mIndices.position(0);
      GLES20.glDrawElements(GLES20.GL_TRIANGLES, mNumIndices, GLES20.GL_UNSIGNED_SHORT, mIndices);
    }
  }
}
