/*
 * Static helpers for OpenGL ES 2.0 rendering. GlParamHolder looks up, by shader variable name, the
 * locations that drawTriangles feeds with client-side buffers, a texture and an MVP matrix.
 * MatrixHolder bundles 4x4 matrices of 16 floats, in android.opengl.Matrix layout, that renderers
 * pass around. The remaining helpers upload bitmaps to textures, turn pending GL errors into
 * exceptions and build sprites from resources.
 */
package com.google.android.apps.cultural.cardboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import com.google.android.apps.lightcycle.opengl.OpenGLException;

import java.nio.FloatBuffer;

/** OpenGL utility methods */
public final class CulturalGlUtils {
  /** The parameter numbers OpenGL uses to find variables in the shaders. */
  public static final class GlParamHolder {
    /**
     * glGetAttribLocation returns -1 for an attribute the linked program does not have or does not
     * use.
     */
    public final int positionParam;
    public final int colorParam;
    public final int textureParam;
    public final int textureCoordParam;
    public final int normalParam;
    /**
     * Uniform locations are likewise -1 when absent, and GL silently ignores uniform writes to -1.
     */
    public final int ambientLightParam;
    public final int lightScaleParam;
    public final int lightPosParam;
    public final int modelParam;
    public final int modelViewParam;
    public final int modelViewProjectionParam;
    public final int isFloorParam;
    public final int alphaParam;

    /**
     * Needs a linked program and a current GL context on the calling thread.
     */
    public GlParamHolder(int glProgram) {
      positionParam = GLES20.glGetAttribLocation(glProgram, "a_Position");
      colorParam = GLES20.glGetAttribLocation(glProgram, "a_Color");
      textureParam = GLES20.glGetUniformLocation(glProgram, "u_Texture");
      textureCoordParam = GLES20.glGetAttribLocation(glProgram, "a_TexCoordinate");
      normalParam = GLES20.glGetAttribLocation(glProgram, "a_Normal");

      ambientLightParam = GLES20.glGetUniformLocation(glProgram, "u_AmbientLight");
      lightScaleParam = GLES20.glGetUniformLocation(glProgram, "u_LightScale");
      lightPosParam = GLES20.glGetUniformLocation(glProgram, "u_LightPos");

      modelParam = GLES20.glGetUniformLocation(glProgram, "u_Model");
      modelViewParam = GLES20.glGetUniformLocation(glProgram, "u_MVMatrix");
      modelViewProjectionParam = GLES20.glGetUniformLocation(glProgram, "u_MVP");

      isFloorParam = GLES20.glGetUniformLocation(glProgram, "u_IsFloor");
      alphaParam = GLES20.glGetUniformLocation(glProgram, "u_Alpha");
    }
  }

  /** The matrices OpenGL and its shaders use to render the scene. */
  public static final class MatrixHolder {
    public final float[] cameraMatrix = new float[16];
    public final float[] viewMatrix = new float[16];
    public final float[] modelViewProjectionMatrix = new float[16];
    public final float[] modelViewMatrix = new float[16];
    public final float[] modelCubeMatrix = new float[16];
    public final float[] headViewMatrix = new float[16];
    /**
     * A 3-component vector, unlike the 16-float matrices above.
     */
    public final float[] forwardVector = new float[3];

    public MatrixHolder() {}
  }

  /**
   * Points the normal (3 floats), position (3), colour (4) and texture-coordinate (2) attributes
   * at the given buffers, binds the texture to unit 0, and draws vertexCount vertices as separate
   * triangles, for example 6 for one quad. The caller must already have the program in use and
   * these attribute arrays enabled. A negative textureLight leaves the light-scale and ambient
   * uniforms as they were.
   */
  public static void drawTriangles(GlParamHolder glParams, int vertexCount, FloatBuffer colourBuffer,
    FloatBuffer geometryBuffer, FloatBuffer normalsBuffer, int glTextureHandle,
    FloatBuffer textureCoords, float textureLight, float textureFactor,
    float[] modelViewProjectionMatrix) {
    GLES20.glVertexAttribPointer(glParams.normalParam, 3, GLES20.GL_FLOAT, false, 0, normalsBuffer);
    GLES20.glVertexAttribPointer(glParams.positionParam, 3, GLES20.GL_FLOAT, false, 0,
        geometryBuffer);
    GLES20.glVertexAttribPointer(glParams.colorParam, 4, GLES20.GL_FLOAT, false, 0, colourBuffer);
    // One matrix, not transposed, so it must be column-major as android.opengl.Matrix produces it.
    GLES20.glUniformMatrix4fv(glParams.modelViewProjectionParam, 1, false, modelViewProjectionMatrix, 0);

    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, glTextureHandle);
    // Tells the sampler to read from texture unit 0, where the texture was just bound.
    GLES20.glUniform1i(glParams.textureParam, 0);

    GLES20.glVertexAttribPointer(glParams.textureCoordParam, 2, GLES20.GL_FLOAT, false, 0, textureCoords);

    if (textureLight >= 0.0f) {
      GLES20.glUniform1f(glParams.lightScaleParam, textureLight);
      GLES20.glUniform1f(glParams.ambientLightParam, textureFactor);
    }

    GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCount);
  }

  /**
   * Binds the handle as a 2D texture with nearest filtering, which needs no mipmaps, and uploads
   * the bitmap as level 0. The bitmap is recycled afterwards, so the caller cannot draw from it
   * again.
   */
  public static void bindBitmapToGlTexture(Bitmap bitmap, int textureHandle) {
    // A negative handle is rejected with a RuntimeException before any GL call.
    if (textureHandle < 0) {
      throw new RuntimeException(
          new StringBuilder(35).append("Invalid texture handle: ").append(textureHandle).toString());
    }
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle);
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
    bitmap.recycle();
  }

  public static void checkGLError(String tag, String label) {
    int error = GLES20.glGetError();
    // Any nonzero error is logged and then thrown with the label, aborting the caller at the first
    // failing step that gets checked.
    if (error != 0) {
      Log.e(tag,
          new StringBuilder(String.valueOf(label).length() + 21).append(label)
              .append(": glError ").append(error).toString());
      throw new RuntimeException(
          new StringBuilder(String.valueOf(label).length() + 21).append(label)
          .append(": glError ").append(error).toString());
    }
  }

  /**
   * Gives the sprite the transparency shader before init3D runs. A false result from init3D
   * becomes an OpenGLException.
   */
  public static CulturalSprite buildSpriteFromResource(Context context, int resourceId, float scaleFactor,
      float initialZ) throws OpenGLException {
    CulturalSprite thumbnailSprite = new CulturalSprite();
    thumbnailSprite.mShader = new CulturalTransparencyShader();

    boolean initSuccess = thumbnailSprite.init3D(context, resourceId, scaleFactor, initialZ);
    if (!initSuccess) {
      throw new OpenGLException("Failed to initialize sprite");
    }
    return thumbnailSprite;
  }
}
