/*
 * Converts a set of nested message types to and from the protocol buffer wire format through the
 * micro runtime. Each type keeps a value field plus a has-flag per field. mergeFrom reads tags
 * until the input ends and sets both the value and its flag. writeTo emits only the fields whose
 * flag is set, and getSerializedSize sums those same fields in the same order and caches the
 * total. Repeated fields start as a shared empty list and grow on demand, and Partner is the
 * widest type, holding an AccessRuleStack (which holds AccessRule entries) and a nested Logo.
 */
package com.google.protos.micro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.List;

/**
 * Outer holder for the message types below; it declares no fields of its own.
 */
public final class cultural extends MessageMicro {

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

}
