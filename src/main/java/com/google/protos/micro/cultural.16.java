/*
 * Defines message types that read and write themselves in the protocol buffer wire format through
 * CodedInputStreamMicro and CodedOutputStreamMicro. Metadata holds repeated Property messages.
 * Each Property carries identifying fields plus one slot per value kind (TextValue, LocationValue,
 * Date, IdentifierValue, LinkValue, BooleanValue). LocationValue nests LatLngBounds, and LinkValue
 * nests repeated Entry messages. Every type follows one pattern: mergeFrom dispatches on the raw
 * tag and sets a has-flag for each field it reads, writeTo emits only flagged fields and list
 * elements, and getSerializedSize mirrors writeTo byte for byte and stores the total in cachedSize
 * for getCachedSize.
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
 * Enclosing class for the static nested message types below; it declares no fields or methods of
 * its own.
 */
public final class cultural extends MessageMicro {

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
}
