/*
 * Request and response messages encoded in the protocol-buffer wire format, each hand-written to
 * parse itself from a CodedInputStreamMicro, write itself to a CodedOutputStreamMicro and report
 * its encoded size. Every message keeps a has-flag per optional field, and only flagged fields are
 * written or counted, so a field left unset is absent on the wire. mergeFrom loops over tags,
 * routes known ones to field readers and skips the rest, parsing nested messages through
 * readMessage into fresh instances. getSerializedSize refreshes cachedSize, which getCachedSize
 * returns lazily, so the size must be recomputed after a field changes before the cached value can
 * be relied on.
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
 * Holds no fields of its own; it and the mobile class only group the nested message classes.
 */
public final class cultural extends MessageMicro {

	public static final class mobile extends MessageMicro {

		/**
		 * Carries a repeated list of ClientExhibitStatus entries under field 1, keeping wire order
		 * and any duplicates.
		 */
		public static final class GetExhibitStatusRequest extends MessageMicro {
			/**
			 * Starts as the shared immutable empty list and is swapped for an ArrayList when the
			 * first entry is parsed, so add is never called on the empty list.
			 */
			private List<ClientExhibitStatus> clientExhibitStatus_ = Collections.emptyList();
			/**
			 * -1 marks the size as not yet computed; only getSerializedSize overwrites it.
			 */
			private int cachedSize = -1;

			/**
			 * Two optional strings, the id as field 1 and the hash as field 2, each sent only when
			 * its has-flag is set.
			 */
			public static final class ClientExhibitStatus extends MessageMicro {
				private boolean hasExhibitHash;
				private boolean hasExhibitId;
				private String exhibitId_ = "";
				private String exhibitHash_ = "";
				private int cachedSize = -1;

				public final MessageMicro mergeFrom(
						CodedInputStreamMicro sis) throws IOException {
					// A tag is the field number shifted left three bits plus the wire type, so 10
					// is field 1 and 18 is field 2, both length-delimited (wire type 2).
					while (true) {
						int tag = sis.readTag();
						switch (tag) {
						// readTag yields 0 at end of input, which ends the parse normally.
						case 0:
							return this;
						case 10:
							exhibitId_ = sis.readString();
							hasExhibitId = true;
							break;
						case 18:
							exhibitHash_ = sis.readString();
							hasExhibitHash = true;
							break;
						// Unknown fields are skipped and dropped, not kept for writing back out; a
						// false result from skipField stops parsing and returns what was read so
						// far.
						default:
							if (sis.skipField(tag)) {
								continue;
							}
							return this;
						}
					}
				}

				/**
				 * Writes fields in field-number order, skipping any whose has-flag is clear; an
				 * empty string is still written when its flag is set.
				 */
				public final void writeTo(CodedOutputStreamMicro dos)
						throws IOException {
					if (hasExhibitId)
						dos.writeString(1, exhibitId_);
					if (hasExhibitHash)
						dos.writeString(2, exhibitHash_);
				}

				/**
				 * Returns the size from the last getSerializedSize call, computing it only on
				 * first use; a field changed after that call is not reflected until
				 * getSerializedSize runs again.
				 */
				public final int getCachedSize() {
					if (cachedSize < 0)
						getSerializedSize();
					return cachedSize;
				}

				/**
				 * Sums tag, length prefix and bytes for each flagged field: an id of "abc" costs 1
				 * tag byte + 1 length byte + 3 = 5, and with no flags set the size is 0.
				 */
				public final int getSerializedSize() {
					int size = 0;

					if (hasExhibitId) {
						size += CodedOutputStreamMicro.computeStringSize(1,
								exhibitId_);
					}
					if (hasExhibitHash) {
						size += CodedOutputStreamMicro.computeStringSize(2,
								exhibitHash_);
					}

					cachedSize = size;
					return size;
				}

			}

			public final MessageMicro mergeFrom(CodedInputStreamMicro sis)
					throws IOException {
				while (true) {
					int tag = sis.readTag();
					switch (tag) {
					case 0:
						return this;
					case 10:
						// Each occurrence of tag 10 is parsed into a new element and appended, so
						// the repeated field accumulates rather than being overwritten.
						ClientExhibitStatus el = new ClientExhibitStatus();
						sis.readMessage(el);
						if(clientExhibitStatus_.isEmpty()) {
							clientExhibitStatus_ = new ArrayList<ClientExhibitStatus>();
						}
						clientExhibitStatus_.add(el);
						break;
					default:
						if (sis.skipField(tag)) {
							continue;
						}
						return this;
					}
				}
			}

