/*
 * Wraps a metadata proto together with an optional list of labelled extra-property groups, and
 * carries both across Android parcels. The static create builds the extra groups for the asset
 * target through MetadataPropertyData.createExtraMetadata, while the single-argument constructor
 * leaves them null. getTitleHtml and getCreatorHtml read display HTML straight from the proto by
 * schema hash through PropertyUtil. writeToParcel and the parcel constructor must keep the same
 * order: the metadata proto first, then the typed list.
 */
package com.google.android.apps.cultural.content;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.apps.cultural.util.Parcelables;
import com.google.android.apps.cultural.util.PropertyUtil;
import com.google.common.base.Objects;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.protos.micro.cultural;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Encapsulates the metadata of an asset and entity.
 */
public final class MetadataData implements Parcelable {
  /**
   * Fallback matcher for getCreatorHtml: accepts any non-null property whose key begins with the
   * literal prefix "creator.".
   */
  private static final Predicate<cultural.Property> IS_CREATOR_REFINMENT_PROPERTY =
      new Predicate<cultural.Property>() {
        @Override
        public boolean apply(cultural.Property property) {
          return property != null && property.key_.startsWith("creator.");
        }
      };
  public static final Parcelable.Creator<MetadataData> CREATOR =
      new Parcelable.Creator<MetadataData>() {
        @Override
        public MetadataData createFromParcel(Parcel source) {
          return new MetadataData(source);
        }

        @Override
        public MetadataData[] newArray(int size) {
          return new MetadataData[size];
        }
      };

  /**
   * Null when built by the single-argument constructor; after a parcel round trip it comes back as
   * an empty list, because writeTypedList writes a negative count for null and readTypedList then
   * adds nothing.
   */
  public final List<MetadataPropertyData> extraMetadata;
  public final cultural.Metadata metadata;

  private MetadataData(cultural.Metadata metadata, List<MetadataPropertyData> extraMetadata) {
    this.metadata = metadata;
    this.extraMetadata = extraMetadata;
  }

  /**
   * Deserializes a MetadataData instance from a {@link android.os.Parcel}.
   */
  public MetadataData(Parcel source) {
    // The proto is read before the typed list, mirroring the order in writeToParcel.
    metadata = Parcelables.read(source, new cultural.Metadata());
    extraMetadata = new ArrayList<>();
    source.readTypedList(extraMetadata, MetadataPropertyData.CREATOR);
  }

  /**
   * Creates simple metadata data for given metadata proto, without a list of associated special
   * properties.
   */
  public MetadataData(cultural.Metadata metadata) {
    this.metadata = metadata;

    this.extraMetadata = null;
  }

  /**
   * Keeps only property definitions that target ASSET; each returned group has a non-empty label
   * and at least one property with display HTML.
   */
  public static MetadataData create(cultural.Metadata metadata, List<PropertyData> properties) {
    List<MetadataPropertyData> assetPropertyData =
        MetadataPropertyData.createExtraMetadata(metadata, properties, PropertyData.Target.ASSET);
    return new MetadataData(metadata, assetPropertyData);
  }

  public String getTitleHtml() {
    return PropertyUtil.getTextHtml(metadata, 3274819640417427471L);
  }

  /**
   * Joins the display HTML of the creator properties with separator, e.g. creators with HTML "A"
   * and "B" and separator ", " give "A, B"; with no creator found the result is the empty string.
   */
  public String getCreatorHtml(String separator) {
    List<cultural.Property> unfilteredCreators =
        PropertyUtil.getPropertyListByHash(metadata, 4900234587668871006L);

    // A missing list becomes an empty one so the fallback below can still run; properties with
    // null or empty display HTML are dropped through a lazy view over the proto's list.
    Iterable<cultural.Property> creators =
        (unfilteredCreators == null)
            ? ImmutableList.<cultural.Property>of()
            : Iterables.filter(
                unfilteredCreators, Predicates.not(PropertyUtil.IS_DISPLAY_HTML_NULL_OR_EMPTY));

    // Only when no usable creator is left does it fall back to every property keyed with the
    // "creator." prefix; these fallback properties are not filtered for empty display HTML.
    if (Iterables.isEmpty(creators) && metadata != null && metadata.property_ != null) {
      creators = Iterables.filter(metadata.property_, IS_CREATOR_REFINMENT_PROPERTY);
    }

    return TextUtils.join(separator,
            Iterables.transform(creators, PropertyUtil.GET_DISPLAY_HTML_FUNCTION));
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof MetadataData)) {
      return false;
    }
    MetadataData other = (MetadataData) o;
    // Equality and hashCode depend only on the metadata proto; extraMetadata is ignored, so
    // instances that differ only in their extra groups are equal.
    return Objects.equal(metadata, other.metadata);
  }
  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] {metadata});
  }
  @Override
  public int describeContents() {
    return 0;
  }
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    Parcelables.write(dest, metadata);
    dest.writeTypedList(extraMetadata);
  }
}
