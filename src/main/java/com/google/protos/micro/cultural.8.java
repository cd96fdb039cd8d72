/*
 * Defines protocol buffer micro message classes for a set of request and response pairs. There is
 * a token request carrying one asset id and its response, a parameters request and response with a
 * nested parameters message, and two exhibit queries whose responses hold repeated nested entries.
 * Every class follows one pattern: each optional field has a has-flag, and getSerializedSize and
 * writeTo only count and write fields whose flag is set, in field-number order. mergeFrom reads
 * tags until it gets 0 or a tag it cannot skip, stores each known field, sets its flag and skips
 * unknown fields. getSerializedSize stores its result in cachedSize, which getCachedSize returns,
 * so a size must be recomputed after fields change.
 */
package com.google.protos.micro;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Declares no fields or methods of its own; it only encloses the nested message classes.
 */
public final class cultural extends MessageMicro
{

  public static final class mobile extends MessageMicro
  {

    /**
     * Six optional fields numbered 1 to 6, three varint integers, two strings and one byte string,
     * each guarded by its own presence flag.
     */
    public static final class GetMicroscopeTokenResponse extends MessageMicro
    {
      /**
       * Presence flags decide what gets serialized. Some flags and values are public, so code that
       * assigns a value field directly must also set the matching flag, or writeTo and
       * getSerializedSize will leave that field out.
       */
      private boolean hasImageUrl;
      private boolean hasParametersVersion;
      public boolean hasProtectedToken;
      private boolean hasResponseCode;
      public boolean hasToken;
      private boolean hasTokenDuration;
      public int responseCode_ = 0;
      private String imageUrl_ = "";
      public String token_ = "";
      /**
       * Default kept when field 4 never appears in the input. While hasTokenDuration is false it
       * is still not written, so a receiver sees the field as absent, not as this value.
       */
      private int tokenDuration_ = 86400;
      public ByteStringMicro protectedToken_ = ByteStringMicro.EMPTY;
      public int parametersVersion_ = 0;
      /**
       * -1 means no size has been computed yet; any value of 0 or more is whatever the last
       * getSerializedSize call produced.
       */
      private int cachedSize = -1;

      /**
       * Computes the size only on the first call. Later calls return the stored value even if
       * fields changed in between, because mergeFrom and direct field writes never reset
       * cachedSize.
       */
      public final int getCachedSize()
      {
        if (this.cachedSize < 0)
          getSerializedSize();
        return this.cachedSize;
      }

      /**
       * Sums the encoded size of each present field, tag included. For example, responseCode_ 5 in
       * field 1 costs one tag byte plus one varint byte, 2 bytes in all. An absent field adds
       * nothing, so a fresh instance measures 0.
       */
      public final int getSerializedSize()
      {
        int size = 0;
        if (this.hasResponseCode)
          size += CodedOutputStreamMicro.computeInt32Size(1, this.responseCode_);
        if (this.hasImageUrl)
          size += CodedOutputStreamMicro.computeStringSize(2, this.imageUrl_);
        if (this.hasToken)
          size += CodedOutputStreamMicro.computeStringSize(3, this.token_);
        if (this.hasTokenDuration)
          size += CodedOutputStreamMicro.computeInt32Size(4, this.tokenDuration_);
        if (this.hasProtectedToken)
          size += CodedOutputStreamMicro.computeBytesSize(5, this.protectedToken_);
        if (this.hasParametersVersion)
          size += CodedOutputStreamMicro.computeInt32Size(6, this.parametersVersion_);
        this.cachedSize = size;
        return size;
      }