			public final void writeTo(CodedOutputStreamMicro dos)
					throws IOException {
				// Each element goes out as its own length-delimited field 1, in list order; an
				// empty list writes nothing.
				for (ClientExhibitStatus element : clientExhibitStatus_) {
					dos.writeMessage(1, element);
				}
			}

			public final int getCachedSize() {
				if (cachedSize < 0)
					getSerializedSize();
				return cachedSize;
			}

			public final int getSerializedSize() {
				int size = 0;
				// computeMessageSize counts the tag, the element's length prefix and its body for
				// every element.
				for (ClientExhibitStatus element : clientExhibitStatus_) {
					size += CodedOutputStreamMicro.computeMessageSize(1,
							element);
				}
				cachedSize = size;
				return size;
			}

		}

		/**
		 * Pairs a varint response code in field 1 with one ExhibitWithResource in field 2; the
		 * value fields and hasExhibitWithResources are public, while hasResponseCode is private.
		 */
		public static final class GetExhibitResponse extends MessageMicro {
			public int responseCode_ = 0;
			public ExhibitWithResource exhibitWithResources_ = null;
			private boolean hasResponseCode;
			public boolean hasExhibitWithResources;
			private int cachedSize = -1;

			public final MessageMicro mergeFrom(CodedInputStreamMicro sis)
					throws IOException {
				while (true) {
					int tag = sis.readTag();
					switch (tag) {
					case 0:
						return this;
					// Tag 8 is field 1 with the varint wire type; the raw varint is taken as a
					// 32-bit int.
					case 8:
						responseCode_ = sis.readRawVarint32();
						hasResponseCode = true;
						break;
					// A second field-2 occurrence replaces the earlier ExhibitWithResource instead
					// of merging into it.
					case 18:
						ExhibitWithResource exWithRes = new ExhibitWithResource();
						sis.readMessage(exWithRes);
						exhibitWithResources_ = exWithRes;
						hasExhibitWithResources = true;
						break;
					default:
						if (sis.skipField(tag)) {
							continue;
						}
						return this;
					}
				}
			}

			public final void writeTo(CodedOutputStreamMicro dos)
					throws IOException {
				// A response code of 0 is still written when the flag is set, since the flag, not
				// the value, decides presence.
				if (hasResponseCode) {
					dos.writeInt32(1, responseCode_);
				}
				if (hasExhibitWithResources) {
					dos.writeMessage(2, exhibitWithResources_);
				}
			}

			public final int getCachedSize() {
				if (cachedSize < 0)
					getSerializedSize();
				return cachedSize;
			}

			public final int getSerializedSize() {
				int size = 0;

				if (hasResponseCode) {
					size += CodedOutputStreamMicro.computeInt32Size(1,
							responseCode_);
				}
				// computeMessageSize adds the tag and length prefix to the nested message's own
				// size.
				if (hasExhibitWithResources) {
					size += CodedOutputStreamMicro.computeMessageSize(2,
							exhibitWithResources_);
				}

				cachedSize = size;
				return size;
			}
		}

		/**
		 * One optional string in field 1; mergeFrom goes through setExhibitId, so a parsed value
		 * raises the has-flag just as a direct call does.
		 */
		public static final class GetExhibitRequest extends MessageMicro {
			private String exhibitId_ = "";
			private boolean hasExhibitId;
			private int cachedSize = -1;

			public final MessageMicro mergeFrom(CodedInputStreamMicro sis)
					throws IOException {
				while (true) {
					int tag = sis.readTag();
					switch (tag) {
					case 0:
						return this;
					case 10:
						setExhibitId(sis.readString());
						break;
					default:
						if (sis.skipField(tag)) {
							continue;
						}
						return this;
					}
				}
			}

			/**
			 * Returns this so calls can be chained; any value, including the empty string, makes
			 * the field present on the wire.
			 */
			public final GetExhibitRequest setExhibitId(String v) {
				hasExhibitId = true;
				exhibitId_ = v;
				return this;
			}

