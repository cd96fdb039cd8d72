package com.google.android.apps.lightcycle.util;

/**
 * The size of a panorama image, in pixels. The image spans the whole 360 degrees horizontally and
 * is centered on the horizon vertically.
 */
public final class PanoMetadata {
  public final int imageWidth;
  public final int imageHeight;

  public PanoMetadata(int imageWidth, int imageHeight) {
    this.imageWidth = imageWidth;
    this.imageHeight = imageHeight;
  }
}