      /**
       * Overwrites only the fields that appear in the input and leaves the others as they were, so
       * merging into a used instance mixes old and new values. If a field number occurs twice, the
       * last value read wins.
       */
      public final MessageMicro mergeFrom(CodedInputStreamMicro input)
        throws IOException
      {
        while (true)
        {
          int tag = input.readTag();
          switch (tag)
          {
          // When skipField returns false, the default case falls through into case 0 and ends the
          // read. When skipping succeeds, break continues the loop with the next tag.
          default:
            if (input.skipField(tag))
              break;
          case 0:
            return this;
          // A tag is the field number shifted left by 3, ORed with the wire type. Tag 8 is field 1
          // as a varint (1 << 3 | 0), and tag 18 is field 2 as length-delimited data (2 << 3 | 2).
          case 8:
            this.responseCode_ = input.readRawVarint32();
            this.hasResponseCode = true;
            break;
          case 18:
            this.imageUrl_ = input.readString();
            this.hasImageUrl = true;
            break;
          case 26:
            this.token_ = input.readString();
            this.hasToken = true;
            break;
          case 32:
            this.tokenDuration_ = input.readRawVarint32();
            this.hasTokenDuration = true;
            break;
          case 42:
            this.protectedToken_ = input.readBytes();
            this.hasProtectedToken = true;
            break;
          // The last case has no break; control reaches the end of the switch and the loop reads
          // the next tag.
          case 48:
            this.parametersVersion_ = input.readRawVarint32();
            this.hasParametersVersion = true;
          }
        }
      }

      /**
       * Writes present fields in the same order and under the same conditions that
       * getSerializedSize counts, so the bytes written match the computed size.
       */
      public final void writeTo(CodedOutputStreamMicro output)
        throws IOException
      {
        if (this.hasResponseCode)
          output.writeInt32(1, this.responseCode_);
        if (this.hasImageUrl)
          output.writeString(2, this.imageUrl_);
        if (this.hasToken)
          output.writeString(3, this.token_);
        if (this.hasTokenDuration)
          output.writeInt32(4, this.tokenDuration_);
        if (this.hasProtectedToken)
          output.writeBytes(5, this.protectedToken_);
        if (this.hasParametersVersion)
          output.writeInt32(6, this.parametersVersion_);
      }
    }

    /**
     * A single optional string in field 1, set through setAssetId.
     */
    public static final class GetMicroscopeTokenRequest extends MessageMicro
    {
      private boolean hasAssetId;
      private String assetId_ = "";
      private int cachedSize = -1;

      public final int getCachedSize()
      {
        if (this.cachedSize < 0)
          getSerializedSize();
        return this.cachedSize;
      }

      public final int getSerializedSize()
      {
        int size = 0;
        if (this.hasAssetId)
          size += CodedOutputStreamMicro.computeStringSize(1, this.assetId_);
        this.cachedSize = size;
        return size;
      }

      public final MessageMicro mergeFrom(CodedInputStreamMicro input)
        throws IOException
      {
        while (true)
        {
          int tag = input.readTag();
          switch (tag)
          {
          default:
            if (input.skipField(tag))
              break;
          case 0:
            return this;
          // Tag 10 is field 1, length-delimited. It goes through setAssetId so the value and its
          // presence flag are set together.
          case 10:
            setAssetId(input.readString());
          }
        }
      }

      /**
       * Sets the flag and the value and returns this for chaining; a null argument is stored as
       * given. cachedSize is not reset, so call getSerializedSize again before trusting
       * getCachedSize.
       */
      public final GetMicroscopeTokenRequest setAssetId(String value)
      {
        this.hasAssetId = true;
        this.assetId_ = value;
        return this;
      }

      public final void writeTo(CodedOutputStreamMicro output)
        throws IOException
      {
        if (this.hasAssetId)
          output.writeString(1, this.assetId_);
      }
    }

    /**
     * Carries a varint response code in field 1 and a byte string in field 2, each with its own
     * presence flag.
     */
    public static final class GetMicroscopeParametersResponse extends MessageMicro
    {
      public boolean hasProtectedParameters;
      private boolean hasResponseCode;
      public int responseCode_ = 0;
      public ByteStringMicro protectedParameters_ = ByteStringMicro.EMPTY;
      private int cachedSize = -1;

      public final int getCachedSize()
      {
        if (this.cachedSize < 0)
          getSerializedSize();
        return this.cachedSize;
      }

      public final int getSerializedSize()
      {
        int size = 0;
        if (this.hasResponseCode)
          size += CodedOutputStreamMicro.computeInt32Size(1, this.responseCode_);
        if (this.hasProtectedParameters)
          size += CodedOutputStreamMicro.computeBytesSize(2, this.protectedParameters_);
        this.cachedSize = size;
        return size;
      }

