/*
 * Picks the display title for an asset cell by asset kind: panoramas get an empty string, while
 * video and microscope-zoom assets get the cell's metadata title HTML turned into styled text with
 * Html.fromHtml.
 */
package com.google.android.apps.cultural.content;

import android.text.Html;

public final class TitleGetter extends AssetDataGetter<CharSequence> {
   private final AssetColumnData cellData;

   public TitleGetter(AssetColumnData cellData) {
      this.cellData = cellData;
   }

   public final boolean handlePano(PanoAssetData data) {
      this.value = "";
      return true;
   }

   public final boolean handleVideo(VideoAssetData data) {
      this.value = Html.fromHtml(this.cellData.metadataData.getTitleHtml());
      return true;
   }

   public final boolean handleMicroscopeZoom(MicroscopeZoomAssetData data) {
      this.value = Html.fromHtml(this.cellData.metadataData.getTitleHtml());
      return true;
   }
}
