/*
 * Wraps a Street View annotation proto so it can be parcelled and read through typed accessors.
 * The proto is written and read with Parcelables, and equality, hashing and toString all delegate
 * to it. getAnnotationText builds on getAnnotationType: only type 1 yields text, and when the
 * content or its type is missing the type is -1, so the text is null.
 */
package com.google.android.apps.cultural.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.cultural.util.MicroProtoBufUtils;
import com.google.android.apps.cultural.util.Parcelables;
import com.google.android.apps.cultural.util.PropertyUtil;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.protos.micro.cultural;

import java.util.Arrays;

public class StreetViewAnnotationData implements Parcelable {
   public static final Creator<StreetViewAnnotationData> CREATOR = new Creator<StreetViewAnnotationData>() {
      public final StreetViewAnnotationData createFromParcel(Parcel parcel) {
         return new StreetViewAnnotationData(parcel);
      }

      public final StreetViewAnnotationData[] newArray(int size) {
         return new StreetViewAnnotationData[size];
      }
   };
   private final cultural.StreetViewAnnotation streetViewAnnotation;

   public StreetViewAnnotationData(cultural.StreetViewAnnotation streetViewAnnotation) {
      // Null is rejected because each accessor dereferences the proto.
      this.streetViewAnnotation = Preconditions.checkNotNull(streetViewAnnotation);
   }

   public StreetViewAnnotationData(Parcel source) {
      this.streetViewAnnotation = Parcelables.read(source, new cultural.StreetViewAnnotation());
   }

   public final StreetViewLocationData getStreetViewPoint() {
      // A new wrapper is built on each call, and that wrapper's constructor does no null check of
      // its own.
      return new StreetViewLocationData(this.streetViewAnnotation.streetviewPoint_);
   }

   public final int getAnnotationType() {
      // Both presence flags must be set; for example, content present but without a type gives -1.
      return this.streetViewAnnotation.hasContent && this.streetViewAnnotation.content_.hasType ? this.streetViewAnnotation.content_.type_ : -1;
   }

   public final String getAnnotationText() {
      // Only type 1 reads content_.text_; any other type, including -1, returns null without
      // touching it.
      return this.getAnnotationType() != 1 ? null : PropertyUtil.getTextFromTextValue(this.streetViewAnnotation.content_.text_);
   }

   public int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel dest, int flags) {
      Parcelables.write(dest, this.streetViewAnnotation);
   }

   public boolean equals(Object o) {
      boolean result = false;
      if (this == o) {
         result = true;
      } else if (o instanceof StreetViewAnnotationData && Objects.equal(this.streetViewAnnotation, ((StreetViewAnnotationData)o).streetViewAnnotation)) {
         result = true;
      }

      return result;
   }

   public int hashCode() {
      return Arrays.hashCode(new Object[]{this.streetViewAnnotation});
   }

   public String toString() {
      return MoreObjects.toStringHelper(StreetViewAnnotationData.class).add("Proto", MicroProtoBufUtils.toString(this.streetViewAnnotation)).toString();
   }
}