      public final MessageMicro mergeFrom(CodedInputStreamMicro input)
        throws IOException
      {
        while (true)
        {
          int tag = input.readTag();
          switch (tag)
          {
          default:
            if (input.skipField(tag))
              break;
          case 0:
            return this;
          case 8:
            this.responseCode_ = input.readRawVarint32();
            this.hasResponseCode = true;
            break;
          // Field 2 is read as raw bytes and kept as a ByteStringMicro without being parsed
          // further.
          case 18:
            this.protectedParameters_ = input.readBytes();
            this.hasProtectedParameters = true;
          }
        }
      }

      public final void writeTo(CodedOutputStreamMicro output)
        throws IOException
      {
        if (this.hasResponseCode)
          output.writeInt32(1, this.responseCode_);
        if (this.hasProtectedParameters)
          output.writeBytes(2, this.protectedParameters_);
      }

      /**
       * Six optional fields numbered 1 to 6 that alternate between a byte string and a varint.
       * Tags 10, 26 and 42 are length-delimited, and tags 16, 32 and 48 are varints.
       */
      public static final class MicroscopeParameters extends MessageMicro
      {
        private boolean hasEncryptionIv;
        private boolean hasEncryptionIvOffset;
        private boolean hasEncryptionKey;
        private boolean hasEncryptionKeyOffset;
        private boolean hasTokenIv;
        private boolean hasVersion;
        public ByteStringMicro encryptionKey_ = ByteStringMicro.EMPTY;
        public int encryptionKeyOffset_ = 0;
        public ByteStringMicro encryptionIv_ = ByteStringMicro.EMPTY;
        public int encryptionIvOffset_ = 0;
        public ByteStringMicro tokenIv_ = ByteStringMicro.EMPTY;
        public int version_ = 0;
        private int cachedSize = -1;

        public final int getCachedSize()
        {
          if (this.cachedSize < 0)
            getSerializedSize();
          return this.cachedSize;
        }

        /**
         * Same summing rule as the other messages: each present byte field costs its tag, a length
         * prefix and its bytes, and each present integer costs its tag and varint.
         */
        public final int getSerializedSize()
        {
          int size = 0;
          if (this.hasEncryptionKey)
            size += CodedOutputStreamMicro.computeBytesSize(1, this.encryptionKey_);
          if (this.hasEncryptionKeyOffset)
            size += CodedOutputStreamMicro.computeInt32Size(2, this.encryptionKeyOffset_);
          if (this.hasEncryptionIv)
            size += CodedOutputStreamMicro.computeBytesSize(3, this.encryptionIv_);
          if (this.hasEncryptionIvOffset)
            size += CodedOutputStreamMicro.computeInt32Size(4, this.encryptionIvOffset_);
          if (this.hasTokenIv)
            size += CodedOutputStreamMicro.computeBytesSize(5, this.tokenIv_);
          if (this.hasVersion)
            size += CodedOutputStreamMicro.computeInt32Size(6, this.version_);
          this.cachedSize = size;
          return size;
        }

        /**
         * Any field absent from the input keeps its prior value, including the empty byte-string
         * defaults.
         */
        public final MessageMicro mergeFrom(CodedInputStreamMicro input)
          throws IOException
        {
          while (true)
          {
            int tag = input.readTag();
            switch (tag)
            {
            default:
              if (input.skipField(tag))
                break;
            case 0:
              return this;
            case 10:
              this.encryptionKey_ = input.readBytes();
              this.hasEncryptionKey = true;
              break;
            case 16:
              this.encryptionKeyOffset_ = input.readRawVarint32();
              this.hasEncryptionKeyOffset = true;
              break;
            case 26:
              this.encryptionIv_ = input.readBytes();
              this.hasEncryptionIv = true;
              break;
            case 32:
              this.encryptionIvOffset_ = input.readRawVarint32();
              this.hasEncryptionIvOffset = true;
              break;
            case 42:
              this.tokenIv_ = input.readBytes();
              this.hasTokenIv = true;
              break;
            case 48:
              this.version_ = input.readRawVarint32();
              this.hasVersion = true;
            }
          }
        }

