/*
 * Reads, sizes and writes a mobile client log in the protocol-buffer micro wire format. A
 * MobileClientLog holds an optional Device, an optional Application, a repeated list of Event
 * records and two scalars. Parsing runs top-down: MobileClientLog.mergeFrom reads wire tags and
 * hands each nested message to input.readMessage, which calls that nested class's own mergeFrom.
 * Writing runs the other way: getSerializedSize walks every set field, nested messages included,
 * and stores the total in cachedSize, and then writeTo emits the fields in ascending field-number
 * order. Each scalar keeps a has-flag beside its value, and only flagged fields reach the wire.
 */
package com.google.protos.micro;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Outer holder for the nested message types; its own body declares only a cachedSize field and
 * carries no data fields.
 */
public final class cultural extends
    MessageMicro {
  private int cachedSize;

  /**
   * Field-less message that also holds MobileClientLog and Event as nested types; it accepts any
   * input by skipping every field and serializes to zero bytes.
   */
  public static final class logs extends
      com.google.protobuf.micro.MessageMicro {
    private int cachedSize;

    @Override
    public final MessageMicro mergeFrom(
        CodedInputStreamMicro input) throws java.io.IOException {
      // Reads tags until readTag returns 0 at end of input; every tag lands in default, so all
      // fields, known or unknown, are discarded.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // skipField returns false on an end-group tag, which ends this message there instead
            // of reading on into the enclosing group.
            if (!input.skipField(tag))
              return this;
            break;
          }
        }
      }
    }

    @Override
    public final void writeTo(CodedOutputStreamMicro output)
        throws java.io.IOException {
    }

    @Override
    public final int getCachedSize() {
      // Constant 0, matching the empty writeTo; the cachedSize field is not consulted here.
      return 0;
    }

    @Override
    public final int getSerializedSize() {
      cachedSize = 0;
      return 0;
    }

    /**
     * Top-level log record with field numbers 1 to 5: a request time, optional Device and
     * Application sub-messages, any number of Event entries and a resent flag.
     */
    public static final class MobileClientLog extends
        MessageMicro {
      // uint64 request_time_msec = 1;
      private boolean hasRequestTimeMsec;
      /**
       * Meaningful only when hasRequestTimeMsec is true; a value of 0 with the flag set is still
       * written.
       */
      private long requestTimeMsec_ = 0L;

      // .cultural.logs.MobileClientLog.Device device = 2;
      private boolean hasDevice;
      /**
       * Null until setDevice or a field-2 read; writeTo and getSerializedSize touch it only when
       * hasDevice is set, so they never dereference the null default.
       */
      private cultural.logs.MobileClientLog.Device device_ = null;

      // .cultural.logs.MobileClientLog.Application application = 3;
      private boolean hasApplication;
      private cultural.logs.MobileClientLog.Application application_ = null;

      // repeated .cultural.logs.Event event = 4;
      public List<cultural.logs.Event> event_ = Collections.emptyList();

      // bool resent = 5;
      private boolean hasResent;
      private boolean resent_ = false;

      @Override
      public final MessageMicro mergeFrom(
          CodedInputStreamMicro input) throws java.io.IOException {
        // Each tag is (field number << 3) | wire type, so 8 is field 1 as a varint, 18, 26 and 34
        // are fields 2 to 4 length-delimited, and 40 is field 5 as a varint; a field arriving with
        // another wire type gives a different tag and falls to default.
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            // Java matches cases by value, so default placed before the numbered cases still
            // catches only tags that none of them list.
            default: {
              if (!input.skipField(tag))
                return this;
              break;
            }
            case 8: {
              // Field 1 is stored directly with its flag; the raw 64-bit varint carries the full
              // unsigned range in a signed long, so values above Long.MAX_VALUE read back
              // negative.
              long value = input.readRawVarint64();
              hasRequestTimeMsec = true;
              requestTimeMsec_ = value;
              break;
            }
            case 18: {
              // A fresh Device is filled by readMessage, which limits reading to the length prefix
              // and calls Device.mergeFrom; setDevice then replaces any earlier Device, so a
              // repeated field 2 keeps only the last one instead of merging them.
              cultural.logs.MobileClientLog.Device value = new cultural.logs.MobileClientLog.Device();
              input.readMessage(value);
              setDevice(value);
              break;
            }
            case 26: {
              cultural.logs.MobileClientLog.Application value = new cultural.logs.MobileClientLog.Application();
              // Handled like field 2: parsed into a fresh Application that replaces any earlier
              // one.
              input.readMessage(value);
              setApplication(value);
              break;
            }
            case 34: {
              // Each field-4 record becomes its own Event, appended in wire order, so repeated
              // occurrences accumulate.
              cultural.logs.Event value = new cultural.logs.Event();
              input.readMessage(value);
              addEvent(value);
              break;
            }
            case 40: {
              // readBool treats any nonzero varint as true.
              boolean value = input.readBool();
              hasResent = true;
              resent_ = value;
              break;
            }
          }
        }
      }

      /**
       * Stores the given reference itself, not a copy, and sets hasDevice so the sub-message is
       * serialized; returns this for chaining.
       */
      public final MobileClientLog setDevice(cultural.logs.MobileClientLog.Device value) {
        hasDevice = true;
        device_ = value;
        return this;
      }

      public final MobileClientLog setApplication(cultural.logs.MobileClientLog.Application value) {
        hasApplication = true;
        application_ = value;
        return this;
      }

      /**
       * Rejects null up front, so the list never holds an element that writeTo or
       * getSerializedSize would have to serialize.
       */
      public final MobileClientLog addEvent(cultural.logs.Event value) {
        if (value == null)
          throw new NullPointerException();
        // The initial Collections.emptyList() cannot be added to, so the first add swaps in a
        // mutable ArrayList; the check tests emptiness, not type, so an empty ArrayList is also
        // replaced.
        if (event_.isEmpty())
          event_ = new ArrayList<cultural.logs.Event>();
        event_.add(value);
        return this;
      }

      @Override
      public final void writeTo(CodedOutputStreamMicro output)
          throws java.io.IOException {
        // Fields go out in ascending field number. writeMessage length-prefixes each sub-message
        // using that sub-message's cached size, so getSerializedSize should have run first and
        // nothing should change in between.
        if (hasRequestTimeMsec)
          output.writeUInt64(1, requestTimeMsec_);
        if (hasDevice)
          output.writeMessage(2, device_);
        if (hasApplication)
          output.writeMessage(3, application_);
        // Each Event is written as a separate field-4 record; an empty list writes nothing.
        for (cultural.logs.Event element : event_)
          output.writeMessage(4, element);
        if (hasResent)
          output.writeBool(5, resent_);
      }

      /**
       * -1 marks that no size has been computed yet; setters and addEvent do not reset it, so
       * after any change getSerializedSize must be called again to refresh it.
       */
      private int cachedSize = -1;
      @Override
      public final int getCachedSize() {
        if (cachedSize < 0)
          getSerializedSize();
        return cachedSize;
      }

      @Override
      public final int getSerializedSize() {
        // Sums the tag and payload bytes of each set field. Example: requestTimeMsec_ = 300 with
        // its flag set costs 1 tag byte plus a 2-byte varint, 3 bytes; a set resent_ adds 2 more,
        // giving 5 if nothing else is set.
        int size = 0;
        if (hasRequestTimeMsec)
          size += CodedOutputStreamMicro.computeUInt64Size(1, requestTimeMsec_);
        if (hasDevice)
          size += CodedOutputStreamMicro.computeMessageSize(2, device_);
        if (hasApplication)
          size += CodedOutputStreamMicro.computeMessageSize(3, application_);
        // Each Event adds its own tag and length prefix; ten events of 5 bytes each add 10 × (1 +
        // 1 + 5) = 70 bytes.
        for (cultural.logs.Event element : event_)
          size += CodedOutputStreamMicro.computeMessageSize(4, element);
        if (hasResent)
          size += CodedOutputStreamMicro.computeBoolSize(5, resent_);
        cachedSize = size;
        return size;
      }

      /**
       * Application sub-message, carried as field 3 of MobileClientLog: two strings and three
       * integer fields.
       */
      public static final class Application extends
          MessageMicro {
        // string install_id = 1;
        private boolean hasInstallId;
        private String installId_ = "";

        // string identifier = 2;
        private boolean hasIdentifier;
        private String identifier_ = "";

        // int64 version_code = 3;
        private boolean hasVersionCode;
        private long versionCode_ = 0L;

        // int64 partner_id = 4;
        private boolean hasPartnerId;
        private long partnerId_ = 0L;

        // int32 protocol_type = 5;
        private boolean hasProtocolType;
        private int protocolType_ = 0;

        @Override
        public final MessageMicro mergeFrom(
            CodedInputStreamMicro input) throws java.io.IOException {
          // Tags 10 and 18 are fields 1 and 2 as length-delimited strings; 24, 32 and 40 are
          // fields 3 to 5 as varints.
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                return this;
              default: {
                if (!input.skipField(tag))
                  return this;
                break;
              }
              case 10: {
                String value = input.readString();
                setInstallId(value);
                break;
              }
              case 18: {
                String value = input.readString();
                setIdentifier(value);
                break;
              }
              case 24: {
                // int64 values arrive as raw 64-bit varints; negative numbers take the full 10
                // bytes on the wire.
                long value = input.readRawVarint64();
                setVersionCode(value);
                break;
              }
              case 32: {
                long value = input.readRawVarint64();
                // Field 4 is stored by assigning the flag and value directly, with the same effect
                // as the setters used for the other fields.
                hasPartnerId = true;
                partnerId_ = value;
                break;
              }
              case 40: {
                // readRawVarint32 keeps the low 32 bits, so a negative int32 written as 10
                // sign-extended bytes reads back as the same negative value.
                int value = input.readRawVarint32();
                setProtocolType(value);
                break;
              }
            }
          }
        }

        /**
         * Each setter stores the value and raises its has-flag so that writeTo includes the field;
         * each returns this for chaining.
         */
        public final Application setInstallId(String value) {
          hasInstallId = true;
          installId_ = value;
          return this;
        }

        public final Application setIdentifier(String value) {
          hasIdentifier = true;
          identifier_ = value;
          return this;
        }

        public final Application setVersionCode(long value) {
          hasVersionCode = true;
          versionCode_ = value;
          return this;
        }

        public final Application setProtocolType(int value) {
          hasProtocolType = true;
          protocolType_ = value;
          return this;
        }

        @Override
        public final void writeTo(CodedOutputStreamMicro output)
            throws java.io.IOException {
          if (hasInstallId)
            output.writeString(1, installId_);
          if (hasIdentifier)
            output.writeString(2, identifier_);
          if (hasVersionCode)
            output.writeInt64(3, versionCode_);
          if (hasPartnerId)
            output.writeInt64(4, partnerId_);
          if (hasProtocolType)
            output.writeInt32(5, protocolType_);
        }

        /**
         * Same -1 sentinel as in MobileClientLog; getCachedSize computes the size on first use,
         * and setters leave a stale value in place.
         */
        private int cachedSize = -1;
        @Override
        public final int getCachedSize() {
          if (cachedSize < 0)
            getSerializedSize();
          return cachedSize;
        }

        @Override
        public final int getSerializedSize() {
          int size = 0;
          // Example: an installId_ of 5 ASCII characters costs 1 tag byte, 1 length byte and 5
          // data bytes, 7 in total; a protocolType_ of -1 costs 1 + 10 = 11 bytes because negative
          // int32 values are sign-extended to 64 bits.
          if (hasInstallId)
            size += CodedOutputStreamMicro.computeStringSize(1, installId_);
          if (hasIdentifier)
            size += CodedOutputStreamMicro.computeStringSize(2, identifier_);
          if (hasVersionCode)
            size += CodedOutputStreamMicro.computeInt64Size(3, versionCode_);
          if (hasPartnerId)
            size += CodedOutputStreamMicro.computeInt64Size(4, partnerId_);
          if (hasProtocolType)
            size += CodedOutputStreamMicro.computeInt32Size(5, protocolType_);
          cachedSize = size;
          return size;
        }
      }

      /**
       * Device sub-message, carried as field 2 of MobileClientLog: four strings, two booleans and
       * five int32 values, with field numbers 1 to 11.
       */
      public static final class Device extends
          MessageMicro {
        // string platform_id = 1;
        private boolean hasPlatformId;
        private String platformId_ = "";

        // string platform_version = 2;
        private boolean hasPlatformVersion;
        private String platformVersion_ = "";

        // string model = 3;
        private boolean hasModel;
        private String model_ = "";

        // string locale = 4;
        private boolean hasLocale;
        private String locale_ = "";

        // int32 mcc_code = 5;
        private boolean hasMccCode;
        private int mccCode_ = 0;

        // bool roaming = 6;
        private boolean hasRoaming;
        private boolean roaming_ = false;

        // bool data_connection = 7 [default = true];
        private boolean hasDataConnection;
        /**
         * Starts true, so a message read without field 7 reports true; it is written only after
         * setDataConnection or a field-7 read, even if the value stays true.
         */
        private boolean dataConnection_ = true;

        // int32 screen_width = 8;
        private boolean hasScreenWidth;
        private int screenWidth_ = 0;

        // int32 screen_height = 9;
        private boolean hasScreenHeight;
        private int screenHeight_ = 0;

        // int32 screen_width_dp = 10;
        private boolean hasScreenWidthDp;
        private int screenWidthDp_ = 0;

        // int32 screen_height_dp = 11;
        private boolean hasScreenHeightDp;
        private int screenHeightDp_ = 0;

        @Override
        public final MessageMicro mergeFrom(
            CodedInputStreamMicro input) throws java.io.IOException {
          // String tags 10 to 34 are fields 1 to 4; varint tags 40 to 88 are fields 5 to 11, in
          // steps of 8.
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                return this;
              default: {
                if (!input.skipField(tag))
                  return this;
                break;
              }
              case 10: {
                String value = input.readString();
                setPlatformId(value);
                break;
              }
              case 18: {
                String value = input.readString();
                setPlatformVersion(value);
                break;
              }
              case 26: {
                String value = input.readString();
                setModel(value);
                break;
              }
              case 34: {
                String value = input.readString();
                setLocale(value);
                break;
              }
              case 40: {
                int value = input.readRawVarint32();
                setMccCode(value);
                break;
              }
              case 48: {
                boolean value = input.readBool();
                setRoaming(value);
                break;
              }
              case 56: {
                boolean value = input.readBool();
                setDataConnection(value);
                break;
              }
              case 64: {
                int value = input.readRawVarint32();
                setScreenWidth(value);
                break;
              }
              case 72: {
                int value = input.readRawVarint32();
                setScreenHeight(value);
                break;
              }
              case 80: {
                int value = input.readRawVarint32();
                setScreenWidthDp(value);
                break;
              }
              case 88: {
                int value = input.readRawVarint32();
                setScreenHeightDp(value);
                break;
              }
            }
          }
        }

        public final Device setPlatformId(String value) {
          hasPlatformId = true;
          platformId_ = value;
          return this;
        }

        public final Device setPlatformVersion(String value) {
          hasPlatformVersion = true;
          platformVersion_ = value;
          return this;
        }

        public final Device setModel(String value) {
          hasModel = true;
          model_ = value;
          return this;
        }

        public final Device setLocale(String value) {
          hasLocale = true;
          locale_ = value;
          return this;
        }

        public final Device setMccCode(int value) {
          hasMccCode = true;
          mccCode_ = value;
          return this;
        }

        public final Device setRoaming(boolean value) {
          hasRoaming = true;
          roaming_ = value;
          return this;
        }

        public final Device setDataConnection(boolean value) {
          hasDataConnection = true;
          dataConnection_ = value;
          return this;
        }

        public final Device setScreenWidth(int value) {
          hasScreenWidth = true;
          screenWidth_ = value;
          return this;
        }

        public final Device setScreenHeight(int value) {
          hasScreenHeight = true;
          screenHeight_ = value;
          return this;
        }

        public final Device setScreenWidthDp(int value) {
          hasScreenWidthDp = true;
          screenWidthDp_ = value;
          return this;
        }

        public final Device setScreenHeightDp(int value) {
          hasScreenHeightDp = true;
          screenHeightDp_ = value;
          return this;
        }

        @Override
        public final void writeTo(CodedOutputStreamMicro output)
            throws java.io.IOException {
          // Only flagged fields are written; a field set to its default, such as after
          // setScreenWidth(0), still costs 2 bytes on the wire.
          if (hasPlatformId)
            output.writeString(1, platformId_);
          if (hasPlatformVersion)
            output.writeString(2, platformVersion_);
          if (hasModel)
            output.writeString(3, model_);
          if (hasLocale)
            output.writeString(4, locale_);
          if (hasMccCode)
            output.writeInt32(5, mccCode_);
          if (hasRoaming)
            output.writeBool(6, roaming_);
          if (hasDataConnection)
            output.writeBool(7, dataConnection_);
          if (hasScreenWidth)
            output.writeInt32(8, screenWidth_);
          if (hasScreenHeight)
            output.writeInt32(9, screenHeight_);
          if (hasScreenWidthDp)
            output.writeInt32(10, screenWidthDp_);
          if (hasScreenHeightDp)
            output.writeInt32(11, screenHeightDp_);
        }

        private int cachedSize = -1;
        @Override
        public final int getCachedSize() {
          if (cachedSize < 0)
            getSerializedSize();
          return cachedSize;
        }

        @Override
        public final int getSerializedSize() {
          // Example: a locale_ of 5 ASCII characters adds 7 bytes, roaming_ adds 2, and
          // screenWidth_ = 1080 adds 1 tag byte plus a 2-byte varint, 3; the total is 12 if only
          // those three are set.
          int size = 0;
          if (hasPlatformId)
            size += CodedOutputStreamMicro.computeStringSize(1, platformId_);
          if (hasPlatformVersion)
            size += CodedOutputStreamMicro.computeStringSize(2, platformVersion_);
          if (hasModel)
            size += CodedOutputStreamMicro.computeStringSize(3, model_);
          if (hasLocale)
            size += CodedOutputStreamMicro.computeStringSize(4, locale_);
          if (hasMccCode)
            size += CodedOutputStreamMicro.computeInt32Size(5, mccCode_);
          if (hasRoaming)
            size += CodedOutputStreamMicro.computeBoolSize(6, roaming_);
          if (hasDataConnection)
            size += CodedOutputStreamMicro.computeBoolSize(7, dataConnection_);
          if (hasScreenWidth)
            size += CodedOutputStreamMicro.computeInt32Size(8, screenWidth_);
          if (hasScreenHeight)
            size += CodedOutputStreamMicro.computeInt32Size(9, screenHeight_);
          if (hasScreenWidthDp)
            size += CodedOutputStreamMicro.computeInt32Size(10, screenWidthDp_);
          if (hasScreenHeightDp)
            size += CodedOutputStreamMicro.computeInt32Size(11, screenHeightDp_);
          cachedSize = size;
          return size;
        }
      }
    }

    /**
     * Single event record carried in field 4 of MobileClientLog: a 64-bit timestamp, an int32
     * type, two strings and five more int32 values, with field numbers 1 to 9.
     */
    public static final class Event extends
        MessageMicro {
      // uint64 timestamp_ms = 1;
      private boolean hasTimestampMs;
      private long timestampMs_ = 0L;

      // int32 event_type = 2;
      private boolean hasEventType;
      private int eventType_ = 0;

      // string asset_id = 3;
      private boolean hasAssetId;
      private String assetId_ = "";

      // string exhibit_id = 4;
      private boolean hasExhibitId;
      private String exhibitId_ = "";

      // int32 stop_num = 5;
      private boolean hasStopNum;
      private int stopNum_ = 0;

      // int32 cell_num = 6;
      private boolean hasCellNum;
      private int cellNum_ = 0;

      // int32 orientation = 7;
      private boolean hasOrientation;
      private int orientation_ = 0;

      // int32 latency = 8;
      private boolean hasLatency;
      private int latency_ = 0;

      // int32 latency_factor = 9;
      private boolean hasLatencyFactor;
      private int latencyFactor_ = 0;

      @Override
      public final MessageMicro mergeFrom(
          CodedInputStreamMicro input) throws java.io.IOException {
        // Tags 8 and 16 are fields 1 and 2 as varints, 26 and 34 are the string fields 3 and 4,
        // and 40 to 72 are varint fields 5 to 9.
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!input.skipField(tag))
                return this;
              break;
            }
            case 8: {
              long value = input.readRawVarint64();
              setTimestampMs(value);
              break;
            }
            case 16: {
              int value = input.readRawVarint32();
              setEventType(value);
              break;
            }
            case 26: {
              String value = input.readString();
              setAssetId(value);
              break;
            }
            case 34: {
              String value = input.readString();
              setExhibitId(value);
              break;
            }
            case 40: {
              int value = input.readRawVarint32();
              // Fields 5 and 7 are stored by assigning the flag and value directly, with the same
              // effect as the setters used for the rest.
              hasStopNum = true;
              stopNum_ = value;
              break;
            }
            case 48: {
              int value = input.readRawVarint32();
              setCellNum(value);
              break;
            }
            case 56: {
              int value = input.readRawVarint32();
              hasOrientation = true;
              orientation_ = value;
              break;
            }
            case 64: {
              int value = input.readRawVarint32();
              setLatency(value);
              break;
            }
            case 72: {
              int value = input.readRawVarint32();
              setLatencyFactor(value);
              break;
            }
          }
        }
      }

      /**
       * Each setter raises the matching has-flag so the value is serialized, and returns this for
       * chaining.
       */
      public final Event setTimestampMs(long value) {
        hasTimestampMs = true;
        timestampMs_ = value;
        return this;
      }

      public final Event setEventType(int value) {
        hasEventType = true;
        eventType_ = value;
        return this;
      }

      public final Event setAssetId(String value) {
        hasAssetId = true;
        assetId_ = value;
        return this;
      }

      public final Event setExhibitId(String value) {
        hasExhibitId = true;
        exhibitId_ = value;
        return this;
      }

      public final Event setCellNum(int value) {
        hasCellNum = true;
        cellNum_ = value;
        return this;
      }

      public final Event setLatency(int value) {
        hasLatency = true;
        latency_ = value;
        return this;
      }

      public final Event setLatencyFactor(int value) {
        hasLatencyFactor = true;
        latencyFactor_ = value;
        return this;
      }

      @Override
      public final void writeTo(CodedOutputStreamMicro output)
          throws java.io.IOException {
        // The fields written here are exactly those counted by getSerializedSize, so the length
        // prefix a parent writes from the cached size matches these bytes as long as nothing
        // changes in between.
        if (hasTimestampMs)
          output.writeUInt64(1, timestampMs_);
        if (hasEventType)
          output.writeInt32(2, eventType_);
        if (hasAssetId)
          output.writeString(3, assetId_);
        if (hasExhibitId)
          output.writeString(4, exhibitId_);
        if (hasStopNum)
          output.writeInt32(5, stopNum_);
        if (hasCellNum)
          output.writeInt32(6, cellNum_);
        if (hasOrientation)
          output.writeInt32(7, orientation_);
        if (hasLatency)
          output.writeInt32(8, latency_);
        if (hasLatencyFactor)
          output.writeInt32(9, latencyFactor_);
      }

      /**
       * Stale after setters until getSerializedSize runs again; MobileClientLog.getSerializedSize
       * refreshes it for every Event in its list.
       */
      private int cachedSize = -1;
      @Override
      public final int getCachedSize() {
        if (cachedSize < 0)
          getSerializedSize();
        return cachedSize;
      }

      @Override
      public final int getSerializedSize() {
        // Example: timestampMs_ = 1000000 takes a 3-byte varint plus the tag, 4 bytes; eventType_
        // = 3 adds 2; an assetId_ of 10 ASCII characters adds 12; the total is 18 if only those
        // are set.
        int size = 0;
        if (hasTimestampMs)
          size += CodedOutputStreamMicro.computeUInt64Size(1, timestampMs_);
        if (hasEventType)
          size += CodedOutputStreamMicro.computeInt32Size(2, eventType_);
        if (hasAssetId)
          size += CodedOutputStreamMicro.computeStringSize(3, assetId_);
        if (hasExhibitId)
          size += CodedOutputStreamMicro.computeStringSize(4, exhibitId_);
        if (hasStopNum)
          size += CodedOutputStreamMicro.computeInt32Size(5, stopNum_);
        if (hasCellNum)
          size += CodedOutputStreamMicro.computeInt32Size(6, cellNum_);
        if (hasOrientation)
          size += CodedOutputStreamMicro.computeInt32Size(7, orientation_);
        if (hasLatency)
          size += CodedOutputStreamMicro.computeInt32Size(8, latency_);
        if (hasLatencyFactor)
          size += CodedOutputStreamMicro.computeInt32Size(9, latencyFactor_);
        cachedSize = size;
        return size;
      }
    }
  }

  /**
   * Another field-less message: it skips every field it reads and writes nothing.
   */
  public static final class mobile extends
      com.google.protobuf.micro.MessageMicro {
    private int cachedSize;

    @Override
    public final MessageMicro mergeFrom(
        CodedInputStreamMicro input) throws java.io.IOException {
      // As in logs, every tag goes to default and is skipped until end of input or an end-group
      // tag.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!input.skipField(tag))
              return this;
            break;
          }
        }
      }
    }

    @Override
    public final void writeTo(CodedOutputStreamMicro output)
        throws java.io.IOException {
    }

    @Override
    public final int getCachedSize() {
      // Constant 0, consistent with the empty writeTo.
      return 0;
    }

    @Override
    public final int getSerializedSize() {
      cachedSize = 0;
      return 0;
    }

  }

}
