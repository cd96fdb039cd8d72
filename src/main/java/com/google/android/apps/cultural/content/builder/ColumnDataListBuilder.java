/*
 * Groups consecutive immersive microscope-zoom columns into single composite columns while keeping
 * every other column in order. Callers pass each column to add, which first hands the column's
 * asset to an EndImmersiveSequenceHandler; that handler closes or opens an immersive sequence
 * before the column is appended to whichever builder is active. The mainBuilder, immersiveBuilder
 * and builder fields are shared state that the handler mutates. An open sequence reaches
 * mainBuilder only through endImmersiveSequence, so the caller must call it once after the last
 * column if isImmersive is still true.
 */
package com.google.android.apps.cultural.content.builder;

import com.google.android.apps.cultural.content.AssetColumnData;
import com.google.android.apps.cultural.content.AssetData;
import com.google.android.apps.cultural.content.CellAudioData;
import com.google.android.apps.cultural.content.ColumnData;
import com.google.android.apps.cultural.content.MetadataData;
import com.google.android.apps.cultural.content.MicroscopeZoomAssetData;
import com.google.android.apps.cultural.content.PanoAssetData;
import com.google.android.apps.cultural.content.PropertyData;
import com.google.android.apps.cultural.content.ResourceKey;
import com.google.android.apps.cultural.content.VideoAssetData;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.protos.micro.cultural;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Adds column data objects to an immersive builder when the display scheme is immersive, and the
 * normal builder when the display scheme is not immersive.
 */
public final class ColumnDataListBuilder {
  /**
   * Final ordered column list; an immersive sequence is added here as one AssetColumnData only
   * when it is closed.
   */
  ImmutableList.Builder<ColumnData> mainBuilder = new ImmutableList.Builder<>();

  /**
   * Holds the columns of the current immersive sequence; null when no immersive sequence is open.
   */
  ImmutableList.Builder<AssetColumnData> immersiveBuilder;

  /**
   * Active target of add: mainBuilder normally, immersiveBuilder while a sequence is open; the
   * wildcard type lets it point at either.
   */
  ImmutableList.Builder<? super AssetColumnData> builder = mainBuilder;

  /**
   * Creates a single column from an isolated image asset.
   */
  public static AssetColumnData createFromIsolatedAsset(
      cultural.Asset imageAsset, @Nullable CellAudioData caption,
      ImmutableList<PropertyData> propertyDataList) {
    MetadataData metadata = MetadataData.create(imageAsset.metadata_,
        propertyDataList);
    AssetData assetData = new MicroscopeZoomAssetData(imageAsset.id_, imageAsset.imageUrl_,
        MicroscopeZoomAssetData.createMicroscopeZoomForFullImage(), imageAsset.isSecured_);
    // The caption is rebuilt so that it carries the asset's metadata title while keeping the
    // original exhibit, URL, log position and duration.
    if (caption != null) {
      String exhibitCellTitle = metadata.getTitleHtml();
      caption = new CellAudioData(caption.exhibitId,
          caption.exhibitHash, exhibitCellTitle,
          caption.url, caption.positionForLogs, caption.durationMsec);
    }
    ImmutableList<CellAudioData> captions = (caption == null) ? ImmutableList.<CellAudioData>of()
        : ImmutableList.of(caption);
    return new AssetColumnData(metadata, assetData, /* captionHtml */ "", captions,
        /* ttsCaption */ null, null, /* immersive */ false);
  }

    void add(AssetColumnData columnData) {
    Preconditions.checkNotNull(columnData);
    // Must run before builder.add, because the handler may switch builder to a new immersive list
    // or flush the open one into mainBuilder, which decides where this column lands.
    columnData.assetData.handle(new EndImmersiveSequenceHandler(columnData.immersive));
    builder.add(columnData);
  }

  boolean isImmersive() {
    return immersiveBuilder != null;
  }

  static boolean isColumnImmersive(@Nullable cultural.ExhibitPanel.Column column) {
    return column != null
        && column.hasStyle
        && column.style_.type_ == 2;  // immersive style
  }

    /**
     * Precondition: a sequence is open, otherwise immersiveBuilder.build() throws. Wraps the
     * collected columns into one composite column in mainBuilder and routes later adds back to
     * mainBuilder.
     */
    void endImmersiveSequence() {
    mainBuilder.add(new AssetColumnData(immersiveBuilder.build()));
    immersiveBuilder = null;
    builder = mainBuilder;
  }

  /**
   * Passed to {@link AssetData#handle}, ending the current immersive sequence if necessary.
   */
  private final class EndImmersiveSequenceHandler implements AssetData.Handler {
    private final boolean newColumnIsImmersive;

    public EndImmersiveSequenceHandler(boolean newColumnIsImmersive) {
      this.newColumnIsImmersive = newColumnIsImmersive;
    }

    @Override
    public boolean handlePano(PanoAssetData pano) {
      if (getLastResourceKeyIfImmersiveImage() != null) {
        endImmersiveSequence();
      }
      return true;
    }

    @Override
    public boolean handleVideo(VideoAssetData video) {
      if (getLastResourceKeyIfImmersiveImage() != null) {
        endImmersiveSequence();
      }
      return true;
    }

    @Override
    public boolean handleMicroscopeZoom(MicroscopeZoomAssetData data) {
      ResourceKey lastKey = getLastResourceKeyIfImmersiveImage();
      // Keeps extending the sequence only for an immersive column of the same image. Example:
      // immersive columns A(k1), B(k1), C(k2), then a video D: A opens a sequence, B joins it, C
      // closes [A,B] and opens [C], D closes [C] and is added to mainBuilder.
      if (lastKey != null && (!data.resourceKey.equals(lastKey) || !newColumnIsImmersive)) {
        endImmersiveSequence();
      }
      // Starts a new sequence only for an immersive zoom column; pano and video columns never open
      // one.
      if (!isImmersive() && newColumnIsImmersive) {
        immersiveBuilder = new ImmutableList.Builder<AssetColumnData>();
        builder = immersiveBuilder;
      }
      return true;
    }

    @Nullable
    private ResourceKey getLastResourceKeyIfImmersiveImage() {
      if (immersiveBuilder != null) {
        // Builds a snapshot of the open sequence just to read its last element; the builder itself
        // stays open for further adds.
        List<AssetColumnData> column = immersiveBuilder.build();
        if (!column.isEmpty()) {
          AssetColumnData lastMicroscopeZoom = column.get(column.size() - 1);
          Preconditions.checkState(lastMicroscopeZoom.assetData instanceof MicroscopeZoomAssetData);
          return lastMicroscopeZoom.resourceKey;
        }
      }
      return null;
    }

  }
}
