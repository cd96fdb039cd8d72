/*
 * Builds list rows for audio cells and a click listener that opens a video in the YouTube app.
 * createView inflates one row per audio entry, showing its HTML title and its duration as elapsed
 * time, and adds it to the given parent. Tapping a row selects the entry at the same index in the
 * metadata manager's audio list through its background service. PlayVideoClickListener builds a
 * watch URL from its video id and starts a view intent limited to the YouTube app package.
 */
package com.google.android.apps.cultural.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.content.CellAudioData;
import com.google.android.apps.cultural.content.YouTubeVideoData;
import com.google.android.apps.cultural.ui.controller.MetadataManager;
import com.google.android.apps.cultural.util.ExtraPreconditions;
import com.google.android.apps.cultural.util.IntentHandler;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Builds the views for audio and video cells.
 */
public final class MultimediaCaptionViewBuilder {

  final List<View> audioItems = new ArrayList<View>();

  final LayoutInflater layoutInflater;
  final IntentHandler intentHandler;

  /**
   * @param layoutInflater the LayoutInflater to inflate all views in this component.
   * @param intentHander the IntentHandler to handle all intentions to open audio or video players.
   */
  public MultimediaCaptionViewBuilder(
      LayoutInflater layoutInflater,
      IntentHandler intentHander) {
    this.layoutInflater = Preconditions.checkNotNull(layoutInflater);
    this.intentHandler = Preconditions.checkNotNull(intentHander);
  }

  final View createView(final int index, CellAudioData cellAudioData,
      ViewGroup parent, final MetadataManager metadataManager) {
    // The row is inflated without a root, so its root layout parameters from XML are not applied;
    // addView below attaches it with the parent's defaults.
    View audioItem = layoutInflater.inflate(R.layout.cell_audio_item, null);
    CharSequence titleSpan = Html.fromHtml(cellAudioData.titleHtml);
    TextView textView = (TextView) audioItem.findViewById(R.id.audio_title);
    textView.setText(titleSpan);
    textView = (TextView) audioItem.findViewById(R.id.length_summary);
    // Milliseconds are truncated to whole seconds before formatting; 95400 ms becomes 95 s, shown
    // as 01:35.
    textView.setText(DateUtils.formatElapsedTime(TimeUnit.SECONDS.convert(
        cellAudioData.durationMsec, TimeUnit.MILLISECONDS)));
    audioItem.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        // The entry is looked up by index when the row is tapped, not taken from cellAudioData, so
        // the index must still be in range in the list as it is then, or get throws.
        CellAudioData data = metadataManager.cellData.audioList.get(index);
        ExtraPreconditions.checkMainThread();
        Preconditions.checkNotNull(data);
        metadataManager.backgroundService.selectAudio(data);
      }
    });
    parent.addView(audioItem);
    return audioItem;
  }

  // A OnClickListener for when a YouTube {@code videoData} is clicked on.
  static final class PlayVideoClickListener implements View.OnClickListener {

    private MultimediaCaptionViewBuilder builder;
    private YouTubeVideoData videoData;

    PlayVideoClickListener(MultimediaCaptionViewBuilder builder, YouTubeVideoData videoData) {
      this.builder = builder;
      this.videoData = videoData;
    }

    @Override
    public final void onClick(View v) {
      // These messages are built but not used.
      "YouTube ".concat(String.valueOf(videoData.id));
      IntentHandler intentHandler = builder.intentHandler;
      String id = videoData.id;
      "Playing video: ".concat(String.valueOf(id));
      // Whitespace around the id is trimmed before it is appended to the watch URL.
      Uri uri = Uri.parse("http://www.youtube.com/watch?v=".concat(id.trim()));
      // setPackage limits the intent to that one app; if the app is not installed, startActivity
      // throws ActivityNotFoundException.
      Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage("com.google.android.youtube");
      intent.putExtra("finish_on_ended", false);
      // The activity is started from the IntentHandler's context.
      intentHandler.context.startActivity(intent);
    }
  }
}
