/*
 * Holds one page, or an accumulated run of pages, of the exhibit list: the items plus the paging
 * tokens, place name, total match count and an optional offline flag. Builder.setResponse fills a
 * builder from one GetExhibitListResponse, add appends another ExhibitListData while dropping
 * equal items, and build produces the result. hasMoreExhibits depends only on whether a next token
 * is present. The parcel form writes the fields in declaration order, and CREATOR reads them back
 * in that same order.
 */
package com.google.android.apps.cultural.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.protos.micro.cultural;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Data required for the list of exhibits.
 */
public final class ExhibitListData implements Parcelable {
  public final List<ExhibitListItemData> items;

  private final byte[] prevToken;
  public final byte[] nextToken;
  private final String placeName;
  /**
   * Stays -1 when no response supplied a total.
   */
  final int totalExhibitCount;
  /**
   * Absent until setOffline is called or a flag is merged in from another list; not part of equals
   * or hashCode.
   */
  public final Optional<Boolean> offline;

  private ExhibitListData(
      List<ExhibitListItemData> items,
      byte[] prevToken,
      byte[] nextToken,
      String placeName,
      int totalExhibitCount,
      Optional<Boolean> offline) {
    this.items = items;
    this.prevToken = prevToken;
    this.nextToken = nextToken;
    this.placeName = placeName;
    this.totalExhibitCount = totalExhibitCount;
    this.offline = offline;
  }

  public boolean hasMoreExhibits() {
    // Only the presence of the array matters, so an empty token array still reports more exhibits.
    return nextToken != null;
  }

  /** Builder for {@link ExhibitListData}. */
  public static final class Builder {
    private List<ExhibitListItemData> items = ImmutableList.of();
    private byte[] prevToken = null;
    private byte[] nextToken = null;
    private String placeName;
    private int totalExhibitCount = -1;
    private Optional<Boolean> offline = Optional.absent();

    /** Sets the data from the fetch exhibit list response. */
    public Builder setResponse(cultural.mobile.GetExhibitListResponse resp) {
      // Replaces any earlier items. Each exhibit is converted, then passed through ImmutableSet,
      // which drops items equal under ExhibitListItemData.equals while keeping first-seen order.
      items =
          ImmutableSet.copyOf(
                  Iterables.transform(
                      resp.exhibitWithResources_, ExhibitListItemData.CREATE_FROM_PROTO_FUNCTION))
              .asList();
      if (resp.hasPrevToken) {
        prevToken = resp.prevToken_.toByteArray();
      }
      if (resp.hasNextToken) {
        nextToken = resp.nextToken_.toByteArray();
      }
      if (resp.hasPlaceName) {
        placeName = resp.placeName_;
      }
      // Without a total in the response, totalExhibitCount keeps its current value, which is -1 on
      // a fresh builder.
      if (resp.hasTotalMatches) {
        totalExhibitCount = resp.totalMatches_;
      }
      return this;
    }

    public Builder setOffline(boolean offline) {
      this.offline = Optional.of(offline);
      return this;
    }

    /** Add the data of {@code exhibitList} to this builder while dedup-ing the ExhibitListData. */
    public Builder add(ExhibitListData exhibitList) {
      // Existing items come first, so on duplicates the earlier copy keeps its position: [A, B]
      // plus [B, C] gives [A, B, C].
      ImmutableList<ExhibitListItemData> itemsBuilder =
          new ImmutableList.Builder<ExhibitListItemData>()
              .addAll(items)
              .addAll(exhibitList.items)
              .build();
      items = ImmutableSet.<ExhibitListItemData>copyOf(itemsBuilder).asList();
      // The next token and place name come from the appended list even when those are null, while
      // prevToken keeps this builder's value.
      nextToken = exhibitList.nextToken;
      placeName = exhibitList.placeName;
      // Keeps the larger total, so the -1 default is replaced by any real count.
      if (exhibitList.totalExhibitCount > this.totalExhibitCount) {
        totalExhibitCount = exhibitList.totalExhibitCount;
      }
      // Optional.or keeps this builder's flag if it is already present and only otherwise takes
      // the appended list's flag.
      offline = offline.or(exhibitList.offline);
      return this;
    }

    public ExhibitListData build() {
      return new ExhibitListData(items, prevToken, nextToken, placeName, totalExhibitCount,
          offline);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    // Field order here must match createFromParcel. Parcel writes null token arrays as a marker
    // that createByteArray turns back into null.
    parcel.writeTypedList(items);
    parcel.writeByteArray(prevToken);
    parcel.writeByteArray(nextToken);
    parcel.writeString(placeName);
    parcel.writeInt(totalExhibitCount);
    // An absent flag is written as null and read back as Optional.absent via fromNullable.
    parcel.writeValue(offline.orNull());
  }

  public static final Parcelable.Creator<ExhibitListData> CREATOR =
      new Parcelable.Creator<ExhibitListData>() {
        @Override
        public ExhibitListData createFromParcel(Parcel in) {
          // The items are read into a mutable list first, because readTypedList fills a list
          // supplied by the caller, and are then copied into an ImmutableList.
          LinkedList<ExhibitListItemData> items = new LinkedList<>();
          in.readTypedList(items, ExhibitListItemData.CREATOR);
          byte[] prevToken = in.createByteArray();
          byte[] nextToken = in.createByteArray();
          String placeName = in.readString();
          int totalExhibitCount = in.readInt();
          Optional<Boolean> offline =
              Optional.fromNullable((Boolean) in.readValue(getClass().getClassLoader()));

          return new ExhibitListData(ImmutableList.copyOf(items), prevToken, nextToken, placeName,
              totalExhibitCount, offline);
        }

        @Override
        public ExhibitListData[] newArray(int size) {
          return new ExhibitListData[size];
        }
      };

  @Override
  public boolean equals(Object o) {
    // Compares items, both tokens by content, the place name and the total; offline is ignored
    // here and in hashCode.
    return this == o
        || (o instanceof ExhibitListData
            && Objects.equal(items, ((ExhibitListData) o).items)
            && Arrays.equals(prevToken, ((ExhibitListData) o).prevToken)
            && Arrays.equals(nextToken, ((ExhibitListData) o).nextToken)
            && Objects.equal(placeName, ((ExhibitListData) o).placeName)
            && Objects.equal(totalExhibitCount, ((ExhibitListData) o).totalExhibitCount));
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(
        new Object[] {
            items,
            Arrays.hashCode(prevToken),
            Arrays.hashCode(nextToken),
            placeName,
            totalExhibitCount
        });
  }
}
