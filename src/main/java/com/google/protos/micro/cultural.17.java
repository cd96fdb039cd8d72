/*
 * Holds a set of protocol buffer message classes built on the micro runtime. Each one reads itself
 * from a CodedInputStreamMicro, writes itself to a CodedOutputStreamMicro and reports its encoded
 * length in bytes. Every class follows one pattern: mergeFrom loops over tags, stores each known
 * field, raises its has flag and skips unknown fields. writeTo and getSerializedSize then test the
 * same flags in the same field-number order, so the computed size always matches the bytes
 * written. Nested messages are read through readMessage into fresh instances that the parent then
 * holds, and getSerializedSize stores its total in cachedSize for getCachedSize to reuse.
 */
package com.google.protos.micro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serves only as an enclosing scope for the nested message types and declares no fields of its
 * own.
 */
public final class cultural extends MessageMicro {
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
}
