/*
 * Holds what one row of the exhibit list shows and needs: id, hash, cover AssetInfo, title and
 * description HTML, share data, cardboard and in-museum flags, and the zip download URL and size.
 * CREATE_FROM_PROTO_FUNCTION builds an item from an ExhibitWithResource proto by reading the
 * exhibit metadata through PropertyUtil, and ExhibitListData applies it to each exhibit of a
 * response. Items are parcelled field by field, with the AssetInfo proto as a length-prefixed byte
 * array, and CREATOR reads them back in the same order. equals and hashCode cover all ten fields,
 * which ExhibitListData relies on to drop duplicates.
 */
package com.google.android.apps.cultural.content;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.android.apps.cultural.imported.ExhibitSchema;
import com.google.android.apps.cultural.util.PropertyUtil;
import com.google.common.base.Function;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableList;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protos.micro.cultural.AssetInfo;
import com.google.protos.micro.cultural.Exhibit;
import com.google.protos.micro.cultural.ExhibitPanel.Column;
import com.google.protos.micro.cultural.mobile.ExhibitWithResource;

import java.util.Arrays;

/**
 * Data required for one item in the list of exhibits.
 */
public final class ExhibitListItemData implements Parcelable {

  public final String exhibitId;
  public final String exhibitHash;
  /** Nullable. */
  private final AssetInfo assetInfo;
  /**
   * Never null when built from a proto, since a null title is mapped to an empty string. A null
   * title or description also becomes empty after a parcel round trip.
   */
  public final String exhibitTitleHtml;
  public final String exhibitDescriptionHtml;
  private final ShareData shareData;
  public final boolean cardboardPlayback;
  public final String exhibitZipUrl;
  /**
   * Raw byte count; getExhibitZipSizeInMB turns it into whole megabytes for display.
   */
  private final int exhibitZipSizeInBytes;
  public final boolean isInMuseum;

