/*
 * Moves micro protobuf messages through Android Parcels as a length-prefixed serialized byte
 * array. write and read must mirror each other, and createParcelableWrapper, also exposed as a
 * Guava Function, adapts a message to Parcelable by delegating to write.
 */
package com.google.android.apps.cultural.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.common.base.Function;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

public final class Parcelables {
    public static final Function<MessageMicro, Parcelable> CREATE_PARCELABLE_WRAPPER_FUNCTION = new Function() {
        @Override
        public final Object apply(Object obj) {
            return Parcelables.createParcelableWrapper((MessageMicro) obj);
        }
    };

    /**
     * Writes the byte count first so read can size its buffer before calling readByteArray.
     */
    public static final void write(Parcel parcel, MessageMicro messageMicro) {
        byte[] byteArray = messageMicro.toByteArray();
        parcel.writeInt(byteArray.length);
        parcel.writeByteArray(byteArray);
    }

    /**
     * Merges the bytes into the given message rather than replacing it, so passing a non-empty
     * message combines fields. It returns that same instance, or null after logging when parsing
     * fails.
     */
    public static <T extends MessageMicro> T read(Parcel parcel, T message) {
        int length = parcel.readInt();
        byte[] bytes = new byte[length];
        parcel.readByteArray(bytes);
        try {
            message.mergeFrom(bytes);
            return message;
        } catch (InvalidProtocolBufferMicroException e) {
            String className = String.valueOf(message.getClass().getName());
            Log.e("ci.Parcelables", className.length() != 0 ? "Error in parsing proto ".concat(className) : new String("Error in parsing proto "), e);
            return null;
        }
    }

    /**
     * The wrapper keeps a reference to the message and serializes it each time writeToParcel runs,
     * so later changes to the message are included.
     */
    public static final Parcelable createParcelableWrapper(final MessageMicro messageMicro) {
        return new Parcelable() {
            @Override
            public final int describeContents() {
                return 0;
            }

            @Override
            public final void writeToParcel(Parcel parcel, int flags) {
                Parcelables.write(parcel, messageMicro);
            }
        };
    }
}
