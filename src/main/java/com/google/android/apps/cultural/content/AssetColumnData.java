/*
 * Holds what one column needs to show either an asset or a tour section: metadata, the asset or
 * just its resource key, caption HTML, audio clips, caption text-to-speech, video data and an
 * immersive flag. The two section constructors set sectionData and leave the caption, audio and
 * video fields empty. The other constructors leave sectionData null. The list constructor merges
 * several columns into one immersive column built from the first element. Parcel writing and
 * reading must use the same field order, and equality looks at only four of the fields.
 */
package com.google.android.apps.cultural.content;

import static com.google.common.base.Preconditions.checkNotNull;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Function;
import com.google.common.base.Objects;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.protos.micro.cultural;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A {@link ColumnData} for an asset column. */
public final class AssetColumnData implements Parcelable, ColumnData {

  /** Returns the {@link SectionData} of a column, or null. */
  static final Function<AssetColumnData, SectionData> GET_SECTION_DATA =
      new Function<AssetColumnData, SectionData>() {
        @Override
        public final SectionData apply(AssetColumnData assetColumnData) {
          // Null-safe, so it can map lists that contain null columns; it yields null for
          // non-section columns as well.
          return assetColumnData == null ? null : assetColumnData.sectionData;
        }
      };

  /** Matches asset columns that have section data. */
  static final Predicate<ColumnData> NOT_ASSET_WITH_NULL_SECTION_DATA =
      new Predicate<ColumnData>() {
        @Override
        public final boolean apply(ColumnData columnData) {
          // Returns true only for an AssetColumnData whose sectionData is set, whatever the name
          // says; null and credit columns give false.
          return columnData != null
              && columnData instanceof AssetColumnData
              && ((AssetColumnData) columnData).sectionData != null;
        }
      };

  public static final Parcelable.Creator<AssetColumnData> CREATOR =
      new Parcelable.Creator<AssetColumnData>() {
        @Override
        public final AssetColumnData createFromParcel(Parcel source) {
          return new AssetColumnData(source);
        }

        @Override
        public final AssetColumnData[] newArray(int size) {
          return new AssetColumnData[size];
        }
      };

  /**
   * Non-null for every constructor except the parcel one, which takes whatever was written.
   */
  public final MetadataData metadataData;
  /**
   * Null only for a section built from an external resource key, so readers must check before
   * dispatching on it.
   */
  public final AssetData assetData;
  public final String captionHtml;
  public final List<CellAudioData> audioList;
  public final CellAudioData captionTts;
  /**
   * Copied from assetData when there is one, otherwise the external key passed in, so
   * getResourceKey has a value even without an asset.
   */
  public final ResourceKey resourceKey;
  public final com.google.android.apps.cultural.content.YouTubeVideoData youtubeVideoData;
  /**
   * Set only by the section constructors; NOT_ASSET_WITH_NULL_SECTION_DATA relies on it being null
   * for ordinary asset columns.
   */
  public final SectionData sectionData;
  public final boolean immersive;

  public AssetColumnData(
      MetadataData metadataData,
      AssetData assetData,
      String captionHtml,
      List<CellAudioData> audioList,
      CellAudioData captionTts,
      com.google.android.apps.cultural.content.YouTubeVideoData youtubeVideoData,
      boolean immersive) {
    // checkNotNull throws NullPointerException, so a column can never lack metadata or an asset.
    this.metadataData = checkNotNull(metadataData);
    this.assetData = checkNotNull(assetData);
    this.resourceKey = assetData.getResourceKey();
    this.captionHtml = captionHtml;
    this.captionTts = captionTts;
    // Stored as passed, without copying; hasAudio dereferences it, so callers must pass a list,
    // possibly empty.
    this.audioList = audioList;
    this.youtubeVideoData = youtubeVideoData;
    this.sectionData = null;
    this.immersive = immersive;
  }

  /**
   * Creates {@link AssetColumnData} for a tour section.
   *
   * @param sectionInfo the tour stop info of this section
   * @param metadataData metadata shown for this section
   * @param assetData Asset data of the cover asset to display for this stop
   * @param sectionOffset Offset of this section in the stops of the exhibit
   */
  public AssetColumnData(
      cultural.TourStopInfo sectionInfo,
      MetadataData metadataData,
      AssetData assetData,
      int sectionOffset) {
    this.assetData = checkNotNull(assetData); // Throws NPE if assetData is null.
    this.resourceKey = assetData.getResourceKey();
    this.metadataData = checkNotNull(metadataData);
    this.captionHtml = null;
    // An empty list rather than null keeps hasAudio false and lets writeTypedList write an empty
    // list.
    this.audioList = ImmutableList.of();
    this.youtubeVideoData = null;
    this.captionTts = null;
    this.sectionData = new SectionData(sectionInfo, sectionOffset);
    this.immersive = false;
  }

