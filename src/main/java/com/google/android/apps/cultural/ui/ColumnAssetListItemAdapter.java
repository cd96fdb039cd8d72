/*
 * Turns an exhibit's columns into a flat, immutable list of rows for a side list. Each column
 * becomes a COLUMN row, a SEPARATOR row goes before credits and before later sections, and an
 * IN_PAINTING_SUMMARY row goes ahead of each in-painting run of more than one column. The list is
 * built once in the constructor, so later changes to the exhibit data do not reach it. getView
 * binds each row by its type, reusing recycled views, and highlights the row at selectedItem.
 * Clicking a row moves the manager's exhibit controller to that column and then records the row
 * position in selectedItem, which the click listeners and binding share.
 */
package com.google.android.apps.cultural.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.activity.controller.ExhibitController;
import com.google.android.apps.cultural.common.CulturalEasyTracker;
import com.google.android.apps.cultural.content.AssetColumnData;
import com.google.android.apps.cultural.content.AssetData;
import com.google.android.apps.cultural.content.ColumnData;
import com.google.android.apps.cultural.content.ExhibitData;
import com.google.android.apps.cultural.content.MicroscopeZoomAssetData;
import com.google.android.apps.cultural.content.PagerPosition;
import com.google.android.apps.cultural.content.PanoAssetData;
import com.google.android.apps.cultural.content.ThumbnailGalleryBitmapGetter;
import com.google.android.apps.cultural.content.VideoAssetData;
import com.google.android.apps.cultural.ui.controller.ThumbnailGalleryManager;
import com.google.android.apps.cultural.util.Views;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps around the {@link AssetColumnData} to gather Views representing each asset into a list.
 */
public final class ColumnAssetListItemAdapter extends BaseAdapter {
  private final LayoutInflater inflater;

  final ExhibitData exhibitData;
  final ThumbnailGalleryBitmapGetter thumbnailBitmapGetter;
  final ThumbnailGalleryManager manager;
  public final ImmutableList<Item> items;
  /**
   * Row position, not column index, of the highlighted row. It starts at the first row and is
   * written only by ItemClickListener, after the page change is requested.
   */
  public int selectedItem = 0;

  /**
   * How we distinguish between different view types by being able to return an integer ID. Must be
   * contiguous.
   */
  enum ItemType {
    /**
     * Ordinals double as view type ids, because getItemViewType returns the ordinal and
     * getViewTypeCount returns values().length. ListView therefore only passes getView a
     * convertView inflated for the same constant, and adding a constant also adds a view type.
     */
    COLUMN,
    /**
     * A view designating if and when it's the start of a run of more than one paintings. The view
     * should hover over that run of paintings.
     */
    IN_PAINTING_SUMMARY,
    /**
     * A visual separator for different groups of items (like credits and sections).
     */
    SEPARATOR,
  }

  /**
   * Kept in the row's tag, so rebinding a recycled column_gallery_item row skips the findViewById
   * lookups.
   */
  final class ColumnViewHolder {
    final FutureImageView image;
    final View caption;
    final TextView title;
    final ImageView audio;
    final ImageView video;

    ColumnViewHolder(View view) {
      image = (FutureImageView) view.findViewById(R.id.image);
      caption = view.findViewById(R.id.caption);
      title = (TextView) view.findViewById(R.id.asset_title);
      audio = (ImageView) view.findViewById(R.id.audio);
      video = (ImageView) view.findViewById(R.id.video);
    }
  }

  /**
   * A side panel lesson item.
   */
  public final class Item {
    /**
     * SEPARATOR rows use columnIndex 0 and null data, while summary rows share the column index
     * and data of the painting they precede.
     */
    final ItemType type;
    public final int columnIndex;
    final AssetColumnData assetColumnData;

    public Item(ItemType type, int columnIndex, AssetColumnData assetColumnData) {
      this.type = type;
      this.columnIndex = columnIndex;
      this.assetColumnData = assetColumnData;
    }

    /**
     * Matches only the exhibit's last column. Rows for columns that are not AssetColumnData carry
     * null data, and getTitle then shows the credits header.
     */
    final boolean isCredits() {
      return columnIndex == exhibitData.exhibitSize - 1;
    }

    final boolean isSection() {
      return assetColumnData != null && assetColumnData.sectionData != null;
    }

    final boolean isInPainting() {
      return assetColumnData != null && assetColumnData.assetData instanceof MicroscopeZoomAssetData
          && assetColumnData.immersive;
    }

    /**
     * The first in a series of paintings adds an item to summarize the set of paintings. If an item
     * is the first in the set and another item comes after it, it belongs to a set of more than one
     * painting.
     */
    final boolean isFirstInPaintingIfInPainting() {
      // A zero immersiveOffset means the column opens its run. Callers only use this together with
      // isInPainting.
      return exhibitData.columnIndexToPagerPosition(columnIndex).immersiveOffset == 0;
    }

