package com.google.android.apps.cultural.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.android.apps.cultural.R;

/**
 * An immersive column showing a video, played in the YouTube app when tapped.
 */
public final class ImmersiveVideoFragment extends ImmersiveFragmentBase {
  @Override
  protected final ViewGroup createView(LayoutInflater inflater, ViewGroup container) {
    return (ViewGroup) inflater.inflate(R.layout.immersive_video_fragment_layout, container, false);
  }
}
