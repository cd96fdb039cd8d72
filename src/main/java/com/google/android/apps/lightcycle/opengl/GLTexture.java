package com.google.android.apps.lightcycle.opengl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/** A 2D OpenGL texture. All methods must be called on the GL thread. */
public final class GLTexture {
  private int mIndex = 0;

  /** Uploads the bitmap into this texture, creating the texture on first use. */
  public void loadBitmap(Bitmap bitmap) throws OpenGLException {
    if (mIndex == 0) {
      int[] textures = new int[1];
      GLES20.glGenTextures(1, textures, 0);
      mIndex = textures[0];
    }
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mIndex);
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
    OpenGLException.logError("GLTexture.loadBitmap");
  }

  /** Binds this texture to the active texture unit. */
  public void bind() throws OpenGLException {
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mIndex);
    OpenGLException.logError("GLTexture.bind");
  }

  /** Deletes the texture; it may be loaded again afterwards. */
  public void recycle() {
    if (mIndex != 0) {
      GLES20.glDeleteTextures(1, new int[] {mIndex}, 0);
      mIndex = 0;
    }
  }
}
