/*
 * Defines protocol buffer messages for street view data, asset locations, polygons, floor plans,
 * coordinates and channel statistics, each of which can parse itself from the protobuf wire format
 * and write itself back to it. Every message follows the same cycle. mergeFrom reads tags until
 * the input ends, storing singular fields (and setting their has flags) or appending to repeated
 * lists. writeTo emits only flagged fields plus every list element. getSerializedSize adds up the
 * same fields and stores the total in cachedSize, which getCachedSize reuses. Messages nest:
 * FloorPlan holds FloorPlanRoom, which holds Polygon, built from LinearRing lists of Coordinates.
 */
package com.google.protos.micro;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serves only as a container for the nested message classes, which are all static and usable
 * without an instance of it.
 */
public final class cultural extends MessageMicro {

  //------------------------------------------------------------
  // Street View
  //------------------------------------------------------------
  // Street view data
  public static final class StreetViewData extends MessageMicro {
    // Id of the scout
    private String scoutId_ = "";
    // Buildings in the street view
    private List<StreetViewBuilding> building_ = Collections.emptyList();
    // Default location of the street view
    public StreetViewLocation defaultLocation_ = null;

    /**
     * Set only by mergeFrom when tag 10 arrives. writeTo and getSerializedSize test this flag, not
     * whether scoutId_ is empty, so an empty string read from the wire is still written back.
     */
    private boolean hasScoutId;
    private boolean hasDefaultLocation;

    /**
     * The value -1 means no size has been computed yet. getSerializedSize overwrites it on every
     * call, while getCachedSize computes it only while it is still negative.
     */
    private int cachedSize = -1;

