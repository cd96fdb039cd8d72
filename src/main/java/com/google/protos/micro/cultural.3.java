/*
 * Defines protocol-buffer messages for the micro runtime. Each message reads itself from a
 * CodedInputStreamMicro and writes itself to a CodedOutputStreamMicro. Every message follows the
 * same three-part contract. mergeFrom loops over wire tags, stores each recognised field and sets
 * its presence flag. writeTo emits only flagged fields, in ascending field-number order.
 * getSerializedSize sums those same fields and caches the total, which getCachedSize returns.
 * Messages nest: Resource holds MicroscopeImagePyramid, which holds TileInfo with its repeated
 * PyramidLevel list, and ResponseHeader holds DebugInformation. The presence flags link decoding
 * to encoding, so a field counts as present only once mergeFrom has read it.
 */
package com.google.protos.micro;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Its body declares only a size slot and the nested mobile class, which in turn encloses the
 * message types below.
 */
public final class cultural extends MessageMicro {
    private int cachedSize;

    /**
     * Its body declares only a size slot and the message classes nested inside it.
     */
    public static final class mobile extends MessageMicro {
        private int cachedSize;

        /**
         * Carries eight fields numbered 1 to 8. Fields 1 to 3 are varint ints and field 4 is a
         * repeated PyramidLevel message. Fields 5, 7 and 8 are int32 and field 6 is int64.
         */
        public static final class TileInfo extends MessageMicro {
            /**
             * Presence flags, one per singular field, which only mergeFrom sets. writeTo and
             * getSerializedSize test these flags instead of comparing values with their defaults,
             * so a field decoded as 0 is still encoded again.
             */
            private boolean hasFullPyramidDepth;
            private boolean hasOrigin;
            private boolean hasTileHeight;
            private boolean hasTileWidth;
            private boolean hasTilerVersionNumber;
            private boolean hasTimestamp;
            private boolean hasVersionNumber;
            /**
             * These are public, but assigning tileWidth_ or tileHeight_ directly leaves the
             * matching private has-flag false, so the new value is neither written nor counted in
             * the size.
             */
            public int tileWidth_ = 0;
            public int tileHeight_ = 0;
            private int origin_ = 0;
            private int fullPyramidDepth_ = 0;
            /**
             * Starts as the shared immutable empty list, and mergeFrom swaps in a fresh ArrayList
             * on the first PyramidLevel it reads. Adding to Collections.emptyList() would throw
             * UnsupportedOperationException.
             */
            private List<PyramidLevel> pyramidLevel_ = Collections.emptyList();
            private long timestamp_ = 0L;
            private int versionNumber_ = 0;
            private int tilerVersionNumber_ = 0;
            /**
             * -1 means no size has been computed yet; each getSerializedSize call overwrites it.
             */
            private int cachedSize = -1;

