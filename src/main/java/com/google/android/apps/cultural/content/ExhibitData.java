/*
 * Holds one loaded exhibit: its proto, cover, per-page column data and the asset, property-spec
 * and entity protos it refers to. It also maps between two index spaces. Pager pages are the
 * entries of columnData, while column indexes count every column an immersive microscope-zoom page
 * expands into; pagerToColumnIndex, columnIndexToPagerPosition and getColumnDataForIndex all walk
 * columnData with the same width rule. The parcel form keeps only the protos and the myExhibit
 * flag, each proto as a length-prefixed byte array in a fixed order. CREATOR reads them back in
 * that order and hands them to ExhibitDataBuilder.build.
 */
package com.google.android.apps.cultural.content;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.android.apps.cultural.content.builder.ExhibitDataBuilder;
import com.google.android.apps.cultural.util.PropertyUtil;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableList.Builder;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protos.micro.cultural.Asset;
import com.google.protos.micro.cultural.Entity;
import com.google.protos.micro.cultural.Exhibit;
import com.google.protos.micro.cultural.Schema;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ExhibitData implements Parcelable {

  public final Exhibit exhibit;
  private final AssetData cover;
  /**
   * One entry per pager page; a single entry may stand for several columns, as pagerToColumnIndex
   * shows.
   */
  public final List<? extends ColumnData> columnData;
  /**
   * Only the values of this map are parcelled; its keys are never written.
   */
  private final Map<String, Asset> assetMap;
  private final List<Schema.PropertySpec> propertySpecList;
  private final Map<String, Entity> entityMap;
  public final boolean myExhibit;
  /**
   * Total number of columns across all pages, computed once at construction.
   */
  public final int exhibitSize;

  public ExhibitData(
      Exhibit exhibit,
      AssetData cover,
      List<ColumnData> columnData,
      Map<String, Asset> assetMap,
      List<Schema.PropertySpec> propertySpecList,
      Map<String, Entity> entityMap,
      ShareData shareData,
      boolean myExhibit) {
    this.exhibit = exhibit;
    this.cover = cover;
    this.columnData = columnData;
    this.assetMap = assetMap;
    this.propertySpecList = propertySpecList;
    this.entityMap = entityMap;
    this.myExhibit = myExhibit;
    // columnData must be assigned above this line, because pagerToColumnIndex reads the field, not
    // the parameter. Passing the page count sums the widths of every page.
    this.exhibitSize = pagerToColumnIndex(columnData.size());
  }

  public static String getTitleHtml(Exhibit exhibit) {
    // Reads the title as HTML from the exhibit metadata under a fixed property hash;
    // ExhibitListItemData also calls this and maps a null result to an empty string.
    return PropertyUtil.getTextHtml(exhibit.metadata_, 3274819640417427471L);
  }

  public static final Parcelable.Creator<ExhibitData> CREATOR =
      new Parcelable.Creator<ExhibitData>() {
        @Override
        public ExhibitData createFromParcel(Parcel in) {
          return readExhibitData(in);
        }

        @Override
        public ExhibitData[] newArray(int size) {
          return new ExhibitData[size];
        }

        // Mirrors writeToParcel step for step: exhibit, assets, property specs, entities, then the
        // flag. Any proto that fails to parse makes the whole read return null, and a change to
        // the order on either side needs the same change on the other.
        private ExhibitData readExhibitData(Parcel in) {
          // Exhibit.
          int exhibitBytes = in.readInt();
          byte[] exhibitProtoBytes = new byte[exhibitBytes];
          in.readByteArray(exhibitProtoBytes);
          Exhibit exhibitProto = new Exhibit();
          try {
            exhibitProto.mergeFrom(exhibitProtoBytes);
          } catch (InvalidProtocolBufferMicroException e) {
            Log.e("content.ExhibitData", "Exception while reading proto from parcel: ", e);
            return null;
          }

          // Assets.
          Builder<Asset> assets = new ImmutableList.Builder<Asset>();
          // Count-prefixed list; a count of zero or less reads no assets.
          int assetCount = in.readInt();
          while (assetCount > 0) {
            int assetBytes = in.readInt();
            byte[] assetProtoBytes = new byte[assetBytes];
            in.readByteArray(assetProtoBytes);
            Asset assetProto = new Asset();
            try {
              assetProto.mergeFrom(assetProtoBytes);
            } catch (InvalidProtocolBufferMicroException e) {
              Log.e("content.ExhibitData", "Exception while reading proto from parcel: ", e);
              return null;
            }
            assets.add(assetProto);
            assetCount--;
          }

          // Property spec.
          Builder<Schema.PropertySpec> propertySpecList = new Builder<Schema.PropertySpec>();
          int propertySpecCount = in.readInt();
          while (propertySpecCount > 0) {
            int propertySpecBytes = in.readInt();
            byte[] propertySpecProtoBytes = new byte[propertySpecBytes];
            in.readByteArray(propertySpecProtoBytes);
            Schema.PropertySpec propertySpecProto = new Schema.PropertySpec();
            try {
              propertySpecProto.mergeFrom(propertySpecProtoBytes);
            } catch (InvalidProtocolBufferMicroException e) {
              Log.e(
                  "content.ExhibitData", "Exception while reading property spec proto from parcel: ", e);
              return null;
            }
            propertySpecList.add(propertySpecProto);
            propertySpecCount--;
          }

          // Entities.
          Builder<Entity> entities = new Builder<Entity>();
          int entityCount = in.readInt();
          while (entityCount > 0) {
            int entityBytes = in.readInt();
            byte[] entityProtoBytes = new byte[entityBytes];
            in.readByteArray(entityProtoBytes);
            Entity entityProto = new Entity();
            try {
              entityProto.mergeFrom(entityProtoBytes);
            } catch (InvalidProtocolBufferMicroException e) {
              Log.e("content.ExhibitData", "Exception while reading entity proto from parcel: ", e);
              return null;
            }
            entities.add(entityProto);
            entityCount--;
          }

          // The flag was written as a one-element boolean array, so it is read into an array of
          // the same length.
          boolean[] myExhibit = new boolean[1];
          in.readBooleanArray(myExhibit);

          // Cover and column data are not in the parcel; the builder receives only the decoded
          // protos and the flag to produce the instance.
          return ExhibitDataBuilder.build(
              exhibitProto, assets.build(), propertySpecList.build(), entities.build(), myExhibit[0]);
        }
      };

  @Override
  public boolean equals(Object o) {
    // Equality looks only at the cover, the exhibit proto and the asset map, and ignores columns,
    // property specs, entities and the flag. hashCode uses the same three fields, so the two must
    // change together.
    return this == o
        || (o instanceof ExhibitData
            && Objects.equal(cover, ((ExhibitData) o).cover)
            && Objects.equal(exhibit, ((ExhibitData) o).exhibit)
            && Objects.equal(assetMap, ((ExhibitData) o).assetMap));
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] {cover, exhibit, assetMap});
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Converts a page index to the first column index of that page by summing the widths of all
   * earlier pages. A page has width 1, or the size of immersiveColumns for an immersive
   * AssetColumnData whose assetData is a MicroscopeZoomAssetData. Example: pages [text, immersive
   * zoom with 3 columns, text] give pager 2 → 1+3 = 4 and pager 3 → 5. pagerIndex must not exceed
   * columnData.size().
   */
  public final int pagerToColumnIndex(int pagerIndex) {
    int columnIndex = 0;
    for (int curPagerIndex = 0; curPagerIndex < pagerIndex; ++curPagerIndex) {
      // An immersive zoom page with an empty immersiveColumns list adds zero here.
      int numAdditionalColumnsPerPage = 1;
      if (columnData.get(curPagerIndex) instanceof AssetColumnData) {
        AssetColumnData assetColumnData = (AssetColumnData) columnData.get(curPagerIndex);
        if (assetColumnData.immersive) {
          AssetData assetData = assetColumnData.assetData;
          if (assetData instanceof MicroscopeZoomAssetData) {
            MicroscopeZoomAssetData microscopeZoomAssetData = (MicroscopeZoomAssetData) assetData;
            numAdditionalColumnsPerPage = microscopeZoomAssetData.immersiveColumns.size();
          }
        }
      }
      columnIndex += numAdditionalColumnsPerPage;
    }
    return columnIndex;
  }

  /**
   * Inverse of pagerToColumnIndex: it subtracts page widths until the remaining index is no longer
   * positive, and moves to the next page only while the subtraction leaves zero or more. On exit
   * columnIndex is 0 when the index starts a page, or else the negative remainder inside the last
   * page visited. Requires 0 <= columnIndex < exhibitSize, since a larger index makes the walk
   * read past columnData.
   */
  public final PagerPosition columnIndexToPagerPosition(int columnIndex) {
    int pageIndex = 0;
    int lastNumImmersiveColumns = 0;
    while (columnIndex > 0) {
      int numAdditionalColumnsPerPage = 1;
      if (columnData.get(pageIndex) instanceof AssetColumnData) {
        AssetColumnData assetColumnData = (AssetColumnData) columnData.get(pageIndex);
        if (assetColumnData.immersive) {
          AssetData assetData = assetColumnData.assetData;
          if (assetData instanceof MicroscopeZoomAssetData) {
            MicroscopeZoomAssetData microscopeZoomAssetData = (MicroscopeZoomAssetData) assetData;
            numAdditionalColumnsPerPage = microscopeZoomAssetData.immersiveColumns.size();
          }
        }
      }
      columnIndex -= numAdditionalColumnsPerPage;
      // A negative result means the target lies inside the current page, so pageIndex stays on it.
      if (columnIndex >= 0) {
        pageIndex++;
      }
      lastNumImmersiveColumns = numAdditionalColumnsPerPage;
    }

    // Example with page widths [1, 3, 1] and columnIndex 2: after page 0 the remainder is 1 and
    // pageIndex is 1. Page 1 then subtracts 3 to give -2, so pageIndex stays 1 and the offset is 3
    // + (-2) = 1. An index landing exactly on a page start gives offset 0.
    int immersiveOffset = (columnIndex == 0) ? 0 : lastNumImmersiveColumns + columnIndex;
    return new PagerPosition(pageIndex, immersiveOffset);
  }

  /** Write all data except the ColumnData */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Only the protos and the flag are written, each proto as its length and then writeByteArray,
    // in the order CREATOR.readExhibitData expects; cover and columnData are left out.
    byte[] exhibitProtoBytes = exhibit.toByteArray();
    dest.writeInt(exhibitProtoBytes.length);
    dest.writeByteArray(exhibitProtoBytes);

    // Assets are written in the map's value iteration order and without their keys.
    int assetCount = assetMap.size();
    dest.writeInt(assetCount);
    for (Asset asset : assetMap.values()) {
      byte[] assetProtoBytes = asset.toByteArray();
      dest.writeInt(assetProtoBytes.length);
      dest.writeByteArray(assetProtoBytes);
    }

    int propertySpecCount = propertySpecList.size();
    dest.writeInt(propertySpecCount);
    for (Schema.PropertySpec propertySpec : propertySpecList) {
      byte[] propertySpecProtoBytes = propertySpec.toByteArray();
      dest.writeInt(propertySpecProtoBytes.length);
      dest.writeByteArray(propertySpecProtoBytes);
    }

    int entityCount = entityMap.size();
    dest.writeInt(entityCount);
    for (Entity entity : entityMap.values()) {
      byte[] entityProtoBytes = entity.toByteArray();
      dest.writeInt(entityProtoBytes.length);
      dest.writeByteArray(entityProtoBytes);
    }

    dest.writeBooleanArray(new boolean[] {myExhibit});
  }

  /**
   * Resolves a column index to the ColumnData shown there: the page entry itself, or, for an
   * immersive microscope-zoom page, the immersive column at the computed offset. For any other
   * page the offset is 0, so the page entry is returned.
   */
  public final ColumnData getColumnDataForIndex(int columnIndex) {
    PagerPosition pos = columnIndexToPagerPosition(columnIndex);
    ColumnData pageData = columnData.get(pos.pageIndex);
    if (pageData instanceof AssetColumnData && ((AssetColumnData) pageData).immersive) {
      AssetData detailData = ((AssetColumnData) pageData).assetData;
      if (detailData instanceof MicroscopeZoomAssetData) {
        pageData =
            ((MicroscopeZoomAssetData) detailData).immersiveColumns.get(pos.immersiveOffset);
      }
    }
    return pageData;
  }
}
