/*
 * Identifies a beacon by an integer type code and the raw id bytes, and parcels them as the type,
 * the byte count, then the bytes, which the creator reads back in that order.
 */
package com.google.android.libraries.location.beacon.shared;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Preconditions;

import java.util.Arrays;

public final class BeaconId implements Parcelable {
   public static final Creator<BeaconId> CREATOR = new Creator() {
      public final Object createFromParcel(Parcel parcel) {
         int type = parcel.readInt();
         byte[] id = new byte[parcel.readInt()];
         parcel.readByteArray(id);
         return new BeaconId(type, id);
      }

      public final Object[] newArray(int size) {
         return new BeaconId[size];
      }
   };
   private int type;
   private byte[] value;

   public BeaconId(int type, byte[] id) {
      this.type = type;
      this.value = Preconditions.checkNotNull(id);
   }

   public final int describeContents() {
      return 0;
   }

   public final boolean equals(Object obj) {
      boolean result = true;
      if (this != obj) {
         if (obj != null && this.getClass() == obj.getClass()) {
            BeaconId other = (BeaconId)obj;
            // The id bytes compare by content, and hashCode likewise hashes their contents, so
            // equals and hashCode agree.
            if (this.type != other.type || !Arrays.equals(this.value, other.value)) {
               result = false;
            }
         } else {
            result = false;
         }
      }

      return result;
   }

   public final int hashCode() {
      return Arrays.hashCode(new Object[]{this.type, Arrays.hashCode(this.value)});
   }

   public final void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(this.type);
      dest.writeInt(this.value.length);
      dest.writeByteArray(this.value);
   }

   public final String toString() {
      String typeName;
      // Maps the type code to a label; codes 3, 100 and 101 share one label, and any other code
      // gives a null label that prints as the text null.
      switch (this.type) {
      case 1:
         typeName = "ibeacon";
         break;
      case 2:
         typeName = "gbeacon";
         break;
      case 3:
      case 100:
      case 101:
         typeName = "gbeaconv3Stable";
         break;
      case 4:
         typeName = "gbeaconv3Ephemeral";
         break;
      case 5:
         typeName = "altbeacon";
         break;
      default:
         typeName = null;
         break;
      }

      // For example, type 5 with bytes 0x0a and 0xff prints altbeacon:0x0aff, and an empty id
      // prints altbeacon:0x.
      return String.valueOf(typeName) + ":" + String.valueOf(BeaconUtils.bytesToPrefixedHex(this.value));
   }
}
