package com.google.android.apps.cultural.cardboard;

import com.google.android.apps.lightcycle.opengl.OpenGLException;
import com.google.android.apps.lightcycle.shaders.TransparencyShader;

/**
 * Draws textured sprites (icons, markers, captions) with an opacity. Fully transparent pixels are
 * discarded, so that the clear corners of a sprite do not hide what lies behind it.
 */
public final class CulturalTransparencyShader extends TransparencyShader {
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

  public CulturalTransparencyShader() throws OpenGLException {
    super(FRAGMENT_SHADER);
  }
}