  /**
   * Creates {@link AssetColumnData} for a tour section that has a {@link ResourceKey} but no
   * asset data.
   *
   * @param sectionInfo the tour stop info of this section
   * @param metadataData metadata shown for this section
   * @param externalResourceKey the {@link ResourceKey} this section refers to
   * @param sectionOffset Offset of this section in the stops of the exhibit
   */
  public AssetColumnData(
      cultural.TourStopInfo sectionInfo,
      MetadataData metadataData,
      ResourceKey externalResourceKey,
      int sectionOffset) {
    this.resourceKey = checkNotNull(externalResourceKey);
    this.assetData = null;
    this.metadataData = checkNotNull(metadataData);
    this.captionHtml = null;
    this.audioList = ImmutableList.of();
    this.youtubeVideoData = null;
    this.captionTts = null;
    this.sectionData = new SectionData(sectionInfo, sectionOffset);
    this.immersive = false;
  }

  /**
   * Needs a non-empty list whose first element holds a MicroscopeZoomAssetData, or get(0) or the
   * cast throws. Every field except the asset comes from the first element, and immersive is
   * forced to true.
   */
  public AssetColumnData(List<AssetColumnData> assetColumnDataList) {
    this(
        assetColumnDataList.get(0).metadataData,
        new MicroscopeZoomAssetData(
            (MicroscopeZoomAssetData) assetColumnDataList.get(0).assetData,
            checkNotNull(assetColumnDataList)),
        assetColumnDataList.get(0).captionHtml,
        assetColumnDataList.get(0).audioList,
        assetColumnDataList.get(0).captionTts,
        assetColumnDataList.get(0).youtubeVideoData,
        true);
  }

  AssetColumnData(Parcel source) {
    // Nested parcelables need a class loader that can find their classes; the one that loaded this
    // class is used.
    ClassLoader loader = getClass().getClassLoader();
    metadataData = source.readParcelable(loader);
    assetData = source.readParcelable(loader);
    captionHtml = source.readString();
    List<CellAudioData> audios = new ArrayList<CellAudioData>();
    // The typed list is read into a scratch ArrayList and then frozen, so the restored audioList
    // cannot be modified.
    source.readTypedList(audios, CellAudioData.CREATOR);
    audioList = ImmutableList.copyOf(audios);
    captionTts = source.readParcelable(loader);
    resourceKey = source.readParcelable(loader);
    youtubeVideoData = source.readParcelable(loader);
    sectionData = source.readParcelable(loader);
    // writeValue boxed the flag as a Boolean; the cast and auto-unboxing restore it.
    immersive = (Boolean) source.readValue(loader);
  }

  @Override
  public final ResourceKey getResourceKey() {
    return resourceKey;
  }

  public final boolean hasAudio() {
    return !audioList.isEmpty();
  }

  public final boolean hasYoutubeId() {
    return youtubeVideoData != null && youtubeVideoData.id != null;
  }

  /**
   * Returns the caption of {@code cell} ready for display in HTML, or the empty string.
   */
  public static String getCaptionHtml(cultural.ExhibitPanel.Cell cell) {
    if (cell == null) {
      return "";
    }
    // Returns only the first caption entry's string. A null cell, a cell without a caption, or a
    // caption with no entries gives "".
    if (!cell.hasCaption) {
      return "";
    }
    if (cell.caption_.getEntryCount() == 0) {
      return "";
    }
    return cell.caption_.getEntry(0).str_;
  }

  public static String getTtsId(cultural.TextValue caption) {
    // Looks only at the first entry, and returns null unless that entry carries an extension with
    // a TTS id.
    if (caption != null && caption.getEntryCount() > 0
        && caption.getEntry(0).hasTextValueEntryExtension
        && caption.getEntry(0).textValueEntryExtension_.hasTtsId) {
      return caption.getEntry(0).textValueEntryExtension_.ttsId_;
    }
    return null;
  }

  /**
   * Returns 0 when the duration is missing; callers multiply by 1000, so 2.5 seconds becomes 2500
   * ms.
   */
  public static double getTtsDurationInSec(cultural.TextValue caption) {
    if (caption != null && caption.getEntryCount() > 0
        && caption.getEntry(0).hasTextValueEntryExtension
        && caption.getEntry(0).textValueEntryExtension_.hasTtsDuration) {
      return caption.getEntry(0).textValueEntryExtension_.ttsDuration_;
    }
    return 0;
  }

  @Override
  public final ShareData getShareData() {
    return new ShareData(metadataData.metadata);
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof AssetColumnData)) {
      return false;
    }
    AssetColumnData other = (AssetColumnData) obj;
    // Audio, TTS, resource key, video and section data are ignored, so two section columns with
    // the same asset and metadata but different offsets compare equal.
    return Objects.equal(metadataData, other.metadataData)
        && Objects.equal(assetData, other.assetData)
        && Objects.equal(captionHtml, other.captionHtml)
        && Objects.equal(immersive, other.immersive);
  }

  @Override
  public final int hashCode() {
    // Hashes the same four fields equals compares, which keeps the two consistent.
    return Arrays.hashCode(new Object[] { metadataData, assetData, captionHtml, immersive });
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // The order here must match the parcel constructor field for field, or every later field is
    // read into the wrong slot.
    dest.writeParcelable(metadataData, 0);
    dest.writeParcelable(assetData, 0);
    dest.writeString(captionHtml);
    dest.writeTypedList(audioList);
    dest.writeParcelable(captionTts, 0);
    dest.writeParcelable(resourceKey, 0);
    dest.writeParcelable(youtubeVideoData, 0);
    dest.writeParcelable(sectionData, 0);
    dest.writeValue(immersive);
  }

}
