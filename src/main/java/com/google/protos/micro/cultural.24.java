/*
 * Defines protobuf-micro message types that read themselves from a CodedInputStreamMicro and write
 * themselves back to a CodedOutputStreamMicro. Annotation holds an EntityRef, scalar scores and
 * flags, and an AlgorithmicProvenance, which in turn holds a list of PropertyMentions. Each type
 * follows the same cycle: mergeFrom reads tags until end of input and sets a has flag beside each
 * value it stores. getSerializedSize sums the encoded length of exactly the fields writeTo will
 * emit and caches that total. writeTo emits those fields in field-number order, so sizing and
 * writing recurse down the same tree that parsing built.
 */
package com.google.protos.micro;

import com.google.protobuf.micro.MessageMicro;

/**
 * Only groups the nested message types; it declares no fields or methods of its own.
 */
public final class cultural extends MessageMicro {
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