			public final void writeTo(CodedOutputStreamMicro dos)
					throws IOException {
				if (hasExhibitId)
					dos.writeString(1, exhibitId_);
			}

			public final int getCachedSize() {
				if (cachedSize < 0)
					getSerializedSize();
				return cachedSize;
			}

			public final int getSerializedSize() {
				int size = 0;

				if (hasExhibitId) {
					size += CodedOutputStreamMicro.computeStringSize(1,
							exhibitId_);
				}

				cachedSize = size;
				return size;
			}
		}

		/**
		 * Holds a response code, repeated ExhibitWithResource entries, an optional LatLngBounds, a
		 * place name, a match count and two opaque byte tokens; fields 3 and 5 have no case in
		 * mergeFrom and fall to the skip branch.
		 */
		public static final class GetExhibitListResponse extends MessageMicro {
			public int responseCode_ = 0;
			/**
			 * Replaced with an ArrayList when the first entry is parsed, like the other repeated
			 * fields here.
			 */
			public List<ExhibitWithResource> exhibitWithResources_ = Collections.emptyList();
			private LatLngBounds userViewport_ = null;
			public String placeName_ = "";
			public int totalMatches_ = 0;
			public ByteStringMicro prevToken_ = ByteStringMicro.EMPTY;
			public ByteStringMicro nextToken_ = ByteStringMicro.EMPTY;
			private boolean hasResponseCode;
			private boolean hasUserViewport;
			public boolean hasTotalMatches;
			public boolean hasPrevToken;
			public boolean hasNextToken;
			public boolean hasPlaceName;
			private int cachedSize = -1;

			public final MessageMicro mergeFrom(CodedInputStreamMicro sis)
					throws IOException {
				while (true) {
					int tag = sis.readTag();
					switch (tag) {
					case 0:
						return this;
					// Tags map to fields by tag >> 3: 8 is field 1 and 56 is field 7 (varints),
					// while 18, 34, 50, 66 and 74 are fields 2, 4, 6, 8 and 9 (length-delimited).
					case 8:
						responseCode_ = sis.readRawVarint32();
						hasResponseCode = true;
						break;
					case 18:
						ExhibitWithResource exWithResToAdd = new ExhibitWithResource();
						sis.readMessage(exWithResToAdd);
						if( exhibitWithResources_.isEmpty()) {
							exhibitWithResources_ = new ArrayList<ExhibitWithResource>();
						}
						exhibitWithResources_.add(exWithResToAdd);
						break;
					case 34:
						LatLngBounds viewport = new LatLngBounds();
						sis.readMessage(viewport);
						userViewport_ = viewport;
						hasUserViewport = true;
						break;
					case 50:
						placeName_ = sis.readString();
						hasPlaceName = true;
						break;
					case 56:
						// Field 7 is read with readInt32 while the response code uses
						// readRawVarint32; both consume one varint.
						totalMatches_ = sis.readInt32();
						hasTotalMatches = true;
						break;
					// Tokens are kept as raw bytes and not interpreted here; a later occurrence
					// overwrites an earlier one.
					case 66:
						prevToken_ = sis.readBytes();
						hasPrevToken = true;
						break;
					case 74:
						nextToken_ = sis.readBytes();
						hasNextToken = true;
						break;
					default:
						if (sis.skipField(tag)) {
							continue;
						}
						return this;
					}
				}
			}

			public final void writeTo(CodedOutputStreamMicro dos)
					throws IOException {
				if (hasResponseCode) {
					dos.writeInt32(1, responseCode_);
				}
				// Repeated entries are written between field 1 and field 4, keeping the output in
				// field-number order.
				for (ExhibitWithResource exhibit : exhibitWithResources_) {
					dos.writeMessage(2, exhibit);
				}
				if (hasUserViewport) {
					dos.writeMessage(4, userViewport_);
				}
				if (hasPlaceName) {
					dos.writeString(6, placeName_);
				}
				if (hasTotalMatches) {
					dos.writeInt32(7, totalMatches_);
				}
				if (hasPrevToken) {
					dos.writeBytes(8, prevToken_);
				}
				if (hasNextToken) {
					dos.writeBytes(9, nextToken_);
				}
			}

