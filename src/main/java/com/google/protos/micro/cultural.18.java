/*
 * Defines protobuf-micro messages that each read themselves from a CodedInputStreamMicro, write
 * themselves to a CodedOutputStreamMicro and compute their encoded size. ExhibitPanel holds
 * repeated Column entries, each Column holds repeated Cell entries, and a Cell can carry repeated
 * StreetViewAnnotation children, so parsing and writing recurse down that tree through readMessage
 * and writeMessage. StaticMapInfo and PivotSection, with its Section and Pivot children, follow
 * the same pattern. Each message keeps presence flags that control both writeTo and
 * getSerializedSize, plus a cachedSize that starts at -1 and is filled by getSerializedSize. The
 * size pass and the write pass visit the same fields in the same order under the same conditions,
 * so they must be changed together.
 */
package com.google.protos.micro;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

/*
 * Nested message types for street view annotations, static map info, pivot sections
 * and exhibit panels, with their wire-format parsing, serialisation and size computation.
 */
public final class cultural extends MessageMicro {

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

}
