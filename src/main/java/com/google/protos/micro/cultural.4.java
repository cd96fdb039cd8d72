/*
 * Defines protocol-buffer micro message classes that each parse themselves from a
 * CodedInputStreamMicro, write themselves to a CodedOutputStreamMicro and compute their encoded
 * byte size. Each optional field has a private has-flag. mergeFrom sets the flag as it reads the
 * field, and writeTo and getSerializedSize emit or count a field only when its flag is set, so a
 * field never read or set is left out of the encoding. RequestHeader and the Resource messages
 * nest other messages by reference. getSerializedSize stores its total in cachedSize, which
 * getCachedSize reuses, so sizes should be recomputed after fields change and before writing.
 */
package com.google.protos.micro;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Declares no fields or methods of its own; its content is the nested message classes.
 */
public final class cultural extends MessageMicro {

  public static final class mobile extends MessageMicro {

    /**
     * Request header made of three optional sub-messages at fields 1, 2 and 3, all
     * length-delimited on the wire.
     */
    public static final class RequestHeader extends MessageMicro {
      /**
       * Presence flags decide what is written and counted; a non-null reference alone is not
       * enough.
       */
      private boolean hasApplication;
      private boolean hasAuthApp;
      private boolean hasDevice;
      private Device device_ = null;
      private Application application_ = null;
      private AndroidAuthApplicationRequest authApp_ = null;
      /**
       * -1 means the size has not been computed yet, since a real encoded size is zero or more.
       */
      private int cachedSize = -1;

      /**
       * Throws NullPointerException before changing any state, so hasDevice is never true with a
       * null device_; returns this so setters can be chained.
       */
      public final RequestHeader setDevice(Device value) {
        if (value == null) {
          throw new NullPointerException();
        }
        hasDevice = true;
        device_ = value;
        return this;
      }

      public final RequestHeader setApplication(Application value) {
        if (value == null) {
          throw new NullPointerException();
        }
        hasApplication = true;
        application_ = value;
        return this;
      }

