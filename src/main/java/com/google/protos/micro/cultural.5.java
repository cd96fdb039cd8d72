/*
 * Defines wire-format messages that read themselves from a protobuf micro input stream, write
 * themselves back out and report their encoded size. Each mergeFrom loops over tags until readTag
 * yields 0. It stores each known field, sets that field's has-flag and skips any unknown field.
 * writeTo and getSerializedSize handle only fields whose has-flag is set, in ascending
 * field-number order. getSerializedSize also stores its total in cachedSize. MobileResponse wraps
 * a ResponseHeader and a ResponseBody, and the body nests the other responses, so sizes must be
 * computed before writing for the nested length prefixes to come out right.
 */
package com.google.protos.micro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * Has no fields of its own; it and mobile only enclose the message classes below.
 */
public final class cultural extends MessageMicro {
  public static final class mobile extends MessageMicro {
    /**
     * Carries no fields: parsing consumes and discards every field it meets, and its encoded size
     * is always 0.
     */
    public static final class ReportInvalidExhibitResponse extends MessageMicro {
      /**
       * A value of -1 means no size has been computed yet; any computed size is 0 or more, so the
       * negative check in getCachedSize tells the two apart.
       */
      private int cachedSize = -1;

      @Override public final MessageMicro mergeFrom(CodedInputStreamMicro input)
          throws IOException {
        // readTag returns 0 at the end of the input or of the enclosing length-limited region,
        // which ends the loop normally.
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              // When skipField reports false, parsing stops and returns the message as read so far
              // instead of reading further tags.
              if (!input.skipField(tag)) {
                return this;
              }
              break;
          }
        }
      }

      /**
       * Writes no bytes, which matches the size of 0 reported below.
       */
      @Override public final void writeTo(CodedOutputStreamMicro output) throws IOException {
      }

      /**
       * Computes the size lazily on first use. Later calls return the stored value until
       * getSerializedSize runs again.
       */
      @Override public final int getCachedSize() {
        if (cachedSize < 0) {
          getSerializedSize();
        }
        return cachedSize;
      }

