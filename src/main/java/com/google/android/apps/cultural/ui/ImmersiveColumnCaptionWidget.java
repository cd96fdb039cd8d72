/*
 * Fills the caption panel from an AssetColumnData and shows or hides its audio player and video
 * row when asked. A MetadataManager is attached with setManager, which also binds this widget to
 * it, and detached with clearManager. While one is attached, the show more button reads the
 * manager's cell data and column position to start ImmersiveAssetInfoActivity. The video row's
 * click listener is replaced on each showCaptionVideo.
 */
package com.google.android.apps.cultural.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.activity.ImmersiveAssetInfoActivity;
import com.google.android.apps.cultural.content.AssetColumnData;
import com.google.android.apps.cultural.content.YouTubeVideoData;
import com.google.android.apps.cultural.ui.controller.MetadataManager;
import com.google.android.apps.cultural.util.IntentHandler;
import com.google.android.apps.cultural.util.Views;

/**
 * The caption panel over an immersive column: the asset's title, author and caption, its audio
 * player, a row playing the caption video in the YouTube app, and a "show more" button opening
 * the asset's information in {@link ImmersiveAssetInfoActivity}.
 */
public class ImmersiveColumnCaptionWidget extends FrameLayout
    implements ImmersiveColumnCaptionManager.UI, MetadataManager.UI {
  private final TextView title;
  private final TextView attribution;
  private final TextView caption;
  private final View audioPlayer;
  private final View videoRow;
  private final MultimediaCaptionViewBuilder multimediaCaptionViewBuilder;
  /**
   * Null when no manager is attached; the show more button then does nothing.
   */
  private MetadataManager manager;

  public ImmersiveColumnCaptionWidget(Context context) {
    this(context, null);
  }

  public ImmersiveColumnCaptionWidget(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ImmersiveColumnCaptionWidget(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    LayoutInflater inflater = LayoutInflater.from(context);
    inflater.inflate(R.layout.immersive_column_caption, this, true);
    title = (TextView) findViewById(R.id.immersive_title);
    attribution = (TextView) findViewById(R.id.immersive_attribution);
    caption = (TextView) findViewById(R.id.immersive_caption);
    audioPlayer = findViewById(R.id.audio_player);
    videoRow = findViewById(R.id.youtube_fragment_row);
    multimediaCaptionViewBuilder =
        new MultimediaCaptionViewBuilder(inflater, new IntentHandler(context));
    // The listener reads the manager field at tap time, so it follows later setManager and
    // clearManager calls without being set again.
    findViewById(R.id.show_more_btn).setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (manager != null) {
          showFullScreenAssetInfo(manager.cellData, manager.columnProvider.getColumnPosition());
        }
      }
    });
  }

  @Override
  public final void updateCellMetadata(AssetColumnData cellData) {
    // Each text field is set from HTML converted to styled text by Html.fromHtml.
    Views.setTextAndVisibility(title, Html.fromHtml(cellData.metadataData.getTitleHtml()));
    // The creator line joins its names with the author_separator string resource.
    Views.setTextAndVisibility(attribution, Html.fromHtml(cellData.metadataData.getCreatorHtml(
        getResources().getString(R.string.author_separator))));
    Views.setTextAndVisibility(caption, Html.fromHtml(cellData.captionHtml));
  }

  @Override
  public final void showFullScreenAssetInfo(AssetColumnData cellData, int columnPosition) {
    // The cell data travels as an extra under asset_item_key. The title is sent as plain text:
    // toString drops the styling that fromHtml produced.
    getContext().startActivity(new Intent(getContext(), ImmersiveAssetInfoActivity.class)
        .putExtra("asset_item_key", cellData)
        .putExtra("position_key", columnPosition)
        .putExtra("title_key", Html.fromHtml(cellData.metadataData.getTitleHtml()).toString()));
  }

  @Override
  public final void setManager(MetadataManager manager) {
    this.manager = manager;
    // Binds the widget to the new manager after the field is set, so the show more button already
    // sees it.
    manager.bindUI(this);
  }

  @Override
  public final void clearManager() {
    // Only this side's reference is dropped; the manager is not told, and the shown text stays as
    // it was.
    this.manager = null;
  }

  @Override
  public final void showCaptionVideo(String videoId) {
    // Each call replaces the previous listener, so a tap plays the latest video id given.
    videoRow.setOnClickListener(new MultimediaCaptionViewBuilder.PlayVideoClickListener(
        multimediaCaptionViewBuilder, new YouTubeVideoData(videoId)));
    videoRow.setVisibility(VISIBLE);
  }

  @Override
  public final void hideCaptionVideoUi() {
    // GONE rather than INVISIBLE, so the row takes no space in the panel.
    videoRow.setVisibility(GONE);
  }

  /** The caption video plays in the YouTube app, so releasing it only takes its row away. */
  public final void releaseVideo() {
    hideCaptionVideoUi();
  }

  @Override
  public final void showAudioUi() {
    audioPlayer.setVisibility(VISIBLE);
  }

  @Override
  public final void hideAudioUi() {
    // Likewise GONE, so the hidden player leaves no gap.
    audioPlayer.setVisibility(GONE);
  }
}