    /**
     * Dispatches on the whole tag, which protobuf forms as (field number << 3) | wire type. Fields
     * not present in the stream keep their current values, and the same instance is returned so
     * calls can be chained.
     */
    public final MessageMicro mergeFrom(final CodedInputStreamMicro input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // A tag of 0 marks the end of input and ends parsing normally.
          case 0:
            return this;
          default:
            // Unrecognised tags are skipped so that data carrying extra fields still parses. A
            // false result from skipField stops parsing and keeps what has been read so far.
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          // Tag 10 = (1 << 3) | 2, meaning field 1 with the length-delimited wire type. A second
          // occurrence replaces the earlier string.
          case 10:
            {
              String value = input.readString();
              this.hasScoutId = true;
              this.scoutId_ = value;
              break;
            }
          // Tag 18 = (2 << 3) | 2. Each occurrence is parsed into a fresh building and appended,
          // so repeated entries accumulate in stream order.
          case 18:
            {
              StreetViewBuilding value = new StreetViewBuilding();
              input.readMessage(value);
              // The starting list is the immutable Collections.emptyList(), whose add would throw
              // UnsupportedOperationException. It is therefore replaced by an ArrayList before the
              // first add.
              if (this.building_.isEmpty()) {
                this.building_ = new ArrayList<StreetViewBuilding>();
              }
              this.building_.add(value);
              break;
            }
          // Tag 26 = (3 << 3) | 2. A later default location replaces the earlier one whole instead
          // of being merged into it.
          case 26:
            {
              StreetViewLocation value = new StreetViewLocation();
              input.readMessage(value);
              this.hasDefaultLocation = true;
              this.defaultLocation_ = value;
              break;
            }
        }
      }
    }

    /**
     * Writes fields in field-number order, using the same numbers that mergeFrom decodes, so
     * parsing the output restores the flagged fields and the list contents.
     */
    public final void writeTo(
                              final CodedOutputStreamMicro output)
        throws java.io.IOException {
      if (this.hasScoutId) {
        output.writeString(1, this.scoutId_);
      }
      // An empty list writes nothing. Each element becomes its own field-2 entry.
      for (StreetViewBuilding element : this.building_) {
        output.writeMessage(2, element);
      }
      if (this.hasDefaultLocation) {
        output.writeMessage(3, this.defaultLocation_);
      }
    }

    @Override
    public final int getCachedSize() {
      // The size is computed only on first use; later calls return the stored value. Callers
      // needing a size that reflects newer contents must call getSerializedSize.
      if (this.cachedSize < 0) {
        // getSerializedSize sets cachedSize
        this.getSerializedSize();
      }
      return this.cachedSize;
    }

    @Override
    public final int getSerializedSize() {
      // Applies exactly the same conditions as writeTo, so the returned count matches the bytes
      // writeTo produces. Both methods must be changed together.
      int size = 0;
      if (this.hasScoutId) {
        // For example, scoutId_ "abc" costs 1 tag byte + 1 length byte + 3 UTF-8 bytes = 5.
        size += CodedOutputStreamMicro.computeStringSize(1, this.scoutId_);
      }
      for (StreetViewBuilding element : this.building_) {
        // computeMessageSize counts the tag, the length varint and the nested message's own size,
        // so nested sizes are computed recursively here.
        size += CodedOutputStreamMicro.computeMessageSize(2, element);
      }
      if (this.hasDefaultLocation) {
        size += CodedOutputStreamMicro.computeMessageSize(3, this.defaultLocation_);
      }

      // Refreshes the cache so that getCachedSize can return this total without summing again.
      this.cachedSize = size;
      return size;
    }
  }

  // Building in a street view
  public static final class StreetViewBuilding extends MessageMicro {
    // Id of the building
    private String buildingId_ = "";
    // Name of the building
    private TextValue name_ = null;
    // Levels in the building
    private List<StreetViewLevel> level_ = Collections.emptyList();

    /**
     * Decides, together with hasName, which singular fields writeTo and getSerializedSize include.
     */
    private boolean hasBuildingId;
    private boolean hasName;

    private int cachedSize = -1;

    /**
     * Follows the same tag loop as StreetViewData.mergeFrom. Singular fields are overwritten by
     * later occurrences and levels are appended.
     */
    public final MessageMicro mergeFrom(final CodedInputStreamMicro input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          // Tag 10 is field 1, length-delimited. The last value in the stream wins.
          case 10:
            this.buildingId_ = input.readString();
            this.hasBuildingId = true;
            break;
          // Tag 18 is field 2. The TextValue is parsed into a new instance and replaces any
          // earlier name.
          case 18:
            {
              TextValue value = new TextValue();
              input.readMessage(value);
              this.hasName = true;
              this.name_ = value;
              break;
            }
          // Tag 26 is field 3. Each level is appended, and the list is copied into an ArrayList on
          // first use because the initial empty list cannot grow.
          case 26:
            {
              StreetViewLevel value = new StreetViewLevel();
              input.readMessage(value);
              if (this.level_.isEmpty()) {
                this.level_ = new ArrayList<StreetViewLevel>();
              }
              this.level_.add(value);
              break;
            }
        }
      }
    }

    /**
     * Emits the id, then the name, then each level as a separate field-3 entry, mirroring the
     * numbers read in mergeFrom.
     */
    public final void writeTo(
                              final CodedOutputStreamMicro output)
        throws java.io.IOException {
      if (this.hasBuildingId) {
        output.writeString(1, this.buildingId_);
      }
      if (this.hasName) {
        output.writeMessage(2, this.name_);
      }
      for (StreetViewLevel element : this.level_) {
        output.writeMessage(3, element);
      }
    }

    @Override
    public final int getCachedSize() {
      if (this.cachedSize < 0) {
        // getSerializedSize sets cachedSize
        this.getSerializedSize();
      }
      return this.cachedSize;
    }

    @Override
    public final int getSerializedSize() {
      // Mirrors writeTo's conditions so the sum equals the bytes actually written.
      int size = 0;
      if (this.hasBuildingId) {
        size += CodedOutputStreamMicro.computeStringSize(1, this.buildingId_);
      }
      if (this.hasName) {
        size += CodedOutputStreamMicro.computeMessageSize(2, this.name_);
      }
      for (StreetViewLevel element : this.level_) {
        size += CodedOutputStreamMicro.computeMessageSize(3, element);
      }

      this.cachedSize = size;
      return size;
    }
  }

  // Location of an street view asset
  public static final class StreetViewAssetLocation extends MessageMicro {
    // Id of the asset
    private String assetId_ = "";
    // Coordinates of the asset
    private double lat_ = 0.0D;
    /**
     * Holds longitude, field 3, set only by tag 25 in mergeFrom.
     */
    private double lng_ = 0.0D;
    // Elevation of the asset
    private double elevation_ = 0.0D;
    // Id of the panorama that this asset is embedded in.
    private String panoramaId_ = "";
    // Direction that an asset is facing in.
    private float direction_ = 0.0F;

    /**
     * These six flags alone decide which fields are written and counted. A coordinate of 0.0 is
     * still written if its flag was set.
     */
    private boolean hasAssetId;
    private boolean hasLat;
    private boolean hasLng;
    private boolean hasElevation;
    private boolean hasPanoramaId;
    private boolean hasDirection;

    private int cachedSize = -1;

    /**
     * Doubles and the float arrive as fixed-width little-endian bit patterns rather than varints,
     * so they are decoded with the raw readers.
     */
    public final MessageMicro mergeFrom(final CodedInputStreamMicro input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          case 10:
            this.assetId_ = input.readString();
            this.hasAssetId = true;
            break;
          // Tag 17 = (2 << 3) | 1. Wire type 1 is a fixed 64-bit value, read as eight
          // little-endian bytes and reinterpreted as IEEE 754 double bits.
          case 17:
            this.lat_ = Double.longBitsToDouble(input.readRawLittleEndian64());
            this.hasLat = true;
            break;
          // Tag 25 = (3 << 3) | 1, the longitude double.
          case 25:
            this.lng_ = Double.longBitsToDouble(input.readRawLittleEndian64());
            this.hasLng = true;
            break;
          // Tag 33 = (4 << 3) | 1, the elevation double.
          case 33:
            this.elevation_ = Double.longBitsToDouble(input.readRawLittleEndian64());
            this.hasElevation = true;
            break;
          // Tag 42 = (5 << 3) | 2, the length-delimited panorama id.
          case 42:
            this.panoramaId_ = input.readString();
            this.hasPanoramaId = true;
            break;
          // Tag 53 = (6 << 3) | 5. Wire type 5 is a fixed 32-bit value, reinterpreted as IEEE 754
          // float bits.
          case 53:
            this.direction_ = Float.intBitsToFloat(input.readRawLittleEndian32());
            this.hasDirection = true;
            break;
        }
      }
    }

    public final void writeTo(
                              final CodedOutputStreamMicro output)
        throws java.io.IOException {
      if (this.hasAssetId) {
        output.writeString(1, this.assetId_);
      }
      if (this.hasLat) {
        output.writeDouble(2, this.lat_);
      }
      if (this.hasLng) {
        output.writeDouble(3, this.lng_);
      }
      if (this.hasElevation) {
        output.writeDouble(4, this.elevation_);
      }
      if (this.hasPanoramaId) {
        output.writeString(5, this.panoramaId_);
      }
      if (this.hasDirection) {
        output.writeFloat(6, this.direction_);
      }
    }

    @Override
    public final int getCachedSize() {
      if (this.cachedSize < 0) {
        // getSerializedSize sets cachedSize
        this.getSerializedSize();
      }
      return this.cachedSize;
    }

    @Override
    public final int getSerializedSize() {
      int size = 0;
      if (this.hasAssetId) {
        size += CodedOutputStreamMicro.computeStringSize(1, this.assetId_);
      }
      if (this.hasLat) {
        // Fixed-width values need no per-value computation. Tag 17 fits in one byte, so latitude
        // costs 1 + 8 = 9 bytes.
        size += CodedOutputStreamMicro.computeTagSize(2)
            + 8;
      }
      if (this.hasLng) {
        size += CodedOutputStreamMicro.computeTagSize(3)
            + 8;
      }
      if (this.hasElevation) {
        size += CodedOutputStreamMicro.computeTagSize(4)
            + 8;
      }
      if (this.hasPanoramaId) {
        size += CodedOutputStreamMicro.computeStringSize(5, this.panoramaId_);
      }
      if (this.hasDirection) {
        // A float always takes 4 bytes, so direction costs 1 tag byte + 4 = 5.
        size += CodedOutputStreamMicro.computeTagSize(6)
            + 4;
      }

      this.cachedSize = size;
      return size;
    }
  }

  // Representation of a polygon
  public static final class Polygon extends MessageMicro {
    // Outer ring
    private LinearRing outerBoundary_ = null;
    // Inner appendices
    private List<LinearRing> innerBoundary_ = Collections.emptyList();

    /**
     * Tracks only the outer ring. Inner rings need no flag because an empty list already means
     * nothing is written.
     */
    private boolean hasOuterBoundary;

    private int cachedSize = -1;

    public final MessageMicro mergeFrom(final CodedInputStreamMicro input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          // Tag 10 is field 1. A later outer boundary replaces the previous ring whole.
          case 10:
            {
              LinearRing value = new LinearRing();
              input.readMessage(value);
              this.hasOuterBoundary = true;
              this.outerBoundary_ = value;
              break;
            }
          // Tag 18 is field 2. Inner rings accumulate in stream order.
          case 18:
            {
              LinearRing value = new LinearRing();
              input.readMessage(value);
              if (this.innerBoundary_.isEmpty()) {
                this.innerBoundary_ = new ArrayList<LinearRing>();
              }
              this.innerBoundary_.add(value);
              break;
            }
        }
      }
    }

    public final void writeTo(
                              final CodedOutputStreamMicro output)
        throws java.io.IOException {
      // Writes the outer ring before the inner ones, in list order.
      if (this.hasOuterBoundary) {
        output.writeMessage(1, this.outerBoundary_);
      }
      for (LinearRing element : this.innerBoundary_) {
        output.writeMessage(2, element);
      }
    }

    @Override
    public final int getCachedSize() {
      if (this.cachedSize < 0) {
        // getSerializedSize sets cachedSize
        this.getSerializedSize();
      }
      return this.cachedSize;
    }

    @Override
    public final int getSerializedSize() {
      int size = 0;
      if (this.hasOuterBoundary) {
        size += CodedOutputStreamMicro.computeMessageSize(1, this.outerBoundary_);
      }
      for (LinearRing element : this.innerBoundary_) {
        size += CodedOutputStreamMicro.computeMessageSize(2, element);
      }

      this.cachedSize = size;
      return size;
    }
  }

  // Coordinate ring of a polygon
  public static final class LinearRing extends MessageMicro {
    // A list of lat/lng values describing vertex of ring
    private List<Coordinates> coordinates_ = Collections.emptyList();

    /**
     * Starts at -1 so that the first getCachedSize call triggers a full size computation.
     */
    private int cachedSize = -1;

    public final MessageMicro mergeFrom(final CodedInputStreamMicro input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          // Tag 10 is field 1. Each vertex is appended, so the ring keeps the order in which
          // vertices arrived.
          case 10:
            {
              Coordinates value = new Coordinates();
              input.readMessage(value);
              if (this.coordinates_.isEmpty()) {
                this.coordinates_ = new ArrayList<Coordinates>();
              }
              this.coordinates_.add(value);
              break;
            }
        }
      }
    }

    public final void writeTo(
                              final CodedOutputStreamMicro output)
        throws java.io.IOException {
      // Vertices are written in list order, which preserves the ring's winding through a
      // write-then-parse round trip.
      for (Coordinates element : this.coordinates_) {
        output.writeMessage(1, element);
      }
    }

    @Override
    public final int getCachedSize() {
      if (this.cachedSize < 0) {
        // getSerializedSize sets cachedSize
        this.getSerializedSize();
      }
      return this.cachedSize;
    }

    @Override
    public final int getSerializedSize() {
      int size = 0;
      // For example, two vertices that each have lat and lng set cost 2 × (1 + 1 + 18) = 40 bytes.
      for (Coordinates element : this.coordinates_) {
        size += CodedOutputStreamMicro.computeMessageSize(1, element);
      }

      this.cachedSize = size;
      return size;
    }
  }

  // Room in a floor plan
  public static final class FloorPlanRoom extends MessageMicro {
    // The footprint of the room
    private Polygon polygon_ = null;

    /**
     * Set only when tag 10 supplies a polygon. Without it the room serializes to zero bytes.
     */
    private boolean hasPolygon;

    private int cachedSize = -1;

    public final MessageMicro mergeFrom(final CodedInputStreamMicro input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          // Tag 10 is field 1, holding the room footprint. A later polygon replaces an earlier
          // one.
          case 10:
            {
              Polygon value = new Polygon();
              input.readMessage(value);
              this.hasPolygon = true;
              this.polygon_ = value;
              break;
            }
        }
      }
    }

    public final void writeTo(
                              final CodedOutputStreamMicro output)
        throws java.io.IOException {
      // Writes nothing when no polygon was read, so an empty room round-trips as an empty message.
      if (this.hasPolygon) {
        output.writeMessage(1, this.polygon_);
      }
    }

    @Override
    public final int getCachedSize() {
      if (this.cachedSize < 0) {
        // getSerializedSize sets cachedSize
        this.getSerializedSize();
      }
      return this.cachedSize;
    }

    @Override
    public final int getSerializedSize() {
      int size = 0;
      if (this.hasPolygon) {
        size += CodedOutputStreamMicro.computeMessageSize(1, this.polygon_);
      }

      this.cachedSize = size;
      return size;
    }
  }

  // Floor plan for a level in a building
  public static final class FloorPlan extends MessageMicro {
    // KML with floor plan layers
    private ByteStringMicro kml_ = ByteStringMicro.EMPTY;
    // Latitude offset of geometries in kml_
    private double latOffset_ = 0.0D;
    // Longitude offset of geometries in kml_
    private double lngOffset_ = 0.0D;
    // Rooms in floor plan
    private List<FloorPlanRoom> room_ = Collections.emptyList();

    /**
     * The three flags cover the singular fields. Rooms are governed only by their list length.
     */
    private boolean hasKml;
    private boolean hasLatOffset;
    private boolean hasLngOffset;

    private int cachedSize = -1;

    public final MessageMicro mergeFrom(final CodedInputStreamMicro input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          // Tag 10 is field 1. The payload is kept as raw bytes in a ByteStringMicro and is not
          // decoded as text.
          case 10:
            this.kml_ = input.readBytes();
            this.hasKml = true;
            break;
          // Tag 17 = (2 << 3) | 1, the fixed 64-bit latitude offset.
          case 17:
            this.latOffset_ = Double.longBitsToDouble(input.readRawLittleEndian64());
            this.hasLatOffset = true;
            break;
          // Tag 25 = (3 << 3) | 1, the fixed 64-bit longitude offset.
          case 25:
            this.lngOffset_ = Double.longBitsToDouble(input.readRawLittleEndian64());
            this.hasLngOffset = true;
            break;
          // Tag 34 = (4 << 3) | 2. Each room is appended after the list is made growable.
          case 34:
            {
              FloorPlanRoom value = new FloorPlanRoom();
              input.readMessage(value);
              if (this.room_.isEmpty()) {
                this.room_ = new ArrayList<FloorPlanRoom>();
              }
              this.room_.add(value);
              break;
            }
        }
      }
    }

    public final void writeTo(
                              final CodedOutputStreamMicro output)
        throws java.io.IOException {
      if (this.hasKml) {
        output.writeBytes(1, this.kml_);
      }
      if (this.hasLatOffset) {
        output.writeDouble(2, this.latOffset_);
      }
      if (this.hasLngOffset) {
        output.writeDouble(3, this.lngOffset_);
      }
      for (FloorPlanRoom element : this.room_) {
        output.writeMessage(4, element);
      }
    }

    @Override
    public final int getCachedSize() {
      if (this.cachedSize < 0) {
        // getSerializedSize sets cachedSize
        this.getSerializedSize();
      }
      return this.cachedSize;
    }

    @Override
    public final int getSerializedSize() {
      int size = 0;
      if (this.hasKml) {
        // The cost is tag + length varint + byte count. A 100-byte kml_ costs 1 + 1 + 100 = 102,
        // because 100 fits in a one-byte varint.
        size += CodedOutputStreamMicro.computeBytesSize(1, this.kml_);
      }
      if (this.hasLatOffset) {
        size += CodedOutputStreamMicro.computeTagSize(2)
            + 8;
      }
      if (this.hasLngOffset) {
        size += CodedOutputStreamMicro.computeTagSize(3)
            + 8;
      }
      for (FloorPlanRoom element : this.room_) {
        size += CodedOutputStreamMicro.computeMessageSize(4, element);
      }

      this.cachedSize = size;
      return size;
    }
  }

  //------------------------------------------------------------
  // Coordinates
  //------------------------------------------------------------
  // Latitude/longitude degree value
  public static final class Coordinates extends MessageMicro {
    // Latitude / longitude of coordinates
    public double lat_ = 0.0D;
    /**
     * Unlike the other messages, value and flag are public. Assigning lat_ directly has no effect
     * on output unless hasLat is also set to true.
     */
    public boolean hasLat;
    public double lng_ = 0.0D;
    public boolean hasLng;

    private int cachedSize = -1;

    public final MessageMicro mergeFrom(final CodedInputStreamMicro input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          // Tag 9 = (1 << 3) | 1, so latitude is field 1 here. In StreetViewAssetLocation,
          // latitude is field 2 with tag 17.
          case 9:
            this.lat_ = Double.longBitsToDouble(input.readRawLittleEndian64());
            this.hasLat = true;
            break;
          // Tag 17 = (2 << 3) | 1, the longitude double.
          case 17:
            this.lng_ = Double.longBitsToDouble(input.readRawLittleEndian64());
            this.hasLng = true;
            break;
        }
      }
    }

    public final void writeTo(
                              final CodedOutputStreamMicro output)
        throws java.io.IOException {
      if (this.hasLat) {
        output.writeDouble(1, this.lat_);
      }
      if (this.hasLng) {
        output.writeDouble(2, this.lng_);
      }
    }

    @Override
    public final int getCachedSize() {
      if (this.cachedSize < 0) {
        // getSerializedSize sets cachedSize
        this.getSerializedSize();
      }
      return this.cachedSize;
    }

    @Override
    public final int getSerializedSize() {
      int size = 0;
      if (this.hasLat) {
        // Each coordinate is 1 tag byte + 8 = 9 bytes, so a point with both fields set totals 18.
        size += CodedOutputStreamMicro.computeTagSize(1)
            + 8;
      }
      if (this.hasLng) {
        size += CodedOutputStreamMicro.computeTagSize(2)
            + 8;
      }

      this.cachedSize = size;
      return size;
    }
  }

  //------------------------------------------------------------
  // Stats
  //------------------------------------------------------------
  // Statistics protocol buffers
  public static final class Stats extends MessageMicro {
    // Timestamp of the statistics
    private long timestamp_ = 0L;
    // The id of the channel recording the statistics
    private String channelId_ = "";
    // Number of assets
    private int assets_ = 0;
    // Number of images
    private int images_ = 0;
    // Number of street views
    private int streetViews_ = 0;
    // Number of artists
    private int artists_ = 0;
    // Number of exhibits
    private int exhibits_ = 0;

    /**
     * The seven flags decide which counts and metadata are written. Any field that is absent is
     * skipped on output.
     */
    private boolean hasTimestamp;
    private boolean hasChannelId;
    private boolean hasAssets;
    private boolean hasImages;
    private boolean hasStreetViews;
    private boolean hasArtists;
    private boolean hasExhibits;

    private int cachedSize = -1;

    public final MessageMicro mergeFrom(final CodedInputStreamMicro input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          // Tag 16 = (2 << 3) | 0, a varint. No case reads field 1, so a field 1 in the input
          // reaches the default branch and is skipped.
          case 16:
            this.assets_ = input.readRawVarint32();
            this.hasAssets = true;
            break;
          case 24:
            this.images_ = input.readRawVarint32();
            this.hasImages = true;
            break;
          case 32:
            this.artists_ = input.readRawVarint32();
            this.hasArtists = true;
            break;
          case 40:
            this.exhibits_ = input.readRawVarint32();
            this.hasExhibits = true;
            break;
          case 48:
            this.streetViews_ = input.readRawVarint32();
            this.hasStreetViews = true;
            break;
          // Tag 58 = (7 << 3) | 2, the length-delimited channel id.
          case 58:
            this.channelId_ = input.readString();
            this.hasChannelId = true;
            break;
          // Tag 64 = (8 << 3) | 0. The timestamp is read as a 64-bit varint so values beyond the
          // int range survive.
          case 64:
            this.timestamp_ = input.readRawVarint64();
            this.hasTimestamp = true;
            break;
        }
      }
    }

    public final void writeTo(
                              final CodedOutputStreamMicro output)
        throws java.io.IOException {
      // Fields are written in field-number order (2 to 8), which differs from the order in which
      // they are declared.
      if (this.hasAssets) {
        output.writeInt32(2, this.assets_);
      }
      if (this.hasImages) {
        output.writeInt32(3, this.images_);
      }
      if (this.hasArtists) {
        output.writeInt32(4, this.artists_);
      }
      if (this.hasExhibits) {
        output.writeInt32(5, this.exhibits_);
      }
      if (this.hasStreetViews) {
        output.writeInt32(6, this.streetViews_);
      }
      if (this.hasChannelId) {
        output.writeString(7, this.channelId_);
      }
      if (this.hasTimestamp) {
        output.writeInt64(8, this.timestamp_);
      }
    }

    @Override
    public final int getCachedSize() {
      if (this.cachedSize < 0) {
        // getSerializedSize sets cachedSize
        this.getSerializedSize();
      }
      return this.cachedSize;
    }

    @Override
    public final int getSerializedSize() {
      int size = 0;
      if (this.hasAssets) {
        // For example, assets_ = 300 takes a 2-byte varint plus 1 tag byte, 3 in total. A negative
        // int32 is sign-extended to 10 value bytes.
        size += CodedOutputStreamMicro.computeInt32Size(2, this.assets_);
      }
      if (this.hasImages) {
        size += CodedOutputStreamMicro.computeInt32Size(3, this.images_);
      }
      if (this.hasArtists) {
        size += CodedOutputStreamMicro.computeInt32Size(4, this.artists_);
      }
      if (this.hasExhibits) {
        size += CodedOutputStreamMicro.computeInt32Size(5, this.exhibits_);
      }
      if (this.hasStreetViews) {
        size += CodedOutputStreamMicro.computeInt32Size(6, this.streetViews_);
      }
      if (this.hasChannelId) {
        size += CodedOutputStreamMicro.computeStringSize(7, this.channelId_);
      }
      if (this.hasTimestamp) {
        // The varint length grows with the magnitude of timestamp_, so the size is computed from
        // the value rather than fixed.
        size += CodedOutputStreamMicro.computeInt64Size(8, this.timestamp_);
      }

      this.cachedSize = size;
      return size;
    }
  }
}
