/*
 * Defines protocol buffer messages for the micro runtime that describe a request for one resource,
 * with a small message class for each kind of resource. Every class works the same way: has-flags
 * record which fields are present, mergeFrom loops over wire tags and calls the setters, writeTo
 * emits only present fields in ascending field order, and getSerializedSize adds up the same
 * fields and caches the total. GetResourceRequest embeds the other classes as sub-messages and
 * reaches each one through readMessage, writeMessage and computeMessageSize. Sizes should be
 * computed before writing, because cached sizes stay valid only while no field changes.
 */
package com.google.protos.micro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * Acts only as an enclosing scope: it declares no fields or methods of its own, only the nested
 * classes below.
 */
public final class cultural extends MessageMicro {

  /**
   * Another enclosing scope with no fields of its own; the request and its sub-message types are
   * nested inside it.
   */
  public static final class mobile extends MessageMicro {

    /**
     * Top-level request message: optional scalar fields 1 to 3 and optional sub-message fields 4
     * to 10, each with its own presence flag.
     */
    public static final class GetResourceRequest extends MessageMicro {
      /**
       * Presence flags decide what goes on the wire, so a field still at its default value is
       * written only when its flag is set.
       */
      private boolean hasAudio;
      private boolean hasExhibitHash;
      private boolean hasExhibitId;
      private boolean hasImage;
      private boolean hasMaxResponseSizeInBytes;
      private boolean hasMicroscopeImage;
      private boolean hasMicroscopeImagePyramid;
      private boolean hasMicroscopeTile;
      private boolean hasStaticStreetView;
      private boolean hasStreetView;
      /**
       * Has no setter in this class, so only mergeFrom sets this value and its flag.
       */
      private int maxResponseSizeInBytes_;
      private String exhibitId_;
      private String exhibitHash_;
      /**
       * Sub-message references stay null until a setter or mergeFrom assigns them; writeTo and
       * getSerializedSize read them only when the matching flag is true.
       */
      private cultural.mobile.GetResourceRequest.Image image_;
      private cultural.mobile.GetResourceRequest.Audio audio_;
      private cultural.mobile.GetResourceRequest.StreetView streetView_;
      private cultural.mobile.GetResourceRequest.MicroscopeImage microscopeImage_;
      /**
       * Shares the StreetView type with streetView_ but is stored under field number 8 instead of
       * 6.
       */
      private cultural.mobile.GetResourceRequest.StreetView staticStreetView_;
      private cultural.mobile.GetResourceRequest.MicroscopeImagePyramid microscopeImagePyramid_;
      private cultural.mobile.GetResourceRequest.MicroscopeTile microscopeTile_;
      /**
       * -1 marks the size as not yet computed; any value of zero or more is the byte count from
       * the last getSerializedSize call.
       */
      private int cachedSize;

      /**
       * Every flag starts false, so a freshly built request serializes to zero bytes even though
       * the strings default to "" and the integer to 0.
       */
      public GetResourceRequest() {
        this.maxResponseSizeInBytes_ = 0;
        this.exhibitId_ = "";
        this.exhibitHash_ = "";
        this.image_ = null;
        this.audio_ = null;
        this.streetView_ = null;
        this.microscopeImage_ = null;
        this.staticStreetView_ = null;
        this.microscopeImagePyramid_ = null;
        this.microscopeTile_ = null;
        this.cachedSize = -1;
      }

