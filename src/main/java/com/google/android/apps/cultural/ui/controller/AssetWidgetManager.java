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

  public AssetWidgetManager(AssetColumnData cellData2, Executor mainExecutor, BackgroundServiceProxy backgroundServiceProxy2) {
    this(cellData2, mainExecutor, backgroundServiceProxy2, CulturalBitmapFactory.INSTANCE);
  }
  public AssetWidgetManager(AssetColumnData cellData2, Executor mainExecutor, BackgroundServiceProxy backgroundServiceProxy2, CulturalBitmapFactory bitmapFactory2) {
    this(Preconditions.checkNotNull(cellData2, "cellData"), Preconditions.checkNotNull(backgroundServiceProxy2, "backgroundServiceProxy"), bitmapFactory2, MicroscopeImageViewManager.create(cellData2, backgroundServiceProxy2, bitmapFactory2, mainExecutor), true);
  }

  public AssetWidgetManager(AssetColumnData cellData2, BackgroundServiceProxy backgroundServiceProxy2, CulturalBitmapFactory bitmapFactory2, MicroscopeImageViewManager microscopeImageViewManager, boolean enableStreetViewCopyright2) {
    this.cellData = Preconditions.checkNotNull(cellData2);
    this.backgroundServiceProxy = Preconditions.checkNotNull(backgroundServiceProxy2);
    this.bitmapFactory = bitmapFactory2;
    this.microscopeManager = microscopeImageViewManager;
    this.enableStreetViewCopyright = enableStreetViewCopyright2;
  }

  public final void bindUI(UI ui2) {
    Preconditions.checkNotNull(this.backgroundServiceProxy, "backgroundServiceProxy");
    this.ui = Preconditions.checkNotNull(ui2);
    AssetData.Handler assetDataHandler = new AssetData.Handler() {
      public final boolean handlePano(PanoAssetData panoAssetData) {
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
        return true;
      }

      public final boolean handleMicroscopeZoom(MicroscopeZoomAssetData microscopeZoomAssetData) {
        if (!AssetWidgetManager.this.ui.isLoaded()) {
          AssetWidgetManager.this.ui.showMicroscope(AssetWidgetManager.this.microscopeManager);
        }
        return true;
      }

      public final boolean handleVideo(VideoAssetData videoAssetData) {
        return true;
      }
    };
    this.cellData.assetData.handle(assetDataHandler);
  }

  public final void notifyVisible() {
    if ((this.cellData.assetData instanceof VideoAssetData) && !this.ui.isLoaded()) {
      VideoAssetData videoAssetData = (VideoAssetData) this.cellData.assetData;
      this.ui.showAssetVideo(videoAssetData.videoId, videoAssetData.videoStartOffsetInMillis);
    }
  }
}
