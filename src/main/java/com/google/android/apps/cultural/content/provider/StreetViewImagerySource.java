package com.google.android.apps.cultural.content.provider;

import com.google.android.apps.cultural.content.PanoAssetData;
import com.google.android.apps.cultural.content.StreetViewLocationData;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.protos.micro.cultural;

/** Source of Street View panoramic imagery. */
public interface StreetViewImagerySource {
  /** Returns the Street View panorama for the provided location. */
  ListenableFuture<cultural.mobile.Resource.StreetView> getStreetView(
      String exhibitId, String exhibitHash, StreetViewLocationData streetViewLocationData);

  /** Returns the rendered static Street View for the provided location. */
  ListenableFuture<byte[]> getStaticStreetView(PanoAssetData panoAssetData);
}
