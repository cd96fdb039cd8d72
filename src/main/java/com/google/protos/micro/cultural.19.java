/*
 * Holds protocol buffer message classes that decode themselves from a CodedInputStreamMicro,
 * encode themselves to a CodedOutputStreamMicro and count their encoded byte length. Each optional
 * field has a boolean has-flag that mergeFrom sets when the field is read. writeTo and
 * getSerializedSize emit or count a field only when that flag is true, whatever its value.
 * Repeated fields start as the shared empty list and switch to an ArrayList on their first
 * element. getSerializedSize stores its result in cachedSize, which getCachedSize returns. Exhibit
 * nests FormatVersion, Collaborator and further messages, and ColumnStyle nests ColumnRowFormat.
 */
package com.google.protos.micro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Protobuf micro message holder: the Exhibit, ColumnStyle and Collaborator messages with their
// parsing, writing and size logic.
public final class cultural extends MessageMicro {
  /**
   * Top-level message with singular, repeated and nested-message fields numbered 1 to 29, plus one
   * message under field number 31469454; mergeFrom, writeTo and getSerializedSize must all agree
   * on these numbers and wire types.
   */
  public static final class Exhibit extends MessageMicro {
    /**
     * Small message carrying two int32 values under field numbers 1 and 2, parsed into Exhibit's
     * field 1.
     */
    public static final class FormatVersion extends MessageMicro {
      /**
       * Set only by mergeFrom; a major_ of 0 is still written when this is true and skipped when
       * it is false.
       */
      private boolean hasMajor;
      private int major_ = 0;

      private boolean hasMinor;
      private int minor_ = 0;

      /**
       * -1 marks that no size has been computed yet; any real size is zero or more.
       */
      private int cachedSize = -1;

