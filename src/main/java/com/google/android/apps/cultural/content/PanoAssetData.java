/*
 * Describes a panorama asset through a resource key, a Street View location and a list of
 * annotation wrappers. createPanoAssetData is the public way to build one: it takes the location
 * from the asset info when present and otherwise the asset's default location, converts the
 * annotation protos, and uses the chosen location's panorama id as the key's asset id. Instances
 * are Parcelables whose fields are written and read in one fixed order, and handle sends the asset
 * to handlePano on an AssetData.Handler.
 */
package com.google.android.apps.cultural.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.protos.micro.cultural;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Encapsulates all of the data needed to load pano tiles for a particular panorama.
 */
public class PanoAssetData implements AssetData {
  public static final Parcelable.Creator<PanoAssetData> CREATOR =
      new Parcelable.Creator<PanoAssetData>() {
        @Override
        public PanoAssetData createFromParcel(Parcel source) {
          return new PanoAssetData(source);
        }

        @Override
        public PanoAssetData[] newArray(int size) {
          return new PanoAssetData[size];
        }
      };

  public final ResourceKey resourceKey;
  public final StreetViewLocationData streetViewLocation;
  public final List<StreetViewAnnotationData> annotations;

  /**
   * Annotations are stored as given and may be null here; the exhibit id, exhibit hash, asset id
   * and location must be non-null.
   */
  private PanoAssetData(String exhibitId, String exhibitHash, String assetId,
      StreetViewLocationData streetViewLocation,
      List<StreetViewAnnotationData> annotations) {
    this.resourceKey = new ResourceKey(Preconditions.checkNotNull(exhibitId),
        Preconditions.checkNotNull(exhibitHash), Preconditions.checkNotNull(assetId));
    this.streetViewLocation = Preconditions.checkNotNull(streetViewLocation);
    this.annotations = annotations;
  }

  /**
   * Package-private and used by CREATOR; it reads the key, the location and the annotations in the
   * order writeToParcel writes them.
   */
  PanoAssetData(Parcel source) {
    resourceKey = source.readParcelable(getClass().getClassLoader());
    streetViewLocation = source.readParcelable(getClass().getClassLoader());
    annotations = new ArrayList<>();
    source.readTypedList(this.annotations, StreetViewAnnotationData.CREATOR);
  }

  /**
   * Uses the information present in {@code assetInfo} and {@code asset} to create a PanoAssetData
   * object.
   *
   * @throws NullPointerException if {@code assetInfo}.assetId or the street view location is null.
   *    If the street view location is not present in assetInfo, the default one from
   *    {@code asset} is used.
   */
  public static PanoAssetData createPanoAssetData(String exhibitId, String exhibitHash,
      cultural.AssetInfo assetInfo, cultural.Asset asset,
      List<cultural.StreetViewAnnotation> annotations) {
    Preconditions.checkNotNull(exhibitId);
    Preconditions.checkNotNull(exhibitHash);
    Preconditions.checkNotNull(assetInfo);
    Preconditions.checkNotNull(assetInfo.assetId_);
    // hasStreetView picks the source: when it is false the asset's default location is read, so
    // asset must then be non-null.
    final cultural.StreetViewLocation svld;
    if (assetInfo.hasStreetView) {
      svld = assetInfo.streetView_;
    } else {
      svld = asset.streetViewData_.defaultLocation_;
    }
    // A null annotations argument gives an empty list, so an object built here always holds a
    // list.
    List<StreetViewAnnotationData> annotationList = new ArrayList<>();
    if (annotations != null) {
      for (cultural.StreetViewAnnotation annotation : annotations) {
        annotationList.add(new StreetViewAnnotationData(annotation));
      }
    }
    // The key's asset id is the location's panorama id, not assetInfo.assetId_, which is only
    // checked for null above.
    return new PanoAssetData(exhibitId, exhibitHash, svld.panoramaId_,
        new StreetViewLocationData(svld), annotationList);
  }

  @Override
  public ResourceKey getResourceKey() {
    return resourceKey;
  }

  @Override
  public boolean handle(AssetData.Handler h) {
    return h.handlePano(this);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof PanoAssetData)) {
      return false;
    }
    PanoAssetData other = (PanoAssetData) o;
    // Annotations are left out of equality and of hashCode.
    return Objects.equal(this.resourceKey, other.resourceKey)
        && Objects.equal(this.streetViewLocation, other.streetViewLocation);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] {resourceKey, streetViewLocation});
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(PanoAssetData.class)
        .add("key", resourceKey)
        .add("svld", streetViewLocation)
        .toString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(resourceKey, 0);
    dest.writeParcelable(streetViewLocation, 0);
    dest.writeTypedList(annotations);
  }
}
