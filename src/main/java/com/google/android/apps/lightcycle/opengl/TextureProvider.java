package com.google.android.apps.lightcycle.opengl;

/** Provides the texture that a drawable renders with. */
public interface TextureProvider {
  GLTexture getTexture();

  /** Creates the texture, on the GL thread, if the provider makes it itself. */
  void createTexture();

  /** The opacity to render the texture with. */
  float getAlphaForRendering();

  /** Frees the texture. */
  void recycle();
}
