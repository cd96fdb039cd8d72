package com.google.android.apps.cultural.content.builder;

import android.util.Log;

import com.google.android.apps.cultural.content.AssetData;
import com.google.android.apps.cultural.content.MicroscopeZoomAssetData;
import com.google.android.apps.cultural.content.PanoAssetData;
import com.google.android.apps.cultural.content.VideoAssetData;
import com.google.common.collect.ImmutableList;
import com.google.protos.micro.cultural;

import java.util.List;

import javax.annotation.Nullable;

/**
 * A factory class for creating the right type of {@link AssetData} object for a given asset info or
 * proto.
 */
public final class AssetDataBuilder {
  /**
   * Creates the appropriate {@link AssetData} instance for the cover of the exhibit.
   */
  @Nullable
  public static AssetData createCoverAssetData(
      String exhibitId,
      String exhibitHash,
      @Nullable cultural.AssetInfo assetInfo,
      @Nullable cultural.Asset asset) {
    AssetData coverAsset = createAssetDataInternal(exhibitId, exhibitHash, assetInfo, asset, null);
    if (coverAsset == null) {
      Log.e("ci.AssetDataBuilder", "Missing cover; no pano view or asset");
    }
    return coverAsset;
  }

  /**
   * A shared helper that takes all possible fields of an asset and constructs the right type.
   * The {@code assetInfo} may be null if there is not "cell asset" (i.e. not an asset displayed in
   * the column).
   * @return the asset data or null if the argument yielded no result (neither "cell asset" nor pano
   * view).
   */
  @Nullable
  static AssetData createAssetDataInternal(
      String exhibitId,
      String exhibitHash,
      @Nullable cultural.AssetInfo assetInfo,
      @Nullable cultural.Asset asset,
      @Nullable List<cultural.StreetViewAnnotation> annotation) {
    if (asset == null) {
      return (assetInfo == null || !assetInfo.hasStreetView)
          ? null  // no asset
          : PanoAssetData.createPanoAssetData(exhibitId, exhibitHash, assetInfo, null, annotation);
    }

    switch (asset.type_) {
      case 1:  // microscope zoom image
        cultural.MicroscopeZoom microscopeZoom =
            (assetInfo != null && assetInfo.hasMicroscopeZoom)
                ? assetInfo.microscopeZoom_
                : MicroscopeZoomAssetData.createMicroscopeZoomForFullImage();
        return new MicroscopeZoomAssetData(
            exhibitId,
            exhibitHash,
            asset.id_,
            asset.imageUrl_,
            microscopeZoom,
            asset.isSecured_,
            ImmutableList.of());
      case 2:  // video
        return new VideoAssetData(exhibitId, exhibitHash, assetInfo, asset);
      case 7:  // pano
        return PanoAssetData.createPanoAssetData(exhibitId, exhibitHash, assetInfo, asset,
            annotation);
      default:
        throw new IllegalArgumentException(
            new StringBuilder(32).append("Unknown asset type [").append(asset.type_).append("]")
                .toString());
    }
  }
}