			public final int getCachedSize() {
				if (cachedSize < 0)
					getSerializedSize();
				return cachedSize;
			}

			public final int getSerializedSize() {
				int size = 0;

				if (hasResponseCode) {
					size += CodedOutputStreamMicro.computeInt32Size(1,
							responseCode_);
				}
				// Adds tag, length prefix and body once per entry, matching the loop in writeTo.
				for (ExhibitWithResource exhibit : exhibitWithResources_) {
					size += CodedOutputStreamMicro.computeMessageSize(2,
							exhibit);
				}
				if (hasUserViewport) {
					size += CodedOutputStreamMicro.computeMessageSize(4,
							userViewport_);
				}
				if (hasPlaceName) {
					size += CodedOutputStreamMicro.computeStringSize(6,
							placeName_);
				}
				if (hasTotalMatches) {
					size += CodedOutputStreamMicro.computeInt32Size(7,
							totalMatches_);
				}
				if (hasPrevToken) {
					size += CodedOutputStreamMicro.computeBytesSize(8,
							prevToken_);
				}
				if (hasNextToken) {
					size += CodedOutputStreamMicro.computeBytesSize(9,
							nextToken_);
				}

				// Cached here so getCachedSize can return it without walking the list again.
				cachedSize = size;
				return size;
			}
		}

		/**
		 * Query parameters for a list lookup; length, query, search options and token have
		 * setters, while location and userViewport are filled only by mergeFrom.
		 */
		public static final class GetExhibitListRequest extends MessageMicro {
			/**
			 * Defaults to 10 but is sent only after setLength or a parsed field 2, so the default
			 * alone never goes on the wire.
			 */
			private int length_ = 10;
			private LocationValue location_ = null;
			private LatLngBounds userViewport_ = null;
			private String query_ = "";
			/**
			 * Repeated varint options, each encoded unpacked with its own field-6 tag.
			 */
			private List<Integer> searchOption_ = Collections.emptyList();
			private ByteStringMicro token_ = ByteStringMicro.EMPTY;
			private boolean hasLength;
			private boolean hasLocation;
			private boolean hasUserViewport;
			private boolean hasQuery;
			private boolean hasToken;
			private int cachedSize = -1;

			public final MessageMicro mergeFrom(CodedInputStreamMicro sis)
					throws IOException {
				while (true) {
					int tag = sis.readTag();
					switch (tag) {
					case 0:
						return this;
					case 16:
						setLength(sis.readRawVarint32());
						break;
					case 26:
						LocationValue value = new LocationValue();
						sis.readMessage(value);
						location_ = value;
						hasLocation = true;
						break;
					case 34:
						LatLngBounds bounds = new LatLngBounds();
						sis.readMessage(bounds);
						userViewport_ = bounds;
						hasUserViewport = true;
						break;
					case 42:
						setQuery(sis.readString());
						break;
					// Tag 48 is field 6 as a varint; each occurrence appends one option, keeping
					// order and duplicates, while a length-delimited field 6 (tag 50) falls to the
					// skip branch.
					case 48:
						addSearchOption(sis.readRawVarint32());
						break;
					case 66:
						setToken(sis.readBytes());
						break;
					default:
						if (sis.skipField(tag)) {
							continue;
						}
						return this;
					}
				}
			}

			public final GetExhibitListRequest setLength(int v) {
				hasLength = true;
				length_ = v;
				return this;
			}

			public final GetExhibitListRequest setQuery(String v) {
				hasQuery = true;
				query_ = v;
				return this;
			}

			/**
			 * Swaps the shared empty list for an ArrayList before the first add; the int is boxed
			 * into the list.
			 */
			public final GetExhibitListRequest addSearchOption(int v) {
				if (searchOption_.isEmpty()) {
					searchOption_ = new ArrayList<Integer>();
				}
				searchOption_.add(v);
				return this;
			}

			/**
			 * Sets the flag even for an empty byte string, so field 8 is then written with zero
			 * length.
			 */
			public final GetExhibitListRequest setToken(ByteStringMicro v) {
				hasToken = true;
				token_ = v;
				return this;
			}