  ExhibitListItemData(
      String exhibitId,
      String exhibitHash,
      AssetInfo assetInfo,
      String exhibitTitleHtml,
      String exhibitDescriptionHtml,
      ShareData shareData,
      boolean cardboardPlayback,
      String exhibitZipUrl,
      int exhibitZipSizeInBytes,
      boolean isInMuseum) {
    this.exhibitId = exhibitId;
    this.exhibitHash = exhibitHash;
    this.assetInfo = assetInfo;
    this.exhibitTitleHtml = exhibitTitleHtml;
    this.exhibitDescriptionHtml = exhibitDescriptionHtml;
    this.shareData = shareData;
    this.cardboardPlayback = cardboardPlayback;
    this.exhibitZipUrl = exhibitZipUrl;
    this.exhibitZipSizeInBytes = exhibitZipSizeInBytes;
    this.isInMuseum = isInMuseum;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public String getExhibitZipSizeInMB() {
    // Divides by 1024 twice as a float, rounds to the nearest whole megabyte and shows at least 1.
    // Example: 2,621,440 bytes is 2.5 MB and rounds to 3, while 300,000 bytes rounds to 0 and is
    // shown as 1.
    return String.format("%d", Math.max(1, Math.round(exhibitZipSizeInBytes / 1024.0f / 1024.0f)));
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    // A missing AssetInfo is written as length -1 with no bytes, and the reader checks for this
    // before reading any array.
    if (assetInfo != null) {
      byte[] assetInfoProto = assetInfo.toByteArray();
      parcel.writeInt(assetInfoProto.length);
      parcel.writeByteArray(assetInfoProto);
    } else {
      parcel.writeInt(-1);
    }
    parcel.writeString(exhibitId);
    parcel.writeString(exhibitHash);
    // Null title and description are written as empty strings, so when these were null a copied
    // item is not equal to its source.
    parcel.writeString(exhibitTitleHtml == null ? "" : exhibitTitleHtml);
    parcel.writeString(exhibitDescriptionHtml == null ? "" : exhibitDescriptionHtml);
    parcel.writeParcelable(shareData, i);
    // Booleans go out as single bytes and are read back as != 0.
    parcel.writeByte((byte) (cardboardPlayback ? 1 : 0));
    parcel.writeString(exhibitZipUrl);
    parcel.writeInt(exhibitZipSizeInBytes);
    parcel.writeByte((byte) (isInMuseum ? 1 : 0));
  }

  public static final Parcelable.Creator<ExhibitListItemData> CREATOR =
      new Parcelable.Creator<ExhibitListItemData>() {
        @Override
        public ExhibitListItemData createFromParcel(Parcel in) {
          // A size of -1 marks a missing AssetInfo.
          AssetInfo assetInfo = null;
          int dataSize = in.readInt();
          if (dataSize != -1) {
            byte[] assetInfoBytes = new byte[dataSize];
            in.readByteArray(assetInfoBytes);
            try {
              assetInfo = new AssetInfo();
              assetInfo.mergeFrom(assetInfoBytes);
            } catch (InvalidProtocolBufferMicroException e) {
              Log.e("ci.ExhibitListItemData", "Invalid AssetInfo proto.", e);
              // A bad AssetInfo here ends the read with a RuntimeException, whereas the
              // ExhibitData reader returns null.
              throw new RuntimeException(e);
            }
          }
          // Java evaluates these arguments left to right, so the reads happen in the order
          // writeToParcel wrote them. Reordering the constructor parameters or these calls would
          // misalign the stream.
          return new ExhibitListItemData(
              in.readString(),
              in.readString(),
              assetInfo,
              in.readString(),
              in.readString(),
              in.<ShareData>readParcelable(getClass().getClassLoader()),
              in.readByte() != 0,
              in.readString(),
              in.readInt(),
              in.readByte() != 0);
        }

        @Override
        public ExhibitListItemData[] newArray(int size) {
          return new ExhibitListItemData[size];
        }
      };

  public static final Function<ExhibitWithResource, ExhibitListItemData>
      CREATE_FROM_PROTO_FUNCTION =
          new Function<ExhibitWithResource, ExhibitListItemData>() {
            @Override
            public ExhibitListItemData apply(ExhibitWithResource exhibitWithResource) {
              // All fields are taken from the exhibit proto inside the wrapper.
              Exhibit exhibit = exhibitWithResource.exhibit_;
              ShareData shareData = new ShareData(exhibit);
              // The description HTML is read under a fixed property hash and, unlike the title, is
              // not mapped from null to empty.
              String descriptionHtml =
                  PropertyUtil.getTextHtml(exhibit.metadata_, 926347890406108465L);

              boolean isInMuseum =
                  PropertyUtil.getBooleanValue(
                      exhibit.metadata_, ExhibitSchema.IS_IN_MUSEUM_MOBILE_TOUR_HASH);

              boolean cardboardPlayback =
                  PropertyUtil.getBooleanValue(
                      exhibit.metadata_, ExhibitSchema.ENABLE_CARDBOARD_PLAYBACK_HASH);

              String exhibitZipUrl = PropertyUtil.getExhibitZipUrl(exhibit);
              int exhibitZipSizeInBytes = PropertyUtil.getExhibitZipSizeInBytes(exhibit);

              ImmutableList.Builder<SectionData> stopInfoBuilder = new ImmutableList.Builder<>();
              int columnIndex = 0;
              for (Column column : exhibit.panel_.column_) {
                if (column.hasStopInfo) {
                  stopInfoBuilder.add(new SectionData(column.stopInfo_, columnIndex));
                }
                columnIndex++;
              }

              // The title lookup runs twice, once for the null check and once for the value, and a
              // null title is stored as an empty string.
              return new ExhibitListItemData(
                  exhibit.id_,
                  PropertyUtil.getExhibitHash(exhibit),
                  exhibit.coverAsset_,
                  ExhibitData.getTitleHtml(exhibit) == null ? "" : ExhibitData.getTitleHtml(exhibit),
                  descriptionHtml,
                  shareData,
                  cardboardPlayback,
                  exhibitZipUrl,
                  exhibitZipSizeInBytes,
                  isInMuseum);
            }
          };

  /**
   * Extracts the exhibit id, for use with Guava transforms.
   */
  public static final Function<ExhibitListItemData, String> GET_ID_FUNCTION =
      new Function<ExhibitListItemData, String>() {
        @Override
        public String apply(ExhibitListItemData data) {
          return data.exhibitId;
        }
      };

  @Override
  public boolean equals(Object o) {
    // All ten fields take part, so two items with the same id but a different hash or title stay
    // distinct when ExhibitListData dedups through ImmutableSet.
    return this == o
        || (o instanceof ExhibitListItemData
            && Objects.equal(exhibitId, ((ExhibitListItemData) o).exhibitId)
            && Objects.equal(exhibitHash, ((ExhibitListItemData) o).exhibitHash)
            && Objects.equal(assetInfo, ((ExhibitListItemData) o).assetInfo)
            && Objects.equal(exhibitTitleHtml, ((ExhibitListItemData) o).exhibitTitleHtml)
            && Objects.equal(
                exhibitDescriptionHtml, ((ExhibitListItemData) o).exhibitDescriptionHtml)
            && Objects.equal(shareData, ((ExhibitListItemData) o).shareData)
            && Objects.equal(cardboardPlayback, ((ExhibitListItemData) o).cardboardPlayback)
            && Objects.equal(exhibitZipUrl, ((ExhibitListItemData) o).exhibitZipUrl)
            && Objects.equal(
                exhibitZipSizeInBytes, ((ExhibitListItemData) o).exhibitZipSizeInBytes)
            && Objects.equal(isInMuseum, ((ExhibitListItemData) o).isInMuseum));
  }

  @Override
  public int hashCode() {
    // Hashes the same ten fields as equals, so the two lists must stay in step when a field is
    // added.
    return Arrays.hashCode(
        new Object[] {
          exhibitId,
          exhibitHash,
          assetInfo,
          exhibitTitleHtml,
          exhibitDescriptionHtml,
          shareData,
          cardboardPlayback,
          exhibitZipUrl,
          exhibitZipSizeInBytes,
          isInMuseum
        });
  }
}
