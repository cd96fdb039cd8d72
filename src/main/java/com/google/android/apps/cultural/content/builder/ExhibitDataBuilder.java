/*
 * Converts an exhibit proto into an ExhibitData by indexing its assets and entities, deriving the
 * displayable property list, and turning each panel column into display columns. Tour-stop columns
 * yield a cover column and each cell yields an asset column; all go through a
 * ColumnDataListBuilder that merges immersive zoom sequences, which is flushed before a credits
 * column is appended last. Asset lookups for covers and cells go through the shared assetMap, and
 * asset objects are produced by AssetDataBuilder.
 */
package com.google.android.apps.cultural.content.builder;

import android.text.TextUtils;

import com.google.android.apps.cultural.content.AssetColumnData;
import com.google.android.apps.cultural.content.AssetData;
import com.google.android.apps.cultural.content.CellAudioData;
import com.google.android.apps.cultural.content.ColumnData;
import com.google.android.apps.cultural.content.CreditsColumnData;
import com.google.android.apps.cultural.content.ExhibitData;
import com.google.android.apps.cultural.content.MetadataData;
import com.google.android.apps.cultural.content.PropertyData;
import com.google.android.apps.cultural.content.PropertyData.Target;
import com.google.android.apps.cultural.content.ResourceKey;
import com.google.android.apps.cultural.content.ShareData;
import com.google.android.apps.cultural.content.YouTubeVideoData;
import com.google.android.apps.cultural.imported.ExhibitSchema;
import com.google.android.apps.cultural.util.PropertyUtil;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.google.protos.micro.cultural;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A factory class for creating an {@link ExhibitData} instance from an exhibit proto.
 */
