package com.google.android.apps.cultural.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.android.apps.cultural.R;

/**
 * An immersive column showing a Street View panorama; a tap shows it full screen.
 */
public final class ImmersiveFragment extends ImmersiveFragmentBase {
  @Override
  protected final ViewGroup createView(LayoutInflater inflater, ViewGroup container) {
    return (ViewGroup) inflater.inflate(R.layout.immersive_fragment_layout, container, false);
  }
}
