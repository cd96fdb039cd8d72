/*
 * Wraps a tour stop proto together with an index so both can be passed between Android components
 * as a Parcelable. The parcel constructor reads the proto and then the index, in the same order
 * writeToParcel writes them. The title is looked up in the stop's metadata through PropertyUtil.
 * Equality and hashing look only at the proto, so two wrappers of the same stop with different
 * indexes compare equal.
 */
package com.google.android.apps.cultural.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.cultural.util.LocationUtils;
import com.google.android.apps.cultural.util.Parcelables;
import com.google.android.apps.cultural.util.PropertyUtil;
import com.google.common.base.Function;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.protos.micro.cultural;

public final class SectionData implements Parcelable {
   static {
      // Location extractor; built but never kept.
      new Function<SectionData, Object>() {
         public final Object apply(SectionData sectionData) {
            return LocationUtils.toLocation(PropertyUtil.getLocationValue(sectionData.tourStopInfo.metadata_, 5597411090972991254L));
         }
      };
   }

   public static final Creator<SectionData> CREATOR = new Creator<SectionData>() {
      public final SectionData createFromParcel(Parcel parcel) {
         return new SectionData(parcel);
      }

      public final SectionData[] newArray(int size) {
         return new SectionData[size];
      }
   };
   public final cultural.TourStopInfo tourStopInfo;
   private final int index;

   public SectionData(cultural.TourStopInfo tourStopInfo, int index) {
      // Null is rejected up front because getTitleHtml dereferences the proto.
      this.tourStopInfo = Preconditions.checkNotNull(tourStopInfo);
      this.index = index;
   }

   public SectionData(Parcel source) {
      // A fresh proto instance is handed to Parcelables.read as the target; this read must come
      // before readInt to match the write order.
      this.tourStopInfo = Parcelables.read(source, new cultural.TourStopInfo());
      this.index = source.readInt();
   }

   /**
    * The constant selects which metadata property holds the title; ShareData reads its title with
    * the same key.
    */
   public final String getTitleHtml() {
      return PropertyUtil.getTextHtml(this.tourStopInfo.metadata_, 3274819640417427471L);
   }

   public final boolean equals(Object o) {
      boolean result;
      if (!(o instanceof SectionData)) {
         result = false;
      } else {
         result = Objects.equal(this.tourStopInfo, ((SectionData)o).tourStopInfo);
      }

      return result;
   }

   public final int hashCode() {
      return Objects.hashCode(this.tourStopInfo);
   }

   public final int describeContents() {
      return 0;
   }

   public final void writeToParcel(Parcel dest, int flags) {
      Parcelables.write(dest, this.tourStopInfo);
      // The index is written after the proto, matching the parcel constructor.
      dest.writeInt(this.index);
   }
}
