package com.google.android.apps.cultural.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.apps.cultural.content.YouTubeVideoData;
import com.google.android.apps.cultural.util.IntentHandler;

// A OnClickListener for when a YouTube {@code videoData} is clicked on.
final class MultimediaCaptionViewBuilderClosure implements View.OnClickListener {

  private MultimediaCaptionViewBuilder builder;
  private YouTubeVideoData videoData;

  MultimediaCaptionViewBuilderClosure(MultimediaCaptionViewBuilder builder, YouTubeVideoData videoData) {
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
    Uri uri = Uri.parse("http://www.youtube.com/watch?v=".concat(id.trim()));
    Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage("com.google.android.youtube");
    intent.putExtra("finish_on_ended", false);
    intentHandler.context.startActivity(intent);
  }
}
