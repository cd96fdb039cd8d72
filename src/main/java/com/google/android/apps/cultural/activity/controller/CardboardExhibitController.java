/*
 * Loads one exhibit through the background service and turns its columns into the ordered stops of
 * a Cardboard tour. loadExhibitIfNotLoaded starts at most one fetch, and the callback, run on
 * mainExecutor, stores the data. If a UI is bound, the callback starts the tour at once; otherwise
 * it records state and updateFromStateOnBind so the UI can catch up when it binds.
 * setExhibitDataAndStartTour builds supportedExhibitColumns, which playAudioForColumn then indexes
 * by position. The proxy, executor and UI are public fields that callers set before loading.
 */
package com.google.android.apps.cultural.activity.controller;

import static com.google.common.base.Preconditions.checkNotNull;

import android.util.Log;

import com.google.android.apps.cultural.cardboard.CardboardPanoramaImage;
import com.google.android.apps.cultural.content.AssetColumnData;
import com.google.android.apps.cultural.content.ColumnData;
import com.google.android.apps.cultural.content.ExhibitData;
import com.google.android.apps.cultural.content.MicroscopeZoomAssetData;
import com.google.android.apps.cultural.content.PanoAssetData;
import com.google.android.apps.cultural.service.BackgroundServiceProxy;
import com.google.android.apps.cultural.util.ExtraPreconditions;
import com.google.android.apps.lightcycle.viewer.PanoramaImage;
import com.google.common.base.Function;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** Controller class that prepares and starts a tour of an exhibition in Cardboard. */
public final class CardboardExhibitController {
  private static final String TAG = "ci.CardboardEC";

  public interface UI {
    void setTourStopAdapter();

    void showErrorDialog();
  }

  /** Data object for a loaded tour stop asset. */
  public static final class CardboardAssetLoadResult {
    public final AssetColumnData assetColumnData;
    public final CardboardPanoramaImage cardboardPanoramaImage;
    public final MicroscopeZoomAssetData microscopeZoomAssetData;

    public CardboardAssetLoadResult(AssetColumnData assetColumnData,
        CardboardPanoramaImage cardboardPanoramaImage) {
      this.assetColumnData = assetColumnData;
      this.cardboardPanoramaImage = cardboardPanoramaImage;
      this.microscopeZoomAssetData = null;
    }

    public CardboardAssetLoadResult(AssetColumnData assetColumnData,
        MicroscopeZoomAssetData microscopeZoomAssetData) {
      this.assetColumnData = assetColumnData;
      this.cardboardPanoramaImage = null;
      this.microscopeZoomAssetData = microscopeZoomAssetData;
    }
  }

  public String exhibitId;
  public String exhibitHash;
  public boolean myExhibit;

  public BackgroundServiceProxy backgroundServiceProxy;
  public CardboardExhibitController.UI ui;
  public Executor mainExecutor;

  public ExhibitData exhibitData;
  boolean exhibitLoading;

  public List<AssetColumnData> supportedExhibitColumns;

  /**
   * Starts as LOADING and is changed only by the exhibit callback below.
   */
  public ExhibitController.ExhibitState state = ExhibitController.ExhibitState.LOADING;

  /** Tracks whether the UI should try to update from the state when it is binded */
  public boolean updateFromStateOnBind;

  /**
   * Runs on mainExecutor, so it shares the main thread with loadExhibitIfNotLoaded and the UI.
   */
  private FutureCallback<ExhibitData> getExhibitCallback = new FutureCallback<ExhibitData>() {
    @Override
    public void onSuccess(ExhibitData result) {
      ExtraPreconditions.checkMainThread();
      exhibitData = result;
      exhibitLoading = false;
      if (ui == null) {
        // Only a LOADING state is advanced, so a state set some other way while the fetch ran is
        // not overwritten; the data itself is kept in exhibitData for later.
        if (state == ExhibitController.ExhibitState.LOADING) {
          state = ExhibitController.ExhibitState.SHOWING_EXHIBIT_PAGER;
          updateFromStateOnBind = true;
        }
      } else {
        setExhibitDataAndStartTour(result);
      }
    }

    @Override
    public void onFailure(Throwable t) {
      Log.e(TAG, "Loading data error", t);
      // The state becomes ERROR whatever it was before.
      state = ExhibitController.ExhibitState.ERROR;
      exhibitLoading = false;

      if (ui == null) {
        updateFromStateOnBind = true;
      } else {
        ui.showErrorDialog();
      }
    }
  };

  public CardboardExhibitController(String exhibitId, String exhibitHash, boolean myExhibit) {
    this.exhibitId = exhibitId;
    this.exhibitHash = exhibitHash;
    this.myExhibit = myExhibit;
  }

