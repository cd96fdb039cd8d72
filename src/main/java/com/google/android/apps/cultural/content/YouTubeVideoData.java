/*
 * Carries a YouTube video's id, title and length in seconds between Android components as a
 * Parcelable. Fields are written as id, title, length, and the parcel constructor reads them back
 * in that same order through the three-argument constructor.
 */
package com.google.android.apps.cultural.content;

import android.os.Parcel;
import android.os.Parcelable;

public final class YouTubeVideoData implements Parcelable {
   public static final Creator<YouTubeVideoData> CREATOR = new Creator<YouTubeVideoData>() {
      public final YouTubeVideoData createFromParcel(Parcel parcel) {
         return new YouTubeVideoData(parcel);
      }

      public final YouTubeVideoData[] newArray(int size) {
         return new YouTubeVideoData[size];
      }
   };
   public final String id;
   public final double lengthSeconds;
   public final String title;

   /**
    * Id-only form: the title stays null and the length 0.0.
    */
   public YouTubeVideoData(String id) {
      this.id = id;
      this.title = null;
      this.lengthSeconds = 0.0D;
   }

   public YouTubeVideoData(String id, String title, double lengthSeconds) {
      this.id = id;
      this.title = title;
      this.lengthSeconds = lengthSeconds;
   }

   public YouTubeVideoData(Parcel source) {
      // Java evaluates the arguments left to right, so the reads line up with writeToParcel's
      // order.
      this(source.readString(), source.readString(), source.readDouble());
   }

   public final int describeContents() {
      return 0;
   }

   public final void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.id);
      dest.writeString(this.title);
      dest.writeDouble(this.lengthSeconds);
   }
}
