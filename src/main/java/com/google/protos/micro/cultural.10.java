/*
 * Defines protocol buffer message classes for the micro runtime, nested inside cultural.mobile: an
 * exhibit bundle with its assets, resources, property specs and entities, a device description, an
 * asset bundle, an application description and an auth response. Every message follows the same
 * cycle. mergeFrom reads tags from a CodedInputStreamMicro and routes each field into a setter, a
 * direct assignment or a list. writeTo emits the present fields in ascending field-number order,
 * and getSerializedSize sums those same fields and stores the total in cachedSize. Singular fields
 * count as present when their has-flag is set, and repeated fields when their list holds elements;
 * getCachedSize relies on cachedSize and computes it on first use.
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
 * Declares no fields or methods of its own; the message classes in this file are reached through
 * its nested class mobile.
 */
public final class cultural extends MessageMicro {

  /**
   * Also declares no fields or methods and only groups the message classes nested below it.
   */
  public static final class mobile extends MessageMicro {

    /**
     * Message with one optional Exhibit (field 1) and four repeated message fields: Asset (2),
     * Resource (3), Schema.PropertySpec (4) and Entity (5). Each repeated field starts as the
     * shared empty list and is replaced by a fresh ArrayList on its first add, so an instance that
     * never receives an element allocates no list.
     */
    public static final class ExhibitWithResource extends MessageMicro {

      /**
       * Set only through setExhibit, whether a caller or mergeFrom invokes it; writeTo and
       * getSerializedSize test this flag instead of testing exhibit_ for null.
       */
      private boolean hasExhibit;
      public Exhibit exhibit_ = null;
      /**
       * These public lists start as Collections.emptyList(), which rejects add. Code that appends
       * must first swap in an ArrayList while the list is still empty, as addAsset and mergeFrom
       * do.
       */
      public List<Asset> asset_ = Collections.emptyList();
      public List<Resource> resource_ = Collections.emptyList();
      public List<Schema.PropertySpec> propertySpec_ = Collections.emptyList();
      public List<Entity> entity_ = Collections.emptyList();

      /**
       * -1 means no size has been computed yet; each run of getSerializedSize overwrites it.
       */
      private int cachedSize = -1;

