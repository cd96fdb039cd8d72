/*
 * Wraps a Street View location proto for parcelling and exposes its pano id, heading, pitch and
 * horizontal field of view. The proto is the only state: it is written and read with Parcelables,
 * and equality, hashing and toString delegate to it. Unlike the annotation wrapper, the field is
 * public and mutable and the constructor accepts null, so the accessors throw if the proto is
 * null.
 */
package com.google.android.apps.cultural.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.cultural.util.MicroProtoBufUtils;
import com.google.android.apps.cultural.util.Parcelables;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.protos.micro.cultural;

import java.util.Arrays;

public class StreetViewLocationData implements Parcelable {
   public static final Creator<StreetViewLocationData> CREATOR = new Creator<StreetViewLocationData>() {
      public final StreetViewLocationData createFromParcel(Parcel parcel) {
         return new StreetViewLocationData(parcel);
      }

      public final StreetViewLocationData[] newArray(int size) {
         return new StreetViewLocationData[size];
      }
   };
   /**
    * Public and non-final, so callers may replace it; equals and hashCode change with it, which
    * matters while the object sits in a hash-based collection.
    */
   public cultural.StreetViewLocation streetViewLocation;

   public StreetViewLocationData(cultural.StreetViewLocation streetViewLocation) {
      this.streetViewLocation = streetViewLocation;
   }

   public StreetViewLocationData(Parcel source) {
      this.streetViewLocation = Parcelables.read(source, new cultural.StreetViewLocation());
   }

   public final String getPanoId() {
      // Returns the raw field without looking at any presence flag, unlike
      // getHorizontalFovDegrees.
      return this.streetViewLocation.panoramaId_;
   }

   public final double getHeading() {
      return this.streetViewLocation.heading_;
   }

   public final double getPitch() {
      return this.streetViewLocation.pitch_;
   }

   // Prefers the horizontal field of view, falls back to the generic one.
   public final double getHorizontalFovDegrees() {
      // When neither flag is set, the stored horzFovDegrees_ is returned as is; the mixed branches
      // box to Double and unbox on return.
      return this.streetViewLocation.hasHorzFovDegrees ? this.streetViewLocation.horzFovDegrees_ : (this.streetViewLocation.hasFovDegrees ? Double.valueOf(this.streetViewLocation.fovDegrees_) : Double.valueOf(this.streetViewLocation.horzFovDegrees_));
   }

   public boolean equals(Object o) {
      boolean result = false;
      if (this == o) {
         result = true;
      } else if (o instanceof StreetViewLocationData && Objects.equal(this.streetViewLocation, ((StreetViewLocationData)o).streetViewLocation)) {
         result = true;
      }

      return result;
   }

   public int hashCode() {
      return Arrays.hashCode(new Object[]{this.streetViewLocation});
   }

   public String toString() {
      return MoreObjects.toStringHelper(StreetViewLocationData.class).add("Proto", MicroProtoBufUtils.toString(this.streetViewLocation)).toString();
   }

   public int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel dest, int flags) {
      Parcelables.write(dest, this.streetViewLocation);
   }
}
