package com.google.android.apps.cultural.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.content.YouTubeVideoData;
import com.google.android.apps.cultural.ui.controller.AssetWidgetManager;
import com.google.android.apps.cultural.ui.controller.MicroscopeImageViewManager;
import com.google.android.apps.cultural.util.IntentHandler;
import com.google.android.apps.cultural.util.Views;
import com.google.common.base.Optional;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Shows one asset: a static image (a Street View panorama, with its indicator and copyright), a
 * microscope image or a video, which plays in the YouTube app when tapped. The microscope is only
 * shown here; a tap on the image or the microscope asks {@link #manipulable}, if set, to enter
 * manipulation mode.
 */
public class AssetWidget extends FrameLayout implements AssetWidgetManager.UI {
  /** Receives taps on the asset; null leaves touches to the views around this widget. */
  public Manipulable manipulable;

  private final FutureImageView futureImage;
  private final MicroscopeImageView microscope;
  private final View progressBar;
  private final View streetViewIndicator;
  private final View streetViewCopyright;
  private final View videoView;
  private final MultimediaCaptionViewBuilder multimediaCaptionViewBuilder;
  private boolean loaded;

  public AssetWidget(Context context) {
    this(context, null);
  }

  public AssetWidget(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AssetWidget(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    LayoutInflater inflater = LayoutInflater.from(context);
    inflater.inflate(R.layout.asset_display, this, true);
    futureImage = (FutureImageView) findViewById(R.id.future_image);
    microscope = (MicroscopeImageView) findViewById(R.id.microscope);
    progressBar = findViewById(R.id.loading_progress_bar);
    streetViewIndicator = findViewById(R.id.sv_indicator);
    streetViewCopyright = findViewById(R.id.sv_copyright);
    videoView = findViewById(R.id.youtube_asset_fragment_container);
    multimediaCaptionViewBuilder =
        new MultimediaCaptionViewBuilder(inflater, new IntentHandler(context));
  }

  @Override
  public final boolean isLoaded() {
    return loaded;
  }

  @Override
  public final void showAssetVideo(String videoId, Optional startOffsetInMillis) {
    videoView.setOnClickListener(new MultimediaCaptionViewBuilder.PlayVideoClickListener(
        multimediaCaptionViewBuilder, new YouTubeVideoData(videoId)));
    videoView.setVisibility(VISIBLE);
    loaded = true;
  }

  @Override
  public final void showBitmap(ListenableFuture<Bitmap> futureBitmap) {
    futureImage.setVisibility(VISIBLE);
    futureImage.setBitmap(futureBitmap);
    setManipulateOnTap(futureImage, 18);
    loaded = true;
  }

  @Override
  public final void showMicroscope(MicroscopeImageViewManager manager) {
    microscope.handleTouchEvents = false;
    microscope.setVisibility(VISIBLE);
    microscope.setProgressBar(progressBar);
    microscope.setManager(manager);
    setManipulateOnTap(microscope, 17);
    loaded = true;
  }

  @Override
  public final void showStreetViewCopyright(boolean show) {
    streetViewCopyright.setVisibility(Views.booleanToVisibility(show));
  }

  @Override
  public final void showStreetViewIndicator() {
    streetViewIndicator.setVisibility(VISIBLE);
  }

  /** Makes a tap on {@code view} enter manipulation mode, logged as {@code triggerDescription}. */
  private void setManipulateOnTap(View view, final int triggerDescription) {
    if (manipulable != null) {
      view.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          if (manipulable != null) {
            manipulable.setManipulationMode(true, triggerDescription);
          }
        }
      });
    }
  }
}
