/*
 * Holds the GL data for drawing one block of info text: vertex and texture-coordinate buffers, a
 * texture handle and the text's bounds, all fixed at construction.
 */
package com.google.android.apps.cultural.cardboard;

import android.graphics.Rect;

import java.nio.FloatBuffer;

/** Encapsulates the rendering data for the info text */
public final class RenderableText {
  public final FloatBuffer geometry;
  public final int glTextureHandle;
  public final FloatBuffer textureCoords;
  public final Rect bounds;

  public RenderableText(Rect bounds, FloatBuffer vertices, int handle,
      FloatBuffer textureCoords) {
    this.bounds = bounds;
    this.geometry = vertices;
    this.glTextureHandle = handle;
    this.textureCoords = textureCoords;
  }
}
