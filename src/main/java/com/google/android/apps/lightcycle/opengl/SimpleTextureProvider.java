package com.google.android.apps.lightcycle.opengl;

/**
 * Wraps an existing texture. createTexture does nothing, rendering alpha is always fully opaque,
 * and recycle releases the wrapped texture.
 */
public final class SimpleTextureProvider implements TextureProvider {

  private final GLTexture mTexture;

  public SimpleTextureProvider(GLTexture texture) {
    mTexture = texture;
  }

  @Override
  public GLTexture getTexture() {
    return mTexture;
  }

  @Override
  public void createTexture() {}

  @Override
  public float getAlphaForRendering() {
    return 1.0f;
  }

  @Override
  public void recycle() {
    mTexture.recycle();
  }
}