      /**
       * Always 0, because the message has no fields to encode.
       */
      @Override public final int getSerializedSize() {
        int size = 0;
        cachedSize = size;
        return size;
      }
    }

    /**
     * Has the same shape as ReportInvalidExhibitResponse: no fields, every incoming field skipped,
     * and an encoded size of 0.
     */
    public static final class LogResponse extends MessageMicro {
      private int cachedSize = -1;

      @Override public final MessageMicro mergeFrom(CodedInputStreamMicro input)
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
          }
        }
      }

      @Override public final void writeTo(CodedOutputStreamMicro output) throws IOException {
      }

      @Override public final int getCachedSize() {
        if (cachedSize < 0) {
          getSerializedSize();
        }
        return cachedSize;
      }

      @Override public final int getSerializedSize() {
        int size = 0;
        cachedSize = size;
        return size;
      }
    }

    /**
     * Holds three optional strings as fields 1 to 3. Each is encoded as a length-delimited field
     * only when its has-flag is set.
     */
    public static final class ReportInvalidExhibitRequest extends MessageMicro {
      /**
       * Presence is tracked apart from the value, so an empty string whose flag is set is still
       * written, and a non-empty one whose flag is clear is not.
       */
      private boolean hasExhibitId;
      private String exhibitId_ = "";

      private boolean hasExhibitHash;
      private String exhibitHash_ = "";

      private boolean hasMessage;
      private String message_ = "";

      private int cachedSize = -1;

      @Override public final MessageMicro mergeFrom(CodedInputStreamMicro input)
          throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            // Tag 10 is field 1 shifted left three bits with wire type 2 (length-delimited); tags
            // 18 and 26 are fields 2 and 3 in the same way.
            case 10: {
              String value = input.readString();
              hasExhibitId = true;
              // If field 1 appears more than once in the input, each read overwrites the last, so
              // the final occurrence wins.
              exhibitId_ = value;
              break;
            }
            case 18: {
              String value = input.readString();
              hasExhibitHash = true;
              exhibitHash_ = value;
              break;
            }
            case 26: {
              String value = input.readString();
              hasMessage = true;
              message_ = value;
              break;
            }
            default: {
              if (!input.skipField(tag)) {
                return this;
              }
              break;
            }
          }
        }
      }

      /**
       * Emits fields in the same order and under the same has-flags as getSerializedSize, so the
       * byte count written equals the size it reports.
       */
      @Override public final void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasExhibitId) {
          output.writeString(1, exhibitId_);
        }
        if (hasExhibitHash) {
          output.writeString(2, exhibitHash_);
        }
        if (hasMessage) {
          output.writeString(3, message_);
        }
      }

      @Override public final int getCachedSize() {
        if (cachedSize < 0) {
          getSerializedSize();
        }
        return cachedSize;
      }

      /**
       * Each string adds one tag byte, a varint length and the UTF-8 bytes; for example, "abc" in
       * field 1 adds 1 + 1 + 3 = 5.
       */
      @Override public final int getSerializedSize() {
        int size = 0;
        if (hasExhibitId) {
          size += CodedOutputStreamMicro.computeStringSize(1, exhibitId_);
        }
        if (hasExhibitHash) {
          size += CodedOutputStreamMicro.computeStringSize(2, exhibitHash_);
        }
        if (hasMessage) {
          size += CodedOutputStreamMicro.computeStringSize(3, message_);
        }
        cachedSize = size;
        return size;
      }
    }

    /**
     * Holds five optional int32 values as fields 1 to 5, all varint-encoded.
     */
    public static final class PyramidLevel extends MessageMicro {
      private boolean hasNumTilesX;
      /**
       * This value is public but its flag is private. Assigning it directly leaves hasNumTilesX
       * false, so only a parsed value is written or sized; the same holds for numTilesY_,
       * emptyPelsX_ and emptyPelsY_.
       */
      public int numTilesX_ = 0;

      private boolean hasNumTilesY;
      public int numTilesY_ = 0;

      private boolean hasInverseScale;
      private int inverseScale_ = 0;

      private boolean hasEmptyPelsX;
      public int emptyPelsX_ = 0;

      private boolean hasEmptyPelsY;
      public int emptyPelsY_ = 0;

      private int cachedSize = -1;

      @Override public final MessageMicro mergeFrom(CodedInputStreamMicro input)
          throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            // Tags 8, 16, 24, 32 and 40 are fields 1 to 5 with wire type 0 (varint).
            case 8: {
              // readRawVarint32 keeps the low 32 bits of the varint, so a negative int32 that
              // writeInt32 wrote as a ten-byte varint reads back as the same value.
              int value = input.readRawVarint32();
              hasNumTilesX = true;
              numTilesX_ = value;
              break;
            }
            case 16: {
              int value = input.readRawVarint32();
              hasNumTilesY = true;
              numTilesY_ = value;
              break;
            }
            case 24: {
              int value = input.readRawVarint32();
              hasInverseScale = true;
              inverseScale_ = value;
              break;
            }
            case 32: {
              int value = input.readRawVarint32();
              hasEmptyPelsX = true;
              emptyPelsX_ = value;
              break;
            }
            case 40: {
              int value = input.readRawVarint32();
              hasEmptyPelsY = true;
              emptyPelsY_ = value;
              break;
            }
            default: {
              if (!input.skipField(tag)) {
                return this;
              }
              break;
            }
          }
        }
      }

      @Override public final void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasNumTilesX) {
          output.writeInt32(1, numTilesX_);
        }
        if (hasNumTilesY) {
          output.writeInt32(2, numTilesY_);
        }
        if (hasInverseScale) {
          output.writeInt32(3, inverseScale_);
        }
        if (hasEmptyPelsX) {
          output.writeInt32(4, emptyPelsX_);
        }
        if (hasEmptyPelsY) {
          output.writeInt32(5, emptyPelsY_);
        }
      }

      @Override public final int getCachedSize() {
        if (cachedSize < 0) {
          getSerializedSize();
        }
        return cachedSize;
      }

      /**
       * computeInt32Size counts one tag byte plus the varint length. For example, 300 in field 1
       * gives 1 + 2 = 3 bytes, while any negative value takes 1 + 10 = 11.
       */
      @Override public final int getSerializedSize() {
        int size = 0;
        if (hasNumTilesX) {
          size += CodedOutputStreamMicro.computeInt32Size(1, numTilesX_);
        }
        if (hasNumTilesY) {
          size += CodedOutputStreamMicro.computeInt32Size(2, numTilesY_);
        }
        if (hasInverseScale) {
          size += CodedOutputStreamMicro.computeInt32Size(3, inverseScale_);
        }
        if (hasEmptyPelsX) {
          size += CodedOutputStreamMicro.computeInt32Size(4, emptyPelsX_);
        }
        if (hasEmptyPelsY) {
          size += CodedOutputStreamMicro.computeInt32Size(5, emptyPelsY_);
        }
        cachedSize = size;
        return size;
      }
    }

    /**
     * Pairs an optional header (field 1) with an optional body (field 2), both carried as
     * length-delimited nested messages.
     */
    public static final class MobileResponse extends MessageMicro {
      /**
       * Whenever hasHeader is true, header_ must be non-null, because writeTo and
       * getSerializedSize both pass it on without checking.
       */
      public boolean hasHeader;
      public ResponseHeader header_ = null;

      private boolean hasBody;
      public cultural.mobile.MobileResponse.ResponseBody body_ = null;

      private int cachedSize = -1;

      @Override public final MessageMicro mergeFrom(CodedInputStreamMicro input)
          throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 10: {
              // Each occurrence builds a fresh instance, so a repeated field 1 replaces the
              // earlier header rather than merging into it.
              ResponseHeader value = new ResponseHeader();
              // readMessage reads the length prefix and limits the nested parse to that many
              // bytes. The nested loop then ends at its own zero tag.
              input.readMessage(value);
              hasHeader = true;
              header_ = value;
              break;
            }
            case 18: {
              cultural.mobile.MobileResponse.ResponseBody value =
                  new cultural.mobile.MobileResponse.ResponseBody();
              input.readMessage(value);
              hasBody = true;
              body_ = value;
              break;
            }
            default: {
              if (!input.skipField(tag)) {
                return this;
              }
              break;
            }
          }
        }
      }

      /**
       * writeMessage takes the nested message's length prefix from its getCachedSize. Call
       * getSerializedSize on this message first so those cached sizes are current.
       */
      @Override public final void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasHeader) {
          output.writeMessage(1, header_);
        }
        if (hasBody) {
          output.writeMessage(2, body_);
        }
      }

      @Override public final int getCachedSize() {
        if (cachedSize < 0) {
          getSerializedSize();
        }
        return cachedSize;
      }

      /**
       * computeMessageSize gets the nested message's size and adds the tag and the length prefix;
       * this is also what refreshes each nested cache before writing.
       */
      @Override public final int getSerializedSize() {
        int size = 0;
        if (hasHeader) {
          size += CodedOutputStreamMicro.computeMessageSize(1, header_);
        }
        if (hasBody) {
          size += CodedOutputStreamMicro.computeMessageSize(2, body_);
        }
        cachedSize = size;
        return size;
      }

      /**
       * Carries any mix of optional nested responses plus a varint response code. Each part is
       * stored, written and sized on its own, keyed by its field number.
       */
      public static final class ResponseBody extends MessageMicro {
        public boolean hasGetExhibitList;
        public GetExhibitListResponse getExhibitList_ = null;

        public boolean hasGetExhibit;
        public GetExhibitResponse getExhibit_ = null;

        private boolean hasReportInvalidExhibit;
        private ReportInvalidExhibitResponse reportInvalidExhibit_ = null;

        public boolean hasLog;
        private LogResponse log_ = null;

        public boolean hasGetResource;
        public GetResourceResponse getResource_ = null;

        public boolean hasGetMyExhibitList;
        public GetExhibitListResponse getMyExhibitList_ = null;

        public boolean hasGetMyExhibit;
        public GetExhibitResponse getMyExhibit_ = null;

        public boolean hasGetExhibitStatus;
        public GetExhibitStatusResponse getExhibitStatus_ = null;

        public boolean hasGetDynamicPartnerData;
        public GetDynamicPartnerDataResponse getDynamicPartnerData_ = null;

        public boolean hasGetUserInformation;
        public GetUserInformationResponse getUserInformation_ = null;

        private boolean hasGetExhibitsToPrecache;
        private GetExhibitsToPrecacheResponse getExhibitsToPrecache_ = null;

        public boolean hasGetMicroscopeToken;
        public GetMicroscopeTokenResponse getMicroscopeToken_ = null;

        /**
         * The only scalar field here: an int32 at field 14, sized and written with the int32
         * helpers rather than the message ones.
         */
        private boolean hasResponseCode;
        private int responseCode_ = 0;

        private boolean hasGetAsset;
        private GetAssetResponse getAsset_ = null;

        public boolean hasGetMicroscopeParameters;
        public GetMicroscopeParametersResponse getMicroscopeParameters_ = null;

        private int cachedSize = -1;

        @Override public final MessageMicro mergeFrom(CodedInputStreamMicro input)
            throws IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                return this;
              // Each message case's tag is the field number times 8 plus 2. Fields 1 and 6 share
              // GetExhibitListResponse, and fields 2 and 7 share GetExhibitResponse.
              case 10: {
                GetExhibitListResponse value = new GetExhibitListResponse();
                input.readMessage(value);
                hasGetExhibitList = true;
                getExhibitList_ = value;
                break;
              }
              case 18: {
                GetExhibitResponse value = new GetExhibitResponse();
                input.readMessage(value);
                hasGetExhibit = true;
                getExhibit_ = value;
                break;
              }
              case 26: {
                ReportInvalidExhibitResponse value = new ReportInvalidExhibitResponse();
                input.readMessage(value);
                hasReportInvalidExhibit = true;
                reportInvalidExhibit_ = value;
                break;
              }
              case 34: {
                LogResponse value = new LogResponse();
                input.readMessage(value);
                hasLog = true;
                log_ = value;
                break;
              }
              case 42: {
                GetResourceResponse value = new GetResourceResponse();
                input.readMessage(value);
                hasGetResource = true;
                getResource_ = value;
                break;
              }
              case 50: {
                GetExhibitListResponse value = new GetExhibitListResponse();
                input.readMessage(value);
                hasGetMyExhibitList = true;
                getMyExhibitList_ = value;
                break;
              }
              case 58: {
                GetExhibitResponse value = new GetExhibitResponse();
                input.readMessage(value);
                hasGetMyExhibit = true;
                getMyExhibit_ = value;
                break;
              }
              case 66: {
                GetExhibitStatusResponse value = new GetExhibitStatusResponse();
                input.readMessage(value);
                hasGetExhibitStatus = true;
                getExhibitStatus_ = value;
                break;
              }
              case 74: {
                GetDynamicPartnerDataResponse value = new GetDynamicPartnerDataResponse();
                input.readMessage(value);
                hasGetDynamicPartnerData = true;
                getDynamicPartnerData_ = value;
                break;
              }
              // Tag 90 is field 11. No case handles field 10 (tag 82), so that field takes the
              // default branch and is skipped.
              case 90: {
                GetUserInformationResponse value = new GetUserInformationResponse();
                input.readMessage(value);
                hasGetUserInformation = true;
                getUserInformation_ = value;
                break;
              }
              case 98: {
                GetExhibitsToPrecacheResponse value = new GetExhibitsToPrecacheResponse();
                input.readMessage(value);
                hasGetExhibitsToPrecache = true;
                getExhibitsToPrecache_ = value;
                break;
              }
              case 106: {
                GetMicroscopeTokenResponse value = new GetMicroscopeTokenResponse();
                input.readMessage(value);
                hasGetMicroscopeToken = true;
                getMicroscopeToken_ = value;
                break;
              }
              // Tag 112 is field 14 with wire type 0, so the value is read as a bare varint, not a
              // nested message.
              case 112: {
                int value = input.readRawVarint32();
                hasResponseCode = true;
                responseCode_ = value;
                break;
              }
              case 122: {
                GetAssetResponse value = new GetAssetResponse();
                input.readMessage(value);
                hasGetAsset = true;
                getAsset_ = value;
                break;
              }
              // Tag 130 is field 16 with wire type 2. Since it exceeds 127, the tag itself takes
              // two bytes as a varint.
              case 130: {
                GetMicroscopeParametersResponse value = new GetMicroscopeParametersResponse();
                input.readMessage(value);
                hasGetMicroscopeParameters = true;
                getMicroscopeParameters_ = value;
                break;
              }
              default: {
                if (!input.skipField(tag)) {
                  return this;
                }
                break;
              }
            }
          }
        }

        /**
         * Writes present fields in ascending number order, skipping 10, exactly mirroring
         * getSerializedSize so that the written length matches the computed size.
         */
        @Override public final void writeTo(CodedOutputStreamMicro output) throws IOException {
          if (hasGetExhibitList) {
            output.writeMessage(1, getExhibitList_);
          }
          if (hasGetExhibit) {
            output.writeMessage(2, getExhibit_);
          }
          if (hasReportInvalidExhibit) {
            output.writeMessage(3, reportInvalidExhibit_);
          }
          if (hasLog) {
            output.writeMessage(4, log_);
          }
          if (hasGetResource) {
            output.writeMessage(5, getResource_);
          }
          if (hasGetMyExhibitList) {
            output.writeMessage(6, getMyExhibitList_);
          }
          if (hasGetMyExhibit) {
            output.writeMessage(7, getMyExhibit_);
          }
          if (hasGetExhibitStatus) {
            output.writeMessage(8, getExhibitStatus_);
          }
          if (hasGetDynamicPartnerData) {
            output.writeMessage(9, getDynamicPartnerData_);
          }
          if (hasGetUserInformation) {
            output.writeMessage(11, getUserInformation_);
          }
          if (hasGetExhibitsToPrecache) {
            output.writeMessage(12, getExhibitsToPrecache_);
          }
          if (hasGetMicroscopeToken) {
            output.writeMessage(13, getMicroscopeToken_);
          }
          if (hasResponseCode) {
            output.writeInt32(14, responseCode_);
          }
          if (hasGetAsset) {
            output.writeMessage(15, getAsset_);
          }
          if (hasGetMicroscopeParameters) {
            output.writeMessage(16, getMicroscopeParameters_);
          }
        }

        @Override public final int getCachedSize() {
          if (cachedSize < 0) {
            getSerializedSize();
          }
          return cachedSize;
        }

        /**
         * Message fields add a tag, a length varint and the nested size. Fields 1 to 15 use a
         * one-byte tag, and field 16 uses two.
         */
        @Override public final int getSerializedSize() {
          int size = 0;
          if (hasGetExhibitList) {
            size += CodedOutputStreamMicro.computeMessageSize(1, getExhibitList_);
          }
          if (hasGetExhibit) {
            size += CodedOutputStreamMicro.computeMessageSize(2, getExhibit_);
          }
          if (hasReportInvalidExhibit) {
            size += CodedOutputStreamMicro.computeMessageSize(3, reportInvalidExhibit_);
          }
          if (hasLog) {
            size += CodedOutputStreamMicro.computeMessageSize(4, log_);
          }
          if (hasGetResource) {
            size += CodedOutputStreamMicro.computeMessageSize(5, getResource_);
          }
          if (hasGetMyExhibitList) {
            size += CodedOutputStreamMicro.computeMessageSize(6, getMyExhibitList_);
          }
          if (hasGetMyExhibit) {
            size += CodedOutputStreamMicro.computeMessageSize(7, getMyExhibit_);
          }
          if (hasGetExhibitStatus) {
            size += CodedOutputStreamMicro.computeMessageSize(8, getExhibitStatus_);
          }
          if (hasGetDynamicPartnerData) {
            size += CodedOutputStreamMicro.computeMessageSize(9, getDynamicPartnerData_);
          }
          if (hasGetUserInformation) {
            size += CodedOutputStreamMicro.computeMessageSize(11, getUserInformation_);
          }
          if (hasGetExhibitsToPrecache) {
            size += CodedOutputStreamMicro.computeMessageSize(12, getExhibitsToPrecache_);
          }
          if (hasGetMicroscopeToken) {
            size += CodedOutputStreamMicro.computeMessageSize(13, getMicroscopeToken_);
          }
          if (hasResponseCode) {
            size += CodedOutputStreamMicro.computeInt32Size(14, responseCode_);
          }
          if (hasGetAsset) {
            size += CodedOutputStreamMicro.computeMessageSize(15, getAsset_);
          }
          if (hasGetMicroscopeParameters) {
            size += CodedOutputStreamMicro.computeMessageSize(16, getMicroscopeParameters_);
          }
          // This cached total is what an enclosing MobileResponse reads as the body's length
          // prefix when writing field 2.
          cachedSize = size;
          return size;
        }
      }
    }
  }
}
