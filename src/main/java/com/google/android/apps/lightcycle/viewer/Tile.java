package com.google.android.apps.lightcycle.viewer;

import android.graphics.Bitmap;

/** One tile of a panorama image: its pixels and its column and row in the tile grid. */
public final class Tile {
  public final Bitmap bitmap;
  public final int x;
  public final int y;
  public final int width;
  public final int height;

  public Tile(Bitmap bitmap, int x, int y, int width, int height) {
    this.bitmap = bitmap;
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }
}
