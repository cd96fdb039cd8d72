/*
 * Defines a protobuf-micro asset message and a nested score message. Each can parse itself from a
 * coded input stream, write itself back out, and report its encoded byte size. Every singular
 * field has a presence flag that parsing sets and that writing and sizing check, so only fields
 * marked present are emitted. Repeated fields start as a shared empty list and become an ArrayList
 * when the first element is parsed. Sizing must run before writing, because nested messages are
 * length-prefixed with their cached size, and only getSerializedSize refreshes that size.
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
 * Outer holder with no fields of its own; all the wire handling shown belongs to the nested Asset
 * message and its nested Score message.
 */
public final class cultural extends MessageMicro {

  // The cultural entity data for an asset.
  public static final class Asset extends MessageMicro {
    /**
     * Each has flag records that its paired value was parsed or set. writeTo and getSerializedSize
     * skip the value whenever the flag is false, even if the value differs from its default.
     */
    private boolean hasType;
    /**
     * This field is public, but assigning it without also setting hasType leaves it out of both
     * serialized output and the computed size.
     */
    public int type_ = 0;
    private boolean hasImageHeight;
    private int imageHeight_ = 0;
    private boolean hasObjectType;
    private int objectType_ = 0;
    private boolean hasTombstone;
    private boolean tombstone_ = false;
    private boolean hasAssetsNeedProcessing;
    private int assetsNeedProcessing_ = 0;
    private boolean hasId;
    /**
     * As with type_, a direct assignment here is ignored on output unless hasId is also true.
     */
    public String id_ = "";
    private boolean hasPartnerAssetId;
    private String partnerAssetId_ = "";
    private boolean hasSequenceNumber;
    private long sequenceNumber_ = 0L;
    private boolean hasMetadata;
    public Metadata metadata_ = null;
    /**
     * Repeated fields begin as Collections.emptyList(), which is immutable. mergeFrom replaces it
     * with an ArrayList before the first add, so any other code that appends must make the same
     * swap first.
     */
    private List<Annotation> annotation_ = Collections.emptyList();
    private boolean hasImageType;
    private int imageType_ = 0;
    private boolean hasThumbnailUrl;
    private String thumbnailUrl_ = "";
    private boolean hasImageUrl;
    public String imageUrl_ = "";
    private boolean hasImageWidth;
    private int imageWidth_ = 0;
    private boolean hasImageQualityScore;
    private float imageQualityScore_ = 0.0F;
    private boolean hasObsoleteImageHash;
    /**
     * Starts as ByteStringMicro.EMPTY rather than null, so reading it before any parse yields an
     * empty value instead of null.
     */
    private ByteStringMicro obsoleteImageHash_ = ByteStringMicro.EMPTY;
    private boolean hasImageContentFeatures;
    /**
     * Message-typed fields stay null until parsed. writeTo and the size code touch them only when
     * the matching flag is set, so a flag must never be true while its field is null.
     */
    private image_content.FlowProtoProd imageContentFeatures_ = null;
    private boolean hasColorLabels;
    private ColorLabels colorLabels_ = null;
    private List<MicroscopeZoom> microscopeZoom_ = Collections.emptyList();
    private boolean hasIsSecured;
    public boolean isSecured_ = false;
    private boolean hasVideoId;
    public String videoId_ = "";
    private boolean hasAspectRatio;
    private int aspectRatio_ = 0;
    private boolean hasText;
    private TextValue text_ = null;
    private boolean hasStreetViewData;
    public StreetViewData streetViewData_ = null;
    private boolean hasAudioUrl;
    private String audioUrl_ = "";
    /**
     * Both the flag and the value are public, so callers can mark field 24 present directly. It is
     * carried as a fixed 64-bit double.
     */
    public boolean hasAudioLength;
    public double audioLength_ = 0.0D;
    private boolean hasAudioUrlPrefix;
    private String audioUrlPrefix_ = "";
    private List<Integer> audioFormat_ = Collections.emptyList();
    private boolean hasKsid;
    private String ksid_ = "";
    private List<String> childId_ = Collections.emptyList();
    private boolean hasNumRecursiveChildren;
    private int numRecursiveChildren_ = 0;
    private boolean hasParentId;
    private String parentId_ = "";
    private boolean hasRootId;
    private String rootId_ = "";
    private boolean hasUploadFilename;
    private String uploadFilename_ = "";
    private boolean hasReadyState;
    private int readyState_ = 0;
    private List<IngestionStatus> status_ = Collections.emptyList();
    private boolean hasAssetsError;
    private int assetsError_ = 0;
    private boolean hasVisibility;
    private int visibility_ = 0;
    private boolean hasPostIngestionAction;
    private int postIngestionAction_ = 0;
    private boolean hasEmbedAccessRules;
    private AccessRuleStack embedAccessRules_ = null;
    /**
     * The flag and the message are both public. The field is emitted only when the flag is true
     * and the message is non-null.
     */
    public boolean hasMobileAssetExtension;
    public mobile.MobileAssetExtension mobileAssetExtension_ = null;
    private boolean hasScore;
    private Score score_ = null;
    private boolean hasAssetExtension;
    private frontend.common.AssetExtension assetExtension_ = null;
    /**
     * A value of -1 means the size has never been computed. Only getSerializedSize overwrites it,
     * and nothing shown resets it when a field changes.
     */
    private int cachedSize = -1;

