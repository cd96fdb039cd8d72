/*
 * Defines protocol buffer micro message classes for cell styles, audio captions and their entries,
 * asset info with stream timing and cropping, and annotation content. Each class reads tagged
 * fields in mergeFrom, writes them in writeTo, and counts their bytes in getSerializedSize. A
 * has-flag beside each singular field decides whether that field is written or counted.
 * getSerializedSize stores its total in cachedSize, which getCachedSize reuses, so sizes should be
 * computed after the last change and before writing. Nested messages are read through
 * input.readMessage, and repeated entries are appended to a list.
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
 * Groups the nested message classes; every field and serialization method shown belongs to those
 * nested classes.
 */
public final class cultural extends MessageMicro {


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

}
