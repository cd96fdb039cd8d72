package com.google.android.apps.lightcycle.viewer;

import com.google.android.apps.lightcycle.util.PanoMetadata;

/**
 * A tiled panorama image and where it lies on the sphere: the image width spans 360 degrees, and
 * the image is centered on the horizon.
 */
public final class PanoramaImage {
  public final TileProvider tileProvider;
  public final PanoMetadata metadata;
  /** The angle covered by a full tile. */
  public final float tileSizeRad;
  /** The vertical angle covered by the image. */
  public final float panoHeightRad;
  /** The angle from the top of the sphere to the top of the image. */
  public final float panoOffsetTopRad;
  /** The angle from the left edge of the sphere (180 degrees behind its center) to the image. */
  public final float panoOffsetLeftRad;
  /** The vertical angle covered by the last row of tiles. */
  public final float lastRowHeightRad;

  public PanoramaImage(TileProvider tileProvider, PanoMetadata metadata) {
    this.tileProvider = tileProvider;
    this.metadata = metadata;
    float radPerPixel = (float) (2 * Math.PI / metadata.imageWidth);
    tileSizeRad = tileProvider.getTileSize() * radPerPixel;
    panoHeightRad = (float) Math.min(Math.PI, metadata.imageHeight * radPerPixel);
    panoOffsetTopRad = (float) (Math.PI - panoHeightRad) / 2;
    panoOffsetLeftRad = 0;
    lastRowHeightRad = tileProvider.getLastRowHeight() * radPerPixel;
  }
}
