/*
 * Pairs a display label with the non-empty list of metadata proto properties shown under it, and
 * parcels both. createExtraMetadata turns property definitions into such groups: it keeps the
 * definitions for one target, looks up each one's properties in the metadata by schema hash, and
 * drops any definition that yields nothing to show. On write, properties are parcelled through a
 * wrapper function, and PROPERTY_CREATOR reads them back, so both sides rely on Parcelables using
 * one format.
 */
package com.google.android.apps.cultural.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.cultural.util.Parcelables;
import com.google.android.apps.cultural.util.PropertyUtil;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicates;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.protos.micro.cultural;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that holds a displayable property label with a list of associated properties in a metadata
 * proto.
 */
public final class MetadataPropertyData implements Parcelable {
  public static final Parcelable.Creator<MetadataPropertyData> CREATOR =
      new Parcelable.Creator<MetadataPropertyData>() {
        @Override
        public MetadataPropertyData createFromParcel(Parcel source) {
          return new MetadataPropertyData(source);
        }

        @Override
        public MetadataPropertyData[] newArray(int size) {
          return new MetadataPropertyData[size];
        }
      };
  /**
   * Reads one property proto back from the parcel; it is the counterpart of
   * CREATE_PARCELABLE_WRAPPER_FUNCTION, which writeToParcel uses.
   */
  private static Parcelable.Creator<cultural.Property> PROPERTY_CREATOR =
      new Parcelable.Creator<cultural.Property>() {
        @Override
        public cultural.Property createFromParcel(Parcel source) {
          return Parcelables.read(source, new cultural.Property());
        }

        @Override
        public cultural.Property[] newArray(int size) {
          return new cultural.Property[size];
        }
      };

  public final String label;
  public final List<cultural.Property> properties;

  public MetadataPropertyData(String label,
      Iterable<cultural.Property> filteredProperties) {
    this.label = label;

    // Copies the iterable, so a lazy filtered view or a later change to the source does not affect
    // this object; a null iterable throws NullPointerException and an empty one throws
    // IllegalArgumentException.
    this.properties = ImmutableList.copyOf(Preconditions.checkNotNull(filteredProperties));
    Preconditions.checkArgument(!properties.isEmpty(), "The list of properties cannot be empty");
  }

  /**
   * Deserializes a MetadataPropertyData instance from a {@link android.os.Parcel}.
   */
  public MetadataPropertyData(Parcel source) {
    // Reads the label and then the properties, the order writeToParcel writes them; unlike the
    // main constructor, this one does not reject an empty property list.
    label = source.readString();
    List<cultural.Property> properties = new ArrayList<>();
    source.readTypedList(properties, PROPERTY_CREATOR);
    this.properties = ImmutableList.copyOf(properties);
  }

  /**
   * Creates a list of {@link MetadataPropertyData}s for the given metadata and property
   * definitions.
   */
  public static List<MetadataPropertyData> createExtraMetadata(
      final cultural.Metadata metadata, List<PropertyData> properties,
      final PropertyData.Target target) {
    // Lazy filter: only definitions whose targets include the requested target are considered,
    // e.g. a definition for ENTITY alone is skipped when target is ASSET.
    Iterable<PropertyData> filteredPropertyDatas = Iterables.filter(properties,
        new Predicate<PropertyData>() {
          @Override
          public boolean apply(PropertyData propertyData) {
            return propertyData.targets.contains(target);
          }
        });
    Iterable<MetadataPropertyData> metadataPropertyDatas = Iterables.transform(filteredPropertyDatas,
        new Function<PropertyData, MetadataPropertyData>() {
          @Override
          public MetadataPropertyData apply(PropertyData propertyData) {
            List<cultural.Property> propertiesList =
                PropertyUtil.getPropertyListByHash(metadata, propertyData.key);
            // A definition with no matching property list in the metadata, or with an empty label
            // (which PropertyData sets when the spec has no display name), yields null and is
            // removed below.
            if (propertiesList == null || Strings.isNullOrEmpty(propertyData.label)) {
              return null;
            }
            // Properties without display HTML are dropped; if all of them are dropped the
            // definition yields null, so the constructor's non-empty check is never reached with
            // an empty list.
            Iterable<cultural.Property> filteredProperties = Iterables.filter(propertiesList,
                Predicates.not(PropertyUtil.IS_DISPLAY_HTML_NULL_OR_EMPTY));
            if (Iterables.isEmpty(filteredProperties)) {
              return null;
            }
            return new MetadataPropertyData(propertyData.label, filteredProperties);
          }
        });
    // Drops the nulls and evaluates the lazy chain once, keeping the order of the input
    // definitions; the returned list is immutable.
    return ImmutableList.copyOf(Lists.newLinkedList(Iterables.filter(metadataPropertyDatas,
        Predicates.notNull())));
  }

  @Override
  public int describeContents() {
    return 0;
  }
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(label);
    dest.writeTypedList(Lists.transform(properties, Parcelables.CREATE_PARCELABLE_WRAPPER_FUNCTION));
  }
}
