/*
 * Holds the state for showing one asset full screen, and the nested loader acts on the asset by
 * its type through the asset's handler callbacks. A panorama is fetched from the background
 * service and handed to the attached UI once it arrives. A microscope zoom reuses or creates one
 * manager, gives it to the UI and applies any saved zoom state. The UI and the initial microscope
 * state are public fields that callers assign, and the microscope path calls the UI directly, so
 * the UI must be set before that asset is handled.
 */
package com.google.android.apps.cultural.activity.controller;

import static com.google.common.base.Preconditions.checkNotNull;

import android.net.Uri;
import android.util.Log;

import com.google.android.apps.cultural.concurrent.HandlerExecutor;
import com.google.android.apps.cultural.content.AssetData;
import com.google.android.apps.cultural.content.MicroscopeZoomAssetData;
import com.google.android.apps.cultural.content.PanoAssetData;
import com.google.android.apps.cultural.content.ShareData;
import com.google.android.apps.cultural.content.VideoAssetData;
import com.google.android.apps.cultural.service.BackgroundServiceProxy;
import com.google.android.apps.cultural.ui.controller.MicroscopeImageViewManager;
import com.google.android.apps.cultural.util.CulturalBitmapFactory;
import com.google.android.apps.lightcycle.viewer.PanoramaImage;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.protos.micro.cultural;

import java.util.concurrent.Executor;

/**
 * Logic for displaying an {@link AssetData} full screen.
 */
public final class AssetFullscreenController {
  private static final String TAG = "ci.AssetFSController";

  /**
   * Screen-side callbacks; within this file only setMicroscopeManager and showPanorama are
   * invoked, by the loader.
   */
  public interface UI {
    void setMicroscopeManager(MicroscopeImageViewManager manager);
    void showBrowser(Uri uri);
    void showShare(ShareData shareData);
    void showPanorama(PanoAssetData pano, PanoramaImage panoImage);
  }

  public final AssetData assetData;
  public final ShareData shareData;
  public final int position;
  /**
   * Created on the first microscope asset and kept, so handling a microscope asset again hands the
   * same manager back to the UI.
   */
  public MicroscopeImageViewManager microscopeManager;
  /**
   * When non-null, this is restored into the manager every time a microscope asset is handled, not
   * only on first creation.
   */
  public cultural.MicroscopeZoom initialMicroscopeState;
  final BackgroundServiceProxy backgroundService;
  public AssetFullscreenController.UI ui;
  public final AssetDataLoader assetDataLoader;
  final Executor mainThreadExecutor;

  public AssetFullscreenController(AssetData assetData, ShareData shareData, int position,
        BackgroundServiceProxy backgroundService,
        Executor executor) {
    this.assetData = checkNotNull(assetData);
    this.shareData = checkNotNull(shareData);
    this.position = position;
    this.backgroundService = checkNotNull(backgroundService);
    this.assetDataLoader = new AssetDataLoader();
    this.mainThreadExecutor = checkNotNull(executor);
  }

  public final class AssetDataLoader implements AssetData.Handler {
    AssetDataLoader() {}

    @Override
    public boolean handlePano(final PanoAssetData data) {
      ListenableFuture<PanoramaImage> imageFuture = backgroundService.getPanorama(
          data.resourceKey.exhibitId, data.resourceKey.exhibitHash, data.streetViewLocation);
      FutureCallback<PanoramaImage> imageCallback = new FutureCallback<PanoramaImage>() {
        @Override
        public void onSuccess(PanoramaImage result) {
          // The UI may have been detached while the panorama downloaded; in that case the image is
          // dropped.
          if (ui != null) {
            ui.showPanorama(data, result);
          }
        }

        @Override
        public void onFailure(Throwable t) {
          Log.w(TAG, "Error in loading the panorama image", t);
        }
      };
      // The callback is dispatched through a new HandlerExecutor rather than through
      // mainThreadExecutor.
      Futures.addCallback(imageFuture, imageCallback, new HandlerExecutor());
      return true;
    }

    @Override
    public boolean handleVideo(VideoAssetData data) {
      // Any caller that routes a video asset to this loader gets this exception.
      throw new UnsupportedOperationException("AssetFullscreenController"
          + " does not currently handle video");
    }

    @Override
    public boolean handleMicroscopeZoom(MicroscopeZoomAssetData data) {
      if (microscopeManager == null) {
        microscopeManager = new MicroscopeImageViewManager(data, backgroundService,
            CulturalBitmapFactory.INSTANCE, mainThreadExecutor);
      }
      ui.setMicroscopeManager(microscopeManager);

      if (initialMicroscopeState != null) {
        microscopeManager.restoreState(initialMicroscopeState);
      }
      return true;
    }
  }
}