			public final void writeTo(CodedOutputStreamMicro dos)
					throws IOException {
				if (hasLength) {
					dos.writeInt32(2, length_);
				}
				if (hasLocation) {
					dos.writeMessage(3, location_);
				}
				if (hasUserViewport) {
					dos.writeMessage(4, userViewport_);
				}
				if (hasQuery) {
					dos.writeString(5, query_);
				}
				// Each option is written with writeInt32, so a negative option takes ten bytes of
				// payload.
				for (int optionToWrite : searchOption_) {
					dos.writeInt32(6, optionToWrite);
				}
				if (hasToken) {
					dos.writeBytes(8, token_);
				}
			}

			public final int getCachedSize() {
				if (cachedSize < 0)
					getSerializedSize();
				return cachedSize;
			}

			public final int getSerializedSize() {
				int size = 0;

				if (hasLength) {
					size += CodedOutputStreamMicro.computeInt32Size(2, length_);
				}
				if (hasLocation) {
					size += CodedOutputStreamMicro.computeMessageSize(3,
							location_);
				}
				if (hasUserViewport) {
					size += CodedOutputStreamMicro.computeMessageSize(4,
							userViewport_);
				}
				if (hasQuery) {
					size += CodedOutputStreamMicro.computeStringSize(5, query_);
				}

				// Option payloads are summed without tags first, and the tag bytes are added
				// separately.
				int dataSize = 0;

				for (int option : searchOption_) {
					dataSize += CodedOutputStreamMicro
							.computeInt32SizeNoTag(option);
				}
				// For options 3 and 200 the payload is 1 + 2 = 3 bytes, and the two tag bytes
				// added next bring field 6 to 5 bytes.
				size += dataSize;

				// one tag byte per repeated search option
				size += 1 * searchOption_.size();

				if (hasToken) {
					size += CodedOutputStreamMicro.computeBytesSize(8, token_);

				}

				cachedSize = size;
				return size;
			}

		}

		/**
		 * Same layout as GetExhibitResponse: a varint code in field 1 and one DynamicPartnerData
		 * in field 2, where a later field 2 replaces the earlier one.
		 */
		public static final class GetDynamicPartnerDataResponse extends
				MessageMicro {
			public int responseCode_ = 0;
			public DynamicPartnerData partnerData_ = null;
			private boolean hasResponseCode;
			public boolean hasPartnerData;
			private int cachedSize = -1;

			public final MessageMicro mergeFrom(CodedInputStreamMicro sis)
					throws IOException {
				while (true) {
					int tag = sis.readTag();
					switch (tag) {
					case 0:
						return this;
					case 8:
						responseCode_ = sis.readRawVarint32();
						hasResponseCode = true;
						break;
					case 18:
						DynamicPartnerData data = new DynamicPartnerData();
						sis.readMessage(data);
						partnerData_ = data;
						hasPartnerData = true;
						break;
					default:
						if (sis.skipField(tag)) {
							continue;
						}
						return this;
					}
				}
			}

			public final void writeTo(CodedOutputStreamMicro dos)
					throws IOException {
				if (hasResponseCode) {
					dos.writeInt32(1, responseCode_);
				}
				if (hasPartnerData) {
					dos.writeMessage(2, partnerData_);
				}
			}

			public final int getCachedSize() {
				if (cachedSize < 0)
					getSerializedSize();
				return cachedSize;
			}

			public final int getSerializedSize() {
				int size = 0;

				if (hasResponseCode) {
					size += CodedOutputStreamMicro.computeInt32Size(1,
							responseCode_);
				}
				if (hasPartnerData) {
					size += CodedOutputStreamMicro.computeMessageSize(2,
							partnerData_);
				}

				// The cached value covers only the flagged fields, so clearing hasPartnerData and
				// recomputing drops the nested message's bytes.
				cachedSize = size;
				return size;
			}

		}