            /**
             * Reads tag/value pairs until the input ends, overwriting singular fields with the
             * last value seen and appending each PyramidLevel, then returns this. Each case label
             * is a full tag, the field number shifted left by three OR the wire type. For example,
             * 8 is field 1 as a varint and 34 is field 4 as length-delimited (4 << 3 | 2 = 34).
             */
            @Override
            public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int readTag = input.readTag();
                    switch (readTag) {
                        // readTag returns 0 at end of input, and this break leaves the switch for
                        // the return below, which ends the loop.
                        case 0:
                            break;
                        case 8:
                            // Fields 1 to 3 are read with readRawVarint32 and fields 5, 7 and 8
                            // with readInt32, while writeTo encodes all of them with writeInt32.
                            int readRawVarint32 = input.readRawVarint32();
                            this.hasTileWidth = true;
                            this.tileWidth_ = readRawVarint32;
                            continue;
                        case 16:
                            int tileHeight = input.readRawVarint32();
                            this.hasTileHeight = true;
                            this.tileHeight_ = tileHeight;
                            continue;
                        case 24:
                            int fullPyramidDepth = input.readRawVarint32();
                            this.hasFullPyramidDepth = true;
                            this.fullPyramidDepth_ = fullPyramidDepth;
                            continue;
                        case 34:
                            // Each field-4 occurrence becomes a new PyramidLevel filled by
                            // readMessage. readMessage reads the length prefix and parses only
                            // that many bytes into the object, and entries keep their wire order.
                            PyramidLevel pyramidLevel = new PyramidLevel();
                            input.readMessage(pyramidLevel);
                            // An emptiness test is enough to spot the shared empty list, because
                            // nothing here removes entries once the ArrayList is in place.
                            if (this.pyramidLevel_.isEmpty()) {
                                this.pyramidLevel_ = new ArrayList<>();
                            }
                            this.pyramidLevel_.add(pyramidLevel);
                            continue;
                        case 40:
                            int readInt32 = input.readInt32();
                            this.hasOrigin = true;
                            this.origin_ = readInt32;
                            continue;
                        case 48:
                            // Field 6 is the only 64-bit field in this message, and writeTo and
                            // getSerializedSize use the matching Int64 calls for it.
                            long readInt64 = input.readInt64();
                            this.hasTimestamp = true;
                            this.timestamp_ = readInt64;
                            continue;
                        case 56:
                            int versionNumber = input.readInt32();
                            this.hasVersionNumber = true;
                            this.versionNumber_ = versionNumber;
                            continue;
                        case 64:
                            int tilerVersionNumber = input.readInt32();
                            this.hasTilerVersionNumber = true;
                            this.tilerVersionNumber_ = tilerVersionNumber;
                            continue;
                        // Unknown tags are skipped rather than stored, so serializing this object
                        // again drops them. skipField returns false on an end-group tag, which
                        // ends the parse just as tag 0 does.
                        default:
                            if (!input.skipField(readTag)) {
                                break;
                            } else {
                                continue;
                            }
                    }
                    // Reached only through a break, from tag 0 or from a false skipField, because
                    // every handled field uses continue to read the next tag.
                    return this;
                }
            }

            /**
             * Returns 0 until a PyramidLevel has been merged, since the field starts as the empty
             * list.
             */
            public final int getPyramidLevelCount() {
                return this.pyramidLevel_.size();
            }

            /**
             * Indexes the list in wire order; an index outside 0 to count-1 throws
             * IndexOutOfBoundsException from the list.
             */
            public final PyramidLevel getPyramidLevel(int index) {
                return this.pyramidLevel_.get(index);
            }

