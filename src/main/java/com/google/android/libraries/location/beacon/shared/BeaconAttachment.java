/*
 * Models a piece of data attached to a beacon: the beacon's id, a type string with an optional
 * namespace, and a raw byte payload. The id, the type and the payload must all be non-null; only
 * the namespace may be null. Instances travel between Android components as parcels, and the write
 * and read sides must keep the same field order: beacon id, then a namespace-present flag byte
 * with the namespace, then the type, then the payload length and bytes. Equality and hashing
 * compare the payload by content.
 */
package com.google.android.libraries.location.beacon.shared;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import java.util.Arrays;

public final class BeaconAttachment implements Parcelable {
   public static final Creator<BeaconAttachment> CREATOR = new Creator() {
      public final Object createFromParcel(Parcel parcel) {
         // The beacon id is read first, through its own creator, because writeToParcel writes it
         // first; the bytes after it must match the nested type's layout.
         BeaconId id = BeaconId.CREATOR.createFromParcel(parcel);
         BeaconAttachment.NamespacedType type = BeaconAttachment.NamespacedType.CREATOR.createFromParcel(parcel);
         // The length written before the payload sizes the buffer, so the array handed to
         // readByteArray matches the length that call reads back from the parcel.
         int length = parcel.readInt();
         byte[] payload = new byte[length];
         parcel.readByteArray(payload);
         return new BeaconAttachment(id, type, payload);
      }

      public final Object[] newArray(int size) {
         return new BeaconAttachment[size];
      }
   };
   private BeaconId beaconId;
   private NamespacedType namespacedType;
   private byte[] payload;

   /**
    * A null id, type or payload throws NullPointerException here; the namespace inside the type
    * may still be null.
    */
   public BeaconAttachment(BeaconId beaconId, NamespacedType namespacedType, byte[] payload) {
      this.beaconId = Preconditions.checkNotNull(beaconId);
      this.namespacedType = Preconditions.checkNotNull(namespacedType);
      String type = namespacedType.type;
      this.payload = Preconditions.checkNotNull(payload);
   }

   public final Object clone() throws CloneNotSupportedException {
      return new BeaconAttachment(this.beaconId, this.namespacedType, this.payload);
   }

   public final int describeContents() {
      return 0;
   }

   public final boolean equals(Object obj) {
      boolean result = true;
      if (this != obj) {
         if (obj != null && this.getClass() == obj.getClass()) {
            BeaconAttachment other = (BeaconAttachment)obj;
            if (!this.beaconId.equals(other.beaconId) || !this.namespacedType.equals(other.namespacedType) || !Arrays.equals(this.payload, other.payload)) {
               result = false;
            }
         } else {
            result = false;
         }
      }

      return result;
   }

   public final int hashCode() {
      // The payload's content hash is taken first, so equal arrays held by different objects hash
      // alike, matching Arrays.equals in equals.
      return Arrays.hashCode(new Object[]{this.beaconId, this.namespacedType, Arrays.hashCode(this.payload)});
   }

   public final void writeToParcel(Parcel dest, int flags) {
      this.beaconId.writeToParcel(dest, flags);
      // Writes the same layout as NamespacedType.writeToParcel inline, so the creator can read it
      // back with NamespacedType.CREATOR; changing one without the other misaligns every later
      // field.
      NamespacedType type = this.namespacedType;
      if (type.namespace == null) {
         dest.writeByte((byte)0);
      } else {
         dest.writeByte((byte)1);
         dest.writeString(type.namespace);
      }

      dest.writeString(type.type);
      dest.writeInt(this.payload.length);
      dest.writeByteArray(this.payload);
   }

   /**
    * Pairs a namespace, which may be null, with a type string; in a parcel a null namespace is
    * marked by a flag byte of 0 and nothing else is written for it.
    */
   public static final class NamespacedType implements Parcelable {
      public static final Creator<BeaconAttachment.NamespacedType> CREATOR = new Creator() {
         public final Object createFromParcel(Parcel parcel) {
            String namespace;
            if (parcel.readByte() != 0) {
               namespace = parcel.readString();
            } else {
               namespace = null;
            }

            return new BeaconAttachment.NamespacedType(namespace, parcel.readString());
         }

         public final Object[] newArray(int size) {
            return new BeaconAttachment.NamespacedType[size];
         }
      };
      public final String namespace;
      public final String type;

      public NamespacedType(String namespace, String type) {
         this.namespace = namespace;
         this.type = type;
      }

      public final int describeContents() {
         return 0;
      }

      public final boolean equals(Object obj) {
         boolean result = true;
         if (this != obj) {
            if (obj != null && this.getClass() == obj.getClass()) {
               BeaconAttachment.NamespacedType other = (BeaconAttachment.NamespacedType)obj;
               // Objects.equal treats two null namespaces as equal, so a type without a namespace
               // matches another without one.
               if (!Objects.equal(this.namespace, other.namespace) || !Objects.equal(this.type, other.type)) {
                  result = false;
               }
            } else {
               result = false;
            }
         }

         return result;
      }

      public final int hashCode() {
         return Arrays.hashCode(new Object[]{this.namespace, this.type});
      }

      public final void writeToParcel(Parcel dest, int flags) {
         if (this.namespace == null) {
            dest.writeByte((byte)0);
         } else {
            dest.writeByte((byte)1);
            dest.writeString(this.namespace);
         }

         dest.writeString(this.type);
      }
   }
}