        public final void writeTo(CodedOutputStreamMicro output)
          throws IOException
        {
          if (this.hasEncryptionKey)
            output.writeBytes(1, this.encryptionKey_);
          if (this.hasEncryptionKeyOffset)
            output.writeInt32(2, this.encryptionKeyOffset_);
          if (this.hasEncryptionIv)
            output.writeBytes(3, this.encryptionIv_);
          if (this.hasEncryptionIvOffset)
            output.writeInt32(4, this.encryptionIvOffset_);
          if (this.hasTokenIv)
            output.writeBytes(5, this.tokenIv_);
          if (this.hasVersion)
            output.writeInt32(6, this.version_);
        }
      }
    }

    /**
     * Has no fields: it always encodes to zero bytes, and parsing consumes and discards whatever
     * fields the input holds.
     */
    public static final class GetMicroscopeParametersRequest extends MessageMicro
    {
      private int cachedSize = -1;

      /**
       * Stores 0 on the first call without going through getSerializedSize, since a message with
       * no fields always measures zero.
       */
      public final int getCachedSize()
      {
        if (this.cachedSize < 0)
          this.cachedSize = 0;
        return this.cachedSize;
      }

      public final int getSerializedSize()
      {
        this.cachedSize = 0;
        return 0;
      }

      public final MessageMicro mergeFrom(CodedInputStreamMicro input)
        throws IOException
      {
        while (true)
        {
          int tag = input.readTag();
          switch (tag)
          {
          // Every nonzero tag is unknown here and skipped. Reading stops when readTag returns 0 or
          // skipField returns false.
          default:
            if (input.skipField(tag))
              break;
          case 0:
            return this;
          }
        }
      }

      /**
       * Writes nothing, which matches the zero size reported above.
       */
      public final void writeTo(CodedOutputStreamMicro output)
        throws IOException
      {
      }
    }

    /**
     * A varint response code in field 1 plus any number of ExhibitToPrecache entries, each encoded
     * as a nested message under field 2.
     */
    public static final class GetExhibitsToPrecacheResponse extends MessageMicro
    {
      private boolean hasResponseCode;
      private int responseCode_ = 0;
      /**
       * Starts as the shared immutable empty list, so an instance with no entries allocates
       * nothing. mergeFrom swaps in an ArrayList before the first add.
       */
      private List<cultural.mobile.GetExhibitsToPrecacheResponse.ExhibitToPrecache> exhibitToPrecache_ = Collections.emptyList();
      private int cachedSize = -1;

      public final int getCachedSize()
      {
        if (this.cachedSize < 0)
          getSerializedSize();
        return this.cachedSize;
      }

      /**
       * Each entry adds its own tag, length prefix and nested encoded size. An empty list adds
       * nothing, so a message holding only a response code of 1 measures 2 bytes.
       */
      public final int getSerializedSize()
      {
        int size = 0;
        if (this.hasResponseCode)
          size += CodedOutputStreamMicro.computeInt32Size(1, this.responseCode_);
        Iterator<ExhibitToPrecache> iterator = this.exhibitToPrecache_.iterator();
        while (iterator.hasNext())
        {
          ExhibitToPrecache element = iterator.next();
          size += CodedOutputStreamMicro.computeMessageSize(2, element);
        }
        this.cachedSize = size;
        return size;
      }

      public final MessageMicro mergeFrom(CodedInputStreamMicro input)
        throws IOException
      {
        while (true)
        {
          int tag = input.readTag();
          switch (tag)
          {
          default:
            if (input.skipField(tag))
              break;
          case 0:
            return this;
          case 8:
            this.responseCode_ = input.readRawVarint32();
            this.hasResponseCode = true;
            break;
          // Each tag-18 occurrence is one more entry. Entries are appended in input order and
          // never replaced, so merging the same bytes twice doubles the list.
          case 18:
          {
            ExhibitToPrecache element = new ExhibitToPrecache();
            input.readMessage(element);
            // Replaces the immutable empty list before adding, since add on Collections.emptyList
            // throws UnsupportedOperationException. After the first add the list is never empty
            // again, so only one ArrayList is created.
            if (this.exhibitToPrecache_.isEmpty())
              this.exhibitToPrecache_ = new ArrayList<>();
            this.exhibitToPrecache_.add(element);
          }
          }
        }
      }

