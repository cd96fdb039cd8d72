/*
 * Starts asynchronous loads of thumbnail bitmaps for asset data, sized to a fixed rectangle. The
 * outer class holds the background service proxy and the target Rect. Its inner Getter is
 * dispatched through the AssetData handler methods and leaves a ListenableFuture of the bitmap in
 * value. Pano thumbnails go through getAssetStaticPano with the rect's width and height, while
 * video and microscope-zoom thumbnails are queued as calls on the service's provider executor
 * after a main-thread check.
 */
package com.google.android.apps.cultural.content;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.apps.cultural.service.BackgroundServiceProxy;
import com.google.android.apps.cultural.service.GetImageBitmapCall;
import com.google.android.apps.cultural.service.GetMicroscopeImageBitmapCall;
import com.google.android.apps.cultural.util.CulturalBitmapFactory;
import com.google.android.apps.cultural.util.ExtraPreconditions;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.protos.micro.cultural;

public final class ThumbnailGalleryBitmapGetter {
   final BackgroundServiceProxy backgroundService;
   final Rect rect;

   public ThumbnailGalleryBitmapGetter(BackgroundServiceProxy backgroundService, Rect rect) {
      this.backgroundService = backgroundService;
      this.rect = rect;
   }

   public final class Getter extends AssetDataGetter<ListenableFuture<Bitmap>> {
      public final boolean handlePano(PanoAssetData data) {
         // Only the rect's size is used here: Rect(10, 20, 110, 80) gives a Point of 100 by 60.
         Point thumbSize = new Point(ThumbnailGalleryBitmapGetter.this.rect.right - ThumbnailGalleryBitmapGetter.this.rect.left, ThumbnailGalleryBitmapGetter.this.rect.bottom - ThumbnailGalleryBitmapGetter.this.rect.top);
         this.value = ThumbnailGalleryBitmapGetter.this.backgroundService.getAssetStaticPano(CulturalBitmapFactory.INSTANCE, data, thumbSize);
         return true;
      }

      public final boolean handleVideo(VideoAssetData data) {
         BackgroundServiceProxy service = ThumbnailGalleryBitmapGetter.this.backgroundService;
         CulturalBitmapFactory factory = CulturalBitmapFactory.INSTANCE;
         String exhibitId = data.resourceKey.exhibitId;
         String exhibitHash = data.resourceKey.exhibitHash;
         // getAssetId throws if the key carries no asset id, so this path needs an asset-level
         // key.
         String assetId = data.resourceKey.getAssetId();
         Rect thumbRect = ThumbnailGalleryBitmapGetter.this.rect;
         // Runs before makeCall, so the thread requirement is enforced before any call is queued.
         ExtraPreconditions.checkMainThread();
         ListenableFuture<Bitmap> bitmapFuture = service.makeCall(service.providerExecutor, new GetImageBitmapCall(service, factory, exhibitId, exhibitHash, assetId, thumbRect));
         this.value = bitmapFuture;
         return true;
      }

      public final boolean handleMicroscopeZoom(MicroscopeZoomAssetData data) {
         String exhibitId = data.resourceKey.exhibitId;
         String exhibitHash = data.resourceKey.exhibitHash;
         String assetId = data.resourceKey.getAssetId();
         BackgroundServiceProxy service = ThumbnailGalleryBitmapGetter.this.backgroundService;
         CulturalBitmapFactory factory = CulturalBitmapFactory.INSTANCE;
         cultural.MicroscopeZoom microscopeZoom = data.microscopeZoom;
         Rect thumbRect = ThumbnailGalleryBitmapGetter.this.rect;
         ExtraPreconditions.checkMainThread();
         // Differs from the video path only in also passing the asset's MicroscopeZoom proto to
         // the call.
         ListenableFuture<Bitmap> bitmapFuture = service.makeCall(service.providerExecutor, new GetMicroscopeImageBitmapCall(service, factory, exhibitId, exhibitHash, assetId, microscopeZoom, thumbRect));
         this.value = bitmapFuture;
         return true;
      }
   }
}