      /**
       * Each tag is the field number shifted left three bits, ORed with the wire type: 8 is field
       * 1 as a varint (1<<3|0), 18 is field 2 length-delimited (2<<3|2), and 82 is field 10
       * length-delimited (10<<3|2). The loop runs until readTag returns 0, which happens at the
       * end of the input or at the end of the enclosing sub-message's length.
       */
      @Override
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
            // unknown field that cannot be skipped ends the message
          case 0:
            return this;
          // Written straight to the field and flag because this field has no setter.
          case 8:
            int maxResponseSize = input.readRawVarint32();
            this.hasMaxResponseSizeInBytes = true;
            this.maxResponseSizeInBytes_ = maxResponseSize;
            break;
          case 18:
            // If a field appears more than once, each occurrence calls the setter again, so the
            // last value read wins.
            setExhibitId(input.readString());
            break;
          case 26:
            setExhibitHash(input.readString());
            break;
          case 34:
            // A fresh Image is built for each occurrence, so a repeated field 4 replaces the
            // earlier sub-message instead of merging into it.
            Image image = new Image();
            input.readMessage(image);
            setImage(image);
            break;
          case 42:
            Audio audio = new Audio();
            input.readMessage(audio);
            setAudio(audio);
            break;
          case 50:
            StreetView streetView = new StreetView();
            input.readMessage(streetView);
            setStreetView(streetView);
            break;
          case 58:
            MicroscopeImage microscopeImage = new MicroscopeImage();
            input.readMessage(microscopeImage);
            setMicroscopeImage(microscopeImage);
            break;
          case 66:
            // Field 8 is decoded into the same StreetView type as field 6, then stored in the
            // separate static slot.
            StreetView staticStreetView = new StreetView();
            input.readMessage(staticStreetView);
            setStaticStreetView(staticStreetView);
            break;
          case 74:
            MicroscopeImagePyramid pyramid = new MicroscopeImagePyramid();
            input.readMessage(pyramid);
            setMicroscopeImagePyramid(pyramid);
            break;
          // This is the last case, so it needs no break; control falls out of the switch and the
          // loop reads the next tag.
          case 82:
            MicroscopeTile tile = new MicroscopeTile();
            input.readMessage(tile);
            setMicroscopeTile(tile);
          }
        }
      }

      /**
       * Setting a string marks it present even when it is empty, so an empty string is still
       * written as a tag plus a zero length.
       */
      public final GetResourceRequest setExhibitId(String value)
      {
        this.hasExhibitId = true;
        this.exhibitId_ = value;
        return this;
      }

      public final GetResourceRequest setExhibitHash(String value)
      {
        this.hasExhibitHash = true;
        this.exhibitHash_ = value;
        return this;
      }

      /**
       * The null check runs before the flag is set, so a rejected call leaves the presence flag
       * and the old value unchanged.
       */
      public final GetResourceRequest setImage(Image value)
      {
        if (value == null)
          throw new NullPointerException();
        this.hasImage = true;
        this.image_ = value;
        return this;
      }

      /**
       * Stores the given object itself, so later changes to that object show up the next time the
       * request is serialized.
       */
      public final GetResourceRequest setAudio(Audio value)
      {
        this.hasAudio = true;
        this.audio_ = value;
        return this;
      }

      public final GetResourceRequest setStreetView(StreetView value)
      {
        this.hasStreetView = true;
        this.streetView_ = value;
        return this;
      }

      public final GetResourceRequest setMicroscopeImage(MicroscopeImage value)
      {
        this.hasMicroscopeImage = true;
        this.microscopeImage_ = value;
        return this;
      }

      public final GetResourceRequest setStaticStreetView(StreetView value)
      {
        this.hasStaticStreetView = true;
        this.staticStreetView_ = value;
        return this;
      }

      public final GetResourceRequest setMicroscopeImagePyramid(MicroscopeImagePyramid value)
      {
        this.hasMicroscopeImagePyramid = true;
        this.microscopeImagePyramid_ = value;
        return this;
      }

      public final GetResourceRequest setMicroscopeTile(MicroscopeTile value)
      {
        this.hasMicroscopeTile = true;
        this.microscopeTile_ = value;
        return this;
      }

      /**
       * Field order and conditions must match getSerializedSize branch for branch, or a cached
       * length will disagree with the bytes actually written. For example, field 1 with value 300
       * becomes tag byte 8 followed by a two-byte varint, three bytes in all.
       */
      @Override
      public final void writeTo(CodedOutputStreamMicro output)
        throws IOException
      {
        if (this.hasMaxResponseSizeInBytes)
          output.writeInt32(1, this.maxResponseSizeInBytes_);
        if (this.hasExhibitId)
          output.writeString(2, this.exhibitId_);
        if (this.hasExhibitHash)
          output.writeString(3, this.exhibitHash_);
        if (this.hasImage)
          output.writeMessage(4, this.image_);
        if (this.hasAudio)
          output.writeMessage(5, this.audio_);
        if (this.hasStreetView)
          output.writeMessage(6, this.streetView_);
        if (this.hasMicroscopeImage)
          output.writeMessage(7, this.microscopeImage_);
        if (this.hasStaticStreetView)
          output.writeMessage(8, this.staticStreetView_);
        if (this.hasMicroscopeImagePyramid)
          output.writeMessage(9, this.microscopeImagePyramid_);
        if (this.hasMicroscopeTile)
          output.writeMessage(10, this.microscopeTile_);
      }

      /**
       * Recomputes only while the cache holds -1; the setters never reset cachedSize, so after a
       * change getSerializedSize must be called again to refresh it.
       */
      @Override
      public final int getCachedSize()
      {
        if (this.cachedSize < 0)
          getSerializedSize();
        return this.cachedSize;
      }

      /**
       * Adds tag, length and payload bytes for each present field. For example, with only
       * exhibitId set to "abc": one tag byte, one length byte and three data bytes give 5.
       */
      @Override
      public final int getSerializedSize()
      {
        int size = 0;
        if (this.hasMaxResponseSizeInBytes)
          size = 0 + CodedOutputStreamMicro.computeInt32Size(1, this.maxResponseSizeInBytes_);
        if (this.hasExhibitId)
          size += CodedOutputStreamMicro.computeStringSize(2, this.exhibitId_);
        if (this.hasExhibitHash)
          size += CodedOutputStreamMicro.computeStringSize(3, this.exhibitHash_);
        if (this.hasImage)
          size += CodedOutputStreamMicro.computeMessageSize(4, this.image_);
        if (this.hasAudio)
          size += CodedOutputStreamMicro.computeMessageSize(5, this.audio_);
        if (this.hasStreetView)
          size += CodedOutputStreamMicro.computeMessageSize(6, this.streetView_);
        if (this.hasMicroscopeImage)
          size += CodedOutputStreamMicro.computeMessageSize(7, this.microscopeImage_);
        if (this.hasStaticStreetView)
          size += CodedOutputStreamMicro.computeMessageSize(8, this.staticStreetView_);
        if (this.hasMicroscopeImagePyramid)
          size += CodedOutputStreamMicro.computeMessageSize(9, this.microscopeImagePyramid_);
        if (this.hasMicroscopeTile)
          size += CodedOutputStreamMicro.computeMessageSize(10, this.microscopeTile_);
        // Saved so getCachedSize can return this total later without walking the fields again.
        this.cachedSize = size;
        return size;
      }

      /**
       * Describes one tile as an image URL, three integer coordinates and a token, as fields 1 to
       * 5.
       */
      public static final class MicroscopeTile extends MessageMicro
      {
        private boolean hasImageUrl;
        private boolean hasToken;
        private boolean hasX;
        private boolean hasY;
        private boolean hasZ;
        private String imageUrl_;
        private int x_;
        private int y_;
        private int z_;
        private String token_;
        private int cachedSize;

        public MicroscopeTile()
        {
          this.imageUrl_ = "";
          this.x_ = 0;
          this.y_ = 0;
          this.z_ = 0;
          this.token_ = "";
          this.cachedSize = -1;
        }

        /**
         * Tags 10 and 42 are length-delimited strings for fields 1 and 5; tags 16, 24 and 32 are
         * varints for fields 2, 3 and 4.
         */
        @Override
        public final MessageMicro mergeFrom(CodedInputStreamMicro input)
          throws IOException
        {
          while (true)
          {
            int tag = input.readTag();
            switch (tag)
            {
            // skipField returns false only for a tag that ends a group, and that case falls
            // through to return, ending the parse of this message.
            default:
              if (input.skipField(tag))
                break;
            case 0:
              return this;
            case 10:
              setImageUrl(input.readString());
              break;
            case 16:
              setX(input.readRawVarint32());
              break;
            case 24:
              setY(input.readRawVarint32());
              break;
            case 32:
              setZ(input.readRawVarint32());
              break;
            case 42:
              setToken(input.readString());
            }
          }
        }

        public final MicroscopeTile setImageUrl(String value)
        {
          this.hasImageUrl = true;
          this.imageUrl_ = value;
          return this;
        }

        /**
         * Any int is accepted, but a negative value encoded as int32 takes ten varint bytes on the
         * wire.
         */
        public final MicroscopeTile setX(int value)
        {
          this.hasX = true;
          this.x_ = value;
          return this;
        }

        public final MicroscopeTile setY(int value)
        {
          this.hasY = true;
          this.y_ = value;
          return this;
        }

        public final MicroscopeTile setZ(int value)
        {
          this.hasZ = true;
          this.z_ = value;
          return this;
        }

        public final MicroscopeTile setToken(String value)
        {
          this.hasToken = true;
          this.token_ = value;
          return this;
        }

        @Override
        public final void writeTo(CodedOutputStreamMicro output)
          throws IOException
        {
          if (this.hasImageUrl)
            output.writeString(1, this.imageUrl_);
          if (this.hasX)
            output.writeInt32(2, this.x_);
          if (this.hasY)
            output.writeInt32(3, this.y_);
          if (this.hasZ)
            output.writeInt32(4, this.z_);
          if (this.hasToken)
            output.writeString(5, this.token_);
        }

        @Override
        public final int getCachedSize()
        {
          if (this.cachedSize < 0)
            getSerializedSize();
          return this.cachedSize;
        }

        /**
         * For example, with only x set to 5: one tag byte plus one varint byte gives 2.
         */
        @Override
        public final int getSerializedSize()
        {
          int size = 0;
          if (this.hasImageUrl)
            size = 0 + CodedOutputStreamMicro.computeStringSize(1, this.imageUrl_);
          if (this.hasX)
            size += CodedOutputStreamMicro.computeInt32Size(2, this.x_);
          if (this.hasY)
            size += CodedOutputStreamMicro.computeInt32Size(3, this.y_);
          if (this.hasZ)
            size += CodedOutputStreamMicro.computeInt32Size(4, this.z_);
          if (this.hasToken)
            size += CodedOutputStreamMicro.computeStringSize(5, this.token_);
          this.cachedSize = size;
          return size;
        }
      }

      /**
       * Holds a single optional string, field 1, read from tag 10.
       */
      public static final class MicroscopeImagePyramid extends MessageMicro
      {
        private boolean hasImageUrl;
        private String imageUrl_;
        private int cachedSize;

        public MicroscopeImagePyramid()
        {
          this.imageUrl_ = "";
          this.cachedSize = -1;
        }

        @Override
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
              setImageUrl(input.readString());
            }
          }
        }

        public final MicroscopeImagePyramid setImageUrl(String value)
        {
          this.hasImageUrl = true;
          this.imageUrl_ = value;
          return this;
        }

        @Override
        public final void writeTo(CodedOutputStreamMicro output)
          throws IOException
        {
          if (this.hasImageUrl)
            output.writeString(1, this.imageUrl_);
        }

        @Override
        public final int getCachedSize()
        {
          if (this.cachedSize < 0)
            getSerializedSize();
          return this.cachedSize;
        }

        /**
         * An unset URL gives size 0, so this message is written by its parent as a tag followed by
         * a zero length.
         */
        @Override
        public final int getSerializedSize()
        {
          int size = 0;
          if (this.hasImageUrl)
            size = 0 + CodedOutputStreamMicro.computeStringSize(1, this.imageUrl_);
          this.cachedSize = size;
          return size;
        }
      }

      /**
       * Pairs an asset id string, field 1, with an optional nested MicroscopeZoom message, field
       * 2.
       */
      public static final class MicroscopeImage extends MessageMicro
      {
        private boolean hasAssetId;
        private boolean hasMicroscopeZoom;
        private String assetId_;
        private MicroscopeZoom microscopeZoom_;
        private int cachedSize;

        public MicroscopeImage()
        {
          this.assetId_ = "";
          this.microscopeZoom_ = null;
          this.cachedSize = -1;
        }

        @Override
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
              setAssetId(input.readString());
              break;
            case 18:
              // A new MicroscopeZoom is parsed for each occurrence of tag 18 and replaces any
              // earlier one.
              MicroscopeZoom zoom = new MicroscopeZoom();
              input.readMessage(zoom);
              setMicroscopeZoom(zoom);
            }
          }
        }

        public final MicroscopeImage setAssetId(String value)
        {
          this.hasAssetId = true;
          this.assetId_ = value;
          return this;
        }

        /**
         * Throws before touching any state, so presence stays false after a null argument.
         */
        public final MicroscopeImage setMicroscopeZoom(MicroscopeZoom value)
        {
          if (value == null)
            throw new NullPointerException();
          this.hasMicroscopeZoom = true;
          this.microscopeZoom_ = value;
          return this;
        }

        @Override
        public final void writeTo(CodedOutputStreamMicro output)
          throws IOException
        {
          if (this.hasAssetId)
            output.writeString(1, this.assetId_);
          if (this.hasMicroscopeZoom)
            output.writeMessage(2, this.microscopeZoom_);
        }

        @Override
        public final int getCachedSize()
        {
          if (this.cachedSize < 0)
            getSerializedSize();
          return this.cachedSize;
        }

        @Override
        public final int getSerializedSize()
        {
          int size = 0;
          if (this.hasAssetId)
            size = 0 + CodedOutputStreamMicro.computeStringSize(1, this.assetId_);
          if (this.hasMicroscopeZoom)
            size += CodedOutputStreamMicro.computeMessageSize(2, this.microscopeZoom_);
          this.cachedSize = size;
          return size;
        }
      }

      /**
       * Holds a location sub-message, a 64-bit number and a boolean that defaults to true.
       */
      public static final class StreetView extends MessageMicro
      {
        private boolean hasGetImagery;
        private boolean hasKnownOfflineVersion;
        private boolean hasStreetViewLocation;
        private StreetViewLocation streetViewLocation_;
        private long knownOfflineVersion_;
        private boolean getImagery_;
        private int cachedSize;

        public StreetView()
        {
          this.streetViewLocation_ = null;
          this.knownOfflineVersion_ = 0L;
          // Starts as true, but hasGetImagery stays false, so the default is never written; only a
          // parsed field 3 sets the flag.
          this.getImagery_ = true;
          this.cachedSize = -1;
        }

        @Override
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
              StreetViewLocation location = new StreetViewLocation();
              input.readMessage(location);
              setStreetViewLocation(location);
              break;
            case 16:
              // Read as a 64-bit varint because the field is written with writeInt64; this field
              // has no setter, so only parsing sets it.
              long offlineVersion = input.readRawVarint64();
              this.hasKnownOfflineVersion = true;
              this.knownOfflineVersion_ = offlineVersion;
              break;
            case 24:
              // Tag 24 is field 3 as a varint, decoded as a boolean.
              boolean getImagery = input.readBool();
              this.hasGetImagery = true;
              this.getImagery_ = getImagery;
            }
          }
        }

        /**
         * Rejects null before setting the flag, so a failed call leaves the message as it was.
         */
        public final StreetView setStreetViewLocation(StreetViewLocation value)
        {
          if (value == null)
            throw new NullPointerException();
          this.hasStreetViewLocation = true;
          this.streetViewLocation_ = value;
          return this;
        }

        /**
         * The boolean is written whenever its flag is set, even when it holds the default true.
         */
        @Override
        public final void writeTo(CodedOutputStreamMicro output)
          throws IOException
        {
          if (this.hasStreetViewLocation)
            output.writeMessage(1, this.streetViewLocation_);
          if (this.hasKnownOfflineVersion)
            output.writeInt64(2, this.knownOfflineVersion_);
          if (this.hasGetImagery)
            output.writeBool(3, this.getImagery_);
        }

        @Override
        public final int getCachedSize()
        {
          if (this.cachedSize < 0)
            getSerializedSize();
          return this.cachedSize;
        }

        /**
         * For example, with only getImagery present: tag 3 fits in one byte, plus one value byte,
         * gives 2.
         */
        @Override
        public final int getSerializedSize()
        {
          int size = 0;
          if (this.hasStreetViewLocation)
            size = 0 + CodedOutputStreamMicro.computeMessageSize(1, this.streetViewLocation_);
          if (this.hasKnownOfflineVersion)
            size += CodedOutputStreamMicro.computeInt64Size(2, this.knownOfflineVersion_);
          // a bool always takes one byte after its tag
          if (this.hasGetImagery)
            size += CodedOutputStreamMicro.computeTagSize(3) + 1;
          this.cachedSize = size;
          return size;
        }
      }

      /**
       * Holds a single optional string id as field 1, read from tag 10.
       */
      public static final class Audio extends MessageMicro
      {
        private boolean hasId;
        private String id_;
        private int cachedSize;

        public Audio()
        {
          this.id_ = "";
          this.cachedSize = -1;
        }

        @Override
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
              setId(input.readString());
            }
          }
        }

        /**
         * Marks the id present even for an empty string, so it is still written as tag plus zero
         * length.
         */
        public final Audio setId(String value)
        {
          this.hasId = true;
          this.id_ = value;
          return this;
        }

        @Override
        public final void writeTo(CodedOutputStreamMicro output)
          throws IOException
        {
          if (this.hasId)
            output.writeString(1, this.id_);
        }

        @Override
        public final int getCachedSize()
        {
          if (this.cachedSize < 0)
            getSerializedSize();
          return this.cachedSize;
        }

        /**
         * Zero when the id is unset, which makes the parent's embedded entry just a tag and a
         * zero-length prefix.
         */
        @Override
        public final int getSerializedSize()
        {
          int size = 0;
          if (this.hasId)
            size = 0 + CodedOutputStreamMicro.computeStringSize(1, this.id_);
          this.cachedSize = size;
          return size;
        }
      }

      /**
       * Holds a single optional asset id string as field 1, parsed from tag 10 like Audio's id.
       */
      public static final class Image extends MessageMicro
      {
        private boolean hasAssetId;
        private String assetId_;
        private int cachedSize;

        public Image()
        {
          this.assetId_ = "";
          this.cachedSize = -1;
        }

        @Override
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
              setAssetId(input.readString());
            }
          }
        }

        /**
         * Setting the asset id does not reset cachedSize, so getSerializedSize must run again
         * before a cached size is relied on.
         */
        public final Image setAssetId(String value)
        {
          this.hasAssetId = true;
          this.assetId_ = value;
          return this;
        }

        @Override
        public final void writeTo(CodedOutputStreamMicro output)
          throws IOException
        {
          if (this.hasAssetId)
            output.writeString(1, this.assetId_);
        }

        @Override
        public final int getCachedSize()
        {
          if (this.cachedSize < 0)
            getSerializedSize();
          return this.cachedSize;
        }

        /**
         * For example, an asset id of "abc" gives one tag byte, one length byte and three data
         * bytes, 5 in all.
         */
        @Override
        public final int getSerializedSize()
        {
          int size = 0;
          if (this.hasAssetId)
            size = 0 + CodedOutputStreamMicro.computeStringSize(1, this.assetId_);
          this.cachedSize = size;
          return size;
        }
      }
    }
  }

}