  /**
   * Starts loading data for the exhibit if it hasn't been loaded and it's not being loaded yet.
   * Requires that {@code backgroundServiceProxy} and {@code mainExecutor} have been properly set
   * beforehand.
   */
  public final void loadExhibitIfNotLoaded() {
    ExtraPreconditions.checkMainThread();
    checkNotNull(backgroundServiceProxy, "backgroundServiceProxy");
    checkNotNull(mainExecutor, "mainExecutor");

    // A call made while a fetch is pending does nothing. After a failure, exhibitData is still
    // null and exhibitLoading is false, so a later call starts a new fetch.
    if (exhibitData == null && !exhibitLoading) {
      ListenableFuture<ExhibitData> future = backgroundServiceProxy.getExhibit(exhibitId,
          exhibitHash, myExhibit);
      Futures.addCallback(future, getExhibitCallback, mainExecutor);
      exhibitLoading = true;
    }
  }

  /** Sets the exhibit data for the exhibit to start the Tour */
  public final void setExhibitDataAndStartTour(ExhibitData exhibitData) {
    // The list is rebuilt on each call and replaces any earlier one.
    supportedExhibitColumns = new ArrayList<>();
    String exhibitTitle = ExhibitData.getTitleHtml(exhibitData.exhibit);

    int length = String.valueOf(exhibitTitle).length();
    StringBuilder message = new StringBuilder(length + 32);
    message.append("#setExhibitDataAndStartTour: ");
    message.append(exhibitTitle);
    // Only asset columns holding a panorama or a microscope asset become stops. For example,
    // columns [pano, immersive microscope with 3 immersive columns, plain microscope, text] give 1
    // + 3 + 1 = 5 stops.
    for (ColumnData data : exhibitData.columnData) {
      if (data instanceof AssetColumnData) {
        AssetColumnData assetColumnData = (AssetColumnData) data;
        if (assetColumnData.assetData instanceof PanoAssetData) {
          supportedExhibitColumns.add(assetColumnData);
        } else if (assetColumnData.assetData instanceof MicroscopeZoomAssetData) {
          MicroscopeZoomAssetData microscopeAsset =
              ((MicroscopeZoomAssetData) assetColumnData.assetData);
          // An immersive microscope column whose immersive list is empty falls back to being a
          // single stop itself.
          if (assetColumnData.immersive && microscopeAsset.immersiveColumns.size() > 0) {
            supportedExhibitColumns.addAll(microscopeAsset.immersiveColumns);
          } else {
            supportedExhibitColumns.add(assetColumnData);
          }
        }
      }
    }

    int size = supportedExhibitColumns.size();
    StringBuilder onSizeResolved = new StringBuilder(40);
    onSizeResolved.append("Number of supported columns: ");
    onSizeResolved.append(size);
    // The UI must be bound here; the load callback only calls this method when it is.
    ui.setTourStopAdapter();
  }

  /** Handles player audio logic for a given tour stop. */
  public final void playAudioForColumn(int columnPosition) {
    // columnPosition indexes the supported stops, not the exhibit's raw columns, and must be
    // within 0 to size minus 1 of a list already built.
    AssetColumnData columnData = supportedExhibitColumns.get(columnPosition);
    // Audio is stopped before every stop change, so a stop without audio is silent; only the first
    // audio entry is ever selected.
    backgroundServiceProxy.stopAudio();
    if (columnData.hasAudio() && !columnData.audioList.isEmpty()) {
      backgroundServiceProxy.selectAudio(columnData.audioList.get(0));
    }
  }

  /** Returns the HTML title for the exhibit. */
  public final String getTitleHtml() {
    // Null until the exhibit has loaded.
    return exhibitData != null ? ExhibitData.getTitleHtml(exhibitData.exhibit) : null;
  }

  /** Transforms the loaded {@code PanoramaImage} into a {@code CardboardAssetLoadResult}. */
  public static final class PanoramaToLoadResultFunction implements
      Function<PanoramaImage, CardboardExhibitController.CardboardAssetLoadResult> {

    private AssetColumnData assetColumnData;

    public PanoramaToLoadResultFunction(CardboardExhibitController exhibitController,
        AssetColumnData assetColumnData) {
      this.assetColumnData = assetColumnData;
    }

    @Override
    public CardboardExhibitController.CardboardAssetLoadResult apply(PanoramaImage panoramaImage) {
      // Pairs the loaded panorama, wrapped for Cardboard, with the column it was loaded for; the
      // microscope field stays null.
      return new CardboardExhibitController.CardboardAssetLoadResult(
          assetColumnData,
          new CardboardPanoramaImage(panoramaImage));
    }
  }
}
