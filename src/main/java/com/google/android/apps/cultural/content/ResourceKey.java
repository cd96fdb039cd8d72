/*
 * Identifies content either by exhibit id and hash, by asset id alone, or by all three, and
 * carries that key between Android components as a Parcelable. The three constructors decide which
 * fields may be null. writeToParcel writes exhibitId, exhibitHash and assetId in that order, and
 * CREATOR reads them back in the same order, picking a constructor from which values came back
 * null. Equality and hashing use only exhibitId and assetId, so two keys that differ only in their
 * hash compare equal.
 */
package com.google.android.apps.cultural.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import java.util.Arrays;

public class ResourceKey implements Parcelable {
   public static final Creator<ResourceKey> CREATOR = new Creator<ResourceKey>() {
      public final ResourceKey createFromParcel(Parcel parcel) {
         String exhibitId = parcel.readString();
         String exhibitHash = parcel.readString();
         String assetId = parcel.readString();
         // A null exhibitId means the key was built from an asset id alone; otherwise a null
         // assetId selects the exhibit-only form, e.g. exhibitId "e", hash "h", assetId null
         // rebuilds new ResourceKey("e", "h").
         if (exhibitId == null) {
            return new ResourceKey(assetId);
         } else {
            return assetId == null ? new ResourceKey(exhibitId, exhibitHash) : new ResourceKey(exhibitId, exhibitHash, assetId);
         }
      }

      public final ResourceKey[] newArray(int size) {
         return new ResourceKey[size];
      }
   };
   public final String exhibitHash;
   public final String exhibitId;
   private final String assetId;

   /**
    * Exhibit-level key: nothing is null-checked and assetId stays null, so getAssetId throws on
    * such a key.
    */
   public ResourceKey(String exhibitId, String exhibitHash) {
      this.exhibitId = exhibitId;
      this.exhibitHash = exhibitHash;
      this.assetId = null;
   }

   public ResourceKey(String exhibitId, String exhibitHash, String assetId) {
      this.exhibitId = Preconditions.checkNotNull(exhibitId);
      this.exhibitHash = Preconditions.checkNotNull(exhibitHash);
      this.assetId = Preconditions.checkNotNull(assetId);
   }

   public ResourceKey(String assetId) {
      this.exhibitId = null;
      this.exhibitHash = null;
      this.assetId = Preconditions.checkNotNull(assetId);
   }

   /**
    * Fails with NullPointerException on an exhibit-only key rather than returning null.
    */
   public final String getAssetId() {
      Preconditions.checkNotNull(this.assetId);
      return this.assetId;
   }

   public boolean equals(Object o) {
      boolean result = true;
      if (this != o) {
         if (!(o instanceof ResourceKey)) {
            result = false;
         } else {
            ResourceKey otherKey = (ResourceKey)o;
            // exhibitHash is left out here and in hashCode alike, which keeps equal keys hashing
            // the same.
            result = Objects.equal(this.exhibitId, otherKey.exhibitId) && Objects.equal(this.assetId, otherKey.assetId);
         }
      }

      return result;
   }

   public int hashCode() {
      return Arrays.hashCode(new Object[]{this.exhibitId, this.assetId});
   }

   public String toString() {
      return MoreObjects.toStringHelper(this.getClass()).add("exhibitId", this.exhibitId).add("exhibitHash", this.exhibitHash).add("assetId", this.assetId).toString();
   }

   public int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.exhibitId);
      dest.writeString(this.exhibitHash);
      dest.writeString(this.assetId);
   }
}
