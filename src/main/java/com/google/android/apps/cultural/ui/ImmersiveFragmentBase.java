package com.google.android.apps.cultural.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.cultural.R;

/**
 * A column showing its asset over the whole page, with an {@link ImmersiveColumnCaptionWidget}
 * (found by {@code R.id.immersive_caption_widget}) for its metadata, audio and caption video.
 */
public abstract class ImmersiveFragmentBase extends AssetFragmentBase {
  ImmersiveColumnCaptionWidget captionWidget;
  final ImmersiveColumnCaptionManager captionManager = new ImmersiveColumnCaptionManager(this);

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    captionWidget = (ImmersiveColumnCaptionWidget) view.findViewById(R.id.immersive_caption_widget);
    metadataWidget = captionWidget;
    captionManager.ui = captionWidget;
    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
    captionManager.updateAudioUi(getColumnData());
    captionManager.updateVideo(getColumnData());
  }

  /** Whether the asset is being zoomed and panned in place rather than paged through. */
  protected boolean isInManipulationMode() {
    return false;
  }
}
