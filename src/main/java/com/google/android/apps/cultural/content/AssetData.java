package com.google.android.apps.cultural.content;

import android.os.Parcelable;

/** Asset data that can be dispatched to a {@link Handler} by its subtype. */
public interface AssetData extends Parcelable {
  ResourceKey getResourceKey();

  boolean handle(Handler handler);

  /** Handles each subtype of {@link AssetData}. */
  public interface Handler {
    boolean handleVideo(VideoAssetData video);

    boolean handleMicroscopeZoom(MicroscopeZoomAssetData zoom);

    boolean handlePano(PanoAssetData pano);
  }
}
