/*
 * Holds what is needed to show one tiled image asset: a resource key, a URL, a zoom proto with a
 * centre point, zoom level and size, a secured flag and a list of immersive columns. The
 * convenience constructors all pass into the resource-key constructor, which rejects null for
 * every reference field. Instances travel as Parcelables, and writeToParcel and the parcel
 * constructor share one field order. handle sends the asset to the handleMicroscopeZoom callback
 * of an AssetData.Handler.
 */
package com.google.android.apps.cultural.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.cultural.util.MicroProtoBufUtils;
import com.google.android.apps.cultural.util.Parcelables;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.protos.micro.cultural;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Encapsulates a tiled siq asset.
 */
public final class MicroscopeZoomAssetData implements AssetData {
  public static final Parcelable.Creator<MicroscopeZoomAssetData> CREATOR =
      new Parcelable.Creator<MicroscopeZoomAssetData>() {
        @Override
        public MicroscopeZoomAssetData createFromParcel(Parcel source) {
          return new MicroscopeZoomAssetData(source);
        }

        @Override
        public MicroscopeZoomAssetData[] newArray(int size) {
          return new MicroscopeZoomAssetData[size];
        }
      };

  public final ResourceKey resourceKey;
  public final cultural.MicroscopeZoom microscopeZoom;
  public final String assetUrl;
  /**
   * Whether the tiled image is secured.
   */
  public final boolean isSecured;
  public final List<AssetColumnData> immersiveColumns;

  /**
   * Builds a zoom proto covering the whole image: centre at (0.5, 0.5), zoom 0, and a width and
   * height of 1.
   */
  public static cultural.MicroscopeZoom createMicroscopeZoomForFullImage() {
    return new cultural.MicroscopeZoom()
        .setXPosition(0.5f)
        .setYPosition(0.5f)
        .setZoom(0)
        .setSizeHeight(1)
        .setSizeWidth(1);
  }

  /**
   * Builds a three-part resource key from exhibit id, exhibit hash and asset id; every argument
   * except isSecured must be non-null.
   */
  public MicroscopeZoomAssetData(
      String exhibitId,
      String exhibitHash,
      String assetId,
      String assetUrl,
      cultural.MicroscopeZoom microscopeZoom,
      boolean isSecured,
      List<AssetColumnData> immersiveColumns) {
    this(new ResourceKey(Preconditions.checkNotNull(exhibitId),
            Preconditions.checkNotNull(exhibitHash), Preconditions.checkNotNull(assetId)),
        Preconditions.checkNotNull(assetUrl), Preconditions.checkNotNull(microscopeZoom), isSecured,
        Preconditions.checkNotNull(immersiveColumns));
  }

  /**
   * Uses a resource key built from the asset id alone, together with an empty immutable column
   * list.
   */
  public MicroscopeZoomAssetData(String assetId, String assetUrl,
      cultural.MicroscopeZoom microscopeZoom, boolean isSecured) {
    this(new ResourceKey(Preconditions.checkNotNull(assetId)),
        Preconditions.checkNotNull(assetUrl), Preconditions.checkNotNull(microscopeZoom),
        isSecured, ImmutableList.<AssetColumnData>of());
  }

  /**
   * Copies every field of assetData except the columns, which are replaced by immersiveColumns.
   */
  public MicroscopeZoomAssetData(MicroscopeZoomAssetData assetData,
      List<AssetColumnData> immersiveColumns) {
    this(assetData.resourceKey, assetData.assetUrl, assetData.microscopeZoom, assetData.isSecured,
        Preconditions.checkNotNull(immersiveColumns));
  }

  public MicroscopeZoomAssetData(ResourceKey resourceKey,
      String assetUrl, cultural.MicroscopeZoom microscopeZoom,
      boolean isSecured, List<AssetColumnData> immersiveColumns) {
    this.resourceKey = Preconditions.checkNotNull(resourceKey);
    this.assetUrl = Preconditions.checkNotNull(assetUrl);
    this.microscopeZoom = Preconditions.checkNotNull(microscopeZoom);
    this.isSecured = isSecured;
    // The list is stored as given and not copied, whereas the parcel constructor stores an
    // immutable copy.
    this.immersiveColumns = Preconditions.checkNotNull(immersiveColumns);
  }

  /**
   * Deserializes a MicroscopeZoomAssetData instance from a {@link android.os.Parcel}.
   */
  public MicroscopeZoomAssetData(Parcel source) {
    resourceKey = source.readParcelable(getClass().getClassLoader());
    assetUrl = source.readString();
    microscopeZoom = Parcelables.read(source, new cultural.MicroscopeZoom());
    // The secured flag is read only when bytes remain after the zoom proto, and is false
    // otherwise; a stored int other than 1 also means false.
    if (source.dataAvail() != 0) {
      int isSecuredInt = source.readInt();
      isSecured = isSecuredInt == 1;
    } else {
      isSecured = false;
    }
    List<AssetColumnData> list = new ArrayList<>();
    source.readTypedList(list, AssetColumnData.CREATOR);
    immersiveColumns = ImmutableList.copyOf(list);
  }

  @Override
  public boolean handle(Handler h) {
    return h.handleMicroscopeZoom(this);
  }

  @Override
  public ResourceKey getResourceKey() {
    return resourceKey;
  }

  @Override
  public boolean equals(Object o) {
    // Equality compares the key, the zoom proto and the URL only; isSecured and immersiveColumns
    // play no part, and hashCode uses the same three fields. A null argument gives false through
    // the instanceof test.
    if (!(o instanceof MicroscopeZoomAssetData)) {
      return false;
    }
    MicroscopeZoomAssetData microscopeData = (MicroscopeZoomAssetData) o;
    return Objects.equal(resourceKey, microscopeData.resourceKey)
        && MicroProtoBufUtils.equal(microscopeZoom, microscopeData.microscopeZoom)
        && Objects.equal(assetUrl, microscopeData.assetUrl);
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(getClass())
        .add("key", resourceKey)
        .add("zoom", MicroProtoBufUtils.toString(microscopeZoom))
        .toString();
  }
  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] {resourceKey, microscopeZoom, assetUrl});
  }
  @Override
  public int describeContents() {
    return 0;
  }
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(resourceKey, 0);
    dest.writeString(assetUrl);
    Parcelables.write(dest, microscopeZoom);
    // The flag is written as 1 or 0, before the columns, which is the position the parcel
    // constructor expects.
    dest.writeInt(isSecured ? 1 : 0);
    dest.writeTypedList(immersiveColumns);
  }
}
