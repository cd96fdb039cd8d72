/*
 * Adapts a microscope zoom asset to the tile-provider interface by forwarding both the pyramid
 * metadata request and each tile request to the background service proxy, which returns futures.
 * Providers compare and hash by the asset's resource key alone, so two instances for the same key
 * are interchangeable.
 */
package com.google.android.apps.cultural.cardboard;

import android.graphics.Bitmap;

import com.google.android.apps.cultural.content.MicroscopeZoomAssetData;
import com.google.android.apps.cultural.service.BackgroundServiceProxy;
import com.google.android.apps.cultural.util.CulturalBitmapFactory;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.protos.micro.cultural;

/** Provides microscope asset image tiles from the asset data. */
public final class MicroscopeTileProvider implements TileProvider {
  private final MicroscopeZoomAssetData asset;
  private final BackgroundServiceProxy backgroundServiceProxy;
  private final CulturalBitmapFactory bitmapFactory;

  public MicroscopeTileProvider(
      BackgroundServiceProxy backgroundServiceProxy,
      CulturalBitmapFactory bitmapFactory,
      MicroscopeZoomAssetData asset) {
    this.backgroundServiceProxy = backgroundServiceProxy;
    this.bitmapFactory = bitmapFactory;
    this.asset = asset;
  }

  @Override
  public final ListenableFuture<cultural.mobile.TileInfo> getTileInfo() {
    return backgroundServiceProxy.getImagePyramid(asset);
  }

  @Override
  public final ListenableFuture<Bitmap> getTile(int i, int j, int level) {
    // Tile column, row and pyramid level pass through unchanged, together with the bitmap factory
    // held since construction.
    return backgroundServiceProxy.getMicroscopeTile(bitmapFactory, asset, i, j, level, true);
  }

  @Override
  public final boolean equals(Object object) {
    boolean equals;
    if (object instanceof MicroscopeTileProvider) {
      MicroscopeZoomAssetData otherAsset = ((MicroscopeTileProvider) object).asset;
      // Only the resource key is compared and other asset fields are ignored, which keeps equality
      // consistent with hashCode below.
      equals = asset.resourceKey.equals(otherAsset.resourceKey);
    } else {
      equals = false;
    }
    return equals;
  }

  @Override
  public final int hashCode() {
    return asset.resourceKey.hashCode();
  }
}