    /** If a painting is single, its title will be shown in its normal slot. */
    final boolean isSingleInPainting() {
      // A column is single when the next column also starts at offset 0. For example, if columns 4
      // and 5 map to offsets 0 and 1, column 4 is first but not single; if column 5 mapped to
      // offset 0, column 4 would be a run of one.
      return isFirstInPaintingIfInPainting()
          && exhibitData.columnIndexToPagerPosition(columnIndex + 1).immersiveOffset == 0;
    }

    /**
     * Sections show their section title and rows without asset data show the localized credits
     * header. All other rows show the metadata title.
     */
    final String getTitle(Context c) {
      return isSection() ? assetColumnData.sectionData.getTitleHtml().toString()
          : (assetColumnData == null ? c.getResources().getString(R.string.credits_header)
              : assetColumnData.metadataData.getTitleHtml().toString());
    }

    final boolean hasImage() {
      return assetColumnData != null;
    }
  }

  private final class ItemClickListener implements View.OnClickListener {
    private Item item;
    private int position;

    public ItemClickListener(Item item, int position) {
      this.item = item;
      this.position = position;
    }

    @Override
    public final void onClick(View v) {
      // Credits rows jump to the last pager page at offset 0 instead of mapping their column
      // index.
      if (item.isCredits()) {
        CulturalEasyTracker.getInstance().logEvent(73);
        ExhibitController exhibitController = manager.exhibitController;
        Preconditions.checkNotNull(exhibitController.exhibitData);
        // The credits are shown on the last page.
        exhibitController.showPage(
            new PagerPosition(exhibitController.exhibitData.columnData.size() - 1, 0));
      } else {
        // The event id differs for asset and section columns, and the resource key and column
        // index identify the target.
        CulturalEasyTracker.getInstance().logEvent(
            item.assetColumnData.sectionData == null ? 15 : 16, item.assetColumnData.resourceKey,
            item.columnIndex);
        ExhibitController exhibitController = manager.exhibitController;
        Preconditions.checkNotNull(exhibitController.exhibitData);
        exhibitController.showPage(
            exhibitController.exhibitData.columnIndexToPagerPosition(item.columnIndex));
      }
      // getView reads this on the next bind to highlight the clicked row.
      selectedItem = position;
    }
  }

  @Override
  public final int getViewTypeCount() {
    return ItemType.values().length;
  }

  @Override
  public final int getCount() {
    return items.size();
  }

  @Override
  public final Object getItem(int position) {
    // The lookup uses the row's column index, so separator rows return column 0's data and summary
    // rows return the data of the painting they head.
    return exhibitData.getColumnDataForIndex(items.get(position).columnIndex);
  }

  @Override
  public final long getItemId(int position) {
    return 0;
  }

