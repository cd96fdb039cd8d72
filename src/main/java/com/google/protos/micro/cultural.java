/*
 * Declares protocol buffer micro-runtime message classes nested under cultural. The outer types
 * cultural, frontend, common and image_content declare no fields, so they skip every field on
 * parse and write nothing, while ExhibitExtension, AssetExtension, StarburstVersionGroup and
 * FlowProtoProd carry real fields. Each class parses in mergeFrom by reading tags until a 0 tag,
 * emits fields in writeTo, and measures itself in getSerializedSize, which also stores the result
 * in cachedSize. Nested messages are written with a length prefix taken from the child's cached
 * size, so computing the parent's size first refreshes every child's cache before writeTo runs.
 */
package com.google.protos.micro;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class cultural extends MessageMicro {

  private int cachedSize;

  /**
   * Always returns 0, which agrees with getSerializedSize because this message has no fields and
   * never emits any bytes.
   */
  @Override
  public final int getCachedSize() {
    return 0;
  }

  @Override
  public final MessageMicro mergeFrom(
      CodedInputStreamMicro input) throws IOException {
    // Loops one tag at a time until readTag yields 0 at end of input; since no field number is
    // known here, every field is skipped and dropped, not kept.
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // The library's skipField returns false for an end-group tag, which ends this message
          // when it is read as a group.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  /**
   * Writes nothing, so a parsed cultural always re-serializes to zero bytes, whatever fields the
   * input carried.
   */
  @Override
  public final void writeTo(CodedOutputStreamMicro output)
      throws IOException {}

  @Override
  public final int getSerializedSize() {
    int size = 0;
    cachedSize = size;
    return size;
  }

  /**
   * Follows the same fieldless pattern as cultural: parsing skips all fields, writing emits
   * nothing and both size methods report 0.
   */
  public static final class frontend extends MessageMicro {

    private int cachedSize;

    @Override
    public final int getCachedSize() {
      return 0;
    }

    @Override
    public final MessageMicro mergeFrom(
        CodedInputStreamMicro input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    @Override
    public final void writeTo(CodedOutputStreamMicro output)
        throws IOException {}

    @Override
    public final int getSerializedSize() {
      int size = 0;
      cachedSize = size;
      return size;
    }

    /**
     * Another fieldless message like its enclosing types; it serves only as the enclosing scope of
     * the two extension messages below.
     */
    public static final class common extends MessageMicro {

      private int cachedSize;

      @Override
      public final int getCachedSize() {
        return 0;
      }

      @Override
      public final MessageMicro mergeFrom(
          CodedInputStreamMicro input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!input.skipField(tag)) {
                return this;
              }
              break;
            }
          }
        }
      }

      @Override
      public final void writeTo(CodedOutputStreamMicro output)
          throws IOException {}

      @Override
      public final int getSerializedSize() {
        int size = 0;
        cachedSize = size;
        return size;
      }

      /**
       * Holds a repeated list of Asset, a repeated list of Entity and one optional Partner, each
       * carried on the wire as a length-delimited nested message.
       */
      public static final class ExhibitExtension extends MessageMicro {

        // repeated Asset asset = 1;
        public List<Asset> asset_ =
          Collections.emptyList();

        // repeated Entity entity = 2;
        private List<Entity> entity_ =
          Collections.emptyList();

        // optional Partner partner = 3;
        private boolean hasPartner;
        /**
         * hasPartner, not a null check, decides whether partner_ is written and counted, so the
         * two must be set together as mergeFrom does.
         */
        private Partner partner_ = null;

        /**
         * -1 marks the size as not yet computed; 0 is a valid size for an empty message, so the
         * check in getCachedSize is for a negative value. mergeFrom does not reset this cache, so
         * call getSerializedSize after any change before relying on getCachedSize.
         */
        private int cachedSize = -1;
        @Override
        public final int getCachedSize() {
          if (cachedSize < 0) {
            // getSerializedSize sets cachedSize
            getSerializedSize();
          }
          return cachedSize;
        }

        @Override
        public final MessageMicro mergeFrom(
            CodedInputStreamMicro input) throws IOException {
          while (true) {
            int tag = input.readTag();
            // Java matches switch labels by value, so placing default first does not stop the
            // numbered cases below from being reached.
            switch (tag) {
              case 0:
                return this;
              default: {
                if (!input.skipField(tag)) {
                  return this;
                }
                break;
              }
              // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited Asset.
              case 10: {
                Asset value = new Asset();
                input.readMessage(value);
                // The initial list is the immutable Collections.emptyList, so the first element
                // forces a switch to a mutable ArrayList; later elements append in wire order.
                if (asset_.isEmpty()) {
                  asset_ = new ArrayList<Asset>();
                }
                asset_.add(value);
                break;
              }
              // Tag 18 is field 2 with wire type 2 (2 << 3 | 2), a length-delimited Entity.
              case 18: {
                Entity value = new Entity();
                input.readMessage(value);
                if (entity_.isEmpty()) {
                  entity_ = new ArrayList<Entity>();
                }
                entity_.add(value);
                break;
              }
              // Tag 26 is field 3 with wire type 2; a later occurrence replaces partner_ outright
              // rather than merging into the earlier one.
              case 26: {
                Partner value = new Partner();
                input.readMessage(value);
                hasPartner = true;
                partner_ = value;
                break;
              }
            }
          }
        }

        @Override
        public final void writeTo(CodedOutputStreamMicro output)
            throws IOException {
          // Fields are written in field-number order; each repeated element gets its own tag and
          // length prefix.
          for (Asset element : asset_) {
            output.writeMessage(1, element);
          }
          for (Entity element : entity_) {
            output.writeMessage(2, element);
          }
          if (hasPartner) {
            output.writeMessage(3, partner_);
          }
        }

        @Override
        public final int getSerializedSize() {
          // computeMessageSize asks each child for its serialized size, so this sum also fills the
          // children's caches that writeMessage later reads. Example: one Asset of 5 bytes costs 1
          // tag byte + 1 length byte + 5 = 7.
          int size = 0;
          for (Asset element : asset_) {
            size += CodedOutputStreamMicro.computeMessageSize(1, element);
          }
          for (Entity element : entity_) {
            size += CodedOutputStreamMicro.computeMessageSize(2, element);
          }
          if (hasPartner) {
            size += CodedOutputStreamMicro.computeMessageSize(3, partner_);
          }
          cachedSize = size;
          return size;
        }
}

      /**
       * Holds only an optional Partner as field 1, replaced rather than merged when it appears
       * more than once.
       */
      public static final class AssetExtension extends MessageMicro {

        // optional Partner partner = 1;
        private boolean hasPartner;
        private Partner partner_ = null;

        private int cachedSize = -1;
        @Override
        public final int getCachedSize() {
          if (cachedSize < 0) {
            // getSerializedSize sets cachedSize
            getSerializedSize();
          }
          return cachedSize;
        }

        @Override
        public final MessageMicro mergeFrom(
            CodedInputStreamMicro input) throws IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                return this;
              default: {
                if (!input.skipField(tag)) {
                  return this;
                }
                break;
              }
              // Tag 10 is field 1, length-delimited.
              case 10: {
                Partner value = new Partner();
                input.readMessage(value);
                hasPartner = true;
                partner_ = value;
                break;
              }
            }
          }
        }

        @Override
        public final void writeTo(CodedOutputStreamMicro output)
            throws IOException {
          if (hasPartner) {
            output.writeMessage(1, partner_);
          }
        }

        @Override
        public final int getSerializedSize() {
          int size = 0;
          if (hasPartner) {
            size += CodedOutputStreamMicro.computeMessageSize(1, partner_);
          }
          cachedSize = size;
          return size;
        }
}
}
}

  /**
   * Fieldless scope for the two image messages below; like cultural it skips every field on parse
   * and writes and measures as zero bytes.
   */
  public static final class image_content extends MessageMicro {

    private int cachedSize;

    @Override
    public final int getCachedSize() {
      return 0;
    }

    @Override
    public final MessageMicro mergeFrom(
        CodedInputStreamMicro input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    @Override
    public final void writeTo(CodedOutputStreamMicro output)
        throws IOException {}

    @Override
    public final int getSerializedSize() {
      int size = 0;
      cachedSize = size;
      return size;
    }

    /**
     * Holds an optional version, a repeated list of int32 tokens, an optional byte string and an
     * optional minor version, all parsed and written by field number.
     */
    public static final class StarburstVersionGroup extends MessageMicro {

      // optional int32 version = 1;
      private boolean hasVersion;
      private int version_ = 0;

      // repeated int32 starburstTokens = 2;
      private List<Integer> starburstTokens_ =
        Collections.emptyList();

      // optional bytes descriptorShort = 3;
      private boolean hasDescriptorShort;
      /**
       * Defaults to the library's EMPTY constant; hasDescriptorShort, not the content, decides
       * whether field 3 is written, so a parsed zero-length value is still emitted.
       */
      private ByteStringMicro descriptorShort_ = ByteStringMicro.EMPTY;

      // optional int32 minorVersion = 4;
      private boolean hasMinorVersion;
      private int minorVersion_ = 0;

      private int cachedSize = -1;
      @Override
      public final int getCachedSize() {
        if (cachedSize < 0) {
          // getSerializedSize sets cachedSize
          getSerializedSize();
        }
        return cachedSize;
      }

      @Override
      public final MessageMicro mergeFrom(
          CodedInputStreamMicro input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!input.skipField(tag)) {
                return this;
              }
              break;
            }
            // Tag 8 is field 1 with wire type 0 (varint).
            case 8: {
              int value = input.readRawVarint32();
              hasVersion = true;
              version_ = value;
              break;
            }
            // Tag 16 is field 2 as a single varint, so each token arrives with its own tag; a
            // field-2 tag of 18 (length-delimited) falls to default and is skipped.
            case 16: {
              int value = input.readRawVarint32();
              if (starburstTokens_.isEmpty()) {
                starburstTokens_ = new ArrayList<Integer>();
              }
              starburstTokens_.add(Integer.valueOf(value));
              break;
            }
            // Tag 26 is field 3, length-delimited bytes.
            case 26: {
              ByteStringMicro value = input.readBytes();
              hasDescriptorShort = true;
              descriptorShort_ = value;
              break;
            }
            // Tag 32 is field 4 with wire type 0 (varint).
            case 32: {
              int value = input.readInt32();
              hasMinorVersion = true;
              minorVersion_ = value;
              break;
            }
          }
        }
      }

      @Override
      public final void writeTo(CodedOutputStreamMicro output)
          throws IOException {
        if (hasVersion) {
          output.writeInt32(1, version_);
        }
        // Each boxed Integer is unboxed and written with its own field-2 tag, matching the
        // one-tag-per-value form mergeFrom reads.
        for (int element : starburstTokens_) {
          output.writeInt32(2, element);
        }
        if (hasDescriptorShort) {
          output.writeBytes(3, descriptorShort_);
        }
        if (hasMinorVersion) {
          output.writeInt32(4, minorVersion_);
        }
      }

      @Override
      public final int getSerializedSize() {
        int size = 0;
        if (hasVersion) {
          size += CodedOutputStreamMicro.computeInt32Size(1, version_);
        }
        {
          // Sums the varint lengths of the tokens alone; the tags are added next. Example: tokens
          // 5 and 300 take 1 + 2 = 3 data bytes plus 2 tag bytes, 5 in all. A negative int32 takes
          // 10 bytes as a sign-extended varint.
          int dataSize = 0;
          for (int element : starburstTokens_) {
            dataSize += CodedOutputStreamMicro
              .computeInt32SizeNoTag(element);
          }
          size += dataSize;
          // one tag byte per element
          size += 1 * starburstTokens_.size();
        }
        if (hasDescriptorShort) {
          size += CodedOutputStreamMicro
            .computeBytesSize(3, descriptorShort_);
        }
        if (hasMinorVersion) {
          size += CodedOutputStreamMicro.computeInt32Size(4, minorVersion_);
        }
        cachedSize = size;
        return size;
      }
}

    /**
     * Holds a repeated list of StarburstVersionGroup messages as field 1, appended in wire order
     * on parse.
     */
    public static final class FlowProtoProd extends MessageMicro {

      // repeated StarburstVersionGroup starburst = 1;
      private List<StarburstVersionGroup> starburst_ =
        Collections.emptyList();

      private int cachedSize = -1;
      @Override
      public final int getCachedSize() {
        if (cachedSize < 0) {
          // getSerializedSize sets cachedSize
          getSerializedSize();
        }
        return cachedSize;
      }

      @Override
      public final MessageMicro mergeFrom(
          CodedInputStreamMicro input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!input.skipField(tag)) {
                return this;
              }
              break;
            }
            // Tag 10 is field 1, a length-delimited StarburstVersionGroup parsed into a fresh
            // instance before being appended.
            case 10: {
              StarburstVersionGroup value = new StarburstVersionGroup();
              input.readMessage(value);
              if (starburst_.isEmpty()) {
                starburst_ = new ArrayList<StarburstVersionGroup>();
              }
              starburst_.add(value);
              break;
            }
          }
        }
      }

      @Override
      public final void writeTo(CodedOutputStreamMicro output)
          throws IOException {
        for (StarburstVersionGroup element : starburst_) {
          output.writeMessage(1, element);
        }
      }

      @Override
      public final int getSerializedSize() {
        int size = 0;
        // Each group's size, including its tag and length prefix, is summed; this also refreshes
        // every group's cached size that writeTo depends on.
        for (StarburstVersionGroup element : starburst_) {
          size += CodedOutputStreamMicro.computeMessageSize(1, element);
        }
        cachedSize = size;
        return size;
      }
}
}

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

        /**
         * Carries eight fields numbered 1 to 8. Fields 1 to 3 are varint ints and field 4 is a
         * repeated PyramidLevel message. Fields 5, 7 and 8 are int32 and field 6 is int64.
         */
        public static final class TileInfo extends MessageMicro {
            /**
             * Presence flags, one per singular field, which only mergeFrom sets. writeTo and
             * getSerializedSize test these flags instead of comparing values with their defaults,
             * so a field decoded as 0 is still encoded again.
             */
            private boolean hasFullPyramidDepth;
            private boolean hasOrigin;
            private boolean hasTileHeight;
            private boolean hasTileWidth;
            private boolean hasTilerVersionNumber;
            private boolean hasTimestamp;
            private boolean hasVersionNumber;
            /**
             * These are public, but assigning tileWidth_ or tileHeight_ directly leaves the
             * matching private has-flag false, so the new value is neither written nor counted in
             * the size.
             */
            public int tileWidth_ = 0;
            public int tileHeight_ = 0;
            private int origin_ = 0;
            private int fullPyramidDepth_ = 0;
            /**
             * Starts as the shared immutable empty list, and mergeFrom swaps in a fresh ArrayList
             * on the first PyramidLevel it reads. Adding to Collections.emptyList() would throw
             * UnsupportedOperationException.
             */
            private List<PyramidLevel> pyramidLevel_ = Collections.emptyList();
            private long timestamp_ = 0L;
            private int versionNumber_ = 0;
            private int tilerVersionNumber_ = 0;
            /**
             * -1 means no size has been computed yet; each getSerializedSize call overwrites it.
             */
            private int cachedSize = -1;

            /**
             * Reads tag/value pairs until the input ends, overwriting singular fields with the
             * last value seen and appending each PyramidLevel, then returns this. Each case label
             * is a full tag, the field number shifted left by three OR the wire type. For example,
             * 8 is field 1 as a varint and 34 is field 4 as length-delimited (4 << 3 | 2 = 34).
             */
            @Override
            public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int readTag = input.readTag();
                    switch (readTag) {
                        // readTag returns 0 at end of input, and this break leaves the switch for
                        // the return below, which ends the loop.
                        case 0:
                            break;
                        case 8:
                            // Fields 1 to 3 are read with readRawVarint32 and fields 5, 7 and 8
                            // with readInt32, while writeTo encodes all of them with writeInt32.
                            int readRawVarint32 = input.readRawVarint32();
                            this.hasTileWidth = true;
                            this.tileWidth_ = readRawVarint32;
                            continue;
                        case 16:
                            int tileHeight = input.readRawVarint32();
                            this.hasTileHeight = true;
                            this.tileHeight_ = tileHeight;
                            continue;
                        case 24:
                            int fullPyramidDepth = input.readRawVarint32();
                            this.hasFullPyramidDepth = true;
                            this.fullPyramidDepth_ = fullPyramidDepth;
                            continue;
                        case 34:
                            // Each field-4 occurrence becomes a new PyramidLevel filled by
                            // readMessage. readMessage reads the length prefix and parses only
                            // that many bytes into the object, and entries keep their wire order.
                            PyramidLevel pyramidLevel = new PyramidLevel();
                            input.readMessage(pyramidLevel);
                            // An emptiness test is enough to spot the shared empty list, because
                            // nothing here removes entries once the ArrayList is in place.
                            if (this.pyramidLevel_.isEmpty()) {
                                this.pyramidLevel_ = new ArrayList<>();
                            }
                            this.pyramidLevel_.add(pyramidLevel);
                            continue;
                        case 40:
                            int readInt32 = input.readInt32();
                            this.hasOrigin = true;
                            this.origin_ = readInt32;
                            continue;
                        case 48:
                            // Field 6 is the only 64-bit field in this message, and writeTo and
                            // getSerializedSize use the matching Int64 calls for it.
                            long readInt64 = input.readInt64();
                            this.hasTimestamp = true;
                            this.timestamp_ = readInt64;
                            continue;
                        case 56:
                            int versionNumber = input.readInt32();
                            this.hasVersionNumber = true;
                            this.versionNumber_ = versionNumber;
                            continue;
                        case 64:
                            int tilerVersionNumber = input.readInt32();
                            this.hasTilerVersionNumber = true;
                            this.tilerVersionNumber_ = tilerVersionNumber;
                            continue;
                        // Unknown tags are skipped rather than stored, so serializing this object
                        // again drops them. skipField returns false on an end-group tag, which
                        // ends the parse just as tag 0 does.
                        default:
                            if (!input.skipField(readTag)) {
                                break;
                            } else {
                                continue;
                            }
                    }
                    // Reached only through a break, from tag 0 or from a false skipField, because
                    // every handled field uses continue to read the next tag.
                    return this;
                }
            }

            /**
             * Returns 0 until a PyramidLevel has been merged, since the field starts as the empty
             * list.
             */
            public final int getPyramidLevelCount() {
                return this.pyramidLevel_.size();
            }

            /**
             * Indexes the list in wire order; an index outside 0 to count-1 throws
             * IndexOutOfBoundsException from the list.
             */
            public final PyramidLevel getPyramidLevel(int index) {
                return this.pyramidLevel_.get(index);
            }

            /**
             * Emits fields in ascending number and writes each PyramidLevel as its own field-4
             * entry in list order, so mergeFrom on the output rebuilds the list in the same order.
             */
            @Override
            public final void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (this.hasTileWidth) {
                    output.writeInt32(1, this.tileWidth_);
                }
                if (this.hasTileHeight) {
                    output.writeInt32(2, this.tileHeight_);
                }
                if (this.hasFullPyramidDepth) {
                    output.writeInt32(3, this.fullPyramidDepth_);
                }
                for (PyramidLevel micro : this.pyramidLevel_) {
                    output.writeMessage(4, micro);
                }
                if (this.hasOrigin) {
                    output.writeInt32(5, this.origin_);
                }
                if (this.hasTimestamp) {
                    output.writeInt64(6, this.timestamp_);
                }
                if (this.hasVersionNumber) {
                    output.writeInt32(7, this.versionNumber_);
                }
                if (this.hasTilerVersionNumber) {
                    output.writeInt32(8, this.tilerVersionNumber_);
                }
            }

            /**
             * Returns the size stored by the latest getSerializedSize call and computes one only
             * when none is stored yet. Field changes made after that call do not refresh the
             * value.
             */
            @Override
            public final int getCachedSize() {
                if (this.cachedSize < 0) {
                    getSerializedSize();
                }
                return this.cachedSize;
            }

            /**
             * Sums tag-plus-value sizes for exactly the fields writeTo emits and caches the total.
             * A tileWidth_ of 256 with its flag set adds computeInt32Size(1, 256), which is 1 tag
             * byte plus 2 varint bytes, or 3. A negative int32 such as origin_ -1 costs 1 + 10 =
             * 11 bytes, because negatives are sign-extended to 64 bits.
             */
            @Override
            public final int getSerializedSize() {
                int computeInt32Size = this.hasTileWidth ? CodedOutputStreamMicro.computeInt32Size(1, this.tileWidth_) + 0 : 0;
                if (this.hasTileHeight) {
                    computeInt32Size += CodedOutputStreamMicro.computeInt32Size(2, this.tileHeight_);
                }
                if (this.hasFullPyramidDepth) {
                    computeInt32Size += CodedOutputStreamMicro.computeInt32Size(3, this.fullPyramidDepth_);
                }
                // Each entry costs a tag byte, a varint length prefix and the nested message's own
                // size, once per list element.
                for (PyramidLevel micro : this.pyramidLevel_) {
                    computeInt32Size += CodedOutputStreamMicro.computeMessageSize(4, micro);
                }
                if (this.hasOrigin) {
                    computeInt32Size += CodedOutputStreamMicro.computeInt32Size(5, this.origin_);
                }
                if (this.hasTimestamp) {
                    computeInt32Size += CodedOutputStreamMicro.computeInt64Size(6, this.timestamp_);
                }
                if (this.hasVersionNumber) {
                    computeInt32Size += CodedOutputStreamMicro.computeInt32Size(7, this.versionNumber_);
                }
                if (this.hasTilerVersionNumber) {
                    computeInt32Size += CodedOutputStreamMicro.computeInt32Size(8, this.tilerVersionNumber_);
                }
                // Storing the total here is what makes later getCachedSize calls skip
                // recomputation.
                this.cachedSize = computeInt32Size;
                return computeInt32Size;
            }
}

        /**
         * Holds five optional fields: nested messages at fields 1 and 2, an int at field 3 and
         * strings at fields 4 and 5.
         */
        public static final class ResponseHeader extends MessageMicro {
            private boolean hasAuthApp;
            private boolean hasDebugInformation;
            private boolean hasGlobalResponseCode;
            private boolean hasObsoleteRedirectUrlIos;
            private boolean hasObsoleteRedirectUrlWeb;
            /**
             * Null until field 1 is read. writeTo and getSerializedSize use it only when
             * hasAuthApp is set, and mergeFrom sets the flag together with a non-null value;
             * assigning this public field alone does not set the flag.
             */
            public AndroidAuthApplicationResponse authApp_ = null;
            private DebugInformation debugInformation_ = null;
            /**
             * Defaults to 1 rather than 0, so a header without field 3 still reads as 1. Its flag
             * stays false, so that default is never written back out.
             */
            public int globalResponseCode_ = 1;
            public String obsoleteRedirectUrlWeb_ = "";
            private String obsoleteRedirectUrlIos_ = "";
            private int cachedSize = -1;

            /**
             * Works like TileInfo.mergeFrom. Tags 10 and 18 are nested messages at fields 1 and 2
             * (wire type 2), 24 is varint field 3, and 34 and 42 are string fields 4 and 5. A
             * repeated nested field replaces the earlier object with a newly parsed one rather
             * than merging into it.
             */
            @Override
            public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int readTag = input.readTag();
                    switch (readTag) {
                        case 0:
                            break;
                        case 10:
                            AndroidAuthApplicationResponse androidAuthApplicationResponse = new AndroidAuthApplicationResponse();
                            input.readMessage(androidAuthApplicationResponse);
                            this.hasAuthApp = true;
                            this.authApp_ = androidAuthApplicationResponse;
                            continue;
                        case 18:
                            DebugInformation debugInformation = new DebugInformation();
                            input.readMessage(debugInformation);
                            this.hasDebugInformation = true;
                            this.debugInformation_ = debugInformation;
                            continue;
                        case 24:
                            int readRawVarint32 = input.readRawVarint32();
                            this.hasGlobalResponseCode = true;
                            this.globalResponseCode_ = readRawVarint32;
                            continue;
                        case 34:
                            String readString = input.readString();
                            this.hasObsoleteRedirectUrlWeb = true;
                            this.obsoleteRedirectUrlWeb_ = readString;
                            continue;
                        case 42:
                            String redirectUrlIos = input.readString();
                            this.hasObsoleteRedirectUrlIos = true;
                            this.obsoleteRedirectUrlIos_ = redirectUrlIos;
                            continue;
                        default:
                            if (!input.skipField(readTag)) {
                                break;
                            } else {
                                continue;
                            }
                    }
                    return this;
                }
            }

            /**
             * Writes the flagged fields in order 1 to 5; a field whose flag is clear adds no bytes
             * at all.
             */
            @Override
            public final void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (this.hasAuthApp) {
                    output.writeMessage(1, this.authApp_);
                }
                if (this.hasDebugInformation) {
                    output.writeMessage(2, this.debugInformation_);
                }
                if (this.hasGlobalResponseCode) {
                    output.writeInt32(3, this.globalResponseCode_);
                }
                if (this.hasObsoleteRedirectUrlWeb) {
                    output.writeString(4, this.obsoleteRedirectUrlWeb_);
                }
                if (this.hasObsoleteRedirectUrlIos) {
                    output.writeString(5, this.obsoleteRedirectUrlIos_);
                }
            }

            @Override
            public final int getCachedSize() {
                if (this.cachedSize < 0) {
                    getSerializedSize();
                }
                return this.cachedSize;
            }

            /**
             * Mirrors writeTo field for field, so the size matches the bytes written.
             * computeStringSize(4, "abc") is 1 tag byte + 1 length byte + 3 UTF-8 bytes = 5.
             */
            @Override
            public final int getSerializedSize() {
                int computeMessageSize = this.hasAuthApp ? CodedOutputStreamMicro.computeMessageSize(1, this.authApp_) + 0 : 0;
                if (this.hasDebugInformation) {
                    computeMessageSize += CodedOutputStreamMicro.computeMessageSize(2, this.debugInformation_);
                }
                if (this.hasGlobalResponseCode) {
                    computeMessageSize += CodedOutputStreamMicro.computeInt32Size(3, this.globalResponseCode_);
                }
                if (this.hasObsoleteRedirectUrlWeb) {
                    computeMessageSize += CodedOutputStreamMicro.computeStringSize(4, this.obsoleteRedirectUrlWeb_);
                }
                if (this.hasObsoleteRedirectUrlIos) {
                    computeMessageSize += CodedOutputStreamMicro.computeStringSize(5, this.obsoleteRedirectUrlIos_);
                }
                this.cachedSize = computeMessageSize;
                return computeMessageSize;
            }

            /**
             * Holds a single optional string at field 1, tag 10 (1 << 3 | 2).
             */
            public static final class DebugInformation extends MessageMicro {
                private boolean hasDapperTraceUrl;
                private String dapperTraceUrl_ = "";
                private int cachedSize = -1;

                /**
                 * Keeps the last field-1 string it sees and skips every other tag.
                 */
                @Override
                public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
                    while (true) {
                        int readTag = input.readTag();
                        switch (readTag) {
                            case 0:
                                break;
                            case 10:
                                String readString = input.readString();
                                this.hasDapperTraceUrl = true;
                                this.dapperTraceUrl_ = readString;
                                continue;
                            default:
                                if (!input.skipField(readTag)) {
                                    break;
                                } else {
                                    continue;
                                }
                        }
                        return this;
                    }
                }

                @Override
                public final void writeTo(CodedOutputStreamMicro output) throws IOException {
                    if (this.hasDapperTraceUrl) {
                        output.writeString(1, this.dapperTraceUrl_);
                    }
                }

                @Override
                public final int getCachedSize() {
                    if (this.cachedSize < 0) {
                        getSerializedSize();
                    }
                    return this.cachedSize;
                }

                /**
                 * Returns zero when the flag is clear, so an empty DebugInformation encodes to no
                 * bytes. As field 2 of ResponseHeader it then costs only its tag and a zero length
                 * byte.
                 */
                @Override
                public final int getSerializedSize() {
                    int computeStringSize = this.hasDapperTraceUrl ? CodedOutputStreamMicro.computeStringSize(1, this.dapperTraceUrl_) + 0 : 0;
                    this.cachedSize = computeStringSize;
                    return computeStringSize;
                }
}
}

        /**
         * Holds seven optional nested messages at fields 1 to 7, each with its own public
         * has-flag. Nothing here limits how many are set, and each present one is written on its
         * own.
         */
        public static final class Resource extends MessageMicro {
            /**
             * These flags are public, unlike TileInfo's, so callers can test which payloads
             * arrived. Setting an object field without its flag leaves it out of writeTo and the
             * size.
             */
            public boolean hasAudio;
            public boolean hasImage;
            public boolean hasMicroscopeImage;
            public boolean hasMicroscopeImagePyramid;
            public boolean hasMicroscopeTile;
            public boolean hasStaticStreetView;
            public boolean hasStreetView;
            public Image image_ = null;
            public Audio audio_ = null;
            public StreetView streetView_ = null;
            public MicroscopeImage microscopeImage_ = null;
            public StaticStreetView staticStreetView_ = null;
            public MicroscopeImagePyramid microscopeImagePyramid_ = null;
            public MicroscopeTile microscopeTile_ = null;
            private int cachedSize = -1;

            /**
             * All seven cases use wire type 2, so field n arrives as tag (n << 3) | 2, giving 10,
             * 18, 26 and so on up to 58. For example, 58 is field 7, the MicroscopeTile. A
             * repeated field replaces the earlier object.
             */
            @Override
            public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int readTag = input.readTag();
                    switch (readTag) {
                        case 0:
                            break;
                        case 10:
                            Image image = new Image();
                            input.readMessage(image);
                            this.hasImage = true;
                            this.image_ = image;
                            continue;
                        case 18:
                            Audio audio = new Audio();
                            input.readMessage(audio);
                            this.hasAudio = true;
                            this.audio_ = audio;
                            continue;
                        case 26:
                            StreetView streetView = new StreetView();
                            input.readMessage(streetView);
                            this.hasStreetView = true;
                            this.streetView_ = streetView;
                            continue;
                        case 34:
                            MicroscopeImage microscopeImage = new MicroscopeImage();
                            input.readMessage(microscopeImage);
                            this.hasMicroscopeImage = true;
                            this.microscopeImage_ = microscopeImage;
                            continue;
                        case 42:
                            StaticStreetView staticStreetView = new StaticStreetView();
                            input.readMessage(staticStreetView);
                            this.hasStaticStreetView = true;
                            this.staticStreetView_ = staticStreetView;
                            continue;
                        case 50:
                            MicroscopeImagePyramid microscopeImagePyramid = new MicroscopeImagePyramid();
                            input.readMessage(microscopeImagePyramid);
                            this.hasMicroscopeImagePyramid = true;
                            this.microscopeImagePyramid_ = microscopeImagePyramid;
                            continue;
                        case 58:
                            MicroscopeTile microscopeTile = new MicroscopeTile();
                            input.readMessage(microscopeTile);
                            this.hasMicroscopeTile = true;
                            this.microscopeTile_ = microscopeTile;
                            continue;
                        default:
                            if (!input.skipField(readTag)) {
                                break;
                            } else {
                                continue;
                            }
                    }
                    return this;
                }
            }

            /**
             * Writes each flagged payload as a length-prefixed nested message, in field order 1 to
             * 7.
             */
            @Override
            public final void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (this.hasImage) {
                    output.writeMessage(1, this.image_);
                }
                if (this.hasAudio) {
                    output.writeMessage(2, this.audio_);
                }
                if (this.hasStreetView) {
                    output.writeMessage(3, this.streetView_);
                }
                if (this.hasMicroscopeImage) {
                    output.writeMessage(4, this.microscopeImage_);
                }
                if (this.hasStaticStreetView) {
                    output.writeMessage(5, this.staticStreetView_);
                }
                if (this.hasMicroscopeImagePyramid) {
                    output.writeMessage(6, this.microscopeImagePyramid_);
                }
                if (this.hasMicroscopeTile) {
                    output.writeMessage(7, this.microscopeTile_);
                }
            }

            @Override
            public final int getCachedSize() {
                if (this.cachedSize < 0) {
                    getSerializedSize();
                }
                return this.cachedSize;
            }

            /**
             * Adds computeMessageSize for each flagged payload. A 300-byte nested message at field
             * 6 costs 1 tag byte + 2 length bytes + 300 = 303.
             */
            @Override
            public final int getSerializedSize() {
                int computeMessageSize = this.hasImage ? CodedOutputStreamMicro.computeMessageSize(1, this.image_) + 0 : 0;
                if (this.hasAudio) {
                    computeMessageSize += CodedOutputStreamMicro.computeMessageSize(2, this.audio_);
                }
                if (this.hasStreetView) {
                    computeMessageSize += CodedOutputStreamMicro.computeMessageSize(3, this.streetView_);
                }
                if (this.hasMicroscopeImage) {
                    computeMessageSize += CodedOutputStreamMicro.computeMessageSize(4, this.microscopeImage_);
                }
                if (this.hasStaticStreetView) {
                    computeMessageSize += CodedOutputStreamMicro.computeMessageSize(5, this.staticStreetView_);
                }
                if (this.hasMicroscopeImagePyramid) {
                    computeMessageSize += CodedOutputStreamMicro.computeMessageSize(6, this.microscopeImagePyramid_);
                }
                if (this.hasMicroscopeTile) {
                    computeMessageSize += CodedOutputStreamMicro.computeMessageSize(7, this.microscopeTile_);
                }
                this.cachedSize = computeMessageSize;
                return computeMessageSize;
            }

            /**
             * Holds a response code, a URL string, three ints and a raw byte payload at fields 1
             * to 6.
             */
            public static final class MicroscopeTile extends MessageMicro {
                public boolean hasImage;
                private boolean hasImageUrl;
                private boolean hasResponseCode;
                private boolean hasX;
                private boolean hasY;
                private boolean hasZ;
                /**
                 * responseCode_ and image_ are public while their flags differ, hasImage public
                 * and hasResponseCode private. A direct write to responseCode_ is therefore never
                 * serialized.
                 */
                public int responseCode_ = 0;
                private String imageUrl_ = "";
                private int x_ = 0;
                private int y_ = 0;
                private int z_ = 0;
                /**
                 * Defaults to the empty byte string rather than null. Only hasImage decides
                 * whether it is written.
                 */
                public ByteStringMicro image_ = ByteStringMicro.EMPTY;
                private int cachedSize = -1;

                /**
                 * Tags 8, 24, 32 and 40 are varint fields 1, 3, 4 and 5. Tags 18 and 50 are
                 * length-delimited fields 2 and 6, read as a string and as raw bytes respectively.
                 */
                @Override
                public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
                    while (true) {
                        int readTag = input.readTag();
                        switch (readTag) {
                            case 0:
                                break;
                            case 8:
                                int readRawVarint32 = input.readRawVarint32();
                                this.hasResponseCode = true;
                                this.responseCode_ = readRawVarint32;
                                continue;
                            case 18:
                                String readString = input.readString();
                                this.hasImageUrl = true;
                                this.imageUrl_ = readString;
                                continue;
                            case 24:
                                int x = input.readRawVarint32();
                                this.hasX = true;
                                this.x_ = x;
                                continue;
                            case 32:
                                int y = input.readRawVarint32();
                                this.hasY = true;
                                this.y_ = y;
                                continue;
                            case 40:
                                int z = input.readRawVarint32();
                                this.hasZ = true;
                                this.z_ = z;
                                continue;
                            // The payload is kept whole as a ByteStringMicro, with no decoding of
                            // its contents here.
                            case 50:
                                ByteStringMicro readBytes = input.readBytes();
                                this.hasImage = true;
                                this.image_ = readBytes;
                                continue;
                            default:
                                if (!input.skipField(readTag)) {
                                    break;
                                } else {
                                    continue;
                                }
                        }
                        return this;
                    }
                }

                @Override
                public final void writeTo(CodedOutputStreamMicro output) throws IOException {
                    if (this.hasResponseCode) {
                        output.writeInt32(1, this.responseCode_);
                    }
                    if (this.hasImageUrl) {
                        output.writeString(2, this.imageUrl_);
                    }
                    if (this.hasX) {
                        output.writeInt32(3, this.x_);
                    }
                    if (this.hasY) {
                        output.writeInt32(4, this.y_);
                    }
                    if (this.hasZ) {
                        output.writeInt32(5, this.z_);
                    }
                    if (this.hasImage) {
                        output.writeBytes(6, this.image_);
                    }
                }

                @Override
                public final int getCachedSize() {
                    if (this.cachedSize < 0) {
                        getSerializedSize();
                    }
                    return this.cachedSize;
                }

                /**
                 * A bytes field costs tag + length varint + byte count, so a 1000-byte image adds
                 * 1 + 2 + 1000 = 1003. The x, y and z ints cost 1 tag byte plus 1 to 5 varint
                 * bytes each when non-negative.
                 */
                @Override
                public final int getSerializedSize() {
                    int computeInt32Size = this.hasResponseCode ? CodedOutputStreamMicro.computeInt32Size(1, this.responseCode_) + 0 : 0;
                    if (this.hasImageUrl) {
                        computeInt32Size += CodedOutputStreamMicro.computeStringSize(2, this.imageUrl_);
                    }
                    if (this.hasX) {
                        computeInt32Size += CodedOutputStreamMicro.computeInt32Size(3, this.x_);
                    }
                    if (this.hasY) {
                        computeInt32Size += CodedOutputStreamMicro.computeInt32Size(4, this.y_);
                    }
                    if (this.hasZ) {
                        computeInt32Size += CodedOutputStreamMicro.computeInt32Size(5, this.z_);
                    }
                    if (this.hasImage) {
                        computeInt32Size += CodedOutputStreamMicro.computeBytesSize(6, this.image_);
                    }
                    this.cachedSize = computeInt32Size;
                    return computeInt32Size;
                }
}

            /**
             * Holds a response code, a URL string and a nested TileInfo at fields 1 to 3, so its
             * encoding carries the whole TileInfo, including every PyramidLevel.
             */
            public static final class MicroscopeImagePyramid extends MessageMicro {
                private boolean hasImageUrl;
                private boolean hasResponseCode;
                private boolean hasTileInfo;
                public int responseCode_ = 0;
                private String imageUrl_ = "";
                public TileInfo tileInfo_ = null;
                private int cachedSize = -1;

                /**
                 * A second field-3 occurrence replaces tileInfo_ with a freshly parsed TileInfo
                 * rather than merging into the first. Unknown tags are skipped.
                 */
                @Override
                public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
                    while (true) {
                        int readTag = input.readTag();
                        switch (readTag) {
                            case 0:
                                break;
                            case 8:
                                int readRawVarint32 = input.readRawVarint32();
                                this.hasResponseCode = true;
                                this.responseCode_ = readRawVarint32;
                                continue;
                            case 18:
                                String readString = input.readString();
                                this.hasImageUrl = true;
                                this.imageUrl_ = readString;
                                continue;
                            case 26:
                                TileInfo tileInfo = new TileInfo();
                                input.readMessage(tileInfo);
                                this.hasTileInfo = true;
                                this.tileInfo_ = tileInfo;
                                continue;
                            default:
                                if (!input.skipField(readTag)) {
                                    break;
                                } else {
                                    continue;
                                }
                        }
                        return this;
                    }
                }

                /**
                 * tileInfo_ is written only under hasTileInfo, which mergeFrom sets along with a
                 * non-null value.
                 */
                @Override
                public final void writeTo(CodedOutputStreamMicro output) throws IOException {
                    if (this.hasResponseCode) {
                        output.writeInt32(1, this.responseCode_);
                    }
                    if (this.hasImageUrl) {
                        output.writeString(2, this.imageUrl_);
                    }
                    if (this.hasTileInfo) {
                        output.writeMessage(3, this.tileInfo_);
                    }
                }

                @Override
                public final int getCachedSize() {
                    if (this.cachedSize < 0) {
                        getSerializedSize();
                    }
                    return this.cachedSize;
                }

                /**
                 * computeMessageSize on tileInfo_ includes TileInfo's own size, so the total
                 * covers the full nested tree down to each PyramidLevel.
                 */
                @Override
                public final int getSerializedSize() {
                    int computeInt32Size = this.hasResponseCode ? CodedOutputStreamMicro.computeInt32Size(1, this.responseCode_) + 0 : 0;
                    if (this.hasImageUrl) {
                        computeInt32Size += CodedOutputStreamMicro.computeStringSize(2, this.imageUrl_);
                    }
                    if (this.hasTileInfo) {
                        computeInt32Size += CodedOutputStreamMicro.computeMessageSize(3, this.tileInfo_);
                    }
                    this.cachedSize = computeInt32Size;
                    return computeInt32Size;
                }
}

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

        /**
         * Has no fields: every tag read is skipped, so any input parses to an equivalent empty
         * object, and it serializes to zero bytes.
         */
        public static final class GetMicroscopeParametersRequest extends MessageMicro {
            /**
             * A value of -1 means the size has not been computed yet; a real size is never
             * negative.
             */
            private int cachedSize = -1;

            @Override
            public final MessageMicro mergeFrom(CodedInputStreamMicro input)
                    throws IOException {
                // Reads one tag per pass; readTag returns 0 at the end of the input, or at the end
                // of the length limit that readMessage sets when this is parsed as a nested
                // message.
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            // skipField consumes the value according to the tag's wire type; false
                            // means an end-group tag, which also ends this message.
                            if (!input.skipField(tag)) {
                                return this;
                            }
                    }
                }
            }

            /**
             * Writes nothing, so an enclosing writeMessage emits only the tag and a zero length,
             * two bytes in total for field numbers up to 15.
             */
            @Override
            public final void writeTo(CodedOutputStreamMicro output) throws IOException {
            }

            @Override
            public final int getCachedSize() {
                // Computes the size lazily on first use; later calls return the stored value
                // without recomputing.
                if (this.cachedSize < 0) {
                    getSerializedSize();
                }
                return this.cachedSize;
            }

            @Override
            public final int getSerializedSize() {
                // Always 0 because there are no fields; storing it still moves cachedSize off the
                // -1 sentinel.
                int size = 0;
                this.cachedSize = size;
                return size;
            }
}

        /**
         * An empty message like GetMicroscopeParametersRequest: input fields are skipped and
         * nothing is written.
         */
        public static final class GetExhibitsToPrecacheRequest extends MessageMicro {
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
                            // Unknown content is skipped rather than kept, so a parse and rewrite
                            // yields zero bytes.
                            if (!input.skipField(tag)) {
                                return this;
                            }
                    }
                }
            }

            @Override
            public final void writeTo(CodedOutputStreamMicro output) throws IOException {
            }

            @Override
            public final int getCachedSize() {
                if (this.cachedSize < 0) {
                    getSerializedSize();
                }
                return this.cachedSize;
            }

            @Override
            public final int getSerializedSize() {
                // The size is always 0; an enclosing message counts only the tag and the length
                // byte for it.
                int size = 0;
                this.cachedSize = size;
                return size;
            }
}

        /**
         * Envelope message with an optional header at field 1 and an optional body at field 2,
         * both length-delimited nested messages.
         */
        public static final class MobileRequest extends MessageMicro {
            /**
             * Presence comes from these flags, not from null checks; writeTo and getSerializedSize
             * consult only the flags.
             */
            private boolean hasHeader;
            private RequestHeader header_;
            private boolean hasBody;
            private RequestBody body_;
            /**
             * Set to -1 in the constructor so the first getCachedSize triggers a full size
             * computation.
             */
            private int cachedSize;

            public MobileRequest() {
                this.header_ = null;
                this.body_ = null;
                this.cachedSize = -1;
            }

            @Override
            public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Tag 10 is (1 << 3) | 2: field 1 with the length-delimited wire type.
                        case 10:
                            // A fresh object is built each time, so a repeated header field
                            // replaces the earlier one instead of merging into it.
                            RequestHeader localRequestHeader = new RequestHeader();
                            input.readMessage(localRequestHeader);
                            setHeader(localRequestHeader);
                            break;
                        // Tag 18 is (2 << 3) | 2: field 2, length-delimited.
                        case 18:
                            RequestBody localRequestBody = new RequestBody();
                            input.readMessage(localRequestBody);
                            setBody(localRequestBody);
                            break;
                        default:
                            // Unknown fields are discarded; they are not kept, so writeTo will not
                            // reproduce them.
                            if (!input.skipField(tag)) {
                                return this;
                            }
                            break;
                    }
                }
            }

            /**
             * Rejects null, so a true hasHeader always pairs with a non-null header_ that writeTo
             * can serialize.
             */
            public final MobileRequest setHeader(RequestHeader value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.hasHeader = true;
                this.header_ = value;
                return this;
            }

            /**
             * Same null rule as setHeader; setting again replaces the body and leaves the flag
             * true, and nothing in this class resets it.
             */
            public final MobileRequest setBody(RequestBody value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.hasBody = true;
                this.body_ = value;
                return this;
            }

            /**
             * Writes the fields in ascending field-number order, the same order getSerializedSize
             * counts them in; each nested length comes from that message's cached size.
             */
            @Override
            public final void writeTo(CodedOutputStreamMicro output)
                    throws IOException {
                if (this.hasHeader) {
                    output.writeMessage(1, this.header_);
                }
                if (this.hasBody) {
                    output.writeMessage(2, this.body_);
                }
            }

            @Override
            public final int getCachedSize() {
                // Setters never reset cachedSize, so a size cached before a change stays until
                // getSerializedSize runs again.
                if (this.cachedSize < 0) {
                    getSerializedSize();
                }
                return this.cachedSize;
            }

            /**
             * Example: a header of 3 bytes and an empty body give (1 tag + 1 length + 3) + (1 + 1
             * + 0) = 7 bytes.
             */
            @Override
            public final int getSerializedSize() {
                int size = 0;
                if (this.hasHeader) {
                    // computeMessageSize adds the tag, the varint length and the nested size, and
                    // it calls the nested getSerializedSize, which refreshes the header's own
                    // cache.
                    size += CodedOutputStreamMicro.computeMessageSize(1, this.header_);
                }
                if (this.hasBody) {
                    size += CodedOutputStreamMicro.computeMessageSize(2, this.body_);
                }
                // Recomputes the size on every call and stores it, so this is the way to bring the
                // cache up to date after any change.
                this.cachedSize = size;
                return size;
            }

            /**
             * Holds up to fourteen optional sub-requests under field numbers 1 to 9 and 11 to 15.
             * Any combination may be present at once, and each is written and counted
             * independently.
             */
            public static final class RequestBody extends MessageMicro {
                private boolean hasGetExhibitList;
                private GetExhibitListRequest getExhibitList_;
                private boolean hasGetExhibit;
                private GetExhibitRequest getExhibit_;
                private boolean hasReportInvalidExhibit;
                private ReportInvalidExhibitRequest reportInvalidExhibit_;
                private boolean hasLog;
                private LogRequest log_;
                private boolean hasGetResource;
                private GetResourceRequest getResource_;
                /**
                 * Field 6 reuses the GetExhibitListRequest type, but it is a separate slot from
                 * field 1 with its own flag.
                 */
                private boolean hasGetMyExhibitList;
                private GetExhibitListRequest getMyExhibitList_;
                /**
                 * Field 7 reuses GetExhibitRequest, independent of the getExhibit_ slot at field
                 * 2.
                 */
                private boolean hasGetMyExhibit;
                private GetExhibitRequest getMyExhibit_;
                private boolean hasGetExhibitStatus;
                private GetExhibitStatusRequest getExhibitStatus_;
                private boolean hasGetDynamicPartnerData;
                private GetDynamicPartnerDataRequest getDynamicPartnerData_;
                private boolean hasGetUserInformation;
                private GetUserInformationRequest getUserInformation_;
                private boolean hasGetExhibitsToPrecache;
                private GetExhibitsToPrecacheRequest getExhibitsToPrecache_;
                private boolean hasGetMicroscopeToken;
                private GetMicroscopeTokenRequest getMicroscopeToken_;
                private boolean hasGetAsset;
                private GetAssetRequest getAsset_;
                private boolean hasGetMicroscopeParameters;
                private GetMicroscopeParametersRequest getMicroscopeParameters_;
                /**
                 * Starts at -1 in the constructor; it is refreshed only by getSerializedSize.
                 */
                private int cachedSize;


                public RequestBody() {
                    this.getExhibitList_ = null;
                    this.getExhibit_ = null;
                    this.reportInvalidExhibit_ = null;
                    this.log_ = null;
                    this.getResource_ = null;
                    this.getMyExhibitList_ = null;
                    this.getMyExhibit_ = null;
                    this.getExhibitStatus_ = null;
                    this.getDynamicPartnerData_ = null;
                    this.getUserInformation_ = null;
                    this.getExhibitsToPrecache_ = null;
                    this.getMicroscopeToken_ = null;
                    this.getAsset_ = null;
                    this.getMicroscopeParameters_ = null;
                    this.cachedSize = -1;
                }

                @Override
                public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
                    while (true) {
                        // Locals are declared at the top of the loop and shared across cases; each
                        // case assigns a new instance before reading into it.
                        GetExhibitListRequest localGetExhibitListRequest;
                        GetExhibitRequest localGetExhibitRequest;
                        ReportInvalidExhibitRequest localReportInvalidExhibitRequest;
                        LogRequest localLogRequest;
                        GetResourceRequest localGetResourceRequest;
                        GetExhibitStatusRequest localGetExhibitStatusRequest;
                        GetDynamicPartnerDataRequest localGetDynamicPartnerDataRequest;
                        GetUserInformationRequest localGetUserInformationRequest;
                        GetExhibitsToPrecacheRequest localGetExhibitsToPrecacheRequest;
                        GetAssetRequest localGetAssetRequest;
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            // Every case here uses the length-delimited wire type, so each tag is
                            // (field << 3) | 2; for example 10 is field 1, 26 is field 3 and 90 is
                            // field 11.
                            case 10:
                                localGetExhibitListRequest = new GetExhibitListRequest();
                                input.readMessage(localGetExhibitListRequest);
                                setGetExhibitList(localGetExhibitListRequest);
                                break;
                            case 18:
                                localGetExhibitRequest = new GetExhibitRequest();
                                input.readMessage(localGetExhibitRequest);
                                setGetExhibit(localGetExhibitRequest);
                                break;
                            // Tag 26 is field 3; it stores the value directly instead of through a
                            // setter, setting the flag and the value just as a setter would.
                            case 26:
                                localReportInvalidExhibitRequest = new ReportInvalidExhibitRequest();
                                input.readMessage(localReportInvalidExhibitRequest);
                                this.hasReportInvalidExhibit = true;
                                this.reportInvalidExhibit_ = localReportInvalidExhibitRequest;
                                break;
                            // Tag 34 is field 4; setLog rejects null, but readMessage has just
                            // filled a new non-null object.
                            case 34:
                                localLogRequest = new LogRequest();
                                input.readMessage(localLogRequest);
                                setLog(localLogRequest);
                                break;
                            case 42:
                                localGetResourceRequest = new GetResourceRequest();
                                input.readMessage(localGetResourceRequest);
                                setGetResource(localGetResourceRequest);
                                break;
                            // Tag 50 is field 6: the same message type as case 10, but stored in
                            // getMyExhibitList_.
                            case 50:
                                localGetExhibitListRequest = new GetExhibitListRequest();
                                input.readMessage(localGetExhibitListRequest);
                                setGetMyExhibitList(localGetExhibitListRequest);
                                break;
                            // Tag 58 is field 7, stored in getMyExhibit_ and not in getExhibit_.
                            case 58:
                                localGetExhibitRequest = new GetExhibitRequest();
                                input.readMessage(localGetExhibitRequest);
                                setGetMyExhibit(localGetExhibitRequest);
                                break;
                            // Tag 66 is field 8, assigned directly like field 3.
                            case 66:
                                localGetExhibitStatusRequest = new GetExhibitStatusRequest();
                                input.readMessage(localGetExhibitStatusRequest);
                                this.hasGetExhibitStatus = true;
                                this.getExhibitStatus_ = localGetExhibitStatusRequest;
                                break;
                            case 74:
                                localGetDynamicPartnerDataRequest = new GetDynamicPartnerDataRequest();
                                input.readMessage(localGetDynamicPartnerDataRequest);
                                setGetDynamicPartnerData(localGetDynamicPartnerDataRequest);
                                break;
                            // Tag 90 is (11 << 3) | 2, field 11.
                            case 90:
                                localGetUserInformationRequest = new GetUserInformationRequest();
                                input.readMessage(localGetUserInformationRequest);
                                setGetUserInformation(localGetUserInformationRequest);
                                break;
                            // Tag 98 is field 12; the nested message has no fields, so its content
                            // is consumed and dropped.
                            case 98:
                                localGetExhibitsToPrecacheRequest = new GetExhibitsToPrecacheRequest();
                                input.readMessage(localGetExhibitsToPrecacheRequest);
                                this.hasGetExhibitsToPrecache = true;
                                this.getExhibitsToPrecache_ = localGetExhibitsToPrecacheRequest;
                                break;
                            // Tag 106 is field 13.
                            case 106:
                                GetMicroscopeTokenRequest localGetMicroscopeTokenRequest = new GetMicroscopeTokenRequest();
                                input.readMessage(localGetMicroscopeTokenRequest);
                                setGetMicroscopeToken(localGetMicroscopeTokenRequest);
                                break;
                            // Tag 114 is field 14, assigned directly.
                            case 114:
                                localGetAssetRequest = new GetAssetRequest();
                                input.readMessage(localGetAssetRequest);
                                this.hasGetAsset = true;
                                this.getAsset_ = localGetAssetRequest;
                                break;
                            // Tag 122 is (15 << 3) | 2, the largest field number whose tag still
                            // fits in one varint byte (122 < 128).
                            case 122:
                                GetMicroscopeParametersRequest localGetMicroscopeParametersRequest = new GetMicroscopeParametersRequest();
                                input.readMessage(localGetMicroscopeParametersRequest);
                                setGetMicroscopeParameters(localGetMicroscopeParametersRequest);
                                break;
                            // Any other field number is skipped and lost on rewrite; a false
                            // return from skipField ends the body.
                            default:
                                if (!input.skipField(tag)) {
                                    return this;
                                }
                                break;
                        }
                    }
                }

                /**
                 * Marks field 1 present and stores the value; it returns this so calls can be
                 * chained.
                 */
                public final RequestBody setGetExhibitList(GetExhibitListRequest value) {
                    this.hasGetExhibitList = true;
                    this.getExhibitList_ = value;
                    return this;
                }

                public final RequestBody setGetExhibit(GetExhibitRequest value) {
                    this.hasGetExhibit = true;
                    this.getExhibit_ = value;
                    return this;
                }

                /**
                 * The null check means a true hasLog always pairs with a non-null log_.
                 */
                public final RequestBody setLog(LogRequest value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.hasLog = true;
                    this.log_ = value;
                    return this;
                }

                /**
                 * Same null rule as setLog; a second call replaces the stored request.
                 */
                public final RequestBody setGetResource(GetResourceRequest value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.hasGetResource = true;
                    this.getResource_ = value;
                    return this;
                }

                public final RequestBody setGetMyExhibitList(GetExhibitListRequest value) {
                    this.hasGetMyExhibitList = true;
                    this.getMyExhibitList_ = value;
                    return this;
                }

                public final RequestBody setGetMyExhibit(GetExhibitRequest value) {
                    this.hasGetMyExhibit = true;
                    this.getMyExhibit_ = value;
                    return this;
                }

                public final RequestBody setGetDynamicPartnerData(GetDynamicPartnerDataRequest value) {
                    this.hasGetDynamicPartnerData = true;
                    this.getDynamicPartnerData_ = value;
                    return this;
                }

                public final RequestBody setGetUserInformation(GetUserInformationRequest value) {
                    this.hasGetUserInformation = true;
                    this.getUserInformation_ = value;
                    return this;
                }

                /**
                 * Rejects null like setLog; the flag stays true after any later replacement.
                 */
                public final RequestBody setGetMicroscopeToken(GetMicroscopeTokenRequest value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.hasGetMicroscopeToken = true;
                    this.getMicroscopeToken_ = value;
                    return this;
                }

                public final RequestBody setGetMicroscopeParameters(GetMicroscopeParametersRequest value) {
                    this.hasGetMicroscopeParameters = true;
                    this.getMicroscopeParameters_ = value;
                    return this;
                }

                /**
                 * Emits each present sub-request as tag, length and bytes in ascending field
                 * order, matching the sums in getSerializedSize.
                 */
                @Override
                public final void writeTo(CodedOutputStreamMicro output) throws IOException {
                    if (this.hasGetExhibitList) {
                        output.writeMessage(1, this.getExhibitList_);
                    }
                    if (this.hasGetExhibit) {
                        output.writeMessage(2, this.getExhibit_);
                    }
                    if (this.hasReportInvalidExhibit) {
                        output.writeMessage(3, this.reportInvalidExhibit_);
                    }
                    if (this.hasLog) {
                        output.writeMessage(4, this.log_);
                    }
                    if (this.hasGetResource) {
                        output.writeMessage(5, this.getResource_);
                    }
                    if (this.hasGetMyExhibitList) {
                        output.writeMessage(6, this.getMyExhibitList_);
                    }
                    if (this.hasGetMyExhibit) {
                        output.writeMessage(7, this.getMyExhibit_);
                    }
                    if (this.hasGetExhibitStatus) {
                        output.writeMessage(8, this.getExhibitStatus_);
                    }
                    if (this.hasGetDynamicPartnerData) {
                        output.writeMessage(9, this.getDynamicPartnerData_);
                    }
                    if (this.hasGetUserInformation) {
                        output.writeMessage(11, this.getUserInformation_);
                    }
                    if (this.hasGetExhibitsToPrecache) {
                        output.writeMessage(12, this.getExhibitsToPrecache_);
                    }
                    if (this.hasGetMicroscopeToken) {
                        output.writeMessage(13, this.getMicroscopeToken_);
                    }
                    if (this.hasGetAsset) {
                        output.writeMessage(14, this.getAsset_);
                    }
                    if (this.hasGetMicroscopeParameters) {
                        output.writeMessage(15, this.getMicroscopeParameters_);
                    }
                }

                @Override
                public final int getCachedSize() {
                    if (this.cachedSize < 0) {
                        getSerializedSize();
                    }
                    return this.cachedSize;
                }

                /**
                 * Example: only getExhibitList_ (4 bytes) and log_ (10 bytes) set gives (1 + 1 +
                 * 4) + (1 + 1 + 10) = 18. Every tag here is one byte because all field numbers are
                 * 15 or lower.
                 */
                @Override
                public final int getSerializedSize() {
                    int size = 0;
                    if (this.hasGetExhibitList) {
                        size += CodedOutputStreamMicro.computeMessageSize(1, this.getExhibitList_);
                    }
                    if (this.hasGetExhibit) {
                        size += CodedOutputStreamMicro.computeMessageSize(2, this.getExhibit_);
                    }
                    if (this.hasReportInvalidExhibit) {
                        size += CodedOutputStreamMicro.computeMessageSize(3, this.reportInvalidExhibit_);
                    }
                    if (this.hasLog) {
                        size += CodedOutputStreamMicro.computeMessageSize(4, this.log_);
                    }
                    if (this.hasGetResource) {
                        size += CodedOutputStreamMicro.computeMessageSize(5, this.getResource_);
                    }
                    if (this.hasGetMyExhibitList) {
                        size += CodedOutputStreamMicro.computeMessageSize(6, this.getMyExhibitList_);
                    }
                    if (this.hasGetMyExhibit) {
                        size += CodedOutputStreamMicro.computeMessageSize(7, this.getMyExhibit_);
                    }
                    if (this.hasGetExhibitStatus) {
                        size += CodedOutputStreamMicro.computeMessageSize(8, this.getExhibitStatus_);
                    }
                    if (this.hasGetDynamicPartnerData) {
                        size += CodedOutputStreamMicro.computeMessageSize(9, this.getDynamicPartnerData_);
                    }
                    if (this.hasGetUserInformation) {
                        size += CodedOutputStreamMicro.computeMessageSize(11, this.getUserInformation_);
                    }
                    if (this.hasGetExhibitsToPrecache) {
                        size += CodedOutputStreamMicro.computeMessageSize(12, this.getExhibitsToPrecache_);
                    }
                    if (this.hasGetMicroscopeToken) {
                        size += CodedOutputStreamMicro.computeMessageSize(13, this.getMicroscopeToken_);
                    }
                    if (this.hasGetAsset) {
                        size += CodedOutputStreamMicro.computeMessageSize(14, this.getAsset_);
                    }
                    // An empty GetMicroscopeParametersRequest still adds 2 bytes: a one-byte tag
                    // and a zero length.
                    if (this.hasGetMicroscopeParameters) {
                        size += CodedOutputStreamMicro.computeMessageSize(15, this.getMicroscopeParameters_);
                    }
                    // Caches the total so that an enclosing MobileRequest's writeMessage can write
                    // this body's length prefix from it.
                    this.cachedSize = size;
                    return size;
                }
}
}

        /**
         * Carries a repeated field 1 of logs.MobileClientLog entries, kept in the order they were
         * read or added.
         */
        public static final class LogRequest extends MessageMicro {
            /**
             * Starts as the shared immutable empty list, so nothing is allocated until the first
             * addLog.
             */
            private List<logs.MobileClientLog> log_ = Collections.emptyList();
            private int cachedSize = -1;

            @Override
            public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Each occurrence of tag 10 appends one entry instead of replacing, which
                        // is how the repeated field collects all of its elements.
                        case 10:
                            logs.MobileClientLog localMobileClientLog = new logs.MobileClientLog();
                            input.readMessage(localMobileClientLog);
                            addLog(localMobileClientLog);
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                return this;
                            }
                            break;
                    }
                }
            }

            /**
             * Rejects null elements, so writeTo and getSerializedSize never meet a null entry.
             */
            public final LogRequest addLog(logs.MobileClientLog value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // The shared empty list is immutable; replace it before the first add.
                if (this.log_.isEmpty()) {
                    // The check is on emptiness rather than identity, so an allocated but empty
                    // list is also swapped for a new one, which loses nothing.
                    this.log_ = new ArrayList<>();
                }
                this.log_.add(value);
                return this;
            }

            @Override
            public final void writeTo(CodedOutputStreamMicro output)
                    throws IOException {
                // Writes one tag-and-length record per element in list order; an empty list writes
                // nothing.
                for (logs.MobileClientLog element : this.log_) {
                    output.writeMessage(1, element);
                }
            }

            @Override
            public final int getCachedSize() {
                if (this.cachedSize < 0) {
                    getSerializedSize();
                }
                return this.cachedSize;
            }

            /**
             * Example: two logs of 5 and 130 bytes give (1 + 1 + 5) + (1 + 2 + 130) = 140, since a
             * 130-byte length needs a two-byte varint.
             */
            @Override
            public final int getSerializedSize() {
                int size = 0;
                for (logs.MobileClientLog element : this.log_) {
                    size += CodedOutputStreamMicro.computeMessageSize(1, element);
                }
                this.cachedSize = size;
                return size;
            }
}

        /**
         * Response with an int32 response code at field 1 and a bool at field 2, both
         * varint-encoded.
         */
        public static final class GetUserInformationResponse extends MessageMicro {
            private boolean hasResponseCode;
            /**
             * The value fields are public while their has-flags are private; assigning a value
             * field directly does not set its flag, so writeTo and the size still skip it.
             */
            public int responseCode_;
            private boolean hasMyExhibitsEnabled;
            public boolean myExhibitsEnabled_;
            private int cachedSize;

            public GetUserInformationResponse() {
                this.responseCode_ = 0;
                this.myExhibitsEnabled_ = false;
                this.cachedSize = -1;
            }


            @Override
            public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Tag 8 is (1 << 3) | 0: field 1 with the varint wire type.
                        case 8:
                            // readRawVarint32 keeps the low 32 bits of the varint as an int.
                            int code = input.readRawVarint32();
                            this.hasResponseCode = true;
                            this.responseCode_ = code;
                            break;
                        // Tag 16 is (2 << 3) | 0, field 2 as a varint.
                        case 16:
                            // readBool yields true for any nonzero varint.
                            boolean enabled = input.readBool();
                            this.hasMyExhibitsEnabled = true;
                            this.myExhibitsEnabled_ = enabled;
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                return this;
                            }
                            break;
                    }
                }
            }

            @Override
            public final void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (this.hasResponseCode) {
                    // writeInt32 sign-extends negative values, so a negative code takes ten varint
                    // bytes.
                    output.writeInt32(1, this.responseCode_);
                }
                if (this.hasMyExhibitsEnabled) {
                    output.writeBool(2, this.myExhibitsEnabled_);
                }
            }

            @Override
            public final int getCachedSize() {
                if (this.cachedSize < 0) {
                    getSerializedSize();
                }
                return this.cachedSize;
            }

            @Override
            public final int getSerializedSize() {
                int size = 0;
                // Example: a code of 200 needs a two-byte varint, giving 1 + 2 = 3 bytes; a
                // negative code takes 1 + 10 = 11.
                if (this.hasResponseCode) {
                    size += CodedOutputStreamMicro.computeInt32Size(1, this.responseCode_);
                }
                if (this.hasMyExhibitsEnabled) {
                    // A bool always takes one byte after its tag.
                    size += CodedOutputStreamMicro.computeTagSize(2) + 1;
                }
                this.cachedSize = size;
                return size;
            }
}

        /**
         * Empty message: any input fields are skipped, and it serializes to zero bytes.
         */
        public static final class GetUserInformationRequest extends MessageMicro {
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
                    }
                }
            }

            @Override
            public final void writeTo(CodedOutputStreamMicro output) throws IOException {
            }

            @Override
            public final int getCachedSize() {
                if (this.cachedSize < 0) {
                    getSerializedSize();
                }
                return this.cachedSize;
            }

            @Override
            public final int getSerializedSize() {
                // The size is always 0; an enclosing RequestBody adds only the tag and the zero
                // length for it.
                int size = 0;
                this.cachedSize = size;
                return size;
            }
}

        /**
         * Response holding one optional nested Resource at field 1.
         */
        public static final class GetResourceResponse extends MessageMicro {
            /**
             * Public, unlike the other has-flags, so callers can test presence directly; it must
             * be kept in step with resource_ when written from outside.
             */
            public boolean hasResource;
            public Resource resource_;
            private int cachedSize;

            public GetResourceResponse() {
                this.resource_ = null;
                this.cachedSize = -1;
            }

            @Override
            public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Tag 10 is field 1, length-delimited; each occurrence replaces the
                        // earlier Resource instead of merging into it.
                        case 10:
                            Resource localResource = new Resource();
                            input.readMessage(localResource);
                            this.hasResource = true;
                            this.resource_ = localResource;
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                return this;
                            }
                            break;
                    }
                }
            }

            @Override
            public final void writeTo(CodedOutputStreamMicro output) throws IOException {
                // Writes the resource only when the flag is set; a non-null resource_ with the
                // flag false is not written.
                if (this.hasResource) {
                    output.writeMessage(1, this.resource_);
                }
            }

            @Override
            public final int getCachedSize() {
                if (this.cachedSize < 0) {
                    getSerializedSize();
                }
                return this.cachedSize;
            }

            @Override
            public final int getSerializedSize() {
                int size = 0;
                if (this.hasResource) {
                    // Counts the tag, the varint length and the Resource's own size; that call
                    // also refreshes the Resource's cached size that writeMessage will use.
                    size += CodedOutputStreamMicro.computeMessageSize(1, this.resource_);
                }
                this.cachedSize = size;
                return size;
            }
}

    /**
     * Top-level request message: optional scalar fields 1 to 3 and optional sub-message fields 4
     * to 10, each with its own presence flag.
     */
    public static final class GetResourceRequest extends MessageMicro {
      /**
       * Presence flags decide what goes on the wire, so a field still at its default value is
       * written only when its flag is set.
       */
      private boolean hasAudio;
      private boolean hasExhibitHash;
      private boolean hasExhibitId;
      private boolean hasImage;
      private boolean hasMaxResponseSizeInBytes;
      private boolean hasMicroscopeImage;
      private boolean hasMicroscopeImagePyramid;
      private boolean hasMicroscopeTile;
      private boolean hasStaticStreetView;
      private boolean hasStreetView;
      /**
       * Has no setter in this class, so only mergeFrom sets this value and its flag.
       */
      private int maxResponseSizeInBytes_;
      private String exhibitId_;
      private String exhibitHash_;
      /**
       * Sub-message references stay null until a setter or mergeFrom assigns them; writeTo and
       * getSerializedSize read them only when the matching flag is true.
       */
      private cultural.mobile.GetResourceRequest.Image image_;
      private cultural.mobile.GetResourceRequest.Audio audio_;
      private cultural.mobile.GetResourceRequest.StreetView streetView_;
      private cultural.mobile.GetResourceRequest.MicroscopeImage microscopeImage_;
      /**
       * Shares the StreetView type with streetView_ but is stored under field number 8 instead of
       * 6.
       */
      private cultural.mobile.GetResourceRequest.StreetView staticStreetView_;
      private cultural.mobile.GetResourceRequest.MicroscopeImagePyramid microscopeImagePyramid_;
      private cultural.mobile.GetResourceRequest.MicroscopeTile microscopeTile_;
      /**
       * -1 marks the size as not yet computed; any value of zero or more is the byte count from
       * the last getSerializedSize call.
       */
      private int cachedSize;

      /**
       * Every flag starts false, so a freshly built request serializes to zero bytes even though
       * the strings default to "" and the integer to 0.
       */
      public GetResourceRequest() {
        this.maxResponseSizeInBytes_ = 0;
        this.exhibitId_ = "";
        this.exhibitHash_ = "";
        this.image_ = null;
        this.audio_ = null;
        this.streetView_ = null;
        this.microscopeImage_ = null;
        this.staticStreetView_ = null;
        this.microscopeImagePyramid_ = null;
        this.microscopeTile_ = null;
        this.cachedSize = -1;
      }

      /**
       * Each tag is the field number shifted left three bits, ORed with the wire type: 8 is field
       * 1 as a varint (1<<3|0), 18 is field 2 length-delimited (2<<3|2), and 82 is field 10
       * length-delimited (10<<3|2). The loop runs until readTag returns 0, which happens at the
       * end of the input or at the end of the enclosing sub-message's length.
       */
      @Override
      public final MessageMicro mergeFrom(CodedInputStreamMicro input)
        throws IOException
      {
        while (true)
        {
          int tag = input.readTag();
          switch (tag)
          {
          default:
            if (input.skipField(tag))
              break;
            // unknown field that cannot be skipped ends the message
          case 0:
            return this;
          // Written straight to the field and flag because this field has no setter.
          case 8:
            int maxResponseSize = input.readRawVarint32();
            this.hasMaxResponseSizeInBytes = true;
            this.maxResponseSizeInBytes_ = maxResponseSize;
            break;
          case 18:
            // If a field appears more than once, each occurrence calls the setter again, so the
            // last value read wins.
            setExhibitId(input.readString());
            break;
          case 26:
            setExhibitHash(input.readString());
            break;
          case 34:
            // A fresh Image is built for each occurrence, so a repeated field 4 replaces the
            // earlier sub-message instead of merging into it.
            Image image = new Image();
            input.readMessage(image);
            setImage(image);
            break;
          case 42:
            Audio audio = new Audio();
            input.readMessage(audio);
            setAudio(audio);
            break;
          case 50:
            StreetView streetView = new StreetView();
            input.readMessage(streetView);
            setStreetView(streetView);
            break;
          case 58:
            MicroscopeImage microscopeImage = new MicroscopeImage();
            input.readMessage(microscopeImage);
            setMicroscopeImage(microscopeImage);
            break;
          case 66:
            // Field 8 is decoded into the same StreetView type as field 6, then stored in the
            // separate static slot.
            StreetView staticStreetView = new StreetView();
            input.readMessage(staticStreetView);
            setStaticStreetView(staticStreetView);
            break;
          case 74:
            MicroscopeImagePyramid pyramid = new MicroscopeImagePyramid();
            input.readMessage(pyramid);
            setMicroscopeImagePyramid(pyramid);
            break;
          // This is the last case, so it needs no break; control falls out of the switch and the
          // loop reads the next tag.
          case 82:
            MicroscopeTile tile = new MicroscopeTile();
            input.readMessage(tile);
            setMicroscopeTile(tile);
          }
        }
      }

      /**
       * Setting a string marks it present even when it is empty, so an empty string is still
       * written as a tag plus a zero length.
       */
      public final GetResourceRequest setExhibitId(String value)
      {
        this.hasExhibitId = true;
        this.exhibitId_ = value;
        return this;
      }

      public final GetResourceRequest setExhibitHash(String value)
      {
        this.hasExhibitHash = true;
        this.exhibitHash_ = value;
        return this;
      }

      /**
       * The null check runs before the flag is set, so a rejected call leaves the presence flag
       * and the old value unchanged.
       */
      public final GetResourceRequest setImage(Image value)
      {
        if (value == null)
          throw new NullPointerException();
        this.hasImage = true;
        this.image_ = value;
        return this;
      }

      /**
       * Stores the given object itself, so later changes to that object show up the next time the
       * request is serialized.
       */
      public final GetResourceRequest setAudio(Audio value)
      {
        this.hasAudio = true;
        this.audio_ = value;
        return this;
      }

      public final GetResourceRequest setStreetView(StreetView value)
      {
        this.hasStreetView = true;
        this.streetView_ = value;
        return this;
      }

      public final GetResourceRequest setMicroscopeImage(MicroscopeImage value)
      {
        this.hasMicroscopeImage = true;
        this.microscopeImage_ = value;
        return this;
      }

      public final GetResourceRequest setStaticStreetView(StreetView value)
      {
        this.hasStaticStreetView = true;
        this.staticStreetView_ = value;
        return this;
      }

      public final GetResourceRequest setMicroscopeImagePyramid(MicroscopeImagePyramid value)
      {
        this.hasMicroscopeImagePyramid = true;
        this.microscopeImagePyramid_ = value;
        return this;
      }

      public final GetResourceRequest setMicroscopeTile(MicroscopeTile value)
      {
        this.hasMicroscopeTile = true;
        this.microscopeTile_ = value;
        return this;
      }

      /**
       * Field order and conditions must match getSerializedSize branch for branch, or a cached
       * length will disagree with the bytes actually written. For example, field 1 with value 300
       * becomes tag byte 8 followed by a two-byte varint, three bytes in all.
       */
      @Override
      public final void writeTo(CodedOutputStreamMicro output)
        throws IOException
      {
        if (this.hasMaxResponseSizeInBytes)
          output.writeInt32(1, this.maxResponseSizeInBytes_);
        if (this.hasExhibitId)
          output.writeString(2, this.exhibitId_);
        if (this.hasExhibitHash)
          output.writeString(3, this.exhibitHash_);
        if (this.hasImage)
          output.writeMessage(4, this.image_);
        if (this.hasAudio)
          output.writeMessage(5, this.audio_);
        if (this.hasStreetView)
          output.writeMessage(6, this.streetView_);
        if (this.hasMicroscopeImage)
          output.writeMessage(7, this.microscopeImage_);
        if (this.hasStaticStreetView)
          output.writeMessage(8, this.staticStreetView_);
        if (this.hasMicroscopeImagePyramid)
          output.writeMessage(9, this.microscopeImagePyramid_);
        if (this.hasMicroscopeTile)
          output.writeMessage(10, this.microscopeTile_);
      }

      /**
       * Recomputes only while the cache holds -1; the setters never reset cachedSize, so after a
       * change getSerializedSize must be called again to refresh it.
       */
      @Override
      public final int getCachedSize()
      {
        if (this.cachedSize < 0)
          getSerializedSize();
        return this.cachedSize;
      }

      /**
       * Adds tag, length and payload bytes for each present field. For example, with only
       * exhibitId set to "abc": one tag byte, one length byte and three data bytes give 5.
       */
      @Override
      public final int getSerializedSize()
      {
        int size = 0;
        if (this.hasMaxResponseSizeInBytes)
          size = 0 + CodedOutputStreamMicro.computeInt32Size(1, this.maxResponseSizeInBytes_);
        if (this.hasExhibitId)
          size += CodedOutputStreamMicro.computeStringSize(2, this.exhibitId_);
        if (this.hasExhibitHash)
          size += CodedOutputStreamMicro.computeStringSize(3, this.exhibitHash_);
        if (this.hasImage)
          size += CodedOutputStreamMicro.computeMessageSize(4, this.image_);
        if (this.hasAudio)
          size += CodedOutputStreamMicro.computeMessageSize(5, this.audio_);
        if (this.hasStreetView)
          size += CodedOutputStreamMicro.computeMessageSize(6, this.streetView_);
        if (this.hasMicroscopeImage)
          size += CodedOutputStreamMicro.computeMessageSize(7, this.microscopeImage_);
        if (this.hasStaticStreetView)
          size += CodedOutputStreamMicro.computeMessageSize(8, this.staticStreetView_);
        if (this.hasMicroscopeImagePyramid)
          size += CodedOutputStreamMicro.computeMessageSize(9, this.microscopeImagePyramid_);
        if (this.hasMicroscopeTile)
          size += CodedOutputStreamMicro.computeMessageSize(10, this.microscopeTile_);
        // Saved so getCachedSize can return this total later without walking the fields again.
        this.cachedSize = size;
        return size;
      }

      /**
       * Describes one tile as an image URL, three integer coordinates and a token, as fields 1 to
       * 5.
       */
      public static final class MicroscopeTile extends MessageMicro
      {
        private boolean hasImageUrl;
        private boolean hasToken;
        private boolean hasX;
        private boolean hasY;
        private boolean hasZ;
        private String imageUrl_;
        private int x_;
        private int y_;
        private int z_;
        private String token_;
        private int cachedSize;

        public MicroscopeTile()
        {
          this.imageUrl_ = "";
          this.x_ = 0;
          this.y_ = 0;
          this.z_ = 0;
          this.token_ = "";
          this.cachedSize = -1;
        }

        /**
         * Tags 10 and 42 are length-delimited strings for fields 1 and 5; tags 16, 24 and 32 are
         * varints for fields 2, 3 and 4.
         */
        @Override
        public final MessageMicro mergeFrom(CodedInputStreamMicro input)
          throws IOException
        {
          while (true)
          {
            int tag = input.readTag();
            switch (tag)
            {
            // skipField returns false only for a tag that ends a group, and that case falls
            // through to return, ending the parse of this message.
            default:
              if (input.skipField(tag))
                break;
            case 0:
              return this;
            case 10:
              setImageUrl(input.readString());
              break;
            case 16:
              setX(input.readRawVarint32());
              break;
            case 24:
              setY(input.readRawVarint32());
              break;
            case 32:
              setZ(input.readRawVarint32());
              break;
            case 42:
              setToken(input.readString());
            }
          }
        }

        public final MicroscopeTile setImageUrl(String value)
        {
          this.hasImageUrl = true;
          this.imageUrl_ = value;
          return this;
        }

        /**
         * Any int is accepted, but a negative value encoded as int32 takes ten varint bytes on the
         * wire.
         */
        public final MicroscopeTile setX(int value)
        {
          this.hasX = true;
          this.x_ = value;
          return this;
        }

        public final MicroscopeTile setY(int value)
        {
          this.hasY = true;
          this.y_ = value;
          return this;
        }

        public final MicroscopeTile setZ(int value)
        {
          this.hasZ = true;
          this.z_ = value;
          return this;
        }

        public final MicroscopeTile setToken(String value)
        {
          this.hasToken = true;
          this.token_ = value;
          return this;
        }

        @Override
        public final void writeTo(CodedOutputStreamMicro output)
          throws IOException
        {
          if (this.hasImageUrl)
            output.writeString(1, this.imageUrl_);
          if (this.hasX)
            output.writeInt32(2, this.x_);
          if (this.hasY)
            output.writeInt32(3, this.y_);
          if (this.hasZ)
            output.writeInt32(4, this.z_);
          if (this.hasToken)
            output.writeString(5, this.token_);
        }

        @Override
        public final int getCachedSize()
        {
          if (this.cachedSize < 0)
            getSerializedSize();
          return this.cachedSize;
        }

        /**
         * For example, with only x set to 5: one tag byte plus one varint byte gives 2.
         */
        @Override
        public final int getSerializedSize()
        {
          int size = 0;
          if (this.hasImageUrl)
            size = 0 + CodedOutputStreamMicro.computeStringSize(1, this.imageUrl_);
          if (this.hasX)
            size += CodedOutputStreamMicro.computeInt32Size(2, this.x_);
          if (this.hasY)
            size += CodedOutputStreamMicro.computeInt32Size(3, this.y_);
          if (this.hasZ)
            size += CodedOutputStreamMicro.computeInt32Size(4, this.z_);
          if (this.hasToken)
            size += CodedOutputStreamMicro.computeStringSize(5, this.token_);
          this.cachedSize = size;
          return size;
        }
}

      /**
       * Holds a single optional string, field 1, read from tag 10.
       */
      public static final class MicroscopeImagePyramid extends MessageMicro
      {
        private boolean hasImageUrl;
        private String imageUrl_;
        private int cachedSize;

        public MicroscopeImagePyramid()
        {
          this.imageUrl_ = "";
          this.cachedSize = -1;
        }

        @Override
        public final MessageMicro mergeFrom(CodedInputStreamMicro input)
          throws IOException
        {
          while (true)
          {
            int tag = input.readTag();
            switch (tag)
            {
            default:
              if (input.skipField(tag))
                break;
            case 0:
              return this;
            case 10:
              setImageUrl(input.readString());
            }
          }
        }

        public final MicroscopeImagePyramid setImageUrl(String value)
        {
          this.hasImageUrl = true;
          this.imageUrl_ = value;
          return this;
        }

        @Override
        public final void writeTo(CodedOutputStreamMicro output)
          throws IOException
        {
          if (this.hasImageUrl)
            output.writeString(1, this.imageUrl_);
        }

        @Override
        public final int getCachedSize()
        {
          if (this.cachedSize < 0)
            getSerializedSize();
          return this.cachedSize;
        }

        /**
         * An unset URL gives size 0, so this message is written by its parent as a tag followed by
         * a zero length.
         */
        @Override
        public final int getSerializedSize()
        {
          int size = 0;
          if (this.hasImageUrl)
            size = 0 + CodedOutputStreamMicro.computeStringSize(1, this.imageUrl_);
          this.cachedSize = size;
          return size;
        }
}

      /**
       * Pairs an asset id string, field 1, with an optional nested MicroscopeZoom message, field
       * 2.
       */
      public static final class MicroscopeImage extends MessageMicro
      {
        private boolean hasAssetId;
        private boolean hasMicroscopeZoom;
        private String assetId_;
        private MicroscopeZoom microscopeZoom_;
        private int cachedSize;

        public MicroscopeImage()
        {
          this.assetId_ = "";
          this.microscopeZoom_ = null;
          this.cachedSize = -1;
        }

        @Override
        public final MessageMicro mergeFrom(CodedInputStreamMicro input)
          throws IOException
        {
          while (true)
          {
            int tag = input.readTag();
            switch (tag)
            {
            default:
              if (input.skipField(tag))
                break;
            case 0:
              return this;
            case 10:
              setAssetId(input.readString());
              break;
            case 18:
              // A new MicroscopeZoom is parsed for each occurrence of tag 18 and replaces any
              // earlier one.
              MicroscopeZoom zoom = new MicroscopeZoom();
              input.readMessage(zoom);
              setMicroscopeZoom(zoom);
            }
          }
        }

        public final MicroscopeImage setAssetId(String value)
        {
          this.hasAssetId = true;
          this.assetId_ = value;
          return this;
        }

        /**
         * Throws before touching any state, so presence stays false after a null argument.
         */
        public final MicroscopeImage setMicroscopeZoom(MicroscopeZoom value)
        {
          if (value == null)
            throw new NullPointerException();
          this.hasMicroscopeZoom = true;
          this.microscopeZoom_ = value;
          return this;
        }

        @Override
        public final void writeTo(CodedOutputStreamMicro output)
          throws IOException
        {
          if (this.hasAssetId)
            output.writeString(1, this.assetId_);
          if (this.hasMicroscopeZoom)
            output.writeMessage(2, this.microscopeZoom_);
        }

        @Override
        public final int getCachedSize()
        {
          if (this.cachedSize < 0)
            getSerializedSize();
          return this.cachedSize;
        }

        @Override
        public final int getSerializedSize()
        {
          int size = 0;
          if (this.hasAssetId)
            size = 0 + CodedOutputStreamMicro.computeStringSize(1, this.assetId_);
          if (this.hasMicroscopeZoom)
            size += CodedOutputStreamMicro.computeMessageSize(2, this.microscopeZoom_);
          this.cachedSize = size;
          return size;
        }
}

      /**
       * Holds a location sub-message, a 64-bit number and a boolean that defaults to true.
       */
      public static final class StreetView extends MessageMicro
      {
        private boolean hasGetImagery;
        private boolean hasKnownOfflineVersion;
        private boolean hasStreetViewLocation;
        private StreetViewLocation streetViewLocation_;
        private long knownOfflineVersion_;
        private boolean getImagery_;
        private int cachedSize;

        public StreetView()
        {
          this.streetViewLocation_ = null;
          this.knownOfflineVersion_ = 0L;
          // Starts as true, but hasGetImagery stays false, so the default is never written; only a
          // parsed field 3 sets the flag.
          this.getImagery_ = true;
          this.cachedSize = -1;
        }

        @Override
        public final MessageMicro mergeFrom(CodedInputStreamMicro input)
          throws IOException
        {
          while (true)
          {
            int tag = input.readTag();
            switch (tag)
            {
            default:
              if (input.skipField(tag))
                break;
            case 0:
              return this;
            case 10:
              StreetViewLocation location = new StreetViewLocation();
              input.readMessage(location);
              setStreetViewLocation(location);
              break;
            case 16:
              // Read as a 64-bit varint because the field is written with writeInt64; this field
              // has no setter, so only parsing sets it.
              long offlineVersion = input.readRawVarint64();
              this.hasKnownOfflineVersion = true;
              this.knownOfflineVersion_ = offlineVersion;
              break;
            case 24:
              // Tag 24 is field 3 as a varint, decoded as a boolean.
              boolean getImagery = input.readBool();
              this.hasGetImagery = true;
              this.getImagery_ = getImagery;
            }
          }
        }

        /**
         * Rejects null before setting the flag, so a failed call leaves the message as it was.
         */
        public final StreetView setStreetViewLocation(StreetViewLocation value)
        {
          if (value == null)
            throw new NullPointerException();
          this.hasStreetViewLocation = true;
          this.streetViewLocation_ = value;
          return this;
        }

        /**
         * The boolean is written whenever its flag is set, even when it holds the default true.
         */
        @Override
        public final void writeTo(CodedOutputStreamMicro output)
          throws IOException
        {
          if (this.hasStreetViewLocation)
            output.writeMessage(1, this.streetViewLocation_);
          if (this.hasKnownOfflineVersion)
            output.writeInt64(2, this.knownOfflineVersion_);
          if (this.hasGetImagery)
            output.writeBool(3, this.getImagery_);
        }

        @Override
        public final int getCachedSize()
        {
          if (this.cachedSize < 0)
            getSerializedSize();
          return this.cachedSize;
        }

        /**
         * For example, with only getImagery present: tag 3 fits in one byte, plus one value byte,
         * gives 2.
         */
        @Override
        public final int getSerializedSize()
        {
          int size = 0;
          if (this.hasStreetViewLocation)
            size = 0 + CodedOutputStreamMicro.computeMessageSize(1, this.streetViewLocation_);
          if (this.hasKnownOfflineVersion)
            size += CodedOutputStreamMicro.computeInt64Size(2, this.knownOfflineVersion_);
          // a bool always takes one byte after its tag
          if (this.hasGetImagery)
            size += CodedOutputStreamMicro.computeTagSize(3) + 1;
          this.cachedSize = size;
          return size;
        }
}

      /**
       * Holds a single optional string id as field 1, read from tag 10.
       */
      public static final class Audio extends MessageMicro
      {
        private boolean hasId;
        private String id_;
        private int cachedSize;

        public Audio()
        {
          this.id_ = "";
          this.cachedSize = -1;
        }

        @Override
        public final MessageMicro mergeFrom(CodedInputStreamMicro input)
          throws IOException
        {
          while (true)
          {
            int tag = input.readTag();
            switch (tag)
            {
            default:
              if (input.skipField(tag))
                break;
            case 0:
              return this;
            case 10:
              setId(input.readString());
            }
          }
        }

        /**
         * Marks the id present even for an empty string, so it is still written as tag plus zero
         * length.
         */
        public final Audio setId(String value)
        {
          this.hasId = true;
          this.id_ = value;
          return this;
        }

        @Override
        public final void writeTo(CodedOutputStreamMicro output)
          throws IOException
        {
          if (this.hasId)
            output.writeString(1, this.id_);
        }

        @Override
        public final int getCachedSize()
        {
          if (this.cachedSize < 0)
            getSerializedSize();
          return this.cachedSize;
        }

        /**
         * Zero when the id is unset, which makes the parent's embedded entry just a tag and a
         * zero-length prefix.
         */
        @Override
        public final int getSerializedSize()
        {
          int size = 0;
          if (this.hasId)
            size = 0 + CodedOutputStreamMicro.computeStringSize(1, this.id_);
          this.cachedSize = size;
          return size;
        }
}

      /**
       * Holds a single optional asset id string as field 1, parsed from tag 10 like Audio's id.
       */
      public static final class Image extends MessageMicro
      {
        private boolean hasAssetId;
        private String assetId_;
        private int cachedSize;

        public Image()
        {
          this.assetId_ = "";
          this.cachedSize = -1;
        }

        @Override
        public final MessageMicro mergeFrom(CodedInputStreamMicro input)
          throws IOException
        {
          while (true)
          {
            int tag = input.readTag();
            switch (tag)
            {
            default:
              if (input.skipField(tag))
                break;
            case 0:
              return this;
            case 10:
              setAssetId(input.readString());
            }
          }
        }

        /**
         * Setting the asset id does not reset cachedSize, so getSerializedSize must run again
         * before a cached size is relied on.
         */
        public final Image setAssetId(String value)
        {
          this.hasAssetId = true;
          this.assetId_ = value;
          return this;
        }

        @Override
        public final void writeTo(CodedOutputStreamMicro output)
          throws IOException
        {
          if (this.hasAssetId)
            output.writeString(1, this.assetId_);
        }

        @Override
        public final int getCachedSize()
        {
          if (this.cachedSize < 0)
            getSerializedSize();
          return this.cachedSize;
        }

        /**
         * For example, an asset id of "abc" gives one tag byte, one length byte and three data
         * bytes, 5 in all.
         */
        @Override
        public final int getSerializedSize()
        {
          int size = 0;
          if (this.hasAssetId)
            size = 0 + CodedOutputStreamMicro.computeStringSize(1, this.assetId_);
          this.cachedSize = size;
          return size;
        }
}
}

    /**
     * Six optional fields numbered 1 to 6, three varint integers, two strings and one byte string,
     * each guarded by its own presence flag.
     */
    public static final class GetMicroscopeTokenResponse extends MessageMicro
    {
      /**
       * Presence flags decide what gets serialized. Some flags and values are public, so code that
       * assigns a value field directly must also set the matching flag, or writeTo and
       * getSerializedSize will leave that field out.
       */
      private boolean hasImageUrl;
      private boolean hasParametersVersion;
      public boolean hasProtectedToken;
      private boolean hasResponseCode;
      public boolean hasToken;
      private boolean hasTokenDuration;
      public int responseCode_ = 0;
      private String imageUrl_ = "";
      public String token_ = "";
      /**
       * Default kept when field 4 never appears in the input. While hasTokenDuration is false it
       * is still not written, so a receiver sees the field as absent, not as this value.
       */
      private int tokenDuration_ = 86400;
      public ByteStringMicro protectedToken_ = ByteStringMicro.EMPTY;
      public int parametersVersion_ = 0;
      /**
       * -1 means no size has been computed yet; any value of 0 or more is whatever the last
       * getSerializedSize call produced.
       */
      private int cachedSize = -1;

      /**
       * Computes the size only on the first call. Later calls return the stored value even if
       * fields changed in between, because mergeFrom and direct field writes never reset
       * cachedSize.
       */
      public final int getCachedSize()
      {
        if (this.cachedSize < 0)
          getSerializedSize();
        return this.cachedSize;
      }

      /**
       * Sums the encoded size of each present field, tag included. For example, responseCode_ 5 in
       * field 1 costs one tag byte plus one varint byte, 2 bytes in all. An absent field adds
       * nothing, so a fresh instance measures 0.
       */
      public final int getSerializedSize()
      {
        int size = 0;
        if (this.hasResponseCode)
          size += CodedOutputStreamMicro.computeInt32Size(1, this.responseCode_);
        if (this.hasImageUrl)
          size += CodedOutputStreamMicro.computeStringSize(2, this.imageUrl_);
        if (this.hasToken)
          size += CodedOutputStreamMicro.computeStringSize(3, this.token_);
        if (this.hasTokenDuration)
          size += CodedOutputStreamMicro.computeInt32Size(4, this.tokenDuration_);
        if (this.hasProtectedToken)
          size += CodedOutputStreamMicro.computeBytesSize(5, this.protectedToken_);
        if (this.hasParametersVersion)
          size += CodedOutputStreamMicro.computeInt32Size(6, this.parametersVersion_);
        this.cachedSize = size;
        return size;
      }

      /**
       * Overwrites only the fields that appear in the input and leaves the others as they were, so
       * merging into a used instance mixes old and new values. If a field number occurs twice, the
       * last value read wins.
       */
      public final MessageMicro mergeFrom(CodedInputStreamMicro input)
        throws IOException
      {
        while (true)
        {
          int tag = input.readTag();
          switch (tag)
          {
          // When skipField returns false, the default case falls through into case 0 and ends the
          // read. When skipping succeeds, break continues the loop with the next tag.
          default:
            if (input.skipField(tag))
              break;
          case 0:
            return this;
          // A tag is the field number shifted left by 3, ORed with the wire type. Tag 8 is field 1
          // as a varint (1 << 3 | 0), and tag 18 is field 2 as length-delimited data (2 << 3 | 2).
          case 8:
            this.responseCode_ = input.readRawVarint32();
            this.hasResponseCode = true;
            break;
          case 18:
            this.imageUrl_ = input.readString();
            this.hasImageUrl = true;
            break;
          case 26:
            this.token_ = input.readString();
            this.hasToken = true;
            break;
          case 32:
            this.tokenDuration_ = input.readRawVarint32();
            this.hasTokenDuration = true;
            break;
          case 42:
            this.protectedToken_ = input.readBytes();
            this.hasProtectedToken = true;
            break;
          // The last case has no break; control reaches the end of the switch and the loop reads
          // the next tag.
          case 48:
            this.parametersVersion_ = input.readRawVarint32();
            this.hasParametersVersion = true;
          }
        }
      }

      /**
       * Writes present fields in the same order and under the same conditions that
       * getSerializedSize counts, so the bytes written match the computed size.
       */
      public final void writeTo(CodedOutputStreamMicro output)
        throws IOException
      {
        if (this.hasResponseCode)
          output.writeInt32(1, this.responseCode_);
        if (this.hasImageUrl)
          output.writeString(2, this.imageUrl_);
        if (this.hasToken)
          output.writeString(3, this.token_);
        if (this.hasTokenDuration)
          output.writeInt32(4, this.tokenDuration_);
        if (this.hasProtectedToken)
          output.writeBytes(5, this.protectedToken_);
        if (this.hasParametersVersion)
          output.writeInt32(6, this.parametersVersion_);
      }
}

    /**
     * A single optional string in field 1, set through setAssetId.
     */
    public static final class GetMicroscopeTokenRequest extends MessageMicro
    {
      private boolean hasAssetId;
      private String assetId_ = "";
      private int cachedSize = -1;

      public final int getCachedSize()
      {
        if (this.cachedSize < 0)
          getSerializedSize();
        return this.cachedSize;
      }

      public final int getSerializedSize()
      {
        int size = 0;
        if (this.hasAssetId)
          size += CodedOutputStreamMicro.computeStringSize(1, this.assetId_);
        this.cachedSize = size;
        return size;
      }

      public final MessageMicro mergeFrom(CodedInputStreamMicro input)
        throws IOException
      {
        while (true)
        {
          int tag = input.readTag();
          switch (tag)
          {
          default:
            if (input.skipField(tag))
              break;
          case 0:
            return this;
          // Tag 10 is field 1, length-delimited. It goes through setAssetId so the value and its
          // presence flag are set together.
          case 10:
            setAssetId(input.readString());
          }
        }
      }

      /**
       * Sets the flag and the value and returns this for chaining; a null argument is stored as
       * given. cachedSize is not reset, so call getSerializedSize again before trusting
       * getCachedSize.
       */
      public final GetMicroscopeTokenRequest setAssetId(String value)
      {
        this.hasAssetId = true;
        this.assetId_ = value;
        return this;
      }

      public final void writeTo(CodedOutputStreamMicro output)
        throws IOException
      {
        if (this.hasAssetId)
          output.writeString(1, this.assetId_);
      }
}

    /**
     * Carries a varint response code in field 1 and a byte string in field 2, each with its own
     * presence flag.
     */
    public static final class GetMicroscopeParametersResponse extends MessageMicro
    {
      public boolean hasProtectedParameters;
      private boolean hasResponseCode;
      public int responseCode_ = 0;
      public ByteStringMicro protectedParameters_ = ByteStringMicro.EMPTY;
      private int cachedSize = -1;

      public final int getCachedSize()
      {
        if (this.cachedSize < 0)
          getSerializedSize();
        return this.cachedSize;
      }

      public final int getSerializedSize()
      {
        int size = 0;
        if (this.hasResponseCode)
          size += CodedOutputStreamMicro.computeInt32Size(1, this.responseCode_);
        if (this.hasProtectedParameters)
          size += CodedOutputStreamMicro.computeBytesSize(2, this.protectedParameters_);
        this.cachedSize = size;
        return size;
      }

      public final MessageMicro mergeFrom(CodedInputStreamMicro input)
        throws IOException
      {
        while (true)
        {
          int tag = input.readTag();
          switch (tag)
          {
          default:
            if (input.skipField(tag))
              break;
          case 0:
            return this;
          case 8:
            this.responseCode_ = input.readRawVarint32();
            this.hasResponseCode = true;
            break;
          // Field 2 is read as raw bytes and kept as a ByteStringMicro without being parsed
          // further.
          case 18:
            this.protectedParameters_ = input.readBytes();
            this.hasProtectedParameters = true;
          }
        }
      }

      public final void writeTo(CodedOutputStreamMicro output)
        throws IOException
      {
        if (this.hasResponseCode)
          output.writeInt32(1, this.responseCode_);
        if (this.hasProtectedParameters)
          output.writeBytes(2, this.protectedParameters_);
      }

      /**
       * Six optional fields numbered 1 to 6 that alternate between a byte string and a varint.
       * Tags 10, 26 and 42 are length-delimited, and tags 16, 32 and 48 are varints.
       */
      public static final class MicroscopeParameters extends MessageMicro
      {
        private boolean hasEncryptionIv;
        private boolean hasEncryptionIvOffset;
        private boolean hasEncryptionKey;
        private boolean hasEncryptionKeyOffset;
        private boolean hasTokenIv;
        private boolean hasVersion;
        public ByteStringMicro encryptionKey_ = ByteStringMicro.EMPTY;
        public int encryptionKeyOffset_ = 0;
        public ByteStringMicro encryptionIv_ = ByteStringMicro.EMPTY;
        public int encryptionIvOffset_ = 0;
        public ByteStringMicro tokenIv_ = ByteStringMicro.EMPTY;
        public int version_ = 0;
        private int cachedSize = -1;

        public final int getCachedSize()
        {
          if (this.cachedSize < 0)
            getSerializedSize();
          return this.cachedSize;
        }

        /**
         * Same summing rule as the other messages: each present byte field costs its tag, a length
         * prefix and its bytes, and each present integer costs its tag and varint.
         */
        public final int getSerializedSize()
        {
          int size = 0;
          if (this.hasEncryptionKey)
            size += CodedOutputStreamMicro.computeBytesSize(1, this.encryptionKey_);
          if (this.hasEncryptionKeyOffset)
            size += CodedOutputStreamMicro.computeInt32Size(2, this.encryptionKeyOffset_);
          if (this.hasEncryptionIv)
            size += CodedOutputStreamMicro.computeBytesSize(3, this.encryptionIv_);
          if (this.hasEncryptionIvOffset)
            size += CodedOutputStreamMicro.computeInt32Size(4, this.encryptionIvOffset_);
          if (this.hasTokenIv)
            size += CodedOutputStreamMicro.computeBytesSize(5, this.tokenIv_);
          if (this.hasVersion)
            size += CodedOutputStreamMicro.computeInt32Size(6, this.version_);
          this.cachedSize = size;
          return size;
        }

        /**
         * Any field absent from the input keeps its prior value, including the empty byte-string
         * defaults.
         */
        public final MessageMicro mergeFrom(CodedInputStreamMicro input)
          throws IOException
        {
          while (true)
          {
            int tag = input.readTag();
            switch (tag)
            {
            default:
              if (input.skipField(tag))
                break;
            case 0:
              return this;
            case 10:
              this.encryptionKey_ = input.readBytes();
              this.hasEncryptionKey = true;
              break;
            case 16:
              this.encryptionKeyOffset_ = input.readRawVarint32();
              this.hasEncryptionKeyOffset = true;
              break;
            case 26:
              this.encryptionIv_ = input.readBytes();
              this.hasEncryptionIv = true;
              break;
            case 32:
              this.encryptionIvOffset_ = input.readRawVarint32();
              this.hasEncryptionIvOffset = true;
              break;
            case 42:
              this.tokenIv_ = input.readBytes();
              this.hasTokenIv = true;
              break;
            case 48:
              this.version_ = input.readRawVarint32();
              this.hasVersion = true;
            }
          }
        }

        public final void writeTo(CodedOutputStreamMicro output)
          throws IOException
        {
          if (this.hasEncryptionKey)
            output.writeBytes(1, this.encryptionKey_);
          if (this.hasEncryptionKeyOffset)
            output.writeInt32(2, this.encryptionKeyOffset_);
          if (this.hasEncryptionIv)
            output.writeBytes(3, this.encryptionIv_);
          if (this.hasEncryptionIvOffset)
            output.writeInt32(4, this.encryptionIvOffset_);
          if (this.hasTokenIv)
            output.writeBytes(5, this.tokenIv_);
          if (this.hasVersion)
            output.writeInt32(6, this.version_);
        }
}
}

    /**
     * A varint response code in field 1 plus any number of ExhibitToPrecache entries, each encoded
     * as a nested message under field 2.
     */
    public static final class GetExhibitsToPrecacheResponse extends MessageMicro
    {
      private boolean hasResponseCode;
      private int responseCode_ = 0;
      /**
       * Starts as the shared immutable empty list, so an instance with no entries allocates
       * nothing. mergeFrom swaps in an ArrayList before the first add.
       */
      private List<cultural.mobile.GetExhibitsToPrecacheResponse.ExhibitToPrecache> exhibitToPrecache_ = Collections.emptyList();
      private int cachedSize = -1;

      public final int getCachedSize()
      {
        if (this.cachedSize < 0)
          getSerializedSize();
        return this.cachedSize;
      }

      /**
       * Each entry adds its own tag, length prefix and nested encoded size. An empty list adds
       * nothing, so a message holding only a response code of 1 measures 2 bytes.
       */
      public final int getSerializedSize()
      {
        int size = 0;
        if (this.hasResponseCode)
          size += CodedOutputStreamMicro.computeInt32Size(1, this.responseCode_);
        Iterator<ExhibitToPrecache> iterator = this.exhibitToPrecache_.iterator();
        while (iterator.hasNext())
        {
          ExhibitToPrecache element = iterator.next();
          size += CodedOutputStreamMicro.computeMessageSize(2, element);
        }
        this.cachedSize = size;
        return size;
      }

      public final MessageMicro mergeFrom(CodedInputStreamMicro input)
        throws IOException
      {
        while (true)
        {
          int tag = input.readTag();
          switch (tag)
          {
          default:
            if (input.skipField(tag))
              break;
          case 0:
            return this;
          case 8:
            this.responseCode_ = input.readRawVarint32();
            this.hasResponseCode = true;
            break;
          // Each tag-18 occurrence is one more entry. Entries are appended in input order and
          // never replaced, so merging the same bytes twice doubles the list.
          case 18:
          {
            ExhibitToPrecache element = new ExhibitToPrecache();
            input.readMessage(element);
            // Replaces the immutable empty list before adding, since add on Collections.emptyList
            // throws UnsupportedOperationException. After the first add the list is never empty
            // again, so only one ArrayList is created.
            if (this.exhibitToPrecache_.isEmpty())
              this.exhibitToPrecache_ = new ArrayList<>();
            this.exhibitToPrecache_.add(element);
          }
          }
        }
      }

      public final void writeTo(CodedOutputStreamMicro output)
        throws IOException
      {
        if (this.hasResponseCode)
          output.writeInt32(1, this.responseCode_);
        // Writes one tag-2 nested message per entry in list order, so a round trip through
        // mergeFrom keeps the order.
        Iterator<ExhibitToPrecache> iterator = this.exhibitToPrecache_.iterator();
        while (iterator.hasNext())
        {
          ExhibitToPrecache element = iterator.next();
          output.writeMessage(2, element);
        }
      }

      /**
       * Two optional strings: an id in field 1 and a hash in field 2.
       */
      public static final class ExhibitToPrecache extends MessageMicro
      {
        private boolean hasExhibitHash;
        private boolean hasExhibitId;
        private String exhibitId_ = "";
        private String exhibitHash_ = "";
        private int cachedSize = -1;

        public final int getCachedSize()
        {
          if (this.cachedSize < 0)
            getSerializedSize();
          return this.cachedSize;
        }

        public final int getSerializedSize()
        {
          int size = 0;
          if (this.hasExhibitId)
            size += CodedOutputStreamMicro.computeStringSize(1, this.exhibitId_);
          if (this.hasExhibitHash)
            size += CodedOutputStreamMicro.computeStringSize(2, this.exhibitHash_);
          this.cachedSize = size;
          return size;
        }

        /**
         * Tags 10 and 18 are fields 1 and 2, both length-delimited strings; anything else is
         * skipped.
         */
        public final MessageMicro mergeFrom(CodedInputStreamMicro input)
          throws IOException
        {
          while (true)
          {
            int tag = input.readTag();
            switch (tag)
            {
            default:
              if (input.skipField(tag))
                break;
            case 0:
              return this;
            case 10:
              this.exhibitId_ = input.readString();
              this.hasExhibitId = true;
              break;
            case 18:
              this.exhibitHash_ = input.readString();
              this.hasExhibitHash = true;
            }
          }
        }

        public final void writeTo(CodedOutputStreamMicro output)
          throws IOException
        {
          if (this.hasExhibitId)
            output.writeString(1, this.exhibitId_);
          if (this.hasExhibitHash)
            output.writeString(2, this.exhibitHash_);
        }
}
}

    /**
     * A varint response code in field 1 plus repeated ServerExhibitStatus entries under field 2,
     * built the same way as GetExhibitsToPrecacheResponse.
     */
    public static final class GetExhibitStatusResponse extends MessageMicro
    {
      private boolean hasResponseCode;
      public int responseCode_ = 0;
      /**
       * Shares the immutable empty list until the first entry arrives, as with exhibitToPrecache_.
       */
      private List<cultural.mobile.GetExhibitStatusResponse.ServerExhibitStatus> serverExhibitStatus_ = Collections.emptyList();
      private int cachedSize = -1;

      public final int getCachedSize()
      {
        if (this.cachedSize < 0)
          getSerializedSize();
        return this.cachedSize;
      }

      public final int getSerializedSize()
      {
        int size = 0;
        if (this.hasResponseCode)
          size += CodedOutputStreamMicro.computeInt32Size(1, this.responseCode_);
        Iterator<ServerExhibitStatus> iterator = this.serverExhibitStatus_.iterator();
        while (iterator.hasNext())
        {
          ServerExhibitStatus element = iterator.next();
          size += CodedOutputStreamMicro.computeMessageSize(2, element);
        }
        this.cachedSize = size;
        return size;
      }

      public final MessageMicro mergeFrom(CodedInputStreamMicro input)
        throws IOException
      {
        while (true)
        {
          int tag = input.readTag();
          switch (tag)
          {
          default:
            if (input.skipField(tag))
              break;
          case 0:
            return this;
          case 8:
            this.responseCode_ = input.readRawVarint32();
            this.hasResponseCode = true;
            break;
          // Every tag-18 occurrence is parsed into a fresh ServerExhibitStatus and appended, so
          // entries keep input order.
          case 18:
          {
            ServerExhibitStatus element = new ServerExhibitStatus();
            input.readMessage(element);
            // The immutable empty list must be replaced before the first add, or add would throw.
            if (this.serverExhibitStatus_.isEmpty())
              this.serverExhibitStatus_ = new ArrayList<>();
            this.serverExhibitStatus_.add(element);
          }
          }
        }
      }

      public final void writeTo(CodedOutputStreamMicro output)
        throws IOException
      {
        if (this.hasResponseCode)
          output.writeInt32(1, this.responseCode_);
        // Entries are written after the response code, matching the order getSerializedSize counts
        // them in.
        Iterator<ServerExhibitStatus> iterator = this.serverExhibitStatus_.iterator();
        while (iterator.hasNext())
        {
          ServerExhibitStatus element = iterator.next();
          output.writeMessage(2, element);
        }
      }

      /**
       * Three optional fields: an integer status in field 1, a hash string in field 2 and an id
       * string in field 3.
       */
      public static final class ServerExhibitStatus extends MessageMicro
      {
        private boolean hasExhibitHash;
        private boolean hasExhibitId;
        private boolean hasExhibitStatus;
        /**
         * The status is read with readRawVarint32 and written with writeInt32; any int value is
         * stored as given without a range check.
         */
        private int exhibitStatus_ = 0;
        private String exhibitHash_ = "";
        private String exhibitId_ = "";
        private int cachedSize = -1;

        public final int getCachedSize()
        {
          if (this.cachedSize < 0)
            getSerializedSize();
          return this.cachedSize;
        }

        /**
         * Counts status, hash and id in field order; with all three absent the size is 0.
         */
        public final int getSerializedSize()
        {
          int size = 0;
          if (this.hasExhibitStatus)
            size += CodedOutputStreamMicro.computeInt32Size(1, this.exhibitStatus_);
          if (this.hasExhibitHash)
            size += CodedOutputStreamMicro.computeStringSize(2, this.exhibitHash_);
          if (this.hasExhibitId)
            size += CodedOutputStreamMicro.computeStringSize(3, this.exhibitId_);
          this.cachedSize = size;
          return size;
        }

        public final MessageMicro mergeFrom(CodedInputStreamMicro input)
          throws IOException
        {
          while (true)
          {
            int tag = input.readTag();
            switch (tag)
            {
            default:
              if (input.skipField(tag))
                break;
            case 0:
              return this;
            case 8:
              this.exhibitStatus_ = input.readRawVarint32();
              this.hasExhibitStatus = true;
              break;
            case 18:
              this.exhibitHash_ = input.readString();
              this.hasExhibitHash = true;
              break;
            // Field 3 holds the id here, while ExhibitToPrecache puts the id in field 1 and the
            // hash in field 2. The layouts differ, so parsing one message as the other would put
            // values in the wrong fields.
            case 26:
              this.exhibitId_ = input.readString();
              this.hasExhibitId = true;
            }
          }
        }

        /**
         * Writes status, hash and id in field order 1 to 3, matching getSerializedSize.
         */
        public final void writeTo(CodedOutputStreamMicro output)
          throws IOException
        {
          if (this.hasExhibitStatus)
            output.writeInt32(1, this.exhibitStatus_);
          if (this.hasExhibitHash)
            output.writeString(2, this.exhibitHash_);
          if (this.hasExhibitId)
            output.writeString(3, this.exhibitId_);
        }
}
}

		/**
		 * Carries a repeated list of ClientExhibitStatus entries under field 1, keeping wire order
		 * and any duplicates.
		 */
		public static final class GetExhibitStatusRequest extends MessageMicro {
			/**
			 * Starts as the shared immutable empty list and is swapped for an ArrayList when the
			 * first entry is parsed, so add is never called on the empty list.
			 */
			private List<ClientExhibitStatus> clientExhibitStatus_ = Collections.emptyList();
			/**
			 * -1 marks the size as not yet computed; only getSerializedSize overwrites it.
			 */
			private int cachedSize = -1;

			/**
			 * Two optional strings, the id as field 1 and the hash as field 2, each sent only when
			 * its has-flag is set.
			 */
			public static final class ClientExhibitStatus extends MessageMicro {
				private boolean hasExhibitHash;
				private boolean hasExhibitId;
				private String exhibitId_ = "";
				private String exhibitHash_ = "";
				private int cachedSize = -1;

				public final MessageMicro mergeFrom(
						CodedInputStreamMicro sis) throws IOException {
					// A tag is the field number shifted left three bits plus the wire type, so 10
					// is field 1 and 18 is field 2, both length-delimited (wire type 2).
					while (true) {
						int tag = sis.readTag();
						switch (tag) {
						// readTag yields 0 at end of input, which ends the parse normally.
						case 0:
							return this;
						case 10:
							exhibitId_ = sis.readString();
							hasExhibitId = true;
							break;
						case 18:
							exhibitHash_ = sis.readString();
							hasExhibitHash = true;
							break;
						// Unknown fields are skipped and dropped, not kept for writing back out; a
						// false result from skipField stops parsing and returns what was read so
						// far.
						default:
							if (sis.skipField(tag)) {
								continue;
							}
							return this;
						}
					}
				}

				/**
				 * Writes fields in field-number order, skipping any whose has-flag is clear; an
				 * empty string is still written when its flag is set.
				 */
				public final void writeTo(CodedOutputStreamMicro dos)
						throws IOException {
					if (hasExhibitId)
						dos.writeString(1, exhibitId_);
					if (hasExhibitHash)
						dos.writeString(2, exhibitHash_);
				}

				/**
				 * Returns the size from the last getSerializedSize call, computing it only on
				 * first use; a field changed after that call is not reflected until
				 * getSerializedSize runs again.
				 */
				public final int getCachedSize() {
					if (cachedSize < 0)
						getSerializedSize();
					return cachedSize;
				}

				/**
				 * Sums tag, length prefix and bytes for each flagged field: an id of "abc" costs 1
				 * tag byte + 1 length byte + 3 = 5, and with no flags set the size is 0.
				 */
				public final int getSerializedSize() {
					int size = 0;

					if (hasExhibitId) {
						size += CodedOutputStreamMicro.computeStringSize(1,
								exhibitId_);
					}
					if (hasExhibitHash) {
						size += CodedOutputStreamMicro.computeStringSize(2,
								exhibitHash_);
					}

					cachedSize = size;
					return size;
				}
}

			public final MessageMicro mergeFrom(CodedInputStreamMicro sis)
					throws IOException {
				while (true) {
					int tag = sis.readTag();
					switch (tag) {
					case 0:
						return this;
					case 10:
						// Each occurrence of tag 10 is parsed into a new element and appended, so
						// the repeated field accumulates rather than being overwritten.
						ClientExhibitStatus el = new ClientExhibitStatus();
						sis.readMessage(el);
						if(clientExhibitStatus_.isEmpty()) {
							clientExhibitStatus_ = new ArrayList<ClientExhibitStatus>();
						}
						clientExhibitStatus_.add(el);
						break;
					default:
						if (sis.skipField(tag)) {
							continue;
						}
						return this;
					}
				}
			}

			public final void writeTo(CodedOutputStreamMicro dos)
					throws IOException {
				// Each element goes out as its own length-delimited field 1, in list order; an
				// empty list writes nothing.
				for (ClientExhibitStatus element : clientExhibitStatus_) {
					dos.writeMessage(1, element);
				}
			}

			public final int getCachedSize() {
				if (cachedSize < 0)
					getSerializedSize();
				return cachedSize;
			}

			public final int getSerializedSize() {
				int size = 0;
				// computeMessageSize counts the tag, the element's length prefix and its body for
				// every element.
				for (ClientExhibitStatus element : clientExhibitStatus_) {
					size += CodedOutputStreamMicro.computeMessageSize(1,
							element);
				}
				cachedSize = size;
				return size;
			}
}

		/**
		 * Pairs a varint response code in field 1 with one ExhibitWithResource in field 2; the
		 * value fields and hasExhibitWithResources are public, while hasResponseCode is private.
		 */
		public static final class GetExhibitResponse extends MessageMicro {
			public int responseCode_ = 0;
			public ExhibitWithResource exhibitWithResources_ = null;
			private boolean hasResponseCode;
			public boolean hasExhibitWithResources;
			private int cachedSize = -1;

			public final MessageMicro mergeFrom(CodedInputStreamMicro sis)
					throws IOException {
				while (true) {
					int tag = sis.readTag();
					switch (tag) {
					case 0:
						return this;
					// Tag 8 is field 1 with the varint wire type; the raw varint is taken as a
					// 32-bit int.
					case 8:
						responseCode_ = sis.readRawVarint32();
						hasResponseCode = true;
						break;
					// A second field-2 occurrence replaces the earlier ExhibitWithResource instead
					// of merging into it.
					case 18:
						ExhibitWithResource exWithRes = new ExhibitWithResource();
						sis.readMessage(exWithRes);
						exhibitWithResources_ = exWithRes;
						hasExhibitWithResources = true;
						break;
					default:
						if (sis.skipField(tag)) {
							continue;
						}
						return this;
					}
				}
			}

			public final void writeTo(CodedOutputStreamMicro dos)
					throws IOException {
				// A response code of 0 is still written when the flag is set, since the flag, not
				// the value, decides presence.
				if (hasResponseCode) {
					dos.writeInt32(1, responseCode_);
				}
				if (hasExhibitWithResources) {
					dos.writeMessage(2, exhibitWithResources_);
				}
			}

			public final int getCachedSize() {
				if (cachedSize < 0)
					getSerializedSize();
				return cachedSize;
			}

			public final int getSerializedSize() {
				int size = 0;

				if (hasResponseCode) {
					size += CodedOutputStreamMicro.computeInt32Size(1,
							responseCode_);
				}
				// computeMessageSize adds the tag and length prefix to the nested message's own
				// size.
				if (hasExhibitWithResources) {
					size += CodedOutputStreamMicro.computeMessageSize(2,
							exhibitWithResources_);
				}

				cachedSize = size;
				return size;
			}
}

		/**
		 * One optional string in field 1; mergeFrom goes through setExhibitId, so a parsed value
		 * raises the has-flag just as a direct call does.
		 */
		public static final class GetExhibitRequest extends MessageMicro {
			private String exhibitId_ = "";
			private boolean hasExhibitId;
			private int cachedSize = -1;

			public final MessageMicro mergeFrom(CodedInputStreamMicro sis)
					throws IOException {
				while (true) {
					int tag = sis.readTag();
					switch (tag) {
					case 0:
						return this;
					case 10:
						setExhibitId(sis.readString());
						break;
					default:
						if (sis.skipField(tag)) {
							continue;
						}
						return this;
					}
				}
			}

			/**
			 * Returns this so calls can be chained; any value, including the empty string, makes
			 * the field present on the wire.
			 */
			public final GetExhibitRequest setExhibitId(String v) {
				hasExhibitId = true;
				exhibitId_ = v;
				return this;
			}

			public final void writeTo(CodedOutputStreamMicro dos)
					throws IOException {
				if (hasExhibitId)
					dos.writeString(1, exhibitId_);
			}

			public final int getCachedSize() {
				if (cachedSize < 0)
					getSerializedSize();
				return cachedSize;
			}

			public final int getSerializedSize() {
				int size = 0;

				if (hasExhibitId) {
					size += CodedOutputStreamMicro.computeStringSize(1,
							exhibitId_);
				}

				cachedSize = size;
				return size;
			}
}

		/**
		 * Holds a response code, repeated ExhibitWithResource entries, an optional LatLngBounds, a
		 * place name, a match count and two opaque byte tokens; fields 3 and 5 have no case in
		 * mergeFrom and fall to the skip branch.
		 */
		public static final class GetExhibitListResponse extends MessageMicro {
			public int responseCode_ = 0;
			/**
			 * Replaced with an ArrayList when the first entry is parsed, like the other repeated
			 * fields here.
			 */
			public List<ExhibitWithResource> exhibitWithResources_ = Collections.emptyList();
			private LatLngBounds userViewport_ = null;
			public String placeName_ = "";
			public int totalMatches_ = 0;
			public ByteStringMicro prevToken_ = ByteStringMicro.EMPTY;
			public ByteStringMicro nextToken_ = ByteStringMicro.EMPTY;
			private boolean hasResponseCode;
			private boolean hasUserViewport;
			public boolean hasTotalMatches;
			public boolean hasPrevToken;
			public boolean hasNextToken;
			public boolean hasPlaceName;
			private int cachedSize = -1;

			public final MessageMicro mergeFrom(CodedInputStreamMicro sis)
					throws IOException {
				while (true) {
					int tag = sis.readTag();
					switch (tag) {
					case 0:
						return this;
					// Tags map to fields by tag >> 3: 8 is field 1 and 56 is field 7 (varints),
					// while 18, 34, 50, 66 and 74 are fields 2, 4, 6, 8 and 9 (length-delimited).
					case 8:
						responseCode_ = sis.readRawVarint32();
						hasResponseCode = true;
						break;
					case 18:
						ExhibitWithResource exWithResToAdd = new ExhibitWithResource();
						sis.readMessage(exWithResToAdd);
						if( exhibitWithResources_.isEmpty()) {
							exhibitWithResources_ = new ArrayList<ExhibitWithResource>();
						}
						exhibitWithResources_.add(exWithResToAdd);
						break;
					case 34:
						LatLngBounds viewport = new LatLngBounds();
						sis.readMessage(viewport);
						userViewport_ = viewport;
						hasUserViewport = true;
						break;
					case 50:
						placeName_ = sis.readString();
						hasPlaceName = true;
						break;
					case 56:
						// Field 7 is read with readInt32 while the response code uses
						// readRawVarint32; both consume one varint.
						totalMatches_ = sis.readInt32();
						hasTotalMatches = true;
						break;
					// Tokens are kept as raw bytes and not interpreted here; a later occurrence
					// overwrites an earlier one.
					case 66:
						prevToken_ = sis.readBytes();
						hasPrevToken = true;
						break;
					case 74:
						nextToken_ = sis.readBytes();
						hasNextToken = true;
						break;
					default:
						if (sis.skipField(tag)) {
							continue;
						}
						return this;
					}
				}
			}

			public final void writeTo(CodedOutputStreamMicro dos)
					throws IOException {
				if (hasResponseCode) {
					dos.writeInt32(1, responseCode_);
				}
				// Repeated entries are written between field 1 and field 4, keeping the output in
				// field-number order.
				for (ExhibitWithResource exhibit : exhibitWithResources_) {
					dos.writeMessage(2, exhibit);
				}
				if (hasUserViewport) {
					dos.writeMessage(4, userViewport_);
				}
				if (hasPlaceName) {
					dos.writeString(6, placeName_);
				}
				if (hasTotalMatches) {
					dos.writeInt32(7, totalMatches_);
				}
				if (hasPrevToken) {
					dos.writeBytes(8, prevToken_);
				}
				if (hasNextToken) {
					dos.writeBytes(9, nextToken_);
				}
			}

			public final int getCachedSize() {
				if (cachedSize < 0)
					getSerializedSize();
				return cachedSize;
			}

			public final int getSerializedSize() {
				int size = 0;

				if (hasResponseCode) {
					size += CodedOutputStreamMicro.computeInt32Size(1,
							responseCode_);
				}
				// Adds tag, length prefix and body once per entry, matching the loop in writeTo.
				for (ExhibitWithResource exhibit : exhibitWithResources_) {
					size += CodedOutputStreamMicro.computeMessageSize(2,
							exhibit);
				}
				if (hasUserViewport) {
					size += CodedOutputStreamMicro.computeMessageSize(4,
							userViewport_);
				}
				if (hasPlaceName) {
					size += CodedOutputStreamMicro.computeStringSize(6,
							placeName_);
				}
				if (hasTotalMatches) {
					size += CodedOutputStreamMicro.computeInt32Size(7,
							totalMatches_);
				}
				if (hasPrevToken) {
					size += CodedOutputStreamMicro.computeBytesSize(8,
							prevToken_);
				}
				if (hasNextToken) {
					size += CodedOutputStreamMicro.computeBytesSize(9,
							nextToken_);
				}

				// Cached here so getCachedSize can return it without walking the list again.
				cachedSize = size;
				return size;
			}
}

		/**
		 * Query parameters for a list lookup; length, query, search options and token have
		 * setters, while location and userViewport are filled only by mergeFrom.
		 */
		public static final class GetExhibitListRequest extends MessageMicro {
			/**
			 * Defaults to 10 but is sent only after setLength or a parsed field 2, so the default
			 * alone never goes on the wire.
			 */
			private int length_ = 10;
			private LocationValue location_ = null;
			private LatLngBounds userViewport_ = null;
			private String query_ = "";
			/**
			 * Repeated varint options, each encoded unpacked with its own field-6 tag.
			 */
			private List<Integer> searchOption_ = Collections.emptyList();
			private ByteStringMicro token_ = ByteStringMicro.EMPTY;
			private boolean hasLength;
			private boolean hasLocation;
			private boolean hasUserViewport;
			private boolean hasQuery;
			private boolean hasToken;
			private int cachedSize = -1;

			public final MessageMicro mergeFrom(CodedInputStreamMicro sis)
					throws IOException {
				while (true) {
					int tag = sis.readTag();
					switch (tag) {
					case 0:
						return this;
					case 16:
						setLength(sis.readRawVarint32());
						break;
					case 26:
						LocationValue value = new LocationValue();
						sis.readMessage(value);
						location_ = value;
						hasLocation = true;
						break;
					case 34:
						LatLngBounds bounds = new LatLngBounds();
						sis.readMessage(bounds);
						userViewport_ = bounds;
						hasUserViewport = true;
						break;
					case 42:
						setQuery(sis.readString());
						break;
					// Tag 48 is field 6 as a varint; each occurrence appends one option, keeping
					// order and duplicates, while a length-delimited field 6 (tag 50) falls to the
					// skip branch.
					case 48:
						addSearchOption(sis.readRawVarint32());
						break;
					case 66:
						setToken(sis.readBytes());
						break;
					default:
						if (sis.skipField(tag)) {
							continue;
						}
						return this;
					}
				}
			}

			public final GetExhibitListRequest setLength(int v) {
				hasLength = true;
				length_ = v;
				return this;
			}

			public final GetExhibitListRequest setQuery(String v) {
				hasQuery = true;
				query_ = v;
				return this;
			}

			/**
			 * Swaps the shared empty list for an ArrayList before the first add; the int is boxed
			 * into the list.
			 */
			public final GetExhibitListRequest addSearchOption(int v) {
				if (searchOption_.isEmpty()) {
					searchOption_ = new ArrayList<Integer>();
				}
				searchOption_.add(v);
				return this;
			}

			/**
			 * Sets the flag even for an empty byte string, so field 8 is then written with zero
			 * length.
			 */
			public final GetExhibitListRequest setToken(ByteStringMicro v) {
				hasToken = true;
				token_ = v;
				return this;
			}

			public final void writeTo(CodedOutputStreamMicro dos)
					throws IOException {
				if (hasLength) {
					dos.writeInt32(2, length_);
				}
				if (hasLocation) {
					dos.writeMessage(3, location_);
				}
				if (hasUserViewport) {
					dos.writeMessage(4, userViewport_);
				}
				if (hasQuery) {
					dos.writeString(5, query_);
				}
				// Each option is written with writeInt32, so a negative option takes ten bytes of
				// payload.
				for (int optionToWrite : searchOption_) {
					dos.writeInt32(6, optionToWrite);
				}
				if (hasToken) {
					dos.writeBytes(8, token_);
				}
			}

			public final int getCachedSize() {
				if (cachedSize < 0)
					getSerializedSize();
				return cachedSize;
			}

			public final int getSerializedSize() {
				int size = 0;

				if (hasLength) {
					size += CodedOutputStreamMicro.computeInt32Size(2, length_);
				}
				if (hasLocation) {
					size += CodedOutputStreamMicro.computeMessageSize(3,
							location_);
				}
				if (hasUserViewport) {
					size += CodedOutputStreamMicro.computeMessageSize(4,
							userViewport_);
				}
				if (hasQuery) {
					size += CodedOutputStreamMicro.computeStringSize(5, query_);
				}

				// Option payloads are summed without tags first, and the tag bytes are added
				// separately.
				int dataSize = 0;

				for (int option : searchOption_) {
					dataSize += CodedOutputStreamMicro
							.computeInt32SizeNoTag(option);
				}
				// For options 3 and 200 the payload is 1 + 2 = 3 bytes, and the two tag bytes
				// added next bring field 6 to 5 bytes.
				size += dataSize;

				// one tag byte per repeated search option
				size += 1 * searchOption_.size();

				if (hasToken) {
					size += CodedOutputStreamMicro.computeBytesSize(8, token_);

				}

				cachedSize = size;
				return size;
			}
}

		/**
		 * Same layout as GetExhibitResponse: a varint code in field 1 and one DynamicPartnerData
		 * in field 2, where a later field 2 replaces the earlier one.
		 */
		public static final class GetDynamicPartnerDataResponse extends
				MessageMicro {
			public int responseCode_ = 0;
			public DynamicPartnerData partnerData_ = null;
			private boolean hasResponseCode;
			public boolean hasPartnerData;
			private int cachedSize = -1;

			public final MessageMicro mergeFrom(CodedInputStreamMicro sis)
					throws IOException {
				while (true) {
					int tag = sis.readTag();
					switch (tag) {
					case 0:
						return this;
					case 8:
						responseCode_ = sis.readRawVarint32();
						hasResponseCode = true;
						break;
					case 18:
						DynamicPartnerData data = new DynamicPartnerData();
						sis.readMessage(data);
						partnerData_ = data;
						hasPartnerData = true;
						break;
					default:
						if (sis.skipField(tag)) {
							continue;
						}
						return this;
					}
				}
			}

			public final void writeTo(CodedOutputStreamMicro dos)
					throws IOException {
				if (hasResponseCode) {
					dos.writeInt32(1, responseCode_);
				}
				if (hasPartnerData) {
					dos.writeMessage(2, partnerData_);
				}
			}

			public final int getCachedSize() {
				if (cachedSize < 0)
					getSerializedSize();
				return cachedSize;
			}

			public final int getSerializedSize() {
				int size = 0;

				if (hasResponseCode) {
					size += CodedOutputStreamMicro.computeInt32Size(1,
							responseCode_);
				}
				if (hasPartnerData) {
					size += CodedOutputStreamMicro.computeMessageSize(2,
							partnerData_);
				}

				// The cached value covers only the flagged fields, so clearing hasPartnerData and
				// recomputing drops the nested message's bytes.
				cachedSize = size;
				return size;
			}
}

		/**
		 * One optional string hash in field 1; mergeFrom reuses setPartnerDataHash, so parsing
		 * raises the has-flag like a direct call.
		 */
		public static final class GetDynamicPartnerDataRequest extends
				MessageMicro {
			private String partnerDataHash_ = "";
			private boolean hasPartnerDataHash;
			private int cachedSize = -1;

			public final MessageMicro mergeFrom(CodedInputStreamMicro sis)
					throws IOException {
				while (true) {
					int tag = sis.readTag();
					switch (tag) {
					case 0:
						return this;
					case 10:
						setPartnerDataHash(sis.readString());
						break;
					default:
						if (sis.skipField(tag)) {
							continue;
						}
						return this;
					}
				}
			}

			/**
			 * Returns this for chaining; an empty string still marks the field present.
			 */
			public final GetDynamicPartnerDataRequest setPartnerDataHash(String v) {
				hasPartnerDataHash = true;
				partnerDataHash_ = v;
				return this;
			}

			public final void writeTo(CodedOutputStreamMicro dos)
					throws IOException {
				if (hasPartnerDataHash)
					dos.writeString(1, partnerDataHash_);
			}

			public final int getCachedSize() {
				if (cachedSize < 0)
					getSerializedSize();
				return cachedSize;
			}

			public final int getSerializedSize() {
				int size = 0;

				if (hasPartnerDataHash) {
					size += CodedOutputStreamMicro.computeStringSize(1,
							partnerDataHash_);
				}

				cachedSize = size;
				return size;
			}
}

		/**
		 * A varint code in field 1 and one AssetWithResource in field 2, with every field and flag
		 * private.
		 */
		public static final class GetAssetResponse extends MessageMicro {
			private int responseCode_ = 0;
			private AssetWithResource assetWithResource_ = null;
			private boolean hasResponseCode;
			private boolean hasAssetWithResource;
			private int cachedSize = -1;

			public final MessageMicro mergeFrom(CodedInputStreamMicro sis)
					throws IOException {
				while (true) {
					int tag = sis.readTag();
					switch (tag) {
					case 0:
						return this;
					case 8:
						responseCode_ = sis.readRawVarint32();
						hasResponseCode = true;
						break;
					// Tag 18 is field 2, length-delimited; the nested message is parsed into a new
					// instance that replaces any earlier one.
					case 18:
						AssetWithResource assetWithRes = new AssetWithResource();
						sis.readMessage(assetWithRes);
						assetWithResource_ = assetWithRes;
						hasAssetWithResource = true;
						break;
					default:
						if (sis.skipField(tag)) {
							continue;
						}
						return this;
					}
				}
			}

			public final void writeTo(CodedOutputStreamMicro dos)
					throws IOException {
				if (hasResponseCode) {
					dos.writeInt32(1, responseCode_);
				}
				if (hasAssetWithResource) {
					dos.writeMessage(2, assetWithResource_);
				}
			}

			public final int getCachedSize() {
				if (cachedSize < 0)
					getSerializedSize();
				return cachedSize;
			}

			public final int getSerializedSize() {
				int size = 0;

				if (hasResponseCode) {
					size += CodedOutputStreamMicro.computeInt32Size(1,
							responseCode_);
				}
				if (hasAssetWithResource) {
					size += CodedOutputStreamMicro.computeMessageSize(2,
							assetWithResource_);
				}

				cachedSize = size;
				return size;
			}
}

		/**
		 * One optional string assetId in field 1, set only by parsing tag 10.
		 */
		public static final class GetAssetRequest extends MessageMicro {
			private String assetId_ = "";
			private boolean hasAssetId;
			private int cachedSize = -1;

			public final MessageMicro mergeFrom(CodedInputStreamMicro sis)
					throws IOException {
				while (true) {
					int tag = sis.readTag();
					switch (tag) {
					case 0:
						return this;
					case 10:
						assetId_ = sis.readString();
						hasAssetId = true;
						break;
					default:
						if (sis.skipField(tag)) {
							continue;
						}
						return this;
					}
				}
			}

			public final void writeTo(CodedOutputStreamMicro dos)
					throws IOException {
				if (hasAssetId)
					dos.writeString(1, assetId_);
			}

			public final int getCachedSize() {
				if (cachedSize < 0)
					getSerializedSize();
				return cachedSize;
			}

			/**
			 * An unset assetId gives size 0, while an empty but flagged one gives 2 bytes: one tag
			 * byte and a zero length byte.
			 */
			public final int getSerializedSize() {
				int size = 0;

				if (hasAssetId) {
					size += CodedOutputStreamMicro.computeStringSize(1,
							assetId_);
				}

				cachedSize = size;
				return size;
			}
}

    /**
     * Message with one optional Exhibit (field 1) and four repeated message fields: Asset (2),
     * Resource (3), Schema.PropertySpec (4) and Entity (5). Each repeated field starts as the
     * shared empty list and is replaced by a fresh ArrayList on its first add, so an instance that
     * never receives an element allocates no list.
     */
    public static final class ExhibitWithResource extends MessageMicro {

      /**
       * Set only through setExhibit, whether a caller or mergeFrom invokes it; writeTo and
       * getSerializedSize test this flag instead of testing exhibit_ for null.
       */
      private boolean hasExhibit;
      public Exhibit exhibit_ = null;
      /**
       * These public lists start as Collections.emptyList(), which rejects add. Code that appends
       * must first swap in an ArrayList while the list is still empty, as addAsset and mergeFrom
       * do.
       */
      public List<Asset> asset_ = Collections.emptyList();
      public List<Resource> resource_ = Collections.emptyList();
      public List<Schema.PropertySpec> propertySpec_ = Collections.emptyList();
      public List<Entity> entity_ = Collections.emptyList();

      /**
       * -1 means no size has been computed yet; each run of getSerializedSize overwrites it.
       */
      private int cachedSize = -1;

      @Override
      public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
          // Each tag packs the field number and wire type as (field << 3) | wireType; a tag of 0
          // marks the end of input and ends the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            // 10 = (1 << 3) | 2, field 1 as a length-delimited nested message; readMessage fills a
            // fresh Exhibit before setExhibit stores it.
            case 10: {
              Exhibit value = new Exhibit();
              input.readMessage(value);
              setExhibit(value);
              break;
            }
            case 18: {
              Asset value = new Asset();
              input.readMessage(value);
              addAsset(value);
              break;
            }
            case 26: {
              Resource value = new Resource();
              input.readMessage(value);
              // Inline form of an add method: the empty check swaps the immutable default list for
              // an ArrayList before the first add.
              if (resource_.isEmpty()) {
                resource_ = new ArrayList<Resource>();
              }
              resource_.add(value);
              break;
            }
            case 34: {
              Schema.PropertySpec value = new Schema.PropertySpec();
              input.readMessage(value);
              addPropertySpec(value);
              break;
            }
            // 42 = (5 << 3) | 2, field 5; entities are appended inline in the same way as
            // resources.
            case 42: {
              Entity value = new Entity();
              input.readMessage(value);
              if (entity_.isEmpty()) {
                entity_ = new ArrayList<Entity>();
              }
              entity_.add(value);
              break;
            }
            // Unknown field numbers are skipped and not kept, so writeTo never re-emits them; a
            // false result from skipField ends parsing and returns what was merged so far.
            default: {
              if (!input.skipField(tag)) {
                return this;
              }
              break;
            }
          }
        }
      }

      public final ExhibitWithResource setExhibit(Exhibit value) {
        // Rejecting null here keeps hasExhibit from being true while exhibit_ is null, which
        // writeTo and getSerializedSize rely on when they pass exhibit_ on.
        if (value == null) {
          throw new java.lang.NullPointerException();
        }
        hasExhibit = true;
        exhibit_ = value;
        return this;
      }
     
      public final ExhibitWithResource addAsset(Asset value) {
        // An empty list may still be the immutable default, so it is replaced before the add;
        // after the first add, the list is the ArrayList created here and later adds go straight
        // to it.
        if (asset_.isEmpty()) {
          asset_ = new ArrayList<Asset>();
        }
        asset_.add(value);
        return this;
      }

      /**
       * Same lazy-list rule as addAsset, applied to field 4.
       */
      public final ExhibitWithResource addPropertySpec(Schema.PropertySpec value) {
        if (propertySpec_.isEmpty()) {
          propertySpec_ = new ArrayList<Schema.PropertySpec>();
        }
        propertySpec_.add(value);
        return this;
      }

      @Override
      public final void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasExhibit) {
          output.writeMessage(1, exhibit_);
        }
        for (Asset element : asset_) {
          output.writeMessage(2, element);
        }
        for (Resource element : resource_) {
          output.writeMessage(3, element);
        }
        for (Schema.PropertySpec element : propertySpec_) {
          output.writeMessage(4, element);
        }
        for (Entity element : entity_) {
          output.writeMessage(5, element);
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
        if (hasExhibit) {
          size += CodedOutputStreamMicro.computeMessageSize(1, exhibit_);
        }
        for (Asset element : asset_) {
          size += CodedOutputStreamMicro.computeMessageSize(2, element);
        }
        for (Resource element : resource_) {
          size += CodedOutputStreamMicro.computeMessageSize(3, element);
        }
        for (Schema.PropertySpec element : propertySpec_) {
          size += CodedOutputStreamMicro.computeMessageSize(4, element);
        }
        for (Entity element : entity_) {
          size += CodedOutputStreamMicro.computeMessageSize(5, element);
        }
        cachedSize = size;
        return size;
      }
}

    /**
     * Message of optional device fields: four strings (fields 1–4) and five int32 values (fields
     * 5–9), each paired with a has-flag that decides whether writeTo and getSerializedSize include
     * it.
     */
    public static final class Device extends MessageMicro {

      private boolean hasPlatformId;
      private String platformId_ = "";

      private boolean hasPlatformVersion;
      private String platformVersion_ = "";

      private boolean hasModel;
      private String model_ = "";

      private boolean hasLocale;
      private String locale_ = "";

      private boolean hasScreenWidth;
      private int screenWidth_ = 0;

      private boolean hasScreenHeight;
      private int screenHeight_ = 0;

      private boolean hasScreenWidthDp;
      private int screenWidthDp_ = 0;

      private boolean hasScreenHeightDp;
      private int screenHeightDp_ = 0;

      /**
       * Unlike the other fields, networkType_ is public and defaults to 2 rather than 0. That
       * default stays in memory but reaches the wire only after setNetworkType sets
       * hasNetworkType.
       */
      public boolean hasNetworkType;
      public int networkType_ = 2;

      private int cachedSize = -1;

      @Override
      public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 10: {
              setPlatformId(input.readString());
              break;
            }
            case 18: {
              setPlatformVersion(input.readString());
              break;
            }
            case 26: {
              setModel(input.readString());
              break;
            }
            case 34: {
              setLocale(input.readString());
              break;
            }
            case 40: {
              setScreenWidth(input.readRawVarint32());
              break;
            }
            case 48: {
              setScreenHeight(input.readRawVarint32());
              break;
            }
            case 56: {
              setScreenWidthDp(input.readRawVarint32());
              break;
            }
            case 64: {
              setScreenHeightDp(input.readRawVarint32());
              break;
            }
            case 72: {
              setNetworkType(input.readRawVarint32());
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
       * The string setters accept any value without checks and mark the field present, so an
       * explicitly set empty string is still written.
       */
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

      public final Device setNetworkType(int value) {
        hasNetworkType = true;
        networkType_ = value;
        return this;
      }

      @Override
      public final void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasPlatformId) {
          output.writeString(1, platformId_);
        }
        if (hasPlatformVersion) {
          output.writeString(2, platformVersion_);
        }
        if (hasModel) {
          output.writeString(3, model_);
        }
        if (hasLocale) {
          output.writeString(4, locale_);
        }
        if (hasScreenWidth) {
          // writeInt32 encodes a varint, so a negative value, which the int setters accept, takes
          // ten bytes on the wire.
          output.writeInt32(5, screenWidth_);
        }
        if (hasScreenHeight) {
          output.writeInt32(6, screenHeight_);
        }
        if (hasScreenWidthDp) {
          output.writeInt32(7, screenWidthDp_);
        }
        if (hasScreenHeightDp) {
          output.writeInt32(8, screenHeightDp_);
        }
        if (hasNetworkType) {
          output.writeInt32(9, networkType_);
        }
      }

      @Override
      public final int getCachedSize() {
        // Same lazy rule as in ExhibitWithResource: computes cachedSize only when it is still -1.
        if (cachedSize < 0) {
          getSerializedSize();
        }
        return cachedSize;
      }

      @Override
      public final int getSerializedSize() {
        int size = 0;
        if (hasPlatformId) {
          size += CodedOutputStreamMicro.computeStringSize(1, platformId_);
        }
        if (hasPlatformVersion) {
          size += CodedOutputStreamMicro.computeStringSize(2, platformVersion_);
        }
        if (hasModel) {
          size += CodedOutputStreamMicro.computeStringSize(3, model_);
        }
        if (hasLocale) {
          size += CodedOutputStreamMicro.computeStringSize(4, locale_);
        }
        if (hasScreenWidth) {
          size += CodedOutputStreamMicro.computeInt32Size(5, screenWidth_);
        }
        if (hasScreenHeight) {
          size += CodedOutputStreamMicro.computeInt32Size(6, screenHeight_);
        }
        if (hasScreenWidthDp) {
          size += CodedOutputStreamMicro.computeInt32Size(7, screenWidthDp_);
        }
        if (hasScreenHeightDp) {
          size += CodedOutputStreamMicro.computeInt32Size(8, screenHeightDp_);
        }
        if (hasNetworkType) {
          size += CodedOutputStreamMicro.computeInt32Size(9, networkType_);
        }
        cachedSize = size;
        return size;
      }
}

    /**
     * Message holding an optional Asset (field 1), an optional thumbnail Resource.Image (field 3)
     * and repeated property specs (field 4). It has no setters, so these fields are filled only by
     * mergeFrom.
     */
    public static final class AssetWithResource extends MessageMicro {

      private boolean hasAsset;
      private Asset asset_ = null;

      private boolean hasThumbnail;
      private Resource.Image thumbnail_ = null;

      private List<Schema.PropertySpec> propertySpec_ = Collections.emptyList();

      private int cachedSize = -1;

      @Override
      public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            // Tags 10 and 26 assign the nested message directly rather than through a setter and
            // mark it present. Tag 18 (field 2) has no case, falls to default and is skipped.
            case 10: {
              Asset value = new Asset();
              input.readMessage(value);
              hasAsset = true;
              asset_ = value;
              break;
            }
            case 26: {
              Resource.Image value = new Resource.Image();
              input.readMessage(value);
              hasThumbnail = true;
              thumbnail_ = value;
              break;
            }
            case 34: {
              Schema.PropertySpec value = new Schema.PropertySpec();
              input.readMessage(value);
              // Same lazy-list swap as in ExhibitWithResource, so the immutable default is never
              // added to.
              if (propertySpec_.isEmpty()) {
                propertySpec_ = new ArrayList<Schema.PropertySpec>();
              }
              propertySpec_.add(value);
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

      @Override
      public final void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasAsset) {
          output.writeMessage(1, asset_);
        }
        if (hasThumbnail) {
          output.writeMessage(3, thumbnail_);
        }
        for (Schema.PropertySpec element : propertySpec_) {
          output.writeMessage(4, element);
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
        if (hasAsset) {
          size += CodedOutputStreamMicro.computeMessageSize(1, asset_);
        }
        if (hasThumbnail) {
          size += CodedOutputStreamMicro.computeMessageSize(3, thumbnail_);
        }
        for (Schema.PropertySpec element : propertySpec_) {
          size += CodedOutputStreamMicro.computeMessageSize(4, element);
        }
        cachedSize = size;
        return size;
      }
}

    /**
     * Message of optional application fields: strings at fields 1, 2 and 6–8, int64 values at 3–5,
     * booleans at 9 and 11, and an int32 at 10. Fields 5, 7, 8 and 9 have no setters and are set
     * only while parsing.
     */
    public static final class Application extends MessageMicro {

      private boolean hasInstallId;
      private String installId_ = "";

      private boolean hasApplicationId;
      private String applicationId_ = "";

      private boolean hasApplicationVersionCode;
      private long applicationVersionCode_ = 0L;

      private boolean hasTourPlayerCode;
      private long tourPlayerCode_ = 0L;

      private boolean hasPartnerId;
      private long partnerId_ = 0L;

      private boolean hasChannel;
      private String channel_ = "";

      private boolean hasGcmRegistrationId;
      private String gcmRegistrationId_ = "";

      private boolean hasPreviousGcmRegistrationId;
      private String previousGcmRegistrationId_ = "";

      private boolean hasUseOfflineStreetview;
      private boolean useOfflineStreetview_ = false;

      private boolean hasProtocolType;
      private int protocolType_ = 0;

      private boolean hasUseExhibitZip;
      private boolean useExhibitZip_ = false;

      private int cachedSize = -1;

      @Override
      public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 10: {
              setInstallId(input.readString());
              break;
            }
            case 18: {
              setApplicationId(input.readString());
              break;
            }
            case 24: {
              setApplicationVersionCode(input.readRawVarint64());
              break;
            }
            case 32: {
              setTourPlayerCode(input.readRawVarint64());
              break;
            }
            case 40: {
              // partnerId_ has no setter, so the value and its flag are assigned here directly;
              // the cases for gcmRegistrationId_, previousGcmRegistrationId_ and
              // useOfflineStreetview_ below do the same.
              long value = input.readRawVarint64();
              hasPartnerId = true;
              partnerId_ = value;
              break;
            }
            case 50: {
              setChannel(input.readString());
              break;
            }
            case 58: {
              String value = input.readString();
              hasGcmRegistrationId = true;
              gcmRegistrationId_ = value;
              break;
            }
            case 66: {
              String value = input.readString();
              hasPreviousGcmRegistrationId = true;
              previousGcmRegistrationId_ = value;
              break;
            }
            case 72: {
              boolean value = input.readBool();
              hasUseOfflineStreetview = true;
              useOfflineStreetview_ = value;
              break;
            }
            case 80: {
              setProtocolType(input.readRawVarint32());
              break;
            }
            case 88: {
              setUseExhibitZip(input.readBool());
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

      public final Application setInstallId(String value) {
        hasInstallId = true;
        installId_ = value;
        return this;
      }

      public final Application setApplicationId(String value) {
        hasApplicationId = true;
        applicationId_ = value;
        return this;
      }

      public final Application setApplicationVersionCode(long value) {
        hasApplicationVersionCode = true;
        applicationVersionCode_ = value;
        return this;
      }

      public final Application setTourPlayerCode(long value) {
        hasTourPlayerCode = true;
        tourPlayerCode_ = value;
        return this;
      }

      public final Application setChannel(String value) {
        hasChannel = true;
        channel_ = value;
        return this;
      }

      public final Application setProtocolType(int value) {
        hasProtocolType = true;
        protocolType_ = value;
        return this;
      }

      public final Application setUseExhibitZip(boolean value) {
        hasUseExhibitZip = true;
        useExhibitZip_ = value;
        return this;
      }

      @Override
      public final void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasInstallId) {
          output.writeString(1, installId_);
        }
        if (hasApplicationId) {
          output.writeString(2, applicationId_);
        }
        if (hasApplicationVersionCode) {
          // Fields 3 to 5 are written with writeInt64, matching computeInt64Size in
          // getSerializedSize; a negative long takes ten varint bytes.
          output.writeInt64(3, applicationVersionCode_);
        }
        if (hasTourPlayerCode) {
          output.writeInt64(4, tourPlayerCode_);
        }
        if (hasPartnerId) {
          output.writeInt64(5, partnerId_);
        }
        if (hasChannel) {
          output.writeString(6, channel_);
        }
        if (hasGcmRegistrationId) {
          output.writeString(7, gcmRegistrationId_);
        }
        if (hasPreviousGcmRegistrationId) {
          output.writeString(8, previousGcmRegistrationId_);
        }
        if (hasUseOfflineStreetview) {
          output.writeBool(9, useOfflineStreetview_);
        }
        if (hasProtocolType) {
          output.writeInt32(10, protocolType_);
        }
        if (hasUseExhibitZip) {
          output.writeBool(11, useExhibitZip_);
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
        if (hasInstallId) {
          size += CodedOutputStreamMicro.computeStringSize(1, installId_);
        }
        if (hasApplicationId) {
          size += CodedOutputStreamMicro.computeStringSize(2, applicationId_);
        }
        if (hasApplicationVersionCode) {
          size += CodedOutputStreamMicro.computeInt64Size(3, applicationVersionCode_);
        }
        if (hasTourPlayerCode) {
          size += CodedOutputStreamMicro.computeInt64Size(4, tourPlayerCode_);
        }
        if (hasPartnerId) {
          size += CodedOutputStreamMicro.computeInt64Size(5, partnerId_);
        }
        if (hasChannel) {
          size += CodedOutputStreamMicro.computeStringSize(6, channel_);
        }
        if (hasGcmRegistrationId) {
          size += CodedOutputStreamMicro.computeStringSize(7, gcmRegistrationId_);
        }
        if (hasPreviousGcmRegistrationId) {
          size += CodedOutputStreamMicro.computeStringSize(8, previousGcmRegistrationId_);
        }
        if (hasUseOfflineStreetview) {
          size += CodedOutputStreamMicro.computeBoolSize(9, useOfflineStreetview_);
        }
        if (hasProtocolType) {
          size += CodedOutputStreamMicro.computeInt32Size(10, protocolType_);
        }
        if (hasUseExhibitZip) {
          size += CodedOutputStreamMicro.computeBoolSize(11, useExhibitZip_);
        }
        cachedSize = size;
        return size;
      }
}

    /**
     * Two-field response message: an int32 response code (field 1) and an int64 nonce (field 2).
     * Neither has a setter, so their values come from mergeFrom, and only responseCode_ is public.
     */
    public static final class AndroidAuthApplicationResponse extends MessageMicro {

      private boolean hasResponseCode;
      public int responseCode_ = 0;

      private boolean hasNonce;
      private long nonce_ = 0L;

      private int cachedSize = -1;

      @Override
      public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            // 8 = (1 << 3) | 0 and 16 = (2 << 3) | 0, both plain varints.
            case 8: {
              int value = input.readRawVarint32();
              hasResponseCode = true;
              responseCode_ = value;
              break;
            }
            case 16: {
              long value = input.readRawVarint64();
              hasNonce = true;
              nonce_ = value;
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

      @Override
      public final void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasResponseCode) {
          output.writeInt32(1, responseCode_);
        }
        if (hasNonce) {
          output.writeInt64(2, nonce_);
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
        if (hasNonce) {
          size += CodedOutputStreamMicro.computeInt64Size(2, nonce_);
        }
        cachedSize = size;
        return size;
      }
}
    /**
     * Wraps one optional YoutubeInformation under field number 1.
     */
    public static final class MobileAssetExtension extends
        MessageMicro {
      public MobileAssetExtension() {}
      public YoutubeInformation youtubeInformation_ = null;
      /**
       * Keep this true only while youtubeInformation_ is non-null, because writeTo and
       * getSerializedSize pass the object on without checking it.
       */
      public boolean hasYoutubeInformation;

      /**
       * Minus one marks a size not yet computed; a real size is zero or more, so getCachedSize can
       * tell the two apart.
       */
      private int cachedSize = -1;

      @Override
      public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws java.io.IOException {
        // Reads until the input ends or an end-group tag appears; unknown tags are skipped, so
        // input carrying extra fields still parses.
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            // A tag of zero means the input is exhausted, which ends this message.
            case 0:
              return this;
            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited embedded
            // message.
            case 10: {
              // A new object is built for each occurrence, so if field 1 appears twice the later
              // value replaces the earlier one rather than merging into it.
              YoutubeInformation value = new YoutubeInformation();
              input.readMessage(value);
              hasYoutubeInformation = true;
              youtubeInformation_ = value;
              break;
            }
            default: {
              // skipField returns false on an end-group tag, which closes an enclosing group, so
              // parsing of this message stops there.
              if (!input.skipField(tag)) {
                return this;
              }
              break;
            }
          }
        }
      }

      @Override
      public final void writeTo(
          CodedOutputStreamMicro output) throws java.io.IOException {
        // A message parsed without field 1 leaves the flag false and re-serializes to zero bytes.
        if (hasYoutubeInformation) {
          output.writeMessage(1, youtubeInformation_);
        }
      }

      @Override
      public final int getCachedSize() {
        // The size is computed on first use only; mergeFrom does not reset cachedSize, so after
        // fields change getSerializedSize must be called again or this returns the old total.
        if (cachedSize < 0) {
          getSerializedSize();
        }
        return cachedSize;
      }

      @Override
      public final int getSerializedSize() {
        int size = 0;
        if (hasYoutubeInformation) {
          // Counts the tag byte, the length prefix and the nested message's own serialized size.
          size += CodedOutputStreamMicro.computeMessageSize(1, youtubeInformation_);
        }
        cachedSize = size;
        return size;
      }
}

    /**
     * Carries a title string as field 1 and a length double as field 2.
     */
    public static final class YoutubeInformation extends
        MessageMicro {
      public YoutubeInformation() {}
      /**
       * The has flags are private and, in the shown code, set only by mergeFrom; assigning title_
       * or length_ directly leaves the flag false, and writeTo then omits the field.
       */
      private boolean hasTitle;
      public java.lang.String title_ = "";
      private boolean hasLength;
      public double length_ = 0D;

      private int cachedSize = -1;

      @Override
      public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 10: {
              java.lang.String value = input.readString();
              hasTitle = true;
              title_ = value;
              break;
            }
            // Tag 17 is field 2 with wire type 1 (2 << 3 | 1), a fixed 64-bit value.
            case 17: {
              // The eight bytes arrive least significant first and are reinterpreted as the bit
              // pattern of a double, not converted as an integer.
              double value = Double.longBitsToDouble(input.readRawLittleEndian64());
              hasLength = true;
              length_ = value;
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

      @Override
      public final void writeTo(
          CodedOutputStreamMicro output) throws java.io.IOException {
        // Fields go out in ascending number order, and getSerializedSize must count exactly the
        // same ones.
        if (hasTitle) {
          output.writeString(1, title_);
        }
        if (hasLength) {
          output.writeDouble(2, length_);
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
        // For title "abc" and any length, the total is 5 for the title (one tag byte, one length
        // byte and three bytes of text) plus 9 for the double (one tag byte and eight bytes),
        // giving 14.
        int size = 0;
        if (hasTitle) {
          size += CodedOutputStreamMicro.computeStringSize(1, title_);
        }
        if (hasLength) {
          size += CodedOutputStreamMicro.computeDoubleSize(2, length_);
        }
        cachedSize = size;
        return size;
      }
}

    /**
     * Same layout as YoutubeInformation, a string at field 1 and a double at field 2, but its has
     * flags are public, so callers can set a value together with its flag to have it written.
     */
    public static final class TextValueEntryExtension extends
        MessageMicro {
      public TextValueEntryExtension() {}
      public boolean hasTtsId;
      public java.lang.String ttsId_ = "";
      public boolean hasTtsDuration;
      public double ttsDuration_ = 0D;

      private int cachedSize = -1;

      @Override
      public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 10: {
              java.lang.String value = input.readString();
              hasTtsId = true;
              ttsId_ = value;
              break;
            }
            // Decoded the same way as the length field of YoutubeInformation: eight little-endian
            // bytes read as double bits.
            case 17: {
              double value = Double.longBitsToDouble(input.readRawLittleEndian64());
              hasTtsDuration = true;
              ttsDuration_ = value;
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

      @Override
      public final void writeTo(
          CodedOutputStreamMicro output) throws java.io.IOException {
        // A field whose flag is false is omitted even if its value differs from the default.
        if (hasTtsId) {
          output.writeString(1, ttsId_);
        }
        if (hasTtsDuration) {
          output.writeDouble(2, ttsDuration_);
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
        // Zero when neither flag is set, so an empty message costs no bytes inside its parent.
        int size = 0;
        if (hasTtsId) {
          size += CodedOutputStreamMicro.computeStringSize(1, ttsId_);
        }
        if (hasTtsDuration) {
          size += CodedOutputStreamMicro.computeDoubleSize(2, ttsDuration_);
        }
        cachedSize = size;
        return size;
      }
}

    /**
     * Holds string fields numbered 1 to 5 and 8 to 10, plus repeated CustomLink entries at field 6
     * and repeated WhatsOn entries at field 7.
     */
    public static final class DynamicPartnerData extends
        MessageMicro {
      public DynamicPartnerData() {}
      public boolean hasPartnerDataHash;
      public java.lang.String partnerDataHash_ = "";
      private boolean hasLocale;
      private java.lang.String locale_ = "";
      private boolean hasOpeningHours;
      public java.lang.String openingHours_ = "";
      private boolean hasMainWebsiteUrl;
      public java.lang.String mainWebsiteUrl_ = "";
      private boolean hasPhoneNumber;
      public java.lang.String phoneNumber_ = "";
      /**
       * Starts as a shared immutable empty list, so any code that adds to it directly must first
       * swap in a mutable list, as mergeFrom does.
       */
      public java.util.List<CustomLink> customLinks_ = java.util.Collections.emptyList();
      private java.util.List<WhatsOn> whatsOn_ = java.util.Collections.emptyList();
      private boolean hasAddress;
      public java.lang.String address_ = "";
      private boolean hasShareBaseUrl;
      public java.lang.String shareBaseUrl_ = "";
      private boolean hasAppleAppStoreAppUrl;
      public java.lang.String appleAppStoreAppUrl_ = "";

      private int cachedSize = -1;

      @Override
      public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          // Each string tag is its field number times eight plus 2: 18 is field 2, 26 is field 3,
          // and so on up to 82 for field 10.
          switch (tag) {
            case 0:
              return this;
            case 10: {
              java.lang.String value = input.readString();
              hasPartnerDataHash = true;
              partnerDataHash_ = value;
              break;
            }
            case 18: {
              java.lang.String value = input.readString();
              hasLocale = true;
              locale_ = value;
              break;
            }
            case 26: {
              java.lang.String value = input.readString();
              hasOpeningHours = true;
              openingHours_ = value;
              break;
            }
            case 34: {
              java.lang.String value = input.readString();
              hasMainWebsiteUrl = true;
              mainWebsiteUrl_ = value;
              break;
            }
            case 42: {
              java.lang.String value = input.readString();
              hasPhoneNumber = true;
              phoneNumber_ = value;
              break;
            }
            // Repeated entries append: each tag 50 adds one CustomLink, so merging a second input
            // keeps the entries already read from the first.
            case 50: {
              CustomLink value = new CustomLink();
              input.readMessage(value);
              // The default list is immutable; replace it before the first add.
              if (customLinks_.isEmpty()) {
                customLinks_ = new ArrayList<>();
              }
              customLinks_.add(value);
              break;
            }
            case 58: {
              WhatsOn value = new WhatsOn();
              input.readMessage(value);
              // Uses the same replacement of the immutable default as customLinks_; a list that is
              // already an empty ArrayList is simply swapped for a new one.
              if (whatsOn_.isEmpty()) {
                whatsOn_ = new ArrayList<>();
              }
              whatsOn_.add(value);
              break;
            }
            case 66: {
              java.lang.String value = input.readString();
              hasAddress = true;
              address_ = value;
              break;
            }
            case 74: {
              java.lang.String value = input.readString();
              hasShareBaseUrl = true;
              shareBaseUrl_ = value;
              break;
            }
            case 82: {
              java.lang.String value = input.readString();
              hasAppleAppStoreAppUrl = true;
              appleAppStoreAppUrl_ = value;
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

      @Override
      public final void writeTo(
          CodedOutputStreamMicro output) throws java.io.IOException {
        if (hasPartnerDataHash) {
          output.writeString(1, partnerDataHash_);
        }
        if (hasLocale) {
          output.writeString(2, locale_);
        }
        if (hasOpeningHours) {
          output.writeString(3, openingHours_);
        }
        if (hasMainWebsiteUrl) {
          output.writeString(4, mainWebsiteUrl_);
        }
        if (hasPhoneNumber) {
          output.writeString(5, phoneNumber_);
        }
        // Each element is written as its own tagged field, so an empty list writes nothing and
        // needs no has flag.
        for (CustomLink element : customLinks_) {
          output.writeMessage(6, element);
        }
        for (WhatsOn element : whatsOn_) {
          output.writeMessage(7, element);
        }
        if (hasAddress) {
          output.writeString(8, address_);
        }
        if (hasShareBaseUrl) {
          output.writeString(9, shareBaseUrl_);
        }
        if (hasAppleAppStoreAppUrl) {
          output.writeString(10, appleAppStoreAppUrl_);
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
        if (hasPartnerDataHash) {
          size += CodedOutputStreamMicro.computeStringSize(1, partnerDataHash_);
        }
        if (hasLocale) {
          size += CodedOutputStreamMicro.computeStringSize(2, locale_);
        }
        if (hasOpeningHours) {
          size += CodedOutputStreamMicro.computeStringSize(3, openingHours_);
        }
        if (hasMainWebsiteUrl) {
          size += CodedOutputStreamMicro.computeStringSize(4, mainWebsiteUrl_);
        }
        if (hasPhoneNumber) {
          size += CodedOutputStreamMicro.computeStringSize(5, phoneNumber_);
        }
        // Walks the same lists as writeTo; each entry adds its tag, length prefix and nested size,
        // and an empty list adds nothing.
        for (CustomLink element : customLinks_) {
          size += CodedOutputStreamMicro.computeMessageSize(6, element);
        }
        for (WhatsOn element : whatsOn_) {
          size += CodedOutputStreamMicro.computeMessageSize(7, element);
        }
        if (hasAddress) {
          size += CodedOutputStreamMicro.computeStringSize(8, address_);
        }
        if (hasShareBaseUrl) {
          size += CodedOutputStreamMicro.computeStringSize(9, shareBaseUrl_);
        }
        if (hasAppleAppStoreAppUrl) {
          size += CodedOutputStreamMicro.computeStringSize(10, appleAppStoreAppUrl_);
        }
        // The stored total covers only the flags and list contents seen here, so it goes stale
        // once any of them changes.
        cachedSize = size;
        return size;
      }
}

    /**
     * Describes one entry with title, subtitle, raw image bytes and url at fields 1 to 4, all
     * private.
     */
    public static final class WhatsOn extends
        MessageMicro {
      public WhatsOn() {}
      private boolean hasTitle;
      private java.lang.String title_ = "";
      private boolean hasSubtitle;
      private java.lang.String subtitle_ = "";
      private boolean hasImage;
      private com.google.protobuf.micro.ByteStringMicro image_ = com.google.protobuf.micro.ByteStringMicro.EMPTY;
      private boolean hasUrl;
      private java.lang.String url_ = "";

      private int cachedSize = -1;

      @Override
      public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 10: {
              java.lang.String value = input.readString();
              hasTitle = true;
              title_ = value;
              break;
            }
            case 18: {
              java.lang.String value = input.readString();
              hasSubtitle = true;
              subtitle_ = value;
              break;
            }
            // Tag 26 is field 3 as length-delimited raw bytes; readBytes keeps them as a
            // ByteStringMicro without decoding them as text.
            case 26: {
              com.google.protobuf.micro.ByteStringMicro value = input.readBytes();
              hasImage = true;
              image_ = value;
              break;
            }
            case 34: {
              java.lang.String value = input.readString();
              hasUrl = true;
              url_ = value;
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

      @Override
      public final void writeTo(
          CodedOutputStreamMicro output) throws java.io.IOException {
        if (hasTitle) {
          output.writeString(1, title_);
        }
        if (hasSubtitle) {
          output.writeString(2, subtitle_);
        }
        // The image is written as raw bytes, so it round-trips exactly as it was read.
        if (hasImage) {
          output.writeBytes(3, image_);
        }
        if (hasUrl) {
          output.writeString(4, url_);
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
        if (hasTitle) {
          size += CodedOutputStreamMicro.computeStringSize(1, title_);
        }
        if (hasSubtitle) {
          size += CodedOutputStreamMicro.computeStringSize(2, subtitle_);
        }
        if (hasImage) {
          // Counts the tag byte, the length prefix and the byte count of image_.
          size += CodedOutputStreamMicro.computeBytesSize(3, image_);
        }
        if (hasUrl) {
          size += CodedOutputStreamMicro.computeStringSize(4, url_);
        }
        cachedSize = size;
        return size;
      }
}

    /**
     * A pair of strings, title at field 1 and url at field 2.
     */
    public static final class CustomLink extends
        MessageMicro {
      public CustomLink() {}
      private boolean hasTitle;
      public java.lang.String title_ = "";
      private boolean hasUrl;
      public java.lang.String url_ = "";

      private int cachedSize = -1;

      @Override
      public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 10: {
              java.lang.String value = input.readString();
              hasTitle = true;
              title_ = value;
              break;
            }
            // Tag 18 is field 2 with wire type 2, a length-delimited string.
            case 18: {
              java.lang.String value = input.readString();
              hasUrl = true;
              url_ = value;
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

      @Override
      public final void writeTo(
          CodedOutputStreamMicro output) throws java.io.IOException {
        if (hasTitle) {
          output.writeString(1, title_);
        }
        if (hasUrl) {
          output.writeString(2, url_);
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
        // For title "Map" and url "x", the size is 1 + 1 + 3 plus 1 + 1 + 1, which is 8.
        if (hasTitle) {
          size += CodedOutputStreamMicro.computeStringSize(1, title_);
        }
        if (hasUrl) {
          size += CodedOutputStreamMicro.computeStringSize(2, url_);
        }
        cachedSize = size;
        return size;
      }
}

    /**
     * Same shape as MobileAssetExtension: one YoutubeInformation at field 1, held here as
     * youtubeCaption_.
     */
    public static final class ExhibitPanelCellExtension extends
        MessageMicro {
      public ExhibitPanelCellExtension() {}
      public YoutubeInformation youtubeCaption_ = null;
      /**
       * Must be true only while youtubeCaption_ is non-null, because writeTo and getSerializedSize
       * use the object without checking it.
       */
      public boolean hasYoutubeCaption;

      private int cachedSize = -1;

      @Override
      public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 10: {
              // A new object per occurrence, so a repeated field 1 replaces the earlier caption
              // instead of merging into it.
              YoutubeInformation value = new YoutubeInformation();
              input.readMessage(value);
              hasYoutubeCaption = true;
              youtubeCaption_ = value;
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

      @Override
      public final void writeTo(
          CodedOutputStreamMicro output) throws java.io.IOException {
        if (hasYoutubeCaption) {
          output.writeMessage(1, youtubeCaption_);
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
        if (hasYoutubeCaption) {
          size += CodedOutputStreamMicro.computeMessageSize(1, youtubeCaption_);
        }
        cachedSize = size;
        return size;
      }
}

    /**
     * Two strings, data_ at field 1 and signature_ at field 2; both they and their flags are
     * private, so in the shown code they are filled only by mergeFrom.
     */
    public static final class AndroidAuthApplicationRequest extends
        MessageMicro {
      public AndroidAuthApplicationRequest() {}
      private boolean hasData;
      private java.lang.String data_ = "";
      private boolean hasSignature;
      private java.lang.String signature_ = "";

      private int cachedSize = -1;

      @Override
      public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 10: {
              java.lang.String value = input.readString();
              hasData = true;
              data_ = value;
              break;
            }
            // Tag 18 is field 2 with wire type 2, read as a string.
            case 18: {
              java.lang.String value = input.readString();
              hasSignature = true;
              signature_ = value;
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

      @Override
      public final void writeTo(
          CodedOutputStreamMicro output) throws java.io.IOException {
        // Each string is written only if mergeFrom saw it, so a request parsed from input
        // re-serializes with the same fields present.
        if (hasData) {
          output.writeString(1, data_);
        }
        if (hasSignature) {
          output.writeString(2, signature_);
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
        // Counts both strings only when present and stores the total for later calls to
        // getCachedSize.
        int size = 0;
        if (hasData) {
          size += CodedOutputStreamMicro.computeStringSize(1, data_);
        }
        if (hasSignature) {
          size += CodedOutputStreamMicro.computeStringSize(2, signature_);
        }
        cachedSize = size;
        return size;
      }
}
}

	/**
	 * A repeated Entry list with an optional int64 facetCode; each Entry carries one string with
	 * its language and related metadata.
	 */
	public static final class TextValue extends MessageMicro {
		/**
		 * Holds a string plus optional language, original language, fixed64 hash, source,
		 * Provenance message, repeated AnnotationMentions and an extension message; each optional
		 * field's has-flag alone decides whether writeTo emits it.
		 */
		public static final class Entry extends MessageMicro {
			/**
			 * Public flag paired with the public str_: a caller that assigns str_ directly must
			 * also set this to true, or writeTo and getSerializedSize skip the string.
			 */
			public boolean hasStr;
			private boolean hasLang;
			private boolean hasOriginalLang;
			private boolean hasOriginalStrHash;
			private boolean hasSource;
			private boolean hasProvenance;
			public boolean hasTextValueEntryExtension;
			public String str_;
			private String lang_;
			private String originalLang_;
			private long originalStrHash_;
			private String source_;
			private Provenance provenance_;
			private List<AnnotationMentions> mention_;
			public mobile.TextValueEntryExtension textValueEntryExtension_;
			/**
			 * -1 means not yet computed; getSerializedSize overwrites it with a real byte count,
			 * which is never negative.
			 */
			private int cachedSize;

			public Entry() {
				this.str_ = "";
				// lang_ defaults to "en", but hasLang starts false, so the default is never
				// written; an Entry parsed without field 3 still reports "en".
				this.lang_ = "en";
				this.originalLang_ = "";
				this.originalStrHash_ = 0L;
				this.source_ = "";
				this.provenance_ = null;
				// A shared immutable empty list; mergeFrom swaps in an ArrayList before the first
				// add, because adding to the empty list would throw UnsupportedOperationException.
				this.mention_ = Collections.emptyList();
				this.textValueEntryExtension_ = null;
				this.cachedSize = -1;

			}

			/**
			 * Reads tags until readTag returns 0 at end of input; each tag is (field number << 3)
			 * | wire type, so 10 is field 1 length-delimited. Strings and scalars overwrite
			 * earlier values and set their flag. A nested message that appears again replaces the
			 * earlier instance rather than merging into it, and repeated mentions append. Unknown
			 * tags are skipped, and parsing stops early if skipField returns false.
			 */
			public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					case 10:
						this.str_ = input.readString();
						this.hasStr = true;
						break;
					case 26:
						this.lang_ = input.readString();
						this.hasLang = true;
						break;
					case 34:
						this.originalLang_ = input.readString();
						this.hasOriginalLang = true;
						break;
					// Tag 41 is 5 << 3 | 1, so the hash is read as eight raw little-endian bytes,
					// matching the writeFixed64 in writeTo.
					case 41:
						this.originalStrHash_ = input.readRawLittleEndian64();
						this.hasOriginalStrHash = true;
						break;
					case 50:
						this.source_ = input.readString();
						this.hasSource = true;
						break;
					case 58:
						Provenance provenance = new Provenance();
						input.readMessage(provenance);
						this.hasProvenance = true;
						this.provenance_ = provenance;
						break;
					case 66:
						AnnotationMentions mention = new AnnotationMentions();
						input.readMessage(mention);
						// Once the ArrayList is installed it only grows, so this check fires only
						// while the shared empty list is still in place.
						if (this.mention_.isEmpty()) {
							this.mention_ = new ArrayList<>();
						}
						this.mention_.add(mention);
						break;
					// 445703218 equals 55712902 << 3 | 2, the length-delimited tag of the
					// extension field number used in writeTo; as a varint it takes five bytes.
					case 445703218:
						mobile.TextValueEntryExtension extension = new mobile.TextValueEntryExtension();
						input.readMessage(extension);
						this.hasTextValueEntryExtension = true;
						this.textValueEntryExtension_ = extension;
						break;
					default:
						if (!input.skipField(tag))
							return this;
					}
				}
			}

			/**
			 * Emits fields in ascending field-number order, each only when its flag is set, and
			 * one field-8 record per mention; an empty mention list emits nothing.
			 */
			public final void writeTo(CodedOutputStreamMicro outputStream) throws IOException {
				if (this.hasStr) {
					outputStream.writeString(1, this.str_);
				}
				if (this.hasLang) {
					outputStream.writeString(3, this.lang_);
				}
				if (this.hasOriginalLang) {
					outputStream.writeString(4, this.originalLang_);
				}
				if (this.hasOriginalStrHash) {
					outputStream.writeFixed64(5, this.originalStrHash_);
				}
				if (this.hasSource) {
					outputStream.writeString(6, this.source_);
				}
				if (this.hasProvenance) {
					outputStream.writeMessage(7, this.provenance_);
				}
				for (AnnotationMentions mention : this.mention_) {
					outputStream.writeMessage(8, mention);
				}
				if (this.hasTextValueEntryExtension) {
					outputStream.writeMessage(55712902, this.textValueEntryExtension_);
				}
			}

			/**
			 * Computes the size on the first call only; after fields change, the stored value
			 * stays until getSerializedSize runs again.
			 */
			public final int getCachedSize() {
				if (this.cachedSize < 0) {
					getSerializedSize();
				}
				return this.cachedSize;
			}

			/**
			 * Mirrors writeTo: same fields, flags and numbers. A fixed 64-bit field costs its tag
			 * plus 8 bytes whatever its value, so field 5, with a one-byte tag, adds 9.
			 */
			public final int getSerializedSize() {
				int size = 0;
				if (this.hasStr) {
					size += CodedOutputStreamMicro.computeStringSize(1, this.str_);
				}
				if (this.hasLang) {
					size += CodedOutputStreamMicro.computeStringSize(3, this.lang_);
				}
				if (this.hasOriginalLang) {
					size += CodedOutputStreamMicro.computeStringSize(4, this.originalLang_);
				}
				if (this.hasOriginalStrHash) {
					long originalStrHash = this.originalStrHash_;
					size += CodedOutputStreamMicro.computeTagSize(5) + 8;
				}
				if (this.hasSource) {
					size += CodedOutputStreamMicro.computeStringSize(6, this.source_);
				}
				if (this.hasProvenance) {
					size += CodedOutputStreamMicro.computeMessageSize(7, this.provenance_);
				}
				for (AnnotationMentions mention : this.mention_) {
					size += CodedOutputStreamMicro.computeMessageSize(8, mention);
				}
				if (this.hasTextValueEntryExtension) {
					size += CodedOutputStreamMicro.computeMessageSize(55712902, this.textValueEntryExtension_);
				}

				this.cachedSize = size;
				return size;
			}
}

		/**
		 * Public, and possibly still the immutable empty list: a caller appending directly must
		 * first replace it with a mutable list, as mergeFrom does.
		 */
		public List<Entry> entry_;
		private boolean hasFacetCode;
		private long facetCode_;
		private int cachedSize;

		public TextValue() {
			this.entry_ = Collections.emptyList();
			this.facetCode_ = 0L;
			this.cachedSize = -1;

		}

		/**
		 * Tag 10 (field 1) appends one Entry per occurrence, and tag 16 (field 2, varint)
		 * overwrites facetCode_; end of input or a false skipField ends the loop.
		 */
		public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				case 10:
					Entry entry = new Entry();
					input.readMessage(entry);
					if (this.entry_.isEmpty()) {
						this.entry_ = new ArrayList<>();
					}
					this.entry_.add(entry);
					break;
				case 16:
					this.facetCode_ = input.readInt64();
					this.hasFacetCode = true;
					break;
				default:
					if (!input.skipField(tag))
						return this;
				}
			}
		}

		public final void writeTo(CodedOutputStreamMicro outputStream) throws IOException {
			for (Entry entry : this.entry_) {
				outputStream.writeMessage(1, entry);
			}
			if (this.hasFacetCode) {
				outputStream.writeInt64(2, this.facetCode_);
			}

		}

		public final int getCachedSize() {
			if (this.cachedSize < 0) {
				getSerializedSize();
			}
			return this.cachedSize;
		}

		/**
		 * Sums one length-delimited record per entry plus the varint facetCode; a negative
		 * facetCode encodes as ten bytes plus its one-byte tag.
		 */
		public final int getSerializedSize() {
			int size = 0;
			for (Entry entry : this.entry_) {
				size += CodedOutputStreamMicro.computeMessageSize(1, entry);
			}
			if (this.hasFacetCode) {
				size += CodedOutputStreamMicro.computeInt64Size(2, this.facetCode_);
			}

			this.cachedSize = size;
			return size;
		}

		/**
		 * Reports 0 for a fresh message, since entry_ starts as the empty list.
		 */
		public final int getEntryCount() {
			return this.entry_.size();
		}

		public final Entry getEntry(int index) {
			return this.entry_.get(index);
		}
}

	/**
	 * A view position made of a panorama id, Coordinates, heading, pitch, zoom and integer and
	 * double field-of-view values, each optional with its own flag.
	 */
	public static final class StreetViewLocation extends MessageMicro {
		public String panoramaId_;
		public Coordinates coordinates_;
		public double heading_;
		public double pitch_;
		private int zoomLevel_;
		public int fovDegrees_;
		public double horzFovDegrees_;
		private boolean hasPanoramaId;
		public boolean hasCoordinates;
		private boolean hasHeading;
		private boolean hasPitch;
		private boolean hasZoomLevel;
		public boolean hasFovDegrees;
		public boolean hasHorzFovDegrees;
		private int cachedSize;

		public StreetViewLocation() {
			this.panoramaId_ = "";
			this.coordinates_ = null;
			this.heading_ = 0.0D;
			this.pitch_ = 0.0D;
			this.zoomLevel_ = 0;
			this.fovDegrees_ = 0;
			// Readers get 90.0 when field 7 is absent; the value is serialized only once
			// hasHorzFovDegrees is true.
			this.horzFovDegrees_ = 90.0D;
			this.cachedSize = -1;

		}

		/**
		 * Doubles arrive with wire type 1 (tags 17, 25 and 57) and are rebuilt with
		 * Double.longBitsToDouble. Zoom and the integer fov are varints (tags 32 and 40). Tag 50,
		 * field 6, parses a new Coordinates that replaces any earlier one.
		 */
		public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				case 10:
					this.panoramaId_ = input.readString();
					this.hasPanoramaId = true;
					break;
				case 17:
					this.heading_ = Double.longBitsToDouble(input.readRawLittleEndian64());
					this.hasHeading = true;
					break;
				case 25:
					this.pitch_ = Double.longBitsToDouble(input.readRawLittleEndian64());
					this.hasPitch = true;
					break;
				case 32:
					this.zoomLevel_ = input.readRawVarint32();
					this.hasZoomLevel = true;
					break;
				case 40:
					this.fovDegrees_ = input.readRawVarint32();
					this.hasFovDegrees = true;
					break;
				case 50:
					Coordinates coordinates = new Coordinates();
					input.readMessage(coordinates);
					this.hasCoordinates = true;
					this.coordinates_ = coordinates;
					break;
				case 57:
					this.horzFovDegrees_ = Double.longBitsToDouble(input.readRawLittleEndian64());
					this.hasHorzFovDegrees = true;
					break;
				default:
					if (!input.skipField(tag))
						return this;
				}
			}
		}

		/**
		 * Output follows field-number order. The public flags hasCoordinates, hasFovDegrees and
		 * hasHorzFovDegrees must be set by callers that assign the matching public fields, or
		 * those fields are left out.
		 */
		public final void writeTo(CodedOutputStreamMicro outputStream) throws IOException {
			if (this.hasPanoramaId) {
				outputStream.writeString(1, this.panoramaId_);
			}
			if (this.hasHeading) {
				outputStream.writeDouble(2, this.heading_);
			}
			if (this.hasPitch) {
				outputStream.writeDouble(3, this.pitch_);
			}
			if (this.hasZoomLevel) {
				outputStream.writeInt32(4, this.zoomLevel_);
			}
			if (this.hasFovDegrees) {
				outputStream.writeInt32(5, this.fovDegrees_);
			}
			if (this.hasCoordinates) {
				outputStream.writeMessage(6, this.coordinates_);
			}
			if (this.hasHorzFovDegrees) {
				outputStream.writeDouble(7, this.horzFovDegrees_);
			}
		}

		public final int getCachedSize() {
			if (this.cachedSize < 0) {
				getSerializedSize();
			}
			return this.cachedSize;
		}

		/**
		 * Each double costs its tag size plus 8 bytes; fields 2, 3 and 7 all have one-byte tags,
		 * so each adds 9.
		 */
		public final int getSerializedSize() {
			int size = 0;
			if (this.hasPanoramaId) {
				size += CodedOutputStreamMicro.computeStringSize(1, this.panoramaId_);
			}
			if (this.hasHeading) {
				double heading = this.heading_;
				size += CodedOutputStreamMicro.computeTagSize(2) + 8;
			}
			if (this.hasPitch) {
				double pitch = this.pitch_;
				size += CodedOutputStreamMicro.computeTagSize(3) + 8;
			}
			if (this.hasZoomLevel) {
				size += CodedOutputStreamMicro.computeInt32Size(4, this.zoomLevel_);
			}
			if (this.hasFovDegrees) {
				size += CodedOutputStreamMicro.computeInt32Size(5, this.fovDegrees_);
			}
			if (this.hasCoordinates) {
				size += CodedOutputStreamMicro.computeMessageSize(6, this.coordinates_);
			}
			if (this.hasHorzFovDegrees) {
				double horzFovDegrees = this.horzFovDegrees_;
				size += CodedOutputStreamMicro.computeTagSize(7) + 8;
			}

			this.cachedSize = size;
			return size;
		}
}

	/**
	 * A level record: an id, a TextValue name, repeated panorama runs and asset locations, a floor
	 * plan, a double order, a default StreetViewLocation and a string id; all fields are private
	 * and, after the constructor, only mergeFrom assigns them.
	 */
	public static final class StreetViewLevel extends MessageMicro {
		private String levelId_;
		private TextValue name_;
		private List<StreetViewPanoramaRun> panoramaRun_;
		private List<StreetViewAssetLocation> assetLocation_;
		private FloorPlan floorPlan_;
		private double order_;
		private StreetViewLocation defaultLocation_;
		private String oysterFeatureId_;
		private boolean hasLevelId;
		private boolean hasName;
		private boolean hasFloorPlan;
		private boolean hasOrder;
		private boolean hasDefaultLocation;
		private boolean hasOysterFeatureId;
		private int cachedSize;

		public StreetViewLevel() {
			this.levelId_ = "";
			this.name_ = null;
			this.panoramaRun_ = Collections.emptyList();
			this.assetLocation_ = Collections.emptyList();
			this.floorPlan_ = null;
			this.order_ = 0.0D;
			this.defaultLocation_ = null;
			this.oysterFeatureId_ = "";
			this.cachedSize = -1;
		}

		/**
		 * Tag 18 (field 2) parses the TextValue name. Tags 26 and 34 append to the two lists,
		 * installing an ArrayList on first use. Tag 49 (field 6, wire type 1) reads order_ as raw
		 * double bits. Tag 58 parses the default location and tag 66 reads oysterFeatureId_.
		 */
		public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:

					return this;
				case 10:
					this.levelId_ = input.readString();
					this.hasLevelId = true;
					break;
				case 18:
					TextValue textValue = new TextValue();
					input.readMessage(textValue);
					this.hasName = true;
					this.name_ = textValue;
					break;
				case 26:
					StreetViewPanoramaRun panoramaRun = new StreetViewPanoramaRun();
					input.readMessage(panoramaRun);
					if (this.panoramaRun_.isEmpty()) {
						this.panoramaRun_ = new ArrayList<>();
					}
					this.panoramaRun_.add(panoramaRun);
					break;
				case 34:
					StreetViewAssetLocation assetLocation = new StreetViewAssetLocation();
					input.readMessage(assetLocation);
					if (this.assetLocation_.isEmpty()) {
						this.assetLocation_ = new ArrayList<>();
					}
					this.assetLocation_.add(assetLocation);
					break;
				case 42:
					FloorPlan floorPlan = new FloorPlan();
					input.readMessage(floorPlan);
					this.hasFloorPlan = true;
					this.floorPlan_ = floorPlan;
					break;
				case 49:
					this.order_ = Double.longBitsToDouble(input.readRawLittleEndian64());
					this.hasOrder = true;
					break;
				case 58:
					StreetViewLocation defaultLocation = new StreetViewLocation();
					input.readMessage(defaultLocation);
					this.hasDefaultLocation = true;
					this.defaultLocation_ = defaultLocation;
					break;
				case 66:
					this.oysterFeatureId_ = input.readString();
					this.hasOysterFeatureId = true;
					break;
				default:
					if (!input.skipField(tag))
						return this;
				}
			}
		}

		public final void writeTo(CodedOutputStreamMicro outputStream) throws IOException {
			if (this.hasLevelId) {
				outputStream.writeString(1, this.levelId_);
			}
			if (this.hasName) {
				outputStream.writeMessage(2, this.name_);
			}
			for (StreetViewPanoramaRun panoramaRun : this.panoramaRun_) {
				outputStream.writeMessage(3, panoramaRun);
			}
			for (StreetViewAssetLocation assetLocation : this.assetLocation_) {
				outputStream.writeMessage(4, assetLocation);
			}
			if (this.hasFloorPlan) {
				outputStream.writeMessage(5, this.floorPlan_);
			}
			if (this.hasOrder) {
				outputStream.writeDouble(6, this.order_);
			}
			if (this.hasDefaultLocation) {
				outputStream.writeMessage(7, this.defaultLocation_);
			}
			if (this.hasOysterFeatureId) {
				outputStream.writeString(8, this.oysterFeatureId_);
			}

		}

		public final int getCachedSize() {
			if (this.cachedSize < 0) {
				getSerializedSize();
			}
			return this.cachedSize;
		}

		/**
		 * Order and conditions match writeTo; order_ adds 9 bytes, one tag byte plus eight data
		 * bytes.
		 */
		public final int getSerializedSize() {
			int size = 0;
			if (this.hasLevelId) {
				size += CodedOutputStreamMicro.computeStringSize(1, this.levelId_);
			}
			if (this.hasName) {
				size += CodedOutputStreamMicro.computeMessageSize(2, this.name_);
			}
			for (StreetViewPanoramaRun panoramaRun : this.panoramaRun_) {
				size += CodedOutputStreamMicro.computeMessageSize(3, panoramaRun);
			}
			for (StreetViewAssetLocation assetLocation : this.assetLocation_) {
				size += CodedOutputStreamMicro.computeMessageSize(4, assetLocation);
			}
			if (this.hasFloorPlan) {
				size += CodedOutputStreamMicro.computeMessageSize(5, this.floorPlan_);
			}
			if (this.hasOrder) {
				double order = this.order_;
				size += CodedOutputStreamMicro.computeTagSize(6) + 8;
			}
			if (this.hasDefaultLocation) {
				size += CodedOutputStreamMicro.computeMessageSize(7, this.defaultLocation_);
			}
			if (this.hasOysterFeatureId) {
				size += CodedOutputStreamMicro.computeStringSize(8, this.oysterFeatureId_);
			}

			this.cachedSize = size;
			return size;
		}
}

	/**
	 * A run of panoramas: an id, a repeated StreetViewPanorama list and a double camera height.
	 */
	public static final class StreetViewPanoramaRun extends MessageMicro {
		private String runId_;
		private List<StreetViewPanorama> panorama_;
		private double cameraHeightMeters_;
		private boolean hasRunId;
		private boolean hasCameraHeightMeters;
		private int cachedSize;

		public StreetViewPanoramaRun() {
			this.runId_ = "";
			this.panorama_ = Collections.emptyList();
			this.cameraHeightMeters_ = 0.0D;
			this.cachedSize = -1;

		}

		public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {

				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;

				case 10:
					this.runId_ = input.readString();
					this.hasRunId = true;
					break;

				case 18:
					StreetViewPanorama panorama = new StreetViewPanorama();
					input.readMessage(panorama);
					if (this.panorama_.isEmpty()) {
						this.panorama_ = new ArrayList<>();
					}
					this.panorama_.add(panorama);
					break;

				case 25:
					this.cameraHeightMeters_ = Double.longBitsToDouble(input.readRawLittleEndian64());
					this.hasCameraHeightMeters = true;
					break;

				default:

					// When skipField returns true the loop reads the next tag; when it returns
					// false, parsing ends with whatever has been read so far.
					if (input.skipField(tag))
						continue;
					return this;
				}
			}
		}

		public final void writeTo(CodedOutputStreamMicro outputStream) throws IOException {
			if (this.hasRunId) {
				outputStream.writeString(1, this.runId_);
			}

			for (StreetViewPanorama panorama : this.panorama_) {
				outputStream.writeMessage(2, panorama);
			}
			if (this.hasCameraHeightMeters) {
				outputStream.writeDouble(3, this.cameraHeightMeters_);
			}

		}

		public final int getCachedSize() {
			if (this.cachedSize < 0) {
				getSerializedSize();
			}
			return this.cachedSize;
		}

		/**
		 * An empty panorama_ adds nothing, so with only runId set the size is that string's record
		 * alone.
		 */
		public final int getSerializedSize() {
			int size = 0;
			if (this.hasRunId) {
				size += CodedOutputStreamMicro.computeStringSize(1, this.runId_);
			}

			for (StreetViewPanorama panorama : this.panorama_) {
				size += CodedOutputStreamMicro.computeMessageSize(2, panorama);
			}

			if (this.hasCameraHeightMeters) {
				double cameraHeightMeters = this.cameraHeightMeters_;
				size += CodedOutputStreamMicro.computeTagSize(3) + 8;
			}

			this.cachedSize = size;
			return size;
		}
}

	/**
	 * A panorama id with latitude and longitude stored as doubles, each optional.
	 */
	public static final class StreetViewPanorama extends MessageMicro {
		private String panoramaId_;
		private double lat_;
		private double lng_;
		private boolean hasPanoramaId;
		private boolean hasLat;
		private boolean hasLng;
		private int cachedSize;

		public StreetViewPanorama() {
			this.panoramaId_ = "";
			this.lat_ = 0.0D;
			this.lng_ = 0.0D;
			this.cachedSize = -1;

		}

		/**
		 * Tags 17 and 25 are fields 2 and 3 with wire type 1, read as eight little-endian bytes
		 * and converted to double.
		 */
		public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {

				int tag = input.readTag();
				switch (tag) {
				case 0:

					return this;
				case 10:
					this.panoramaId_ = input.readString();
					this.hasPanoramaId = true;
					break;
				case 17:
					this.lat_ = Double.longBitsToDouble(input.readRawLittleEndian64());
					this.hasLat = true;
					break;
				case 25:
					this.lng_ = Double.longBitsToDouble(input.readRawLittleEndian64());
					this.hasLng = true;
					break;
				default:
					if (input.skipField(tag))
						continue;
					return this;
				}
			}
		}

		public final void writeTo(CodedOutputStreamMicro outputStream) throws IOException {
			if (this.hasPanoramaId) {
				outputStream.writeString(1, this.panoramaId_);
			}
			if (this.hasLat) {
				outputStream.writeDouble(2, this.lat_);
			}
			if (this.hasLng) {
				outputStream.writeDouble(3, this.lng_);
			}

		}

		public final int getCachedSize() {
			if (this.cachedSize < 0) {
				getSerializedSize();
			}
			return this.cachedSize;
		}

		/**
		 * With all three fields set and a 10-character ASCII id, the total is 1 tag + 1 length +
		 * 10 bytes for the id, plus 9 each for lat and lng, which makes 30.
		 */
		public final int getSerializedSize() {
			int size = 0;
			if (this.hasPanoramaId) {
				size += CodedOutputStreamMicro.computeStringSize(1, this.panoramaId_);
			}
			if (this.hasLat) {
				double lat = this.lat_;
				size += CodedOutputStreamMicro.computeTagSize(2) + 8;
			}
			if (this.hasLng) {
				double lng = this.lng_;
				size += CodedOutputStreamMicro.computeTagSize(3) + 8;
			}

			this.cachedSize = size;
			return size;
		}
}

  //------------------------------------------------------------
  // Street View
  //------------------------------------------------------------
  // Street view data
  public static final class StreetViewData extends MessageMicro {
    // Id of the scout
    private String scoutId_ = "";
    // Buildings in the street view
    private List<StreetViewBuilding> building_ = Collections.emptyList();
    // Default location of the street view
    public StreetViewLocation defaultLocation_ = null;

    /**
     * Set only by mergeFrom when tag 10 arrives. writeTo and getSerializedSize test this flag, not
     * whether scoutId_ is empty, so an empty string read from the wire is still written back.
     */
    private boolean hasScoutId;
    private boolean hasDefaultLocation;

    /**
     * The value -1 means no size has been computed yet. getSerializedSize overwrites it on every
     * call, while getCachedSize computes it only while it is still negative.
     */
    private int cachedSize = -1;

    /**
     * Dispatches on the whole tag, which protobuf forms as (field number << 3) | wire type. Fields
     * not present in the stream keep their current values, and the same instance is returned so
     * calls can be chained.
     */
    public final MessageMicro mergeFrom(final CodedInputStreamMicro input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // A tag of 0 marks the end of input and ends parsing normally.
          case 0:
            return this;
          default:
            // Unrecognised tags are skipped so that data carrying extra fields still parses. A
            // false result from skipField stops parsing and keeps what has been read so far.
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          // Tag 10 = (1 << 3) | 2, meaning field 1 with the length-delimited wire type. A second
          // occurrence replaces the earlier string.
          case 10:
            {
              String value = input.readString();
              this.hasScoutId = true;
              this.scoutId_ = value;
              break;
            }
          // Tag 18 = (2 << 3) | 2. Each occurrence is parsed into a fresh building and appended,
          // so repeated entries accumulate in stream order.
          case 18:
            {
              StreetViewBuilding value = new StreetViewBuilding();
              input.readMessage(value);
              // The starting list is the immutable Collections.emptyList(), whose add would throw
              // UnsupportedOperationException. It is therefore replaced by an ArrayList before the
              // first add.
              if (this.building_.isEmpty()) {
                this.building_ = new ArrayList<StreetViewBuilding>();
              }
              this.building_.add(value);
              break;
            }
          // Tag 26 = (3 << 3) | 2. A later default location replaces the earlier one whole instead
          // of being merged into it.
          case 26:
            {
              StreetViewLocation value = new StreetViewLocation();
              input.readMessage(value);
              this.hasDefaultLocation = true;
              this.defaultLocation_ = value;
              break;
            }
        }
      }
    }

    /**
     * Writes fields in field-number order, using the same numbers that mergeFrom decodes, so
     * parsing the output restores the flagged fields and the list contents.
     */
    public final void writeTo(
                              final CodedOutputStreamMicro output)
        throws java.io.IOException {
      if (this.hasScoutId) {
        output.writeString(1, this.scoutId_);
      }
      // An empty list writes nothing. Each element becomes its own field-2 entry.
      for (StreetViewBuilding element : this.building_) {
        output.writeMessage(2, element);
      }
      if (this.hasDefaultLocation) {
        output.writeMessage(3, this.defaultLocation_);
      }
    }

    @Override
    public final int getCachedSize() {
      // The size is computed only on first use; later calls return the stored value. Callers
      // needing a size that reflects newer contents must call getSerializedSize.
      if (this.cachedSize < 0) {
        // getSerializedSize sets cachedSize
        this.getSerializedSize();
      }
      return this.cachedSize;
    }

    @Override
    public final int getSerializedSize() {
      // Applies exactly the same conditions as writeTo, so the returned count matches the bytes
      // writeTo produces. Both methods must be changed together.
      int size = 0;
      if (this.hasScoutId) {
        // For example, scoutId_ "abc" costs 1 tag byte + 1 length byte + 3 UTF-8 bytes = 5.
        size += CodedOutputStreamMicro.computeStringSize(1, this.scoutId_);
      }
      for (StreetViewBuilding element : this.building_) {
        // computeMessageSize counts the tag, the length varint and the nested message's own size,
        // so nested sizes are computed recursively here.
        size += CodedOutputStreamMicro.computeMessageSize(2, element);
      }
      if (this.hasDefaultLocation) {
        size += CodedOutputStreamMicro.computeMessageSize(3, this.defaultLocation_);
      }

      // Refreshes the cache so that getCachedSize can return this total without summing again.
      this.cachedSize = size;
      return size;
    }
}

  // Building in a street view
  public static final class StreetViewBuilding extends MessageMicro {
    // Id of the building
    private String buildingId_ = "";
    // Name of the building
    private TextValue name_ = null;
    // Levels in the building
    private List<StreetViewLevel> level_ = Collections.emptyList();

    /**
     * Decides, together with hasName, which singular fields writeTo and getSerializedSize include.
     */
    private boolean hasBuildingId;
    private boolean hasName;

    private int cachedSize = -1;

    /**
     * Follows the same tag loop as StreetViewData.mergeFrom. Singular fields are overwritten by
     * later occurrences and levels are appended.
     */
    public final MessageMicro mergeFrom(final CodedInputStreamMicro input)
        throws java.io.IOException {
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
          // Tag 10 is field 1, length-delimited. The last value in the stream wins.
          case 10:
            this.buildingId_ = input.readString();
            this.hasBuildingId = true;
            break;
          // Tag 18 is field 2. The TextValue is parsed into a new instance and replaces any
          // earlier name.
          case 18:
            {
              TextValue value = new TextValue();
              input.readMessage(value);
              this.hasName = true;
              this.name_ = value;
              break;
            }
          // Tag 26 is field 3. Each level is appended, and the list is copied into an ArrayList on
          // first use because the initial empty list cannot grow.
          case 26:
            {
              StreetViewLevel value = new StreetViewLevel();
              input.readMessage(value);
              if (this.level_.isEmpty()) {
                this.level_ = new ArrayList<StreetViewLevel>();
              }
              this.level_.add(value);
              break;
            }
        }
      }
    }

    /**
     * Emits the id, then the name, then each level as a separate field-3 entry, mirroring the
     * numbers read in mergeFrom.
     */
    public final void writeTo(
                              final CodedOutputStreamMicro output)
        throws java.io.IOException {
      if (this.hasBuildingId) {
        output.writeString(1, this.buildingId_);
      }
      if (this.hasName) {
        output.writeMessage(2, this.name_);
      }
      for (StreetViewLevel element : this.level_) {
        output.writeMessage(3, element);
      }
    }

    @Override
    public final int getCachedSize() {
      if (this.cachedSize < 0) {
        // getSerializedSize sets cachedSize
        this.getSerializedSize();
      }
      return this.cachedSize;
    }

    @Override
    public final int getSerializedSize() {
      // Mirrors writeTo's conditions so the sum equals the bytes actually written.
      int size = 0;
      if (this.hasBuildingId) {
        size += CodedOutputStreamMicro.computeStringSize(1, this.buildingId_);
      }
      if (this.hasName) {
        size += CodedOutputStreamMicro.computeMessageSize(2, this.name_);
      }
      for (StreetViewLevel element : this.level_) {
        size += CodedOutputStreamMicro.computeMessageSize(3, element);
      }

      this.cachedSize = size;
      return size;
    }
}

  // Location of an street view asset
  public static final class StreetViewAssetLocation extends MessageMicro {
    // Id of the asset
    private String assetId_ = "";
    // Coordinates of the asset
    private double lat_ = 0.0D;
    /**
     * Holds longitude, field 3, set only by tag 25 in mergeFrom.
     */
    private double lng_ = 0.0D;
    // Elevation of the asset
    private double elevation_ = 0.0D;
    // Id of the panorama that this asset is embedded in.
    private String panoramaId_ = "";
    // Direction that an asset is facing in.
    private float direction_ = 0.0F;

    /**
     * These six flags alone decide which fields are written and counted. A coordinate of 0.0 is
     * still written if its flag was set.
     */
    private boolean hasAssetId;
    private boolean hasLat;
    private boolean hasLng;
    private boolean hasElevation;
    private boolean hasPanoramaId;
    private boolean hasDirection;

    private int cachedSize = -1;

    /**
     * Doubles and the float arrive as fixed-width little-endian bit patterns rather than varints,
     * so they are decoded with the raw readers.
     */
    public final MessageMicro mergeFrom(final CodedInputStreamMicro input)
        throws java.io.IOException {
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
          case 10:
            this.assetId_ = input.readString();
            this.hasAssetId = true;
            break;
          // Tag 17 = (2 << 3) | 1. Wire type 1 is a fixed 64-bit value, read as eight
          // little-endian bytes and reinterpreted as IEEE 754 double bits.
          case 17:
            this.lat_ = Double.longBitsToDouble(input.readRawLittleEndian64());
            this.hasLat = true;
            break;
          // Tag 25 = (3 << 3) | 1, the longitude double.
          case 25:
            this.lng_ = Double.longBitsToDouble(input.readRawLittleEndian64());
            this.hasLng = true;
            break;
          // Tag 33 = (4 << 3) | 1, the elevation double.
          case 33:
            this.elevation_ = Double.longBitsToDouble(input.readRawLittleEndian64());
            this.hasElevation = true;
            break;
          // Tag 42 = (5 << 3) | 2, the length-delimited panorama id.
          case 42:
            this.panoramaId_ = input.readString();
            this.hasPanoramaId = true;
            break;
          // Tag 53 = (6 << 3) | 5. Wire type 5 is a fixed 32-bit value, reinterpreted as IEEE 754
          // float bits.
          case 53:
            this.direction_ = Float.intBitsToFloat(input.readRawLittleEndian32());
            this.hasDirection = true;
            break;
        }
      }
    }

    public final void writeTo(
                              final CodedOutputStreamMicro output)
        throws java.io.IOException {
      if (this.hasAssetId) {
        output.writeString(1, this.assetId_);
      }
      if (this.hasLat) {
        output.writeDouble(2, this.lat_);
      }
      if (this.hasLng) {
        output.writeDouble(3, this.lng_);
      }
      if (this.hasElevation) {
        output.writeDouble(4, this.elevation_);
      }
      if (this.hasPanoramaId) {
        output.writeString(5, this.panoramaId_);
      }
      if (this.hasDirection) {
        output.writeFloat(6, this.direction_);
      }
    }

    @Override
    public final int getCachedSize() {
      if (this.cachedSize < 0) {
        // getSerializedSize sets cachedSize
        this.getSerializedSize();
      }
      return this.cachedSize;
    }

    @Override
    public final int getSerializedSize() {
      int size = 0;
      if (this.hasAssetId) {
        size += CodedOutputStreamMicro.computeStringSize(1, this.assetId_);
      }
      if (this.hasLat) {
        // Fixed-width values need no per-value computation. Tag 17 fits in one byte, so latitude
        // costs 1 + 8 = 9 bytes.
        size += CodedOutputStreamMicro.computeTagSize(2)
            + 8;
      }
      if (this.hasLng) {
        size += CodedOutputStreamMicro.computeTagSize(3)
            + 8;
      }
      if (this.hasElevation) {
        size += CodedOutputStreamMicro.computeTagSize(4)
            + 8;
      }
      if (this.hasPanoramaId) {
        size += CodedOutputStreamMicro.computeStringSize(5, this.panoramaId_);
      }
      if (this.hasDirection) {
        // A float always takes 4 bytes, so direction costs 1 tag byte + 4 = 5.
        size += CodedOutputStreamMicro.computeTagSize(6)
            + 4;
      }

      this.cachedSize = size;
      return size;
    }
}

  // Representation of a polygon
  public static final class Polygon extends MessageMicro {
    // Outer ring
    private LinearRing outerBoundary_ = null;
    // Inner appendices
    private List<LinearRing> innerBoundary_ = Collections.emptyList();

    /**
     * Tracks only the outer ring. Inner rings need no flag because an empty list already means
     * nothing is written.
     */
    private boolean hasOuterBoundary;

    private int cachedSize = -1;

    public final MessageMicro mergeFrom(final CodedInputStreamMicro input)
        throws java.io.IOException {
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
          // Tag 10 is field 1. A later outer boundary replaces the previous ring whole.
          case 10:
            {
              LinearRing value = new LinearRing();
              input.readMessage(value);
              this.hasOuterBoundary = true;
              this.outerBoundary_ = value;
              break;
            }
          // Tag 18 is field 2. Inner rings accumulate in stream order.
          case 18:
            {
              LinearRing value = new LinearRing();
              input.readMessage(value);
              if (this.innerBoundary_.isEmpty()) {
                this.innerBoundary_ = new ArrayList<LinearRing>();
              }
              this.innerBoundary_.add(value);
              break;
            }
        }
      }
    }

    public final void writeTo(
                              final CodedOutputStreamMicro output)
        throws java.io.IOException {
      // Writes the outer ring before the inner ones, in list order.
      if (this.hasOuterBoundary) {
        output.writeMessage(1, this.outerBoundary_);
      }
      for (LinearRing element : this.innerBoundary_) {
        output.writeMessage(2, element);
      }
    }

    @Override
    public final int getCachedSize() {
      if (this.cachedSize < 0) {
        // getSerializedSize sets cachedSize
        this.getSerializedSize();
      }
      return this.cachedSize;
    }

    @Override
    public final int getSerializedSize() {
      int size = 0;
      if (this.hasOuterBoundary) {
        size += CodedOutputStreamMicro.computeMessageSize(1, this.outerBoundary_);
      }
      for (LinearRing element : this.innerBoundary_) {
        size += CodedOutputStreamMicro.computeMessageSize(2, element);
      }

      this.cachedSize = size;
      return size;
    }
}

  // Coordinate ring of a polygon
  public static final class LinearRing extends MessageMicro {
    // A list of lat/lng values describing vertex of ring
    private List<Coordinates> coordinates_ = Collections.emptyList();

    /**
     * Starts at -1 so that the first getCachedSize call triggers a full size computation.
     */
    private int cachedSize = -1;

    public final MessageMicro mergeFrom(final CodedInputStreamMicro input)
        throws java.io.IOException {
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
          // Tag 10 is field 1. Each vertex is appended, so the ring keeps the order in which
          // vertices arrived.
          case 10:
            {
              Coordinates value = new Coordinates();
              input.readMessage(value);
              if (this.coordinates_.isEmpty()) {
                this.coordinates_ = new ArrayList<Coordinates>();
              }
              this.coordinates_.add(value);
              break;
            }
        }
      }
    }

    public final void writeTo(
                              final CodedOutputStreamMicro output)
        throws java.io.IOException {
      // Vertices are written in list order, which preserves the ring's winding through a
      // write-then-parse round trip.
      for (Coordinates element : this.coordinates_) {
        output.writeMessage(1, element);
      }
    }

    @Override
    public final int getCachedSize() {
      if (this.cachedSize < 0) {
        // getSerializedSize sets cachedSize
        this.getSerializedSize();
      }
      return this.cachedSize;
    }

    @Override
    public final int getSerializedSize() {
      int size = 0;
      // For example, two vertices that each have lat and lng set cost 2 × (1 + 1 + 18) = 40 bytes.
      for (Coordinates element : this.coordinates_) {
        size += CodedOutputStreamMicro.computeMessageSize(1, element);
      }

      this.cachedSize = size;
      return size;
    }
}

  // Room in a floor plan
  public static final class FloorPlanRoom extends MessageMicro {
    // The footprint of the room
    private Polygon polygon_ = null;

    /**
     * Set only when tag 10 supplies a polygon. Without it the room serializes to zero bytes.
     */
    private boolean hasPolygon;

    private int cachedSize = -1;

    public final MessageMicro mergeFrom(final CodedInputStreamMicro input)
        throws java.io.IOException {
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
          // Tag 10 is field 1, holding the room footprint. A later polygon replaces an earlier
          // one.
          case 10:
            {
              Polygon value = new Polygon();
              input.readMessage(value);
              this.hasPolygon = true;
              this.polygon_ = value;
              break;
            }
        }
      }
    }

    public final void writeTo(
                              final CodedOutputStreamMicro output)
        throws java.io.IOException {
      // Writes nothing when no polygon was read, so an empty room round-trips as an empty message.
      if (this.hasPolygon) {
        output.writeMessage(1, this.polygon_);
      }
    }

    @Override
    public final int getCachedSize() {
      if (this.cachedSize < 0) {
        // getSerializedSize sets cachedSize
        this.getSerializedSize();
      }
      return this.cachedSize;
    }

    @Override
    public final int getSerializedSize() {
      int size = 0;
      if (this.hasPolygon) {
        size += CodedOutputStreamMicro.computeMessageSize(1, this.polygon_);
      }

      this.cachedSize = size;
      return size;
    }
}

  // Floor plan for a level in a building
  public static final class FloorPlan extends MessageMicro {
    // KML with floor plan layers
    private ByteStringMicro kml_ = ByteStringMicro.EMPTY;
    // Latitude offset of geometries in kml_
    private double latOffset_ = 0.0D;
    // Longitude offset of geometries in kml_
    private double lngOffset_ = 0.0D;
    // Rooms in floor plan
    private List<FloorPlanRoom> room_ = Collections.emptyList();

    /**
     * The three flags cover the singular fields. Rooms are governed only by their list length.
     */
    private boolean hasKml;
    private boolean hasLatOffset;
    private boolean hasLngOffset;

    private int cachedSize = -1;

    public final MessageMicro mergeFrom(final CodedInputStreamMicro input)
        throws java.io.IOException {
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
          // Tag 10 is field 1. The payload is kept as raw bytes in a ByteStringMicro and is not
          // decoded as text.
          case 10:
            this.kml_ = input.readBytes();
            this.hasKml = true;
            break;
          // Tag 17 = (2 << 3) | 1, the fixed 64-bit latitude offset.
          case 17:
            this.latOffset_ = Double.longBitsToDouble(input.readRawLittleEndian64());
            this.hasLatOffset = true;
            break;
          // Tag 25 = (3 << 3) | 1, the fixed 64-bit longitude offset.
          case 25:
            this.lngOffset_ = Double.longBitsToDouble(input.readRawLittleEndian64());
            this.hasLngOffset = true;
            break;
          // Tag 34 = (4 << 3) | 2. Each room is appended after the list is made growable.
          case 34:
            {
              FloorPlanRoom value = new FloorPlanRoom();
              input.readMessage(value);
              if (this.room_.isEmpty()) {
                this.room_ = new ArrayList<FloorPlanRoom>();
              }
              this.room_.add(value);
              break;
            }
        }
      }
    }

    public final void writeTo(
                              final CodedOutputStreamMicro output)
        throws java.io.IOException {
      if (this.hasKml) {
        output.writeBytes(1, this.kml_);
      }
      if (this.hasLatOffset) {
        output.writeDouble(2, this.latOffset_);
      }
      if (this.hasLngOffset) {
        output.writeDouble(3, this.lngOffset_);
      }
      for (FloorPlanRoom element : this.room_) {
        output.writeMessage(4, element);
      }
    }

    @Override
    public final int getCachedSize() {
      if (this.cachedSize < 0) {
        // getSerializedSize sets cachedSize
        this.getSerializedSize();
      }
      return this.cachedSize;
    }

    @Override
    public final int getSerializedSize() {
      int size = 0;
      if (this.hasKml) {
        // The cost is tag + length varint + byte count. A 100-byte kml_ costs 1 + 1 + 100 = 102,
        // because 100 fits in a one-byte varint.
        size += CodedOutputStreamMicro.computeBytesSize(1, this.kml_);
      }
      if (this.hasLatOffset) {
        size += CodedOutputStreamMicro.computeTagSize(2)
            + 8;
      }
      if (this.hasLngOffset) {
        size += CodedOutputStreamMicro.computeTagSize(3)
            + 8;
      }
      for (FloorPlanRoom element : this.room_) {
        size += CodedOutputStreamMicro.computeMessageSize(4, element);
      }

      this.cachedSize = size;
      return size;
    }
}

  //------------------------------------------------------------
  // Coordinates
  //------------------------------------------------------------
  // Latitude/longitude degree value
  public static final class Coordinates extends MessageMicro {
    // Latitude / longitude of coordinates
    public double lat_ = 0.0D;
    /**
     * Unlike the other messages, value and flag are public. Assigning lat_ directly has no effect
     * on output unless hasLat is also set to true.
     */
    public boolean hasLat;
    public double lng_ = 0.0D;
    public boolean hasLng;

    private int cachedSize = -1;

    public final MessageMicro mergeFrom(final CodedInputStreamMicro input)
        throws java.io.IOException {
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
          // Tag 9 = (1 << 3) | 1, so latitude is field 1 here. In StreetViewAssetLocation,
          // latitude is field 2 with tag 17.
          case 9:
            this.lat_ = Double.longBitsToDouble(input.readRawLittleEndian64());
            this.hasLat = true;
            break;
          // Tag 17 = (2 << 3) | 1, the longitude double.
          case 17:
            this.lng_ = Double.longBitsToDouble(input.readRawLittleEndian64());
            this.hasLng = true;
            break;
        }
      }
    }

    public final void writeTo(
                              final CodedOutputStreamMicro output)
        throws java.io.IOException {
      if (this.hasLat) {
        output.writeDouble(1, this.lat_);
      }
      if (this.hasLng) {
        output.writeDouble(2, this.lng_);
      }
    }

    @Override
    public final int getCachedSize() {
      if (this.cachedSize < 0) {
        // getSerializedSize sets cachedSize
        this.getSerializedSize();
      }
      return this.cachedSize;
    }

    @Override
    public final int getSerializedSize() {
      int size = 0;
      if (this.hasLat) {
        // Each coordinate is 1 tag byte + 8 = 9 bytes, so a point with both fields set totals 18.
        size += CodedOutputStreamMicro.computeTagSize(1)
            + 8;
      }
      if (this.hasLng) {
        size += CodedOutputStreamMicro.computeTagSize(2)
            + 8;
      }

      this.cachedSize = size;
      return size;
    }
}

  //------------------------------------------------------------
  // Stats
  //------------------------------------------------------------
  // Statistics protocol buffers
  public static final class Stats extends MessageMicro {
    // Timestamp of the statistics
    private long timestamp_ = 0L;
    // The id of the channel recording the statistics
    private String channelId_ = "";
    // Number of assets
    private int assets_ = 0;
    // Number of images
    private int images_ = 0;
    // Number of street views
    private int streetViews_ = 0;
    // Number of artists
    private int artists_ = 0;
    // Number of exhibits
    private int exhibits_ = 0;

    /**
     * The seven flags decide which counts and metadata are written. Any field that is absent is
     * skipped on output.
     */
    private boolean hasTimestamp;
    private boolean hasChannelId;
    private boolean hasAssets;
    private boolean hasImages;
    private boolean hasStreetViews;
    private boolean hasArtists;
    private boolean hasExhibits;

    private int cachedSize = -1;

    public final MessageMicro mergeFrom(final CodedInputStreamMicro input)
        throws java.io.IOException {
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
          // Tag 16 = (2 << 3) | 0, a varint. No case reads field 1, so a field 1 in the input
          // reaches the default branch and is skipped.
          case 16:
            this.assets_ = input.readRawVarint32();
            this.hasAssets = true;
            break;
          case 24:
            this.images_ = input.readRawVarint32();
            this.hasImages = true;
            break;
          case 32:
            this.artists_ = input.readRawVarint32();
            this.hasArtists = true;
            break;
          case 40:
            this.exhibits_ = input.readRawVarint32();
            this.hasExhibits = true;
            break;
          case 48:
            this.streetViews_ = input.readRawVarint32();
            this.hasStreetViews = true;
            break;
          // Tag 58 = (7 << 3) | 2, the length-delimited channel id.
          case 58:
            this.channelId_ = input.readString();
            this.hasChannelId = true;
            break;
          // Tag 64 = (8 << 3) | 0. The timestamp is read as a 64-bit varint so values beyond the
          // int range survive.
          case 64:
            this.timestamp_ = input.readRawVarint64();
            this.hasTimestamp = true;
            break;
        }
      }
    }

    public final void writeTo(
                              final CodedOutputStreamMicro output)
        throws java.io.IOException {
      // Fields are written in field-number order (2 to 8), which differs from the order in which
      // they are declared.
      if (this.hasAssets) {
        output.writeInt32(2, this.assets_);
      }
      if (this.hasImages) {
        output.writeInt32(3, this.images_);
      }
      if (this.hasArtists) {
        output.writeInt32(4, this.artists_);
      }
      if (this.hasExhibits) {
        output.writeInt32(5, this.exhibits_);
      }
      if (this.hasStreetViews) {
        output.writeInt32(6, this.streetViews_);
      }
      if (this.hasChannelId) {
        output.writeString(7, this.channelId_);
      }
      if (this.hasTimestamp) {
        output.writeInt64(8, this.timestamp_);
      }
    }

    @Override
    public final int getCachedSize() {
      if (this.cachedSize < 0) {
        // getSerializedSize sets cachedSize
        this.getSerializedSize();
      }
      return this.cachedSize;
    }

    @Override
    public final int getSerializedSize() {
      int size = 0;
      if (this.hasAssets) {
        // For example, assets_ = 300 takes a 2-byte varint plus 1 tag byte, 3 in total. A negative
        // int32 is sign-extended to 10 value bytes.
        size += CodedOutputStreamMicro.computeInt32Size(2, this.assets_);
      }
      if (this.hasImages) {
        size += CodedOutputStreamMicro.computeInt32Size(3, this.images_);
      }
      if (this.hasArtists) {
        size += CodedOutputStreamMicro.computeInt32Size(4, this.artists_);
      }
      if (this.hasExhibits) {
        size += CodedOutputStreamMicro.computeInt32Size(5, this.exhibits_);
      }
      if (this.hasStreetViews) {
        size += CodedOutputStreamMicro.computeInt32Size(6, this.streetViews_);
      }
      if (this.hasChannelId) {
        size += CodedOutputStreamMicro.computeStringSize(7, this.channelId_);
      }
      if (this.hasTimestamp) {
        // The varint length grows with the magnitude of timestamp_, so the size is computed from
        // the value rather than fixed.
        size += CodedOutputStreamMicro.computeInt64Size(8, this.timestamp_);
      }

      this.cachedSize = size;
      return size;
    }
}

  /**
   * Four optional numeric fields, numbered 1 to 4, each carried on the wire as a varint.
   */
  public static final class Provenance extends MessageMicro {
    /**
     * Each has-flag records whether its field was read from input, and writeTo and
     * getSerializedSize skip fields whose flag is false, so a field explicitly read as 0 is
     * written back while an unread one is not.
     */
    private boolean hasType;
    private int type_ = 0;

    private boolean hasTimestampMillis;
    private long timestampMillis_ = 0L;

    private boolean hasBuganizerId;
    private int buganizerId_ = 0;

    private boolean hasGaiaId;
    private long gaiaId_ = 0L;

    /**
     * Holds -1 until getSerializedSize runs; getCachedSize uses the sign to decide whether it must
     * compute the size first.
     */
    private int cachedSize = -1;
    /**
     * Reads tags in a loop, where each tag is the field number shifted left by three with the wire
     * type in the low bits, so 8 is field 1 as a varint and 32 is field 4 as a varint. A field
     * seen twice keeps the later value, and unknown tags are skipped rather than kept, so they are
     * dropped when the message is written again.
     */
    @Override
    public final MessageMicro mergeFrom(final CodedInputStreamMicro input) throws IOException {
      while (true) {
        final int tag = input.readTag();
        switch(tag) {
          // Tag 0 is what readTag returns at the end of input, which ends the merge normally.
          case 0:

            return this;
          case 8: {

            // The varint is stored as read, with no range check applied.
            type_ = input.readRawVarint32();
            hasType = true;
            break;
          }
          case 16: {

            timestampMillis_ = input.readRawVarint64();
            hasTimestampMillis = true;
            break;
          }
          case 24: {

            buganizerId_ = input.readRawVarint32();
            hasBuganizerId = true;
            break;
          }
          case 32: {

            gaiaId_ = input.readRawVarint64();
            hasGaiaId = true;
            break;
          }
          default: {
            // When skipField reports false the merge stops and returns the message with whatever
            // fields were read so far.
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Writes fields in ascending field number, the same order getSerializedSize counts them. The
     * type is written as signed int32 while the Buganizer id is written as uint32, so a negative
     * type costs ten value bytes and a buganizerId_ with the top bit set costs five.
     */
    @Override
    public final void writeTo(final CodedOutputStreamMicro output) throws IOException {
      if (hasType) {
        output.writeInt32(1, type_);
      }
      if (hasTimestampMillis) {
        output.writeInt64(2, timestampMillis_);
      }
      if (hasBuganizerId) {
        output.writeUInt32(3, buganizerId_);
      }
      if (hasGaiaId) {
        output.writeInt64(4, gaiaId_);
      }
    }

    /**
     * Returns the size from the last getSerializedSize call and computes it only when none is
     * stored yet. Nothing in this class resets cachedSize, so a value cached before a later
     * mergeFrom stays until getSerializedSize runs again.
     */
    @Override
    public final int getCachedSize() {
      if (cachedSize < 0) {

        getSerializedSize();
      }
      return cachedSize;
    }

    /**
     * Sums tag plus encoded value for each set field. For example, type_ = 5 gives one tag byte
     * and one value byte, and timestampMillis_ = 1000 gives one tag byte and two value bytes, for
     * a total of 5.
     */
    @Override
    public final int getSerializedSize() {
      int size = 0;
      if (hasType) {
        size += CodedOutputStreamMicro.computeInt32Size(1, type_);
      }
      if (hasTimestampMillis) {
        size += CodedOutputStreamMicro.computeInt64Size(2, timestampMillis_);
      }
      if (hasBuganizerId) {
        size += CodedOutputStreamMicro.computeUInt32Size(3, buganizerId_);
      }
      if (hasGaiaId) {
        size += CodedOutputStreamMicro.computeInt64Size(4, gaiaId_);
      }
      // Storing the total here is what getCachedSize later returns.
      cachedSize = size;
      return size;
    }
}

  /**
   * Holds an optional default access value (field 1) and any number of AccessRule entries (field
   * 2), kept in the order they were read.
   */
  public static final class AccessRuleStack extends MessageMicro {
    private boolean hasDefaultAccess;
    private int defaultAccess_ = 0;

    /**
     * Starts as the shared immutable empty list, which cannot be added to, so mergeFrom swaps in
     * an ArrayList before the first add.
     */
    private List<AccessRule> rule_ =
        java.util.Collections.emptyList();

    private int cachedSize = -1;

    @Override
    public final MessageMicro mergeFrom(final CodedInputStreamMicro input) throws IOException {
      while (true) {
        final int tag = input.readTag();
        switch(tag) {
          case 0:

            return this;
          case 8: {

            defaultAccess_ = input.readRawVarint32();
            hasDefaultAccess = true;
            break;
          }
          // Tag 18 is field 2 with the length-delimited wire type; each occurrence is parsed into
          // a fresh AccessRule and appended, so duplicates are all kept.
          case 18: {
            final AccessRule value = new AccessRule();
            input.readMessage(value);
            // isEmpty detects the shared empty list; once an element is added the list is never
            // empty again, so the swap happens at most once.
            if (rule_.isEmpty()) {
              rule_ =
                  new java.util.ArrayList<AccessRule>();
            }
            rule_.add(value);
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

    @Override
    public final void writeTo(final CodedOutputStreamMicro output) throws IOException {
      if (hasDefaultAccess) {
        output.writeInt32(1, defaultAccess_);
      }
      // Each rule is written as its own field 2 entry, so an empty list writes nothing and reading
      // the bytes back yields the same order.
      for (final AccessRule element : rule_) {
        output.writeMessage(2, element);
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
      if (hasDefaultAccess) {
        size += CodedOutputStreamMicro.computeInt32Size(1, defaultAccess_);
      }
      // Each entry adds its tag, its length prefix and the rule's own serialized size.
      for (final AccessRule element : rule_) {
        size += CodedOutputStreamMicro.computeMessageSize(2, element);
      }
      cachedSize = size;
      return size;
    }
}

  /**
   * One access value (field 1) paired with an optional domain suffix string (field 2).
   */
  public static final class AccessRule extends MessageMicro {
    private boolean hasAccess;
    private int access_ = 0;

    private boolean hasDomainSuffix;
    /**
     * Defaults to empty but is written only when hasDomainSuffix is set, so an explicitly read
     * empty string still round-trips as a present field.
     */
    private String domainSuffix_ = "";

    private int cachedSize = -1;

    @Override
    public final MessageMicro mergeFrom(final CodedInputStreamMicro input) throws IOException {
      while (true) {
        final int tag = input.readTag();
        switch(tag) {
          case 0:

            return this;
          case 8: {

            access_ = input.readRawVarint32();
            hasAccess = true;
            break;
          }
          case 18: {

            // readString decodes the length-delimited bytes as UTF-8.
            domainSuffix_ = input.readString();
            hasDomainSuffix = true;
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

    @Override
    public final void writeTo(final CodedOutputStreamMicro output) throws IOException {
      if (hasAccess) {
        output.writeInt32(1, access_);
      }
      if (hasDomainSuffix) {
        output.writeString(2, domainSuffix_);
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
      if (hasAccess) {
        size += CodedOutputStreamMicro.computeInt32Size(1, access_);
      }
      // The string size counts the tag, the length prefix and the UTF-8 byte count, so the ASCII
      // suffix "ab" adds 1 + 1 + 2 = 4 bytes.
      if (hasDomainSuffix) {
        size += CodedOutputStreamMicro.computeStringSize(2, domainSuffix_);
      }
      cachedSize = size;
      return size;
    }
}

  /**
   * Holds a room id string, an optional nested Metadata and a floor plan room index, as fields 1
   * to 3.
   */
  public static final class Room extends MessageMicro {
    private boolean hasRoomId;
    private String roomId_ = "";

    private boolean hasMetadata;
    /**
     * Stays null until field 2 is read, and writeTo passes it on only when hasMetadata is set, so
     * a null here is never written.
     */
    private Metadata metadata_ = null;

    private boolean hasFloorPlanRoomIndex;
    private int floorPlanRoomIndex_ = 0;

    private int cachedSize = -1;

    @Override
    public final MessageMicro mergeFrom(final CodedInputStreamMicro input) throws IOException {
      while (true) {
        final int tag = input.readTag();
        switch(tag) {
          case 0:

            return this;
          case 10: {

            roomId_ = input.readString();
            hasRoomId = true;
            break;
          }
          // A second field 2 replaces the earlier Metadata object rather than merging into it.
          case 18: {
            final Metadata value = new Metadata();
            input.readMessage(value);
            metadata_ = value;
            hasMetadata = true;
            break;
          }
          case 24: {

            floorPlanRoomIndex_ = input.readRawVarint32();
            hasFloorPlanRoomIndex = true;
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

    @Override
    public final void writeTo(final CodedOutputStreamMicro output) throws IOException {
      if (hasRoomId) {
        output.writeString(1, roomId_);
      }
      if (hasMetadata) {
        output.writeMessage(2, metadata_);
      }
      if (hasFloorPlanRoomIndex) {
        output.writeInt32(3, floorPlanRoomIndex_);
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
      if (hasRoomId) {
        size += CodedOutputStreamMicro.computeStringSize(1, roomId_);
      }
      if (hasMetadata) {
        size += CodedOutputStreamMicro.computeMessageSize(2, metadata_);
      }
      if (hasFloorPlanRoomIndex) {
        size += CodedOutputStreamMicro.computeInt32Size(3, floorPlanRoomIndex_);
      }
      cachedSize = size;
      return size;
    }
}

  /**
   * Holds scalar, string and nested message fields, three repeated lists and a tombstone flag.
   * Field numbers skip 4 and 10 to 14, and the tombstone sits at 100.
   */
  public static final class Partner extends MessageMicro {
    private boolean hasId;
    private long id_ = 0L;

    private boolean hasName;
    private TextValue name_ = null;

    private boolean hasAttribution;
    private LinkValue attribution_ = null;

    private boolean hasLogo;
    private Logo logo_ = null;

    private boolean hasMetadata;
    private Metadata metadata_ = null;

    private boolean hasEntityMid;
    private String entityMid_ = "";

    private boolean hasScoutSiteId;
    private String scoutSiteId_ = "";

    private List<Building> building_ =
        java.util.Collections.emptyList();

    private boolean hasVersion;
    /**
     * Version and seqno default to 1 rather than 0, but like every other field they are written
     * only when their has-flag is set.
     */
    private int version_ = 1;

    private boolean hasSeqno;
    private long seqno_ = 1L;

    private List<Annotation> annotation_ =
        java.util.Collections.emptyList();

    private List<Stats> stats_ =
        java.util.Collections.emptyList();

    private boolean hasEmbedAccessRules;
    private AccessRuleStack embedAccessRules_ = null;

    private boolean hasTombstone;
    private boolean tombstone_ = false;

    private int cachedSize = -1;

    @Override
    public final MessageMicro mergeFrom(final CodedInputStreamMicro input) throws IOException {
      while (true) {
        final int tag = input.readTag();
        switch(tag) {
          case 0:

            return this;
          case 8: {

            id_ = input.readRawVarint64();
            hasId = true;
            break;
          }
          // Message-typed fields build a new instance for each occurrence, so a repeated tag
          // replaces the earlier value rather than merging into it.
          case 18: {
            final TextValue value = new TextValue();
            input.readMessage(value);
            name_ = value;
            hasName = true;
            break;
          }
          case 26: {
            final LinkValue value = new LinkValue();
            input.readMessage(value);
            attribution_ = value;
            hasAttribution = true;
            break;
          }
          case 42: {
            final Logo value = new Logo();
            input.readMessage(value);
            logo_ = value;
            hasLogo = true;
            break;
          }
          case 50: {
            final Metadata value = new Metadata();
            input.readMessage(value);
            metadata_ = value;
            hasMetadata = true;
            break;
          }
          case 58: {

            entityMid_ = input.readString();
            hasEntityMid = true;
            break;
          }
          case 66: {

            scoutSiteId_ = input.readString();
            hasScoutSiteId = true;
            break;
          }
          case 74: {
            final Building value = new Building();
            input.readMessage(value);
            if (building_.isEmpty()) {
              building_ =
                  new java.util.ArrayList<Building>();
            }
            building_.add(value);
            break;
          }
          // Tag 120 is field 15 (15 << 3 = 120) as a varint, and tag 128 below is field 16.
          case 120: {

            version_ = input.readInt32();
            hasVersion = true;
            break;
          }
          case 128: {

            seqno_ = input.readInt64();
            hasSeqno = true;
            break;
          }
          // Tags 138 and 146 are fields 17 and 18, length-delimited; both lists follow the same
          // lazy ArrayList swap as building_.
          case 138: {
            final Annotation value = new Annotation();
            input.readMessage(value);
            if (annotation_.isEmpty()) {
              annotation_ =
                  new java.util.ArrayList<Annotation>();
            }
            annotation_.add(value);
            break;
          }
          case 146: {
            final Stats value = new Stats();
            input.readMessage(value);
            if (stats_.isEmpty()) {
              stats_ =
                  new java.util.ArrayList<Stats>();
            }
            stats_.add(value);
            break;
          }
          case 154: {
            final AccessRuleStack value = new AccessRuleStack();
            input.readMessage(value);
            embedAccessRules_ = value;
            hasEmbedAccessRules = true;
            break;
          }
          // Tag 800 is field 100 (100 << 3) with the varint type, so the tag itself needs two
          // bytes.
          case 800: {

            tombstone_ = input.readBool();
            hasTombstone = true;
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
     * Writes in ascending field number, with each repeated list emitted element by element at its
     * own field number, between the singular fields around it.
     */
    @Override
    public final void writeTo(final CodedOutputStreamMicro output) throws IOException {
      if (hasId) {
        output.writeInt64(1, id_);
      }
      if (hasName) {
        output.writeMessage(2, name_);
      }
      if (hasAttribution) {
        output.writeMessage(3, attribution_);
      }
      if (hasLogo) {
        output.writeMessage(5, logo_);
      }
      if (hasMetadata) {
        output.writeMessage(6, metadata_);
      }
      if (hasEntityMid) {
        output.writeString(7, entityMid_);
      }
      if (hasScoutSiteId) {
        output.writeString(8, scoutSiteId_);
      }
      for (final Building element : building_) {
        output.writeMessage(9, element);
      }
      if (hasVersion) {
        output.writeInt32(15, version_);
      }
      if (hasSeqno) {
        output.writeInt64(16, seqno_);
      }
      for (final Annotation element : annotation_) {
        output.writeMessage(17, element);
      }
      for (final Stats element : stats_) {
        output.writeMessage(18, element);
      }
      if (hasEmbedAccessRules) {
        output.writeMessage(19, embedAccessRules_);
      }
      if (hasTombstone) {
        output.writeBool(100, tombstone_);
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
     * Mirrors writeTo field for field; a field added to one method must be added to the other, or
     * the cached size will not match the bytes written.
     */
    @Override
    public final int getSerializedSize() {
      int size = 0;
      if (hasId) {
        size += CodedOutputStreamMicro.computeInt64Size(1, id_);
      }
      if (hasName) {
        size += CodedOutputStreamMicro.computeMessageSize(2, name_);
      }
      if (hasAttribution) {
        size += CodedOutputStreamMicro.computeMessageSize(3, attribution_);
      }
      if (hasLogo) {
        size += CodedOutputStreamMicro.computeMessageSize(5, logo_);
      }
      if (hasMetadata) {
        size += CodedOutputStreamMicro.computeMessageSize(6, metadata_);
      }
      if (hasEntityMid) {
        size += CodedOutputStreamMicro.computeStringSize(7, entityMid_);
      }
      if (hasScoutSiteId) {
        size += CodedOutputStreamMicro.computeStringSize(8, scoutSiteId_);
      }
      for (final Building element : building_) {
        size += CodedOutputStreamMicro.computeMessageSize(9, element);
      }
      if (hasVersion) {
        size += CodedOutputStreamMicro.computeInt32Size(15, version_);
      }
      if (hasSeqno) {
        size += CodedOutputStreamMicro.computeInt64Size(16, seqno_);
      }
      for (final Annotation element : annotation_) {
        size += CodedOutputStreamMicro.computeMessageSize(17, element);
      }
      for (final Stats element : stats_) {
        size += CodedOutputStreamMicro.computeMessageSize(18, element);
      }
      if (hasEmbedAccessRules) {
        size += CodedOutputStreamMicro.computeMessageSize(19, embedAccessRules_);
      }
      // A bool always encodes as one value byte, so this adds the two-byte tag for field 100 plus
      // 1, three bytes in total.
      if (hasTombstone) {
        size += CodedOutputStreamMicro.computeTagSize(100) + 1;
      }
      cachedSize = size;
      return size;
    }

    /**
     * An image reference with a url string and integer width and height, as fields 1 to 3.
     */
    public static final class Logo extends MessageMicro {
      private boolean hasUrl;
      private String url_ = "";

      private boolean hasWidth;
      private int width_ = 0;

      private boolean hasHeight;
      private int height_ = 0;

      private int cachedSize = -1;

      @Override
      public final MessageMicro mergeFrom(final CodedInputStreamMicro input) throws IOException {
        while (true) {
          final int tag = input.readTag();
          switch(tag) {
            case 0:

              return this;
            case 10: {

              url_ = input.readString();
              hasUrl = true;
              break;
            }
            // Tag 16 is field 2 as a varint and 24 is field 3; both values are stored as read,
            // with no range check.
            case 16: {

              width_ = input.readRawVarint32();
              hasWidth = true;
              break;
            }
            case 24: {

              height_ = input.readRawVarint32();
              hasHeight = true;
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

      @Override
      public final void writeTo(final CodedOutputStreamMicro output) throws IOException {
        if (hasUrl) {
          output.writeString(1, url_);
        }
        if (hasWidth) {
          output.writeInt32(2, width_);
        }
        if (hasHeight) {
          output.writeInt32(3, height_);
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
       * A logo with url "x" and width 100 adds 1 + 1 + 1 for the url and 1 + 1 for the width,
       * since 100 fits in one varint byte, for 5 bytes in all.
       */
      @Override
      public final int getSerializedSize() {
        int size = 0;
        if (hasUrl) {
          size += CodedOutputStreamMicro.computeStringSize(1, url_);
        }
        if (hasWidth) {
          size += CodedOutputStreamMicro.computeInt32Size(2, width_);
        }
        if (hasHeight) {
          size += CodedOutputStreamMicro.computeInt32Size(3, height_);
        }
        cachedSize = size;
        return size;
      }
}
}
  
  /**
   * Five optional float fields numbered 1 to 5; each setter marks its has-flag and returns this so
   * calls chain, e.g. new MicroscopeZoom().setZoom(2f).setXPosition(0.5f).
   */
  public static final class MicroscopeZoom extends MessageMicro {
    public final MicroscopeZoom setXPosition(float value) {
      hasXPosition = true;
      xPosition_ = value;
      return this;
    }
    /**
     * Has-flags start false, so a fresh instance serializes to zero bytes; the width and height
     * flags are public, and whatever they hold decides whether writeTo emits those two fields.
     */
    private boolean hasXPosition; public boolean hasSizeHeight; public boolean hasSizeWidth;
    public float xPosition_ = 0.0f;
    public final MicroscopeZoom setYPosition(float value) {
      hasYPosition = true;
      yPosition_ = value;
      return this;
    }
    private boolean hasYPosition;
    public float yPosition_ = 0.0f;
    public final MicroscopeZoom setZoom(float value) {
      hasZoom = true;
      zoom_ = value;
      return this;
    }
    private boolean hasZoom;
    public float zoom_ = 0.0f;
    public final MicroscopeZoom setSizeWidth(float value) {
      hasSizeWidth = true;
      sizeWidth_ = value;
      return this;
    }
    public float sizeWidth_ = 0.0f;
    public final MicroscopeZoom setSizeHeight(float value) {
      hasSizeHeight = true;
      sizeHeight_ = value;
      return this;
    }
    public float sizeHeight_ = 0.0f;
    
    /**
     * -1 marks a size not yet computed; any non-negative value is whatever getSerializedSize last
     * stored.
     */
    private int cachedSize = -1;
    
    @Override
    public final MessageMicro mergeFrom(
        final CodedInputStreamMicro input) throws IOException {
      while (true) {
        // A tag is (field << 3) | wireType; every float here uses wire type 5, a little-endian
        // 32-bit value, so field 1 arrives as 13, field 2 as 21, and so on up to 45 for field 5.
        int tag = input.readTag();
        switch (tag) {
          case 0:  // No more data to be read.
            
            return this;
          case 13:
            // The raw 32 bits are reinterpreted rather than converted, so infinities and signed
            // zero come back exactly as written.
            setXPosition(Float.intBitsToFloat(
                input.readRawLittleEndian32()));
            break;
          case 21:
            setYPosition(Float.intBitsToFloat(
                input.readRawLittleEndian32()));
            break;
          case 29:
            setZoom(Float.intBitsToFloat(
                input.readRawLittleEndian32()));
            break;
          case 37:
            setSizeWidth(Float.intBitsToFloat(
                input.readRawLittleEndian32()));
            break;
          case 45:
            setSizeHeight(Float.intBitsToFloat(
                input.readRawLittleEndian32()));
            break;
          default:
            // Unknown tags are consumed by skipField, including a known field number sent with
            // another wire type (field 1 as a varint is tag 8 and lands here); when skipField
            // returns false, parsing stops and the message filled so far is returned.
            if (!input.skipField(tag)) return this;
            break;
        }
      }
    }
    
    @Override
    public final void writeTo(CodedOutputStreamMicro output)
        throws IOException {
      // Fields go out in field-number order, whatever order the setters were called in.
      if (hasXPosition) {
        output.writeFloat(1, xPosition_);
      }
      if (hasYPosition) {
        output.writeFloat(2, yPosition_);
      }
      if (hasZoom) {
        output.writeFloat(3, zoom_);
      }
      if (hasSizeWidth) {
        output.writeFloat(4, sizeWidth_);
      }
      if (hasSizeHeight) {
        output.writeFloat(5, sizeHeight_);
      }
    }
    
    @Override
    public final int getCachedSize() {
      // The cache is filled on first use only; setters leave cachedSize alone, so a value cached
      // before a later change stays until getSerializedSize runs again.
      if (cachedSize < 0) {
        getSerializedSize();
      }
      return cachedSize;
    }
    
    @Override
    public final int getSerializedSize() {
      // Each present float costs one tag byte plus four data bytes, so with all five set the total
      // is 5 * 5 = 25 bytes.
      int size = 0;
      if (hasXPosition) {
        size += CodedOutputStreamMicro.computeFloatSize(1, xPosition_);
      }
      if (hasYPosition) {
        size += CodedOutputStreamMicro.computeFloatSize(2, yPosition_);
      }
      if (hasZoom) {
        size += CodedOutputStreamMicro.computeFloatSize(3, zoom_);
      }
      if (hasSizeWidth) {
        size += CodedOutputStreamMicro.computeFloatSize(4, sizeWidth_);
      }
      if (hasSizeHeight) {
        size += CodedOutputStreamMicro.computeFloatSize(5, sizeHeight_);
      }
      // Storing the total here is what getCachedSize, and any enclosing message's writer, later
      // read.
      cachedSize = size;
      return size;
    }
}
  
  /**
   * An id string (field 1), a Metadata message (field 2) and repeated BuildingLevel messages
   * (field 3); there are no setters, so these fields are filled only through mergeFrom.
   */
  public static final class Building extends MessageMicro {
    private boolean hasBuildingId;
    private String buildingId_ = "";
    private boolean hasMetadata;
    private Metadata metadata_ = null;
    /**
     * Starts as the shared immutable empty list; mergeFrom swaps in an ArrayList before the first
     * add, since adding to the empty list would throw UnsupportedOperationException.
     */
    private List<BuildingLevel> level_ = java.util.Collections.emptyList();
    
    private int cachedSize = -1;
    
    @Override
    public final MessageMicro mergeFrom(
        final CodedInputStreamMicro input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:  // No more data to be read.
            
            return this;
          case 10:
            // Tag 10 is field 1 with wire type 2 (length-delimited); a repeated occurrence
            // replaces the earlier id, so the last value seen wins.
            String buildingId = input.readString();
            hasBuildingId = true;
            buildingId_ = buildingId;
            break;
          case 18:
            // A new Metadata replaces any earlier one rather than merging into it, so a second
            // field-2 record discards what the first set.
            Metadata metadata = new Metadata();
            input.readMessage(metadata);
            hasMetadata = true;
            metadata_ = metadata;
            break;
          case 26:
            // Each field-3 record becomes its own BuildingLevel appended in stream order, and
            // writeTo emits them in that same order.
            BuildingLevel earlierName = new BuildingLevel();
            input.readMessage(earlierName);
            if (level_.isEmpty()) {
              level_ = new java.util.ArrayList<BuildingLevel>();
            }
            level_.add(earlierName);
            break;
          default:
            if (!input.skipField(tag)) return this;
            break;
        }
      }
    }
    
    @Override
    public final void writeTo(CodedOutputStreamMicro output)
        throws IOException {
      if (hasBuildingId) {
        output.writeString(1, buildingId_);
      }
      if (hasMetadata) {
        output.writeMessage(2, metadata_);
      }
      // An empty list writes nothing; otherwise each level becomes a separate field-3 record.
      for (BuildingLevel element : level_) {
        output.writeMessage(3, element);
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
      if (hasBuildingId) {
        size += CodedOutputStreamMicro.computeStringSize(1, buildingId_);
      }
      if (hasMetadata) {
        size += CodedOutputStreamMicro.computeMessageSize(2, metadata_);
      }
      // computeMessageSize counts each level's tag, length prefix and body, and in doing so also
      // sizes the nested message.
      for (BuildingLevel element : level_) {
        size += CodedOutputStreamMicro.computeMessageSize(3, element);
      }
      cachedSize = size;
      return size;
    }
}
  
  /**
   * Follows the Building pattern with repeated Room messages under field 3 plus three more
   * optional strings (fields 4 to 6) and an int32 (field 7); it too is filled only through
   * mergeFrom.
   */
  public static final class BuildingLevel extends MessageMicro {
    private boolean hasLevelId;
    private String levelId_ = "";
    private boolean hasMetadata;
    private Metadata metadata_ = null;
    private List<Room> room_ = java.util.Collections.emptyList();
    private boolean hasFloorPlanUrl;
    private String floorPlanUrl_ = "";
    private boolean hasStreetViewLevelId;
    private String streetViewLevelId_ = "";
    private boolean hasFloorPlanFileName;
    private String floorPlanFileName_ = "";
    private boolean hasFloorPlanType;
    /**
     * No range check is made on floorPlanType_, so any int32 read from the stream is kept and
     * written back unchanged.
     */
    private int floorPlanType_ = 0;
    
    private int cachedSize = -1;
    
    @Override
    public final MessageMicro mergeFrom(
        final CodedInputStreamMicro input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:  // No more data to be read.
            
            return this;
          case 10:
            String levelId = input.readString();
            hasLevelId = true;
            levelId_ = levelId;
            break;
          case 18:
            Metadata metadata = new Metadata();
            input.readMessage(metadata);
            hasMetadata = true;
            metadata_ = metadata;
            break;
          case 26:
            Room earlierName = new Room();
            input.readMessage(earlierName);
            // The list is replaced only while still empty, so later rooms go into the same
            // ArrayList.
            if (room_.isEmpty()) {
              room_ = new java.util.ArrayList<Room>();
            }
            room_.add(earlierName);
            break;
          case 34:
            String floorPlanUrl = input.readString();
            hasFloorPlanUrl = true;
            floorPlanUrl_ = floorPlanUrl;
            break;
          case 42:
            String streetViewLevelId = input.readString();
            hasStreetViewLevelId = true;
            streetViewLevelId_ = streetViewLevelId;
            break;
          case 50:
            String floorPlanFileName = input.readString();
            hasFloorPlanFileName = true;
            floorPlanFileName_ = floorPlanFileName;
            break;
          case 56:
            // Tag 56 is field 7 with wire type 0 (varint); readInt32 accepts the ten-byte
            // sign-extended form, so negative values round-trip.
            int floorPlanType = input.readInt32();
            hasFloorPlanType = true;
            floorPlanType_ = floorPlanType;
            break;
          default:
            if (!input.skipField(tag)) return this;
            break;
        }
      }
    }
    
    @Override
    public final void writeTo(CodedOutputStreamMicro output)
        throws IOException {
      if (hasLevelId) {
        output.writeString(1, levelId_);
      }
      if (hasMetadata) {
        output.writeMessage(2, metadata_);
      }
      for (Room element : room_) {
        output.writeMessage(3, element);
      }
      if (hasFloorPlanUrl) {
        output.writeString(4, floorPlanUrl_);
      }
      if (hasStreetViewLevelId) {
        output.writeString(5, streetViewLevelId_);
      }
      if (hasFloorPlanFileName) {
        output.writeString(6, floorPlanFileName_);
      }
      if (hasFloorPlanType) {
        // Written as int32, so a negative floorPlanType_ takes ten varint bytes plus the tag,
        // matching the size computed below.
        output.writeInt32(7, floorPlanType_);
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
      if (hasLevelId) {
        size += CodedOutputStreamMicro.computeStringSize(1, levelId_);
      }
      if (hasMetadata) {
        size += CodedOutputStreamMicro.computeMessageSize(2, metadata_);
      }
      for (Room element : room_) {
        size += CodedOutputStreamMicro.computeMessageSize(3, element);
      }
      if (hasFloorPlanUrl) {
        size += CodedOutputStreamMicro.computeStringSize(4, floorPlanUrl_);
      }
      if (hasStreetViewLevelId) {
        size += CodedOutputStreamMicro.computeStringSize(5, streetViewLevelId_);
      }
      if (hasFloorPlanFileName) {
        size += CodedOutputStreamMicro.computeStringSize(6, floorPlanFileName_);
      }
      if (hasFloorPlanType) {
        // A floorPlanType_ of 3 adds 2 bytes (tag 56 plus one varint byte); 300 adds 3, since its
        // nine significant bits need two varint bytes.
        size += CodedOutputStreamMicro.computeInt32Size(7, floorPlanType_);
      }
      cachedSize = size;
      return size;
    }
}
  
  /**
   * A name (field 1), repeated PropertySpec entries (field 2) and three integer fields numbered 3
   * to 5; propertySpec_ is public, so callers read the parsed entries directly.
   */
  public static final class Schema extends MessageMicro {
    private boolean hasName;
    private String name_ = "";
    public List<PropertySpec> propertySpec_ = java.util.Collections.emptyList();
    private boolean hasSeqno;
    /**
     * seqno_, version_ and displayScore_ read as 1 when absent, but writeTo emits them only after
     * mergeFrom has set the matching has-flag, so these defaults never reach the wire by
     * themselves.
     */
    private long seqno_ = 1L;
    private boolean hasVersion;
    private int version_ = 1;
    private boolean hasDisplayScore;
    private int displayScore_ = 1;
    
    private int cachedSize = -1;
    
    @Override
    public final MessageMicro mergeFrom(
        final CodedInputStreamMicro input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:  // No more data to be read.
            
            return this;
          case 10:
            String name = input.readString();
            hasName = true;
            name_ = name;
            break;
          case 18:
            PropertySpec earlierName = new PropertySpec();
            input.readMessage(earlierName);
            if (propertySpec_.isEmpty()) {
              propertySpec_ = new java.util.ArrayList<PropertySpec>();
            }
            propertySpec_.add(earlierName);
            break;
          // Declaration order differs from field order: version is field 3 (tag 24), displayScore
          // field 4 (tag 32) and seqno field 5 (tag 40).
          case 24:
            int version = input.readInt32();
            hasVersion = true;
            version_ = version;
            break;
          case 32:
            int displayScore = input.readInt32();
            hasDisplayScore = true;
            displayScore_ = displayScore;
            break;
          case 40:
            // seqno is a 64-bit varint, read with readInt64 to match the writeInt64 in writeTo, so
            // the full long range round-trips.
            long seqno = input.readInt64();
            hasSeqno = true;
            seqno_ = seqno;
            break;
          default:
            if (!input.skipField(tag)) return this;
            break;
        }
      }
    }
    
    @Override
    public final void writeTo(CodedOutputStreamMicro output)
        throws IOException {
      if (hasName) {
        output.writeString(1, name_);
      }
      for (PropertySpec element : propertySpec_) {
        output.writeMessage(2, element);
      }
      if (hasVersion) {
        output.writeInt32(3, version_);
      }
      if (hasDisplayScore) {
        output.writeInt32(4, displayScore_);
      }
      if (hasSeqno) {
        output.writeInt64(5, seqno_);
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
      if (hasName) {
        size += CodedOutputStreamMicro.computeStringSize(1, name_);
      }
      for (PropertySpec element : propertySpec_) {
        // Each spec is sized with its own tag and length prefix; a schema with no specs adds
        // nothing here.
        size += CodedOutputStreamMicro.computeMessageSize(2, element);
      }
      if (hasVersion) {
        size += CodedOutputStreamMicro.computeInt32Size(3, version_);
      }
      if (hasDisplayScore) {
        size += CodedOutputStreamMicro.computeInt32Size(4, displayScore_);
      }
      if (hasSeqno) {
        size += CodedOutputStreamMicro.computeInt64Size(5, seqno_);
      }
      cachedSize = size;
      return size;
    }
    
    /**
     * Fourteen optional fields numbered 1 to 8 and 10 to 15; no case handles field 9, so such a
     * record falls through to skipField and is dropped.
     */
    public static final class PropertySpec extends MessageMicro {
      private boolean hasKgType;
      private String kgType_ = "";
      private boolean hasKey;
      private String key_ = "";
      private boolean hasSchemaKeyHash;
      /**
       * Read with readRawVarint64 and written with writeUInt64, so a hash above Long.MAX_VALUE is
       * held as a negative long yet keeps its bit pattern on the wire.
       */
      public long schemaKeyHash_ = 0L;
      private boolean hasType;
      private int type_ = 0;
      public TextValue displayName_ = null;
      public boolean hasDisplayName;
      
      private boolean hasNameDescription;
      private String nameDescription_ = "";
      public int displayScore_ = 0;
      private boolean hasDisplayScore;
      private boolean hasFacetScore;
      private int facetScore_ = 0;
      private boolean hasAnnotatable;
      private boolean annotatable_ = false;
      private boolean hasSignificance;
      /**
       * significance_ 3, weight_ 10, visibility_ 1 and repeatable_ true are only what an unset
       * field reads as; like every other field here, each is written solely when its has-flag is
       * set.
       */
      private int significance_ = 3;
      private boolean hasWeight;
      private boolean hasRepeatable;
      private int weight_ = 10;
      private boolean hasVisibility;
      private int visibility_ = 1;
      private boolean repeatable_ = true;
      private boolean hasHideFacet;
      private boolean hideFacet_ = false;
      
      private int cachedSize = -1;
      
      @Override
      public final MessageMicro mergeFrom(
          final CodedInputStreamMicro input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:  // No more data to be read.
              
              return this;
            case 10:
              String key = input.readString();
              hasKey = true;
              key_ = key;
              break;
            case 16:
              // Tag 16 is field 2 as a varint; the raw read keeps all 64 bits with no sign
              // handling.
              long schemaKeyHash = input.readRawVarint64();
              hasSchemaKeyHash = true;
              schemaKeyHash_ = schemaKeyHash;
              break;
            case 24:
              // readRawVarint32 keeps the low 32 bits of the varint, so the ten-byte form that
              // writeInt32 emits for a negative value reads back as that same negative int.
              int type = input.readRawVarint32();
              hasType = true;
              type_ = type;
              break;
            case 34:
              // A new TextValue is built for each occurrence and replaces any earlier display name
              // instead of merging with it.
              TextValue displayName = new TextValue();
              input.readMessage(displayName);
              hasDisplayName = true;
              displayName_ = displayName;
              break;
            case 40:
              int displayScore = input.readRawVarint32();
              hasDisplayScore = true;
              displayScore_ = displayScore;
              break;
            case 48:
              int facetScore = input.readRawVarint32();
              hasFacetScore = true;
              facetScore_ = facetScore;
              break;
            case 56:
              boolean annotatable = input.readBool();
              hasAnnotatable = true;
              annotatable_ = annotatable;
              break;
            case 64:
              int significance = input.readRawVarint32();
              hasSignificance = true;
              significance_ = significance;
              break;
            case 80:
              // Tag 80 is field 10 (10 << 3, wire type 0); tags 90 and 98 are the length-delimited
              // fields 11 and 12, and 104, 112 and 120 are the varint fields 13 to 15.
              int weight = input.readRawVarint32();
              hasWeight = true;
              weight_ = weight;
              break;
            case 90:
              String kgType = input.readString();
              hasKgType = true;
              kgType_ = kgType;
              break;
            case 98:
              String nameDescription = input.readString();
              hasNameDescription = true;
              nameDescription_ = nameDescription;
              break;
            case 104:
              int visibility = input.readRawVarint32();
              hasVisibility = true;
              visibility_ = visibility;
              break;
            case 112:
              boolean hideFacet = input.readBool();
              hasHideFacet = true;
              hideFacet_ = hideFacet;
              break;
            case 120:
              // readBool treats any nonzero varint as true, so a stored repeatable_ becomes false
              // only when a zero is read.
              boolean repeatable = input.readBool();
              hasRepeatable = true;
              repeatable_ = repeatable;
              break;
            default:
              if (!input.skipField(tag)) return this;
              break;
          }
        }
      }
      
      @Override
      public final void writeTo(CodedOutputStreamMicro output)
          throws IOException {
        if (hasKey) {
          output.writeString(1, key_);
        }
        if (hasSchemaKeyHash) {
          // An unsigned varint of the full 64 bits, so a negative schemaKeyHash_ costs ten bytes
          // plus its tag.
          output.writeUInt64(2, schemaKeyHash_);
        }
        if (hasType) {
          output.writeInt32(3, type_);
        }
        if (hasDisplayName) {
          output.writeMessage(4, displayName_);
        }
        if (hasDisplayScore) {
          output.writeInt32(5, displayScore_);
        }
        if (hasFacetScore) {
          output.writeInt32(6, facetScore_);
        }
        if (hasAnnotatable) {
          output.writeBool(7, annotatable_);
        }
        if (hasSignificance) {
          output.writeInt32(8, significance_);
        }
        if (hasWeight) {
          // Field numbers jump from 8 to 10 here, matching tag 80 in mergeFrom.
          output.writeInt32(10, weight_);
        }
        if (hasKgType) {
          output.writeString(11, kgType_);
        }
        if (hasNameDescription) {
          output.writeString(12, nameDescription_);
        }
        if (hasVisibility) {
          output.writeInt32(13, visibility_);
        }
        if (hasHideFacet) {
          output.writeBool(14, hideFacet_);
        }
        if (hasRepeatable) {
          output.writeBool(15, repeatable_);
        }
      }
      
      @Override
      public final int getCachedSize() {
        // The same lazy rule as the other messages: computed on first call, then reused until
        // getSerializedSize runs again.
        if (cachedSize < 0) {
          getSerializedSize();
        }
        return cachedSize;
      }
      
      @Override
      public final int getSerializedSize() {
        // A spec holding only key "ab" and annotatable true sizes to 4 + 2 = 6 bytes: tag, length
        // byte and two UTF-8 bytes, then a tag and one bool byte.
        int size = 0;
        if (hasKey) {
          size += CodedOutputStreamMicro.computeStringSize(1, key_);
        }
        if (hasSchemaKeyHash) {
          size += CodedOutputStreamMicro.computeUInt64Size(2, schemaKeyHash_);
        }
        if (hasType) {
          size += CodedOutputStreamMicro.computeInt32Size(3, type_);
        }
        if (hasDisplayName) {
          size += CodedOutputStreamMicro.computeMessageSize(4, displayName_);
        }
        if (hasDisplayScore) {
          size += CodedOutputStreamMicro.computeInt32Size(5, displayScore_);
        }
        if (hasFacetScore) {
          size += CodedOutputStreamMicro.computeInt32Size(6, facetScore_);
        }
        if (hasAnnotatable) {
          size += CodedOutputStreamMicro.computeBoolSize(7, annotatable_);
        }
        if (hasSignificance) {
          size += CodedOutputStreamMicro.computeInt32Size(8, significance_);
        }
        if (hasWeight) {
          size += CodedOutputStreamMicro.computeInt32Size(10, weight_);
        }
        if (hasKgType) {
          size += CodedOutputStreamMicro.computeStringSize(11, kgType_);
        }
        if (hasNameDescription) {
          size += CodedOutputStreamMicro.computeStringSize(12, nameDescription_);
        }
        if (hasVisibility) {
          size += CodedOutputStreamMicro.computeInt32Size(13, visibility_);
        }
        if (hasHideFacet) {
          size += CodedOutputStreamMicro.computeBoolSize(14, hideFacet_);
        }
        if (hasRepeatable) {
          size += CodedOutputStreamMicro.computeBoolSize(15, repeatable_);
        }
        // The stored total is what an enclosing Schema's writer reads for this spec's length
        // prefix.
        cachedSize = size;
        return size;
      }
}
}

  /**
   * Holds a string at field 1, a 64-bit facet code at field 3 and repeated AnnotationMentions at
   * field 4. A field 2 in the input has no case, so skipField passes over it.
   */
  public static final class IdentifierValue extends MessageMicro {
    /**
     * Callers that assign str_ directly must also set hasStr, because writeTo and
     * getSerializedSize test only the flag, never the string.
     */
    public boolean hasStr;
    public String str_ = "";
    private boolean hasFacetCode;
    private long facetCode_ = 0L;
    /**
     * Starts as the shared immutable empty list; mergeFrom swaps in an ArrayList before the first
     * add, so nothing is ever added to the immutable one.
     */
    private List<AnnotationMentions> mention_ = Collections.emptyList();
    /**
     * The value -1 means no size has been computed yet. Any other value is the total from the last
     * getSerializedSize call, and it is not refreshed when fields change.
     */
    private int cachedSize = -1;

    @Override
    public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
      // Reads tags until the stream returns 0, which marks the end of input or of the enclosing
      // length-limited message, or until skipField refuses a tag, as it does for an end-group tag.
      // Fields may arrive in any order and may repeat.
      while (true) {
        int tag = input.readTag();
        // A Java switch matches by value, so the default branch listed first still handles only
        // tags that have no case of their own.
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          }
          // Tag 10 is (1 << 3) | 2, field 1 with the length-delimited wire type. A later
          // occurrence overwrites the earlier string.
          case 10: {
            String value = input.readString();
            hasStr = true;
            str_ = value;
            break;
          }
          // Tag 24 is (3 << 3) | 0, a varint. Reading it as a full 64-bit varint lets negative
          // longs, which are written as ten bytes, round-trip.
          case 24: {
            long value = input.readRawVarint64();
            hasFacetCode = true;
            facetCode_ = value;
            break;
          }
          // Tag 34 is (4 << 3) | 2. Each occurrence becomes a new element, and the elements keep
          // their input order.
          case 34: {
            AnnotationMentions value = new AnnotationMentions();
            input.readMessage(value);
            // The isEmpty test detects the immutable placeholder. Once an element has been added,
            // the list is never empty again, so the ArrayList is created only once.
            if (mention_.isEmpty()) {
              mention_ = new ArrayList<AnnotationMentions>();
            }
            mention_.add(value);
            break;
          }
        }
      }
    }

    /**
     * Fields go out in ascending field-number order, with mentions last, matching the sum built by
     * getSerializedSize.
     */
    @Override
    public final void writeTo(CodedOutputStreamMicro output) throws IOException {
      if (hasStr) {
        output.writeString(1, str_);
      }
      if (hasFacetCode) {
        output.writeInt64(3, facetCode_);
      }
      for (AnnotationMentions element : mention_) {
        output.writeMessage(4, element);
      }
    }

    /**
     * Returns the stored size and computes it only on first use. After a field changes, the stored
     * value stays stale until getSerializedSize runs again.
     */
    @Override
    public final int getCachedSize() {
      if (cachedSize < 0) {
        // getSerializedSize sets cachedSize
        getSerializedSize();
      }
      return cachedSize;
    }

    /**
     * For each field that writeTo would emit, adds its tag size plus its payload size. For nested
     * messages, computeMessageSize also counts the length prefix.
     */
    @Override
    public final int getSerializedSize() {
      int size = 0;
      if (hasStr) {
        size += CodedOutputStreamMicro.computeStringSize(1, str_);
      }
      if (hasFacetCode) {
        size += CodedOutputStreamMicro.computeInt64Size(3, facetCode_);
      }
      for (AnnotationMentions element : mention_) {
        size += CodedOutputStreamMicro.computeMessageSize(4, element);
      }
      // Stores the total so that getCachedSize can return it without recomputing.
      cachedSize = size;
      return size;
    }
}

  /**
   * Wraps a single optional bool at field 1. When hasValue is false, nothing is written and the
   * size is 0, so an absent value stays distinct from false.
   */
  public static final class BooleanValue extends MessageMicro {
    private boolean hasValue;
    public boolean value_ = false;
    private int cachedSize = -1;

    @Override
    public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          }
          // Tag 8 is (1 << 3) | 0, a varint-encoded bool.
          case 8: {
            boolean value = input.readBool();
            hasValue = true;
            value_ = value;
            break;
          }
        }
      }
    }

    @Override
    public final void writeTo(CodedOutputStreamMicro output) throws IOException {
      if (hasValue) {
        output.writeBool(1, value_);
      }
    }

    @Override
    public final int getCachedSize() {
      if (cachedSize < 0) {
        // getSerializedSize sets cachedSize
        getSerializedSize();
      }
      return cachedSize;
    }

    @Override
    public final int getSerializedSize() {
      int size = 0;
      if (hasValue) {
        // A bool always encodes as one varint byte, so the size is the tag plus 1. Field 1's tag
        // fits in one byte, which gives 2.
        size += CodedOutputStreamMicro.computeTagSize(1) + 1;
      }
      cachedSize = size;
      return size;
    }
}

  /**
   * Carries schema and key strings, a fixed 64-bit hash, an int type, one slot per value kind at
   * fields 5 to 10, and a group label and a Provenance at fields 100 and 101. The slots are
   * independent: setting one in mergeFrom never clears another.
   */
  public static final class Property extends MessageMicro {
    private boolean hasSchema;
    private String schema_ = "";
    private boolean hasKey;
    public String key_ = "";
    private boolean hasSchemaKeyHash;
    public long schemaKeyHash_ = 0L;
    private boolean hasType;
    public int type_ = 0;
    public boolean hasText;
    /**
     * Stays null until field 5 is read. Callers assigning it directly must also set hasText,
     * because writeTo and getSerializedSize consult only the flag.
     */
    public TextValue text_ = null;
    public boolean hasLocation;
    public LocationValue location_ = null;
    public boolean hasDate;
    public Date date_ = null;
    public boolean hasIdentifier;
    public IdentifierValue identifier_ = null;
    public boolean hasLink;
    public LinkValue link_ = null;
    private boolean hasBoolean;
    public BooleanValue boolean_ = null;
    private boolean hasGroupLabel;
    private long groupLabel_ = 0L;
    private boolean hasProvenance;
    private Provenance provenance_ = null;
    private int cachedSize = -1;

    @Override
    public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          }
          case 10: {
            String value = input.readString();
            hasSchema = true;
            schema_ = value;
            break;
          }
          case 18: {
            String value = input.readString();
            hasKey = true;
            key_ = value;
            break;
          }
          // Tag 25 is (3 << 3) | 1, the fixed 64-bit wire type, so the value is read as eight
          // little-endian bytes rather than as a varint.
          case 25: {
            long value = input.readRawLittleEndian64();
            hasSchemaKeyHash = true;
            schemaKeyHash_ = value;
            break;
          }
          // Tag 32 is (4 << 3) | 0, and the varint is read as 32 bits.
          case 32: {
            int value = input.readRawVarint32();
            hasType = true;
            type_ = value;
            break;
          }
          // Each nested-message case builds a fresh instance, so a repeated occurrence replaces
          // the earlier object instead of merging into it.
          case 42: {
            TextValue value = new TextValue();
            input.readMessage(value);
            hasText = true;
            text_ = value;
            break;
          }
          case 50: {
            LocationValue value = new LocationValue();
            input.readMessage(value);
            hasLocation = true;
            location_ = value;
            break;
          }
          case 58: {
            Date value = new Date();
            input.readMessage(value);
            hasDate = true;
            date_ = value;
            break;
          }
          case 66: {
            IdentifierValue value = new IdentifierValue();
            input.readMessage(value);
            hasIdentifier = true;
            identifier_ = value;
            break;
          }
          case 74: {
            LinkValue value = new LinkValue();
            input.readMessage(value);
            hasLink = true;
            link_ = value;
            break;
          }
          case 82: {
            BooleanValue value = new BooleanValue();
            input.readMessage(value);
            hasBoolean = true;
            boolean_ = value;
            break;
          }
          // Tag 800 is (100 << 3) | 0. Field numbers above 15 need a two-byte tag.
          case 800: {
            long value = input.readRawVarint64();
            hasGroupLabel = true;
            groupLabel_ = value;
            break;
          }
          // Tag 810 is (101 << 3) | 2, a length-delimited Provenance.
          case 810: {
            Provenance value = new Provenance();
            input.readMessage(value);
            hasProvenance = true;
            provenance_ = value;
            break;
          }
        }
      }
    }

    @Override
    public final void writeTo(CodedOutputStreamMicro output) throws IOException {
      if (hasSchema) {
        output.writeString(1, schema_);
      }
      if (hasKey) {
        output.writeString(2, key_);
      }
      // writeFixed64 emits exactly eight bytes, which matches the tag plus 8 counted in
      // getSerializedSize.
      if (hasSchemaKeyHash) {
        output.writeFixed64(3, schemaKeyHash_);
      }
      if (hasType) {
        output.writeInt32(4, type_);
      }
      if (hasText) {
        output.writeMessage(5, text_);
      }
      if (hasLocation) {
        output.writeMessage(6, location_);
      }
      if (hasDate) {
        output.writeMessage(7, date_);
      }
      if (hasIdentifier) {
        output.writeMessage(8, identifier_);
      }
      if (hasLink) {
        output.writeMessage(9, link_);
      }
      if (hasBoolean) {
        output.writeMessage(10, boolean_);
      }
      // The high-numbered fields come last, so the output stays in ascending field order.
      if (hasGroupLabel) {
        output.writeInt64(100, groupLabel_);
      }
      if (hasProvenance) {
        output.writeMessage(101, provenance_);
      }
    }

    @Override
    public final int getCachedSize() {
      if (cachedSize < 0) {
        // getSerializedSize sets cachedSize
        getSerializedSize();
      }
      return cachedSize;
    }

    @Override
    public final int getSerializedSize() {
      int size = 0;
      if (hasSchema) {
        size += CodedOutputStreamMicro.computeStringSize(1, schema_);
      }
      if (hasKey) {
        size += CodedOutputStreamMicro.computeStringSize(2, key_);
      }
      if (hasSchemaKeyHash) {
        // A fixed64 takes 8 bytes whatever its value; with the one-byte tag for field 3, this adds
        // 9.
        size += CodedOutputStreamMicro.computeTagSize(3) + 8;
      }
      if (hasType) {
        size += CodedOutputStreamMicro.computeInt32Size(4, type_);
      }
      if (hasText) {
        size += CodedOutputStreamMicro.computeMessageSize(5, text_);
      }
      if (hasLocation) {
        size += CodedOutputStreamMicro.computeMessageSize(6, location_);
      }
      if (hasDate) {
        size += CodedOutputStreamMicro.computeMessageSize(7, date_);
      }
      if (hasIdentifier) {
        size += CodedOutputStreamMicro.computeMessageSize(8, identifier_);
      }
      if (hasLink) {
        size += CodedOutputStreamMicro.computeMessageSize(9, link_);
      }
      if (hasBoolean) {
        size += CodedOutputStreamMicro.computeMessageSize(10, boolean_);
      }
      // Field 100's tag is 800, which needs two varint bytes, so the size is 2 plus the value's
      // varint length. A label of 5 adds 3.
      if (hasGroupLabel) {
        size += CodedOutputStreamMicro.computeInt64Size(100, groupLabel_);
      }
      if (hasProvenance) {
        size += CodedOutputStreamMicro.computeMessageSize(101, provenance_);
      }
      cachedSize = size;
      return size;
    }
}

  /**
   * Holds a list of Property messages at field 1, kept in input order.
   */
  public static final class Metadata extends MessageMicro {
    public List<Property> property_ = Collections.emptyList();
    private int cachedSize = -1;

    @Override
    public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          }
          case 10: {
            Property value = new Property();
            input.readMessage(value);
            // The placeholder list is replaced on the first property, as in IdentifierValue.
            if (property_.isEmpty()) {
              property_ = new ArrayList<Property>();
            }
            property_.add(value);
            break;
          }
        }
      }
    }

    @Override
    public final void writeTo(CodedOutputStreamMicro output) throws IOException {
      // An empty list emits nothing here, and getSerializedSize then returns 0.
      for (Property element : property_) {
        output.writeMessage(1, element);
      }
    }

    @Override
    public final int getCachedSize() {
      if (cachedSize < 0) {
        // getSerializedSize sets cachedSize
        getSerializedSize();
      }
      return cachedSize;
    }

    @Override
    public final int getSerializedSize() {
      int size = 0;
      // Each property contributes its tag, its length prefix and its own serialized size.
      for (Property element : property_) {
        size += CodedOutputStreamMicro.computeMessageSize(1, element);
      }
      cachedSize = size;
      return size;
    }
}

  /**
   * Holds latitude and longitude as doubles at fields 1 and 2, an optional TextValue place name at
   * field 3 and an optional LatLngBounds viewport at field 4.
   */
  public static final class LocationValue extends MessageMicro {
    private boolean hasLat;
    public double lat_ = 0.0;
    private boolean hasLng;
    public double lng_ = 0.0;
    public boolean hasPlaceName;
    public TextValue placeName_ = null;
    private boolean hasViewport;
    private LatLngBounds viewport_ = null;
    private int cachedSize = -1;

    @Override
    public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          }
          case 9: {
            // Tag 9 is (1 << 3) | 1. The eight little-endian bytes are reinterpreted as an IEEE
            // 754 double, so any double, including infinities and NaN, can be read.
            double value = Double.longBitsToDouble(input.readRawLittleEndian64());
            hasLat = true;
            lat_ = value;
            break;
          }
          case 17: {
            double value = Double.longBitsToDouble(input.readRawLittleEndian64());
            hasLng = true;
            lng_ = value;
            break;
          }
          case 26: {
            TextValue value = new TextValue();
            input.readMessage(value);
            hasPlaceName = true;
            placeName_ = value;
            break;
          }
          case 34: {
            LatLngBounds value = new LatLngBounds();
            input.readMessage(value);
            hasViewport = true;
            viewport_ = value;
            break;
          }
        }
      }
    }

    @Override
    public final void writeTo(CodedOutputStreamMicro output) throws IOException {
      if (hasLat) {
        output.writeDouble(1, lat_);
      }
      if (hasLng) {
        output.writeDouble(2, lng_);
      }
      if (hasPlaceName) {
        output.writeMessage(3, placeName_);
      }
      if (hasViewport) {
        output.writeMessage(4, viewport_);
      }
    }

    @Override
    public final int getCachedSize() {
      if (cachedSize < 0) {
        // getSerializedSize sets cachedSize
        getSerializedSize();
      }
      return cachedSize;
    }

    @Override
    public final int getSerializedSize() {
      int size = 0;
      if (hasLat) {
        // A double is always eight bytes, so lat adds 1 + 8 = 9 whenever hasLat is set, even when
        // the value is 0.0.
        size += CodedOutputStreamMicro.computeTagSize(1) + 8;
      }
      if (hasLng) {
        size += CodedOutputStreamMicro.computeTagSize(2) + 8;
      }
      if (hasPlaceName) {
        size += CodedOutputStreamMicro.computeMessageSize(3, placeName_);
      }
      if (hasViewport) {
        size += CodedOutputStreamMicro.computeMessageSize(4, viewport_);
      }
      cachedSize = size;
      return size;
    }
}

  /**
   * Holds repeated Entry messages at field 1, in input order.
   */
  public static final class LinkValue extends MessageMicro {
    public List<Entry> entry_ = Collections.emptyList();
    private int cachedSize = -1;

    /**
     * Reads straight from entry_, so an index outside 0 to size()-1 throws
     * IndexOutOfBoundsException, and so does any index on a LinkValue with no entries.
     */
    public final Entry getEntry(int index) {
      return entry_.get(index);
    }

    @Override
    public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          }
          case 10: {
            Entry value = new Entry();
            input.readMessage(value);
            if (entry_.isEmpty()) {
              entry_ = new ArrayList<Entry>();
            }
            entry_.add(value);
            break;
          }
        }
      }
    }

    @Override
    public final void writeTo(CodedOutputStreamMicro output) throws IOException {
      for (Entry element : entry_) {
        output.writeMessage(1, element);
      }
    }

    @Override
    public final int getCachedSize() {
      if (cachedSize < 0) {
        // getSerializedSize sets cachedSize
        getSerializedSize();
      }
      return cachedSize;
    }

    @Override
    public final int getSerializedSize() {
      int size = 0;
      for (Entry element : entry_) {
        size += CodedOutputStreamMicro.computeMessageSize(1, element);
      }
      cachedSize = size;
      return size;
    }

    /**
     * Holds url, str and lang strings at fields 1 to 3, an optional Provenance at field 4 and
     * repeated AnnotationMentions at field 5.
     */
    public static final class Entry extends MessageMicro {
      public boolean hasUrl;
      public String url_ = "";
      public boolean hasStr;
      public String str_ = "";
      private boolean hasLang;
      /**
       * Keeps the value "en" when no field 3 is read. That value is never written by default,
       * because writeTo checks hasLang rather than the string.
       */
      private String lang_ = "en";
      private boolean hasProvenance;
      private Provenance provenance_ = null;
      private List<AnnotationMentions> mention_ = Collections.emptyList();
      private int cachedSize = -1;

      @Override
      public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!input.skipField(tag)) {
                return this;
              }
              break;
            }
            case 10: {
              String value = input.readString();
              hasUrl = true;
              url_ = value;
              break;
            }
            case 18: {
              String value = input.readString();
              hasStr = true;
              str_ = value;
              break;
            }
            case 26: {
              String value = input.readString();
              hasLang = true;
              lang_ = value;
              break;
            }
            case 34: {
              Provenance value = new Provenance();
              input.readMessage(value);
              hasProvenance = true;
              provenance_ = value;
              break;
            }
            // Tag 42 is (5 << 3) | 2. Mentions accumulate in input order, using the same
            // placeholder swap as the other lists.
            case 42: {
              AnnotationMentions value = new AnnotationMentions();
              input.readMessage(value);
              if (mention_.isEmpty()) {
                mention_ = new ArrayList<AnnotationMentions>();
              }
              mention_.add(value);
              break;
            }
          }
        }
      }

      @Override
      public final void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasUrl) {
          output.writeString(1, url_);
        }
        if (hasStr) {
          output.writeString(2, str_);
        }
        if (hasLang) {
          output.writeString(3, lang_);
        }
        if (hasProvenance) {
          output.writeMessage(4, provenance_);
        }
        // Each mention is written as its own occurrence of field 5, with its own tag and length
        // prefix.
        for (AnnotationMentions element : mention_) {
          output.writeMessage(5, element);
        }
      }

      @Override
      public final int getCachedSize() {
        if (cachedSize < 0) {
          // getSerializedSize sets cachedSize
          getSerializedSize();
        }
        return cachedSize;
      }

      @Override
      public final int getSerializedSize() {
        int size = 0;
        if (hasUrl) {
          size += CodedOutputStreamMicro.computeStringSize(1, url_);
        }
        if (hasStr) {
          size += CodedOutputStreamMicro.computeStringSize(2, str_);
        }
        if (hasLang) {
          size += CodedOutputStreamMicro.computeStringSize(3, lang_);
        }
        if (hasProvenance) {
          size += CodedOutputStreamMicro.computeMessageSize(4, provenance_);
        }
        for (AnnotationMentions element : mention_) {
          size += CodedOutputStreamMicro.computeMessageSize(5, element);
        }
        cachedSize = size;
        return size;
      }
}
}

  /**
   * Holds four doubles, swLat_, swLng_, neLat_ and neLng_, at fields 1 to 4, each with its own
   * has-flag.
   */
  public static final class LatLngBounds extends MessageMicro {
    private boolean hasSwLat;
    private double swLat_ = 0.0;
    private boolean hasSwLng;
    private double swLng_ = 0.0;
    private boolean hasNeLat;
    private double neLat_ = 0.0;
    private boolean hasNeLng;
    private double neLng_ = 0.0;
    private int cachedSize = -1;

    @Override
    public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          }
          // Tags 9, 17, 25 and 33 are fields 1 to 4, each with the fixed 64-bit wire type 1.
          case 9: {
            double value = Double.longBitsToDouble(input.readRawLittleEndian64());
            hasSwLat = true;
            swLat_ = value;
            break;
          }
          case 17: {
            double value = Double.longBitsToDouble(input.readRawLittleEndian64());
            hasSwLng = true;
            swLng_ = value;
            break;
          }
          case 25: {
            double value = Double.longBitsToDouble(input.readRawLittleEndian64());
            hasNeLat = true;
            neLat_ = value;
            break;
          }
          case 33: {
            double value = Double.longBitsToDouble(input.readRawLittleEndian64());
            hasNeLng = true;
            neLng_ = value;
            break;
          }
        }
      }
    }

    @Override
    public final void writeTo(CodedOutputStreamMicro output) throws IOException {
      if (hasSwLat) {
        output.writeDouble(1, swLat_);
      }
      if (hasSwLng) {
        output.writeDouble(2, swLng_);
      }
      if (hasNeLat) {
        output.writeDouble(3, neLat_);
      }
      if (hasNeLng) {
        output.writeDouble(4, neLng_);
      }
    }

    @Override
    public final int getCachedSize() {
      if (cachedSize < 0) {
        // getSerializedSize sets cachedSize
        getSerializedSize();
      }
      return cachedSize;
    }

    @Override
    public final int getSerializedSize() {
      // Each set coordinate adds its one-byte tag plus 8 bytes, so all four set gives 4 × 9 = 36.
      int size = 0;
      if (hasSwLat) {
        size += CodedOutputStreamMicro.computeTagSize(1) + 8;
      }
      if (hasSwLng) {
        size += CodedOutputStreamMicro.computeTagSize(2) + 8;
      }
      if (hasNeLat) {
        size += CodedOutputStreamMicro.computeTagSize(3) + 8;
      }
      if (hasNeLng) {
        size += CodedOutputStreamMicro.computeTagSize(4) + 8;
      }
      cachedSize = size;
      return size;
    }
}
  /**
   * Pairs one optional AnnotationKey (field 1) with a repeated list of TextMention spans (field
   * 2), both encoded as length-delimited nested messages.
   */
  public static final class AnnotationMentions extends MessageMicro {
    /**
     * writeTo and getSerializedSize test this flag rather than key_ itself, so key_ is emitted
     * only after mergeFrom has set both together.
     */
    private boolean hasKey;
    private cultural.AnnotationMentions.AnnotationKey key_ =
      null;
    private List<cultural.AnnotationMentions.TextMention> mention_ =
      Collections.emptyList();
    
    /**
     * A value of -1 means no size has been computed yet; any real size is zero or more.
     */
    private int cachedSize = -1;
    
    @Override
    public final MessageMicro mergeFrom(
        CodedInputStreamMicro input)
        throws IOException {
      // Reading stops at tag 0, which readTag returns at the end of the input or at the limit set
      // around a nested readMessage.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // skipField returns false on an end-group tag, which ends this message's parse without
            // consuming more.
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          }
          // Tag 10 is field 1 with wire type 2, since (1 << 3) | 2 = 10; a second occurrence
          // replaces the earlier key with a new object rather than merging into it.
          case 10: {
            AnnotationKey value = new AnnotationKey();
            input.readMessage(value);
            hasKey = true;
            key_ = value;
            break;
          }
          // Tag 18 is (2 << 3) | 2, field 2 length-delimited; every occurrence is appended in wire
          // order, and a second mergeFrom call on the same object adds to the list it already has.
          case 18: {
            cultural.AnnotationMentions.TextMention value = new cultural.AnnotationMentions.TextMention();
            input.readMessage(value);
            // The shared empty list is immutable, so a real list is made on the first element
            if (mention_.isEmpty()) {
              mention_ = new ArrayList<>();
            }
            mention_.add(value);
            break;
          }
        }
      }
    }
    
    @Override
    public final void writeTo(CodedOutputStreamMicro output) throws IOException {
      // Fields are written in field-number order, key first and then each mention, the same order
      // getSerializedSize sums.
      if (hasKey) {
        output.writeMessage(1, key_);
      }
      for (cultural.AnnotationMentions.TextMention element : mention_) {
        output.writeMessage(2, element);
      }
    }
    
    @Override
    public final int getCachedSize() {
      // Falls back to a full computation while the sentinel -1 is still stored, so the sentinel is
      // never returned.
      if (cachedSize < 0) {
        getSerializedSize();
      }
      return cachedSize;
    }
    
    @Override
    public final int getSerializedSize() {
      // Example: one mention with begin 3 and end 7 has a 4-byte body, so it adds 1 tag byte, 1
      // length byte and 4 body bytes, 6 bytes in all.
      int size = 0;
      if (hasKey) {
        size += CodedOutputStreamMicro.computeMessageSize(1, key_);
      }
      for (cultural.AnnotationMentions.TextMention element : mention_) {
        size += CodedOutputStreamMicro.computeMessageSize(2, element);
      }
      cachedSize = size;
      return size;
    }
    
    /**
     * Holds an optional begin and end, both int32 varints, with has flags telling an absent value
     * apart from an explicit 0.
     */
    public static final class TextMention extends MessageMicro {
      private boolean hasBegin;
      private int begin_ = 0;
      private boolean hasEnd;
      private int end_ = 0;
      
      private int cachedSize = -1;
      
      @Override
      public final MessageMicro mergeFrom(
          CodedInputStreamMicro input)
          throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!input.skipField(tag)) {
                return this;
              }
              break;
            }
            // Tag 8 is field 1 with wire type 0 (varint); readRawVarint32 keeps the low 32 bits,
            // so a negative int32 sent as a ten-byte varint reads back as the same int.
            case 8: {
              int value = input.readRawVarint32();
              hasBegin = true;
              begin_ = value;
              break;
            }
            // Tag 16 is (2 << 3) | 0, the end offset as a varint.
            case 16: {
              int value = input.readRawVarint32();
              hasEnd = true;
              end_ = value;
              break;
            }
          }
        }
      }
      
      @Override
      public final void writeTo(CodedOutputStreamMicro output) throws IOException {
        // A flag that is set is written even when its value is 0, so an explicit zero survives a
        // round trip.
        if (hasBegin) {
          output.writeInt32(1, begin_);
        }
        if (hasEnd) {
          output.writeInt32(2, end_);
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
        if (hasBegin) {
          // Example: begin_ 300 needs a 2-byte varint plus 1 tag byte, 3 bytes; a negative value
          // is sign-extended to ten bytes, 11 in all.
          size += CodedOutputStreamMicro.computeInt32Size(1, begin_);
        }
        if (hasEnd) {
          size += CodedOutputStreamMicro.computeInt32Size(2, end_);
        }
        cachedSize = size;
        return size;
      }
}
    
    /**
     * Identifies an annotation by a string mid (field 1) and an int32 relationCode (field 2).
     */
    public static final class AnnotationKey extends MessageMicro {
      private boolean hasMid;
      /**
       * hasMid separates a mid that was never read from one read as an empty string; both leave
       * mid_ as "".
       */
      private String mid_ = "";
      private boolean hasRelationCode;
      private int relationCode_ = 0;
      
      private int cachedSize = -1;
      
      @Override
      public final MessageMicro mergeFrom(
          CodedInputStreamMicro input)
          throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!input.skipField(tag)) {
                return this;
              }
              break;
            }
            case 10: {
              // readString decodes the length-prefixed bytes as UTF-8.
              String value = input.readString();
              hasMid = true;
              mid_ = value;
              break;
            }
            case 16: {
              // Tag 16 is field 2 as a varint, stored with the same 32-bit truncation as other
              // int32 fields.
              int value = input.readRawVarint32();
              hasRelationCode = true;
              relationCode_ = value;
              break;
            }
          }
        }
      }
      
      @Override
      public final void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasMid) {
          output.writeString(1, mid_);
        }
        if (hasRelationCode) {
          output.writeInt32(2, relationCode_);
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
        if (hasMid) {
          // Example: a mid of "abc" costs 1 tag byte, 1 length byte and 3 UTF-8 bytes, 5 bytes.
          size += CodedOutputStreamMicro.computeStringSize(1, mid_);
        }
        if (hasRelationCode) {
          size += CodedOutputStreamMicro.computeInt32Size(2, relationCode_);
        }
        cachedSize = size;
        return size;
      }
}
}
  /**
   * Reports an int32 errorCode (field 1), an int32 process (field 2) and a string errorMessage
   * (field 3); the field numbers do not follow the declaration order.
   */
  public static final class IngestionStatus extends MessageMicro {
    private boolean hasErrorCode;
    private int errorCode_ = 0;
    private boolean hasErrorMessage;
    private String errorMessage_ = "";
    private boolean hasProcess;
    private int process_ = 0;
    
    private int cachedSize = -1;
    
    @Override
    public final MessageMicro mergeFrom(
        CodedInputStreamMicro input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          }
          // Tag 8 is field 1 varint, the error code.
          case 8: {
            int value = input.readRawVarint32();
            hasErrorCode = true;
            errorCode_ = value;
            break;
          }
          // Tag 16 is field 2, which is process, not errorMessage, even though errorMessage is
          // declared second.
          case 16: {
            int value = input.readRawVarint32();
            hasProcess = true;
            process_ = value;
            break;
          }
          // Tag 26 is (3 << 3) | 2, the length-delimited error message.
          case 26: {
            String value = input.readString();
            hasErrorMessage = true;
            errorMessage_ = value;
            break;
          }
        }
      }
    }
    
    @Override
    public final void writeTo(CodedOutputStreamMicro output) throws IOException {
      if (hasErrorCode) {
        output.writeInt32(1, errorCode_);
      }
      // process is written before errorMessage so the output stays in field-number order, matching
      // the size computation.
      if (hasProcess) {
        output.writeInt32(2, process_);
      }
      if (hasErrorMessage) {
        output.writeString(3, errorMessage_);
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
      // Example: errorCode 5 and errorMessage "ok" give 2 bytes plus 1 + 1 + 2 bytes, 6 in all.
      int size = 0;
      if (hasErrorCode) {
        size += CodedOutputStreamMicro.computeInt32Size(1, errorCode_);
      }
      if (hasProcess) {
        size += CodedOutputStreamMicro.computeInt32Size(2, process_);
      }
      if (hasErrorMessage) {
        size += CodedOutputStreamMicro.computeStringSize(3, errorMessage_);
      }
      cachedSize = size;
      return size;
    }
}
  /**
   * Carries one optional global float score (field 1) and a repeated list of per-context scores
   * (field 2).
   */
  public static final class ImportanceScore extends MessageMicro {
    private boolean hasGlobalImportance;
    private float globalImportance_ = 0F;
    private List<cultural.ImportanceScore.ContextScore> contextImportance_ =
      Collections.emptyList();
    
    private int cachedSize = -1;
    
    @Override
    public final MessageMicro mergeFrom(
        CodedInputStreamMicro input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          }
          // Tag 13 is (1 << 3) | 5, field 1 with the fixed 32-bit wire type.
          case 13: {
            // Floats are stored as little-endian fixed32 bits
            float value = Float.intBitsToFloat(input.readRawLittleEndian32());
            hasGlobalImportance = true;
            globalImportance_ = value;
            break;
          }
          // Each ContextScore is appended in wire order, like the repeated mentions in
          // AnnotationMentions.
          case 18: {
            ContextScore value = new ContextScore();
            input.readMessage(value);
            if (contextImportance_.isEmpty()) {
              contextImportance_ = new ArrayList<>();
            }
            contextImportance_.add(value);
            break;
          }
        }
      }
    }
    
    @Override
    public final void writeTo(CodedOutputStreamMicro output) throws IOException {
      if (hasGlobalImportance) {
        output.writeFloat(1, globalImportance_);
      }
      for (cultural.ImportanceScore.ContextScore element : contextImportance_) {
        output.writeMessage(2, element);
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
      if (hasGlobalImportance) {
        // A float always costs 5 bytes here, 1 tag byte plus 4 fixed bytes, whatever its value.
        size += CodedOutputStreamMicro.computeFloatSize(1, globalImportance_);
      }
      for (cultural.ImportanceScore.ContextScore element : contextImportance_) {
        size += CodedOutputStreamMicro.computeMessageSize(2, element);
      }
      cachedSize = size;
      return size;
    }
    
    /**
     * Pairs an int32 context code (field 1) with a float score (field 2).
     */
    public static final class ContextScore extends MessageMicro {
      private boolean hasContext;
      private int context_ = 0;
      private boolean hasScore;
      private float score_ = 0F;
      
      private int cachedSize = -1;
      
      @Override
      public final MessageMicro mergeFrom(
          CodedInputStreamMicro input)
          throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!input.skipField(tag)) {
                return this;
              }
              break;
            }
            case 8: {
              int value = input.readRawVarint32();
              hasContext = true;
              context_ = value;
              break;
            }
            // Tag 21 is (2 << 3) | 5, field 2 as fixed 32 bits.
            case 21: {
              float value = Float.intBitsToFloat(input.readRawLittleEndian32());
              hasScore = true;
              score_ = value;
              break;
            }
          }
        }
      }
      
      @Override
      public final void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasContext) {
          output.writeInt32(1, context_);
        }
        if (hasScore) {
          output.writeFloat(2, score_);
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
        // Example: context 3 and any score give 2 + 5 = 7 bytes, so the parent adds 1 tag byte and
        // 1 length byte, 9 bytes per entry.
        int size = 0;
        if (hasContext) {
          size += CodedOutputStreamMicro.computeInt32Size(1, context_);
        }
        if (hasScore) {
          size += CodedOutputStreamMicro.computeFloatSize(2, score_);
        }
        cachedSize = size;
        return size;
      }
}
}
  /**
   * Holds a language string (field 1) and two booleans for translator and owner approval (fields 2
   * and 3).
   */
  public static final class TranslationStatus extends MessageMicro {
    private boolean hasLang;
    private String lang_ = "";
    private boolean hasTranslatorApproved;
    /**
     * A false value and a missing value are told apart only by hasTranslatorApproved.
     */
    private boolean translatorApproved_ = false;
    private boolean hasOwnerApproved;
    private boolean ownerApproved_ = false;
    
    private int cachedSize = -1;
    
    @Override
    public final MessageMicro mergeFrom(
        CodedInputStreamMicro input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          }
          case 10: {
            String value = input.readString();
            hasLang = true;
            lang_ = value;
            break;
          }
          case 16: {
            // Tag 16 is field 2 as a varint; readBool reads any nonzero varint as true.
            boolean value = input.readBool();
            hasTranslatorApproved = true;
            translatorApproved_ = value;
            break;
          }
          // Tag 24 is (3 << 3) | 0, the owner approval flag.
          case 24: {
            boolean value = input.readBool();
            hasOwnerApproved = true;
            ownerApproved_ = value;
            break;
          }
        }
      }
    }
    
    @Override
    public final void writeTo(CodedOutputStreamMicro output) throws IOException {
      if (hasLang) {
        output.writeString(1, lang_);
      }
      if (hasTranslatorApproved) {
        output.writeBool(2, translatorApproved_);
      }
      if (hasOwnerApproved) {
        output.writeBool(3, ownerApproved_);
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
      if (hasLang) {
        size += CodedOutputStreamMicro.computeStringSize(1, lang_);
      }
      if (hasTranslatorApproved) {
        // A bool always takes 2 bytes, 1 tag byte plus a single 0 or 1 byte.
        size += CodedOutputStreamMicro.computeBoolSize(2, translatorApproved_);
      }
      if (hasOwnerApproved) {
        size += CodedOutputStreamMicro.computeBoolSize(3, ownerApproved_);
      }
      cachedSize = size;
      return size;
    }
}
  /**
   * Describes one tour stop through four optional nested messages (cover, metadata, map info and
   * floor-plan location) and a repeated path of LocationValue entries.
   */
  public static final class TourStopInfo extends MessageMicro {
    /**
     * writeTo and getSerializedSize read hasCover rather than cover_, so assigning cover_ alone
     * leaves it out of the output.
     */
    public boolean hasCover;
    public AssetInfo cover_ =
      null;
    private boolean hasMetadata;
    public Metadata metadata_ =
      null;
    private boolean hasTourMapInfo;
    private StaticMapInfo tourMapInfo_ =
      null;
    private List<LocationValue> pathToThisStop_ =
      Collections.emptyList();
    private boolean hasFloorPlanLocation;
    private FloorPlanLocation floorPlanLocation_ =
      null;
    
    private int cachedSize = -1;
    
    @Override
    public final MessageMicro mergeFrom(
        CodedInputStreamMicro input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          }
          // Tag 10, field 1: the cover is parsed into a new AssetInfo, replacing any earlier one.
          case 10: {
            AssetInfo value = new AssetInfo();
            input.readMessage(value);
            hasCover = true;
            cover_ = value;
            break;
          }
          case 18: {
            Metadata value = new Metadata();
            input.readMessage(value);
            hasMetadata = true;
            metadata_ = value;
            break;
          }
          case 26: {
            StaticMapInfo value = new StaticMapInfo();
            input.readMessage(value);
            hasTourMapInfo = true;
            tourMapInfo_ = value;
            break;
          }
          // Tag 34 is (4 << 3) | 2; path points are appended in the order they arrive, so that
          // order is kept on output.
          case 34: {
            LocationValue value = new LocationValue();
            input.readMessage(value);
            if (pathToThisStop_.isEmpty()) {
              pathToThisStop_ = new ArrayList<>();
            }
            pathToThisStop_.add(value);
            break;
          }
          // Tag 42 is field 5, the floor-plan location.
          case 42: {
            FloorPlanLocation value = new FloorPlanLocation();
            input.readMessage(value);
            hasFloorPlanLocation = true;
            floorPlanLocation_ = value;
            break;
          }
        }
      }
    }
    
    @Override
    public final void writeTo(CodedOutputStreamMicro output) throws IOException {
      if (hasCover) {
        output.writeMessage(1, cover_);
      }
      if (hasMetadata) {
        output.writeMessage(2, metadata_);
      }
      if (hasTourMapInfo) {
        output.writeMessage(3, tourMapInfo_);
      }
      // Path entries are written between fields 3 and 5 so the whole output stays in field-number
      // order.
      for (cultural.LocationValue element : pathToThisStop_) {
        output.writeMessage(4, element);
      }
      if (hasFloorPlanLocation) {
        output.writeMessage(5, floorPlanLocation_);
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
      // The total adds, for each nested message present, its tag byte, its length varint and its
      // own serialized size.
      int size = 0;
      if (hasCover) {
        size += CodedOutputStreamMicro.computeMessageSize(1, cover_);
      }
      if (hasMetadata) {
        size += CodedOutputStreamMicro.computeMessageSize(2, metadata_);
      }
      if (hasTourMapInfo) {
        size += CodedOutputStreamMicro.computeMessageSize(3, tourMapInfo_);
      }
      for (cultural.LocationValue element : pathToThisStop_) {
        size += CodedOutputStreamMicro.computeMessageSize(4, element);
      }
      if (hasFloorPlanLocation) {
        size += CodedOutputStreamMicro.computeMessageSize(5, floorPlanLocation_);
      }
      cachedSize = size;
      return size;
    }
    
    /**
     * Locates a stop on a floor plan through three optional strings: level, asset and building
     * identifiers, fields 1 to 3.
     */
    public static final class FloorPlanLocation extends MessageMicro {
      private boolean hasLevelId;
      private String levelId_ = "";
      private boolean hasAssetId;
      private String assetId_ = "";
      private boolean hasBuildingId;
      private String buildingId_ = "";
      
      private int cachedSize = -1;
      
      @Override
      public final MessageMicro mergeFrom(
          CodedInputStreamMicro input)
          throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!input.skipField(tag)) {
                return this;
              }
              break;
            }
            // Tags 10, 18 and 26 map to fields 1, 2 and 3, all length-delimited strings.
            case 10: {
              String value = input.readString();
              hasLevelId = true;
              levelId_ = value;
              break;
            }
            case 18: {
              String value = input.readString();
              hasAssetId = true;
              assetId_ = value;
              break;
            }
            case 26: {
              String value = input.readString();
              hasBuildingId = true;
              buildingId_ = value;
              break;
            }
          }
        }
      }
      
      @Override
      public final void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasLevelId) {
          output.writeString(1, levelId_);
        }
        if (hasAssetId) {
          output.writeString(2, assetId_);
        }
        if (hasBuildingId) {
          output.writeString(3, buildingId_);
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
        // Each string present adds 1 tag byte, its length varint and its UTF-8 byte count.
        if (hasLevelId) {
          size += CodedOutputStreamMicro.computeStringSize(1, levelId_);
        }
        if (hasAssetId) {
          size += CodedOutputStreamMicro.computeStringSize(2, assetId_);
        }
        if (hasBuildingId) {
          size += CodedOutputStreamMicro.computeStringSize(3, buildingId_);
        }
        cachedSize = size;
        return size;
      }
}
}
  /**
   * Positions and colors a text block: int32 top, left and width, plus string color and
   * backgroundColor.
   */
  public static final class TextStyle extends MessageMicro {
    private boolean hasTop;
    private int top_ = 0;
    private boolean hasLeft;
    private int left_ = 0;
    private boolean hasWidth;
    private int width_ = 0;
    private boolean hasColor;
    private String color_ = "";
    private boolean hasBackgroundColor;
    private String backgroundColor_ = "";
    
    private int cachedSize = -1;
    
    @Override
    public final MessageMicro mergeFrom(
        CodedInputStreamMicro input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          }
          // Tags 8 and 16 are fields 1 and 2, top and left, both varints.
          case 8: {
            int value = input.readRawVarint32();
            hasTop = true;
            top_ = value;
            break;
          }
          case 16: {
            int value = input.readRawVarint32();
            hasLeft = true;
            left_ = value;
            break;
          }
          // Tags 26 and 34 are the color strings, fields 3 and 4.
          case 26: {
            String value = input.readString();
            hasColor = true;
            color_ = value;
            break;
          }
          case 34: {
            String value = input.readString();
            hasBackgroundColor = true;
            backgroundColor_ = value;
            break;
          }
          // Tag 40 is (5 << 3) | 0, so width is field 5 and comes last on the wire although it is
          // declared third.
          case 40: {
            int value = input.readRawVarint32();
            hasWidth = true;
            width_ = value;
            break;
          }
        }
      }
    }
    
    @Override
    public final void writeTo(CodedOutputStreamMicro output) throws IOException {
      if (hasTop) {
        output.writeInt32(1, top_);
      }
      if (hasLeft) {
        output.writeInt32(2, left_);
      }
      if (hasColor) {
        output.writeString(3, color_);
      }
      if (hasBackgroundColor) {
        output.writeString(4, backgroundColor_);
      }
      // width is written after both colors to keep field-number order, which the size sum below
      // follows too.
      if (hasWidth) {
        output.writeInt32(5, width_);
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
      // Example: top 10, left 20 and width 100 each cost 2 bytes; adding color "#fff" (1 + 1 + 4 =
      // 6) gives 12 bytes.
      if (hasTop) {
        size += CodedOutputStreamMicro.computeInt32Size(1, top_);
      }
      if (hasLeft) {
        size += CodedOutputStreamMicro.computeInt32Size(2, left_);
      }
      if (hasColor) {
        size += CodedOutputStreamMicro.computeStringSize(3, color_);
      }
      if (hasBackgroundColor) {
        size += CodedOutputStreamMicro.computeStringSize(4, backgroundColor_);
      }
      if (hasWidth) {
        size += CodedOutputStreamMicro.computeInt32Size(5, width_);
      }
      cachedSize = size;
      return size;
    }
}

  /**
   * A top-level list of columns whose only field is repeated field 1, so an empty panel encodes to
   * zero bytes and an empty stream parses back to an empty list.
   */
  public static final class ExhibitPanel extends
      MessageMicro {
    /**
     * Starts as the shared immutable empty list, and the parse path swaps in an ArrayList before
     * the first add, because adding to Collections.emptyList() throws
     * UnsupportedOperationException. The field is public, so callers can replace it, and writeTo
     * and getSerializedSize iterate whatever list it holds.
     */
    public java.util.List<Column> column_ =
      java.util.Collections.emptyList();

    @Override
    public final MessageMicro mergeFrom(
        final CodedInputStreamMicro input)
        throws java.io.IOException {
      // Each case consumes exactly one field, so the loop keeps reading tags until the input or
      // the enclosing length limit runs out.
      while (true) {
        // A tag packs field number and wire type as (field << 3) | type, so 10 is field 1 with
        // wire type 2 (length-delimited) and 24 would be field 3 with wire type 0 (varint).
        int tag = input.readTag();
        switch (tag) {
          // readTag yields 0 at the end of the input, or at the end of the length limit set by an
          // enclosing readMessage, and that ends this message's parse.
          case 0:
            return this;
          case 10: {
            final Column value = new Column();
            input.readMessage(value);
            // The ArrayList is allocated only while the list is empty, so the first parsed column
            // creates it and later ones append, keeping wire order. Parsing into a panel that
            // already has columns appends to them rather than replacing them.
            if (this.column_.isEmpty()) {
              this.column_ = new java.util.ArrayList<Column>();
            }
            this.column_.add(value);
            break;
          }
          // Unknown tags are skipped, including field numbers this message does not define.
          // skipField returns false on an end-group tag, which stops the parse and returns what
          // has been read so far.
          default: {
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    @Override
    public final void writeTo(
        final CodedOutputStreamMicro output)
        throws java.io.IOException {
                // Each column is written as field 1 in list order, matching the repeated parse
                // above, and nothing is written for an empty list.
                for (final Column element : this.column_) {
                output.writeMessage(1, element);
            }
      }

    /**
     * -1 means not yet computed. Any other value is the size last computed by getSerializedSize,
     * and it can be stale because adding or replacing fields never resets it.
     */
    private int cachedSize = -1;
    @Override
    public final int getCachedSize() {
      // Only the first call pays for a full size pass; later calls return the stored value even if
      // the message has changed since.
      if (cachedSize < 0) {
        // Compute the size.
        getSerializedSize();
      }
      return cachedSize;
    }

    /**
     * For each column, computeMessageSize counts the tag, a length varint and the column's own
     * size. The sum mirrors writeTo, and if one changes without the other, the computed size and
     * the written bytes disagree.
     */
    @Override
    public final int getSerializedSize() {
      int size = 0;
      for (final Column element : this.column_) {
        size += CodedOutputStreamMicro
          .computeMessageSize(1, element);
      }
      // Storing the result is what makes getCachedSize cheap, and every recomputation overwrites
      // any stale value.
      cachedSize = size;
      return size;
    }

      /**
       * One column of a panel: an optional style, repeated cells, an optional integer id and
       * optional stop info, each included in the encoding only by its own presence rule.
       */
      public static final class Column extends
          MessageMicro {
        /**
         * hasColumnId and columnId_ are private and set only in mergeFrom, so an id reaches the
         * output only when it was parsed from input.
         */
        private boolean hasColumnId;
        public boolean hasStopInfo;
        public boolean hasStyle;
        private int columnId_ = 0;
        /**
         * style_ and stopInfo_ are public and paired with public flags, so a caller that assigns
         * one must also set its has flag or writeTo and getSerializedSize leave it out.
         */
        public ColumnStyle style_ = null;
        public TourStopInfo stopInfo_ = null;
        public java.util.List<Cell> cell_ =
          java.util.Collections.emptyList();

        @Override
        public final MessageMicro mergeFrom(
            final CodedInputStreamMicro input)
            throws java.io.IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                return this;
              // A repeated occurrence of field 1 builds a fresh ColumnStyle and replaces the
              // earlier one whole, so the last style on the wire wins instead of being merged
              // field by field.
              case 10: {
                final ColumnStyle value = new ColumnStyle();
                input.readMessage(value);
                this.hasStyle = true;
                this.style_ = value;
                break;
              }
              case 18: {
                final Cell value = new Cell();
                input.readMessage(value);
                // Parsed cells go through addCell, the same path callers use when building a
                // column in code.
                this.addCell(value);
                break;
              }
              case 24: {
                // Field 3 is read as a varint into an int. On output, writeInt32 sign-extends
                // negative values, so an id of 300 costs three bytes (one tag byte, two varint
                // bytes) while -1 costs eleven (one tag byte, ten varint bytes).
                final int value = input.readRawVarint32();
                this.hasColumnId = true;
                this.columnId_ = value;
                break;
              }
              case 34: {
                final TourStopInfo value = new TourStopInfo();
                input.readMessage(value);
                this.hasStopInfo = true;
                this.stopInfo_ = value;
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
         * Appends a cell and returns this column so calls can be chained. A null cell is refused
         * with NullPointerException before the list is touched, so a failed call leaves the list
         * unchanged. The method does not reset cachedSize.
         */
        public final Column addCell(
            final Cell value) {
          if (value == null) {
            throw new java.lang.NullPointerException();
          }
          if (this.cell_.isEmpty()) {
            this.cell_ = new java.util.ArrayList<Cell>();
          }
          this.cell_.add(value);
          return this;
        }

        @Override
        public final void writeTo(
            final CodedOutputStreamMicro output)
            throws java.io.IOException {
                        // Fields are written in ascending field-number order, 1 through 4, each
                        // only when its flag is set, or once per element for cells.
                        if (this.hasStyle) {
                output.writeMessage(1, this.style_);
            }
                        for (final Cell element : this.cell_) {
                output.writeMessage(2, element);
            }
                        if (this.hasColumnId) {
                output.writeInt32(3, this.columnId_);
            }
                        if (this.hasStopInfo) {
                output.writeMessage(4, this.stopInfo_);
            }
          }

        private int cachedSize = -1;
        @Override
        public final int getCachedSize() {
          if (cachedSize < 0) {
            // Compute the size.
            getSerializedSize();
          }
          return cachedSize;
        }

        @Override
        public final int getSerializedSize() {
          // Mirrors writeTo field by field. Each nested message contributes its full encoded size,
          // so a column's total grows with every cell and annotation beneath it.
          int size = 0;
                    if (this.hasStyle) {
                        size += CodedOutputStreamMicro
                .computeMessageSize(1, this.style_);
                    }
                    for (final Cell element : this.cell_) {
                        size += CodedOutputStreamMicro
                .computeMessageSize(2, element);
                    }
                    if (this.hasColumnId) {
                        size += CodedOutputStreamMicro
                .computeInt32Size(3, this.columnId_);
                    }
                    if (this.hasStopInfo) {
                        size += CodedOutputStreamMicro
                .computeMessageSize(4, this.stopInfo_);
                    }
          cachedSize = size;
          return size;
        }
}

      /**
       * One panel cell: a type code, several text values, an asset, optional millisecond
       * timestamps, repeated audio captions, repeated street view annotations and an extension
       * message carried at a very large field number.
       */
      public static final class Cell extends
          MessageMicro {
        /**
         * Most presence flags are private and set only during parsing. hasCaption and hasAsset are
         * public, so callers can also populate caption_ and asset_ directly.
         */
        private boolean hasCellStyle;
        public boolean hasCaption;
        private boolean hasCaptionTitle;
        public boolean hasAsset;
        private boolean hasCreationDateMillis;
        private boolean hasCellExtension;
        private boolean hasEditDateMillis;
        private boolean hasYoutubeId;
        private boolean hasType;
        private boolean hasText;
        public mobile.ExhibitPanelCellExtension cellExtension_ = null;
        private int type_ = 0;
        private CellStyle cellStyle_ = null;
        private TextValue text_ = null;
        public AssetInfo asset_ = null;
        public TextValue caption_ = null;
        private TextValue captionTitle_ = null;
        public java.lang.String youtubeId_ = "";
        public java.util.List<AudioCaption> audioCaption_ =
          java.util.Collections.emptyList();
        /**
         * Both timestamps are 64-bit varints, so writeInt64 and computeInt64Size charge between
         * one and ten bytes depending on magnitude, and ten for any negative value.
         */
        private long creationDateMillis_ = 0L;
        private long editDateMillis_ = 0L;
        public java.util.List<StreetViewAnnotation> streetviewAnnotation_ =
          java.util.Collections.emptyList();

        @Override
        public final MessageMicro mergeFrom(
            final CodedInputStreamMicro input)
            throws java.io.IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                return this;
              // Tags here follow (field << 3) | wireType: 34 = (4 << 3) | 2 for the caption
              // message and 56 = (7 << 3) | 0 for the creation time. Fields 3 and 5 have no case
              // and fall through to the default skip.
              case 8: {
                final int value = input.readRawVarint32();
                this.hasType = true;
                this.type_ = value;
                break;
              }
              case 18: {
                final TextValue value = new TextValue();
                input.readMessage(value);
                this.hasText = true;
                this.text_ = value;
                break;
              }
              case 34: {
                final TextValue value = new TextValue();
                input.readMessage(value);
                this.hasCaption = true;
                this.caption_ = value;
                break;
              }
              // Field 6 is read as a UTF-8 string. Its encoded size is one tag byte, a length
              // varint and the encoded bytes, so an 11-character ASCII value costs 13 bytes.
              case 50: {
                final java.lang.String value = input.readString();
                this.hasYoutubeId = true;
                this.youtubeId_ = value;
                break;
              }
              case 56: {
                final long value = input.readRawVarint64();
                this.hasCreationDateMillis = true;
                this.creationDateMillis_ = value;
                break;
              }
              case 64: {
                final long value = input.readRawVarint64();
                this.hasEditDateMillis = true;
                this.editDateMillis_ = value;
                break;
              }
              case 74: {
                final AssetInfo value = new AssetInfo();
                input.readMessage(value);
                this.hasAsset = true;
                this.asset_ = value;
                break;
              }
              case 82: {
                final AudioCaption value = new AudioCaption();
                input.readMessage(value);
                this.addAudioCaption(value);
                break;
              }
              case 90: {
                final CellStyle value = new CellStyle();
                input.readMessage(value);
                this.hasCellStyle = true;
                this.cellStyle_ = value;
                break;
              }
              case 98: {
                final TextValue value = new TextValue();
                input.readMessage(value);
                this.hasCaptionTitle = true;
                this.captionTitle_ = value;
                break;
              }
              // Annotations use the same lazy ArrayList swap, written inline instead of through a
              // helper, and are appended in wire order.
              case 106: {
                final StreetViewAnnotation value = new StreetViewAnnotation();
                input.readMessage(value);
                if (this.streetviewAnnotation_.isEmpty()) {
                  this.streetviewAnnotation_ = new java.util.ArrayList<StreetViewAnnotation>();
                }
                this.streetviewAnnotation_.add(value);
                break;
              }
              // 494986114 equals 61873264 * 8 + 2, which is field 61873264 with wire type 2. That
              // tag exceeds 2^28, so it takes five varint bytes on every write, and
              // computeMessageSize counts them.
              case 494986114: {
                final mobile.ExhibitPanelCellExtension value = new mobile.ExhibitPanelCellExtension();
                input.readMessage(value);
                this.hasCellExtension = true;
                this.cellExtension_ = value;
                break;
              }
              // Same unknown-field rule as the other messages: skip the field, or stop at an
              // end-group tag.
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
         * Count and indexed access read the list directly. getAudioCaption throws
         * IndexOutOfBoundsException for any index outside 0 to count-1, including every index when
         * no captions exist.
         */
        public final int getAudioCaptionCount() {
          return this.audioCaption_.size();
        }
        public final AudioCaption getAudioCaption(
            final int index) {
          return this.audioCaption_.get(index);
        }
        /**
         * Same contract as Column.addCell: null is rejected, the immutable empty list is swapped
         * for an ArrayList on first use, and this cell is returned for chaining.
         */
        public final Cell addAudioCaption(
            final AudioCaption value) {
          if (value == null) {
            throw new java.lang.NullPointerException();
          }
          if (this.audioCaption_.isEmpty()) {
            this.audioCaption_ = new java.util.ArrayList<AudioCaption>();
          }
          this.audioCaption_.add(value);
          return this;
        }

        @Override
        public final void writeTo(
            final CodedOutputStreamMicro output)
            throws java.io.IOException {
                        // The write order must match getSerializedSize: fields 1 through 13
                        // ascending, then the extension at 61873264 last.
                        if (this.hasType) {
                output.writeInt32(1, this.type_);
            }
                        if (this.hasText) {
                output.writeMessage(2, this.text_);
            }
                        if (this.hasCaption) {
                output.writeMessage(4, this.caption_);
            }
                        if (this.hasYoutubeId) {
                output.writeString(6, this.youtubeId_);
            }
                        if (this.hasCreationDateMillis) {
                output.writeInt64(7, this.creationDateMillis_);
            }
                        if (this.hasEditDateMillis) {
                output.writeInt64(8, this.editDateMillis_);
            }
                        if (this.hasAsset) {
                output.writeMessage(9, this.asset_);
            }
                        for (final AudioCaption element : this.audioCaption_) {
                output.writeMessage(10, element);
            }
                        if (this.hasCellStyle) {
                output.writeMessage(11, this.cellStyle_);
            }
                        if (this.hasCaptionTitle) {
                output.writeMessage(12, this.captionTitle_);
            }
                        for (final StreetViewAnnotation element : this.streetviewAnnotation_) {
                output.writeMessage(13, element);
            }
                        if (this.hasCellExtension) {
                output.writeMessage(61873264, this.cellExtension_);
            }
          }

        /**
         * Captions can grow through addAudioCaption without touching this value, so call
         * getSerializedSize again after such changes before relying on getCachedSize.
         */
        private int cachedSize = -1;
        @Override
        public final int getCachedSize() {
          if (cachedSize < 0) {
            // Compute the size.
            getSerializedSize();
          }
          return cachedSize;
        }

        @Override
        public final int getSerializedSize() {
          // Each optional field adds its tag and encoded value only when its flag is true, so a
          // field with a false flag contributes nothing even if it holds a non-default value.
          int size = 0;
                    if (this.hasType) {
                        size += CodedOutputStreamMicro
                .computeInt32Size(1, this.type_);
                    }
                    if (this.hasText) {
                        size += CodedOutputStreamMicro
                .computeMessageSize(2, this.text_);
                    }
                    if (this.hasCaption) {
                        size += CodedOutputStreamMicro
                .computeMessageSize(4, this.caption_);
                    }
                    if (this.hasYoutubeId) {
                        size += CodedOutputStreamMicro
                .computeStringSize(6, this.youtubeId_);
                    }
                    if (this.hasCreationDateMillis) {
                        size += CodedOutputStreamMicro
                .computeInt64Size(7, this.creationDateMillis_);
                    }
                    if (this.hasEditDateMillis) {
                        size += CodedOutputStreamMicro
                .computeInt64Size(8, this.editDateMillis_);
                    }
                    if (this.hasAsset) {
                        size += CodedOutputStreamMicro
                .computeMessageSize(9, this.asset_);
                    }
                    for (final AudioCaption element : this.audioCaption_) {
                        size += CodedOutputStreamMicro
                .computeMessageSize(10, element);
                    }
                    if (this.hasCellStyle) {
                        size += CodedOutputStreamMicro
                .computeMessageSize(11, this.cellStyle_);
                    }
                    if (this.hasCaptionTitle) {
                        size += CodedOutputStreamMicro
                .computeMessageSize(12, this.captionTitle_);
                    }
                    for (final StreetViewAnnotation element : this.streetviewAnnotation_) {
                        size += CodedOutputStreamMicro
                .computeMessageSize(13, element);
                    }
                    // The extension's tag alone is five bytes, so even an empty extension message
                    // adds six: five for the tag and one for a zero length.
                    if (this.hasCellExtension) {
                        size += CodedOutputStreamMicro
                .computeMessageSize(61873264, this.cellExtension_);
                    }
          cachedSize = size;
          return size;
        }
}
}


  /**
   * Pairs optional annotation content (field 1) with an optional location (field 2). With neither
   * flag set, it encodes to zero bytes.
   */
  public static final class StreetViewAnnotation extends
      MessageMicro {
    /**
     * hasContent is public while hasStreetviewPoint is private, so a location reaches the output
     * only after it has been parsed.
     */
    public boolean hasContent;
    private boolean hasStreetviewPoint;
    public AnnotationContent content_ = null;
    public StreetViewLocation streetviewPoint_ = null;

    @Override
    public final MessageMicro mergeFrom(
        final CodedInputStreamMicro input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tags 10 and 18 are fields 1 and 2, both length-delimited. Each occurrence replaces the
          // held message rather than merging into it.
          case 10: {
            final AnnotationContent value = new AnnotationContent();
            input.readMessage(value);
            this.hasContent = true;
            this.content_ = value;
            break;
          }
          case 18: {
            final StreetViewLocation value = new StreetViewLocation();
            input.readMessage(value);
            this.hasStreetviewPoint = true;
            this.streetviewPoint_ = value;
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

    @Override
    public final void writeTo(
        final CodedOutputStreamMicro output)
        throws java.io.IOException {
            // Content is written before location so the byte layout matches the size computed
            // below.
            if (this.hasContent) {
        output.writeMessage(1, this.content_);
      }
            if (this.hasStreetviewPoint) {
        output.writeMessage(2, this.streetviewPoint_);
      }
        }

    private int cachedSize = -1;
    @Override
    public final int getCachedSize() {
      if (cachedSize < 0) {
        // Compute the size.
        getSerializedSize();
      }
      return cachedSize;
    }

    @Override
    public final int getSerializedSize() {
      int size = 0;
            if (this.hasContent) {
                size += CodedOutputStreamMicro
          .computeMessageSize(1, this.content_);
            }
            if (this.hasStreetviewPoint) {
                size += CodedOutputStreamMicro
          .computeMessageSize(2, this.streetviewPoint_);
            }
      cachedSize = size;
      return size;
    }
}

  /**
   * Map view parameters: a centre location plus three int32 values for zoom and pixel dimensions,
   * all optional and all behind private flags.
   */
  public static final class StaticMapInfo extends
      MessageMicro {
    /**
     * Every flag and value here is private and changed only in mergeFrom, so an instance holds
     * either what was parsed or nothing it will encode.
     */
    private boolean hasMapCentre;
    private boolean hasPixelHeight;
    private boolean hasPixelWidth;
    private boolean hasZoom;
    private LocationValue mapCentre_ = null;
    private int zoom_ = 0;
    private int pixelWidth_ = 0;
    private int pixelHeight_ = 0;

    @Override
    public final MessageMicro mergeFrom(
        final CodedInputStreamMicro input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            final LocationValue value = new LocationValue();
            input.readMessage(value);
            this.hasMapCentre = true;
            this.mapCentre_ = value;
            break;
          }
          // Tags 16, 24 and 32 are fields 2, 3 and 4 as varints, (n << 3) | 0. A value of 640, for
          // example, is written as a two-byte varint after its one-byte tag.
          case 16: {
            final int value = input.readRawVarint32();
            this.hasZoom = true;
            this.zoom_ = value;
            break;
          }
          case 24: {
            final int value = input.readRawVarint32();
            this.hasPixelWidth = true;
            this.pixelWidth_ = value;
            break;
          }
          case 32: {
            final int value = input.readRawVarint32();
            this.hasPixelHeight = true;
            this.pixelHeight_ = value;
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

    @Override
    public final void writeTo(
        final CodedOutputStreamMicro output)
        throws java.io.IOException {
            // Fields go out in ascending order 1 to 4, each only when its flag is set.
            if (this.hasMapCentre) {
        output.writeMessage(1, this.mapCentre_);
      }
            if (this.hasZoom) {
        output.writeInt32(2, this.zoom_);
      }
            if (this.hasPixelWidth) {
        output.writeInt32(3, this.pixelWidth_);
      }
            if (this.hasPixelHeight) {
        output.writeInt32(4, this.pixelHeight_);
      }
        }

    private int cachedSize = -1;
    @Override
    public final int getCachedSize() {
      if (cachedSize < 0) {
        // Compute the size.
        getSerializedSize();
      }
      return cachedSize;
    }

    @Override
    public final int getSerializedSize() {
      int size = 0;
            if (this.hasMapCentre) {
                size += CodedOutputStreamMicro
          .computeMessageSize(1, this.mapCentre_);
            }
            // Presence, not value, decides inclusion, so a parsed zoom of 0 still costs two bytes:
            // the tag and a one-byte zero.
            if (this.hasZoom) {
                size += CodedOutputStreamMicro
          .computeInt32Size(2, this.zoom_);
            }
            if (this.hasPixelWidth) {
                size += CodedOutputStreamMicro
          .computeInt32Size(3, this.pixelWidth_);
            }
            if (this.hasPixelHeight) {
                size += CodedOutputStreamMicro
          .computeInt32Size(4, this.pixelHeight_);
            }
      cachedSize = size;
      return size;
    }
}

  /**
   * Wraps an ordered list of sections as repeated field 1, using the same lazy-list and
   * size-caching pattern as ExhibitPanel.
   */
  public static final class PivotSection extends
      MessageMicro {
    /**
     * Private and filled only by mergeFrom, so sections come only from parsing and keep their wire
     * order.
     */
    private java.util.List<Section> section_ =
      java.util.Collections.emptyList();

    @Override
    public final MessageMicro mergeFrom(
        final CodedInputStreamMicro input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            final Section value = new Section();
            input.readMessage(value);
            if (this.section_.isEmpty()) {
              this.section_ = new java.util.ArrayList<Section>();
            }
            this.section_.add(value);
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

    @Override
    public final void writeTo(
        final CodedOutputStreamMicro output)
        throws java.io.IOException {
                for (final Section element : this.section_) {
                output.writeMessage(1, element);
            }
      }

    private int cachedSize = -1;
    @Override
    public final int getCachedSize() {
      if (cachedSize < 0) {
        // Compute the size.
        getSerializedSize();
      }
      return cachedSize;
    }

    @Override
    public final int getSerializedSize() {
      int size = 0;
      for (final Section element : this.section_) {
        size += CodedOutputStreamMicro
          .computeMessageSize(1, element);
      }
      cachedSize = size;
      return size;
    }

      /**
       * A titled group of pivots with an integer layout code. Title and layout are optional, and
       * pivots are repeated.
       */
      public static final class Section extends
          MessageMicro {
        private boolean hasLayout;
        private boolean hasTitle;
        private TextValue title_ = null;
        private java.util.List<Pivot> pivot_ =
          java.util.Collections.emptyList();
        private int layout_ = 0;

        @Override
        public final MessageMicro mergeFrom(
            final CodedInputStreamMicro input)
            throws java.io.IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                return this;
              case 10: {
                final TextValue value = new TextValue();
                input.readMessage(value);
                this.hasTitle = true;
                this.title_ = value;
                break;
              }
              case 18: {
                final Pivot value = new Pivot();
                input.readMessage(value);
                if (this.pivot_.isEmpty()) {
                  this.pivot_ = new java.util.ArrayList<Pivot>();
                }
                this.pivot_.add(value);
                break;
              }
              // Field 3 is read with readInt32, where the other messages use readRawVarint32. Both
              // decode the same varint wire value into an int.
              case 24: {
                final int value = input.readInt32();
                this.hasLayout = true;
                this.layout_ = value;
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

        @Override
        public final void writeTo(
            final CodedOutputStreamMicro output)
            throws java.io.IOException {
                        if (this.hasTitle) {
                output.writeMessage(1, this.title_);
            }
                        // Pivots are written once each as field 2, between the title and the
                        // layout, matching the order counted in getSerializedSize.
                        for (final Pivot element : this.pivot_) {
                output.writeMessage(2, element);
            }
                        if (this.hasLayout) {
                output.writeInt32(3, this.layout_);
            }
          }

        private int cachedSize = -1;
        @Override
        public final int getCachedSize() {
          if (cachedSize < 0) {
            // Compute the size.
            getSerializedSize();
          }
          return cachedSize;
        }

        @Override
        public final int getSerializedSize() {
          int size = 0;
                    if (this.hasTitle) {
                        size += CodedOutputStreamMicro
                .computeMessageSize(1, this.title_);
                    }
                    for (final Pivot element : this.pivot_) {
                        size += CodedOutputStreamMicro
                .computeMessageSize(2, element);
                    }
                    if (this.hasLayout) {
                        size += CodedOutputStreamMicro
                .computeInt32Size(3, this.layout_);
                    }
          cachedSize = size;
          return size;
        }

          /**
           * A single pivot entry: a varint type at field 1 and a string id at field 2, both
           * optional.
           */
          public static final class Pivot extends
              MessageMicro {
            private boolean hasId;
            private boolean hasType;
            private int type_ = 0;
            /**
             * id_ is written only when hasId has been set by a parsed field 2, whatever its
             * content.
             */
            private java.lang.String id_ = "";

            @Override
            public final MessageMicro mergeFrom(
                final CodedInputStreamMicro input)
                throws java.io.IOException {
              while (true) {
                int tag = input.readTag();
                switch (tag) {
                  case 0:
                    return this;
                  case 8: {
                    final int value = input.readRawVarint32();
                    this.hasType = true;
                    this.type_ = value;
                    break;
                  }
                  // Tag 18 = (2 << 3) | 2, the length-delimited string, and a repeated occurrence
                  // overwrites the earlier id.
                  case 18: {
                    final java.lang.String value = input.readString();
                    this.hasId = true;
                    this.id_ = value;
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

            @Override
            public final void writeTo(
                final CodedOutputStreamMicro output)
                throws java.io.IOException {
                            if (this.hasType) {
                    output.writeInt32(1, this.type_);
                }
                            if (this.hasId) {
                    output.writeString(2, this.id_);
                }
              }

            private int cachedSize = -1;
            @Override
            public final int getCachedSize() {
              if (cachedSize < 0) {
                // Compute the size.
                getSerializedSize();
              }
              return cachedSize;
            }

            @Override
            public final int getSerializedSize() {
              int size = 0;
                        if (this.hasType) {
                            size += CodedOutputStreamMicro
                    .computeInt32Size(1, this.type_);
                        }
                        // computeStringSize counts the tag, a length varint and the UTF-8 byte
                        // length, which exceeds the character count for non-ASCII ids.
                        if (this.hasId) {
                            size += CodedOutputStreamMicro
                    .computeStringSize(2, this.id_);
                        }
              cachedSize = size;
              return size;
            }
}
}
}
  /**
   * Top-level message with singular, repeated and nested-message fields numbered 1 to 29, plus one
   * message under field number 31469454; mergeFrom, writeTo and getSerializedSize must all agree
   * on these numbers and wire types.
   */
  public static final class Exhibit extends MessageMicro {
    /**
     * Small message carrying two int32 values under field numbers 1 and 2, parsed into Exhibit's
     * field 1.
     */
    public static final class FormatVersion extends MessageMicro {
      /**
       * Set only by mergeFrom; a major_ of 0 is still written when this is true and skipped when
       * it is false.
       */
      private boolean hasMajor;
      private int major_ = 0;

      private boolean hasMinor;
      private int minor_ = 0;

      /**
       * -1 marks that no size has been computed yet; any real size is zero or more.
       */
      private int cachedSize = -1;

      @Override
      public final MessageMicro mergeFrom(
          final CodedInputStreamMicro input) throws IOException {
        // Reads one tag per pass until the stream reports tag 0, which ends the message.
        while (true) {
          int tag = input.readTag();
          // A tag is the field number shifted left three bits ORed with the wire type, so 8 is
          // field 1 as a varint and 16 is field 2 as a varint.
          switch (tag) {
            case 0:
              return this;
            case 8: {
              // If the field appears twice in the input, the later value overwrites the earlier
              // one.
              major_ = input.readRawVarint32();
              hasMajor = true;
              break;
            }
            case 16: {
              minor_ = input.readRawVarint32();
              hasMinor = true;
              break;
            }
            default: {
              // Unknown fields are skipped and dropped, not kept for re-encoding; when skipField
              // returns false, parsing stops and the message is returned as filled so far.
              if (!input.skipField(tag)) {
                return this;
              }
              break;
            }
          }
        }
      }

      @Override
      public final void writeTo(final CodedOutputStreamMicro output) throws IOException {
        // Fields are written in field-number order, matching the order getSerializedSize counts
        // them.
        if (hasMajor) {
          output.writeInt32(1, major_);
        }
        if (hasMinor) {
          output.writeInt32(2, minor_);
        }
      }

      @Override
      public final int getCachedSize() {
        // Computes the size on first demand only; afterwards the stored value is returned even if
        // fields changed, so call getSerializedSize again to refresh it.
        if (cachedSize < 0) {
          getSerializedSize();
        }
        return cachedSize;
      }

      @Override
      public final int getSerializedSize() {
        // Example: with both flags set, major 1 and minor 0, each field costs one tag byte plus
        // one varint byte, giving 2 + 2 = 4.
        int size = 0;
        if (hasMajor) {
          size += CodedOutputStreamMicro.computeInt32Size(1, major_);
        }
        if (hasMinor) {
          size += CodedOutputStreamMicro.computeInt32Size(2, minor_);
        }
        cachedSize = size;
        return size;
      }
}

    /**
     * Public and paired with a public flag; code that sets it directly must also set
     * hasExhibitExtension, because writeTo and getSerializedSize test only the flag.
     */
    public frontend.common.ExhibitExtension exhibitExtension_ = null;
    public boolean hasExhibitExtension;

    private boolean hasFormatVersion;
    private Exhibit.FormatVersion formatVersion_ = null;

    private boolean hasId;
    public String id_ = "";

    private boolean hasType;
    /**
     * Defaults to 1, yet it is neither written nor counted unless hasType was set by reading field
     * 26.
     */
    private int type_ = 1;

    private boolean hasSequenceNumber;
    private long sequenceNumber_ = 0L;

    /**
     * Starts as the shared immutable empty list, which must not be added to; mergeFrom swaps in an
     * ArrayList before the first add.
     */
    private List<Collaborator> collaborator_ = Collections.emptyList();

    private boolean hasVersion;
    private int version_ = 0;

    private boolean hasCoverTitleStyle;
    private TextStyle coverTitleStyle_ = null;

    private boolean hasCoverSubtitleStyle;
    private TextStyle coverSubtitleStyle_ = null;

    private boolean hasAssetId;
    private String assetId_ = "";

    public boolean hasCoverAsset;
    public AssetInfo coverAsset_ = null;

    public boolean hasPanel;
    public ExhibitPanel panel_ = null;

    private boolean hasCreationDateMillis;
    private long creationDateMillis_ = 0L;

    private boolean hasEditDateMillis;
    private long editDateMillis_ = 0L;

    private boolean hasFirstPublishDateMillis;
    private long firstPublishDateMillis_ = 0L;

    private boolean hasLastPublishDateMillis;
    private long lastPublishDateMillis_ = 0L;

    private List<Asset> asset_ = Collections.emptyList();

    private List<Annotation> annotation_ = Collections.emptyList();

    private boolean hasMetadata;
    public Metadata metadata_ = null;

    private boolean hasOriginalLang;
    /**
     * The default "en" is returned in memory but is not encoded unless field 24 was actually read.
     */
    private String originalLang_ = "en";

    private List<TranslationStatus> translationStatus_ = Collections.emptyList();

    private boolean hasEmbedAccessRules;
    private AccessRuleStack embedAccessRules_ = null;

    private boolean hasPivotSection;
    private PivotSection pivotSection_ = null;

    /**
     * Holds the last getSerializedSize result, or -1 before the first call.
     */
    private int cachedSize = -1;

    @Override
    public final MessageMicro mergeFrom(
        final CodedInputStreamMicro input) throws IOException {
      // Tags arrive in any order; each case decodes one field and loops until tag 0 or a failed
      // skip.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // 10 is field 1 with wire type 2, a length-prefixed nested message; a fresh
          // FormatVersion is filled, so a repeated occurrence replaces the earlier one instead of
          // merging into it.
          case 10: {
            Exhibit.FormatVersion value = new Exhibit.FormatVersion();
            input.readMessage(value);
            hasFormatVersion = true;
            formatVersion_ = value;
            break;
          }
          case 18: {
            id_ = input.readString();
            hasId = true;
            break;
          }
          case 24: {
            // 24 is field 3 as a varint, read as a raw 64-bit varint and written back with
            // writeInt64.
            sequenceNumber_ = input.readRawVarint64();
            hasSequenceNumber = true;
            break;
          }
          case 32: {
            version_ = input.readRawVarint32();
            hasVersion = true;
            break;
          }
          // 82 is field 10 (10 << 3 | 2); field 12 below uses 98 the same way.
          case 82: {
            TextStyle value = new TextStyle();
            input.readMessage(value);
            hasCoverTitleStyle = true;
            coverTitleStyle_ = value;
            break;
          }
          case 98: {
            TextStyle value = new TextStyle();
            input.readMessage(value);
            hasCoverSubtitleStyle = true;
            coverSubtitleStyle_ = value;
            break;
          }
          case 106: {
            assetId_ = input.readString();
            hasAssetId = true;
            break;
          }
          case 114: {
            ExhibitPanel value = new ExhibitPanel();
            input.readMessage(value);
            hasPanel = true;
            panel_ = value;
            break;
          }
          case 120: {
            editDateMillis_ = input.readRawVarint64();
            hasEditDateMillis = true;
            break;
          }
          // 130 is field 16, repeated: every occurrence appends one Asset in input order.
          case 130: {
            Asset value = new Asset();
            input.readMessage(value);
            // The emptiness test detects the immutable placeholder; after the first add the list
            // is never empty again, so later elements reuse the same ArrayList.
            if (asset_.isEmpty()) {
              asset_ = new ArrayList<Asset>();
            }
            asset_.add(value);
            break;
          }
          case 138: {
            Collaborator value = new Collaborator();
            input.readMessage(value);
            if (collaborator_.isEmpty()) {
              collaborator_ = new ArrayList<Collaborator>();
            }
            collaborator_.add(value);
            break;
          }
          // 144 is field 18 as a varint; readInt64 and readRawVarint64 decode the same bytes, so
          // both date styles in this switch produce equal values.
          case 144: {
            creationDateMillis_ = input.readInt64();
            hasCreationDateMillis = true;
            break;
          }
          case 152: {
            firstPublishDateMillis_ = input.readInt64();
            hasFirstPublishDateMillis = true;
            break;
          }
          case 160: {
            lastPublishDateMillis_ = input.readInt64();
            hasLastPublishDateMillis = true;
            break;
          }
          case 170: {
            Annotation value = new Annotation();
            input.readMessage(value);
            if (annotation_.isEmpty()) {
              annotation_ = new ArrayList<Annotation>();
            }
            annotation_.add(value);
            break;
          }
          case 178: {
            Metadata value = new Metadata();
            input.readMessage(value);
            hasMetadata = true;
            metadata_ = value;
            break;
          }
          // 194 is field 24 with wire type 2, a length-prefixed string.
          case 194: {
            originalLang_ = input.readString();
            hasOriginalLang = true;
            break;
          }
          case 202: {
            TranslationStatus value = new TranslationStatus();
            input.readMessage(value);
            if (translationStatus_.isEmpty()) {
              translationStatus_ = new ArrayList<TranslationStatus>();
            }
            translationStatus_.add(value);
            break;
          }
          // 208 is field 26 as a varint; readInt32 keeps the low 32 bits.
          case 208: {
            type_ = input.readInt32();
            hasType = true;
            break;
          }
          case 218: {
            AssetInfo value = new AssetInfo();
            input.readMessage(value);
            hasCoverAsset = true;
            coverAsset_ = value;
            break;
          }
          case 226: {
            AccessRuleStack value = new AccessRuleStack();
            input.readMessage(value);
            hasEmbedAccessRules = true;
            embedAccessRules_ = value;
            break;
          }
          case 234: {
            PivotSection value = new PivotSection();
            input.readMessage(value);
            hasPivotSection = true;
            pivotSection_ = value;
            break;
          }
          // 251755634 equals 31469454 × 8 + 2, the tag for field 31469454 as a length-prefixed
          // message, matching the number used in writeTo.
          case 251755634: {
            frontend.common.ExhibitExtension value = new frontend.common.ExhibitExtension();
            input.readMessage(value);
            hasExhibitExtension = true;
            exhibitExtension_ = value;
            break;
          }
          default: {
            // Any tag not listed, including a known field number sent with an unexpected wire
            // type, goes through skipField.
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    @Override
    public final void writeTo(final CodedOutputStreamMicro output) throws IOException {
      // Emits fields in ascending field-number order; a has-flag guards each singular field, so an
      // unflagged field leaves no bytes at all.
      if (hasFormatVersion) {
        output.writeMessage(1, formatVersion_);
      }
      if (hasId) {
        output.writeString(2, id_);
      }
      if (hasSequenceNumber) {
        output.writeInt64(3, sequenceNumber_);
      }
      if (hasVersion) {
        output.writeInt32(4, version_);
      }
      if (hasCoverTitleStyle) {
        output.writeMessage(10, coverTitleStyle_);
      }
      if (hasCoverSubtitleStyle) {
        output.writeMessage(12, coverSubtitleStyle_);
      }
      if (hasAssetId) {
        output.writeString(13, assetId_);
      }
      if (hasPanel) {
        output.writeMessage(14, panel_);
      }
      if (hasEditDateMillis) {
        output.writeInt64(15, editDateMillis_);
      }
      // Each list element becomes its own field-16 record; an empty list writes nothing.
      for (Asset element : asset_) {
        output.writeMessage(16, element);
      }
      for (Collaborator element : collaborator_) {
        output.writeMessage(17, element);
      }
      if (hasCreationDateMillis) {
        output.writeInt64(18, creationDateMillis_);
      }
      if (hasFirstPublishDateMillis) {
        output.writeInt64(19, firstPublishDateMillis_);
      }
      if (hasLastPublishDateMillis) {
        output.writeInt64(20, lastPublishDateMillis_);
      }
      for (Annotation element : annotation_) {
        output.writeMessage(21, element);
      }
      if (hasMetadata) {
        output.writeMessage(22, metadata_);
      }
      if (hasOriginalLang) {
        output.writeString(24, originalLang_);
      }
      for (TranslationStatus element : translationStatus_) {
        output.writeMessage(25, element);
      }
      if (hasType) {
        output.writeInt32(26, type_);
      }
      if (hasCoverAsset) {
        output.writeMessage(27, coverAsset_);
      }
      if (hasEmbedAccessRules) {
        output.writeMessage(28, embedAccessRules_);
      }
      if (hasPivotSection) {
        output.writeMessage(29, pivotSection_);
      }
      // Written last because its field number is far above all the others.
      if (hasExhibitExtension) {
        output.writeMessage(31469454, exhibitExtension_);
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
      // Uses the same flags and field numbers as writeTo so the total equals the bytes writeTo
      // produces; adding a field means updating mergeFrom, writeTo and this method together.
      int size = 0;
      if (hasFormatVersion) {
        size += CodedOutputStreamMicro.computeMessageSize(1, formatVersion_);
      }
      if (hasId) {
        size += CodedOutputStreamMicro.computeStringSize(2, id_);
      }
      if (hasSequenceNumber) {
        size += CodedOutputStreamMicro.computeInt64Size(3, sequenceNumber_);
      }
      if (hasVersion) {
        size += CodedOutputStreamMicro.computeInt32Size(4, version_);
      }
      if (hasCoverTitleStyle) {
        size += CodedOutputStreamMicro.computeMessageSize(10, coverTitleStyle_);
      }
      if (hasCoverSubtitleStyle) {
        size += CodedOutputStreamMicro.computeMessageSize(12, coverSubtitleStyle_);
      }
      if (hasAssetId) {
        size += CodedOutputStreamMicro.computeStringSize(13, assetId_);
      }
      if (hasPanel) {
        size += CodedOutputStreamMicro.computeMessageSize(14, panel_);
      }
      if (hasEditDateMillis) {
        size += CodedOutputStreamMicro.computeInt64Size(15, editDateMillis_);
      }
      for (Asset element : asset_) {
        size += CodedOutputStreamMicro.computeMessageSize(16, element);
      }
      for (Collaborator element : collaborator_) {
        size += CodedOutputStreamMicro.computeMessageSize(17, element);
      }
      if (hasCreationDateMillis) {
        size += CodedOutputStreamMicro.computeInt64Size(18, creationDateMillis_);
      }
      if (hasFirstPublishDateMillis) {
        size += CodedOutputStreamMicro.computeInt64Size(19, firstPublishDateMillis_);
      }
      if (hasLastPublishDateMillis) {
        size += CodedOutputStreamMicro.computeInt64Size(20, lastPublishDateMillis_);
      }
      for (Annotation element : annotation_) {
        size += CodedOutputStreamMicro.computeMessageSize(21, element);
      }
      if (hasMetadata) {
        size += CodedOutputStreamMicro.computeMessageSize(22, metadata_);
      }
      if (hasOriginalLang) {
        size += CodedOutputStreamMicro.computeStringSize(24, originalLang_);
      }
      for (TranslationStatus element : translationStatus_) {
        size += CodedOutputStreamMicro.computeMessageSize(25, element);
      }
      if (hasType) {
        size += CodedOutputStreamMicro.computeInt32Size(26, type_);
      }
      if (hasCoverAsset) {
        size += CodedOutputStreamMicro.computeMessageSize(27, coverAsset_);
      }
      if (hasEmbedAccessRules) {
        size += CodedOutputStreamMicro.computeMessageSize(28, embedAccessRules_);
      }
      if (hasPivotSection) {
        size += CodedOutputStreamMicro.computeMessageSize(29, pivotSection_);
      }
      if (hasExhibitExtension) {
        // The tag for field 31469454 is a four-byte varint, since 251755634 is below 2^28, so this
        // field costs at least five bytes.
        size += CodedOutputStreamMicro.computeMessageSize(31469454, exhibitExtension_);
      }
      // Storing here is what getCachedSize depends on; nested messages get their own caches
      // through computeMessageSize.
      cachedSize = size;
      return size;
    }
}

  /**
   * Repeated entry of Exhibit field 17, with a string under field 1, an int32 under field 2 and a
   * 64-bit integer under field 100.
   */
  public static final class Collaborator extends MessageMicro {
    private boolean hasEmail;
    private String email_ = "";

    private boolean hasPermission;
    private int permission_ = 0;

    private boolean hasId;
    private long id_ = 0L;

    private int cachedSize = -1;

    @Override
    public final MessageMicro mergeFrom(
        final CodedInputStreamMicro input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            email_ = input.readString();
            hasEmail = true;
            break;
          }
          case 16: {
            permission_ = input.readRawVarint32();
            hasPermission = true;
            break;
          }
          // 800 is field 100 as a varint (100 << 3 | 0); because 800 exceeds 127, its tag takes
          // two bytes on the wire.
          case 800: {
            id_ = input.readRawVarint64();
            hasId = true;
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

    @Override
    public final void writeTo(final CodedOutputStreamMicro output) throws IOException {
      if (hasEmail) {
        output.writeString(1, email_);
      }
      if (hasPermission) {
        output.writeInt32(2, permission_);
      }
      if (hasId) {
        // Field 100 is written after fields 1 and 2, keeping ascending order.
        output.writeInt64(100, id_);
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
      // Example: with only hasId set and id 7, the size is two tag bytes plus one varint byte, so
      // 3.
      int size = 0;
      if (hasEmail) {
        size += CodedOutputStreamMicro.computeStringSize(1, email_);
      }
      if (hasPermission) {
        size += CodedOutputStreamMicro.computeInt32Size(2, permission_);
      }
      if (hasId) {
        size += CodedOutputStreamMicro.computeInt64Size(100, id_);
      }
      cachedSize = size;
      return size;
    }
}

  /**
   * Message with a repeated nested ColumnRowFormat list under field 1, a float under field 2 and
   * an int32 under field 3.
   */
  public static final class ColumnStyle extends MessageMicro {
    /**
     * Two int32 values under fields 1 and 2, each present only when its flag is set.
     */
    public static final class ColumnRowFormat extends MessageMicro {
      private boolean hasCellCount;
      private int cellCount_ = 0;

      private boolean hasHeightPercentage;
      private int heightPercentage_ = 0;

      private int cachedSize = -1;

      @Override
      public final MessageMicro mergeFrom(
          final CodedInputStreamMicro input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 8: {
              // 8 is field 1 as a varint; a repeated occurrence overwrites cellCount_.
              cellCount_ = input.readRawVarint32();
              hasCellCount = true;
              break;
            }
            case 16: {
              heightPercentage_ = input.readRawVarint32();
              hasHeightPercentage = true;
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

      @Override
      public final void writeTo(final CodedOutputStreamMicro output) throws IOException {
        if (hasCellCount) {
          output.writeInt32(1, cellCount_);
        }
        if (hasHeightPercentage) {
          output.writeInt32(2, heightPercentage_);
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
        // Example: cellCount 3 and heightPercentage 50, both flagged, cost 2 + 2 = 4 bytes.
        int size = 0;
        if (hasCellCount) {
          size += CodedOutputStreamMicro.computeInt32Size(1, cellCount_);
        }
        if (hasHeightPercentage) {
          size += CodedOutputStreamMicro.computeInt32Size(2, heightPercentage_);
        }
        cachedSize = size;
        return size;
      }
}

    /**
     * Immutable empty placeholder until mergeFrom adds the first ColumnRowFormat, which keeps
     * input order.
     */
    private List<ColumnRowFormat> format_ = Collections.emptyList();

    private boolean hasAspectRatio;
    /**
     * Default 0.0 is not written unless hasAspectRatio was set by reading field 2.
     */
    private float aspectRatio_ = 0.0F;

    private boolean hasType;
    /**
     * Public value read through field 3; writeTo still needs hasType, which only mergeFrom sets.
     */
    public int type_ = 0;

    private int cachedSize = -1;

    @Override
    public final MessageMicro mergeFrom(
        final CodedInputStreamMicro input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            ColumnStyle.ColumnRowFormat value = new ColumnStyle.ColumnRowFormat();
            input.readMessage(value);
            if (format_.isEmpty()) {
              format_ = new ArrayList<ColumnStyle.ColumnRowFormat>();
            }
            format_.add(value);
            break;
          }
          // 21 is field 2 with wire type 5, a fixed four-byte little-endian value whose bits are
          // reinterpreted as an IEEE 754 float.
          case 21: {
            aspectRatio_ = Float.intBitsToFloat(input.readRawLittleEndian32());
            hasAspectRatio = true;
            break;
          }
          case 24: {
            // 24 is field 3 as a varint, truncated to 32 bits by readInt32.
            type_ = input.readInt32();
            hasType = true;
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

    @Override
    public final void writeTo(final CodedOutputStreamMicro output) throws IOException {
      // Each format element is written as its own field-1 record, in list order.
      for (ColumnStyle.ColumnRowFormat element : format_) {
        output.writeMessage(1, element);
      }
      if (hasAspectRatio) {
        output.writeFloat(2, aspectRatio_);
      }
      if (hasType) {
        output.writeInt32(3, type_);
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
      // A float always costs five bytes here, one tag byte and four fixed bytes, whatever its
      // value.
      int size = 0;
      for (ColumnStyle.ColumnRowFormat element : format_) {
        size += CodedOutputStreamMicro.computeMessageSize(1, element);
      }
      if (hasAspectRatio) {
        // Example: one ColumnRowFormat of size 4 plus a flagged aspect ratio gives (1 + 1 + 4) + 5
        // = 11 bytes.
        size += CodedOutputStreamMicro.computeFloatSize(2, aspectRatio_);
      }
      if (hasType) {
        size += CodedOutputStreamMicro.computeInt32Size(3, type_);
      }
      cachedSize = size;
      return size;
    }
}


  /**
   * Message with one optional int32 field, number 1, which holds textStyle_.
   */
  public static final class CellStyle extends MessageMicro {
        private boolean hasTextStyle;
        private int textStyle_ = 0;
        /**
         * Negative means no size has been computed yet; getSerializedSize replaces it with the
         * real byte count.
         */
        private int cachedSize = -1;

        @Override
        public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
          // Reads tag after tag until readTag returns 0 at the end of input; when a field repeats,
          // the last value read wins.
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                return this;
              // Tag 8 is field 1 shifted left by 3, with wire type 0 for a varint.
              case 8: {
                textStyle_ = input.readRawVarint32();
                hasTextStyle = true;
                break;
              }
              default: {
                // Skips unknown fields so that newer senders can still be parsed; a false result,
                // as on an end-group tag, stops the merge.
                if (!input.skipField(tag)) {
                  return this;
                }
                break;
              }
            }
          }
        }

        @Override
        public final void writeTo(CodedOutputStreamMicro output) throws IOException {
          // A textStyle_ of 0 is still written if the flag is set, because the flag alone decides
          // whether the field is present.
          if (hasTextStyle) {
            output.writeInt32(1, textStyle_);
          }
        }

        @Override
        public final int getCachedSize() {
          // The cache is not cleared when fields change, so a stale value survives until
          // getSerializedSize runs again.
          if (cachedSize < 0) {
            // getSerializedSize sets cachedSize
            getSerializedSize();
          }
          return cachedSize;
        }

        @Override
        public final int getSerializedSize() {
          int size = 0;
          if (hasTextStyle) {
            // A value of 5 costs 2 bytes: a 1-byte tag plus a 1-byte varint; a negative value
            // costs 11, because it is sign-extended to a 10-byte varint.
            size += CodedOutputStreamMicro.computeInt32Size(1, textStyle_);
          }
          cachedSize = size;
          return size;
        }
}



  /**
   * One entry of an audio caption. Contains the title and id of an entry,
   * as well as the language. If the language is not specified it is English.
   */
  public static final class AudioCaptionEntry extends MessageMicro {
        /**
         * Public flag and value fields, so callers can set them directly; a caller that sets a
         * value must also set its flag, or the value is not written.
         */
        public boolean hasId;
        public String id_ = "";
        public boolean hasTitle;
        public String title_ = "";
        private boolean hasLang;
        /**
         * Defaults to "en", but the default is never written unless hasLang is set by parsing.
         */
        private String lang_ = "en";
        private int cachedSize = -1;

        @Override
        public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                return this;
              // Tag 10 is field 1 with wire type 2, which marks a length-delimited string.
              case 10: {
                id_ = input.readString();
                hasId = true;
                break;
              }
              case 18: {
                // The title goes through setTitle, which sets hasTitle along with the value.
                setTitle(input.readString());
                break;
              }
              case 26: {
                lang_ = input.readString();
                hasLang = true;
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
         * Sets the title and marks it present, then returns this so that calls can be chained;
         * cachedSize is left unchanged.
         */
        public final AudioCaptionEntry setTitle(String value) {
          hasTitle = true;
          title_ = value;
          return this;
        }

        @Override
        public final void writeTo(CodedOutputStreamMicro output) throws IOException {
          // Fields are written in field-number order, whatever order they were read in.
          if (hasId) {
            output.writeString(1, id_);
          }
          if (hasTitle) {
            output.writeString(2, title_);
          }
          if (hasLang) {
            output.writeString(3, lang_);
          }
        }

        @Override
        public final int getCachedSize() {
          if (cachedSize < 0) {
            // getSerializedSize sets cachedSize
            getSerializedSize();
          }
          return cachedSize;
        }

        @Override
        public final int getSerializedSize() {
          int size = 0;
          if (hasId) {
            // An id of "abc" adds 5 bytes: a 1-byte tag, a 1-byte length and 3 bytes of UTF-8.
            size += CodedOutputStreamMicro.computeStringSize(1, id_);
          }
          if (hasTitle) {
            size += CodedOutputStreamMicro.computeStringSize(2, title_);
          }
          if (hasLang) {
            size += CodedOutputStreamMicro.computeStringSize(3, lang_);
          }
          cachedSize = size;
          return size;
        }
}

  /**
   * Message with an optional URL, optional nested Metadata, and a repeated list of
   * AudioCaptionEntry values under field 3.
   */
  public static final class AudioCaption extends MessageMicro {
        private boolean hasUrl;
        private String url_ = "";
        private boolean hasMetadata;
        private Metadata metadata_ = null;
        /**
         * Starts as the shared immutable empty list; addEntry swaps in an ArrayList before the
         * first add.
         */
        public List<AudioCaptionEntry> entry_ = Collections.emptyList();
        private int cachedSize = -1;

        @Override
        public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                return this;
              case 10: {
                url_ = input.readString();
                hasUrl = true;
                break;
              }
              case 18: {
                // A repeated field 2 replaces the earlier Metadata object; the two are not merged.
                Metadata value = new Metadata();
                input.readMessage(value);
                metadata_ = value;
                hasMetadata = true;
                break;
              }
              case 26: {
                // Each field 3 record becomes a new entry appended in stream order, so three such
                // records give getEntryCount() == 3.
                AudioCaptionEntry value = new AudioCaptionEntry();
                input.readMessage(value);
                addEntry(value);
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

        public final int getEntryCount() {
          return entry_.size();
        }

        /**
         * Indexes into entry_, so an index outside 0 to getEntryCount()-1 throws
         * IndexOutOfBoundsException.
         */
        public final AudioCaptionEntry getEntry(int index) {
          return entry_.get(index);
        }

        public final AudioCaption addEntry(AudioCaptionEntry value) {
          // Null entries are rejected at once; otherwise writeTo and getSerializedSize would fail
          // later on them.
          if (value == null) {
            throw new NullPointerException();
          }
          // A list that is empty at this point may be the immutable empty list, which rejects add,
          // so it is replaced with a fresh ArrayList first.
          if (entry_.isEmpty()) {
            entry_ = new ArrayList<AudioCaptionEntry>();
          }
          entry_.add(value);
          return this;
        }

        public final AudioCaption clearEntry() {
          // Puts back the shared empty list instead of clearing in place; the next addEntry
          // allocates a new ArrayList again.
          entry_ = Collections.emptyList();
          return this;
        }

        @Override
        public final void writeTo(CodedOutputStreamMicro output) throws IOException {
          if (hasUrl) {
            output.writeString(1, url_);
          }
          if (hasMetadata) {
            output.writeMessage(2, metadata_);
          }
          // Each entry is written as its own field 3 record, keeping list order; an empty list
          // writes nothing.
          for (AudioCaptionEntry element : entry_) {
            output.writeMessage(3, element);
          }
        }

        @Override
        public final int getCachedSize() {
          if (cachedSize < 0) {
            // getSerializedSize sets cachedSize
            getSerializedSize();
          }
          return cachedSize;
        }

        @Override
        public final int getSerializedSize() {
          int size = 0;
          if (hasUrl) {
            size += CodedOutputStreamMicro.computeStringSize(1, url_);
          }
          if (hasMetadata) {
            // computeMessageSize counts the tag, the length prefix and the nested message's own
            // serialized size.
            size += CodedOutputStreamMicro.computeMessageSize(2, metadata_);
          }
          for (AudioCaptionEntry element : entry_) {
            size += CodedOutputStreamMicro.computeMessageSize(3, element);
          }
          cachedSize = size;
          return size;
        }
}




  /**
   * Message describing an asset: a string id plus optional nested MicroscopeZoom,
   * StreetViewLocation, StreamInfo and Cropping messages under fields 2 to 5.
   */
  public static final class AssetInfo extends MessageMicro {

    public boolean hasAssetId;
    public String assetId_ = "";
    public boolean hasMicroscopeZoom;
    public MicroscopeZoom microscopeZoom_ = null;
    public boolean hasStreetView;
    private boolean hasCropping;
    private Cropping cropping_ = null;
    public StreetViewLocation streetView_ = null;
    public boolean hasStreamInfo;
    public StreamInfo streamInfo_ = null;
    private int cachedSize = -1;

    @Override
    public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            assetId_ = input.readString();
            hasAssetId = true;
            break;
          }
          case 18: {
            MicroscopeZoom value = new MicroscopeZoom();
            input.readMessage(value);
            microscopeZoom_ = value;
            hasMicroscopeZoom = true;
            break;
          }
          case 26: {
            // Tag 26 is field 3, length-delimited; the nested message is read into a new object
            // that replaces any earlier one.
            StreetViewLocation value = new StreetViewLocation();
            input.readMessage(value);
            streetView_ = value;
            hasStreetView = true;
            break;
          }
          case 34: {
            StreamInfo value = new StreamInfo();
            input.readMessage(value);
            streamInfo_ = value;
            hasStreamInfo = true;
            break;
          }
          case 42: {
            // Tag 42 is field 5 shifted left by 3, plus wire type 2, giving 40 + 2.
            Cropping value = new Cropping();
            input.readMessage(value);
            cropping_ = value;
            hasCropping = true;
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

    @Override
    public final void writeTo(CodedOutputStreamMicro output) throws IOException {
      // Fields are written in the order 1 to 5, even though Cropping is declared among the other
      // fields in a different order.
      if (hasAssetId) {
        output.writeString(1, assetId_);
      }
      if (hasMicroscopeZoom) {
        output.writeMessage(2, microscopeZoom_);
      }
      if (hasStreetView) {
        output.writeMessage(3, streetView_);
      }
      if (hasStreamInfo) {
        output.writeMessage(4, streamInfo_);
      }
      if (hasCropping) {
        output.writeMessage(5, cropping_);
      }
    }

    @Override
    public final int getCachedSize() {
      if (cachedSize < 0) {
        // getSerializedSize sets cachedSize
        getSerializedSize();
      }
      return cachedSize;
    }

    @Override
    public final int getSerializedSize() {
      int size = 0;
      if (hasAssetId) {
        size += CodedOutputStreamMicro.computeStringSize(1, assetId_);
      }
      if (hasMicroscopeZoom) {
        size += CodedOutputStreamMicro.computeMessageSize(2, microscopeZoom_);
      }
      if (hasStreetView) {
        size += CodedOutputStreamMicro.computeMessageSize(3, streetView_);
      }
      if (hasStreamInfo) {
        size += CodedOutputStreamMicro.computeMessageSize(4, streamInfo_);
      }
      if (hasCropping) {
        size += CodedOutputStreamMicro.computeMessageSize(5, cropping_);
      }
      cachedSize = size;
      return size;
    }

    /**
     * Start and duration of a stream.
     */
    public static final class StreamInfo extends MessageMicro {

      /**
       * Each millisecond value has its own presence flag, so 0 can be told apart from not set.
       */
      public boolean hasStartMillis;
      // Timestamp (in ms) of the beginning of the stream.
      public long startMillis_ = 0L;
      public boolean hasDurationMillis;
      // Duration of the current stream in milliseconds.
      public long durationMillis_ = 0L;
      private int cachedSize = -1;

      @Override
      public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 8: {
              // Reads a full 64-bit varint, so millisecond values beyond the int range survive.
              startMillis_ = input.readRawVarint64();
              hasStartMillis = true;
              break;
            }
            case 16: {
              durationMillis_ = input.readRawVarint64();
              hasDurationMillis = true;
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

      @Override
      public final void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasStartMillis) {
          output.writeInt64(1, startMillis_);
        }
        if (hasDurationMillis) {
          output.writeInt64(2, durationMillis_);
        }
      }

      @Override
      public final int getCachedSize() {
        if (cachedSize < 0) {
          // getSerializedSize sets cachedSize
          getSerializedSize();
        }
        return cachedSize;
      }

      @Override
      public final int getSerializedSize() {
        int size = 0;
        if (hasStartMillis) {
          // A startMillis_ of 300 costs 3 bytes: a 1-byte tag and a 2-byte varint.
          size += CodedOutputStreamMicro.computeInt64Size(1, startMillis_);
        }
        if (hasDurationMillis) {
          size += CodedOutputStreamMicro.computeInt64Size(2, durationMillis_);
        }
        cachedSize = size;
        return size;
      }
}

    /**
     * Cropping of the asset.
     */
    public static final class Cropping extends MessageMicro {

      /**
       * Offsets are int32 values under fields 1 and 2; scaling is a float under field 3.
       */
      private boolean hasTop;
      private int top_ = 0;
      private boolean hasLeft;
      private int left_ = 0;
      private boolean hasScaling;
      /**
       * Defaults to 1.0, which is not written unless hasScaling is set.
       */
      private float scaling_ = 1.0F;
      private int cachedSize = -1;

      @Override
      public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 8: {
              top_ = input.readRawVarint32();
              hasTop = true;
              break;
            }
            case 16: {
              left_ = input.readRawVarint32();
              hasLeft = true;
              break;
            }
            // Tag 29 is field 3 with wire type 5, a fixed 32-bit value: 24 + 5.
            case 29: {
              // The four little-endian bytes hold the IEEE 754 bits of the float, which
              // intBitsToFloat turns back into a value.
              scaling_ = Float.intBitsToFloat(input.readRawLittleEndian32());
              hasScaling = true;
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

      @Override
      public final void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasTop) {
          output.writeInt32(1, top_);
        }
        if (hasLeft) {
          output.writeInt32(2, left_);
        }
        if (hasScaling) {
          output.writeFloat(3, scaling_);
        }
      }

      @Override
      public final int getCachedSize() {
        if (cachedSize < 0) {
          // getSerializedSize sets cachedSize
          getSerializedSize();
        }
        return cachedSize;
      }

      @Override
      public final int getSerializedSize() {
        int size = 0;
        if (hasTop) {
          size += CodedOutputStreamMicro.computeInt32Size(1, top_);
        }
        if (hasLeft) {
          size += CodedOutputStreamMicro.computeInt32Size(2, left_);
        }
        if (hasScaling) {
          // A float always takes 5 bytes: a 1-byte tag and 4 fixed bytes, whatever its value.
          size += CodedOutputStreamMicro.computeFloatSize(3, scaling_);
        }
        cachedSize = size;
        return size;
      }
}
}


  /**
   * Contains the content of an Annotation.
   *
   */
  public static final class AnnotationContent extends MessageMicro {

    /**
     * type_ defaults to 1; that default is written only when hasType is set.
     */
    public boolean hasType;
    public int type_ = 1;
    private boolean hasText;
    public TextValue text_ = null;
    private int cachedSize = -1;

    @Override
    public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            type_ = input.readRawVarint32();
            hasType = true;
            break;
          }
          case 18: {
            // The nested TextValue is read into a new object that replaces any earlier text_.
            TextValue value = new TextValue();
            input.readMessage(value);
            text_ = value;
            hasText = true;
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

    @Override
    public final void writeTo(CodedOutputStreamMicro output) throws IOException {
      if (hasType) {
        output.writeInt32(1, type_);
      }
      if (hasText) {
        // writeMessage writes a length prefix before the nested bytes, so text_'s size should be
        // current; sizing the parent through computeMessageSize first brings it up to date.
        output.writeMessage(2, text_);
      }
    }

    @Override
    public final int getCachedSize() {
      if (cachedSize < 0) {
        // getSerializedSize sets cachedSize
        getSerializedSize();
      }
      return cachedSize;
    }

    @Override
    public final int getSerializedSize() {
      int size = 0;
      if (hasType) {
        size += CodedOutputStreamMicro.computeInt32Size(1, type_);
      }
      if (hasText) {
        size += CodedOutputStreamMicro.computeMessageSize(2, text_);
      }
      cachedSize = size;
      return size;
    }
}

  /**
   * Top-level record with fields 1 to 8, mixing scalars, single nested messages and repeated
   * nested messages.
   */
  public static final class Entity extends MessageMicro {
    /**
     * Nested message with a string (field 1), an int32 (field 2), a float (field 3) and an int32
     * (field 4).
     */
    public static final class Link extends MessageMicro {
      /**
       * Each has-flag, not the field's value, decides whether writeTo and getSerializedSize
       * include the field, so a field holding its default but flagged true still costs bytes.
       */
      private boolean hasMid;
      private String mid_ = "";

      private boolean hasType;
      private int type_ = 0;

      private boolean hasScore;
      private float score_ = 0F;

      private boolean hasDistance;
      private int distance_ = 0;

      @Override
      public final void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasMid) {
          output.writeString(1, mid_);
        }
        if (hasType) {
          output.writeInt32(2, type_);
        }
        if (hasScore) {
          output.writeFloat(3, score_);
        }
        if (hasDistance) {
          output.writeInt32(4, distance_);
        }
      }

      /**
       * -1 marks "not yet computed", since any real encoded size is at least 0.
       */
      private int cachedSize = -1;
      /**
       * Computes the size once on first use; later calls return the stored value without
       * recomputing, so it reflects the fields as they stood at the last getSerializedSize call.
       */
      @Override
      public final int getCachedSize() {
        if (cachedSize < 0) {
          getSerializedSize();
        }
        return cachedSize;
      }

      /**
       * Example: mid "abc" and type 7 give computeStringSize(1, "abc") = 1 tag + 1 length + 3 = 5
       * and computeInt32Size(2, 7) = 1 + 1 = 2, for a total of 7; a negative int32 is
       * sign-extended and takes a 10-byte varint.
       */
      @Override
      public final int getSerializedSize() {
        int size = 0;
        if (hasMid) {
          size += CodedOutputStreamMicro.computeStringSize(1, mid_);
        }
        if (hasType) {
          size += CodedOutputStreamMicro.computeInt32Size(2, type_);
        }
        if (hasScore) {
          // A float always takes its tag plus four bytes.
          size += CodedOutputStreamMicro.computeTagSize(3) + 4;
        }
        if (hasDistance) {
          size += CodedOutputStreamMicro.computeInt32Size(4, distance_);
        }
        cachedSize = size;
        return size;
      }

      @Override
      public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
        for (;;) {
          int tag = input.readTag();
          // Each tag is (field number << 3) | wire type, and readTag returns 0 once the input is
          // exhausted.
          switch (tag) {
            case 0:
              return this;
            // Although default comes first in the source, Java takes it only when no case matches,
            // so unknown fields are skipped; skipField returns false on an end-group tag, which
            // ends this message.
            default: {
              if (!input.skipField(tag)) {
                return this;
              }
              break;
            }
            // 10 = 1 << 3 | 2, field 1 length-delimited; if the field appears again, the later
            // value overwrites the earlier.
            case 10: {
              hasMid = true;
              mid_ = input.readString();
              break;
            }
            // 16 = 2 << 3 | 0, field 2 as a varint.
            case 16: {
              hasType = true;
              type_ = input.readRawVarint32();
              break;
            }
            // 29 = 3 << 3 | 5, field 3 as a fixed 32-bit value.
            case 29: {
              hasScore = true;
              // The four bytes arrive little-endian and are reinterpreted as IEEE 754 float bits,
              // mirroring writeFloat.
              score_ = Float.intBitsToFloat(input.readRawLittleEndian32());
              break;
            }
            case 32: {
              hasDistance = true;
              distance_ = input.readRawVarint32();
              break;
            }
          }
        }
      }
}

    /**
     * Groups five float metrics (fields 1–5), repeated CollectionScore (6), one nested
     * ImportanceScore (7) and repeated AnnotationScore (8).
     */
    public static final class Score extends MessageMicro {
      /**
       * Nested message holding a string (field 1) and two floats (fields 2 and 3).
       */
      public static final class CollectionScore extends MessageMicro {
        private boolean hasCollectionMid;
        private String collectionMid_ = "";

        private boolean hasCollectionScoreForEntity;
        private float collectionScoreForEntity_ = 0F;

        private boolean hasEntityScoreWithinCollection;
        private float entityScoreWithinCollection_ = 0F;

        @Override
        public final void writeTo(CodedOutputStreamMicro output) throws IOException {
          if (hasCollectionMid) {
            output.writeString(1, collectionMid_);
          }
          if (hasCollectionScoreForEntity) {
            output.writeFloat(2, collectionScoreForEntity_);
          }
          if (hasEntityScoreWithinCollection) {
            output.writeFloat(3, entityScoreWithinCollection_);
          }
        }

        private int cachedSize = -1;
        @Override
        public final int getCachedSize() {
          if (cachedSize < 0) {
            getSerializedSize();
          }
          return cachedSize;
        }

        /**
         * Example: collectionMid "m1" plus both floats gives (1 + 1 + 2) + 5 + 5 = 14 bytes, since
         * each float field is one tag byte and four data bytes.
         */
        @Override
        public final int getSerializedSize() {
          int size = 0;
          if (hasCollectionMid) {
            size += CodedOutputStreamMicro.computeStringSize(1, collectionMid_);
          }
          if (hasCollectionScoreForEntity) {
            size += CodedOutputStreamMicro.computeTagSize(2) + 4;
          }
          if (hasEntityScoreWithinCollection) {
            size += CodedOutputStreamMicro.computeTagSize(3) + 4;
          }
          cachedSize = size;
          return size;
        }

        @Override
        public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
          for (;;) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                return this;
              default: {
                if (!input.skipField(tag)) {
                  return this;
                }
                break;
              }
              case 10: {
                hasCollectionMid = true;
                collectionMid_ = input.readString();
                break;
              }
              // 21 = 2 << 3 | 5 and 29 = 3 << 3 | 5, the two fixed 32-bit float fields.
              case 21: {
                hasCollectionScoreForEntity = true;
                collectionScoreForEntity_ = Float.intBitsToFloat(input.readRawLittleEndian32());
                break;
              }
              case 29: {
                hasEntityScoreWithinCollection = true;
                entityScoreWithinCollection_ = Float.intBitsToFloat(input.readRawLittleEndian32());
                break;
              }
            }
          }
        }
}

      /**
       * Nested message pairing an int32 (field 1) with a float (field 2).
       */
      public static final class AnnotationScore extends MessageMicro {
        private boolean hasRelation;
        private int relation_ = 0;

        private boolean hasScore;
        private float score_ = 0F;

        @Override
        public final void writeTo(CodedOutputStreamMicro output) throws IOException {
          if (hasRelation) {
            output.writeInt32(1, relation_);
          }
          if (hasScore) {
            output.writeFloat(2, score_);
          }
        }

        private int cachedSize = -1;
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
          if (hasRelation) {
            size += CodedOutputStreamMicro.computeInt32Size(1, relation_);
          }
          if (hasScore) {
            size += CodedOutputStreamMicro.computeTagSize(2) + 4;
          }
          cachedSize = size;
          return size;
        }

        @Override
        public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
          for (;;) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                return this;
              default: {
                if (!input.skipField(tag)) {
                  return this;
                }
                break;
              }
              // 8 = 1 << 3 | 0, field 1 as a varint.
              case 8: {
                hasRelation = true;
                relation_ = input.readRawVarint32();
                break;
              }
              case 21: {
                hasScore = true;
                score_ = Float.intBitsToFloat(input.readRawLittleEndian32());
                break;
              }
            }
          }
        }
}

      /**
       * Fields 1–5 are all floats, so each one that is set adds exactly 5 bytes.
       */
      private boolean hasGlobalPopularity;
      private float globalPopularity_ = 0F;

      private boolean hasFreebaseRanking;
      private float freebaseRanking_ = 0F;

      private boolean hasInterestingness;
      private float interestingness_ = 0F;

      private boolean hasPorn;
      private float porn_ = 0F;

      private boolean hasDocumentMentions;
      private float documentMentions_ = 0F;

      /**
       * Repeated fields start as the shared immutable empty list, so messages without elements
       * allocate nothing; adding to it would throw UnsupportedOperationException, hence the swap
       * in mergeFrom.
       */
      private List<CollectionScore> collectionScore_ = Collections.emptyList();

      private boolean hasOverrideImportanceScore;
      private ImportanceScore overrideImportanceScore_ = null;

      private List<AnnotationScore> annotationScore_ = Collections.emptyList();

      @Override
      public final void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasGlobalPopularity) {
          output.writeFloat(1, globalPopularity_);
        }
        if (hasFreebaseRanking) {
          output.writeFloat(2, freebaseRanking_);
        }
        if (hasInterestingness) {
          output.writeFloat(3, interestingness_);
        }
        if (hasPorn) {
          output.writeFloat(4, porn_);
        }
        if (hasDocumentMentions) {
          output.writeFloat(5, documentMentions_);
        }
        // Each element becomes its own length-prefixed field-6 entry, in list order, which is the
        // order mergeFrom read them.
        for (CollectionScore element : collectionScore_) {
          output.writeMessage(6, element);
        }
        if (hasOverrideImportanceScore) {
          output.writeMessage(7, overrideImportanceScore_);
        }
        for (AnnotationScore element : annotationScore_) {
          output.writeMessage(8, element);
        }
      }

      private int cachedSize = -1;
      @Override
      public final int getCachedSize() {
        if (cachedSize < 0) {
          getSerializedSize();
        }
        return cachedSize;
      }

      /**
       * Example: globalPopularity set plus one CollectionScore of 14 bytes gives 5 + (1 tag + 1
       * length + 14) = 21.
       */
      @Override
      public final int getSerializedSize() {
        int size = 0;
        if (hasGlobalPopularity) {
          size += CodedOutputStreamMicro.computeTagSize(1) + 4;
        }
        if (hasFreebaseRanking) {
          size += CodedOutputStreamMicro.computeTagSize(2) + 4;
        }
        if (hasInterestingness) {
          size += CodedOutputStreamMicro.computeTagSize(3) + 4;
        }
        if (hasPorn) {
          size += CodedOutputStreamMicro.computeTagSize(4) + 4;
        }
        if (hasDocumentMentions) {
          size += CodedOutputStreamMicro.computeTagSize(5) + 4;
        }
        // computeMessageSize covers the tag, the length varint and the element's own serialized
        // size, and computing it also refreshes the element's cachedSize, which writeMessage later
        // uses as its length prefix.
        for (CollectionScore element : collectionScore_) {
          size += CodedOutputStreamMicro.computeMessageSize(6, element);
        }
        if (hasOverrideImportanceScore) {
          size += CodedOutputStreamMicro.computeMessageSize(7, overrideImportanceScore_);
        }
        for (AnnotationScore element : annotationScore_) {
          size += CodedOutputStreamMicro.computeMessageSize(8, element);
        }
        cachedSize = size;
        return size;
      }

      @Override
      public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
        for (;;) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!input.skipField(tag)) {
                return this;
              }
              break;
            }
            // 13 = 1 << 3 | 5; fields 2–5 follow in steps of 8 (21, 29, 37, 45), all fixed 32-bit.
            case 13: {
              hasGlobalPopularity = true;
              globalPopularity_ = Float.intBitsToFloat(input.readRawLittleEndian32());
              break;
            }
            case 21: {
              hasFreebaseRanking = true;
              freebaseRanking_ = Float.intBitsToFloat(input.readRawLittleEndian32());
              break;
            }
            case 29: {
              hasInterestingness = true;
              interestingness_ = Float.intBitsToFloat(input.readRawLittleEndian32());
              break;
            }
            case 37: {
              hasPorn = true;
              porn_ = Float.intBitsToFloat(input.readRawLittleEndian32());
              break;
            }
            case 45: {
              hasDocumentMentions = true;
              documentMentions_ = Float.intBitsToFloat(input.readRawLittleEndian32());
              break;
            }
            // 50 = 6 << 3 | 2; readMessage confines the nested parse to the length prefix, so the
            // element stops at its own end.
            case 50: {
              CollectionScore value = new CollectionScore();
              input.readMessage(value);
              // The shared empty list is replaced before the first add.
              if (collectionScore_.isEmpty()) {
                collectionScore_ = new ArrayList<>();
              }
              collectionScore_.add(value);
              break;
            }
            // 58 = 7 << 3 | 2; a second occurrence builds a fresh instance and replaces the first
            // instead of merging into it.
            case 58: {
              ImportanceScore value = new ImportanceScore();
              input.readMessage(value);
              hasOverrideImportanceScore = true;
              overrideImportanceScore_ = value;
              break;
            }
            // 66 = 8 << 3 | 2, the repeated annotation entries.
            case 66: {
              AnnotationScore value = new AnnotationScore();
              input.readMessage(value);
              if (annotationScore_.isEmpty()) {
                annotationScore_ = new ArrayList<>();
              }
              annotationScore_.add(value);
              break;
            }
          }
        }
      }
}

    /**
     * mid_ can be assigned directly from outside, but writeTo and getSerializedSize still skip it
     * unless hasMid is true.
     */
    private boolean hasMid;
    public String mid_ = "";

    private boolean hasMetadata;
    private Metadata metadata_ = null;

    private boolean hasScore;
    private Score score_ = null;

    /**
     * Field 4; fields 5 and 7 below follow the same empty-list-then-ArrayList pattern.
     */
    private List<Link> link_ = Collections.emptyList();

    private List<Annotation> annotation_ = Collections.emptyList();

    private boolean hasReplacedBy;
    private String replacedBy_ = "";

    private List<Stats> stats_ = Collections.emptyList();

    /**
     * Field 8 is an int64; its size is one tag byte plus a varint of up to 10 bytes, the maximum
     * being reached by negative values.
     */
    private boolean hasSequenceNumber;
    private long sequenceNumber_ = 0L;

    /**
     * Fields are emitted 1 through 8, so stats entries (7) always come after replacedBy (6)
     * regardless of parse order.
     */
    @Override
    public final void writeTo(CodedOutputStreamMicro output) throws IOException {
      if (hasMid) {
        output.writeString(1, mid_);
      }
      if (hasMetadata) {
        output.writeMessage(2, metadata_);
      }
      if (hasScore) {
        output.writeMessage(3, score_);
      }
      for (Link element : link_) {
        output.writeMessage(4, element);
      }
      for (Annotation element : annotation_) {
        output.writeMessage(5, element);
      }
      if (hasReplacedBy) {
        output.writeString(6, replacedBy_);
      }
      for (Stats element : stats_) {
        output.writeMessage(7, element);
      }
      if (hasSequenceNumber) {
        output.writeInt64(8, sequenceNumber_);
      }
    }

    private int cachedSize = -1;
    @Override
    public final int getCachedSize() {
      if (cachedSize < 0) {
        getSerializedSize();
      }
      return cachedSize;
    }

    /**
     * Sizing recurses: computeMessageSize on metadata_, score_ and every list element recomputes
     * their sizes, so nested caches are current before writeTo needs their length prefixes.
     */
    @Override
    public final int getSerializedSize() {
      int size = 0;
      if (hasMid) {
        size += CodedOutputStreamMicro.computeStringSize(1, mid_);
      }
      if (hasMetadata) {
        size += CodedOutputStreamMicro.computeMessageSize(2, metadata_);
      }
      if (hasScore) {
        size += CodedOutputStreamMicro.computeMessageSize(3, score_);
      }
      for (Link element : link_) {
        size += CodedOutputStreamMicro.computeMessageSize(4, element);
      }
      for (Annotation element : annotation_) {
        size += CodedOutputStreamMicro.computeMessageSize(5, element);
      }
      if (hasReplacedBy) {
        size += CodedOutputStreamMicro.computeStringSize(6, replacedBy_);
      }
      for (Stats element : stats_) {
        size += CodedOutputStreamMicro.computeMessageSize(7, element);
      }
      if (hasSequenceNumber) {
        size += CodedOutputStreamMicro.computeInt64Size(8, sequenceNumber_);
      }
      cachedSize = size;
      return size;
    }

    /**
     * Merges into the existing state: scalars and single messages are overwritten, while repeated
     * fields are appended, so parsing the same bytes twice into one instance doubles every list.
     */
    @Override
    public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
      for (;;) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          }
          case 10: {
            hasMid = true;
            mid_ = input.readString();
            break;
          }
          // 18 = 2 << 3 | 2; like field 3 (26), each occurrence replaces the stored message with a
          // newly parsed one.
          case 18: {
            Metadata value = new Metadata();
            input.readMessage(value);
            hasMetadata = true;
            metadata_ = value;
            break;
          }
          case 26: {
            Score value = new Score();
            input.readMessage(value);
            hasScore = true;
            score_ = value;
            break;
          }
          case 34: {
            Link value = new Link();
            input.readMessage(value);
            if (link_.isEmpty()) {
              link_ = new ArrayList<>();
            }
            link_.add(value);
            break;
          }
          case 42: {
            Annotation value = new Annotation();
            input.readMessage(value);
            if (annotation_.isEmpty()) {
              annotation_ = new ArrayList<>();
            }
            annotation_.add(value);
            break;
          }
          case 50: {
            hasReplacedBy = true;
            replacedBy_ = input.readString();
            break;
          }
          case 58: {
            Stats value = new Stats();
            input.readMessage(value);
            if (stats_.isEmpty()) {
              stats_ = new ArrayList<>();
            }
            stats_.add(value);
            break;
          }
          // 64 = 8 << 3 | 0; readInt64 takes the full 64-bit varint, whereas the int32 fields use
          // readRawVarint32.
          case 64: {
            hasSequenceNumber = true;
            sequenceNumber_ = input.readInt64();
            break;
          }
        }
      }
    }
}

  /**
   * A date, given as text and as an optional range of fuzzy dates.
   */
  public static final class Date extends MessageMicro {

    /**
     * optional string dateStr = 1;
     */
    public boolean hasDateStr;
    /**
     * Defaults to the empty string; hasDateStr, not the value, decides whether field 1 is written,
     * so setting it to "" with the flag set still emits the field.
     */
    public String dateStr_ = "";

    /**
     * optional TextValue displayText = 4;
     */
    public boolean hasDisplayText;
    /**
     * Stays null until tag 34 is parsed; writeTo and getSerializedSize read it only when
     * hasDisplayText is true, so the flag and the reference must be set together.
     */
    public TextValue displayText_ = null;

    /**
     * optional FuzzyDate start = 2;
     */
    private boolean hasStart;
    private FuzzyDate start_ = null;

    /**
     * optional FuzzyDate end = 3;
     */
    private boolean hasEnd;
    private FuzzyDate end_ = null;

    /**
     * -1 means no size has been computed yet; any non-negative value is the total from the most
     * recent getSerializedSize call.
     */
    private int cachedSize = -1;


    public final MessageMicro mergeFrom(final CodedInputStreamMicro input)
        throws IOException {
      while (true) {
        // Each tag is the field number shifted left three bits, ORed with the wire type, so 10,
        // 18, 26 and 34 are fields 1 to 4 with length-delimited payloads.
        final int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Unknown fields are skipped and dropped, so they do not survive a parse-then-write
            // round trip; a false result from skipField ends parsing early.
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          }
          case 10: {
            final String value = input.readString();
            hasDateStr = true;
            dateStr_ = value;
            break;
          }
          case 18: {
            // A new FuzzyDate is built each time, so a second field-2 record replaces the first
            // instead of merging into it.
            final FuzzyDate value = new FuzzyDate();
            input.readMessage(value);
            hasStart = true;
            start_ = value;
            break;
          }
          case 26: {
            final FuzzyDate value = new FuzzyDate();
            input.readMessage(value);
            hasEnd = true;
            end_ = value;
            break;
          }
          case 34: {
            final TextValue value = new TextValue();
            input.readMessage(value);
            hasDisplayText = true;
            displayText_ = value;
            break;
          }
        }
      }
    }

    public final void writeTo(final CodedOutputStreamMicro output)
        throws IOException {
      if (hasDateStr) {
        output.writeString(1, dateStr_);
      }
      if (hasStart) {
        output.writeMessage(2, start_);
      }
      if (hasEnd) {
        output.writeMessage(3, end_);
      }
      if (hasDisplayText) {
        output.writeMessage(4, displayText_);
      }
    }

    /**
     * If a field changes after sizing, nothing resets cachedSize, so the stored value can be stale
     * until getSerializedSize runs again.
     */
    public final int getCachedSize() {
      if (cachedSize < 0) {
        // Force the serialized size to be computed.
        getSerializedSize();
      }
      return cachedSize;
    }

    /**
     * Each present field adds its tag size plus its payload size, and nested messages add their
     * own size plus a length prefix.
     */
    public final int getSerializedSize() {
      int size = 0;
      if (hasDateStr) {
        size += CodedOutputStreamMicro.computeStringSize(1, dateStr_);
      }
      if (hasStart) {
        size += CodedOutputStreamMicro.computeMessageSize(2, start_);
      }
      if (hasEnd) {
        size += CodedOutputStreamMicro.computeMessageSize(3, end_);
      }
      if (hasDisplayText) {
        size += CodedOutputStreamMicro.computeMessageSize(4, displayText_);
      }
      cachedSize = size;
      return size;
    }

    /**
     * Description of a date range
     */
    public static final class FuzzyDate extends MessageMicro {

      /**
       * optional sint64 startMillis = 1;
       */
      private boolean hasStartMillis;
      /**
       * The sint64 type uses zigzag encoding, so -1 maps to 1 and 1 maps to 2; a small negative
       * time then takes one varint byte instead of ten.
       */
      private long startMillis_ = 0L;

      /**
       * optional sint64 endMillis = 2;
       */
      private boolean hasEndMillis;
      private long endMillis_ = 0L;

      /**
       * optional int32 granularity = 3;
       */
      private boolean hasGranularity;
      private int granularity_ = 0;

      private int cachedSize = -1;


      public final MessageMicro mergeFrom(final CodedInputStreamMicro input)
          throws IOException {
        while (true) {
          final int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!input.skipField(tag)) {
                return this;
              }
              break;
            }
            // Tags 8, 16 and 24 are fields 1, 2 and 3 with wire type 0 (varint).
            case 8: {
              final long value = input.readSInt64();
              hasStartMillis = true;
              startMillis_ = value;
              break;
            }
            case 16: {
              final long value = input.readSInt64();
              hasEndMillis = true;
              endMillis_ = value;
              break;
            }
            case 24: {
              // Read as a raw 32-bit varint and written back with writeInt32, so a non-negative
              // value round-trips unchanged.
              final int value = input.readRawVarint32();
              hasGranularity = true;
              granularity_ = value;
              break;
            }
          }
        }
      }

      public final void writeTo(final CodedOutputStreamMicro output)
          throws IOException {
        if (hasStartMillis) {
          output.writeSInt64(1, startMillis_);
        }
        if (hasEndMillis) {
          output.writeSInt64(2, endMillis_);
        }
        if (hasGranularity) {
          output.writeInt32(3, granularity_);
        }
      }

      /**
       * Same rule as Date: this returns the last computed size and computes it only when none
       * exists yet.
       */
      public final int getCachedSize() {
        if (cachedSize < 0) {
          // Force the serialized size to be computed.
          getSerializedSize();
        }
        return cachedSize;
      }

      public final int getSerializedSize() {
        int size = 0;
        if (hasStartMillis) {
          size += CodedOutputStreamMicro.computeSInt64Size(1, startMillis_);
        }
        if (hasEndMillis) {
          size += CodedOutputStreamMicro.computeSInt64Size(2, endMillis_);
        }
        if (hasGranularity) {
          size += CodedOutputStreamMicro.computeInt32Size(3, granularity_);
        }
        cachedSize = size;
        return size;
      }
}
}

  /**
   * List with the color scores
   */
  public static final class ColorLabels extends MessageMicro {

    /**
     * repeated ColorScore colorScore = 1;
     */
    private List<ColorScore> colorScore_ = Collections.emptyList();

    /**
     * -1 marks the size as not yet computed, exactly as in Date.
     */
    private int cachedSize = -1;


    public final MessageMicro mergeFrom(final CodedInputStreamMicro input)
        throws IOException {
      while (true) {
        final int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          }
          case 10: {
            final ColorScore value = new ColorScore();
            input.readMessage(value);
            // The field starts as the shared empty list from Collections.emptyList, and the first
            // parsed element swaps in an ArrayList. This check works because elements are only
            // ever added here.
            if (colorScore_.isEmpty()) {
              colorScore_ = new ArrayList<ColorScore>();
            }
            colorScore_.add(value);
            break;
          }
        }
      }
    }

    public final void writeTo(final CodedOutputStreamMicro output)
        throws IOException {
      // Each element is written as its own field-1 record; an empty list writes nothing and sizes
      // to 0.
      for (final ColorScore element : colorScore_) {
        output.writeMessage(1, element);
      }
    }

    public final int getCachedSize() {
      if (cachedSize < 0) {
        // Force the serialized size to be computed.
        getSerializedSize();
      }
      return cachedSize;
    }

    public final int getSerializedSize() {
      int size = 0;
      for (final ColorScore element : colorScore_) {
        size += CodedOutputStreamMicro.computeMessageSize(1, element);
      }
      cachedSize = size;
      return size;
    }
}

  /**
   * A color and its score
   */
  public static final class ColorScore extends MessageMicro {

    /**
     * optional int32 color = 1;
     */
    private boolean hasColor;
    /**
     * Defaults to 0; hasColor marks whether field 1 was present.
     */
    private int color_ = 0;

    /**
     * optional float score = 2;
     */
    private boolean hasScore;
    private float score_ = 0F;

    private int cachedSize = -1;


    public final MessageMicro mergeFrom(final CodedInputStreamMicro input)
        throws IOException {
      while (true) {
        final int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          }
          // Tag 8 is field 1 as a varint.
          case 8: {
            final int value = input.readRawVarint32();
            hasColor = true;
            color_ = value;
            break;
          }
          // Tag 21 is field 2 with wire type 5, a fixed 32-bit value. The four little-endian bytes
          // are reinterpreted bit for bit as a float.
          case 21: {
            final float value = Float.intBitsToFloat(input.readRawLittleEndian32());
            hasScore = true;
            score_ = value;
            break;
          }
        }
      }
    }

    public final void writeTo(final CodedOutputStreamMicro output)
        throws IOException {
      if (hasColor) {
        output.writeInt32(1, color_);
      }
      if (hasScore) {
        output.writeFloat(2, score_);
      }
    }

    public final int getCachedSize() {
      if (cachedSize < 0) {
        // Force the serialized size to be computed.
        getSerializedSize();
      }
      return cachedSize;
    }

    public final int getSerializedSize() {
      int size = 0;
      // The size is the tag plus the varint: color 300 takes a one-byte tag and two varint bytes,
      // 3 in all.
      if (hasColor) {
        size += CodedOutputStreamMicro.computeInt32Size(1, color_);
      }
      // computeTagSize(2) is one byte, so a present score always adds exactly 5 bytes.
      if (hasScore) {
        // A float is written as a fixed four bytes after its tag.
        size += CodedOutputStreamMicro.computeTagSize(2) + 4;
      }
      cachedSize = size;
      return size;
    }
}

  // The cultural entity data for an asset.
  public static final class Asset extends MessageMicro {
    /**
     * Each has flag records that its paired value was parsed or set. writeTo and getSerializedSize
     * skip the value whenever the flag is false, even if the value differs from its default.
     */
    private boolean hasType;
    /**
     * This field is public, but assigning it without also setting hasType leaves it out of both
     * serialized output and the computed size.
     */
    public int type_ = 0;
    private boolean hasImageHeight;
    private int imageHeight_ = 0;
    private boolean hasObjectType;
    private int objectType_ = 0;
    private boolean hasTombstone;
    private boolean tombstone_ = false;
    private boolean hasAssetsNeedProcessing;
    private int assetsNeedProcessing_ = 0;
    private boolean hasId;
    /**
     * As with type_, a direct assignment here is ignored on output unless hasId is also true.
     */
    public String id_ = "";
    private boolean hasPartnerAssetId;
    private String partnerAssetId_ = "";
    private boolean hasSequenceNumber;
    private long sequenceNumber_ = 0L;
    private boolean hasMetadata;
    public Metadata metadata_ = null;
    /**
     * Repeated fields begin as Collections.emptyList(), which is immutable. mergeFrom replaces it
     * with an ArrayList before the first add, so any other code that appends must make the same
     * swap first.
     */
    private List<Annotation> annotation_ = Collections.emptyList();
    private boolean hasImageType;
    private int imageType_ = 0;
    private boolean hasThumbnailUrl;
    private String thumbnailUrl_ = "";
    private boolean hasImageUrl;
    public String imageUrl_ = "";
    private boolean hasImageWidth;
    private int imageWidth_ = 0;
    private boolean hasImageQualityScore;
    private float imageQualityScore_ = 0.0F;
    private boolean hasObsoleteImageHash;
    /**
     * Starts as ByteStringMicro.EMPTY rather than null, so reading it before any parse yields an
     * empty value instead of null.
     */
    private ByteStringMicro obsoleteImageHash_ = ByteStringMicro.EMPTY;
    private boolean hasImageContentFeatures;
    /**
     * Message-typed fields stay null until parsed. writeTo and the size code touch them only when
     * the matching flag is set, so a flag must never be true while its field is null.
     */
    private image_content.FlowProtoProd imageContentFeatures_ = null;
    private boolean hasColorLabels;
    private ColorLabels colorLabels_ = null;
    private List<MicroscopeZoom> microscopeZoom_ = Collections.emptyList();
    private boolean hasIsSecured;
    public boolean isSecured_ = false;
    private boolean hasVideoId;
    public String videoId_ = "";
    private boolean hasAspectRatio;
    private int aspectRatio_ = 0;
    private boolean hasText;
    private TextValue text_ = null;
    private boolean hasStreetViewData;
    public StreetViewData streetViewData_ = null;
    private boolean hasAudioUrl;
    private String audioUrl_ = "";
    /**
     * Both the flag and the value are public, so callers can mark field 24 present directly. It is
     * carried as a fixed 64-bit double.
     */
    public boolean hasAudioLength;
    public double audioLength_ = 0.0D;
    private boolean hasAudioUrlPrefix;
    private String audioUrlPrefix_ = "";
    private List<Integer> audioFormat_ = Collections.emptyList();
    private boolean hasKsid;
    private String ksid_ = "";
    private List<String> childId_ = Collections.emptyList();
    private boolean hasNumRecursiveChildren;
    private int numRecursiveChildren_ = 0;
    private boolean hasParentId;
    private String parentId_ = "";
    private boolean hasRootId;
    private String rootId_ = "";
    private boolean hasUploadFilename;
    private String uploadFilename_ = "";
    private boolean hasReadyState;
    private int readyState_ = 0;
    private List<IngestionStatus> status_ = Collections.emptyList();
    private boolean hasAssetsError;
    private int assetsError_ = 0;
    private boolean hasVisibility;
    private int visibility_ = 0;
    private boolean hasPostIngestionAction;
    private int postIngestionAction_ = 0;
    private boolean hasEmbedAccessRules;
    private AccessRuleStack embedAccessRules_ = null;
    /**
     * The flag and the message are both public. The field is emitted only when the flag is true
     * and the message is non-null.
     */
    public boolean hasMobileAssetExtension;
    public mobile.MobileAssetExtension mobileAssetExtension_ = null;
    private boolean hasScore;
    private Score score_ = null;
    private boolean hasAssetExtension;
    private frontend.common.AssetExtension assetExtension_ = null;
    /**
     * A value of -1 means the size has never been computed. Only getSerializedSize overwrites it,
     * and nothing shown resets it when a field changes.
     */
    private int cachedSize = -1;

    /**
     * Reads tags until the input ends and dispatches on the full tag, which is the field number
     * shifted left three bits plus the wire type. For example, 10 is field 1 with wire type 2
     * (length-delimited), and 32 is field 4 with wire type 0 (varint). Singular fields keep the
     * last value seen, and repeated fields append in stream order.
     */
    @Override
    public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // A tag of 0 means the input is exhausted, so the merge ends normally and returns this
          // message.
          case 0: return this;
          case 10: {
            String value = input.readString();
            this.hasId = true;
            this.id_ = value;
            break;
          }
          case 18: {
            // A fresh Metadata is allocated for each occurrence, so a second field-2 entry
            // replaces the first rather than merging into it. The same holds for every
            // message-typed singular field below.
            Metadata value = new Metadata();
            input.readMessage(value);
            this.hasMetadata = true;
            this.metadata_ = value;
            break;
          }
          case 32: {
            // The raw varint is stored as an int with no zigzag decoding, which mirrors the
            // writeInt32 call for field 4 in writeTo.
            int value = input.readRawVarint32();
            this.hasType = true;
            this.type_ = value;
            break;
          }
          case 42: {
            String value = input.readString();
            this.hasThumbnailUrl = true;
            this.thumbnailUrl_ = value;
            break;
          }
          case 50: {
            String value = input.readString();
            this.hasImageUrl = true;
            this.imageUrl_ = value;
            break;
          }
          case 56: {
            int value = input.readRawVarint32();
            this.hasImageWidth = true;
            this.imageWidth_ = value;
            break;
          }
          case 64: {
            int value = input.readRawVarint32();
            this.hasImageHeight = true;
            this.imageHeight_ = value;
            break;
          }
          case 77: {
            // Tag 77 is field 9 with wire type 5. Its four little-endian bytes are reinterpreted
            // as an IEEE float bit pattern, not converted numerically.
            float value = Float.intBitsToFloat(input.readRawLittleEndian32());
            this.hasImageQualityScore = true;
            this.imageQualityScore_ = value;
            break;
          }
          case 82: {
            String value = input.readString();
            this.hasVideoId = true;
            this.videoId_ = value;
            break;
          }
          case 88: {
            int value = input.readRawVarint32();
            this.hasAspectRatio = true;
            this.aspectRatio_ = value;
            break;
          }
          case 98: {
            TextValue value = new TextValue();
            input.readMessage(value);
            this.hasText = true;
            this.text_ = value;
            break;
          }
          case 104: {
            int value = input.readRawVarint32();
            this.hasImageType = true;
            this.imageType_ = value;
            break;
          }
          case 114: {
            StreetViewData value = new StreetViewData();
            input.readMessage(value);
            this.hasStreetViewData = true;
            this.streetViewData_ = value;
            break;
          }
          case 122: {
            String value = input.readString();
            this.hasAudioUrl = true;
            this.audioUrl_ = value;
            break;
          }
          case 130: {
            String value = input.readString();
            if (value == null) {
              throw new NullPointerException();
            }
            // Swaps out the immutable empty list before the first add. Once the list holds an
            // element, isEmpty is false and the same ArrayList is reused for later ids.
            if (this.childId_.isEmpty()) {
              this.childId_ = new ArrayList<>();
            }
            this.childId_.add(value);
            break;
          }
          case 136: {
            int value = input.readInt32();
            this.hasReadyState = true;
            this.readyState_ = value;
            break;
          }
          case 146: {
            String value = input.readString();
            this.hasPartnerAssetId = true;
            this.partnerAssetId_ = value;
            break;
          }
          case 152: {
            // Field 19 is read as a signed 64-bit varint, and writeInt64 and computeInt64Size
            // mirror this on output.
            long value = input.readInt64();
            this.hasSequenceNumber = true;
            this.sequenceNumber_ = value;
            break;
          }
          case 162: {
            Annotation value = new Annotation();
            input.readMessage(value);
            if (this.annotation_.isEmpty()) {
              this.annotation_ = new ArrayList<>();
            }
            this.annotation_.add(value);
            break;
          }
          case 168: {
            int value = input.readInt32();
            this.hasObjectType = true;
            this.objectType_ = value;
            break;
          }
          case 178: {
            MicroscopeZoom value = new MicroscopeZoom();
            input.readMessage(value);
            if (this.microscopeZoom_.isEmpty()) {
              this.microscopeZoom_ = new ArrayList<>();
            }
            this.microscopeZoom_.add(value);
            break;
          }
          case 184: {
            boolean value = input.readBool();
            this.hasIsSecured = true;
            this.isSecured_ = value;
            break;
          }
          case 193: {
            // Tag 193 is field 24 with wire type 1: eight little-endian bytes reinterpreted as a
            // double.
            double value = Double.longBitsToDouble(input.readRawLittleEndian64());
            this.hasAudioLength = true;
            this.audioLength_ = value;
            break;
          }
          case 202: {
            String value = input.readString();
            this.hasAudioUrlPrefix = true;
            this.audioUrlPrefix_ = value;
            break;
          }
          case 208: {
            // Each tag-208 entry appends one unpacked value. A packed encoding of field 26 would
            // arrive as tag 210, which has no case here, so the default branch skips it.
            int value = input.readInt32();
            if (this.audioFormat_.isEmpty()) {
              this.audioFormat_ = new ArrayList<>();
            }
            this.audioFormat_.add(Integer.valueOf(value));
            break;
          }
          case 218: {
            ByteStringMicro bytes = input.readBytes();
            this.hasObsoleteImageHash = true;
            this.obsoleteImageHash_ = bytes;
            break;
          }
          case 224: {
            int value = input.readInt32();
            this.hasPostIngestionAction = true;
            this.postIngestionAction_ = value;
            break;
          }
          case 234: {
            image_content.FlowProtoProd value = new image_content.FlowProtoProd();
            input.readMessage(value);
            this.hasImageContentFeatures = true;
            this.imageContentFeatures_ = value;
            break;
          }
          case 720: {
            // Field numbers jump to 90 here. Tag 720 is 90 times 8, with varint wire type 0.
            int value = input.readInt32();
            this.hasNumRecursiveChildren = true;
            this.numRecursiveChildren_ = value;
            break;
          }
          case 730: {
            String value = input.readString();
            this.hasParentId = true;
            this.parentId_ = value;
            break;
          }
          case 738: {
            String value = input.readString();
            this.hasRootId = true;
            this.rootId_ = value;
            break;
          }
          case 808: {
            boolean value = input.readBool();
            this.hasTombstone = true;
            this.tombstone_ = value;
            break;
          }
          case 818: {
            String value = input.readString();
            this.hasUploadFilename = true;
            this.uploadFilename_ = value;
            break;
          }
          case 834: {
            IngestionStatus value = new IngestionStatus();
            input.readMessage(value);
            if (this.status_.isEmpty()) {
              this.status_ = new ArrayList<>();
            }
            this.status_.add(value);
            break;
          }
          case 848: {
            int value = input.readInt32();
            this.hasAssetsError = true;
            this.assetsError_ = value;
            break;
          }
          case 856: {
            int value = input.readInt32();
            this.hasVisibility = true;
            this.visibility_ = value;
            break;
          }
          case 864: {
            int value = input.readInt32();
            this.hasAssetsNeedProcessing = true;
            this.assetsNeedProcessing_ = value;
            break;
          }
          case 874: {
            AccessRuleStack value = new AccessRuleStack();
            input.readMessage(value);
            this.hasEmbedAccessRules = true;
            this.embedAccessRules_ = value;
            break;
          }
          case 882: {
            String value = input.readString();
            this.hasKsid = true;
            this.ksid_ = value;
            break;
          }
          case 890: {
            ColorLabels value = new ColorLabels();
            input.readMessage(value);
            this.hasColorLabels = true;
            this.colorLabels_ = value;
            break;
          }
          case 898: {
            Score value = new Score();
            input.readMessage(value);
            this.hasScore = true;
            this.score_ = value;
            break;
          }
          // Tag 263519002 is field 32939875 shifted left three bits (263519000) plus wire type 2.
          // This matches the field number writeTo uses for assetExtension_.
          case 263519002: {
            frontend.common.AssetExtension value = new frontend.common.AssetExtension();
            input.readMessage(value);
            this.hasAssetExtension = true;
            this.assetExtension_ = value;
            break;
          }
          // Likewise, 562590770 equals 70323846 times 8 plus 2: a length-delimited message in
          // field 70323846.
          case 562590770: {
            mobile.MobileAssetExtension value = new mobile.MobileAssetExtension();
            input.readMessage(value);
            this.hasMobileAssetExtension = true;
            this.mobileAssetExtension_ = value;
            break;
          }
          default: {
            // Unrecognised tags are skipped and not stored, so they never reappear when this
            // message is written again. skipField returns false on an end-group tag, which ends
            // this message's parse.
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Emits only fields whose flag is set, in ascending field-number order, followed by every
     * element of each repeated list at its position. Nested messages are written with a length
     * prefix taken from their cached size, so getSerializedSize must have run on this object after
     * its last change.
     */
    @Override
    public final void writeTo(CodedOutputStreamMicro output) throws IOException {
      if (this.hasId) {
        output.writeString(1, this.id_);
      }
      if (this.hasMetadata) {
        output.writeMessage(2, this.metadata_);
      }
      if (this.hasType) {
        output.writeInt32(4, this.type_);
      }
      if (this.hasThumbnailUrl) {
        output.writeString(5, this.thumbnailUrl_);
      }
      if (this.hasImageUrl) {
        output.writeString(6, this.imageUrl_);
      }
      if (this.hasImageWidth) {
        output.writeInt32(7, this.imageWidth_);
      }
      if (this.hasImageHeight) {
        output.writeInt32(8, this.imageHeight_);
      }
      if (this.hasImageQualityScore) {
        output.writeFloat(9, this.imageQualityScore_);
      }
      if (this.hasVideoId) {
        output.writeString(10, this.videoId_);
      }
      if (this.hasAspectRatio) {
        output.writeInt32(11, this.aspectRatio_);
      }
      if (this.hasText) {
        output.writeMessage(12, this.text_);
      }
      if (this.hasImageType) {
        output.writeInt32(13, this.imageType_);
      }
      if (this.hasStreetViewData) {
        output.writeMessage(14, this.streetViewData_);
      }
      if (this.hasAudioUrl) {
        output.writeString(15, this.audioUrl_);
      }
      // Each child id is written as its own field-16 entry. An empty list writes nothing.
      for (String element : this.childId_) {
        output.writeString(16, element);
      }
      if (this.hasReadyState) {
        output.writeInt32(17, this.readyState_);
      }
      if (this.hasPartnerAssetId) {
        output.writeString(18, this.partnerAssetId_);
      }
      if (this.hasSequenceNumber) {
        output.writeInt64(19, this.sequenceNumber_);
      }
      for (Annotation element : this.annotation_) {
        output.writeMessage(20, element);
      }
      if (this.hasObjectType) {
        output.writeInt32(21, this.objectType_);
      }
      for (MicroscopeZoom element : this.microscopeZoom_) {
        output.writeMessage(22, element);
      }
      if (this.hasIsSecured) {
        output.writeBool(23, this.isSecured_);
      }
      if (this.hasAudioLength) {
        output.writeDouble(24, this.audioLength_);
      }
      if (this.hasAudioUrlPrefix) {
        output.writeString(25, this.audioUrlPrefix_);
      }
      // Audio formats are written unpacked, one field-26 varint per element, which matches what
      // mergeFrom reads for tag 208.
      for (Integer element : this.audioFormat_) {
        output.writeInt32(26, element);
      }
      if (this.hasObsoleteImageHash) {
        output.writeBytes(27, this.obsoleteImageHash_);
      }
      if (this.hasPostIngestionAction) {
        output.writeInt32(28, this.postIngestionAction_);
      }
      if (this.hasImageContentFeatures) {
        output.writeMessage(29, this.imageContentFeatures_);
      }
      if (this.hasNumRecursiveChildren) {
        output.writeInt32(90, this.numRecursiveChildren_);
      }
      if (this.hasParentId) {
        output.writeString(91, this.parentId_);
      }
      if (this.hasRootId) {
        output.writeString(92, this.rootId_);
      }
      if (this.hasTombstone) {
        output.writeBool(101, this.tombstone_);
      }
      if (this.hasUploadFilename) {
        output.writeString(102, this.uploadFilename_);
      }
      for (IngestionStatus element : this.status_) {
        output.writeMessage(104, element);
      }
      if (this.hasAssetsError) {
        output.writeInt32(106, this.assetsError_);
      }
      if (this.hasVisibility) {
        output.writeInt32(107, this.visibility_);
      }
      if (this.hasAssetsNeedProcessing) {
        output.writeInt32(108, this.assetsNeedProcessing_);
      }
      if (this.hasEmbedAccessRules) {
        output.writeMessage(109, this.embedAccessRules_);
      }
      if (this.hasKsid) {
        output.writeString(110, this.ksid_);
      }
      if (this.hasColorLabels) {
        output.writeMessage(111, this.colorLabels_);
      }
      if (this.hasScore) {
        output.writeMessage(112, this.score_);
      }
      // The two extension fields come last because their field numbers are far above all the
      // others.
      if (this.hasAssetExtension) {
        output.writeMessage(32939875, this.assetExtension_);
      }
      if (this.hasMobileAssetExtension) {
        output.writeMessage(70323846, this.mobileAssetExtension_);
      }
    }

    /**
     * Returns the size from the last getSerializedSize call, computing it once if that has never
     * happened. After a field changes, this value can be stale until getSerializedSize is called
     * again.
     */
    @Override
    public final int getCachedSize() {
      if (this.cachedSize < 0) {
        // getSerializedSize sets cachedSize
        getSerializedSize();
      }
      return this.cachedSize;
    }

    /**
     * Sums each present field's tag and payload size, using the same field numbers and types as
     * writeTo, so the two methods must be edited together. Computing a nested message's size also
     * refreshes that message's own cached size, which writeTo later uses as its length prefix.
     */
    @Override
    public final int getSerializedSize() {
      int size = 0;
      if (this.hasId) {
        size += CodedOutputStreamMicro.computeStringSize(1, this.id_);
      }
      if (this.hasMetadata) {
        size += CodedOutputStreamMicro.computeMessageSize(2, this.metadata_);
      }
      if (this.hasType) {
        size += CodedOutputStreamMicro.computeInt32Size(4, this.type_);
      }
      if (this.hasThumbnailUrl) {
        size += CodedOutputStreamMicro.computeStringSize(5, this.thumbnailUrl_);
      }
      if (this.hasImageUrl) {
        size += CodedOutputStreamMicro.computeStringSize(6, this.imageUrl_);
      }
      if (this.hasImageWidth) {
        size += CodedOutputStreamMicro.computeInt32Size(7, this.imageWidth_);
      }
      if (this.hasImageHeight) {
        size += CodedOutputStreamMicro.computeInt32Size(8, this.imageHeight_);
      }
      if (this.hasImageQualityScore) {
        // The float field always costs 5 bytes: tag 77 fits in one varint byte and the payload is
        // fixed at 4 bytes.
        size += CodedOutputStreamMicro.computeFloatSize(9, this.imageQualityScore_);
      }
      if (this.hasVideoId) {
        size += CodedOutputStreamMicro.computeStringSize(10, this.videoId_);
      }
      if (this.hasAspectRatio) {
        size += CodedOutputStreamMicro.computeInt32Size(11, this.aspectRatio_);
      }
      if (this.hasText) {
        size += CodedOutputStreamMicro.computeMessageSize(12, this.text_);
      }
      if (this.hasImageType) {
        size += CodedOutputStreamMicro.computeInt32Size(13, this.imageType_);
      }
      if (this.hasStreetViewData) {
        size += CodedOutputStreamMicro.computeMessageSize(14, this.streetViewData_);
      }
      if (this.hasAudioUrl) {
        size += CodedOutputStreamMicro.computeStringSize(15, this.audioUrl_);
      }
      {
        // Repeated strings are sized without tags, then the tags are added in bulk. Field 16 with
        // wire type 2 is tag 130, which needs two varint bytes, hence 2 per element. For ids "a"
        // and "bc", the payloads are 1+1 and 1+2 bytes, giving 5, plus 4 tag bytes, for 9 in
        // total.
        int dataSize = 0;
        for (String element : this.childId_) {
          dataSize += CodedOutputStreamMicro.computeStringSizeNoTag(element);
        }
        size += dataSize;
        size += 2 * this.childId_.size();
      }
      if (this.hasReadyState) {
        size += CodedOutputStreamMicro.computeInt32Size(17, this.readyState_);
      }
      if (this.hasPartnerAssetId) {
        size += CodedOutputStreamMicro.computeStringSize(18, this.partnerAssetId_);
      }
      if (this.hasSequenceNumber) {
        size += CodedOutputStreamMicro.computeInt64Size(19, this.sequenceNumber_);
      }
      for (Annotation element : this.annotation_) {
        size += CodedOutputStreamMicro.computeMessageSize(20, element);
      }
      if (this.hasObjectType) {
        size += CodedOutputStreamMicro.computeInt32Size(21, this.objectType_);
      }
      for (MicroscopeZoom element : this.microscopeZoom_) {
        size += CodedOutputStreamMicro.computeMessageSize(22, element);
      }
      if (this.hasIsSecured) {
        size += CodedOutputStreamMicro.computeBoolSize(23, this.isSecured_);
      }
      if (this.hasAudioLength) {
        // Field 24 always costs 10 bytes: tag 193 needs two varint bytes and the double payload is
        // 8.
        size += CodedOutputStreamMicro.computeDoubleSize(24, this.audioLength_);
      }
      if (this.hasAudioUrlPrefix) {
        size += CodedOutputStreamMicro.computeStringSize(25, this.audioUrlPrefix_);
      }
      {
        // Field 26 as a varint is tag 208, also two bytes, so each audio format costs 2 plus the
        // varint length of its value. For values 1 and 300, that is 2+1 plus 2+2, or 7 bytes.
        int dataSize = 0;
        for (Integer element : this.audioFormat_) {
          dataSize += CodedOutputStreamMicro.computeInt32SizeNoTag(element);
        }
        size += dataSize;
        size += 2 * this.audioFormat_.size();
      }
      if (this.hasObsoleteImageHash) {
        size += CodedOutputStreamMicro.computeBytesSize(27, this.obsoleteImageHash_);
      }
      if (this.hasPostIngestionAction) {
        size += CodedOutputStreamMicro.computeInt32Size(28, this.postIngestionAction_);
      }
      if (this.hasImageContentFeatures) {
        size += CodedOutputStreamMicro.computeMessageSize(29, this.imageContentFeatures_);
      }
      if (this.hasNumRecursiveChildren) {
        size += CodedOutputStreamMicro.computeInt32Size(90, this.numRecursiveChildren_);
      }
      if (this.hasParentId) {
        size += CodedOutputStreamMicro.computeStringSize(91, this.parentId_);
      }
      if (this.hasRootId) {
        size += CodedOutputStreamMicro.computeStringSize(92, this.rootId_);
      }
      if (this.hasTombstone) {
        size += CodedOutputStreamMicro.computeBoolSize(101, this.tombstone_);
      }
      if (this.hasUploadFilename) {
        size += CodedOutputStreamMicro.computeStringSize(102, this.uploadFilename_);
      }
      for (IngestionStatus element : this.status_) {
        size += CodedOutputStreamMicro.computeMessageSize(104, element);
      }
      if (this.hasAssetsError) {
        size += CodedOutputStreamMicro.computeInt32Size(106, this.assetsError_);
      }
      if (this.hasVisibility) {
        size += CodedOutputStreamMicro.computeInt32Size(107, this.visibility_);
      }
      if (this.hasAssetsNeedProcessing) {
        size += CodedOutputStreamMicro.computeInt32Size(108, this.assetsNeedProcessing_);
      }
      if (this.hasEmbedAccessRules) {
        size += CodedOutputStreamMicro.computeMessageSize(109, this.embedAccessRules_);
      }
      if (this.hasKsid) {
        size += CodedOutputStreamMicro.computeStringSize(110, this.ksid_);
      }
      if (this.hasColorLabels) {
        size += CodedOutputStreamMicro.computeMessageSize(111, this.colorLabels_);
      }
      if (this.hasScore) {
        size += CodedOutputStreamMicro.computeMessageSize(112, this.score_);
      }
      if (this.hasAssetExtension) {
        size += CodedOutputStreamMicro.computeMessageSize(32939875, this.assetExtension_);
      }
      if (this.hasMobileAssetExtension) {
        size += CodedOutputStreamMicro.computeMessageSize(70323846, this.mobileAssetExtension_);
      }
      // Storing the total here is what lets getCachedSize and the length prefix written by a
      // parent message reuse it without recomputing.
      this.cachedSize = size;
      return size;
    }

    // Score holding the popularity rank of an asset.
    public static final class Score extends MessageMicro {
      /**
       * Flag and value for field 1. The flag alone decides whether the rank is written, so a rank
       * of 0 with the flag set is still emitted.
       */
      private boolean hasPopularityRank;
      private int popularityRank_ = 0;
      /**
       * A value of -1 means no size has been computed yet. Only getSerializedSize below replaces
       * it.
       */
      private int cachedSize = -1;
  
      /**
       * Recognises only tag 8, which is field 1 as a varint. Any other field is skipped, and a 0
       * tag or an end-group tag ends the parse.
       */
      @Override
      public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            case 8: {
              int value = input.readRawVarint32();
              this.hasPopularityRank = true;
              this.popularityRank_ = value;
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
       * Writes the rank as an unsigned 32-bit varint, so a negative int takes five payload bytes.
       * A rank of 300 costs 3 bytes: one tag byte and two varint bytes.
       */
      @Override
      public final void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (this.hasPopularityRank) {
          output.writeUInt32(1, this.popularityRank_);
        }
      }
  
      /**
       * Same lazy pattern as Asset: the first call fills cachedSize through getSerializedSize, and
       * later calls reuse that value even after the rank changes.
       */
      @Override
      public final int getCachedSize() {
        if (this.cachedSize < 0) {
          // getSerializedSize sets cachedSize
          getSerializedSize();
        }
        return this.cachedSize;
      }
  
      /**
       * Returns 0 when no rank is set. An Asset holding an empty Score with hasScore true
       * therefore still spends 3 bytes on it: the two-byte tag 898 plus a one-byte zero length.
       */
      @Override
      public final int getSerializedSize() {
        int size = 0;
        if (this.hasPopularityRank) {
          size += CodedOutputStreamMicro.computeUInt32Size(1, this.popularityRank_);
        }
        this.cachedSize = size;
        return size;
      }
}
}
  /**
   * Message with three optional fields: an int type (1), a string mid (2) and a nested Date
   * message (3).
   */
  public static final class EntityRef extends com.google.protobuf.micro.MessageMicro {
    @Override
    public final com.google.protobuf.micro.MessageMicro mergeFrom(
        final com.google.protobuf.micro.CodedInputStreamMicro input)
        throws java.io.IOException {
      // Loops until readTag returns 0, which marks end of input. A field number that appears again
      // overwrites the earlier value, so the last occurrence wins.
      for (;;) {
        final int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Unknown tags are skipped so that data with extra fields still parses. skipField
          // returns false on an end-group tag, which ends this message. The default label's place
          // among the cases does not affect matching.
          default: {
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          }
          // Tag 8 is field 1 with wire type 0 (1 << 3 | 0), a varint.
          case 8: {
            final int value = input.readRawVarint32();
            hasType = true;
            type_ = value;
            break;
          }
          // Tag 18 is field 2 with wire type 2 (2 << 3 | 2), a length-delimited string.
          case 18: {
            final String value = input.readString();
            hasMid = true;
            mid_ = value;
            break;
          }
          // A new Date is built for every occurrence, so a second field-3 record replaces the
          // first instead of merging into it.
          case 26: {
            final com.google.protos.micro.cultural.Date value =
                new com.google.protos.micro.cultural.Date();
            input.readMessage(value);
            hasDate = true;
            date_ = value;
            break;
          }
        }
      }
    }

    /**
     * Each has flag records whether the field was read, independent of its value; writeTo and
     * getSerializedSize test only these flags.
     */
    private boolean hasType;
    private int type_ = 0;

    private boolean hasMid;
    private String mid_ = "";

    private boolean hasDate;
    private com.google.protos.micro.cultural.Date date_ = null;

    @Override
    public final void writeTo(final com.google.protobuf.micro.CodedOutputStreamMicro output)
        throws java.io.IOException {
      if (hasType) {
        output.writeInt32(1, type_);
      }
      if (hasMid) {
        output.writeString(2, mid_);
      }
      if (hasDate) {
        output.writeMessage(3, date_);
      }
    }

    /**
     * -1 marks the size as not yet computed, since any real size is zero or more.
     */
    private int cachedSize = -1;
    @Override
    public final int getCachedSize() {
      // Returns the total from the last getSerializedSize call without checking whether fields
      // changed since then.
      if (cachedSize < 0) {
        // getSerializedSize sets cachedSize
        getSerializedSize();
      }
      return cachedSize;
    }

    @Override
    public final int getSerializedSize() {
      // Must test the same has flags and use the same field numbers as writeTo, or the length
      // prefix a parent writes will not match the bytes that follow. For example, mid "ab" costs 1
      // tag byte + 1 length byte + 2 = 4.
      int size = 0;
      if (hasType) {
        size += com.google.protobuf.micro.CodedOutputStreamMicro
          .computeInt32Size(1, type_);
      }
      if (hasMid) {
        size += com.google.protobuf.micro.CodedOutputStreamMicro
          .computeStringSize(2, mid_);
      }
      if (hasDate) {
        size += com.google.protobuf.micro.CodedOutputStreamMicro
          .computeMessageSize(3, date_);
      }
      cachedSize = size;
      return size;
    }
}

  /**
   * Message holding an EntityRef (1), status (2), relevance (3), unreviewed source (4), confidence
   * (5), relation (6), an auto-approved flag (7) and an AlgorithmicProvenance (8).
   */
  public static final class Annotation extends com.google.protobuf.micro.MessageMicro {
    @Override
    public final com.google.protobuf.micro.MessageMicro mergeFrom(
        final com.google.protobuf.micro.CodedInputStreamMicro input)
        throws java.io.IOException {
      for (;;) {
        final int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          }
          // Tag 10 is field 1, length-delimited; a fresh EntityRef replaces any entity read
          // earlier.
          case 10: {
            final com.google.protos.micro.cultural.EntityRef value =
                new com.google.protos.micro.cultural.EntityRef();
            input.readMessage(value);
            hasEntity = true;
            entity_ = value;
            break;
          }
          // Tag 16 is field 2 with wire type 0 (2 << 3 | 0).
          case 16: {
            final int value = input.readRawVarint32();
            hasStatus = true;
            status_ = value;
            break;
          }
          // Tag 29 is field 3 with wire type 5 (3 << 3 | 5), a fixed 4-byte little-endian float.
          case 29: {
            final float value = input.readFloat();
            hasRelevance = true;
            relevance_ = value;
            break;
          }
          case 32: {
            final int value = input.readRawVarint32();
            hasUnreviewedSource = true;
            unreviewedSource_ = value;
            break;
          }
          // Tag 45 is field 5 with wire type 5 (5 << 3 | 5).
          case 45: {
            final float value = input.readFloat();
            hasConfidence = true;
            confidence_ = value;
            break;
          }
          case 48: {
            final int value = input.readRawVarint32();
            hasRelation = true;
            relation_ = value;
            break;
          }
          case 56: {
            // Tag 56 is field 7 as a varint; readBool takes any nonzero varint as true.
            final boolean value = input.readBool();
            hasAutoApproved = true;
            autoApproved_ = value;
            break;
          }
          case 66: {
            final com.google.protos.micro.cultural.Annotation.AlgorithmicProvenance value =
                new com.google.protos.micro.cultural.Annotation.AlgorithmicProvenance();
            input.readMessage(value);
            hasProvenance = true;
            provenance_ = value;
            break;
          }
        }
      }
    }

    /**
     * Message with an optional derived-from-title flag (1) and a repeated PropertyMentions list
     * (2).
     */
    public static final class AlgorithmicProvenance
        extends com.google.protobuf.micro.MessageMicro {
      @Override
      public final com.google.protobuf.micro.MessageMicro mergeFrom(
          final com.google.protobuf.micro.CodedInputStreamMicro input)
          throws java.io.IOException {
        for (;;) {
          final int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!input.skipField(tag)) {
                return this;
              }
              break;
            }
            case 8: {
              final boolean value = input.readBool();
              hasDerivedFromTitle = true;
              derivedFromTitle_ = value;
              break;
            }
            case 18: {
              final com.google.protos.micro.cultural.Annotation.AlgorithmicProvenance.PropertyMentions value =
                  new com.google.protos.micro.cultural.Annotation.AlgorithmicProvenance.PropertyMentions();
              input.readMessage(value);
              // The list starts as the shared immutable Collections.emptyList(), so the first
              // element swaps in a private ArrayList before adding. Later elements append in wire
              // order.
              if (propertyMentions_.isEmpty()) {
                propertyMentions_ = new java.util.ArrayList<com.google.protos.micro.cultural.Annotation.AlgorithmicProvenance.PropertyMentions>();
              }
              propertyMentions_.add(value);
              break;
            }
          }
        }
      }

      private boolean hasDerivedFromTitle;
      private boolean derivedFromTitle_ = false;

      private java.util.List<com.google.protos.micro.cultural.Annotation.AlgorithmicProvenance.PropertyMentions> propertyMentions_ =
        java.util.Collections.emptyList();

      @Override
      public final void writeTo(final com.google.protobuf.micro.CodedOutputStreamMicro output)
          throws java.io.IOException {
        if (hasDerivedFromTitle) {
          output.writeBool(1, derivedFromTitle_);
        }
        // Each element goes out as its own field-2 record, in list order, with no has flag; an
        // empty list writes nothing.
        for (final com.google.protos.micro.cultural.Annotation.AlgorithmicProvenance.PropertyMentions element : propertyMentions_) {
          output.writeMessage(2, element);
        }
      }

      private int cachedSize = -1;
      @Override
      public final int getCachedSize() {
        if (cachedSize < 0) {
          // getSerializedSize sets cachedSize
          getSerializedSize();
        }
        return cachedSize;
      }

      @Override
      public final int getSerializedSize() {
        int size = 0;
        if (hasDerivedFromTitle) {
          size += com.google.protobuf.micro.CodedOutputStreamMicro
            .computeBoolSize(1, derivedFromTitle_);
        }
        // Each element adds its tag byte, its length varint and its own serialized size.
        for (final com.google.protos.micro.cultural.Annotation.AlgorithmicProvenance.PropertyMentions element : propertyMentions_) {
          size += com.google.protobuf.micro.CodedOutputStreamMicro
            .computeMessageSize(2, element);
        }
        cachedSize = size;
        return size;
      }

      /**
       * Message with an optional 64-bit fingerprint (1) and a repeated list of TextMention
       * messages (2).
       */
      public static final class PropertyMentions extends com.google.protobuf.micro.MessageMicro {
        @Override
        public final com.google.protobuf.micro.MessageMicro mergeFrom(
            final com.google.protobuf.micro.CodedInputStreamMicro input)
            throws java.io.IOException {
          for (;;) {
            final int tag = input.readTag();
            switch (tag) {
              case 0:
                return this;
              default: {
                if (!input.skipField(tag)) {
                  return this;
                }
                break;
              }
              // Tag 9 is field 1 with wire type 1 (1 << 3 | 1), read as a raw 8-byte little-endian
              // long.
              case 9: {
                final long value = input.readRawLittleEndian64();
                hasFingerprint = true;
                fingerprint_ = value;
                break;
              }
              case 18: {
                final com.google.protos.micro.cultural.AnnotationMentions.TextMention value =
                    new com.google.protos.micro.cultural.AnnotationMentions.TextMention();
                input.readMessage(value);
                // The same lazy swap from the immutable empty list to an ArrayList as in
                // AlgorithmicProvenance.
                if (mention_.isEmpty()) {
                  mention_ = new java.util.ArrayList<com.google.protos.micro.cultural.AnnotationMentions.TextMention>();
                }
                mention_.add(value);
                break;
              }
            }
          }
        }

        private boolean hasFingerprint;
        private long fingerprint_ = 0L;

        private java.util.List<com.google.protos.micro.cultural.AnnotationMentions.TextMention> mention_ =
          java.util.Collections.emptyList();

        @Override
        public final void writeTo(final com.google.protobuf.micro.CodedOutputStreamMicro output)
            throws java.io.IOException {
          if (hasFingerprint) {
            // Written as a fixed 8 bytes, so with its tag it always costs 9 bytes, whatever the
            // value.
            output.writeFixed64(1, fingerprint_);
          }
          for (final com.google.protos.micro.cultural.AnnotationMentions.TextMention element : mention_) {
            output.writeMessage(2, element);
          }
        }

        private int cachedSize = -1;
        @Override
        public final int getCachedSize() {
          if (cachedSize < 0) {
            // getSerializedSize sets cachedSize
            getSerializedSize();
          }
          return cachedSize;
        }

        @Override
        public final int getSerializedSize() {
          int size = 0;
          if (hasFingerprint) {
            size += com.google.protobuf.micro.CodedOutputStreamMicro
              .computeFixed64Size(1, fingerprint_);
          }
          for (final com.google.protos.micro.cultural.AnnotationMentions.TextMention element : mention_) {
            size += com.google.protobuf.micro.CodedOutputStreamMicro
            .computeMessageSize(2, element);
          }
          cachedSize = size;
          return size;
        }
}
}

    private boolean hasEntity;
    private com.google.protos.micro.cultural.EntityRef entity_ = null;

    private boolean hasStatus;
    private int status_ = 0;

    private boolean hasRelevance;
    /**
     * Relevance and confidence default to 1F when absent, while the int and boolean fields default
     * to 0 and false.
     */
    private float relevance_ = 1F;

    private boolean hasUnreviewedSource;
    private int unreviewedSource_ = 0;

    private boolean hasConfidence;
    private float confidence_ = 1F;

    private boolean hasRelation;
    private int relation_ = 0;

    private boolean hasAutoApproved;
    private boolean autoApproved_ = false;

    private boolean hasProvenance;
    private com.google.protos.micro.cultural.Annotation.AlgorithmicProvenance provenance_ = null;

    @Override
    public final void writeTo(final com.google.protobuf.micro.CodedOutputStreamMicro output)
        throws java.io.IOException {
      // Fields go out in ascending field-number order, matching getSerializedSize. A field read
      // with its default value, such as relevance 1F, is still written because only the has flag
      // is tested.
      if (hasEntity) {
        output.writeMessage(1, entity_);
      }
      if (hasStatus) {
        output.writeInt32(2, status_);
      }
      if (hasRelevance) {
        output.writeFloat(3, relevance_);
      }
      if (hasUnreviewedSource) {
        output.writeInt32(4, unreviewedSource_);
      }
      if (hasConfidence) {
        output.writeFloat(5, confidence_);
      }
      if (hasRelation) {
        output.writeInt32(6, relation_);
      }
      if (hasAutoApproved) {
        output.writeBool(7, autoApproved_);
      }
      if (hasProvenance) {
        output.writeMessage(8, provenance_);
      }
    }

    private int cachedSize = -1;
    @Override
    public final int getCachedSize() {
      if (cachedSize < 0) {
        // getSerializedSize sets cachedSize
        getSerializedSize();
      }
      return cachedSize;
    }

    @Override
    public final int getSerializedSize() {
      int size = 0;
      if (hasEntity) {
        size += com.google.protobuf.micro.CodedOutputStreamMicro
          .computeMessageSize(1, entity_);
      }
      if (hasStatus) {
        size += com.google.protobuf.micro.CodedOutputStreamMicro
          .computeInt32Size(2, status_);
      }
      // A float costs 5 bytes: 1 tag byte plus 4 data bytes.
      if (hasRelevance) {
        size += com.google.protobuf.micro.CodedOutputStreamMicro
          .computeFloatSize(3, relevance_);
      }
      if (hasUnreviewedSource) {
        size += com.google.protobuf.micro.CodedOutputStreamMicro
          .computeInt32Size(4, unreviewedSource_);
      }
      if (hasConfidence) {
        size += com.google.protobuf.micro.CodedOutputStreamMicro
          .computeFloatSize(5, confidence_);
      }
      if (hasRelation) {
        size += com.google.protobuf.micro.CodedOutputStreamMicro
          .computeInt32Size(6, relation_);
      }
      // A bool costs 2 bytes: 1 tag byte plus a 1-byte varint.
      if (hasAutoApproved) {
        size += com.google.protobuf.micro.CodedOutputStreamMicro
          .computeBoolSize(7, autoApproved_);
      }
      if (hasProvenance) {
        size += com.google.protobuf.micro.CodedOutputStreamMicro
          .computeMessageSize(8, provenance_);
      }
      // Stores the total so later getCachedSize calls skip the recount.
      cachedSize = size;
      return size;
    }
}
}
