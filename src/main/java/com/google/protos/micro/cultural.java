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
}
