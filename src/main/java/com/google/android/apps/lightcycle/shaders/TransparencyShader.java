package com.google.android.apps.lightcycle.shaders;

import android.opengl.GLES20;

import com.google.android.apps.lightcycle.opengl.OpenGLException;

/** Draws textured geometry with a global opacity, used to fade a panorama in. */
public class TransparencyShader extends Shader {
  private static final String VERTEX_SHADER =
      "uniform mat4 uMvpMatrix;\n"
      + "attribute vec4 aPosition;\n"
      + "attribute vec2 aTextureCoord;\n"
      + "varying vec2 vTextureCoord;\n"
      + "void main() {\n"
      + "  gl_Position = uMvpMatrix * aPosition;\n"
      + "  vTextureCoord = aTextureCoord;\n"
      + "}\n";

  private static final String FRAGMENT_SHADER =
      "precision mediump float;\n"
      + "uniform sampler2D sTexture;\n"
      + "uniform float uAlpha;\n"
      + "varying vec2 vTextureCoord;\n"
      + "void main() {\n"
      + "  vec4 color = texture2D(sTexture, vTextureCoord);\n"
      + "  gl_FragColor = vec4(color.rgb, color.a * uAlpha);\n"
      + "}\n";

  private final int mAlphaIndex;

  public TransparencyShader() throws OpenGLException {
    this(FRAGMENT_SHADER);
  }

  /** A fragment shader of the subclass's own that reads {@code sTexture} and {@code uAlpha}. */
  protected TransparencyShader(String fragmentShader) throws OpenGLException {
    createProgram(VERTEX_SHADER, fragmentShader);
    mAlphaIndex = GLES20.glGetUniformLocation(mProgram, "uAlpha");
  }

  /** Sets the opacity, 0 to 1; the program must be in use. */
  public void setAlpha(float alpha) {
    GLES20.glUniform1f(mAlphaIndex, alpha);
  }
}