            /**
             * Emits fields in ascending number and writes each PyramidLevel as its own field-4
             * entry in list order, so mergeFrom on the output rebuilds the list in the same order.
             */
            @Override
            public final void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (this.hasTileWidth) {
                    output.writeInt32(1, this.tileWidth_);
                }
                if (this.hasTileHeight) {
                    output.writeInt32(2, this.tileHeight_);
                }
                if (this.hasFullPyramidDepth) {
                    output.writeInt32(3, this.fullPyramidDepth_);
                }
                for (PyramidLevel micro : this.pyramidLevel_) {
                    output.writeMessage(4, micro);
                }
                if (this.hasOrigin) {
                    output.writeInt32(5, this.origin_);
                }
                if (this.hasTimestamp) {
                    output.writeInt64(6, this.timestamp_);
                }
                if (this.hasVersionNumber) {
                    output.writeInt32(7, this.versionNumber_);
                }
                if (this.hasTilerVersionNumber) {
                    output.writeInt32(8, this.tilerVersionNumber_);
                }
            }

            /**
             * Returns the size stored by the latest getSerializedSize call and computes one only
             * when none is stored yet. Field changes made after that call do not refresh the
             * value.
             */
            @Override
            public final int getCachedSize() {
                if (this.cachedSize < 0) {
                    getSerializedSize();
                }
                return this.cachedSize;
            }

            /**
             * Sums tag-plus-value sizes for exactly the fields writeTo emits and caches the total.
             * A tileWidth_ of 256 with its flag set adds computeInt32Size(1, 256), which is 1 tag
             * byte plus 2 varint bytes, or 3. A negative int32 such as origin_ -1 costs 1 + 10 =
             * 11 bytes, because negatives are sign-extended to 64 bits.
             */
            @Override
            public final int getSerializedSize() {
                int computeInt32Size = this.hasTileWidth ? CodedOutputStreamMicro.computeInt32Size(1, this.tileWidth_) + 0 : 0;
                if (this.hasTileHeight) {
                    computeInt32Size += CodedOutputStreamMicro.computeInt32Size(2, this.tileHeight_);
                }
                if (this.hasFullPyramidDepth) {
                    computeInt32Size += CodedOutputStreamMicro.computeInt32Size(3, this.fullPyramidDepth_);
                }
                // Each entry costs a tag byte, a varint length prefix and the nested message's own
                // size, once per list element.
                for (PyramidLevel micro : this.pyramidLevel_) {
                    computeInt32Size += CodedOutputStreamMicro.computeMessageSize(4, micro);
                }
                if (this.hasOrigin) {
                    computeInt32Size += CodedOutputStreamMicro.computeInt32Size(5, this.origin_);
                }
                if (this.hasTimestamp) {
                    computeInt32Size += CodedOutputStreamMicro.computeInt64Size(6, this.timestamp_);
                }
                if (this.hasVersionNumber) {
                    computeInt32Size += CodedOutputStreamMicro.computeInt32Size(7, this.versionNumber_);
                }
                if (this.hasTilerVersionNumber) {
                    computeInt32Size += CodedOutputStreamMicro.computeInt32Size(8, this.tilerVersionNumber_);
                }
                // Storing the total here is what makes later getCachedSize calls skip
                // recomputation.
                this.cachedSize = computeInt32Size;
                return computeInt32Size;
            }
        }

        /**
         * Holds five optional fields: nested messages at fields 1 and 2, an int at field 3 and
         * strings at fields 4 and 5.
         */
        public static final class ResponseHeader extends MessageMicro {
            private boolean hasAuthApp;
            private boolean hasDebugInformation;
            private boolean hasGlobalResponseCode;
            private boolean hasObsoleteRedirectUrlIos;
            private boolean hasObsoleteRedirectUrlWeb;
            /**
             * Null until field 1 is read. writeTo and getSerializedSize use it only when
             * hasAuthApp is set, and mergeFrom sets the flag together with a non-null value;
             * assigning this public field alone does not set the flag.
             */
            public AndroidAuthApplicationResponse authApp_ = null;
            private DebugInformation debugInformation_ = null;
            /**
             * Defaults to 1 rather than 0, so a header without field 3 still reads as 1. Its flag
             * stays false, so that default is never written back out.
             */
            public int globalResponseCode_ = 1;
            public String obsoleteRedirectUrlWeb_ = "";
            private String obsoleteRedirectUrlIos_ = "";
            private int cachedSize = -1;

            /**
             * Works like TileInfo.mergeFrom. Tags 10 and 18 are nested messages at fields 1 and 2
             * (wire type 2), 24 is varint field 3, and 34 and 42 are string fields 4 and 5. A
             * repeated nested field replaces the earlier object with a newly parsed one rather
             * than merging into it.
             */
            @Override
            public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int readTag = input.readTag();
                    switch (readTag) {
                        case 0:
                            break;
                        case 10:
                            AndroidAuthApplicationResponse androidAuthApplicationResponse = new AndroidAuthApplicationResponse();
                            input.readMessage(androidAuthApplicationResponse);
                            this.hasAuthApp = true;
                            this.authApp_ = androidAuthApplicationResponse;
                            continue;
                        case 18:
                            DebugInformation debugInformation = new DebugInformation();
                            input.readMessage(debugInformation);
                            this.hasDebugInformation = true;
                            this.debugInformation_ = debugInformation;
                            continue;
                        case 24:
                            int readRawVarint32 = input.readRawVarint32();
                            this.hasGlobalResponseCode = true;
                            this.globalResponseCode_ = readRawVarint32;
                            continue;
                        case 34:
                            String readString = input.readString();
                            this.hasObsoleteRedirectUrlWeb = true;
                            this.obsoleteRedirectUrlWeb_ = readString;
                            continue;
                        case 42:
                            String redirectUrlIos = input.readString();
                            this.hasObsoleteRedirectUrlIos = true;
                            this.obsoleteRedirectUrlIos_ = redirectUrlIos;
                            continue;
                        default:
                            if (!input.skipField(readTag)) {
                                break;
                            } else {
                                continue;
                            }
                    }
                    return this;
                }
            }

            /**
             * Writes the flagged fields in order 1 to 5; a field whose flag is clear adds no bytes
             * at all.
             */
            @Override
            public final void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (this.hasAuthApp) {
                    output.writeMessage(1, this.authApp_);
                }
                if (this.hasDebugInformation) {
                    output.writeMessage(2, this.debugInformation_);
                }
                if (this.hasGlobalResponseCode) {
                    output.writeInt32(3, this.globalResponseCode_);
                }
                if (this.hasObsoleteRedirectUrlWeb) {
                    output.writeString(4, this.obsoleteRedirectUrlWeb_);
                }
                if (this.hasObsoleteRedirectUrlIos) {
                    output.writeString(5, this.obsoleteRedirectUrlIos_);
                }
            }

            @Override
            public final int getCachedSize() {
                if (this.cachedSize < 0) {
                    getSerializedSize();
                }
                return this.cachedSize;
            }

            /**
             * Mirrors writeTo field for field, so the size matches the bytes written.
             * computeStringSize(4, "abc") is 1 tag byte + 1 length byte + 3 UTF-8 bytes = 5.
             */
            @Override
            public final int getSerializedSize() {
                int computeMessageSize = this.hasAuthApp ? CodedOutputStreamMicro.computeMessageSize(1, this.authApp_) + 0 : 0;
                if (this.hasDebugInformation) {
                    computeMessageSize += CodedOutputStreamMicro.computeMessageSize(2, this.debugInformation_);
                }
                if (this.hasGlobalResponseCode) {
                    computeMessageSize += CodedOutputStreamMicro.computeInt32Size(3, this.globalResponseCode_);
                }
                if (this.hasObsoleteRedirectUrlWeb) {
                    computeMessageSize += CodedOutputStreamMicro.computeStringSize(4, this.obsoleteRedirectUrlWeb_);
                }
                if (this.hasObsoleteRedirectUrlIos) {
                    computeMessageSize += CodedOutputStreamMicro.computeStringSize(5, this.obsoleteRedirectUrlIos_);
                }
                this.cachedSize = computeMessageSize;
                return computeMessageSize;
            }

            /**
             * Holds a single optional string at field 1, tag 10 (1 << 3 | 2).
             */
            public static final class DebugInformation extends MessageMicro {
                private boolean hasDapperTraceUrl;
                private String dapperTraceUrl_ = "";
                private int cachedSize = -1;

                /**
                 * Keeps the last field-1 string it sees and skips every other tag.
                 */
                @Override
                public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
                    while (true) {
                        int readTag = input.readTag();
                        switch (readTag) {
                            case 0:
                                break;
                            case 10:
                                String readString = input.readString();
                                this.hasDapperTraceUrl = true;
                                this.dapperTraceUrl_ = readString;
                                continue;
                            default:
                                if (!input.skipField(readTag)) {
                                    break;
                                } else {
                                    continue;
                                }
                        }
                        return this;
                    }
                }

                @Override
                public final void writeTo(CodedOutputStreamMicro output) throws IOException {
                    if (this.hasDapperTraceUrl) {
                        output.writeString(1, this.dapperTraceUrl_);
                    }
                }

                @Override
                public final int getCachedSize() {
                    if (this.cachedSize < 0) {
                        getSerializedSize();
                    }
                    return this.cachedSize;
                }

                /**
                 * Returns zero when the flag is clear, so an empty DebugInformation encodes to no
                 * bytes. As field 2 of ResponseHeader it then costs only its tag and a zero length
                 * byte.
                 */
                @Override
                public final int getSerializedSize() {
                    int computeStringSize = this.hasDapperTraceUrl ? CodedOutputStreamMicro.computeStringSize(1, this.dapperTraceUrl_) + 0 : 0;
                    this.cachedSize = computeStringSize;
                    return computeStringSize;
                }
            }
        }

        /**
         * Holds seven optional nested messages at fields 1 to 7, each with its own public
         * has-flag. Nothing here limits how many are set, and each present one is written on its
         * own.
         */
        public static final class Resource extends MessageMicro {
            /**
             * These flags are public, unlike TileInfo's, so callers can test which payloads
             * arrived. Setting an object field without its flag leaves it out of writeTo and the
             * size.
             */
            public boolean hasAudio;
            public boolean hasImage;
            public boolean hasMicroscopeImage;
            public boolean hasMicroscopeImagePyramid;
            public boolean hasMicroscopeTile;
            public boolean hasStaticStreetView;
            public boolean hasStreetView;
            public Image image_ = null;
            public Audio audio_ = null;
            public StreetView streetView_ = null;
            public MicroscopeImage microscopeImage_ = null;
            public StaticStreetView staticStreetView_ = null;
            public MicroscopeImagePyramid microscopeImagePyramid_ = null;
            public MicroscopeTile microscopeTile_ = null;
            private int cachedSize = -1;

            /**
             * All seven cases use wire type 2, so field n arrives as tag (n << 3) | 2, giving 10,
             * 18, 26 and so on up to 58. For example, 58 is field 7, the MicroscopeTile. A
             * repeated field replaces the earlier object.
             */
            @Override
            public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int readTag = input.readTag();
                    switch (readTag) {
                        case 0:
                            break;
                        case 10:
                            Image image = new Image();
                            input.readMessage(image);
                            this.hasImage = true;
                            this.image_ = image;
                            continue;
                        case 18:
                            Audio audio = new Audio();
                            input.readMessage(audio);
                            this.hasAudio = true;
                            this.audio_ = audio;
                            continue;
                        case 26:
                            StreetView streetView = new StreetView();
                            input.readMessage(streetView);
                            this.hasStreetView = true;
                            this.streetView_ = streetView;
                            continue;
                        case 34:
                            MicroscopeImage microscopeImage = new MicroscopeImage();
                            input.readMessage(microscopeImage);
                            this.hasMicroscopeImage = true;
                            this.microscopeImage_ = microscopeImage;
                            continue;
                        case 42:
                            StaticStreetView staticStreetView = new StaticStreetView();
                            input.readMessage(staticStreetView);
                            this.hasStaticStreetView = true;
                            this.staticStreetView_ = staticStreetView;
                            continue;
                        case 50:
                            MicroscopeImagePyramid microscopeImagePyramid = new MicroscopeImagePyramid();
                            input.readMessage(microscopeImagePyramid);
                            this.hasMicroscopeImagePyramid = true;
                            this.microscopeImagePyramid_ = microscopeImagePyramid;
                            continue;
                        case 58:
                            MicroscopeTile microscopeTile = new MicroscopeTile();
                            input.readMessage(microscopeTile);
                            this.hasMicroscopeTile = true;
                            this.microscopeTile_ = microscopeTile;
                            continue;
                        default:
                            if (!input.skipField(readTag)) {
                                break;
                            } else {
                                continue;
                            }
                    }
                    return this;
                }
            }

            /**
             * Writes each flagged payload as a length-prefixed nested message, in field order 1 to
             * 7.
             */
            @Override
            public final void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (this.hasImage) {
                    output.writeMessage(1, this.image_);
                }
                if (this.hasAudio) {
                    output.writeMessage(2, this.audio_);
                }
                if (this.hasStreetView) {
                    output.writeMessage(3, this.streetView_);
                }
                if (this.hasMicroscopeImage) {
                    output.writeMessage(4, this.microscopeImage_);
                }
                if (this.hasStaticStreetView) {
                    output.writeMessage(5, this.staticStreetView_);
                }
                if (this.hasMicroscopeImagePyramid) {
                    output.writeMessage(6, this.microscopeImagePyramid_);
                }
                if (this.hasMicroscopeTile) {
                    output.writeMessage(7, this.microscopeTile_);
                }
            }

            @Override
            public final int getCachedSize() {
                if (this.cachedSize < 0) {
                    getSerializedSize();
                }
                return this.cachedSize;
            }

            /**
             * Adds computeMessageSize for each flagged payload. A 300-byte nested message at field
             * 6 costs 1 tag byte + 2 length bytes + 300 = 303.
             */
            @Override
            public final int getSerializedSize() {
                int computeMessageSize = this.hasImage ? CodedOutputStreamMicro.computeMessageSize(1, this.image_) + 0 : 0;
                if (this.hasAudio) {
                    computeMessageSize += CodedOutputStreamMicro.computeMessageSize(2, this.audio_);
                }
                if (this.hasStreetView) {
                    computeMessageSize += CodedOutputStreamMicro.computeMessageSize(3, this.streetView_);
                }
                if (this.hasMicroscopeImage) {
                    computeMessageSize += CodedOutputStreamMicro.computeMessageSize(4, this.microscopeImage_);
                }
                if (this.hasStaticStreetView) {
                    computeMessageSize += CodedOutputStreamMicro.computeMessageSize(5, this.staticStreetView_);
                }
                if (this.hasMicroscopeImagePyramid) {
                    computeMessageSize += CodedOutputStreamMicro.computeMessageSize(6, this.microscopeImagePyramid_);
                }
                if (this.hasMicroscopeTile) {
                    computeMessageSize += CodedOutputStreamMicro.computeMessageSize(7, this.microscopeTile_);
                }
                this.cachedSize = computeMessageSize;
                return computeMessageSize;
            }

            /**
             * Holds a response code, a URL string, three ints and a raw byte payload at fields 1
             * to 6.
             */
            public static final class MicroscopeTile extends MessageMicro {
                public boolean hasImage;
                private boolean hasImageUrl;
                private boolean hasResponseCode;
                private boolean hasX;
                private boolean hasY;
                private boolean hasZ;
                /**
                 * responseCode_ and image_ are public while their flags differ, hasImage public
                 * and hasResponseCode private. A direct write to responseCode_ is therefore never
                 * serialized.
                 */
                public int responseCode_ = 0;
                private String imageUrl_ = "";
                private int x_ = 0;
                private int y_ = 0;
                private int z_ = 0;
                /**
                 * Defaults to the empty byte string rather than null. Only hasImage decides
                 * whether it is written.
                 */
                public ByteStringMicro image_ = ByteStringMicro.EMPTY;
                private int cachedSize = -1;

                /**
                 * Tags 8, 24, 32 and 40 are varint fields 1, 3, 4 and 5. Tags 18 and 50 are
                 * length-delimited fields 2 and 6, read as a string and as raw bytes respectively.
                 */
                @Override
                public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
                    while (true) {
                        int readTag = input.readTag();
                        switch (readTag) {
                            case 0:
                                break;
                            case 8:
                                int readRawVarint32 = input.readRawVarint32();
                                this.hasResponseCode = true;
                                this.responseCode_ = readRawVarint32;
                                continue;
                            case 18:
                                String readString = input.readString();
                                this.hasImageUrl = true;
                                this.imageUrl_ = readString;
                                continue;
                            case 24:
                                int x = input.readRawVarint32();
                                this.hasX = true;
                                this.x_ = x;
                                continue;
                            case 32:
                                int y = input.readRawVarint32();
                                this.hasY = true;
                                this.y_ = y;
                                continue;
                            case 40:
                                int z = input.readRawVarint32();
                                this.hasZ = true;
                                this.z_ = z;
                                continue;
                            // The payload is kept whole as a ByteStringMicro, with no decoding of
                            // its contents here.
                            case 50:
                                ByteStringMicro readBytes = input.readBytes();
                                this.hasImage = true;
                                this.image_ = readBytes;
                                continue;
                            default:
                                if (!input.skipField(readTag)) {
                                    break;
                                } else {
                                    continue;
                                }
                        }
                        return this;
                    }
                }

                @Override
                public final void writeTo(CodedOutputStreamMicro output) throws IOException {
                    if (this.hasResponseCode) {
                        output.writeInt32(1, this.responseCode_);
                    }
                    if (this.hasImageUrl) {
                        output.writeString(2, this.imageUrl_);
                    }
                    if (this.hasX) {
                        output.writeInt32(3, this.x_);
                    }
                    if (this.hasY) {
                        output.writeInt32(4, this.y_);
                    }
                    if (this.hasZ) {
                        output.writeInt32(5, this.z_);
                    }
                    if (this.hasImage) {
                        output.writeBytes(6, this.image_);
                    }
                }

                @Override
                public final int getCachedSize() {
                    if (this.cachedSize < 0) {
                        getSerializedSize();
                    }
                    return this.cachedSize;
                }

                /**
                 * A bytes field costs tag + length varint + byte count, so a 1000-byte image adds
                 * 1 + 2 + 1000 = 1003. The x, y and z ints cost 1 tag byte plus 1 to 5 varint
                 * bytes each when non-negative.
                 */
                @Override
                public final int getSerializedSize() {
                    int computeInt32Size = this.hasResponseCode ? CodedOutputStreamMicro.computeInt32Size(1, this.responseCode_) + 0 : 0;
                    if (this.hasImageUrl) {
                        computeInt32Size += CodedOutputStreamMicro.computeStringSize(2, this.imageUrl_);
                    }
                    if (this.hasX) {
                        computeInt32Size += CodedOutputStreamMicro.computeInt32Size(3, this.x_);
                    }
                    if (this.hasY) {
                        computeInt32Size += CodedOutputStreamMicro.computeInt32Size(4, this.y_);
                    }
                    if (this.hasZ) {
                        computeInt32Size += CodedOutputStreamMicro.computeInt32Size(5, this.z_);
                    }
                    if (this.hasImage) {
                        computeInt32Size += CodedOutputStreamMicro.computeBytesSize(6, this.image_);
                    }
                    this.cachedSize = computeInt32Size;
                    return computeInt32Size;
                }
            }

            /**
             * Holds a response code, a URL string and a nested TileInfo at fields 1 to 3, so its
             * encoding carries the whole TileInfo, including every PyramidLevel.
             */
            public static final class MicroscopeImagePyramid extends MessageMicro {
                private boolean hasImageUrl;
                private boolean hasResponseCode;
                private boolean hasTileInfo;
                public int responseCode_ = 0;
                private String imageUrl_ = "";
                public TileInfo tileInfo_ = null;
                private int cachedSize = -1;

                /**
                 * A second field-3 occurrence replaces tileInfo_ with a freshly parsed TileInfo
                 * rather than merging into the first. Unknown tags are skipped.
                 */
                @Override
                public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
                    while (true) {
                        int readTag = input.readTag();
                        switch (readTag) {
                            case 0:
                                break;
                            case 8:
                                int readRawVarint32 = input.readRawVarint32();
                                this.hasResponseCode = true;
                                this.responseCode_ = readRawVarint32;
                                continue;
                            case 18:
                                String readString = input.readString();
                                this.hasImageUrl = true;
                                this.imageUrl_ = readString;
                                continue;
                            case 26:
                                TileInfo tileInfo = new TileInfo();
                                input.readMessage(tileInfo);
                                this.hasTileInfo = true;
                                this.tileInfo_ = tileInfo;
                                continue;
                            default:
                                if (!input.skipField(readTag)) {
                                    break;
                                } else {
                                    continue;
                                }
                        }
                        return this;
                    }
                }

                /**
                 * tileInfo_ is written only under hasTileInfo, which mergeFrom sets along with a
                 * non-null value.
                 */
                @Override
                public final void writeTo(CodedOutputStreamMicro output) throws IOException {
                    if (this.hasResponseCode) {
                        output.writeInt32(1, this.responseCode_);
                    }
                    if (this.hasImageUrl) {
                        output.writeString(2, this.imageUrl_);
                    }
                    if (this.hasTileInfo) {
                        output.writeMessage(3, this.tileInfo_);
                    }
                }

                @Override
                public final int getCachedSize() {
                    if (this.cachedSize < 0) {
                        getSerializedSize();
                    }
                    return this.cachedSize;
                }

                /**
                 * computeMessageSize on tileInfo_ includes TileInfo's own size, so the total
                 * covers the full nested tree down to each PyramidLevel.
                 */
                @Override
                public final int getSerializedSize() {
                    int computeInt32Size = this.hasResponseCode ? CodedOutputStreamMicro.computeInt32Size(1, this.responseCode_) + 0 : 0;
                    if (this.hasImageUrl) {
                        computeInt32Size += CodedOutputStreamMicro.computeStringSize(2, this.imageUrl_);
                    }
                    if (this.hasTileInfo) {
                        computeInt32Size += CodedOutputStreamMicro.computeMessageSize(3, this.tileInfo_);
                    }
                    this.cachedSize = computeInt32Size;
                    return computeInt32Size;
                }
            }
        }
    }
}
