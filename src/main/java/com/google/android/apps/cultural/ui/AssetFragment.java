package com.google.android.apps.cultural.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.cultural.R;

/**
 * A fragment for an asset column: the asset on top, its metadata, audio and video below.
 */
public final class AssetFragment extends AssetFragmentBase {
  @Override
  protected final ViewGroup createView(LayoutInflater inflater, ViewGroup container) {
    return (ViewGroup) inflater.inflate(R.layout.asset_column_fragment_layout, container, false);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    metadataWidget = (MetadataWidgetWithAudio) view.findViewById(R.id.metadata_widget);
    return view;
  }
}
