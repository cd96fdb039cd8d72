/*
 * Protocol buffer messages in the micro runtime: a date given as text and as start/end fuzzy
 * ranges, plus a list of color scores. Each message parses with mergeFrom, which reads tags until
 * a zero tag or an unskippable one, and keeps only the fields it knows. writeTo emits only fields
 * whose has-flag is set, always in field-number order. getSerializedSize adds up the same fields
 * and stores the total in cachedSize, which getCachedSize returns. Date holds FuzzyDate values,
 * and ColorLabels holds ColorScore values; each nested value is parsed and sized through its own
 * methods.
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
 * Declares no fields or methods of its own and only groups the nested message classes.
 */
public final class cultural extends MessageMicro {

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

}
