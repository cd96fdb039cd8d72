/*
 * Extends the metadata widget with a multimedia section, listing audio items and an optional
 * YouTube video, plus a caption, all shown from its own layout. updateCellMetadata rebuilds the
 * multimedia list from scratch for each cell through MultimediaCaptionViewBuilder. It then fills
 * the caption, description and more-details sections and decides the separator from them.
 * setManager attaches a MetadataManager and binds it to this view; that manager is handed to every
 * audio view created afterwards. clearManager detaches the manager again.
 */
package com.google.android.apps.cultural.ui;

import android.content.Context;
import android.text.Html;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.content.AssetColumnData;
import com.google.android.apps.cultural.content.CellAudioData;
import com.google.android.apps.cultural.content.MetadataData;
import com.google.android.apps.cultural.content.YouTubeVideoData;
import com.google.android.apps.cultural.ui.controller.MetadataManager;
import com.google.android.apps.cultural.util.IntentHandler;
import com.google.android.apps.cultural.util.Views;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.util.List;

/**
 * View displaying the image asset metadata displayed on the info pane (or info pages).
 */
public class MetadataWidgetWithAudio extends MetadataWidget
  implements MetadataManager.UI {

  private final MultimediaCaptionViewBuilder multimediaCaptionViewBuilder;
  private MetadataManager manager;

  public MetadataWidgetWithAudio(Context context) {
    this(context, null);
  }

  public MetadataWidgetWithAudio(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MetadataWidgetWithAudio(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    TextView description = (TextView) findViewById(R.id.description_text);
    // Link movement makes links inside the description text tappable.
    description.setMovementMethod(LinkMovementMethod.getInstance());

    // The builder holds the inflater and the intent handler; its audioItems list collects whatever
    // createView returns for the current cell.
    multimediaCaptionViewBuilder = new MultimediaCaptionViewBuilder(LayoutInflater.from(context),
      new IntentHandler(context));
  }

  @Override
  protected final int getLayoutId() {
    return R.layout.metadata_with_audio_content;
  }

  @Override
  public final void updateCellMetadata(AssetColumnData cellData) {
    if (cellData != null) {
      MetadataData metadata = cellData.metadataData;
      CharSequence caption = Html.fromHtml(cellData.captionHtml);
      boolean showSeparator = updateTitleSection(metadata);

      // Both the item list and the view group are emptied before rebuilding, so a reused widget
      // drops the previous cell's audio and video rows.
      multimediaCaptionViewBuilder.audioItems.clear();
      View audioSection = findViewById(R.id.audio_section);
      ViewGroup audioViewGroup = (ViewGroup) audioSection.findViewById(R.id.audio_cell_list);
      audioViewGroup.removeAllViews();
      boolean hasMultimedia = false;

      // Audio items are listed before the video, separated from each other.
      if (cellData.hasAudio()) {
        List<CellAudioData> audioList = cellData.audioList;
        multimediaCaptionViewBuilder.audioItems.clear();
        // The first audio item is added without a separator, and each later item is preceded by
        // one. For example, three items produce item, separator, item, separator, item.
        multimediaCaptionViewBuilder.audioItems.add(
          multimediaCaptionViewBuilder.createView(0, audioList.get(0), audioViewGroup, manager));
        for (int i = 1; i < audioList.size(); i++) {
          multimediaCaptionViewBuilder.layoutInflater.inflate(R.layout.audio_item_separator,
            audioViewGroup);
          multimediaCaptionViewBuilder.audioItems.add(
            multimediaCaptionViewBuilder.createView(i, audioList.get(i), audioViewGroup, manager));
        }
        hasMultimedia = true;
      }
      if (cellData.hasYoutubeId()) {
        YouTubeVideoData youtubeVideoData = cellData.youtubeVideoData;
        boolean hasAudio = cellData.hasAudio();
        // Throws NullPointerException if the video data or its id is missing, before any video row
        // is inflated.
        Preconditions.checkNotNull(youtubeVideoData);
        Preconditions.checkNotNull(youtubeVideoData.id);
        // A separator goes between the last audio item and the video only when audio rows exist.
        if (hasAudio) {
          multimediaCaptionViewBuilder.layoutInflater.inflate(R.layout.audio_item_separator,
            audioViewGroup);
        }
        View videoView = multimediaCaptionViewBuilder.layoutInflater.inflate(R.layout.cell_video_item,
          audioViewGroup);
        TextView videoTitle = (TextView) videoView.findViewById(R.id.video_title);
        TextView videoLength = (TextView) videoView.findViewById(R.id.video_length);
        // With a title, both title and length are shown; formatElapsedTime turns 95 seconds into
        // "01:35". Without a title, a default string is used and the length is made INVISIBLE,
        // which keeps its space.
        if (!Strings.isNullOrEmpty(youtubeVideoData.title)) {
          videoTitle.setText(youtubeVideoData.title);
          videoLength.setText(DateUtils.formatElapsedTime((long) youtubeVideoData.lengthSeconds));
        } else {
          videoTitle.setText(R.string.youtube_video_title);
          videoLength.setVisibility(View.INVISIBLE);
        }
        videoView.setOnClickListener(new MultimediaCaptionViewBuilder.PlayVideoClickListener(
          multimediaCaptionViewBuilder, youtubeVideoData));
        hasMultimedia = true;
      }

      audioSection.setVisibility(hasMultimedia ? View.VISIBLE : View.GONE);
      // Once multimedia is shown, a visible title alone no longer shows the separator; the caption
      // or the description can turn it back on. For example, title plus audio with no caption and
      // no description gives false.
      showSeparator &= !hasMultimedia;

      TextView captionTextView = (TextView) findViewById(R.id.asset_caption_body);
      if (Views.setTextAndVisibility(captionTextView, caption)) {
        // Link movement is set only on a caption that actually received text.
        captionTextView.setMovementMethod(LinkMovementMethod.getInstance());
        showSeparator |= true;
      }

      // The compound |= always runs setupDescription, even when the caption has already set the
      // flag.
      showSeparator |= setupDescription(metadata);
      showSeparator(this, showSeparator);

      setupMoreDetails(metadata);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Defers entirely to FrameLayout's default touch handling.
    return super.onTouchEvent(event);
  }

  @Override
  public final void setManager(MetadataManager manager) {
    // The field is assigned before bindUI, so the manager is already stored when it binds back to
    // this view.
    this.manager = manager;
    manager.bindUI(this);
  }

  @Override
  public final void clearManager() {
    // Clears the manager's reference to its UI and then drops this view's reference; with no
    // manager attached, only the field is reset.
    if (this.manager != null) {
      if (manager.ui != null) {
        manager.ui = null;
      }
    }
    this.manager = null;
  }

  @Override
  public final void showFullScreenAssetInfo(AssetColumnData assetData, int columnPosition) {
    // Full-screen asset info is not offered by this view, and calling this throws
    // UnsupportedOperationException.
    throw new UnsupportedOperationException();
  }
}
