/*
 * Inflates the thumbnail gallery layout and fills its list through a ColumnAssetListItemAdapter.
 * The adapter is made from the exhibit data, the current manager and a bitmap getter. The manager
 * must be set before setExhibitData, since the adapter receives the field's value at that moment.
 * Thumbnails are requested at a square size read from a dimension resource.
 */
package com.google.android.apps.cultural.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.content.ExhibitData;
import com.google.android.apps.cultural.content.ThumbnailGalleryBitmapGetter;
import com.google.android.apps.cultural.ui.controller.ThumbnailGalleryManager;
import com.google.android.apps.cultural.util.CulturalBitmapFactory;

/**
 * The thumbnail gallery: a list of the exhibit's columns, each opening its page when clicked.
 */
public class ColumnListWidget extends FrameLayout implements ThumbnailGalleryManager.UI {
  /**
   * Public and assigned from outside; here it is read only when setExhibitData makes the adapter.
   */
  public ThumbnailGalleryManager manager;
  public final AbsListView thumbnailList;

  public ColumnListWidget(Context context) {
    this(context, null);
  }

  public ColumnListWidget(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ColumnListWidget(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    LayoutInflater.from(context).inflate(R.layout.thumbnail_widget, this, true);
    thumbnailList = (AbsListView) findViewById(R.id.asset_gallery);
    // Items chosen without touch (keyboard, accessibility) reach the item views' own listeners.
    thumbnailList.setOnItemClickListener(new DelegateToListenerOnItemClickListener());
  }

  @Override
  public final void setExhibitData(ExhibitData exhibitData, ThumbnailGalleryBitmapGetter bitmapGetter) {
    thumbnailList.setAdapter(new ColumnAssetListItemAdapter(
        exhibitData, manager, LayoutInflater.from(getContext()), bitmapGetter));
  }

  @Override
  public final Rect getThumbnailRect() {
    // Both sides use the same dimension resource, so the rectangle is square.
    return CulturalBitmapFactory.createRect(getResources(),
        R.dimen.tour_stop_title_thumbnail_size, R.dimen.tour_stop_title_thumbnail_size);
  }
}
