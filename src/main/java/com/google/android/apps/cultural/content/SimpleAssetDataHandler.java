/*
 * Accepts every kind of asset data without doing anything, returning true for pano, video and
 * microscope-zoom data alike.
 */
package com.google.android.apps.cultural.content;

public class SimpleAssetDataHandler implements AssetData.Handler {
   public boolean handlePano(PanoAssetData data) {
      return true;
   }

   public boolean handleVideo(VideoAssetData data) {
      return true;
   }

   public boolean handleMicroscopeZoom(MicroscopeZoomAssetData data) {
      return true;
   }
}