      @Override
      public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
          // Each tag packs the field number and wire type as (field << 3) | wireType; a tag of 0
          // marks the end of input and ends the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            // 10 = (1 << 3) | 2, field 1 as a length-delimited nested message; readMessage fills a
            // fresh Exhibit before setExhibit stores it.
            case 10: {
              Exhibit value = new Exhibit();
              input.readMessage(value);
              setExhibit(value);
              break;
            }
            case 18: {
              Asset value = new Asset();
              input.readMessage(value);
              addAsset(value);
              break;
            }
            case 26: {
              Resource value = new Resource();
              input.readMessage(value);
              // Inline form of an add method: the empty check swaps the immutable default list for
              // an ArrayList before the first add.
              if (resource_.isEmpty()) {
                resource_ = new ArrayList<Resource>();
              }
              resource_.add(value);
              break;
            }
            case 34: {
              Schema.PropertySpec value = new Schema.PropertySpec();
              input.readMessage(value);
              addPropertySpec(value);
              break;
            }
            // 42 = (5 << 3) | 2, field 5; entities are appended inline in the same way as
            // resources.
            case 42: {
              Entity value = new Entity();
              input.readMessage(value);
              if (entity_.isEmpty()) {
                entity_ = new ArrayList<Entity>();
              }
              entity_.add(value);
              break;
            }
            // Unknown field numbers are skipped and not kept, so writeTo never re-emits them; a
            // false result from skipField ends parsing and returns what was merged so far.
            default: {
              if (!input.skipField(tag)) {
                return this;
              }
              break;
            }
          }
        }
      }

      public final ExhibitWithResource setExhibit(Exhibit value) {
        // Rejecting null here keeps hasExhibit from being true while exhibit_ is null, which
        // writeTo and getSerializedSize rely on when they pass exhibit_ on.
        if (value == null) {
          throw new java.lang.NullPointerException();
        }
        hasExhibit = true;
        exhibit_ = value;
        return this;
      }
     
      public final ExhibitWithResource addAsset(Asset value) {
        // An empty list may still be the immutable default, so it is replaced before the add;
        // after the first add, the list is the ArrayList created here and later adds go straight
        // to it.
        if (asset_.isEmpty()) {
          asset_ = new ArrayList<Asset>();
        }
        asset_.add(value);
        return this;
      }

      /**
       * Same lazy-list rule as addAsset, applied to field 4.
       */
      public final ExhibitWithResource addPropertySpec(Schema.PropertySpec value) {
        if (propertySpec_.isEmpty()) {
          propertySpec_ = new ArrayList<Schema.PropertySpec>();
        }
        propertySpec_.add(value);
        return this;
      }

      @Override
      public final void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasExhibit) {
          output.writeMessage(1, exhibit_);
        }
        for (Asset element : asset_) {
          output.writeMessage(2, element);
        }
        for (Resource element : resource_) {
          output.writeMessage(3, element);
        }
        for (Schema.PropertySpec element : propertySpec_) {
          output.writeMessage(4, element);
        }
        for (Entity element : entity_) {
          output.writeMessage(5, element);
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
        if (hasExhibit) {
          size += CodedOutputStreamMicro.computeMessageSize(1, exhibit_);
        }
        for (Asset element : asset_) {
          size += CodedOutputStreamMicro.computeMessageSize(2, element);
        }
        for (Resource element : resource_) {
          size += CodedOutputStreamMicro.computeMessageSize(3, element);
        }
        for (Schema.PropertySpec element : propertySpec_) {
          size += CodedOutputStreamMicro.computeMessageSize(4, element);
        }
        for (Entity element : entity_) {
          size += CodedOutputStreamMicro.computeMessageSize(5, element);
        }
        cachedSize = size;
        return size;
      }

    }

    /**
     * Message of optional device fields: four strings (fields 1–4) and five int32 values (fields
     * 5–9), each paired with a has-flag that decides whether writeTo and getSerializedSize include
     * it.
     */
    public static final class Device extends MessageMicro {

      private boolean hasPlatformId;
      private String platformId_ = "";

      private boolean hasPlatformVersion;
      private String platformVersion_ = "";

      private boolean hasModel;
      private String model_ = "";

      private boolean hasLocale;
      private String locale_ = "";

      private boolean hasScreenWidth;
      private int screenWidth_ = 0;

      private boolean hasScreenHeight;
      private int screenHeight_ = 0;

      private boolean hasScreenWidthDp;
      private int screenWidthDp_ = 0;

      private boolean hasScreenHeightDp;
      private int screenHeightDp_ = 0;

      /**
       * Unlike the other fields, networkType_ is public and defaults to 2 rather than 0. That
       * default stays in memory but reaches the wire only after setNetworkType sets
       * hasNetworkType.
       */
      public boolean hasNetworkType;
      public int networkType_ = 2;

      private int cachedSize = -1;

      @Override
      public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 10: {
              setPlatformId(input.readString());
              break;
            }
            case 18: {
              setPlatformVersion(input.readString());
              break;
            }
            case 26: {
              setModel(input.readString());
              break;
            }
            case 34: {
              setLocale(input.readString());
              break;
            }
            case 40: {
              setScreenWidth(input.readRawVarint32());
              break;
            }
            case 48: {
              setScreenHeight(input.readRawVarint32());
              break;
            }
            case 56: {
              setScreenWidthDp(input.readRawVarint32());
              break;
            }
            case 64: {
              setScreenHeightDp(input.readRawVarint32());
              break;
            }
            case 72: {
              setNetworkType(input.readRawVarint32());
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
       * The string setters accept any value without checks and mark the field present, so an
       * explicitly set empty string is still written.
       */
      public final Device setPlatformId(String value) {
        hasPlatformId = true;
        platformId_ = value;
        return this;
      }

      public final Device setPlatformVersion(String value) {
        hasPlatformVersion = true;
        platformVersion_ = value;
        return this;
      }

      public final Device setModel(String value) {
        hasModel = true;
        model_ = value;
        return this;
      }

      public final Device setLocale(String value) {
        hasLocale = true;
        locale_ = value;
        return this;
      }

      public final Device setScreenWidth(int value) {
        hasScreenWidth = true;
        screenWidth_ = value;
        return this;
      }

      public final Device setScreenHeight(int value) {
        hasScreenHeight = true;
        screenHeight_ = value;
        return this;
      }

      public final Device setScreenWidthDp(int value) {
        hasScreenWidthDp = true;
        screenWidthDp_ = value;
        return this;
      }

      public final Device setScreenHeightDp(int value) {
        hasScreenHeightDp = true;
        screenHeightDp_ = value;
        return this;
      }

      public final Device setNetworkType(int value) {
        hasNetworkType = true;
        networkType_ = value;
        return this;
      }

      @Override
      public final void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasPlatformId) {
          output.writeString(1, platformId_);
        }
        if (hasPlatformVersion) {
          output.writeString(2, platformVersion_);
        }
        if (hasModel) {
          output.writeString(3, model_);
        }
        if (hasLocale) {
          output.writeString(4, locale_);
        }
        if (hasScreenWidth) {
          // writeInt32 encodes a varint, so a negative value, which the int setters accept, takes
          // ten bytes on the wire.
          output.writeInt32(5, screenWidth_);
        }
        if (hasScreenHeight) {
          output.writeInt32(6, screenHeight_);
        }
        if (hasScreenWidthDp) {
          output.writeInt32(7, screenWidthDp_);
        }
        if (hasScreenHeightDp) {
          output.writeInt32(8, screenHeightDp_);
        }
        if (hasNetworkType) {
          output.writeInt32(9, networkType_);
        }
      }

      @Override
      public final int getCachedSize() {
        // Same lazy rule as in ExhibitWithResource: computes cachedSize only when it is still -1.
        if (cachedSize < 0) {
          getSerializedSize();
        }
        return cachedSize;
      }

      @Override
      public final int getSerializedSize() {
        int size = 0;
        if (hasPlatformId) {
          size += CodedOutputStreamMicro.computeStringSize(1, platformId_);
        }
        if (hasPlatformVersion) {
          size += CodedOutputStreamMicro.computeStringSize(2, platformVersion_);
        }
        if (hasModel) {
          size += CodedOutputStreamMicro.computeStringSize(3, model_);
        }
        if (hasLocale) {
          size += CodedOutputStreamMicro.computeStringSize(4, locale_);
        }
        if (hasScreenWidth) {
          size += CodedOutputStreamMicro.computeInt32Size(5, screenWidth_);
        }
        if (hasScreenHeight) {
          size += CodedOutputStreamMicro.computeInt32Size(6, screenHeight_);
        }
        if (hasScreenWidthDp) {
          size += CodedOutputStreamMicro.computeInt32Size(7, screenWidthDp_);
        }
        if (hasScreenHeightDp) {
          size += CodedOutputStreamMicro.computeInt32Size(8, screenHeightDp_);
        }
        if (hasNetworkType) {
          size += CodedOutputStreamMicro.computeInt32Size(9, networkType_);
        }
        cachedSize = size;
        return size;
      }

    }

    /**
     * Message holding an optional Asset (field 1), an optional thumbnail Resource.Image (field 3)
     * and repeated property specs (field 4). It has no setters, so these fields are filled only by
     * mergeFrom.
     */
    public static final class AssetWithResource extends MessageMicro {

      private boolean hasAsset;
      private Asset asset_ = null;

      private boolean hasThumbnail;
      private Resource.Image thumbnail_ = null;

      private List<Schema.PropertySpec> propertySpec_ = Collections.emptyList();

      private int cachedSize = -1;

      @Override
      public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            // Tags 10 and 26 assign the nested message directly rather than through a setter and
            // mark it present. Tag 18 (field 2) has no case, falls to default and is skipped.
            case 10: {
              Asset value = new Asset();
              input.readMessage(value);
              hasAsset = true;
              asset_ = value;
              break;
            }
            case 26: {
              Resource.Image value = new Resource.Image();
              input.readMessage(value);
              hasThumbnail = true;
              thumbnail_ = value;
              break;
            }
            case 34: {
              Schema.PropertySpec value = new Schema.PropertySpec();
              input.readMessage(value);
              // Same lazy-list swap as in ExhibitWithResource, so the immutable default is never
              // added to.
              if (propertySpec_.isEmpty()) {
                propertySpec_ = new ArrayList<Schema.PropertySpec>();
              }
              propertySpec_.add(value);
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
        if (hasAsset) {
          output.writeMessage(1, asset_);
        }
        if (hasThumbnail) {
          output.writeMessage(3, thumbnail_);
        }
        for (Schema.PropertySpec element : propertySpec_) {
          output.writeMessage(4, element);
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
        if (hasAsset) {
          size += CodedOutputStreamMicro.computeMessageSize(1, asset_);
        }
        if (hasThumbnail) {
          size += CodedOutputStreamMicro.computeMessageSize(3, thumbnail_);
        }
        for (Schema.PropertySpec element : propertySpec_) {
          size += CodedOutputStreamMicro.computeMessageSize(4, element);
        }
        cachedSize = size;
        return size;
      }

    }

    /**
     * Message of optional application fields: strings at fields 1, 2 and 6–8, int64 values at 3–5,
     * booleans at 9 and 11, and an int32 at 10. Fields 5, 7, 8 and 9 have no setters and are set
     * only while parsing.
     */
    public static final class Application extends MessageMicro {

      private boolean hasInstallId;
      private String installId_ = "";

      private boolean hasApplicationId;
      private String applicationId_ = "";

      private boolean hasApplicationVersionCode;
      private long applicationVersionCode_ = 0L;

      private boolean hasTourPlayerCode;
      private long tourPlayerCode_ = 0L;

      private boolean hasPartnerId;
      private long partnerId_ = 0L;

      private boolean hasChannel;
      private String channel_ = "";

      private boolean hasGcmRegistrationId;
      private String gcmRegistrationId_ = "";

      private boolean hasPreviousGcmRegistrationId;
      private String previousGcmRegistrationId_ = "";

      private boolean hasUseOfflineStreetview;
      private boolean useOfflineStreetview_ = false;

      private boolean hasProtocolType;
      private int protocolType_ = 0;

      private boolean hasUseExhibitZip;
      private boolean useExhibitZip_ = false;

      private int cachedSize = -1;

      @Override
      public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 10: {
              setInstallId(input.readString());
              break;
            }
            case 18: {
              setApplicationId(input.readString());
              break;
            }
            case 24: {
              setApplicationVersionCode(input.readRawVarint64());
              break;
            }
            case 32: {
              setTourPlayerCode(input.readRawVarint64());
              break;
            }
            case 40: {
              // partnerId_ has no setter, so the value and its flag are assigned here directly;
              // the cases for gcmRegistrationId_, previousGcmRegistrationId_ and
              // useOfflineStreetview_ below do the same.
              long value = input.readRawVarint64();
              hasPartnerId = true;
              partnerId_ = value;
              break;
            }
            case 50: {
              setChannel(input.readString());
              break;
            }
            case 58: {
              String value = input.readString();
              hasGcmRegistrationId = true;
              gcmRegistrationId_ = value;
              break;
            }
            case 66: {
              String value = input.readString();
              hasPreviousGcmRegistrationId = true;
              previousGcmRegistrationId_ = value;
              break;
            }
            case 72: {
              boolean value = input.readBool();
              hasUseOfflineStreetview = true;
              useOfflineStreetview_ = value;
              break;
            }
            case 80: {
              setProtocolType(input.readRawVarint32());
              break;
            }
            case 88: {
              setUseExhibitZip(input.readBool());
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

      public final Application setInstallId(String value) {
        hasInstallId = true;
        installId_ = value;
        return this;
      }

      public final Application setApplicationId(String value) {
        hasApplicationId = true;
        applicationId_ = value;
        return this;
      }

      public final Application setApplicationVersionCode(long value) {
        hasApplicationVersionCode = true;
        applicationVersionCode_ = value;
        return this;
      }

      public final Application setTourPlayerCode(long value) {
        hasTourPlayerCode = true;
        tourPlayerCode_ = value;
        return this;
      }

      public final Application setChannel(String value) {
        hasChannel = true;
        channel_ = value;
        return this;
      }

      public final Application setProtocolType(int value) {
        hasProtocolType = true;
        protocolType_ = value;
        return this;
      }

      public final Application setUseExhibitZip(boolean value) {
        hasUseExhibitZip = true;
        useExhibitZip_ = value;
        return this;
      }

      @Override
      public final void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasInstallId) {
          output.writeString(1, installId_);
        }
        if (hasApplicationId) {
          output.writeString(2, applicationId_);
        }
        if (hasApplicationVersionCode) {
          // Fields 3 to 5 are written with writeInt64, matching computeInt64Size in
          // getSerializedSize; a negative long takes ten varint bytes.
          output.writeInt64(3, applicationVersionCode_);
        }
        if (hasTourPlayerCode) {
          output.writeInt64(4, tourPlayerCode_);
        }
        if (hasPartnerId) {
          output.writeInt64(5, partnerId_);
        }
        if (hasChannel) {
          output.writeString(6, channel_);
        }
        if (hasGcmRegistrationId) {
          output.writeString(7, gcmRegistrationId_);
        }
        if (hasPreviousGcmRegistrationId) {
          output.writeString(8, previousGcmRegistrationId_);
        }
        if (hasUseOfflineStreetview) {
          output.writeBool(9, useOfflineStreetview_);
        }
        if (hasProtocolType) {
          output.writeInt32(10, protocolType_);
        }
        if (hasUseExhibitZip) {
          output.writeBool(11, useExhibitZip_);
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
        if (hasInstallId) {
          size += CodedOutputStreamMicro.computeStringSize(1, installId_);
        }
        if (hasApplicationId) {
          size += CodedOutputStreamMicro.computeStringSize(2, applicationId_);
        }
        if (hasApplicationVersionCode) {
          size += CodedOutputStreamMicro.computeInt64Size(3, applicationVersionCode_);
        }
        if (hasTourPlayerCode) {
          size += CodedOutputStreamMicro.computeInt64Size(4, tourPlayerCode_);
        }
        if (hasPartnerId) {
          size += CodedOutputStreamMicro.computeInt64Size(5, partnerId_);
        }
        if (hasChannel) {
          size += CodedOutputStreamMicro.computeStringSize(6, channel_);
        }
        if (hasGcmRegistrationId) {
          size += CodedOutputStreamMicro.computeStringSize(7, gcmRegistrationId_);
        }
        if (hasPreviousGcmRegistrationId) {
          size += CodedOutputStreamMicro.computeStringSize(8, previousGcmRegistrationId_);
        }
        if (hasUseOfflineStreetview) {
          size += CodedOutputStreamMicro.computeBoolSize(9, useOfflineStreetview_);
        }
        if (hasProtocolType) {
          size += CodedOutputStreamMicro.computeInt32Size(10, protocolType_);
        }
        if (hasUseExhibitZip) {
          size += CodedOutputStreamMicro.computeBoolSize(11, useExhibitZip_);
        }
        cachedSize = size;
        return size;
      }

    }

    /**
     * Two-field response message: an int32 response code (field 1) and an int64 nonce (field 2).
     * Neither has a setter, so their values come from mergeFrom, and only responseCode_ is public.
     */
    public static final class AndroidAuthApplicationResponse extends MessageMicro {

      private boolean hasResponseCode;
      public int responseCode_ = 0;

      private boolean hasNonce;
      private long nonce_ = 0L;

      private int cachedSize = -1;

      @Override
      public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            // 8 = (1 << 3) | 0 and 16 = (2 << 3) | 0, both plain varints.
            case 8: {
              int value = input.readRawVarint32();
              hasResponseCode = true;
              responseCode_ = value;
              break;
            }
            case 16: {
              long value = input.readRawVarint64();
              hasNonce = true;
              nonce_ = value;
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
        if (hasResponseCode) {
          output.writeInt32(1, responseCode_);
        }
        if (hasNonce) {
          output.writeInt64(2, nonce_);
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
        if (hasResponseCode) {
          size += CodedOutputStreamMicro.computeInt32Size(1, responseCode_);
        }
        if (hasNonce) {
          size += CodedOutputStreamMicro.computeInt64Size(2, nonce_);
        }
        cachedSize = size;
        return size;
      }

    }

  }

}