      public final void writeTo(CodedOutputStreamMicro output)
        throws IOException
      {
        if (this.hasResponseCode)
          output.writeInt32(1, this.responseCode_);
        // Writes one tag-2 nested message per entry in list order, so a round trip through
        // mergeFrom keeps the order.
        Iterator<ExhibitToPrecache> iterator = this.exhibitToPrecache_.iterator();
        while (iterator.hasNext())
        {
          ExhibitToPrecache element = iterator.next();
          output.writeMessage(2, element);
        }
      }

      /**
       * Two optional strings: an id in field 1 and a hash in field 2.
       */
      public static final class ExhibitToPrecache extends MessageMicro
      {
        private boolean hasExhibitHash;
        private boolean hasExhibitId;
        private String exhibitId_ = "";
        private String exhibitHash_ = "";
        private int cachedSize = -1;

        public final int getCachedSize()
        {
          if (this.cachedSize < 0)
            getSerializedSize();
          return this.cachedSize;
        }

        public final int getSerializedSize()
        {
          int size = 0;
          if (this.hasExhibitId)
            size += CodedOutputStreamMicro.computeStringSize(1, this.exhibitId_);
          if (this.hasExhibitHash)
            size += CodedOutputStreamMicro.computeStringSize(2, this.exhibitHash_);
          this.cachedSize = size;
          return size;
        }

        /**
         * Tags 10 and 18 are fields 1 and 2, both length-delimited strings; anything else is
         * skipped.
         */
        public final MessageMicro mergeFrom(CodedInputStreamMicro input)
          throws IOException
        {
          while (true)
          {
            int tag = input.readTag();
            switch (tag)
            {
            default:
              if (input.skipField(tag))
                break;
            case 0:
              return this;
            case 10:
              this.exhibitId_ = input.readString();
              this.hasExhibitId = true;
              break;
            case 18:
              this.exhibitHash_ = input.readString();
              this.hasExhibitHash = true;
            }
          }
        }

        public final void writeTo(CodedOutputStreamMicro output)
          throws IOException
        {
          if (this.hasExhibitId)
            output.writeString(1, this.exhibitId_);
          if (this.hasExhibitHash)
            output.writeString(2, this.exhibitHash_);
        }
      }
    }

    /**
     * Another fieldless message, with the same zero-size, skip-everything and write-nothing
     * behavior as GetMicroscopeParametersRequest.
     */
    public static final class GetExhibitsToPrecacheRequest extends MessageMicro
    {
      private int cachedSize = -1;

      /**
       * Caches 0 directly, since the encoding is always empty.
       */
      public final int getCachedSize()
      {
        if (this.cachedSize < 0)
          this.cachedSize = 0;
        return this.cachedSize;
      }

      public final int getSerializedSize()
      {
        this.cachedSize = 0;
        return 0;
      }

      public final MessageMicro mergeFrom(CodedInputStreamMicro input)
        throws IOException
      {
        while (true)
        {
          int tag = input.readTag();
          switch (tag)
          {
          default:
            if (input.skipField(tag))
              break;
          case 0:
            return this;
          }
        }
      }

      public final void writeTo(CodedOutputStreamMicro output)
        throws IOException
      {
      }
    }

    /**
     * A varint response code in field 1 plus repeated ServerExhibitStatus entries under field 2,
     * built the same way as GetExhibitsToPrecacheResponse.
     */
    public static final class GetExhibitStatusResponse extends MessageMicro
    {
      private boolean hasResponseCode;
      public int responseCode_ = 0;
      /**
       * Shares the immutable empty list until the first entry arrives, as with exhibitToPrecache_.
       */
      private List<cultural.mobile.GetExhibitStatusResponse.ServerExhibitStatus> serverExhibitStatus_ = Collections.emptyList();
      private int cachedSize = -1;

      public final int getCachedSize()
      {
        if (this.cachedSize < 0)
          getSerializedSize();
        return this.cachedSize;
      }

      public final int getSerializedSize()
      {
        int size = 0;
        if (this.hasResponseCode)
          size += CodedOutputStreamMicro.computeInt32Size(1, this.responseCode_);
        Iterator<ServerExhibitStatus> iterator = this.serverExhibitStatus_.iterator();
        while (iterator.hasNext())
        {
          ServerExhibitStatus element = iterator.next();
          size += CodedOutputStreamMicro.computeMessageSize(2, element);
        }
        this.cachedSize = size;
        return size;
      }

