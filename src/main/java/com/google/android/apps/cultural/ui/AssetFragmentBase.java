package com.google.android.apps.cultural.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.activity.AssetFullscreenActivity;
import com.google.android.apps.cultural.common.CulturalEasyTracker;
import com.google.android.apps.cultural.content.AssetColumnData;
import com.google.android.apps.cultural.content.CellAudioData;
import com.google.android.apps.cultural.ui.controller.AssetWidgetManager;
import com.google.android.apps.cultural.ui.controller.AudioPlayerViewManager;
import com.google.android.apps.cultural.ui.controller.MetadataManager;
import com.google.android.apps.cultural.ui.controller.MicroscopeImageViewManager;
import com.google.android.apps.cultural.util.CulturalBitmapFactory;

/**
 * A fragment for a column showing one asset, in an {@link AssetWidget} found by
 * {@code R.id.asset_widget}, with its metadata, shown by {@link #metadataWidget}, and its audio,
 * played in the {@link AudioPlayerView} found by {@code R.id.audio_player} if the layout has one.
 */
public abstract class AssetFragmentBase extends ExhibitColumnFragment<AssetColumnData>
    implements ImmersiveColumnCaptionManager.AssetColumnDataProvider {

  AssetWidget assetWidget;
  /** Shows the column's metadata; set by the subclass when its view is created. */
  protected MetadataManager.UI metadataWidget;

  MetadataManager metadataManager;
  MicroscopeImageViewManager microscopeManager;
  private AssetWidgetManager assetWidgetManager;
  private AudioPlayerViewManager audioManager;

  /** Forwards manipulation requests (e.g. a tap on the asset) for the current column. */
  final Manipulable manipulable = new Manipulable() {
    @Override
    public boolean setManipulationMode(boolean state, int triggerDescription) {
      return AssetFragmentBase.this.setManipulationMode(getColumnData(), state, triggerDescription);
    }
  };

  /** Creates the view of this column, which holds an {@link AssetWidget}. */
  protected abstract ViewGroup createView(LayoutInflater inflater, ViewGroup container);

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ViewGroup view = createView(inflater, container);
    assetWidget = (AssetWidget) view.findViewById(R.id.asset_widget);
    assetWidget.manipulable = manipulable;
    return view;
  }

  @Override
  public void onExhibitControllerCreated(Bundle savedInstanceState) {
    super.onExhibitControllerCreated(savedInstanceState);
    AssetColumnData columnData = getColumnData();
    CulturalBitmapFactory bitmapFactory = exhibitController.bitmapFactories.get(this);
    microscopeManager = MicroscopeImageViewManager.create(columnData,
        exhibitController.backgroundService, bitmapFactory, exhibitController.mainExecutor);
    assetWidgetManager = new AssetWidgetManager(columnData, exhibitController.backgroundService,
        bitmapFactory, microscopeManager, true);
    metadataManager =
        new MetadataManager(this, exhibitController.backgroundService, manipulable);
    audioManager = new AudioPlayerViewManager(exhibitController.backgroundService);
  }

  @Override
  public void onStart() {
    super.onStart();
    assetWidgetManager.bindUI(assetWidget);
    assetWidgetManager.notifyVisible();
    metadataWidget.setManager(metadataManager);
    audioManager.bindUI((AudioPlayerView) getView().findViewById(R.id.audio_player));
    maybeUpdateVisibleUI();
  }

  @Override
  public void onStop() {
    audioManager.unbindUI();
    metadataWidget.clearManager();
    assetWidgetManager.ui = null;
    super.onStop();
  }

  @Override
  public AssetColumnData getColumnData() {
    return super.getColumnData();
  }

  /** The column's first audio is its default audio. */
  @Override
  public CellAudioData getDefaultAudio() {
    AssetColumnData columnData = getColumnData();
    return columnData != null && columnData.hasAudio() ? columnData.audioList.get(0) : null;
  }

  /**
   * Entering manipulation mode shows the column's asset full screen, where it can be zoomed and
   * panned. Returns whether manipulation mode was active before the call.
   */
  public boolean setManipulationMode(AssetColumnData columnData, boolean isInManipulationMode,
      int triggerDescription) {
    if (isInManipulationMode) {
      CulturalEasyTracker.getInstance().logEvent(triggerDescription, columnData.resourceKey,
          getColumnPosition());
      startActivity(new Intent(getActivity(), AssetFullscreenActivity.class)
          .putExtra("title", Html.fromHtml(getExhibitTitleHtml()).toString())
          .putExtra("asset-data", columnData.assetData)
          .putExtra("share-data", columnData.getShareData())
          .putExtra("position", getColumnPosition()));
    }
    return false;
  }
}
