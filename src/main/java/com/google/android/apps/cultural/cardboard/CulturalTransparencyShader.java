package com.google.android.apps.cultural.cardboard;

import android.opengl.GLES20;

import com.google.android.apps.lightcycle.opengl.OpenGLException;
import com.google.android.apps.lightcycle.shaders.Shader;

/**
 * Draws textured sprites (icons, markers, captions) with an opacity. Fully transparent pixels are
 * discarded, so that the clear corners of a sprite do not hide what lies behind it.
 */
public final class CulturalTransparencyShader extends Shader {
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
      + "  if (color.a < 0.01) {\n"
      + "    discard;\n"
      + "  }\n"
      + "  gl_FragColor = vec4(color.rgb, color.a * uAlpha);\n"
      + "}\n";

  private final int alphaIndex;

  public CulturalTransparencyShader() throws OpenGLException {
    createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
    alphaIndex = GLES20.glGetUniformLocation(mProgram, "uAlpha");
  }

  /** Sets the opacity, 0 to 1; the program must be in use. */
  public void setAlpha(float alpha) {
    GLES20.glUniform1f(alphaIndex, alpha);
  }
}