  @Override
  public final int getItemViewType(int position) {
    return items.get(position).type.ordinal();
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    Item item = items.get(position);
    View view;
    // Each branch reuses convertView when one is given, and getItemViewType ensures it was
    // inflated for the same item type.
    switch (item.type) {
      case COLUMN:
        // If no old view exists, this will be null.
        view = convertView;
        final ColumnViewHolder holder;
        if (view == null) {
          view = inflater.inflate(R.layout.column_gallery_item, parent, false);
          holder = new ColumnViewHolder(view);
          view.setTag(holder);
        } else {
          holder = (ColumnViewHolder) view.getTag();
        }

        // Every style choice below is set in both branches, because a recycled row still carries
        // the text, style, colors and icons of the row it showed before.
        boolean isSelectedItem = position == selectedItem;
        Context context = holder.title.getContext();
        Resources resources = context.getResources();
        int defaultTextColor = resources.getColor(android.R.color.black);
        int textColor = defaultTextColor;
        // Section and credits headers get the upper-cased title style and stay black. Other rows
        // are grey: rows inside a multi-column in-painting run get the generic detail label in
        // caption style, since the summary row above carries the painting title, and all remaining
        // rows get their own title in body style.
        if (item.isSection() || item.isCredits()) {
          holder.title.setText(item.getTitle(holder.title.getContext()).toUpperCase());
          holder.title.setTextAppearance(context, R.style.QuantumTitle);
        } else {
          int buttonTextAppearanceResId;
          if (item.isInPainting() && !item.isSingleInPainting()) {
            holder.title.setText(resources.getString(R.string.detail));
            buttonTextAppearanceResId = R.style.QuantumCaption;
          } else {
            holder.title.setText(item.getTitle(holder.title.getContext()));
            buttonTextAppearanceResId = R.style.QuantumBody1;
          }
          holder.title.setTextAppearance(context, buttonTextAppearanceResId);
          textColor = resources.getColor(R.color.quantum_grey_700);
        }
        // Weight and color are applied after setTextAppearance so the style cannot override them,
        // and the selected row is always bold black.
        holder.title.setTypeface(null, isSelectedItem ? Typeface.BOLD : Typeface.NORMAL);
        holder.title.setTextColor(isSelectedItem ? defaultTextColor : textColor);

        if (item.hasImage()) {
          final AssetColumnData columnData = item.assetColumnData;

          // A fresh Getter fetches the thumbnail future for this asset. The handler passes the
          // same future to the image view for pano, video and microscope zoom assets alike.
          final ListenableFuture<Bitmap> future =
              thumbnailBitmapGetter.new Getter().get(columnData.assetData);
          columnData.assetData.handle(new AssetData.Handler() {
            @Override
            public boolean handlePano(PanoAssetData panoAssetData) {
              holder.image.setBitmap(future);
              return true;
            }

            @Override
            public boolean handleVideo(VideoAssetData videoAssetData) {
              holder.image.setBitmap(future);
              return true;
            }

            @Override
            public boolean handleMicroscopeZoom(
                MicroscopeZoomAssetData microscopeZoomAssetData) {
              holder.image.setBitmap(future);
              return true;
            }
          });
        }
        // Visibility is reset on every bind. The image shows only for rows with asset data, the
        // audio icon only when that data has audio, and the video icon when the data has a YouTube
        // id or is itself a video asset.
        holder.image.setVisibility(Views.booleanToVisibility(item.hasImage()));
        holder.audio.setVisibility(Views.booleanToVisibility(
            item.assetColumnData != null && item.assetColumnData.hasAudio()));
        // TODO: determine the best way to indicate video assets in the ColumnGallery.
        holder.video.setVisibility(Views.booleanToVisibility(item.assetColumnData != null
            && (item.assetColumnData.hasYoutubeId()
            || item.assetColumnData.assetData instanceof VideoAssetData)));
        // The selected row gets a grey caption background and black icons. Other rows clear the
        // background with resource 0 and use grey icons.
        if (isSelectedItem) {
          holder.caption.setBackgroundColor(
              holder.caption.getResources().getColor(R.color.quantum_grey_300));
          holder.audio.setImageResource(R.drawable.quantum_ic_headset_black_18);
          holder.video.setImageResource(R.drawable.quantum_ic_video_youtube_black_18);
        } else {
          holder.caption.setBackgroundResource(0);
          holder.audio.setImageResource(R.drawable.quantum_ic_headset_grey600_18);
          holder.video.setImageResource(R.drawable.quantum_ic_video_youtube_grey600_18);
        }
        // A new listener captures this row and position on each bind, replacing the one left from
        // the view's previous row.
        view.setOnClickListener(new ItemClickListener(item, position));
        return view;

      case IN_PAINTING_SUMMARY:
        // If no old view exists, this will be null.
        view = convertView;
        TextView textView;

        if (view == null) {
          view = inflater.inflate(R.layout.column_gallery_in_painting_summary, parent, false);
        }

        textView = (TextView) view.findViewById(R.id.in_painting_summary);
        // The summary row shows the painting's own title, taken from the first column of the run
        // it heads.
        textView.setText(item.getTitle(view.getContext()));
        if (position == selectedItem) {
          view.setBackgroundColor(view.getResources().getColor(R.color.quantum_grey_300));
        } else {
          view.setBackgroundResource(0);
        }
        view.setOnClickListener(new ItemClickListener(item, position));
        return view;

      case SEPARATOR:
        // Separators carry no data, so a recycled separator is returned unchanged and gets no
        // click listener.
        return convertView != null ? convertView
            : inflater.inflate(R.layout.column_gallery_item_separator, parent, false);

      default:
        throw new IllegalArgumentException();
    }
  }

  public ColumnAssetListItemAdapter(ExhibitData exhibitData, ThumbnailGalleryManager manager,
      LayoutInflater inflater, ThumbnailGalleryBitmapGetter thumbnailBitmapGetter) {
    this.exhibitData = exhibitData;
    this.manager = manager;
    this.inflater = inflater;
    this.thumbnailBitmapGetter = thumbnailBitmapGetter;
    items = createItems();
  }

  /**
   * Example: column 0 is a section, columns 1 and 2 form a two-column in-painting run, and column
   * 3 is credits. The rows are then COLUMN 0, SUMMARY 1, COLUMN 1, COLUMN 2, SEPARATOR, COLUMN 3,
   * and the leading section gets no separator because the list is still empty.
   */
  private final ImmutableList<Item> createItems() {
    List<Item> items = new ArrayList<>();
    // The column index for one past the last pager page bounds the loop, so it walks column
    // indexes rather than pager pages.
    int columnCount = exhibitData.pagerToColumnIndex(exhibitData.columnData.size());

    for (int i = 0; i < columnCount; i++) {
      ColumnData columnData = exhibitData.getColumnDataForIndex(i);
      Item item =
          new Item(ItemType.COLUMN, i,
              (columnData instanceof AssetColumnData)
                  ? (AssetColumnData) columnData
                  : null);

      // A column gets a separator or a summary, never both, and either one is added before the
      // column's own row so it sits above it.
      if (item.isCredits() || (item.isSection() && items.size() > 0)) {
        items.add(new Item(ItemType.SEPARATOR, 0, null));
      } else if (item.isInPainting() && !item.isSingleInPainting()
          && item.isFirstInPaintingIfInPainting()) {
        items.add(new Item(ItemType.IN_PAINTING_SUMMARY, i, item.assetColumnData));
      }

      items.add(item);
    }

    return ImmutableList.copyOf(items);
  }
}