      public final MessageMicro mergeFrom(CodedInputStreamMicro input)
        throws IOException
      {
        while (true)
        {
          int tag = input.readTag();
          switch (tag)
          {
          default:
            if (input.skipField(tag))
              break;
          case 0:
            return this;
          case 8:
            this.responseCode_ = input.readRawVarint32();
            this.hasResponseCode = true;
            break;
          // Every tag-18 occurrence is parsed into a fresh ServerExhibitStatus and appended, so
          // entries keep input order.
          case 18:
          {
            ServerExhibitStatus element = new ServerExhibitStatus();
            input.readMessage(element);
            // The immutable empty list must be replaced before the first add, or add would throw.
            if (this.serverExhibitStatus_.isEmpty())
              this.serverExhibitStatus_ = new ArrayList<>();
            this.serverExhibitStatus_.add(element);
          }
          }
        }
      }

      public final void writeTo(CodedOutputStreamMicro output)
        throws IOException
      {
        if (this.hasResponseCode)
          output.writeInt32(1, this.responseCode_);
        // Entries are written after the response code, matching the order getSerializedSize counts
        // them in.
        Iterator<ServerExhibitStatus> iterator = this.serverExhibitStatus_.iterator();
        while (iterator.hasNext())
        {
          ServerExhibitStatus element = iterator.next();
          output.writeMessage(2, element);
        }
      }

      /**
       * Three optional fields: an integer status in field 1, a hash string in field 2 and an id
       * string in field 3.
       */
      public static final class ServerExhibitStatus extends MessageMicro
      {
        private boolean hasExhibitHash;
        private boolean hasExhibitId;
        private boolean hasExhibitStatus;
        /**
         * The status is read with readRawVarint32 and written with writeInt32; any int value is
         * stored as given without a range check.
         */
        private int exhibitStatus_ = 0;
        private String exhibitHash_ = "";
        private String exhibitId_ = "";
        private int cachedSize = -1;

        public final int getCachedSize()
        {
          if (this.cachedSize < 0)
            getSerializedSize();
          return this.cachedSize;
        }

        /**
         * Counts status, hash and id in field order; with all three absent the size is 0.
         */
        public final int getSerializedSize()
        {
          int size = 0;
          if (this.hasExhibitStatus)
            size += CodedOutputStreamMicro.computeInt32Size(1, this.exhibitStatus_);
          if (this.hasExhibitHash)
            size += CodedOutputStreamMicro.computeStringSize(2, this.exhibitHash_);
          if (this.hasExhibitId)
            size += CodedOutputStreamMicro.computeStringSize(3, this.exhibitId_);
          this.cachedSize = size;
          return size;
        }

        public final MessageMicro mergeFrom(CodedInputStreamMicro input)
          throws IOException
        {
          while (true)
          {
            int tag = input.readTag();
            switch (tag)
            {
            default:
              if (input.skipField(tag))
                break;
            case 0:
              return this;
            case 8:
              this.exhibitStatus_ = input.readRawVarint32();
              this.hasExhibitStatus = true;
              break;
            case 18:
              this.exhibitHash_ = input.readString();
              this.hasExhibitHash = true;
              break;
            // Field 3 holds the id here, while ExhibitToPrecache puts the id in field 1 and the
            // hash in field 2. The layouts differ, so parsing one message as the other would put
            // values in the wrong fields.
            case 26:
              this.exhibitId_ = input.readString();
              this.hasExhibitId = true;
            }
          }
        }

        /**
         * Writes status, hash and id in field order 1 to 3, matching getSerializedSize.
         */
        public final void writeTo(CodedOutputStreamMicro output)
          throws IOException
        {
          if (this.hasExhibitStatus)
            output.writeInt32(1, this.exhibitStatus_);
          if (this.hasExhibitHash)
            output.writeString(2, this.exhibitHash_);
          if (this.hasExhibitId)
            output.writeString(3, this.exhibitId_);
        }
      }
    }
  }
}
