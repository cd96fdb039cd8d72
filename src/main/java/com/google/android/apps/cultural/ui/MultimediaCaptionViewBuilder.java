package com.google.android.apps.cultural.ui;

import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.content.CellAudioData;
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
    View audioItem = layoutInflater.inflate(R.layout.cell_audio_item, null);
    CharSequence titleSpan = Html.fromHtml(cellAudioData.titleHtml);
    TextView textView = (TextView) audioItem.findViewById(R.id.audio_title);
    textView.setText(titleSpan);
    textView = (TextView) audioItem.findViewById(R.id.length_summary);
    textView.setText(DateUtils.formatElapsedTime(TimeUnit.SECONDS.convert(
        cellAudioData.durationMsec, TimeUnit.MILLISECONDS)));
    audioItem.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        CellAudioData data = metadataManager.cellData.audioList.get(index);
        ExtraPreconditions.checkMainThread();
        Preconditions.checkNotNull(data);
        metadataManager.backgroundService.selectAudio(data);
      }
    });
    parent.addView(audioItem);
    return audioItem;
  }
}
