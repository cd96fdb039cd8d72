/*
 * Immutable description of one playable audio clip: its exhibit, title, URL or id, log position
 * and length in milliseconds. The factories fill it from a proto audio caption and its asset map,
 * from a local file path, or from a caption's text-to-speech id. All of them go through the
 * constructor, which rejects an empty URL and turns a null title into "". The parcel creator reads
 * fields in the same order writeToParcel writes them and also goes through that constructor.
 */
package com.google.android.apps.cultural.content;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.apps.cultural.util.PropertyUtil;
import com.google.common.base.Objects;
import com.google.common.base.Strings;
import com.google.protos.micro.cultural;

import java.util.Arrays;
import java.util.Map;

/**
 * Contains the data required to play the audio in a cell.
 */
public final class CellAudioData implements Parcelable {

  public static final Parcelable.Creator<CellAudioData> CREATOR =
      new Parcelable.Creator<CellAudioData>() {
        @Override
        public CellAudioData createFromParcel(Parcel source) {
          // Rebuilding through the constructor re-applies its URL check and null-title rule to
          // parceled data.
          String exhibitId = source.readString();
          String exhibitHash = source.readString();
          String titleHtml = source.readString();
          String url = source.readString();
          int position = source.readInt();
          long durationMsec = source.readLong();
          return new CellAudioData(exhibitId, exhibitHash, titleHtml, url, position, durationMsec);
        }

        @Override
        public CellAudioData[] newArray(int size) {
          return new CellAudioData[size];
        }
      };

  /**
   * Stored in place of a null title, so titleHtml is never null.
   */
  static final String NONE = "";

  public final String exhibitId;
  public final String exhibitHash;
  public final String titleHtml;
  public final String url;
  /**
   * Only carried along, compared and parceled by this class; nothing here uses it to play audio.
   */
  public final int positionForLogs;
  public final long durationMsec;

  public static CellAudioData create(
      String exhibitId,
      String exhibitHash,
      int positionForLogs,
      cultural.AudioCaption audioCaption,
      Map<String, cultural.Asset> associatedAsset) {
    // Only the caption's first entry is used; if its id is not in associatedAsset, checkNotNull
    // throws NullPointerException.
    cultural.Asset audioAsset =
        checkNotNull(associatedAsset.get(audioCaption.getEntry(0).id_));
    String titleHtml = audioCaption.getEntry(0).title_;
    // An empty caption title falls back to a text property of the audio asset's metadata.
    if (TextUtils.isEmpty(titleHtml)) {
      titleHtml = PropertyUtil.getTextHtml(audioAsset.metadata_, 3274819640417427471L);
    }
    return new CellAudioData(
        exhibitId,
        exhibitHash,
        titleHtml,
        audioAsset.id_,
        positionForLogs,
        (long) (audioAsset.audioLength_ * 1000.0));
  }
  
  /**
   * Creates a CellAudioData used to play an audio file that has no exhibitId or exhibitHash.
   */
  public static CellAudioData createWithoutExhibit(String audioFilePath, long durationMsec) {
    return new CellAudioData(
        /* exhibitId= */ null,
        /* exhibitHash= */ null,
        /* titleHtml= */ null,
        audioFilePath,
        0, /* positionForLogs */
        durationMsec);
  }

  /**
   * Creates a CellAudioData for the text to speech of the caption of {@code cell}, or returns null
   * if there is no text to speech.
   */
  public static CellAudioData createTtsCaptionWithoutTitle(
      String exhibitId,
      String exhibitHash,
      cultural.ExhibitPanel.Cell cell,
      int positionForLogs) {
    // Returns null instead of throwing when there is no caption or the first entry has no TTS id;
    // the TTS id then serves as the URL.
    if (!cell.hasCaption) {
      return null;
    }
    String ttsId = AssetColumnData.getTtsId(cell.caption_);
    if (Strings.isNullOrEmpty(ttsId)) {
      return null;
    }
    return new CellAudioData(
        exhibitId,
        exhibitHash,
        null /* titleHtml */,
        checkNotNull(ttsId),
        positionForLogs,
        (long) (AssetColumnData.getTtsDurationInSec(cell.caption_) * 1000));
  }

  public CellAudioData(
      String exhibitId,
      String exhibitHash,
      String titleHtml,
      String url,
      int positionForLogs,
      long durationMsec) {
    // Throws IllegalArgumentException for a null or empty URL, so every instance has something to
    // play.
    checkArgument(
        !Strings.isNullOrEmpty(url),
        "Audio asset id should not be null");
    this.exhibitId = exhibitId;
    this.exhibitHash = exhibitHash;
    this.titleHtml = titleHtml == null ? NONE : titleHtml;
    this.url = url;
    this.positionForLogs = positionForLogs;
    this.durationMsec = durationMsec;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(exhibitId);
    dest.writeString(exhibitHash);
    dest.writeString(titleHtml);
    dest.writeString(url);
    dest.writeInt(positionForLogs);
    dest.writeLong(durationMsec);
  }

  @Override
  public boolean equals(Object obj) {
    // Compares all six fields, the same set hashCode hashes.
    if (obj instanceof CellAudioData) {
      CellAudioData other = (CellAudioData) obj;
      return Objects.equal(exhibitId, other.exhibitId)
          && Objects.equal(exhibitHash, other.exhibitHash)
          && Objects.equal(titleHtml, other.titleHtml)
          && Objects.equal(url, other.url)
          && positionForLogs == other.positionForLogs
          && durationMsec == other.durationMsec;
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(
        new Object[] {exhibitId, exhibitHash, titleHtml, url, positionForLogs, durationMsec});
  }
}
