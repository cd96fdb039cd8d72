/*
 * Protocol buffer micro message classes that encode, size and decode an entity record: a string
 * id, a nested score message, repeated link messages and further nested messages. Every class
 * follows one contract. mergeFrom reads tagged fields until the input ends and raises the matching
 * has-flag. getSerializedSize adds up the encoded bytes of each set field and stores the total in
 * cachedSize. writeTo emits the same fields in ascending field-number order. Because nested
 * messages are written behind a length prefix, the size pass and the write pass must agree field
 * for field.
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
 * Serves only as the enclosing scope for Entity and declares no fields of its own.
 */
public final class cultural extends MessageMicro {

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
}