      @Override
      public final MessageMicro mergeFrom(
          final CodedInputStreamMicro input) throws IOException {
        // Reads one tag per pass until the stream reports tag 0, which ends the message.
        while (true) {
          int tag = input.readTag();
          // A tag is the field number shifted left three bits ORed with the wire type, so 8 is
          // field 1 as a varint and 16 is field 2 as a varint.
          switch (tag) {
            case 0:
              return this;
            case 8: {
              // If the field appears twice in the input, the later value overwrites the earlier
              // one.
              major_ = input.readRawVarint32();
              hasMajor = true;
              break;
            }
            case 16: {
              minor_ = input.readRawVarint32();
              hasMinor = true;
              break;
            }
            default: {
              // Unknown fields are skipped and dropped, not kept for re-encoding; when skipField
              // returns false, parsing stops and the message is returned as filled so far.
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
        // Fields are written in field-number order, matching the order getSerializedSize counts
        // them.
        if (hasMajor) {
          output.writeInt32(1, major_);
        }
        if (hasMinor) {
          output.writeInt32(2, minor_);
        }
      }

      @Override
      public final int getCachedSize() {
        // Computes the size on first demand only; afterwards the stored value is returned even if
        // fields changed, so call getSerializedSize again to refresh it.
        if (cachedSize < 0) {
          getSerializedSize();
        }
        return cachedSize;
      }

      @Override
      public final int getSerializedSize() {
        // Example: with both flags set, major 1 and minor 0, each field costs one tag byte plus
        // one varint byte, giving 2 + 2 = 4.
        int size = 0;
        if (hasMajor) {
          size += CodedOutputStreamMicro.computeInt32Size(1, major_);
        }
        if (hasMinor) {
          size += CodedOutputStreamMicro.computeInt32Size(2, minor_);
        }
        cachedSize = size;
        return size;
      }
    }

    /**
     * Public and paired with a public flag; code that sets it directly must also set
     * hasExhibitExtension, because writeTo and getSerializedSize test only the flag.
     */
    public frontend.common.ExhibitExtension exhibitExtension_ = null;
    public boolean hasExhibitExtension;

    private boolean hasFormatVersion;
    private Exhibit.FormatVersion formatVersion_ = null;

    private boolean hasId;
    public String id_ = "";

    private boolean hasType;
    /**
     * Defaults to 1, yet it is neither written nor counted unless hasType was set by reading field
     * 26.
     */
    private int type_ = 1;

    private boolean hasSequenceNumber;
    private long sequenceNumber_ = 0L;

    /**
     * Starts as the shared immutable empty list, which must not be added to; mergeFrom swaps in an
     * ArrayList before the first add.
     */
    private List<Collaborator> collaborator_ = Collections.emptyList();

    private boolean hasVersion;
    private int version_ = 0;

    private boolean hasCoverTitleStyle;
    private TextStyle coverTitleStyle_ = null;

    private boolean hasCoverSubtitleStyle;
    private TextStyle coverSubtitleStyle_ = null;

    private boolean hasAssetId;
    private String assetId_ = "";

    public boolean hasCoverAsset;
    public AssetInfo coverAsset_ = null;

    public boolean hasPanel;
    public ExhibitPanel panel_ = null;

    private boolean hasCreationDateMillis;
    private long creationDateMillis_ = 0L;

    private boolean hasEditDateMillis;
    private long editDateMillis_ = 0L;

    private boolean hasFirstPublishDateMillis;
    private long firstPublishDateMillis_ = 0L;

    private boolean hasLastPublishDateMillis;
    private long lastPublishDateMillis_ = 0L;

    private List<Asset> asset_ = Collections.emptyList();

    private List<Annotation> annotation_ = Collections.emptyList();

    private boolean hasMetadata;
    public Metadata metadata_ = null;

    private boolean hasOriginalLang;
    /**
     * The default "en" is returned in memory but is not encoded unless field 24 was actually read.
     */
    private String originalLang_ = "en";

    private List<TranslationStatus> translationStatus_ = Collections.emptyList();

    private boolean hasEmbedAccessRules;
    private AccessRuleStack embedAccessRules_ = null;

    private boolean hasPivotSection;
    private PivotSection pivotSection_ = null;

    /**
     * Holds the last getSerializedSize result, or -1 before the first call.
     */
    private int cachedSize = -1;

    @Override
    public final MessageMicro mergeFrom(
        final CodedInputStreamMicro input) throws IOException {
      // Tags arrive in any order; each case decodes one field and loops until tag 0 or a failed
      // skip.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // 10 is field 1 with wire type 2, a length-prefixed nested message; a fresh
          // FormatVersion is filled, so a repeated occurrence replaces the earlier one instead of
          // merging into it.
          case 10: {
            Exhibit.FormatVersion value = new Exhibit.FormatVersion();
            input.readMessage(value);
            hasFormatVersion = true;
            formatVersion_ = value;
            break;
          }
          case 18: {
            id_ = input.readString();
            hasId = true;
            break;
          }
          case 24: {
            // 24 is field 3 as a varint, read as a raw 64-bit varint and written back with
            // writeInt64.
            sequenceNumber_ = input.readRawVarint64();
            hasSequenceNumber = true;
            break;
          }
          case 32: {
            version_ = input.readRawVarint32();
            hasVersion = true;
            break;
          }
          // 82 is field 10 (10 << 3 | 2); field 12 below uses 98 the same way.
          case 82: {
            TextStyle value = new TextStyle();
            input.readMessage(value);
            hasCoverTitleStyle = true;
            coverTitleStyle_ = value;
            break;
          }
          case 98: {
            TextStyle value = new TextStyle();
            input.readMessage(value);
            hasCoverSubtitleStyle = true;
            coverSubtitleStyle_ = value;
            break;
          }
          case 106: {
            assetId_ = input.readString();
            hasAssetId = true;
            break;
          }
          case 114: {
            ExhibitPanel value = new ExhibitPanel();
            input.readMessage(value);
            hasPanel = true;
            panel_ = value;
            break;
          }
          case 120: {
            editDateMillis_ = input.readRawVarint64();
            hasEditDateMillis = true;
            break;
          }
          // 130 is field 16, repeated: every occurrence appends one Asset in input order.
          case 130: {
            Asset value = new Asset();
            input.readMessage(value);
            // The emptiness test detects the immutable placeholder; after the first add the list
            // is never empty again, so later elements reuse the same ArrayList.
            if (asset_.isEmpty()) {
              asset_ = new ArrayList<Asset>();
            }
            asset_.add(value);
            break;
          }
          case 138: {
            Collaborator value = new Collaborator();
            input.readMessage(value);
            if (collaborator_.isEmpty()) {
              collaborator_ = new ArrayList<Collaborator>();
            }
            collaborator_.add(value);
            break;
          }
          // 144 is field 18 as a varint; readInt64 and readRawVarint64 decode the same bytes, so
          // both date styles in this switch produce equal values.
          case 144: {
            creationDateMillis_ = input.readInt64();
            hasCreationDateMillis = true;
            break;
          }
          case 152: {
            firstPublishDateMillis_ = input.readInt64();
            hasFirstPublishDateMillis = true;
            break;
          }
          case 160: {
            lastPublishDateMillis_ = input.readInt64();
            hasLastPublishDateMillis = true;
            break;
          }
          case 170: {
            Annotation value = new Annotation();
            input.readMessage(value);
            if (annotation_.isEmpty()) {
              annotation_ = new ArrayList<Annotation>();
            }
            annotation_.add(value);
            break;
          }
          case 178: {
            Metadata value = new Metadata();
            input.readMessage(value);
            hasMetadata = true;
            metadata_ = value;
            break;
          }
          // 194 is field 24 with wire type 2, a length-prefixed string.
          case 194: {
            originalLang_ = input.readString();
            hasOriginalLang = true;
            break;
          }
          case 202: {
            TranslationStatus value = new TranslationStatus();
            input.readMessage(value);
            if (translationStatus_.isEmpty()) {
              translationStatus_ = new ArrayList<TranslationStatus>();
            }
            translationStatus_.add(value);
            break;
          }
          // 208 is field 26 as a varint; readInt32 keeps the low 32 bits.
          case 208: {
            type_ = input.readInt32();
            hasType = true;
            break;
          }
          case 218: {
            AssetInfo value = new AssetInfo();
            input.readMessage(value);
            hasCoverAsset = true;
            coverAsset_ = value;
            break;
          }
          case 226: {
            AccessRuleStack value = new AccessRuleStack();
            input.readMessage(value);
            hasEmbedAccessRules = true;
            embedAccessRules_ = value;
            break;
          }
          case 234: {
            PivotSection value = new PivotSection();
            input.readMessage(value);
            hasPivotSection = true;
            pivotSection_ = value;
            break;
          }
          // 251755634 equals 31469454 × 8 + 2, the tag for field 31469454 as a length-prefixed
          // message, matching the number used in writeTo.
          case 251755634: {
            frontend.common.ExhibitExtension value = new frontend.common.ExhibitExtension();
            input.readMessage(value);
            hasExhibitExtension = true;
            exhibitExtension_ = value;
            break;
          }
          default: {
            // Any tag not listed, including a known field number sent with an unexpected wire
            // type, goes through skipField.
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
      // Emits fields in ascending field-number order; a has-flag guards each singular field, so an
      // unflagged field leaves no bytes at all.
      if (hasFormatVersion) {
        output.writeMessage(1, formatVersion_);
      }
      if (hasId) {
        output.writeString(2, id_);
      }
      if (hasSequenceNumber) {
        output.writeInt64(3, sequenceNumber_);
      }
      if (hasVersion) {
        output.writeInt32(4, version_);
      }
      if (hasCoverTitleStyle) {
        output.writeMessage(10, coverTitleStyle_);
      }
      if (hasCoverSubtitleStyle) {
        output.writeMessage(12, coverSubtitleStyle_);
      }
      if (hasAssetId) {
        output.writeString(13, assetId_);
      }
      if (hasPanel) {
        output.writeMessage(14, panel_);
      }
      if (hasEditDateMillis) {
        output.writeInt64(15, editDateMillis_);
      }
      // Each list element becomes its own field-16 record; an empty list writes nothing.
      for (Asset element : asset_) {
        output.writeMessage(16, element);
      }
      for (Collaborator element : collaborator_) {
        output.writeMessage(17, element);
      }
      if (hasCreationDateMillis) {
        output.writeInt64(18, creationDateMillis_);
      }
      if (hasFirstPublishDateMillis) {
        output.writeInt64(19, firstPublishDateMillis_);
      }
      if (hasLastPublishDateMillis) {
        output.writeInt64(20, lastPublishDateMillis_);
      }
      for (Annotation element : annotation_) {
        output.writeMessage(21, element);
      }
      if (hasMetadata) {
        output.writeMessage(22, metadata_);
      }
      if (hasOriginalLang) {
        output.writeString(24, originalLang_);
      }
      for (TranslationStatus element : translationStatus_) {
        output.writeMessage(25, element);
      }
      if (hasType) {
        output.writeInt32(26, type_);
      }
      if (hasCoverAsset) {
        output.writeMessage(27, coverAsset_);
      }
      if (hasEmbedAccessRules) {
        output.writeMessage(28, embedAccessRules_);
      }
      if (hasPivotSection) {
        output.writeMessage(29, pivotSection_);
      }
      // Written last because its field number is far above all the others.
      if (hasExhibitExtension) {
        output.writeMessage(31469454, exhibitExtension_);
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
      // Uses the same flags and field numbers as writeTo so the total equals the bytes writeTo
      // produces; adding a field means updating mergeFrom, writeTo and this method together.
      int size = 0;
      if (hasFormatVersion) {
        size += CodedOutputStreamMicro.computeMessageSize(1, formatVersion_);
      }
      if (hasId) {
        size += CodedOutputStreamMicro.computeStringSize(2, id_);
      }
      if (hasSequenceNumber) {
        size += CodedOutputStreamMicro.computeInt64Size(3, sequenceNumber_);
      }
      if (hasVersion) {
        size += CodedOutputStreamMicro.computeInt32Size(4, version_);
      }
      if (hasCoverTitleStyle) {
        size += CodedOutputStreamMicro.computeMessageSize(10, coverTitleStyle_);
      }
      if (hasCoverSubtitleStyle) {
        size += CodedOutputStreamMicro.computeMessageSize(12, coverSubtitleStyle_);
      }
      if (hasAssetId) {
        size += CodedOutputStreamMicro.computeStringSize(13, assetId_);
      }
      if (hasPanel) {
        size += CodedOutputStreamMicro.computeMessageSize(14, panel_);
      }
      if (hasEditDateMillis) {
        size += CodedOutputStreamMicro.computeInt64Size(15, editDateMillis_);
      }
      for (Asset element : asset_) {
        size += CodedOutputStreamMicro.computeMessageSize(16, element);
      }
      for (Collaborator element : collaborator_) {
        size += CodedOutputStreamMicro.computeMessageSize(17, element);
      }
      if (hasCreationDateMillis) {
        size += CodedOutputStreamMicro.computeInt64Size(18, creationDateMillis_);
      }
      if (hasFirstPublishDateMillis) {
        size += CodedOutputStreamMicro.computeInt64Size(19, firstPublishDateMillis_);
      }
      if (hasLastPublishDateMillis) {
        size += CodedOutputStreamMicro.computeInt64Size(20, lastPublishDateMillis_);
      }
      for (Annotation element : annotation_) {
        size += CodedOutputStreamMicro.computeMessageSize(21, element);
      }
      if (hasMetadata) {
        size += CodedOutputStreamMicro.computeMessageSize(22, metadata_);
      }
      if (hasOriginalLang) {
        size += CodedOutputStreamMicro.computeStringSize(24, originalLang_);
      }
      for (TranslationStatus element : translationStatus_) {
        size += CodedOutputStreamMicro.computeMessageSize(25, element);
      }
      if (hasType) {
        size += CodedOutputStreamMicro.computeInt32Size(26, type_);
      }
      if (hasCoverAsset) {
        size += CodedOutputStreamMicro.computeMessageSize(27, coverAsset_);
      }
      if (hasEmbedAccessRules) {
        size += CodedOutputStreamMicro.computeMessageSize(28, embedAccessRules_);
      }
      if (hasPivotSection) {
        size += CodedOutputStreamMicro.computeMessageSize(29, pivotSection_);
      }
      if (hasExhibitExtension) {
        // The tag for field 31469454 is a four-byte varint, since 251755634 is below 2^28, so this
        // field costs at least five bytes.
        size += CodedOutputStreamMicro.computeMessageSize(31469454, exhibitExtension_);
      }
      // Storing here is what getCachedSize depends on; nested messages get their own caches
      // through computeMessageSize.
      cachedSize = size;
      return size;
    }
  }

  /**
   * Repeated entry of Exhibit field 17, with a string under field 1, an int32 under field 2 and a
   * 64-bit integer under field 100.
   */
  public static final class Collaborator extends MessageMicro {
    private boolean hasEmail;
    private String email_ = "";

    private boolean hasPermission;
    private int permission_ = 0;

    private boolean hasId;
    private long id_ = 0L;

    private int cachedSize = -1;

    @Override
    public final MessageMicro mergeFrom(
        final CodedInputStreamMicro input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            email_ = input.readString();
            hasEmail = true;
            break;
          }
          case 16: {
            permission_ = input.readRawVarint32();
            hasPermission = true;
            break;
          }
          // 800 is field 100 as a varint (100 << 3 | 0); because 800 exceeds 127, its tag takes
          // two bytes on the wire.
          case 800: {
            id_ = input.readRawVarint64();
            hasId = true;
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
      if (hasEmail) {
        output.writeString(1, email_);
      }
      if (hasPermission) {
        output.writeInt32(2, permission_);
      }
      if (hasId) {
        // Field 100 is written after fields 1 and 2, keeping ascending order.
        output.writeInt64(100, id_);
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
      // Example: with only hasId set and id 7, the size is two tag bytes plus one varint byte, so
      // 3.
      int size = 0;
      if (hasEmail) {
        size += CodedOutputStreamMicro.computeStringSize(1, email_);
      }
      if (hasPermission) {
        size += CodedOutputStreamMicro.computeInt32Size(2, permission_);
      }
      if (hasId) {
        size += CodedOutputStreamMicro.computeInt64Size(100, id_);
      }
      cachedSize = size;
      return size;
    }
  }

  /**
   * Message with a repeated nested ColumnRowFormat list under field 1, a float under field 2 and
   * an int32 under field 3.
   */
  public static final class ColumnStyle extends MessageMicro {
    /**
     * Two int32 values under fields 1 and 2, each present only when its flag is set.
     */
    public static final class ColumnRowFormat extends MessageMicro {
      private boolean hasCellCount;
      private int cellCount_ = 0;

      private boolean hasHeightPercentage;
      private int heightPercentage_ = 0;

      private int cachedSize = -1;

      @Override
      public final MessageMicro mergeFrom(
          final CodedInputStreamMicro input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 8: {
              // 8 is field 1 as a varint; a repeated occurrence overwrites cellCount_.
              cellCount_ = input.readRawVarint32();
              hasCellCount = true;
              break;
            }
            case 16: {
              heightPercentage_ = input.readRawVarint32();
              hasHeightPercentage = true;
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
        if (hasCellCount) {
          output.writeInt32(1, cellCount_);
        }
        if (hasHeightPercentage) {
          output.writeInt32(2, heightPercentage_);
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
        // Example: cellCount 3 and heightPercentage 50, both flagged, cost 2 + 2 = 4 bytes.
        int size = 0;
        if (hasCellCount) {
          size += CodedOutputStreamMicro.computeInt32Size(1, cellCount_);
        }
        if (hasHeightPercentage) {
          size += CodedOutputStreamMicro.computeInt32Size(2, heightPercentage_);
        }
        cachedSize = size;
        return size;
      }
    }

    /**
     * Immutable empty placeholder until mergeFrom adds the first ColumnRowFormat, which keeps
     * input order.
     */
    private List<ColumnRowFormat> format_ = Collections.emptyList();

    private boolean hasAspectRatio;
    /**
     * Default 0.0 is not written unless hasAspectRatio was set by reading field 2.
     */
    private float aspectRatio_ = 0.0F;

    private boolean hasType;
    /**
     * Public value read through field 3; writeTo still needs hasType, which only mergeFrom sets.
     */
    public int type_ = 0;

    private int cachedSize = -1;

    @Override
    public final MessageMicro mergeFrom(
        final CodedInputStreamMicro input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            ColumnStyle.ColumnRowFormat value = new ColumnStyle.ColumnRowFormat();
            input.readMessage(value);
            if (format_.isEmpty()) {
              format_ = new ArrayList<ColumnStyle.ColumnRowFormat>();
            }
            format_.add(value);
            break;
          }
          // 21 is field 2 with wire type 5, a fixed four-byte little-endian value whose bits are
          // reinterpreted as an IEEE 754 float.
          case 21: {
            aspectRatio_ = Float.intBitsToFloat(input.readRawLittleEndian32());
            hasAspectRatio = true;
            break;
          }
          case 24: {
            // 24 is field 3 as a varint, truncated to 32 bits by readInt32.
            type_ = input.readInt32();
            hasType = true;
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
      // Each format element is written as its own field-1 record, in list order.
      for (ColumnStyle.ColumnRowFormat element : format_) {
        output.writeMessage(1, element);
      }
      if (hasAspectRatio) {
        output.writeFloat(2, aspectRatio_);
      }
      if (hasType) {
        output.writeInt32(3, type_);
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
      // A float always costs five bytes here, one tag byte and four fixed bytes, whatever its
      // value.
      int size = 0;
      for (ColumnStyle.ColumnRowFormat element : format_) {
        size += CodedOutputStreamMicro.computeMessageSize(1, element);
      }
      if (hasAspectRatio) {
        // Example: one ColumnRowFormat of size 4 plus a flagged aspect ratio gives (1 + 1 + 4) + 5
        // = 11 bytes.
        size += CodedOutputStreamMicro.computeFloatSize(2, aspectRatio_);
      }
      if (hasType) {
        size += CodedOutputStreamMicro.computeInt32Size(3, type_);
      }
      cachedSize = size;
      return size;
    }
  }

}
