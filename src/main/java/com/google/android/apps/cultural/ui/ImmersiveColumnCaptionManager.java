package com.google.android.apps.cultural.ui;

import com.google.android.apps.cultural.content.AssetColumnData;
import com.google.common.base.Preconditions;

/**
 * Handles hide/show the caption audio or video of the provided {@link AssetColumnDataProvider}
 */
public final class ImmersiveColumnCaptionManager {

  public interface UI {
    /**
     * Shows the caption video with the given id
     */
    void showCaptionVideo(String videoId);

    void hideCaptionVideoUi();

    void showAudioUi();

    void hideAudioUi();
  }

  public interface AssetColumnDataProvider {
    /**
     * Gets the current column's data
     */
    AssetColumnData getColumnData();

    /**
     * Gets the current column position
     */
    int getColumnPosition();
  }

  /** Provider of the column data the caption is based on */
  final AssetColumnDataProvider columnProvider;

  UI ui;

  public ImmersiveColumnCaptionManager(AssetColumnDataProvider provider) {
    this.columnProvider = Preconditions.checkNotNull(provider);
  }

  public final void updateAudioUi(AssetColumnData column) {
    Preconditions.checkNotNull(ui);
    if (column.hasAudio()) {
      ui.showAudioUi();
    } else {
      ui.hideAudioUi();
    }
  }

  public final void updateVideo(AssetColumnData column) {
    Preconditions.checkNotNull(ui);
    if (column.hasYoutubeId()) {
      ui.showCaptionVideo(column.youtubeVideoData.id);
    } else {
      ui.hideCaptionVideoUi();
    }
  }
}
