/*
 * Message classes that encode and decode themselves in the protocol buffer wire format through the
 * micro runtime's stream types. Each class keeps one value field and one has-flag per optional
 * field, plus a list for each repeated field. mergeFrom reads tags until the input ends, setting
 * values and flags. writeTo emits only flagged fields and every list element. getSerializedSize
 * sums those same fields and stores the total in cachedSize. StreetViewLevel holds a TextValue
 * name, a default StreetViewLocation and StreetViewPanoramaRun lists whose runs in turn hold
 * StreetViewPanorama entries. writeTo and getSerializedSize must visit the same fields under the
 * same conditions, or the counted size will not match the bytes written.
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
 * Acts here as the enclosing namespace for the nested message classes below.
 */
public final class cultural extends MessageMicro {

	/**
	 * A repeated Entry list with an optional int64 facetCode; each Entry carries one string with
	 * its language and related metadata.
	 */
	public static final class TextValue extends MessageMicro {
		/**
		 * Holds a string plus optional language, original language, fixed64 hash, source,
		 * Provenance message, repeated AnnotationMentions and an extension message; each optional
		 * field's has-flag alone decides whether writeTo emits it.
		 */
		public static final class Entry extends MessageMicro {
			/**
			 * Public flag paired with the public str_: a caller that assigns str_ directly must
			 * also set this to true, or writeTo and getSerializedSize skip the string.
			 */
			public boolean hasStr;
			private boolean hasLang;
			private boolean hasOriginalLang;
			private boolean hasOriginalStrHash;
			private boolean hasSource;
			private boolean hasProvenance;
			public boolean hasTextValueEntryExtension;
			public String str_;
			private String lang_;
			private String originalLang_;
			private long originalStrHash_;
			private String source_;
			private Provenance provenance_;
			private List<AnnotationMentions> mention_;
			public mobile.TextValueEntryExtension textValueEntryExtension_;
			/**
			 * -1 means not yet computed; getSerializedSize overwrites it with a real byte count,
			 * which is never negative.
			 */
			private int cachedSize;

			public Entry() {
				this.str_ = "";
				// lang_ defaults to "en", but hasLang starts false, so the default is never
				// written; an Entry parsed without field 3 still reports "en".
				this.lang_ = "en";
				this.originalLang_ = "";
				this.originalStrHash_ = 0L;
				this.source_ = "";
				this.provenance_ = null;
				// A shared immutable empty list; mergeFrom swaps in an ArrayList before the first
				// add, because adding to the empty list would throw UnsupportedOperationException.
				this.mention_ = Collections.emptyList();
				this.textValueEntryExtension_ = null;
				this.cachedSize = -1;

			}