      /**
       * Reads tags until the stream ends (tag 0) or skipField refuses a tag. A tag is the field
       * number shifted left three bits OR'd with the wire type, so 10 is field 1 length-delimited,
       * 18 is field 2 and 26 is field 3. A sub-message that appears twice replaces the earlier one
       * instead of merging into it. Unknown fields are skipped and not stored, so they disappear
       * when the message is written again.
       */
      @Override
      public final MessageMicro mergeFrom(CodedInputStreamMicro input)
          throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              // skipField returns false for an end-group tag, which ends this message when it is
              // being read as a group.
              if (!input.skipField(tag)) {
                return this;
              }
              break;
            case 10:
              Device subBuilder = new Device();
              input.readMessage(subBuilder);
              setDevice(subBuilder);
              break;
            case 18:
              Application subBuilder2 = new Application();
              input.readMessage(subBuilder2);
              setApplication(subBuilder2);
              break;
            // authApp has no setter, so the flag and field are set directly here; the parsed
            // sub-message is never null.
            case 26:
              AndroidAuthApplicationRequest subBuilder3 = new AndroidAuthApplicationRequest();
              input.readMessage(subBuilder3);
              hasAuthApp = true;
              authApp_ = subBuilder3;
              break;
          }
        }
      }

      /**
       * Writes fields in ascending field-number order. writeMessage prefixes each sub-message with
       * a length taken from the child's cached size, so getSerializedSize should run on this
       * header first to refresh the whole tree.
       */
      @Override
      public final void writeTo(CodedOutputStreamMicro output)
          throws IOException {
        if (hasDevice) {
          output.writeMessage(1, device_);
        }
        if (hasApplication) {
          output.writeMessage(2, application_);
        }
        if (hasAuthApp) {
          output.writeMessage(3, authApp_);
        }
      }

      /**
       * Computes the size only when no value is cached; after a field changes, this may return a
       * stale size until getSerializedSize is called again.
       */
      @Override
      public final int getCachedSize() {
        if (cachedSize < 0) {
          getSerializedSize();
        }
        return cachedSize;
      }

      /**
       * Adds tag, length prefix and body for each present sub-message. For example, a Device whose
       * body is 5 bytes costs 1 tag byte, 1 length byte and 5 body bytes, which is 7.
       * computeMessageSize also refreshes each child's own cached size.
       */
      @Override
      public final int getSerializedSize() {
        int size = 0;
        if (hasDevice) {
          size += CodedOutputStreamMicro.computeMessageSize(1, device_);
        }
        if (hasApplication) {
          size += CodedOutputStreamMicro.computeMessageSize(2, application_);
        }
        if (hasAuthApp) {
          size += CodedOutputStreamMicro.computeMessageSize(3, authApp_);
        }
        cachedSize = size;
        return size;
      }
    }

    /**
     * Message with no fields: parsing consumes and discards every field, and its encoding is
     * always empty.
     */
    public static final class ReportInvalidExhibitResponse extends MessageMicro {
      private int cachedSize = -1;

      @Override
      public final MessageMicro mergeFrom(
          CodedInputStreamMicro input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!input.skipField(tag)) {
                return this;
              }
              break;
          }
        }
      }

      @Override
      public final void writeTo(CodedOutputStreamMicro output)
          throws IOException {
      }

      @Override
      public final int getCachedSize() {
        if (cachedSize < 0) {
          cachedSize = 0;
        }
        return cachedSize;
      }

      /**
       * Always 0 because writeTo writes nothing.
       */
      @Override
      public final int getSerializedSize() {
        cachedSize = 0;
        return 0;
      }
    }

    public static final class Resource extends MessageMicro {

      /**
       * Static Street View payload: response code (field 1), a location sub-message (2), raw bytes
       * (3), a maximum age (4) and a 64-bit offline version (5).
       */
      public static final class StaticStreetView extends MessageMicro {
        /**
         * Public, but its presence flag is private, so assigning it directly does not get it
         * written or counted.
         */
        public int responseCode_ = 0;
        public boolean hasData;
        private boolean hasMaxAgeS;
        private boolean hasOfflineVersion;
        private boolean hasResponseCode;
        private boolean hasStreetViewLocation;
        private StreetViewLocation streetViewLocation_ = null;
        /**
         * Starts as the shared empty byte string rather than null, so reads before parsing return
         * zero bytes.
         */
        public ByteStringMicro data_ = ByteStringMicro.EMPTY;
        private int maxAgeS_ = 0;
        private long offlineVersion_ = 0L;
        private int cachedSize = -1;

        @Override
        public final MessageMicro mergeFrom(CodedInputStreamMicro input)
            throws IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                return this;
              default:
                if (!input.skipField(tag)) {
                  return this;
                }
                break;
              // Tag 8 is field 1 with varint wire type; readRawVarint32 keeps only the low 32 bits
              // of a longer varint.
              case 8:
                hasResponseCode = true;
                responseCode_ = input.readRawVarint32();
                break;
              case 18:
                StreetViewLocation subBuilder = new StreetViewLocation();
                input.readMessage(subBuilder);
                hasStreetViewLocation = true;
                streetViewLocation_ = subBuilder;
                break;
              // Tag 26 is field 3 length-delimited; a later occurrence overwrites the earlier
              // bytes.
              case 26:
                hasData = true;
                data_ = input.readBytes();
                break;
              case 32:
                hasMaxAgeS = true;
                maxAgeS_ = input.readRawVarint32();
                break;
              // Tag 40 is field 5 varint, read as a full 64-bit value.
              case 40:
                hasOfflineVersion = true;
                offlineVersion_ = input.readRawVarint64();
                break;
            }
          }
        }

        /**
         * Fields go out in field-number order to match the parse order. A negative int32 is
         * sign-extended and takes 10 bytes on the wire.
         */
        @Override
        public final void writeTo(CodedOutputStreamMicro output)
            throws IOException {
          if (hasResponseCode) {
            output.writeInt32(1, responseCode_);
          }
          if (hasStreetViewLocation) {
            output.writeMessage(2, streetViewLocation_);
          }
          if (hasData) {
            output.writeBytes(3, data_);
          }
          if (hasMaxAgeS) {
            output.writeInt32(4, maxAgeS_);
          }
          if (hasOfflineVersion) {
            output.writeInt64(5, offlineVersion_);
          }
        }

        @Override
        public final int getCachedSize() {
          if (cachedSize < 0) {
            getSerializedSize();
          }
          return cachedSize;
        }

        /**
         * Sums only fields whose flag is set. For example, response code 200 costs 1 tag byte plus
         * 2 varint bytes, which is 3, and a maximum age of 60 costs 1 plus 1, which is 2, for a
         * total of 5.
         */
        @Override
        public final int getSerializedSize() {
          int size = 0;
          if (hasResponseCode) {
            size += CodedOutputStreamMicro.computeInt32Size(1, responseCode_);
          }
          if (hasStreetViewLocation) {
            size += CodedOutputStreamMicro.computeMessageSize(2, streetViewLocation_);
          }
          if (hasData) {
            size += CodedOutputStreamMicro.computeBytesSize(3, data_);
          }
          if (hasMaxAgeS) {
            size += CodedOutputStreamMicro.computeInt32Size(4, maxAgeS_);
          }
          if (hasOfflineVersion) {
            size += CodedOutputStreamMicro.computeInt64Size(5, offlineVersion_);
          }
          cachedSize = size;
          return size;
        }
      }

      /**
       * Street View response with a response code, XML text, a repeated list of tiles, a zoom
       * level, a maximum age, an offline version and a panorama id at fields 1 to 7.
       */
      public static final class StreetView extends MessageMicro {
        public int responseCode_ = 0;
        private boolean hasMaxAgeS;
        private boolean hasOfflineVersion;
        private boolean hasPanoId;
        private boolean hasResponseCode;
        private boolean hasXml;
        private boolean hasZoomLevel;
        public String xml_ = "";
        /**
         * Starts as the shared immutable empty list, so adding to it directly throws
         * UnsupportedOperationException; mergeFrom swaps in an ArrayList before the first tile is
         * added.
         */
        public List<StreetViewTile> tile_ = Collections.emptyList();
        public int zoomLevel_ = 0;
        private int maxAgeS_ = 0;
        private long offlineVersion_ = 0L;
        private String panoId_ = "";
        private int cachedSize = -1;

        @Override
        public final MessageMicro mergeFrom(CodedInputStreamMicro input)
            throws IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                return this;
              default:
                if (!input.skipField(tag)) {
                  return this;
                }
                break;
              case 8:
                hasResponseCode = true;
                responseCode_ = input.readRawVarint32();
                break;
              case 18:
                hasXml = true;
                xml_ = input.readString();
                break;
              // Tag 26 is repeated field 3; each occurrence is parsed into a new tile and
              // appended, so tiles keep their wire order.
              case 26:
                StreetViewTile tileBuilder = new StreetViewTile();
                input.readMessage(tileBuilder);
                // Allocates the mutable list only when the first tile arrives, so a message with
                // no tiles allocates no list.
                if (tile_.isEmpty()) {
                  tile_ = new ArrayList<StreetViewTile>();
                }
                tile_.add(tileBuilder);
                break;
              // readInt32 reads the same varint encoding as readRawVarint32 in the sibling
              // messages, so the two are interchangeable on the wire.
              case 32:
                hasZoomLevel = true;
                zoomLevel_ = input.readInt32();
                break;
              case 40:
                hasMaxAgeS = true;
                maxAgeS_ = input.readInt32();
                break;
              case 48:
                hasOfflineVersion = true;
                offlineVersion_ = input.readInt64();
                break;
              // Tag 58 is field 7 with length-delimited wire type (7 shifted left three bits is
              // 56, plus 2).
              case 58:
                hasPanoId = true;
                panoId_ = input.readString();
                break;
            }
          }
        }

        @Override
        public final void writeTo(CodedOutputStreamMicro output)
            throws IOException {
          if (hasResponseCode) {
            output.writeInt32(1, responseCode_);
          }
          if (hasXml) {
            output.writeString(2, xml_);
          }
          // Writes each tile as its own field-3 entry in list order, with no presence flag; an
          // empty list writes nothing.
          for (StreetViewTile element : tile_) {
            output.writeMessage(3, element);
          }
          if (hasZoomLevel) {
            output.writeInt32(4, zoomLevel_);
          }
          if (hasMaxAgeS) {
            output.writeInt32(5, maxAgeS_);
          }
          if (hasOfflineVersion) {
            output.writeInt64(6, offlineVersion_);
          }
          if (hasPanoId) {
            output.writeString(7, panoId_);
          }
        }

        @Override
        public final int getCachedSize() {
          if (cachedSize < 0) {
            getSerializedSize();
          }
          return cachedSize;
        }

        /**
         * Each tile adds its tag, length prefix and body. For example, two tiles with 10-byte
         * bodies cost 1 + 1 + 10 = 12 each, which is 24 in total. Computing each tile's size also
         * refreshes that tile's cache before writeTo needs it.
         */
        @Override
        public final int getSerializedSize() {
          int size = 0;
          if (hasResponseCode) {
            size += CodedOutputStreamMicro.computeInt32Size(1, responseCode_);
          }
          if (hasXml) {
            size += CodedOutputStreamMicro.computeStringSize(2, xml_);
          }
          for (StreetViewTile element : tile_) {
            size += CodedOutputStreamMicro.computeMessageSize(3, element);
          }
          if (hasZoomLevel) {
            size += CodedOutputStreamMicro.computeInt32Size(4, zoomLevel_);
          }
          if (hasMaxAgeS) {
            size += CodedOutputStreamMicro.computeInt32Size(5, maxAgeS_);
          }
          if (hasOfflineVersion) {
            size += CodedOutputStreamMicro.computeInt64Size(6, offlineVersion_);
          }
          if (hasPanoId) {
            size += CodedOutputStreamMicro.computeStringSize(7, panoId_);
          }
          cachedSize = size;
          return size;
        }

        /**
         * One tile with X and Y coordinates (fields 1 and 2, varint) and its bytes (field 3).
         */
        public static final class StreetViewTile extends MessageMicro {
          /**
           * tileX_ and tileY_ are public but have private flags, so direct assignment alone does
           * not make them appear in the output.
           */
          public int tileX_ = 0;
          public int tileY_ = 0;
          private boolean hasData;
          private boolean hasTileX;
          private boolean hasTileY;
          public ByteStringMicro data_ = ByteStringMicro.EMPTY;
          private int cachedSize = -1;

          @Override
          public final MessageMicro mergeFrom(CodedInputStreamMicro input)
              throws IOException {
            while (true) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  return this;
                default:
                  if (!input.skipField(tag)) {
                    return this;
                  }
                  break;
                case 8:
                  hasTileX = true;
                  tileX_ = input.readRawVarint32();
                  break;
                // Tag 16 is field 2 with varint wire type.
                case 16:
                  hasTileY = true;
                  tileY_ = input.readRawVarint32();
                  break;
                case 26:
                  hasData = true;
                  data_ = input.readBytes();
                  break;
              }
            }
          }

          /**
           * A tile with no flags set encodes to zero bytes, and getSerializedSize returns 0 for
           * it.
           */
          @Override
          public final void writeTo(CodedOutputStreamMicro output)
              throws IOException {
            if (hasTileX) {
              output.writeInt32(1, tileX_);
            }
            if (hasTileY) {
              output.writeInt32(2, tileY_);
            }
            if (hasData) {
              output.writeBytes(3, data_);
            }
          }

          @Override
          public final int getCachedSize() {
            if (cachedSize < 0) {
              getSerializedSize();
            }
            return cachedSize;
          }

          @Override
          public final int getSerializedSize() {
            int size = 0;
            if (hasTileX) {
              size += CodedOutputStreamMicro.computeInt32Size(1, tileX_);
            }
            if (hasTileY) {
              size += CodedOutputStreamMicro.computeInt32Size(2, tileY_);
            }
            if (hasData) {
              size += CodedOutputStreamMicro.computeBytesSize(3, data_);
            }
            cachedSize = size;
            return size;
          }
        }
      }

      /**
       * Image resource: response code (field 1), asset id (field 2) and image bytes (field 3).
       */
      public static final class Image extends MessageMicro {
        public int responseCode_ = 0;
        /**
         * hasData is public, so callers can test for image bytes; setting data_ directly without
         * also setting hasData leaves the bytes out of the encoding.
         */
        public boolean hasData;
        private boolean hasAssetId;
        public ByteStringMicro data_ = ByteStringMicro.EMPTY;
        private boolean hasResponseCode;
        private String assetId_ = "";
        private int cachedSize = -1;

        @Override
        public final MessageMicro mergeFrom(CodedInputStreamMicro input)
            throws IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                return this;
              default:
                if (!input.skipField(tag)) {
                  return this;
                }
                break;
              case 8:
                hasResponseCode = true;
                responseCode_ = input.readRawVarint32();
                break;
              // Tag 18 is field 2 length-delimited, read as a string.
              case 18:
                hasAssetId = true;
                assetId_ = input.readString();
                break;
              case 26:
                hasData = true;
                data_ = input.readBytes();
                break;
            }
          }
        }

        @Override
        public final void writeTo(CodedOutputStreamMicro output)
            throws IOException {
          if (hasResponseCode) {
            output.writeInt32(1, responseCode_);
          }
          if (hasAssetId) {
            output.writeString(2, assetId_);
          }
          if (hasData) {
            output.writeBytes(3, data_);
          }
        }

        @Override
        public final int getCachedSize() {
          if (cachedSize < 0) {
            getSerializedSize();
          }
          return cachedSize;
        }

        /**
         * An asset id of three ASCII characters costs 1 tag byte, 1 length byte and 3 bytes, which
         * is 5.
         */
        @Override
        public final int getSerializedSize() {
          int size = 0;
          if (hasResponseCode) {
            size += CodedOutputStreamMicro.computeInt32Size(1, responseCode_);
          }
          if (hasAssetId) {
            size += CodedOutputStreamMicro.computeStringSize(2, assetId_);
          }
          if (hasData) {
            size += CodedOutputStreamMicro.computeBytesSize(3, data_);
          }
          cachedSize = size;
          return size;
        }
      }

      /**
       * Microscope image resource. Unlike Image, it has a zoom sub-message at field 3 and moves
       * the bytes to field 4, so the two messages' encodings are not interchangeable.
       */
      public static final class MicroscopeImage extends MessageMicro {
        private boolean hasAssetId;
        public boolean hasData;
        private boolean hasMicroscopeZoom;
        private boolean hasResponseCode;
        public int responseCode_ = 0;
        private String assetId_ = "";
        private MicroscopeZoom microscopeZoom_ = null;
        public ByteStringMicro data_ = ByteStringMicro.EMPTY;
        private int cachedSize = -1;

        @Override
        public final MessageMicro mergeFrom(CodedInputStreamMicro input)
            throws IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                return this;
              default:
                if (!input.skipField(tag)) {
                  return this;
                }
                break;
              case 8:
                hasResponseCode = true;
                responseCode_ = input.readRawVarint32();
                break;
              case 18:
                hasAssetId = true;
                assetId_ = input.readString();
                break;
              // A second zoom sub-message replaces the first rather than merging into it.
              case 26:
                MicroscopeZoom subBuilder = new MicroscopeZoom();
                input.readMessage(subBuilder);
                hasMicroscopeZoom = true;
                microscopeZoom_ = subBuilder;
                break;
              // Tag 34 is field 4 length-delimited (4 shifted left three bits is 32, plus 2).
              case 34:
                hasData = true;
                data_ = input.readBytes();
                break;
            }
          }
        }

        @Override
        public final void writeTo(CodedOutputStreamMicro output)
            throws IOException {
          if (hasResponseCode) {
            output.writeInt32(1, responseCode_);
          }
          if (hasAssetId) {
            output.writeString(2, assetId_);
          }
          if (hasMicroscopeZoom) {
            output.writeMessage(3, microscopeZoom_);
          }
          if (hasData) {
            output.writeBytes(4, data_);
          }
        }

        @Override
        public final int getCachedSize() {
          if (cachedSize < 0) {
            getSerializedSize();
          }
          return cachedSize;
        }

        /**
         * Counts the zoom sub-message with its own length prefix, which also refreshes its cached
         * size for writeTo.
         */
        @Override
        public final int getSerializedSize() {
          int size = 0;
          if (hasResponseCode) {
            size += CodedOutputStreamMicro.computeInt32Size(1, responseCode_);
          }
          if (hasAssetId) {
            size += CodedOutputStreamMicro.computeStringSize(2, assetId_);
          }
          if (hasMicroscopeZoom) {
            size += CodedOutputStreamMicro.computeMessageSize(3, microscopeZoom_);
          }
          if (hasData) {
            size += CodedOutputStreamMicro.computeBytesSize(4, data_);
          }
          cachedSize = size;
          return size;
        }
      }

      /**
       * Audio resource: response code (field 1), string id (field 2) and audio bytes (field 3),
       * with the same layout as Image.
       */
      public static final class Audio extends MessageMicro {
        public int responseCode_ = 0;
        public boolean hasData;
        private boolean hasId;
        private boolean hasResponseCode;
        /**
         * id_ is public while hasId is private, so an id assigned directly is neither written nor
         * counted.
         */
        public String id_ = "";
        public ByteStringMicro data_ = ByteStringMicro.EMPTY;
        private int cachedSize = -1;

        @Override
        public final MessageMicro mergeFrom(CodedInputStreamMicro input)
            throws IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                return this;
              default:
                if (!input.skipField(tag)) {
                  return this;
                }
                break;
              case 8:
                hasResponseCode = true;
                responseCode_ = input.readRawVarint32();
                break;
              case 18:
                hasId = true;
                id_ = input.readString();
                break;
              case 26:
                hasData = true;
                data_ = input.readBytes();
                break;
            }
          }
        }

        /**
         * Empty bytes with hasData set are still written, as a tag followed by a zero length.
         */
        @Override
        public final void writeTo(CodedOutputStreamMicro output)
            throws IOException {
          if (hasResponseCode) {
            output.writeInt32(1, responseCode_);
          }
          if (hasId) {
            output.writeString(2, id_);
          }
          if (hasData) {
            output.writeBytes(3, data_);
          }
        }

        @Override
        public final int getCachedSize() {
          if (cachedSize < 0) {
            getSerializedSize();
          }
          return cachedSize;
        }

        @Override
        public final int getSerializedSize() {
          int size = 0;
          if (hasResponseCode) {
            size += CodedOutputStreamMicro.computeInt32Size(1, responseCode_);
          }
          if (hasId) {
            size += CodedOutputStreamMicro.computeStringSize(2, id_);
          }
          if (hasData) {
            size += CodedOutputStreamMicro.computeBytesSize(3, data_);
          }
          cachedSize = size;
          return size;
        }
      }
    }
  }
}
