package com.google.android.apps.cultural.ui.controller;

import android.graphics.Bitmap;

import com.google.android.apps.cultural.concurrent.HandlerExecutor;
import com.google.android.apps.cultural.content.AssetColumnData;
import com.google.android.apps.cultural.content.AssetData;
import com.google.android.apps.cultural.content.MicroscopeZoomAssetData;
import com.google.android.apps.cultural.content.PanoAssetData;
import com.google.android.apps.cultural.content.VideoAssetData;
import com.google.android.apps.cultural.service.BackgroundServiceProxy;
import com.google.android.apps.cultural.util.CulturalBitmapFactory;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class AssetWidgetManager {

  final CulturalBitmapFactory bitmapFactory;
  private final AssetColumnData cellData;
  final boolean enableStreetViewCopyright;
  final MicroscopeImageViewManager microscopeManager;
  public UI ui;
  final BackgroundServiceProxy backgroundServiceProxy;

  public interface UI {
    boolean isLoaded();

    void showAssetVideo(String str, Optional optional);

    void showBitmap(ListenableFuture<Bitmap> listenableFuture);

    void showMicroscope(MicroscopeImageViewManager microscopeImageViewManager);

    void showStreetViewCopyright(boolean z);

    void showStreetViewIndicator();
  }

  public AssetWidgetManager(AssetColumnData cellData, Executor mainExecutor, BackgroundServiceProxy backgroundServiceProxy) {
    // Uses the shared CulturalBitmapFactory.INSTANCE as the bitmap factory.
    this(cellData, mainExecutor, backgroundServiceProxy, CulturalBitmapFactory.INSTANCE);
  }
  public AssetWidgetManager(AssetColumnData cellData, Executor mainExecutor, BackgroundServiceProxy backgroundServiceProxy, CulturalBitmapFactory bitmapFactory) {
    this(Preconditions.checkNotNull(cellData, "cellData"), Preconditions.checkNotNull(backgroundServiceProxy, "backgroundServiceProxy"), bitmapFactory, MicroscopeImageViewManager.create(cellData, backgroundServiceProxy, bitmapFactory, mainExecutor), true);
  }

  public AssetWidgetManager(AssetColumnData cellData, BackgroundServiceProxy backgroundServiceProxy, CulturalBitmapFactory bitmapFactory, MicroscopeImageViewManager microscopeImageViewManager, boolean enableStreetViewCopyright) {
    this.cellData = Preconditions.checkNotNull(cellData);
    this.backgroundServiceProxy = Preconditions.checkNotNull(backgroundServiceProxy);
    this.bitmapFactory = bitmapFactory;
    this.microscopeManager = microscopeImageViewManager;
    this.enableStreetViewCopyright = enableStreetViewCopyright;
  }

  public final void bindUI(UI ui2) {
    Preconditions.checkNotNull(this.backgroundServiceProxy, "backgroundServiceProxy");
    this.ui = Preconditions.checkNotNull(ui2);
    AssetData.Handler assetDataHandler = new AssetData.Handler() {
      public final boolean handlePano(PanoAssetData panoAssetData) {
        // Requests a static panorama bitmap, passing null as the third argument. The future is
        // created before the loaded check, so the request is made even when nothing is shown.
        ListenableFuture<Bitmap> staticThumbnailFuture = AssetWidgetManager.this.backgroundServiceProxy.getAssetStaticPano(AssetWidgetManager.this.bitmapFactory, panoAssetData, null);
        if (!AssetWidgetManager.this.ui.isLoaded()) {
          AssetWidgetManager.this.ui.showBitmap(staticThumbnailFuture);
          Futures.addCallback(staticThumbnailFuture, new FutureCallback<Bitmap>() {
            public final void onFailure(Throwable th) {
            }

            public final void onSuccess(Bitmap bitmap) {
              if (AssetWidgetManager.this.ui != null) {
                AssetWidgetManager.this.ui.showStreetViewIndicator();
                AssetWidgetManager.this.ui.showStreetViewCopyright(AssetWidgetManager.this.enableStreetViewCopyright);
              }
            }
          }, new HandlerExecutor());
        }
        // Every handler returns true; bindUI ignores the result of handle.
        return true;
      }

      public final boolean handleMicroscopeZoom(MicroscopeZoomAssetData microscopeZoomAssetData) {
        if (!AssetWidgetManager.this.ui.isLoaded()) {
          AssetWidgetManager.this.ui.showMicroscope(AssetWidgetManager.this.microscopeManager);
        }
        return true;
      }

      // Nothing is shown when bound; the video is started later by notifyVisible.
      public final boolean handleVideo(VideoAssetData videoAssetData) {
        return true;
      }
    };
    this.cellData.assetData.handle(assetDataHandler);
  }

  public final void notifyVisible() {
    // Only video assets react here. Calling this before bindUI throws a NullPointerException,
    // because ui is dereferenced.
    if ((this.cellData.assetData instanceof VideoAssetData) && !this.ui.isLoaded()) {
      VideoAssetData videoAssetData = (VideoAssetData) this.cellData.assetData;
      this.ui.showAssetVideo(videoAssetData.videoId, videoAssetData.videoStartOffsetInMillis);
    }
  }
}
