/*
 * Holds the title HTML and URL used to share an item, plus a flag saying whether the item is a
 * whole exhibit, and passes them between components as a Parcelable. Both public constructors go
 * through the metadata constructor, which pulls the title and the sharing URL override out of the
 * metadata; the Exhibit form uses the exhibit's metadata and sets the flag. The parcel order is
 * title, url, flag on both write and read. Equality and hashing ignore the flag.
 */
package com.google.android.apps.cultural.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.cultural.imported.GoogleSchema;
import com.google.android.apps.cultural.util.PropertyUtil;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.protos.micro.cultural;

import java.util.Arrays;

public final class ShareData implements Parcelable {
   public static final Creator<ShareData> CREATOR = new Creator<ShareData>() {
      public final ShareData createFromParcel(Parcel parcel) {
         return new ShareData(parcel);
      }

      public final ShareData[] newArray(int size) {
         return new ShareData[size];
      }
   };
   public final boolean sharingExhibit;
   public final String titleHtml;
   public final String url;

   private ShareData(String titleHtml, String url, boolean sharingExhibit) {
      this.titleHtml = titleHtml;
      this.url = url;
      this.sharingExhibit = sharingExhibit;
   }

   private ShareData(cultural.Metadata metadata, boolean sharingExhibit) {
      // The title uses the same property key as SectionData.getTitleHtml, and the URL is whatever
      // getIdentifier returns for the sharing override key, which in turn decides
      // isSharingPossible.
      this(PropertyUtil.getTextHtml(metadata, 3274819640417427471L).toString(), PropertyUtil.getIdentifier(metadata, GoogleSchema.SHARING_URL_OVERRIDE_HASH), sharingExhibit);
   }

   public ShareData(cultural.Metadata metadata) {
      this(metadata, false);
   }

   public ShareData(cultural.Exhibit exhibit) {
      this(Preconditions.checkNotNull(exhibit).metadata_, true);
   }

   ShareData(Parcel source) {
      this.titleHtml = source.readString();
      this.url = source.readString();
      boolean exhibitFlag;
      // The flag travels as an int: any nonzero value reads as true, matching the 1 or 0 that
      // writeToParcel writes.
      if (source.readInt() != 0) {
         exhibitFlag = true;
      } else {
         exhibitFlag = false;
      }

      this.sharingExhibit = exhibitFlag;
   }

   public final boolean isSharingPossible() {
      // XOR with true negates the check: a null or empty URL gives false, and any non-empty URL
      // gives true.
      return true ^ Strings.isNullOrEmpty(this.url);
   }

   public final boolean equals(Object o) {
      boolean result = true;
      if (o != this) {
         if (!(o instanceof ShareData)) {
            result = false;
         } else {
            ShareData other = (ShareData)o;
            result = Objects.equal(this.titleHtml, other.titleHtml) && Objects.equal(this.url, other.url);
         }
      }

      return result;
   }

   public final int hashCode() {
      return Arrays.hashCode(new Object[]{this.titleHtml, this.url});
   }

   public final int describeContents() {
      return 0;
   }

   public final void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.titleHtml);
      dest.writeString(this.url);
      byte exhibitFlag;
      if (this.sharingExhibit) {
         exhibitFlag = 1;
      } else {
         exhibitFlag = 0;
      }

      dest.writeInt(exhibitFlag);
   }
}