		/**
		 * One optional string hash in field 1; mergeFrom reuses setPartnerDataHash, so parsing
		 * raises the has-flag like a direct call.
		 */
		public static final class GetDynamicPartnerDataRequest extends
				MessageMicro {
			private String partnerDataHash_ = "";
			private boolean hasPartnerDataHash;
			private int cachedSize = -1;

			public final MessageMicro mergeFrom(CodedInputStreamMicro sis)
					throws IOException {
				while (true) {
					int tag = sis.readTag();
					switch (tag) {
					case 0:
						return this;
					case 10:
						setPartnerDataHash(sis.readString());
						break;
					default:
						if (sis.skipField(tag)) {
							continue;
						}
						return this;
					}
				}
			}

			/**
			 * Returns this for chaining; an empty string still marks the field present.
			 */
			public final GetDynamicPartnerDataRequest setPartnerDataHash(String v) {
				hasPartnerDataHash = true;
				partnerDataHash_ = v;
				return this;
			}

			public final void writeTo(CodedOutputStreamMicro dos)
					throws IOException {
				if (hasPartnerDataHash)
					dos.writeString(1, partnerDataHash_);
			}

			public final int getCachedSize() {
				if (cachedSize < 0)
					getSerializedSize();
				return cachedSize;
			}

			public final int getSerializedSize() {
				int size = 0;

				if (hasPartnerDataHash) {
					size += CodedOutputStreamMicro.computeStringSize(1,
							partnerDataHash_);
				}

				cachedSize = size;
				return size;
			}

		}

		/**
		 * A varint code in field 1 and one AssetWithResource in field 2, with every field and flag
		 * private.
		 */
		public static final class GetAssetResponse extends MessageMicro {
			private int responseCode_ = 0;
			private AssetWithResource assetWithResource_ = null;
			private boolean hasResponseCode;
			private boolean hasAssetWithResource;
			private int cachedSize = -1;

			public final MessageMicro mergeFrom(CodedInputStreamMicro sis)
					throws IOException {
				while (true) {
					int tag = sis.readTag();
					switch (tag) {
					case 0:
						return this;
					case 8:
						responseCode_ = sis.readRawVarint32();
						hasResponseCode = true;
						break;
					// Tag 18 is field 2, length-delimited; the nested message is parsed into a new
					// instance that replaces any earlier one.
					case 18:
						AssetWithResource assetWithRes = new AssetWithResource();
						sis.readMessage(assetWithRes);
						assetWithResource_ = assetWithRes;
						hasAssetWithResource = true;
						break;
					default:
						if (sis.skipField(tag)) {
							continue;
						}
						return this;
					}
				}
			}

			public final void writeTo(CodedOutputStreamMicro dos)
					throws IOException {
				if (hasResponseCode) {
					dos.writeInt32(1, responseCode_);
				}
				if (hasAssetWithResource) {
					dos.writeMessage(2, assetWithResource_);
				}
			}

			public final int getCachedSize() {
				if (cachedSize < 0)
					getSerializedSize();
				return cachedSize;
			}

			public final int getSerializedSize() {
				int size = 0;

				if (hasResponseCode) {
					size += CodedOutputStreamMicro.computeInt32Size(1,
							responseCode_);
				}
				if (hasAssetWithResource) {
					size += CodedOutputStreamMicro.computeMessageSize(2,
							assetWithResource_);
				}

				cachedSize = size;
				return size;
			}
		}

		/**
		 * One optional string assetId in field 1, set only by parsing tag 10.
		 */
		public static final class GetAssetRequest extends MessageMicro {
			private String assetId_ = "";
			private boolean hasAssetId;
			private int cachedSize = -1;

			public final MessageMicro mergeFrom(CodedInputStreamMicro sis)
					throws IOException {
				while (true) {
					int tag = sis.readTag();
					switch (tag) {
					case 0:
						return this;
					case 10:
						assetId_ = sis.readString();
						hasAssetId = true;
						break;
					default:
						if (sis.skipField(tag)) {
							continue;
						}
						return this;
					}
				}
			}

			public final void writeTo(CodedOutputStreamMicro dos)
					throws IOException {
				if (hasAssetId)
					dos.writeString(1, assetId_);
			}

			public final int getCachedSize() {
				if (cachedSize < 0)
					getSerializedSize();
				return cachedSize;
			}

			/**
			 * An unset assetId gives size 0, while an empty but flagged one gives 2 bytes: one tag
			 * byte and a zero length byte.
			 */
			public final int getSerializedSize() {
				int size = 0;

				if (hasAssetId) {
					size += CodedOutputStreamMicro.computeStringSize(1,
							assetId_);
				}

				cachedSize = size;
				return size;
			}
		}

	}

}