public final class ExhibitDataBuilder {
  /**
   * Builds the {@link ExhibitData} for an exhibit together with its assets, property schema and
   * entities.
   */
  public static ExhibitData build(
      cultural.Exhibit exhibit, Collection<cultural.Asset> assets,
      List<cultural.Schema.PropertySpec> propertySchema,
      List<cultural.Entity> entities,
      boolean userIsCurator) {
    Preconditions.checkNotNull(exhibit);
    Preconditions.checkNotNull(assets);
    Preconditions.checkNotNull(propertySchema);
    Preconditions.checkNotNull(entities);

    // Extension assets are inserted first, so an asset in the assets argument with the same id
    // replaces the extension copy.
    Map<String, cultural.Asset> assetMap = Maps.newHashMap();
    if (exhibit.hasExhibitExtension) {
      for (cultural.Asset asset : exhibit.exhibitExtension_.asset_) {
        assetMap.put(asset.id_, asset);
      }
    }
    for (cultural.Asset asset : assets) {
      assetMap.put(asset.id_, asset);
    }
    Map<String, cultural.Entity> entityMap = Maps.newHashMap();
    if (entities != null) {
      for (cultural.Entity thisEntity : entities) {
        entityMap.put(thisEntity.mid_, thisEntity);
      }
    }

    ImmutableList<PropertyData> propertyDataList = createPropertyData(propertySchema);

    // Stop numbers count only tour-stop columns, starting at 0, while position counts every cover
    // and cell column across the panel for logging.
    int nextTourStopNumber = 0;
    ColumnDataListBuilder columnDataListBuilder = new ColumnDataListBuilder();
    int position = 0;  // sequential position of each column, passed on for logging
    if (exhibit.hasPanel) {
      for (cultural.ExhibitPanel.Column column : exhibit.panel_.column_) {
        if (column.hasStopInfo) {
          Preconditions.checkArgument(!ColumnDataListBuilder.isColumnImmersive(column),
              "Covers cannot be immersive.");

          String exhibitId = exhibit.id_;
          String exhibitHash = PropertyUtil.getExhibitHash(exhibit);
          cultural.TourStopInfo tourStopInfo = column.stopInfo_;

          int stopNumber = nextTourStopNumber++;
          cultural.AssetInfo assetInfo = null;
          cultural.Asset asset = null;
          if (tourStopInfo.hasCover) {
            assetInfo = tourStopInfo.cover_;
            asset = assetMap.get(assetInfo.assetId_);
          }
          AssetData coverAssetData =
              AssetDataBuilder.createCoverAssetData(exhibitId, exhibitHash, assetInfo, asset);
          MetadataData metadata = new MetadataData(tourStopInfo.metadata_);
          // Without a cover asset the column is built from a ResourceKey of the exhibit; with one,
          // the metadata comes from the asset when it was found in assetMap and otherwise from the
          // tour stop.
          columnDataListBuilder.add(
              coverAssetData == null
                  ? new AssetColumnData(
                      tourStopInfo, metadata, new ResourceKey(exhibitId, exhibitHash), stopNumber)
                  : new AssetColumnData(
                      tourStopInfo,
                      asset == null ? metadata : new MetadataData(asset.metadata_),
                      coverAssetData,
                      stopNumber));
          position++;
        }
        // Cells follow their column's cover, and each cell inherits the immersive flag of its
        // enclosing column.
        for (cultural.ExhibitPanel.Cell cell : column.cell_) {
          columnDataListBuilder.add(
              createAssetColumn(
                  exhibit, cell, assetMap, propertyDataList, position++,
                  ColumnDataListBuilder.isColumnImmersive(column)));
        }
      }
      // Flushes a sequence still open after the last column; skipping this would drop those
      // columns, since they reach mainBuilder only through endImmersiveSequence.
      if (columnDataListBuilder.isImmersive()) {
        columnDataListBuilder.endImmersiveSequence();
      }
    }

    // Credits are added straight to mainBuilder, bypassing add, so they always come last and never
    // join an immersive sequence.
    columnDataListBuilder.mainBuilder.add(new CreditsColumnData(
          new ResourceKey(exhibit.id_, PropertyUtil.getExhibitHash(exhibit)),
          PropertyUtil.getTextHtml(exhibit.metadata_, ExhibitSchema.CREDITS_HASH),
          new ShareData(exhibit)));
    List<ColumnData> columns = columnDataListBuilder.mainBuilder.build();

    // The exhibit-level cover is looked up like a tour-stop cover; a null result is only logged by
    // createCoverAssetData.
    AssetData coverAsset =
        AssetDataBuilder.createCoverAssetData(exhibit.id_, PropertyUtil.getExhibitHash(exhibit),
            exhibit.coverAsset_, assetMap.get(exhibit.coverAsset_.assetId_));

    ShareData shareData = new ShareData(exhibit);
    return new ExhibitData(exhibit, coverAsset, columns, assetMap, propertySchema,
        entityMap, shareData, userIsCurator);
  }

