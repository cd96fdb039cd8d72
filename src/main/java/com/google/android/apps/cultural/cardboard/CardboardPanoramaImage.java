/*
 * Wraps one PanoramaImage, built from a tile provider and metadata or taken as given, and passes
 * its tile provider and layout fields through getters; only the yaw offset is computed, from the
 * provider's own metadata.
 */
package com.google.android.apps.cultural.cardboard;

import com.google.android.apps.cultural.streetview.PanoTileSet;
import com.google.android.apps.lightcycle.util.PanoMetadata;
import com.google.android.apps.lightcycle.viewer.PanoramaImage;
import com.google.common.base.Preconditions;

/**
 * A proxy object for a panorama image object.
 */
public final class CardboardPanoramaImage {
  public CardboardPanoramaImage(com.google.android.apps.lightcycle.viewer.TileProvider tileProvider,
      PanoMetadata metadata) {
    panoramaImage = new PanoramaImage(tileProvider, metadata);
  }
  public CardboardPanoramaImage(PanoramaImage panoramaImage) {
    // Preconditions.checkNotNull throws NullPointerException here rather than on a later getter
    // call.
    this.panoramaImage = Preconditions.checkNotNull(panoramaImage);
  }

  final PanoramaImage panoramaImage;

  public final float getPanoYawOffsetDegrees() {
    // Only a PanoTileSet provider carries panoYawDeg; its double value is narrowed to float, and
    // any other provider type yields 0 degrees.
    return (panoramaImage.tileProvider instanceof PanoTileSet)
        ? (float) ((PanoTileSet) panoramaImage.tileProvider).metadata.panoYawDeg.doubleValue() : 0;
  }

  public final com.google.android.apps.lightcycle.viewer.TileProvider getTileProvider() {
    return panoramaImage.tileProvider;
  }

  /**
   * These getters return the wrapped image's fields unchanged.
   */
  public final float getPanoHeightRad() {
    return panoramaImage.panoHeightRad;
  }

  public final float getTileSizeRad() {
    return panoramaImage.tileSizeRad;
  }

  public final float getOffsetTopRad() {
    return panoramaImage.panoOffsetTopRad;
  }

  public final float getOffsetLeftRad() {
    return panoramaImage.panoOffsetLeftRad;
  }

  public final float getLastRowHeightRad() {
    return panoramaImage.lastRowHeightRad;
  }
}
