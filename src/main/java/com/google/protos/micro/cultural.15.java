/*
 * Defines protocol-buffer micro messages that read themselves from, and write themselves to, the
 * protobuf wire format: a record of five floats, a building holding levels, a level holding rooms
 * and floor-plan strings, and a schema holding property specs. Each message keeps a has-flag per
 * singular field, and writeTo and getSerializedSize emit a field only when its flag is set, in
 * ascending field-number order. mergeFrom loops over tags, overwriting singular fields and
 * appending to repeated ones, so merging twice accumulates list entries. Run getSerializedSize
 * before writeTo, because it fills cachedSize here and in nested messages.
 */
package com.google.protos.micro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.List;

/**
 * Holds the nested message classes and declares no fields of its own.
 */
public final class cultural extends MessageMicro {
  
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
  
}