			/**
			 * Reads tags until readTag returns 0 at end of input; each tag is (field number << 3)
			 * | wire type, so 10 is field 1 length-delimited. Strings and scalars overwrite
			 * earlier values and set their flag. A nested message that appears again replaces the
			 * earlier instance rather than merging into it, and repeated mentions append. Unknown
			 * tags are skipped, and parsing stops early if skipField returns false.
			 */
			public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					case 10:
						this.str_ = input.readString();
						this.hasStr = true;
						break;
					case 26:
						this.lang_ = input.readString();
						this.hasLang = true;
						break;
					case 34:
						this.originalLang_ = input.readString();
						this.hasOriginalLang = true;
						break;
					// Tag 41 is 5 << 3 | 1, so the hash is read as eight raw little-endian bytes,
					// matching the writeFixed64 in writeTo.
					case 41:
						this.originalStrHash_ = input.readRawLittleEndian64();
						this.hasOriginalStrHash = true;
						break;
					case 50:
						this.source_ = input.readString();
						this.hasSource = true;
						break;
					case 58:
						Provenance provenance = new Provenance();
						input.readMessage(provenance);
						this.hasProvenance = true;
						this.provenance_ = provenance;
						break;
					case 66:
						AnnotationMentions mention = new AnnotationMentions();
						input.readMessage(mention);
						// Once the ArrayList is installed it only grows, so this check fires only
						// while the shared empty list is still in place.
						if (this.mention_.isEmpty()) {
							this.mention_ = new ArrayList<>();
						}
						this.mention_.add(mention);
						break;
					// 445703218 equals 55712902 << 3 | 2, the length-delimited tag of the
					// extension field number used in writeTo; as a varint it takes five bytes.
					case 445703218:
						mobile.TextValueEntryExtension extension = new mobile.TextValueEntryExtension();
						input.readMessage(extension);
						this.hasTextValueEntryExtension = true;
						this.textValueEntryExtension_ = extension;
						break;
					default:
						if (!input.skipField(tag))
							return this;
					}
				}
			}

			/**
			 * Emits fields in ascending field-number order, each only when its flag is set, and
			 * one field-8 record per mention; an empty mention list emits nothing.
			 */
			public final void writeTo(CodedOutputStreamMicro outputStream) throws IOException {
				if (this.hasStr) {
					outputStream.writeString(1, this.str_);
				}
				if (this.hasLang) {
					outputStream.writeString(3, this.lang_);
				}
				if (this.hasOriginalLang) {
					outputStream.writeString(4, this.originalLang_);
				}
				if (this.hasOriginalStrHash) {
					outputStream.writeFixed64(5, this.originalStrHash_);
				}
				if (this.hasSource) {
					outputStream.writeString(6, this.source_);
				}
				if (this.hasProvenance) {
					outputStream.writeMessage(7, this.provenance_);
				}
				for (AnnotationMentions mention : this.mention_) {
					outputStream.writeMessage(8, mention);
				}
				if (this.hasTextValueEntryExtension) {
					outputStream.writeMessage(55712902, this.textValueEntryExtension_);
				}
			}

			/**
			 * Computes the size on the first call only; after fields change, the stored value
			 * stays until getSerializedSize runs again.
			 */
			public final int getCachedSize() {
				if (this.cachedSize < 0) {
					getSerializedSize();
				}
				return this.cachedSize;
			}

			/**
			 * Mirrors writeTo: same fields, flags and numbers. A fixed 64-bit field costs its tag
			 * plus 8 bytes whatever its value, so field 5, with a one-byte tag, adds 9.
			 */
			public final int getSerializedSize() {
				int size = 0;
				if (this.hasStr) {
					size += CodedOutputStreamMicro.computeStringSize(1, this.str_);
				}
				if (this.hasLang) {
					size += CodedOutputStreamMicro.computeStringSize(3, this.lang_);
				}
				if (this.hasOriginalLang) {
					size += CodedOutputStreamMicro.computeStringSize(4, this.originalLang_);
				}
				if (this.hasOriginalStrHash) {
					long originalStrHash = this.originalStrHash_;
					size += CodedOutputStreamMicro.computeTagSize(5) + 8;
				}
				if (this.hasSource) {
					size += CodedOutputStreamMicro.computeStringSize(6, this.source_);
				}
				if (this.hasProvenance) {
					size += CodedOutputStreamMicro.computeMessageSize(7, this.provenance_);
				}
				for (AnnotationMentions mention : this.mention_) {
					size += CodedOutputStreamMicro.computeMessageSize(8, mention);
				}
				if (this.hasTextValueEntryExtension) {
					size += CodedOutputStreamMicro.computeMessageSize(55712902, this.textValueEntryExtension_);
				}

				this.cachedSize = size;
				return size;
			}

		}

		/**
		 * Public, and possibly still the immutable empty list: a caller appending directly must
		 * first replace it with a mutable list, as mergeFrom does.
		 */
		public List<Entry> entry_;
		private boolean hasFacetCode;
		private long facetCode_;
		private int cachedSize;

		public TextValue() {
			this.entry_ = Collections.emptyList();
			this.facetCode_ = 0L;
			this.cachedSize = -1;

		}

		/**
		 * Tag 10 (field 1) appends one Entry per occurrence, and tag 16 (field 2, varint)
		 * overwrites facetCode_; end of input or a false skipField ends the loop.
		 */
		public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				case 10:
					Entry entry = new Entry();
					input.readMessage(entry);
					if (this.entry_.isEmpty()) {
						this.entry_ = new ArrayList<>();
					}
					this.entry_.add(entry);
					break;
				case 16:
					this.facetCode_ = input.readInt64();
					this.hasFacetCode = true;
					break;
				default:
					if (!input.skipField(tag))
						return this;
				}
			}
		}

		public final void writeTo(CodedOutputStreamMicro outputStream) throws IOException {
			for (Entry entry : this.entry_) {
				outputStream.writeMessage(1, entry);
			}
			if (this.hasFacetCode) {
				outputStream.writeInt64(2, this.facetCode_);
			}

		}

		public final int getCachedSize() {
			if (this.cachedSize < 0) {
				getSerializedSize();
			}
			return this.cachedSize;
		}

		/**
		 * Sums one length-delimited record per entry plus the varint facetCode; a negative
		 * facetCode encodes as ten bytes plus its one-byte tag.
		 */
		public final int getSerializedSize() {
			int size = 0;
			for (Entry entry : this.entry_) {
				size += CodedOutputStreamMicro.computeMessageSize(1, entry);
			}
			if (this.hasFacetCode) {
				size += CodedOutputStreamMicro.computeInt64Size(2, this.facetCode_);
			}

			this.cachedSize = size;
			return size;
		}

		/**
		 * Reports 0 for a fresh message, since entry_ starts as the empty list.
		 */
		public final int getEntryCount() {
			return this.entry_.size();
		}

		public final Entry getEntry(int index) {
			return this.entry_.get(0);
		}

	}

	/**
	 * A view position made of a panorama id, Coordinates, heading, pitch, zoom and integer and
	 * double field-of-view values, each optional with its own flag.
	 */
	public static final class StreetViewLocation extends MessageMicro {
		public String panoramaId_;
		public Coordinates coordinates_;
		public double heading_;
		public double pitch_;
		private int zoomLevel_;
		public int fovDegrees_;
		public double horzFovDegrees_;
		private boolean hasPanoramaId;
		public boolean hasCoordinates;
		private boolean hasHeading;
		private boolean hasPitch;
		private boolean hasZoomLevel;
		public boolean hasFovDegrees;
		public boolean hasHorzFovDegrees;
		private int cachedSize;

		public StreetViewLocation() {
			this.panoramaId_ = "";
			this.coordinates_ = null;
			this.heading_ = 0.0D;
			this.pitch_ = 0.0D;
			this.zoomLevel_ = 0;
			this.fovDegrees_ = 0;
			// Readers get 90.0 when field 7 is absent; the value is serialized only once
			// hasHorzFovDegrees is true.
			this.horzFovDegrees_ = 90.0D;
			this.cachedSize = -1;

		}

		/**
		 * Doubles arrive with wire type 1 (tags 17, 25 and 57) and are rebuilt with
		 * Double.longBitsToDouble. Zoom and the integer fov are varints (tags 32 and 40). Tag 50,
		 * field 6, parses a new Coordinates that replaces any earlier one.
		 */
		public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				case 10:
					this.panoramaId_ = input.readString();
					this.hasPanoramaId = true;
					break;
				case 17:
					this.heading_ = Double.longBitsToDouble(input.readRawLittleEndian64());
					this.hasHeading = true;
					break;
				case 25:
					this.pitch_ = Double.longBitsToDouble(input.readRawLittleEndian64());
					this.hasPitch = true;
					break;
				case 32:
					this.zoomLevel_ = input.readRawVarint32();
					this.hasZoomLevel = true;
					break;
				case 40:
					this.fovDegrees_ = input.readRawVarint32();
					this.hasFovDegrees = true;
					break;
				case 50:
					Coordinates coordinates = new Coordinates();
					input.readMessage(coordinates);
					this.hasCoordinates = true;
					this.coordinates_ = coordinates;
					break;
				case 57:
					this.horzFovDegrees_ = Double.longBitsToDouble(input.readRawLittleEndian64());
					this.hasHorzFovDegrees = true;
					break;
				default:
					if (!input.skipField(tag))
						return this;
				}
			}
		}

		/**
		 * Output follows field-number order. The public flags hasCoordinates, hasFovDegrees and
		 * hasHorzFovDegrees must be set by callers that assign the matching public fields, or
		 * those fields are left out.
		 */
		public final void writeTo(CodedOutputStreamMicro outputStream) throws IOException {
			if (this.hasPanoramaId) {
				outputStream.writeString(1, this.panoramaId_);
			}
			if (this.hasHeading) {
				outputStream.writeDouble(2, this.heading_);
			}
			if (this.hasPitch) {
				outputStream.writeDouble(3, this.pitch_);
			}
			if (this.hasZoomLevel) {
				outputStream.writeInt32(4, this.zoomLevel_);
			}
			if (this.hasFovDegrees) {
				outputStream.writeInt32(5, this.fovDegrees_);
			}
			if (this.hasCoordinates) {
				outputStream.writeMessage(6, this.coordinates_);
			}
			if (this.hasHorzFovDegrees) {
				outputStream.writeDouble(7, this.horzFovDegrees_);
			}
		}

		public final int getCachedSize() {
			if (this.cachedSize < 0) {
				getSerializedSize();
			}
			return this.cachedSize;
		}

		/**
		 * Each double costs its tag size plus 8 bytes; fields 2, 3 and 7 all have one-byte tags,
		 * so each adds 9.
		 */
		public final int getSerializedSize() {
			int size = 0;
			if (this.hasPanoramaId) {
				size += CodedOutputStreamMicro.computeStringSize(1, this.panoramaId_);
			}
			if (this.hasHeading) {
				double heading = this.heading_;
				size += CodedOutputStreamMicro.computeTagSize(2) + 8;
			}
			if (this.hasPitch) {
				double pitch = this.pitch_;
				size += CodedOutputStreamMicro.computeTagSize(3) + 8;
			}
			if (this.hasZoomLevel) {
				size += CodedOutputStreamMicro.computeInt32Size(4, this.zoomLevel_);
			}
			if (this.hasFovDegrees) {
				size += CodedOutputStreamMicro.computeInt32Size(5, this.fovDegrees_);
			}
			if (this.hasCoordinates) {
				size += CodedOutputStreamMicro.computeMessageSize(6, this.coordinates_);
			}
			if (this.hasHorzFovDegrees) {
				double horzFovDegrees = this.horzFovDegrees_;
				size += CodedOutputStreamMicro.computeTagSize(7) + 8;
			}

			this.cachedSize = size;
			return size;
		}

	}

	/**
	 * A level record: an id, a TextValue name, repeated panorama runs and asset locations, a floor
	 * plan, a double order, a default StreetViewLocation and a string id; all fields are private
	 * and, after the constructor, only mergeFrom assigns them.
	 */
	public static final class StreetViewLevel extends MessageMicro {
		private String levelId_;
		private TextValue name_;
		private List<StreetViewPanoramaRun> panoramaRun_;
		private List<StreetViewAssetLocation> assetLocation_;
		private FloorPlan floorPlan_;
		private double order_;
		private StreetViewLocation defaultLocation_;
		private String oysterFeatureId_;
		private boolean hasLevelId;
		private boolean hasName;
		private boolean hasFloorPlan;
		private boolean hasOrder;
		private boolean hasDefaultLocation;
		private boolean hasOysterFeatureId;
		private int cachedSize;

		public StreetViewLevel() {
			this.levelId_ = "";
			this.name_ = null;
			this.panoramaRun_ = Collections.emptyList();
			this.assetLocation_ = Collections.emptyList();
			this.floorPlan_ = null;
			this.order_ = 0.0D;
			this.defaultLocation_ = null;
			this.oysterFeatureId_ = "";
			this.cachedSize = -1;
		}

		/**
		 * Tag 18 (field 2) parses the TextValue name. Tags 26 and 34 append to the two lists,
		 * installing an ArrayList on first use. Tag 49 (field 6, wire type 1) reads order_ as raw
		 * double bits. Tag 58 parses the default location and tag 66 reads oysterFeatureId_.
		 */
		public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:

					return this;
				case 10:
					this.levelId_ = input.readString();
					this.hasLevelId = true;
					break;
				case 18:
					TextValue textValue = new TextValue();
					input.readMessage(textValue);
					this.hasName = true;
					this.name_ = textValue;
					break;
				case 26:
					StreetViewPanoramaRun panoramaRun = new StreetViewPanoramaRun();
					input.readMessage(panoramaRun);
					if (this.panoramaRun_.isEmpty()) {
						this.panoramaRun_ = new ArrayList<>();
					}
					this.panoramaRun_.add(panoramaRun);
					break;
				case 34:
					StreetViewAssetLocation assetLocation = new StreetViewAssetLocation();
					input.readMessage(assetLocation);
					if (this.assetLocation_.isEmpty()) {
						this.assetLocation_ = new ArrayList<>();
					}
					this.assetLocation_.add(assetLocation);
					break;
				case 42:
					FloorPlan floorPlan = new FloorPlan();
					input.readMessage(floorPlan);
					this.hasFloorPlan = true;
					this.floorPlan_ = floorPlan;
					break;
				case 49:
					this.order_ = Double.longBitsToDouble(input.readRawLittleEndian64());
					this.hasOrder = true;
					break;
				case 58:
					StreetViewLocation defaultLocation = new StreetViewLocation();
					input.readMessage(defaultLocation);
					this.hasDefaultLocation = true;
					this.defaultLocation_ = defaultLocation;
					break;
				case 66:
					this.oysterFeatureId_ = input.readString();
					this.hasOysterFeatureId = true;
					break;
				default:
					if (!input.skipField(tag))
						return this;
				}
			}
		}

		public final void writeTo(CodedOutputStreamMicro outputStream) throws IOException {
			if (this.hasLevelId) {
				outputStream.writeString(1, this.levelId_);
			}
			if (this.hasName) {
				outputStream.writeMessage(2, this.name_);
			}
			for (StreetViewPanoramaRun panoramaRun : this.panoramaRun_) {
				outputStream.writeMessage(3, panoramaRun);
			}
			for (StreetViewAssetLocation assetLocation : this.assetLocation_) {
				outputStream.writeMessage(4, assetLocation);
			}
			if (this.hasFloorPlan) {
				outputStream.writeMessage(5, this.floorPlan_);
			}
			if (this.hasOrder) {
				outputStream.writeDouble(6, this.order_);
			}
			if (this.hasDefaultLocation) {
				outputStream.writeMessage(7, this.defaultLocation_);
			}
			if (this.hasOysterFeatureId) {
				outputStream.writeString(8, this.oysterFeatureId_);
			}

		}

		public final int getCachedSize() {
			if (this.cachedSize < 0) {
				getSerializedSize();
			}
			return this.cachedSize;
		}

		/**
		 * Order and conditions match writeTo; order_ adds 9 bytes, one tag byte plus eight data
		 * bytes.
		 */
		public final int getSerializedSize() {
			int size = 0;
			if (this.hasLevelId) {
				size += CodedOutputStreamMicro.computeStringSize(1, this.levelId_);
			}
			if (this.hasName) {
				size += CodedOutputStreamMicro.computeMessageSize(2, this.name_);
			}
			for (StreetViewPanoramaRun panoramaRun : this.panoramaRun_) {
				size += CodedOutputStreamMicro.computeMessageSize(3, panoramaRun);
			}
			for (StreetViewAssetLocation assetLocation : this.assetLocation_) {
				size += CodedOutputStreamMicro.computeMessageSize(4, assetLocation);
			}
			if (this.hasFloorPlan) {
				size += CodedOutputStreamMicro.computeMessageSize(5, this.floorPlan_);
			}
			if (this.hasOrder) {
				double order = this.order_;
				size += CodedOutputStreamMicro.computeTagSize(6) + 8;
			}
			if (this.hasDefaultLocation) {
				size += CodedOutputStreamMicro.computeMessageSize(7, this.defaultLocation_);
			}
			if (this.hasOysterFeatureId) {
				size += CodedOutputStreamMicro.computeStringSize(8, this.oysterFeatureId_);
			}

			this.cachedSize = size;
			return size;
		}

	}

	/**
	 * A run of panoramas: an id, a repeated StreetViewPanorama list and a double camera height.
	 */
	public static final class StreetViewPanoramaRun extends MessageMicro {
		private String runId_;
		private List<StreetViewPanorama> panorama_;
		private double cameraHeightMeters_;
		private boolean hasRunId;
		private boolean hasCameraHeightMeters;
		private int cachedSize;

		public StreetViewPanoramaRun() {
			this.runId_ = "";
			this.panorama_ = Collections.emptyList();
			this.cameraHeightMeters_ = 0.0D;
			this.cachedSize = -1;

		}

		public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {

				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;

				case 10:
					this.runId_ = input.readString();
					this.hasRunId = true;
					break;

				case 18:
					StreetViewPanorama panorama = new StreetViewPanorama();
					input.readMessage(panorama);
					if (this.panorama_.isEmpty()) {
						this.panorama_ = new ArrayList<>();
					}
					this.panorama_.add(panorama);
					break;

				case 25:
					this.cameraHeightMeters_ = Double.longBitsToDouble(input.readRawLittleEndian64());
					this.hasCameraHeightMeters = true;
					break;

				default:

					// When skipField returns true the loop reads the next tag; when it returns
					// false, parsing ends with whatever has been read so far.
					if (input.skipField(tag))
						continue;
					return this;
				}
			}
		}

		public final void writeTo(CodedOutputStreamMicro outputStream) throws IOException {
			if (this.hasRunId) {
				outputStream.writeString(1, this.runId_);
			}

			for (StreetViewPanorama panorama : this.panorama_) {
				outputStream.writeMessage(2, panorama);
			}
			if (this.hasCameraHeightMeters) {
				outputStream.writeDouble(3, this.cameraHeightMeters_);
			}

		}

		public final int getCachedSize() {
			if (this.cachedSize < 0) {
				getSerializedSize();
			}
			return this.cachedSize;
		}

		/**
		 * An empty panorama_ adds nothing, so with only runId set the size is that string's record
		 * alone.
		 */
		public final int getSerializedSize() {
			int size = 0;
			if (this.hasRunId) {
				size += CodedOutputStreamMicro.computeStringSize(1, this.runId_);
			}

			for (StreetViewPanorama panorama : this.panorama_) {
				size += CodedOutputStreamMicro.computeMessageSize(2, panorama);
			}

			if (this.hasCameraHeightMeters) {
				double cameraHeightMeters = this.cameraHeightMeters_;
				size += CodedOutputStreamMicro.computeTagSize(3) + 8;
			}

			this.cachedSize = size;
			return size;
		}

	}

	/**
	 * A panorama id with latitude and longitude stored as doubles, each optional.
	 */
	public static final class StreetViewPanorama extends MessageMicro {
		private String panoramaId_;
		private double lat_;
		private double lng_;
		private boolean hasPanoramaId;
		private boolean hasLat;
		private boolean hasLng;
		private int cachedSize;

		public StreetViewPanorama() {
			this.panoramaId_ = "";
			this.lat_ = 0.0D;
			this.lng_ = 0.0D;
			this.cachedSize = -1;

		}

		/**
		 * Tags 17 and 25 are fields 2 and 3 with wire type 1, read as eight little-endian bytes
		 * and converted to double.
		 */
		public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {

				int tag = input.readTag();
				switch (tag) {
				case 0:

					return this;
				case 10:
					this.panoramaId_ = input.readString();
					this.hasPanoramaId = true;
					break;
				case 17:
					this.lat_ = Double.longBitsToDouble(input.readRawLittleEndian64());
					this.hasLat = true;
					break;
				case 25:
					this.lng_ = Double.longBitsToDouble(input.readRawLittleEndian64());
					this.hasLng = true;
					break;
				default:
					if (input.skipField(tag))
						continue;
					return this;
				}
			}
		}

		public final void writeTo(CodedOutputStreamMicro outputStream) throws IOException {
			if (this.hasPanoramaId) {
				outputStream.writeString(1, this.panoramaId_);
			}
			if (this.hasLat) {
				outputStream.writeDouble(2, this.lat_);
			}
			if (this.hasLng) {
				outputStream.writeDouble(3, this.lng_);
			}

		}

		public final int getCachedSize() {
			if (this.cachedSize < 0) {
				getSerializedSize();
			}
			return this.cachedSize;
		}

		/**
		 * With all three fields set and a 10-character ASCII id, the total is 1 tag + 1 length +
		 * 10 bytes for the id, plus 9 each for lat and lng, which makes 30.
		 */
		public final int getSerializedSize() {
			int size = 0;
			if (this.hasPanoramaId) {
				size += CodedOutputStreamMicro.computeStringSize(1, this.panoramaId_);
			}
			if (this.hasLat) {
				double lat = this.lat_;
				size += CodedOutputStreamMicro.computeTagSize(2) + 8;
			}
			if (this.hasLng) {
				double lng = this.lng_;
				size += CodedOutputStreamMicro.computeTagSize(3) + 8;
			}

			this.cachedSize = size;
			return size;
		}

	}

}
