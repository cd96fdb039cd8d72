/*
 * Defines protocol buffer messages for the micro runtime, nested inside cultural and then mobile,
 * each able to read and write itself in the wire format. Every class follows one pattern:
 * mergeFrom loops over tags from a CodedInputStreamMicro, stores each known field and sets its has
 * flag. writeTo emits only the fields whose flag is set, in ascending field number.
 * getSerializedSize adds up those same fields and stores the total in cachedSize, which
 * getCachedSize returns. MobileAssetExtension and ExhibitPanelCellExtension each embed a
 * YoutubeInformation, and DynamicPartnerData holds repeated CustomLink and WhatsOn entries.
 */
package com.google.protos.micro;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;

/**
 * Holds no fields of its own; it only groups the nested message classes under one outer name.
 */
public final class cultural extends MessageMicro {
  /**
   * Also has no fields; its nested classes are the messages, and they refer to one another by
   * simple name within this scope.
   */
  public static final class mobile extends MessageMicro {
    /**
     * Wraps one optional YoutubeInformation under field number 1.
     */
    public static final class MobileAssetExtension extends
        MessageMicro {
      public MobileAssetExtension() {}
      public YoutubeInformation youtubeInformation_ = null;
      /**
       * Keep this true only while youtubeInformation_ is non-null, because writeTo and
       * getSerializedSize pass the object on without checking it.
       */
      public boolean hasYoutubeInformation;

      /**
       * Minus one marks a size not yet computed; a real size is zero or more, so getCachedSize can
       * tell the two apart.
       */
      private int cachedSize = -1;

      @Override
      public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws java.io.IOException {
        // Reads until the input ends or an end-group tag appears; unknown tags are skipped, so
        // input carrying extra fields still parses.
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            // A tag of zero means the input is exhausted, which ends this message.
            case 0:
              return this;
            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited embedded
            // message.
            case 10: {
              // A new object is built for each occurrence, so if field 1 appears twice the later
              // value replaces the earlier one rather than merging into it.
              YoutubeInformation value = new YoutubeInformation();
              input.readMessage(value);
              hasYoutubeInformation = true;
              youtubeInformation_ = value;
              break;
            }
            default: {
              // skipField returns false on an end-group tag, which closes an enclosing group, so
              // parsing of this message stops there.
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
          CodedOutputStreamMicro output) throws java.io.IOException {
        // A message parsed without field 1 leaves the flag false and re-serializes to zero bytes.
        if (hasYoutubeInformation) {
          output.writeMessage(1, youtubeInformation_);
        }
      }

      @Override
      public final int getCachedSize() {
        // The size is computed on first use only; mergeFrom does not reset cachedSize, so after
        // fields change getSerializedSize must be called again or this returns the old total.
        if (cachedSize < 0) {
          getSerializedSize();
        }
        return cachedSize;
      }

      @Override
      public final int getSerializedSize() {
        int size = 0;
        if (hasYoutubeInformation) {
          // Counts the tag byte, the length prefix and the nested message's own serialized size.
          size += CodedOutputStreamMicro.computeMessageSize(1, youtubeInformation_);
        }
        cachedSize = size;
        return size;
      }
    }

    /**
     * Carries a title string as field 1 and a length double as field 2.
     */
    public static final class YoutubeInformation extends
        MessageMicro {
      public YoutubeInformation() {}
      /**
       * The has flags are private and, in the shown code, set only by mergeFrom; assigning title_
       * or length_ directly leaves the flag false, and writeTo then omits the field.
       */
      private boolean hasTitle;
      public java.lang.String title_ = "";
      private boolean hasLength;
      public double length_ = 0D;

      private int cachedSize = -1;

      @Override
      public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 10: {
              java.lang.String value = input.readString();
              hasTitle = true;
              title_ = value;
              break;
            }
            // Tag 17 is field 2 with wire type 1 (2 << 3 | 1), a fixed 64-bit value.
            case 17: {
              // The eight bytes arrive least significant first and are reinterpreted as the bit
              // pattern of a double, not converted as an integer.
              double value = Double.longBitsToDouble(input.readRawLittleEndian64());
              hasLength = true;
              length_ = value;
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
          CodedOutputStreamMicro output) throws java.io.IOException {
        // Fields go out in ascending number order, and getSerializedSize must count exactly the
        // same ones.
        if (hasTitle) {
          output.writeString(1, title_);
        }
        if (hasLength) {
          output.writeDouble(2, length_);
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
        // For title "abc" and any length, the total is 5 for the title (one tag byte, one length
        // byte and three bytes of text) plus 9 for the double (one tag byte and eight bytes),
        // giving 14.
        int size = 0;
        if (hasTitle) {
          size += CodedOutputStreamMicro.computeStringSize(1, title_);
        }
        if (hasLength) {
          size += CodedOutputStreamMicro.computeDoubleSize(2, length_);
        }
        cachedSize = size;
        return size;
      }
    }

    /**
     * Same layout as YoutubeInformation, a string at field 1 and a double at field 2, but its has
     * flags are public, so callers can set a value together with its flag to have it written.
     */
    public static final class TextValueEntryExtension extends
        MessageMicro {
      public TextValueEntryExtension() {}
      public boolean hasTtsId;
      public java.lang.String ttsId_ = "";
      public boolean hasTtsDuration;
      public double ttsDuration_ = 0D;

      private int cachedSize = -1;

      @Override
      public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 10: {
              java.lang.String value = input.readString();
              hasTtsId = true;
              ttsId_ = value;
              break;
            }
            // Decoded the same way as the length field of YoutubeInformation: eight little-endian
            // bytes read as double bits.
            case 17: {
              double value = Double.longBitsToDouble(input.readRawLittleEndian64());
              hasTtsDuration = true;
              ttsDuration_ = value;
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
          CodedOutputStreamMicro output) throws java.io.IOException {
        // A field whose flag is false is omitted even if its value differs from the default.
        if (hasTtsId) {
          output.writeString(1, ttsId_);
        }
        if (hasTtsDuration) {
          output.writeDouble(2, ttsDuration_);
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
        // Zero when neither flag is set, so an empty message costs no bytes inside its parent.
        int size = 0;
        if (hasTtsId) {
          size += CodedOutputStreamMicro.computeStringSize(1, ttsId_);
        }
        if (hasTtsDuration) {
          size += CodedOutputStreamMicro.computeDoubleSize(2, ttsDuration_);
        }
        cachedSize = size;
        return size;
      }
    }

    /**
     * Holds string fields numbered 1 to 5 and 8 to 10, plus repeated CustomLink entries at field 6
     * and repeated WhatsOn entries at field 7.
     */
    public static final class DynamicPartnerData extends
        MessageMicro {
      public DynamicPartnerData() {}
      public boolean hasPartnerDataHash;
      public java.lang.String partnerDataHash_ = "";
      private boolean hasLocale;
      private java.lang.String locale_ = "";
      private boolean hasOpeningHours;
      public java.lang.String openingHours_ = "";
      private boolean hasMainWebsiteUrl;
      public java.lang.String mainWebsiteUrl_ = "";
      private boolean hasPhoneNumber;
      public java.lang.String phoneNumber_ = "";
      /**
       * Starts as a shared immutable empty list, so any code that adds to it directly must first
       * swap in a mutable list, as mergeFrom does.
       */
      public java.util.List<CustomLink> customLinks_ = java.util.Collections.emptyList();
      private java.util.List<WhatsOn> whatsOn_ = java.util.Collections.emptyList();
      private boolean hasAddress;
      public java.lang.String address_ = "";
      private boolean hasShareBaseUrl;
      public java.lang.String shareBaseUrl_ = "";
      private boolean hasAppleAppStoreAppUrl;
      public java.lang.String appleAppStoreAppUrl_ = "";

      private int cachedSize = -1;

      @Override
      public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          // Each string tag is its field number times eight plus 2: 18 is field 2, 26 is field 3,
          // and so on up to 82 for field 10.
          switch (tag) {
            case 0:
              return this;
            case 10: {
              java.lang.String value = input.readString();
              hasPartnerDataHash = true;
              partnerDataHash_ = value;
              break;
            }
            case 18: {
              java.lang.String value = input.readString();
              hasLocale = true;
              locale_ = value;
              break;
            }
            case 26: {
              java.lang.String value = input.readString();
              hasOpeningHours = true;
              openingHours_ = value;
              break;
            }
            case 34: {
              java.lang.String value = input.readString();
              hasMainWebsiteUrl = true;
              mainWebsiteUrl_ = value;
              break;
            }
            case 42: {
              java.lang.String value = input.readString();
              hasPhoneNumber = true;
              phoneNumber_ = value;
              break;
            }
            // Repeated entries append: each tag 50 adds one CustomLink, so merging a second input
            // keeps the entries already read from the first.
            case 50: {
              CustomLink value = new CustomLink();
              input.readMessage(value);
              // The default list is immutable; replace it before the first add.
              if (customLinks_.isEmpty()) {
                customLinks_ = new ArrayList<>();
              }
              customLinks_.add(value);
              break;
            }
            case 58: {
              WhatsOn value = new WhatsOn();
              input.readMessage(value);
              // Uses the same replacement of the immutable default as customLinks_; a list that is
              // already an empty ArrayList is simply swapped for a new one.
              if (whatsOn_.isEmpty()) {
                whatsOn_ = new ArrayList<>();
              }
              whatsOn_.add(value);
              break;
            }
            case 66: {
              java.lang.String value = input.readString();
              hasAddress = true;
              address_ = value;
              break;
            }
            case 74: {
              java.lang.String value = input.readString();
              hasShareBaseUrl = true;
              shareBaseUrl_ = value;
              break;
            }
            case 82: {
              java.lang.String value = input.readString();
              hasAppleAppStoreAppUrl = true;
              appleAppStoreAppUrl_ = value;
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
          CodedOutputStreamMicro output) throws java.io.IOException {
        if (hasPartnerDataHash) {
          output.writeString(1, partnerDataHash_);
        }
        if (hasLocale) {
          output.writeString(2, locale_);
        }
        if (hasOpeningHours) {
          output.writeString(3, openingHours_);
        }
        if (hasMainWebsiteUrl) {
          output.writeString(4, mainWebsiteUrl_);
        }
        if (hasPhoneNumber) {
          output.writeString(5, phoneNumber_);
        }
        // Each element is written as its own tagged field, so an empty list writes nothing and
        // needs no has flag.
        for (CustomLink element : customLinks_) {
          output.writeMessage(6, element);
        }
        for (WhatsOn element : whatsOn_) {
          output.writeMessage(7, element);
        }
        if (hasAddress) {
          output.writeString(8, address_);
        }
        if (hasShareBaseUrl) {
          output.writeString(9, shareBaseUrl_);
        }
        if (hasAppleAppStoreAppUrl) {
          output.writeString(10, appleAppStoreAppUrl_);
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
        if (hasPartnerDataHash) {
          size += CodedOutputStreamMicro.computeStringSize(1, partnerDataHash_);
        }
        if (hasLocale) {
          size += CodedOutputStreamMicro.computeStringSize(2, locale_);
        }
        if (hasOpeningHours) {
          size += CodedOutputStreamMicro.computeStringSize(3, openingHours_);
        }
        if (hasMainWebsiteUrl) {
          size += CodedOutputStreamMicro.computeStringSize(4, mainWebsiteUrl_);
        }
        if (hasPhoneNumber) {
          size += CodedOutputStreamMicro.computeStringSize(5, phoneNumber_);
        }
        // Walks the same lists as writeTo; each entry adds its tag, length prefix and nested size,
        // and an empty list adds nothing.
        for (CustomLink element : customLinks_) {
          size += CodedOutputStreamMicro.computeMessageSize(6, element);
        }
        for (WhatsOn element : whatsOn_) {
          size += CodedOutputStreamMicro.computeMessageSize(7, element);
        }
        if (hasAddress) {
          size += CodedOutputStreamMicro.computeStringSize(8, address_);
        }
        if (hasShareBaseUrl) {
          size += CodedOutputStreamMicro.computeStringSize(9, shareBaseUrl_);
        }
        if (hasAppleAppStoreAppUrl) {
          size += CodedOutputStreamMicro.computeStringSize(10, appleAppStoreAppUrl_);
        }
        // The stored total covers only the flags and list contents seen here, so it goes stale
        // once any of them changes.
        cachedSize = size;
        return size;
      }
    }

    /**
     * Describes one entry with title, subtitle, raw image bytes and url at fields 1 to 4, all
     * private.
     */
    public static final class WhatsOn extends
        MessageMicro {
      public WhatsOn() {}
      private boolean hasTitle;
      private java.lang.String title_ = "";
      private boolean hasSubtitle;
      private java.lang.String subtitle_ = "";
      private boolean hasImage;
      private com.google.protobuf.micro.ByteStringMicro image_ = com.google.protobuf.micro.ByteStringMicro.EMPTY;
      private boolean hasUrl;
      private java.lang.String url_ = "";

      private int cachedSize = -1;

      @Override
      public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 10: {
              java.lang.String value = input.readString();
              hasTitle = true;
              title_ = value;
              break;
            }
            case 18: {
              java.lang.String value = input.readString();
              hasSubtitle = true;
              subtitle_ = value;
              break;
            }
            // Tag 26 is field 3 as length-delimited raw bytes; readBytes keeps them as a
            // ByteStringMicro without decoding them as text.
            case 26: {
              com.google.protobuf.micro.ByteStringMicro value = input.readBytes();
              hasImage = true;
              image_ = value;
              break;
            }
            case 34: {
              java.lang.String value = input.readString();
              hasUrl = true;
              url_ = value;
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
          CodedOutputStreamMicro output) throws java.io.IOException {
        if (hasTitle) {
          output.writeString(1, title_);
        }
        if (hasSubtitle) {
          output.writeString(2, subtitle_);
        }
        // The image is written as raw bytes, so it round-trips exactly as it was read.
        if (hasImage) {
          output.writeBytes(3, image_);
        }
        if (hasUrl) {
          output.writeString(4, url_);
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
        if (hasTitle) {
          size += CodedOutputStreamMicro.computeStringSize(1, title_);
        }
        if (hasSubtitle) {
          size += CodedOutputStreamMicro.computeStringSize(2, subtitle_);
        }
        if (hasImage) {
          // Counts the tag byte, the length prefix and the byte count of image_.
          size += CodedOutputStreamMicro.computeBytesSize(3, image_);
        }
        if (hasUrl) {
          size += CodedOutputStreamMicro.computeStringSize(4, url_);
        }
        cachedSize = size;
        return size;
      }
    }

    /**
     * A pair of strings, title at field 1 and url at field 2.
     */
    public static final class CustomLink extends
        MessageMicro {
      public CustomLink() {}
      private boolean hasTitle;
      public java.lang.String title_ = "";
      private boolean hasUrl;
      public java.lang.String url_ = "";

      private int cachedSize = -1;

      @Override
      public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 10: {
              java.lang.String value = input.readString();
              hasTitle = true;
              title_ = value;
              break;
            }
            // Tag 18 is field 2 with wire type 2, a length-delimited string.
            case 18: {
              java.lang.String value = input.readString();
              hasUrl = true;
              url_ = value;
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
          CodedOutputStreamMicro output) throws java.io.IOException {
        if (hasTitle) {
          output.writeString(1, title_);
        }
        if (hasUrl) {
          output.writeString(2, url_);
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
        // For title "Map" and url "x", the size is 1 + 1 + 3 plus 1 + 1 + 1, which is 8.
        if (hasTitle) {
          size += CodedOutputStreamMicro.computeStringSize(1, title_);
        }
        if (hasUrl) {
          size += CodedOutputStreamMicro.computeStringSize(2, url_);
        }
        cachedSize = size;
        return size;
      }
    }

    /**
     * Same shape as MobileAssetExtension: one YoutubeInformation at field 1, held here as
     * youtubeCaption_.
     */
    public static final class ExhibitPanelCellExtension extends
        MessageMicro {
      public ExhibitPanelCellExtension() {}
      public YoutubeInformation youtubeCaption_ = null;
      /**
       * Must be true only while youtubeCaption_ is non-null, because writeTo and getSerializedSize
       * use the object without checking it.
       */
      public boolean hasYoutubeCaption;

      private int cachedSize = -1;

      @Override
      public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 10: {
              // A new object per occurrence, so a repeated field 1 replaces the earlier caption
              // instead of merging into it.
              YoutubeInformation value = new YoutubeInformation();
              input.readMessage(value);
              hasYoutubeCaption = true;
              youtubeCaption_ = value;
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
          CodedOutputStreamMicro output) throws java.io.IOException {
        if (hasYoutubeCaption) {
          output.writeMessage(1, youtubeCaption_);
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
        if (hasYoutubeCaption) {
          size += CodedOutputStreamMicro.computeMessageSize(1, youtubeCaption_);
        }
        cachedSize = size;
        return size;
      }
    }

    /**
     * Two strings, data_ at field 1 and signature_ at field 2; both they and their flags are
     * private, so in the shown code they are filled only by mergeFrom.
     */
    public static final class AndroidAuthApplicationRequest extends
        MessageMicro {
      public AndroidAuthApplicationRequest() {}
      private boolean hasData;
      private java.lang.String data_ = "";
      private boolean hasSignature;
      private java.lang.String signature_ = "";

      private int cachedSize = -1;

      @Override
      public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 10: {
              java.lang.String value = input.readString();
              hasData = true;
              data_ = value;
              break;
            }
            // Tag 18 is field 2 with wire type 2, read as a string.
            case 18: {
              java.lang.String value = input.readString();
              hasSignature = true;
              signature_ = value;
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
          CodedOutputStreamMicro output) throws java.io.IOException {
        // Each string is written only if mergeFrom saw it, so a request parsed from input
        // re-serializes with the same fields present.
        if (hasData) {
          output.writeString(1, data_);
        }
        if (hasSignature) {
          output.writeString(2, signature_);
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
        // Counts both strings only when present and stores the total for later calls to
        // getCachedSize.
        int size = 0;
        if (hasData) {
          size += CodedOutputStreamMicro.computeStringSize(1, data_);
        }
        if (hasSignature) {
          size += CodedOutputStreamMicro.computeStringSize(2, signature_);
        }
        cachedSize = size;
        return size;
      }
    }
  }
}