  /**
   * Assembles one cell's column: audio captions, a text-to-speech caption, an optional YouTube
   * video, asset metadata and the asset data, all tagged with the same log position.
   */
  private static AssetColumnData createAssetColumn(
      cultural.Exhibit exhibit,
      cultural.ExhibitPanel.Cell cell,
      Map<String, cultural.Asset> assetMap,
      ImmutableList<PropertyData> properties,
      int position,
      boolean immersive /*whether this column is part of an immersive sequence */) {
    Preconditions.checkNotNull(exhibit);
    Preconditions.checkNotNull(cell);
    Preconditions.checkNotNull(cell.asset_);
    Preconditions.checkNotNull(assetMap);
    String exhibitId = exhibit.id_;
    String exhibitHash = PropertyUtil.getExhibitHash(exhibit);
    Iterable<cultural.AudioCaption> cellCaptions = cell.audioCaption_;
    ImmutableList.Builder<CellAudioData> captionBuilder = new ImmutableList.Builder<>();
    // Each audio caption is resolved against assetMap and stamped with this cell's position.
    for (cultural.AudioCaption audioCaption : cellCaptions) {
      CellAudioData thisCaption = CellAudioData.create(exhibit.id_,
          PropertyUtil.getExhibitHash(exhibit), position,
          audioCaption,
          assetMap);
      captionBuilder.add(thisCaption);
    }
    ImmutableList<CellAudioData> captions = captionBuilder.build();
    CellAudioData ttsCaption = CellAudioData
      .createTtsCaptionWithoutTitle(exhibitId, exhibitHash, cell, position);
    YouTubeVideoData video = null;
    String youtubeId = cell.youtubeId_;
    // A video gets a title and length only when the cell extension carries a caption with a
    // non-empty title; otherwise only the YouTube id is kept.
    if (!Strings.isNullOrEmpty(youtubeId)) {
      cultural.mobile.ExhibitPanelCellExtension extension = cell.cellExtension_;
      if ((extension != null) && extension.hasYoutubeCaption &&
          !Strings.isNullOrEmpty(extension.youtubeCaption_.title_)) {
        String title = extension.youtubeCaption_.title_;
        double length = extension.youtubeCaption_.length_;
        video = new YouTubeVideoData(youtubeId, title, length);
      } else {
        video = new YouTubeVideoData(youtubeId);
      }
    }
    String assetId = cell.asset_.assetId_;
    // An empty asset id means the cell has no asset; a non-empty id missing from assetMap fails
    // with "Asset not found".
    cultural.Asset asset = TextUtils.isEmpty(assetId)
        ? null
        : Preconditions.checkNotNull(assetMap.get(assetId), "Asset not found: %s", assetId);
    MetadataData metadata = (asset == null)
          ? new MetadataData((cultural.Metadata)null)
          : createAssetMetadata(asset, properties);
    Preconditions.checkNotNull(exhibitId);
    Preconditions.checkNotNull(exhibitHash);
    Preconditions.checkNotNull(cell.asset_);
    // The cell's asset info doubles as the AssetInfo, so with no asset the result is a street-view
    // pano when hasStreetView is set, else null.
    AssetData assetData = AssetDataBuilder.createAssetDataInternal(exhibitId,
        exhibitHash, cell.asset_, asset, cell.streetviewAnnotation_);
    String captionHtml = AssetColumnData.getCaptionHtml(cell);
    return new AssetColumnData(metadata, assetData, captionHtml,
        Preconditions.checkNotNull(captions), ttsCaption, video, immersive);
  }

  /**
   * Translates all properties from the schema that should be displayed into {@link PropertyData}
   * objects, in the order in which they should be displayed.
   */
  public static ImmutableList<PropertyData> createPropertyData(
      List<cultural.Schema.PropertySpec> schema) {
    List<PropertyData> propertyDataList = new LinkedList<>();
    for (cultural.Schema.PropertySpec spec : schema) {
      // Only specs with a display name and a positive display score are kept; all others are
      // dropped.
      if (spec.hasDisplayName && spec.displayScore_ > 0) {
        // Each property starts targeted everywhere and loses ASSET or ENTITY when its key hash is
        // on the matching exclusion set.
        EnumSet<Target> targets = EnumSet.allOf(PropertyData.Target.class);
        if (PropertyData.EXCLUDED_PROPERTIES_FOR_ASSET.contains(spec.schemaKeyHash_)) {
          targets.remove(Target.ASSET);
        }
        if (PropertyData.EXCLUDED_PROPERTIES_FOR_ENTITY.contains(spec.schemaKeyHash_)) {
          targets.remove(Target.ENTITY);
        }
        propertyDataList.add(new PropertyData(spec, targets));
      }
    }
    // Collections.sort is stable, so specs with equal display score keep their schema order.
    Collections.sort(propertyDataList, PropertyData.DISPLAY_SCORE_COMPARATOR);
    return ImmutableList.copyOf(propertyDataList);
  }

  /** Creates {@link MetadataData} from an asset proto's metadata. */
  private static MetadataData createAssetMetadata(cultural.Asset asset,
      ImmutableList<PropertyData> propertyDatas) {
    cultural.Metadata metadata = asset.metadata_;
    return MetadataData.create(metadata, propertyDatas);
  }
}