    /**
     * Reads tags until the input ends and dispatches on the full tag, which is the field number
     * shifted left three bits plus the wire type. For example, 10 is field 1 with wire type 2
     * (length-delimited), and 32 is field 4 with wire type 0 (varint). Singular fields keep the
     * last value seen, and repeated fields append in stream order.
     */
    @Override
    public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // A tag of 0 means the input is exhausted, so the merge ends normally and returns this
          // message.
          case 0: return this;
          case 10: {
            String value = input.readString();
            this.hasId = true;
            this.id_ = value;
            break;
          }
          case 18: {
            // A fresh Metadata is allocated for each occurrence, so a second field-2 entry
            // replaces the first rather than merging into it. The same holds for every
            // message-typed singular field below.
            Metadata value = new Metadata();
            input.readMessage(value);
            this.hasMetadata = true;
            this.metadata_ = value;
            break;
          }
          case 32: {
            // The raw varint is stored as an int with no zigzag decoding, which mirrors the
            // writeInt32 call for field 4 in writeTo.
            int value = input.readRawVarint32();
            this.hasType = true;
            this.type_ = value;
            break;
          }
          case 42: {
            String value = input.readString();
            this.hasThumbnailUrl = true;
            this.thumbnailUrl_ = value;
            break;
          }
          case 50: {
            String value = input.readString();
            this.hasImageUrl = true;
            this.imageUrl_ = value;
            break;
          }
          case 56: {
            int value = input.readRawVarint32();
            this.hasImageWidth = true;
            this.imageWidth_ = value;
            break;
          }
          case 64: {
            int value = input.readRawVarint32();
            this.hasImageHeight = true;
            this.imageHeight_ = value;
            break;
          }
          case 77: {
            // Tag 77 is field 9 with wire type 5. Its four little-endian bytes are reinterpreted
            // as an IEEE float bit pattern, not converted numerically.
            float value = Float.intBitsToFloat(input.readRawLittleEndian32());
            this.hasImageQualityScore = true;
            this.imageQualityScore_ = value;
            break;
          }
          case 82: {
            String value = input.readString();
            this.hasVideoId = true;
            this.videoId_ = value;
            break;
          }
          case 88: {
            int value = input.readRawVarint32();
            this.hasAspectRatio = true;
            this.aspectRatio_ = value;
            break;
          }
          case 98: {
            TextValue value = new TextValue();
            input.readMessage(value);
            this.hasText = true;
            this.text_ = value;
            break;
          }
          case 104: {
            int value = input.readRawVarint32();
            this.hasImageType = true;
            this.imageType_ = value;
            break;
          }
          case 114: {
            StreetViewData value = new StreetViewData();
            input.readMessage(value);
            this.hasStreetViewData = true;
            this.streetViewData_ = value;
            break;
          }
          case 122: {
            String value = input.readString();
            this.hasAudioUrl = true;
            this.audioUrl_ = value;
            break;
          }
          case 130: {
            String value = input.readString();
            if (value == null) {
              throw new NullPointerException();
            }
            // Swaps out the immutable empty list before the first add. Once the list holds an
            // element, isEmpty is false and the same ArrayList is reused for later ids.
            if (this.childId_.isEmpty()) {
              this.childId_ = new ArrayList<>();
            }
            this.childId_.add(value);
            break;
          }
          case 136: {
            int value = input.readInt32();
            this.hasReadyState = true;
            this.readyState_ = value;
            break;
          }
          case 146: {
            String value = input.readString();
            this.hasPartnerAssetId = true;
            this.partnerAssetId_ = value;
            break;
          }
          case 152: {
            // Field 19 is read as a signed 64-bit varint, and writeInt64 and computeInt64Size
            // mirror this on output.
            long value = input.readInt64();
            this.hasSequenceNumber = true;
            this.sequenceNumber_ = value;
            break;
          }
          case 162: {
            Annotation value = new Annotation();
            input.readMessage(value);
            if (this.annotation_.isEmpty()) {
              this.annotation_ = new ArrayList<>();
            }
            this.annotation_.add(value);
            break;
          }
          case 168: {
            int value = input.readInt32();
            this.hasObjectType = true;
            this.objectType_ = value;
            break;
          }
          case 178: {
            MicroscopeZoom value = new MicroscopeZoom();
            input.readMessage(value);
            if (this.microscopeZoom_.isEmpty()) {
              this.microscopeZoom_ = new ArrayList<>();
            }
            this.microscopeZoom_.add(value);
            break;
          }
          case 184: {
            boolean value = input.readBool();
            this.hasIsSecured = true;
            this.isSecured_ = value;
            break;
          }
          case 193: {
            // Tag 193 is field 24 with wire type 1: eight little-endian bytes reinterpreted as a
            // double.
            double value = Double.longBitsToDouble(input.readRawLittleEndian64());
            this.hasAudioLength = true;
            this.audioLength_ = value;
            break;
          }
          case 202: {
            String value = input.readString();
            this.hasAudioUrlPrefix = true;
            this.audioUrlPrefix_ = value;
            break;
          }
          case 208: {
            // Each tag-208 entry appends one unpacked value. A packed encoding of field 26 would
            // arrive as tag 210, which has no case here, so the default branch skips it.
            int value = input.readInt32();
            if (this.audioFormat_.isEmpty()) {
              this.audioFormat_ = new ArrayList<>();
            }
            this.audioFormat_.add(Integer.valueOf(value));
            break;
          }
          case 218: {
            ByteStringMicro bytes = input.readBytes();
            this.hasObsoleteImageHash = true;
            this.obsoleteImageHash_ = bytes;
            break;
          }
          case 224: {
            int value = input.readInt32();
            this.hasPostIngestionAction = true;
            this.postIngestionAction_ = value;
            break;
          }
          case 234: {
            image_content.FlowProtoProd value = new image_content.FlowProtoProd();
            input.readMessage(value);
            this.hasImageContentFeatures = true;
            this.imageContentFeatures_ = value;
            break;
          }
          case 720: {
            // Field numbers jump to 90 here. Tag 720 is 90 times 8, with varint wire type 0.
            int value = input.readInt32();
            this.hasNumRecursiveChildren = true;
            this.numRecursiveChildren_ = value;
            break;
          }
          case 730: {
            String value = input.readString();
            this.hasParentId = true;
            this.parentId_ = value;
            break;
          }
          case 738: {
            String value = input.readString();
            this.hasRootId = true;
            this.rootId_ = value;
            break;
          }
          case 808: {
            boolean value = input.readBool();
            this.hasTombstone = true;
            this.tombstone_ = value;
            break;
          }
          case 818: {
            String value = input.readString();
            this.hasUploadFilename = true;
            this.uploadFilename_ = value;
            break;
          }
          case 834: {
            IngestionStatus value = new IngestionStatus();
            input.readMessage(value);
            if (this.status_.isEmpty()) {
              this.status_ = new ArrayList<>();
            }
            this.status_.add(value);
            break;
          }
          case 848: {
            int value = input.readInt32();
            this.hasAssetsError = true;
            this.assetsError_ = value;
            break;
          }
          case 856: {
            int value = input.readInt32();
            this.hasVisibility = true;
            this.visibility_ = value;
            break;
          }
          case 864: {
            int value = input.readInt32();
            this.hasAssetsNeedProcessing = true;
            this.assetsNeedProcessing_ = value;
            break;
          }
          case 874: {
            AccessRuleStack value = new AccessRuleStack();
            input.readMessage(value);
            this.hasEmbedAccessRules = true;
            this.embedAccessRules_ = value;
            break;
          }
          case 882: {
            String value = input.readString();
            this.hasKsid = true;
            this.ksid_ = value;
            break;
          }
          case 890: {
            ColorLabels value = new ColorLabels();
            input.readMessage(value);
            this.hasColorLabels = true;
            this.colorLabels_ = value;
            break;
          }
          case 898: {
            Score value = new Score();
            input.readMessage(value);
            this.hasScore = true;
            this.score_ = value;
            break;
          }
          // Tag 263519002 is field 32939875 shifted left three bits (263519000) plus wire type 2.
          // This matches the field number writeTo uses for assetExtension_.
          case 263519002: {
            frontend.common.AssetExtension value = new frontend.common.AssetExtension();
            input.readMessage(value);
            this.hasAssetExtension = true;
            this.assetExtension_ = value;
            break;
          }
          // Likewise, 562590770 equals 70323846 times 8 plus 2: a length-delimited message in
          // field 70323846.
          case 562590770: {
            mobile.MobileAssetExtension value = new mobile.MobileAssetExtension();
            input.readMessage(value);
            this.hasMobileAssetExtension = true;
            this.mobileAssetExtension_ = value;
            break;
          }
          default: {
            // Unrecognised tags are skipped and not stored, so they never reappear when this
            // message is written again. skipField returns false on an end-group tag, which ends
            // this message's parse.
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Emits only fields whose flag is set, in ascending field-number order, followed by every
     * element of each repeated list at its position. Nested messages are written with a length
     * prefix taken from their cached size, so getSerializedSize must have run on this object after
     * its last change.
     */
    @Override
    public final void writeTo(CodedOutputStreamMicro output) throws IOException {
      if (this.hasId) {
        output.writeString(1, this.id_);
      }
      if (this.hasMetadata) {
        output.writeMessage(2, this.metadata_);
      }
      if (this.hasType) {
        output.writeInt32(4, this.type_);
      }
      if (this.hasThumbnailUrl) {
        output.writeString(5, this.thumbnailUrl_);
      }
      if (this.hasImageUrl) {
        output.writeString(6, this.imageUrl_);
      }
      if (this.hasImageWidth) {
        output.writeInt32(7, this.imageWidth_);
      }
      if (this.hasImageHeight) {
        output.writeInt32(8, this.imageHeight_);
      }
      if (this.hasImageQualityScore) {
        output.writeFloat(9, this.imageQualityScore_);
      }
      if (this.hasVideoId) {
        output.writeString(10, this.videoId_);
      }
      if (this.hasAspectRatio) {
        output.writeInt32(11, this.aspectRatio_);
      }
      if (this.hasText) {
        output.writeMessage(12, this.text_);
      }
      if (this.hasImageType) {
        output.writeInt32(13, this.imageType_);
      }
      if (this.hasStreetViewData) {
        output.writeMessage(14, this.streetViewData_);
      }
      if (this.hasAudioUrl) {
        output.writeString(15, this.audioUrl_);
      }
      // Each child id is written as its own field-16 entry. An empty list writes nothing.
      for (String element : this.childId_) {
        output.writeString(16, element);
      }
      if (this.hasReadyState) {
        output.writeInt32(17, this.readyState_);
      }
      if (this.hasPartnerAssetId) {
        output.writeString(18, this.partnerAssetId_);
      }
      if (this.hasSequenceNumber) {
        output.writeInt64(19, this.sequenceNumber_);
      }
      for (Annotation element : this.annotation_) {
        output.writeMessage(20, element);
      }
      if (this.hasObjectType) {
        output.writeInt32(21, this.objectType_);
      }
      for (MicroscopeZoom element : this.microscopeZoom_) {
        output.writeMessage(22, element);
      }
      if (this.hasIsSecured) {
        output.writeBool(23, this.isSecured_);
      }
      if (this.hasAudioLength) {
        output.writeDouble(24, this.audioLength_);
      }
      if (this.hasAudioUrlPrefix) {
        output.writeString(25, this.audioUrlPrefix_);
      }
      // Audio formats are written unpacked, one field-26 varint per element, which matches what
      // mergeFrom reads for tag 208.
      for (Integer element : this.audioFormat_) {
        output.writeInt32(26, element);
      }
      if (this.hasObsoleteImageHash) {
        output.writeBytes(27, this.obsoleteImageHash_);
      }
      if (this.hasPostIngestionAction) {
        output.writeInt32(28, this.postIngestionAction_);
      }
      if (this.hasImageContentFeatures) {
        output.writeMessage(29, this.imageContentFeatures_);
      }
      if (this.hasNumRecursiveChildren) {
        output.writeInt32(90, this.numRecursiveChildren_);
      }
      if (this.hasParentId) {
        output.writeString(91, this.parentId_);
      }
      if (this.hasRootId) {
        output.writeString(92, this.rootId_);
      }
      if (this.hasTombstone) {
        output.writeBool(101, this.tombstone_);
      }
      if (this.hasUploadFilename) {
        output.writeString(102, this.uploadFilename_);
      }
      for (IngestionStatus element : this.status_) {
        output.writeMessage(104, element);
      }
      if (this.hasAssetsError) {
        output.writeInt32(106, this.assetsError_);
      }
      if (this.hasVisibility) {
        output.writeInt32(107, this.visibility_);
      }
      if (this.hasAssetsNeedProcessing) {
        output.writeInt32(108, this.assetsNeedProcessing_);
      }
      if (this.hasEmbedAccessRules) {
        output.writeMessage(109, this.embedAccessRules_);
      }
      if (this.hasKsid) {
        output.writeString(110, this.ksid_);
      }
      if (this.hasColorLabels) {
        output.writeMessage(111, this.colorLabels_);
      }
      if (this.hasScore) {
        output.writeMessage(112, this.score_);
      }
      // The two extension fields come last because their field numbers are far above all the
      // others.
      if (this.hasAssetExtension) {
        output.writeMessage(32939875, this.assetExtension_);
      }
      if (this.hasMobileAssetExtension) {
        output.writeMessage(70323846, this.mobileAssetExtension_);
      }
    }

    /**
     * Returns the size from the last getSerializedSize call, computing it once if that has never
     * happened. After a field changes, this value can be stale until getSerializedSize is called
     * again.
     */
    @Override
    public final int getCachedSize() {
      if (this.cachedSize < 0) {
        // getSerializedSize sets cachedSize
        getSerializedSize();
      }
      return this.cachedSize;
    }

    /**
     * Sums each present field's tag and payload size, using the same field numbers and types as
     * writeTo, so the two methods must be edited together. Computing a nested message's size also
     * refreshes that message's own cached size, which writeTo later uses as its length prefix.
     */
    @Override
    public final int getSerializedSize() {
      int size = 0;
      if (this.hasId) {
        size += CodedOutputStreamMicro.computeStringSize(1, this.id_);
      }
      if (this.hasMetadata) {
        size += CodedOutputStreamMicro.computeMessageSize(2, this.metadata_);
      }
      if (this.hasType) {
        size += CodedOutputStreamMicro.computeInt32Size(4, this.type_);
      }
      if (this.hasThumbnailUrl) {
        size += CodedOutputStreamMicro.computeStringSize(5, this.thumbnailUrl_);
      }
      if (this.hasImageUrl) {
        size += CodedOutputStreamMicro.computeStringSize(6, this.imageUrl_);
      }
      if (this.hasImageWidth) {
        size += CodedOutputStreamMicro.computeInt32Size(7, this.imageWidth_);
      }
      if (this.hasImageHeight) {
        size += CodedOutputStreamMicro.computeInt32Size(8, this.imageHeight_);
      }
      if (this.hasImageQualityScore) {
        // The float field always costs 5 bytes: tag 77 fits in one varint byte and the payload is
        // fixed at 4 bytes.
        size += CodedOutputStreamMicro.computeFloatSize(9, this.imageQualityScore_);
      }
      if (this.hasVideoId) {
        size += CodedOutputStreamMicro.computeStringSize(10, this.videoId_);
      }
      if (this.hasAspectRatio) {
        size += CodedOutputStreamMicro.computeInt32Size(11, this.aspectRatio_);
      }
      if (this.hasText) {
        size += CodedOutputStreamMicro.computeMessageSize(12, this.text_);
      }
      if (this.hasImageType) {
        size += CodedOutputStreamMicro.computeInt32Size(13, this.imageType_);
      }
      if (this.hasStreetViewData) {
        size += CodedOutputStreamMicro.computeMessageSize(14, this.streetViewData_);
      }
      if (this.hasAudioUrl) {
        size += CodedOutputStreamMicro.computeStringSize(15, this.audioUrl_);
      }
      {
        // Repeated strings are sized without tags, then the tags are added in bulk. Field 16 with
        // wire type 2 is tag 130, which needs two varint bytes, hence 2 per element. For ids "a"
        // and "bc", the payloads are 1+1 and 1+2 bytes, giving 5, plus 4 tag bytes, for 9 in
        // total.
        int dataSize = 0;
        for (String element : this.childId_) {
          dataSize += CodedOutputStreamMicro.computeStringSizeNoTag(element);
        }
        size += dataSize;
        size += 2 * this.childId_.size();
      }
      if (this.hasReadyState) {
        size += CodedOutputStreamMicro.computeInt32Size(17, this.readyState_);
      }
      if (this.hasPartnerAssetId) {
        size += CodedOutputStreamMicro.computeStringSize(18, this.partnerAssetId_);
      }
      if (this.hasSequenceNumber) {
        size += CodedOutputStreamMicro.computeInt64Size(19, this.sequenceNumber_);
      }
      for (Annotation element : this.annotation_) {
        size += CodedOutputStreamMicro.computeMessageSize(20, element);
      }
      if (this.hasObjectType) {
        size += CodedOutputStreamMicro.computeInt32Size(21, this.objectType_);
      }
      for (MicroscopeZoom element : this.microscopeZoom_) {
        size += CodedOutputStreamMicro.computeMessageSize(22, element);
      }
      if (this.hasIsSecured) {
        size += CodedOutputStreamMicro.computeBoolSize(23, this.isSecured_);
      }
      if (this.hasAudioLength) {
        // Field 24 always costs 10 bytes: tag 193 needs two varint bytes and the double payload is
        // 8.
        size += CodedOutputStreamMicro.computeDoubleSize(24, this.audioLength_);
      }
      if (this.hasAudioUrlPrefix) {
        size += CodedOutputStreamMicro.computeStringSize(25, this.audioUrlPrefix_);
      }
      {
        // Field 26 as a varint is tag 208, also two bytes, so each audio format costs 2 plus the
        // varint length of its value. For values 1 and 300, that is 2+1 plus 2+2, or 7 bytes.
        int dataSize = 0;
        for (Integer element : this.audioFormat_) {
          dataSize += CodedOutputStreamMicro.computeInt32SizeNoTag(element);
        }
        size += dataSize;
        size += 2 * this.audioFormat_.size();
      }
      if (this.hasObsoleteImageHash) {
        size += CodedOutputStreamMicro.computeBytesSize(27, this.obsoleteImageHash_);
      }
      if (this.hasPostIngestionAction) {
        size += CodedOutputStreamMicro.computeInt32Size(28, this.postIngestionAction_);
      }
      if (this.hasImageContentFeatures) {
        size += CodedOutputStreamMicro.computeMessageSize(29, this.imageContentFeatures_);
      }
      if (this.hasNumRecursiveChildren) {
        size += CodedOutputStreamMicro.computeInt32Size(90, this.numRecursiveChildren_);
      }
      if (this.hasParentId) {
        size += CodedOutputStreamMicro.computeStringSize(91, this.parentId_);
      }
      if (this.hasRootId) {
        size += CodedOutputStreamMicro.computeStringSize(92, this.rootId_);
      }
      if (this.hasTombstone) {
        size += CodedOutputStreamMicro.computeBoolSize(101, this.tombstone_);
      }
      if (this.hasUploadFilename) {
        size += CodedOutputStreamMicro.computeStringSize(102, this.uploadFilename_);
      }
      for (IngestionStatus element : this.status_) {
        size += CodedOutputStreamMicro.computeMessageSize(104, element);
      }
      if (this.hasAssetsError) {
        size += CodedOutputStreamMicro.computeInt32Size(106, this.assetsError_);
      }
      if (this.hasVisibility) {
        size += CodedOutputStreamMicro.computeInt32Size(107, this.visibility_);
      }
      if (this.hasAssetsNeedProcessing) {
        size += CodedOutputStreamMicro.computeInt32Size(108, this.assetsNeedProcessing_);
      }
      if (this.hasEmbedAccessRules) {
        size += CodedOutputStreamMicro.computeMessageSize(109, this.embedAccessRules_);
      }
      if (this.hasKsid) {
        size += CodedOutputStreamMicro.computeStringSize(110, this.ksid_);
      }
      if (this.hasColorLabels) {
        size += CodedOutputStreamMicro.computeMessageSize(111, this.colorLabels_);
      }
      if (this.hasScore) {
        size += CodedOutputStreamMicro.computeMessageSize(112, this.score_);
      }
      if (this.hasAssetExtension) {
        size += CodedOutputStreamMicro.computeMessageSize(32939875, this.assetExtension_);
      }
      if (this.hasMobileAssetExtension) {
        size += CodedOutputStreamMicro.computeMessageSize(70323846, this.mobileAssetExtension_);
      }
      // Storing the total here is what lets getCachedSize and the length prefix written by a
      // parent message reuse it without recomputing.
      this.cachedSize = size;
      return size;
    }

    // Score holding the popularity rank of an asset.
    public static final class Score extends MessageMicro {
      /**
       * Flag and value for field 1. The flag alone decides whether the rank is written, so a rank
       * of 0 with the flag set is still emitted.
       */
      private boolean hasPopularityRank;
      private int popularityRank_ = 0;
      /**
       * A value of -1 means no size has been computed yet. Only getSerializedSize below replaces
       * it.
       */
      private int cachedSize = -1;
  
      /**
       * Recognises only tag 8, which is field 1 as a varint. Any other field is skipped, and a 0
       * tag or an end-group tag ends the parse.
       */
      @Override
      public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            case 8: {
              int value = input.readRawVarint32();
              this.hasPopularityRank = true;
              this.popularityRank_ = value;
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
       * Writes the rank as an unsigned 32-bit varint, so a negative int takes five payload bytes.
       * A rank of 300 costs 3 bytes: one tag byte and two varint bytes.
       */
      @Override
      public final void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (this.hasPopularityRank) {
          output.writeUInt32(1, this.popularityRank_);
        }
      }
  
      /**
       * Same lazy pattern as Asset: the first call fills cachedSize through getSerializedSize, and
       * later calls reuse that value even after the rank changes.
       */
      @Override
      public final int getCachedSize() {
        if (this.cachedSize < 0) {
          // getSerializedSize sets cachedSize
          getSerializedSize();
        }
        return this.cachedSize;
      }
  
      /**
       * Returns 0 when no rank is set. An Asset holding an empty Score with hasScore true
       * therefore still spends 3 bytes on it: the two-byte tag 898 plus a one-byte zero length.
       */
      @Override
      public final int getSerializedSize() {
        int size = 0;
        if (this.hasPopularityRank) {
          size += CodedOutputStreamMicro.computeUInt32Size(1, this.popularityRank_);
        }
        this.cachedSize = size;
        return size;
      }
    }
  }
}
