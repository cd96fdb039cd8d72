/*
 * Defines protobuf micro message classes for a mobile client: a request envelope with its body of
 * optional sub-requests, plus several request and response payloads. Each class reads, writes and
 * sizes itself on the wire. Parsing loops over readTag until it returns 0, stores known fields and
 * skips unknown ones. A per-field has-flag decides whether writeTo emits a field and whether
 * getSerializedSize counts it. Sizes are cached in cachedSize, and writeMessage reads a nested
 * message's cached size as its length prefix, so getSerializedSize must run on the outer message
 * before writeTo.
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
 * Serves only as a container for the nested message classes; the wire logic lives in those
 * classes.
 */
public final class cultural extends MessageMicro {

    /**
     * Groups the mobile request and response messages; it adds no fields of its own.
     */
    public static final class mobile extends MessageMicro {

        /**
         * Has no fields: every tag read is skipped, so any input parses to an equivalent empty
         * object, and it serializes to zero bytes.
         */
        public static final class GetMicroscopeParametersRequest extends MessageMicro {
            /**
             * A value of -1 means the size has not been computed yet; a real size is never
             * negative.
             */
            private int cachedSize = -1;

            @Override
            public final MessageMicro mergeFrom(CodedInputStreamMicro input)
                    throws IOException {
                // Reads one tag per pass; readTag returns 0 at the end of the input, or at the end
                // of the length limit that readMessage sets when this is parsed as a nested
                // message.
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            // skipField consumes the value according to the tag's wire type; false
                            // means an end-group tag, which also ends this message.
                            if (!input.skipField(tag)) {
                                return this;
                            }
                    }
                }
            }

            /**
             * Writes nothing, so an enclosing writeMessage emits only the tag and a zero length,
             * two bytes in total for field numbers up to 15.
             */
            @Override
            public final void writeTo(CodedOutputStreamMicro output) throws IOException {
            }

            @Override
            public final int getCachedSize() {
                // Computes the size lazily on first use; later calls return the stored value
                // without recomputing.
                if (this.cachedSize < 0) {
                    getSerializedSize();
                }
                return this.cachedSize;
            }

            @Override
            public final int getSerializedSize() {
                // Always 0 because there are no fields; storing it still moves cachedSize off the
                // -1 sentinel.
                int size = 0;
                this.cachedSize = size;
                return size;
            }
        }

        /**
         * An empty message like GetMicroscopeParametersRequest: input fields are skipped and
         * nothing is written.
         */
        public static final class GetExhibitsToPrecacheRequest extends MessageMicro {
            private int cachedSize = -1;

            @Override
            public final MessageMicro mergeFrom(CodedInputStreamMicro input)
                    throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            // Unknown content is skipped rather than kept, so a parse and rewrite
                            // yields zero bytes.
                            if (!input.skipField(tag)) {
                                return this;
                            }
                    }
                }
            }

            @Override
            public final void writeTo(CodedOutputStreamMicro output) throws IOException {
            }

            @Override
            public final int getCachedSize() {
                if (this.cachedSize < 0) {
                    getSerializedSize();
                }
                return this.cachedSize;
            }

            @Override
            public final int getSerializedSize() {
                // The size is always 0; an enclosing message counts only the tag and the length
                // byte for it.
                int size = 0;
                this.cachedSize = size;
                return size;
            }
        }

        /**
         * Envelope message with an optional header at field 1 and an optional body at field 2,
         * both length-delimited nested messages.
         */
        public static final class MobileRequest extends MessageMicro {
            /**
             * Presence comes from these flags, not from null checks; writeTo and getSerializedSize
             * consult only the flags.
             */
            private boolean hasHeader;
            private RequestHeader header_;
            private boolean hasBody;
            private RequestBody body_;
            /**
             * Set to -1 in the constructor so the first getCachedSize triggers a full size
             * computation.
             */
            private int cachedSize;

            public MobileRequest() {
                this.header_ = null;
                this.body_ = null;
                this.cachedSize = -1;
            }

            @Override
            public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Tag 10 is (1 << 3) | 2: field 1 with the length-delimited wire type.
                        case 10:
                            // A fresh object is built each time, so a repeated header field
                            // replaces the earlier one instead of merging into it.
                            RequestHeader localRequestHeader = new RequestHeader();
                            input.readMessage(localRequestHeader);
                            setHeader(localRequestHeader);
                            break;
                        // Tag 18 is (2 << 3) | 2: field 2, length-delimited.
                        case 18:
                            RequestBody localRequestBody = new RequestBody();
                            input.readMessage(localRequestBody);
                            setBody(localRequestBody);
                            break;
                        default:
                            // Unknown fields are discarded; they are not kept, so writeTo will not
                            // reproduce them.
                            if (!input.skipField(tag)) {
                                return this;
                            }
                            break;
                    }
                }
            }

            /**
             * Rejects null, so a true hasHeader always pairs with a non-null header_ that writeTo
             * can serialize.
             */
            public final MobileRequest setHeader(RequestHeader value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.hasHeader = true;
                this.header_ = value;
                return this;
            }

            /**
             * Same null rule as setHeader; setting again replaces the body and leaves the flag
             * true, and nothing in this class resets it.
             */
            public final MobileRequest setBody(RequestBody value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.hasBody = true;
                this.body_ = value;
                return this;
            }

            /**
             * Writes the fields in ascending field-number order, the same order getSerializedSize
             * counts them in; each nested length comes from that message's cached size.
             */
            @Override
            public final void writeTo(CodedOutputStreamMicro output)
                    throws IOException {
                if (this.hasHeader) {
                    output.writeMessage(1, this.header_);
                }
                if (this.hasBody) {
                    output.writeMessage(2, this.body_);
                }
            }

            @Override
            public final int getCachedSize() {
                // Setters never reset cachedSize, so a size cached before a change stays until
                // getSerializedSize runs again.
                if (this.cachedSize < 0) {
                    getSerializedSize();
                }
                return this.cachedSize;
            }

            /**
             * Example: a header of 3 bytes and an empty body give (1 tag + 1 length + 3) + (1 + 1
             * + 0) = 7 bytes.
             */
            @Override
            public final int getSerializedSize() {
                int size = 0;
                if (this.hasHeader) {
                    // computeMessageSize adds the tag, the varint length and the nested size, and
                    // it calls the nested getSerializedSize, which refreshes the header's own
                    // cache.
                    size += CodedOutputStreamMicro.computeMessageSize(1, this.header_);
                }
                if (this.hasBody) {
                    size += CodedOutputStreamMicro.computeMessageSize(2, this.body_);
                }
                // Recomputes the size on every call and stores it, so this is the way to bring the
                // cache up to date after any change.
                this.cachedSize = size;
                return size;
            }

            /**
             * Holds up to fourteen optional sub-requests under field numbers 1 to 9 and 11 to 15.
             * Any combination may be present at once, and each is written and counted
             * independently.
             */
            public static final class RequestBody extends MessageMicro {
                private boolean hasGetExhibitList;
                private GetExhibitListRequest getExhibitList_;
                private boolean hasGetExhibit;
                private GetExhibitRequest getExhibit_;
                private boolean hasReportInvalidExhibit;
                private ReportInvalidExhibitRequest reportInvalidExhibit_;
                private boolean hasLog;
                private LogRequest log_;
                private boolean hasGetResource;
                private GetResourceRequest getResource_;
                /**
                 * Field 6 reuses the GetExhibitListRequest type, but it is a separate slot from
                 * field 1 with its own flag.
                 */
                private boolean hasGetMyExhibitList;
                private GetExhibitListRequest getMyExhibitList_;
                /**
                 * Field 7 reuses GetExhibitRequest, independent of the getExhibit_ slot at field
                 * 2.
                 */
                private boolean hasGetMyExhibit;
                private GetExhibitRequest getMyExhibit_;
                private boolean hasGetExhibitStatus;
                private GetExhibitStatusRequest getExhibitStatus_;
                private boolean hasGetDynamicPartnerData;
                private GetDynamicPartnerDataRequest getDynamicPartnerData_;
                private boolean hasGetUserInformation;
                private GetUserInformationRequest getUserInformation_;
                private boolean hasGetExhibitsToPrecache;
                private GetExhibitsToPrecacheRequest getExhibitsToPrecache_;
                private boolean hasGetMicroscopeToken;
                private GetMicroscopeTokenRequest getMicroscopeToken_;
                private boolean hasGetAsset;
                private GetAssetRequest getAsset_;
                private boolean hasGetMicroscopeParameters;
                private GetMicroscopeParametersRequest getMicroscopeParameters_;
                /**
                 * Starts at -1 in the constructor; it is refreshed only by getSerializedSize.
                 */
                private int cachedSize;


                public RequestBody() {
                    this.getExhibitList_ = null;
                    this.getExhibit_ = null;
                    this.reportInvalidExhibit_ = null;
                    this.log_ = null;
                    this.getResource_ = null;
                    this.getMyExhibitList_ = null;
                    this.getMyExhibit_ = null;
                    this.getExhibitStatus_ = null;
                    this.getDynamicPartnerData_ = null;
                    this.getUserInformation_ = null;
                    this.getExhibitsToPrecache_ = null;
                    this.getMicroscopeToken_ = null;
                    this.getAsset_ = null;
                    this.getMicroscopeParameters_ = null;
                    this.cachedSize = -1;
                }

                @Override
                public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
                    while (true) {
                        // Locals are declared at the top of the loop and shared across cases; each
                        // case assigns a new instance before reading into it.
                        GetExhibitListRequest localGetExhibitListRequest;
                        GetExhibitRequest localGetExhibitRequest;
                        ReportInvalidExhibitRequest localReportInvalidExhibitRequest;
                        LogRequest localLogRequest;
                        GetResourceRequest localGetResourceRequest;
                        GetExhibitStatusRequest localGetExhibitStatusRequest;
                        GetDynamicPartnerDataRequest localGetDynamicPartnerDataRequest;
                        GetUserInformationRequest localGetUserInformationRequest;
                        GetExhibitsToPrecacheRequest localGetExhibitsToPrecacheRequest;
                        GetAssetRequest localGetAssetRequest;
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            // Every case here uses the length-delimited wire type, so each tag is
                            // (field << 3) | 2; for example 10 is field 1, 26 is field 3 and 90 is
                            // field 11.
                            case 10:
                                localGetExhibitListRequest = new GetExhibitListRequest();
                                input.readMessage(localGetExhibitListRequest);
                                setGetExhibitList(localGetExhibitListRequest);
                                break;
                            case 18:
                                localGetExhibitRequest = new GetExhibitRequest();
                                input.readMessage(localGetExhibitRequest);
                                setGetExhibit(localGetExhibitRequest);
                                break;
                            // Tag 26 is field 3; it stores the value directly instead of through a
                            // setter, setting the flag and the value just as a setter would.
                            case 26:
                                localReportInvalidExhibitRequest = new ReportInvalidExhibitRequest();
                                input.readMessage(localReportInvalidExhibitRequest);
                                this.hasReportInvalidExhibit = true;
                                this.reportInvalidExhibit_ = localReportInvalidExhibitRequest;
                                break;
                            // Tag 34 is field 4; setLog rejects null, but readMessage has just
                            // filled a new non-null object.
                            case 34:
                                localLogRequest = new LogRequest();
                                input.readMessage(localLogRequest);
                                setLog(localLogRequest);
                                break;
                            case 42:
                                localGetResourceRequest = new GetResourceRequest();
                                input.readMessage(localGetResourceRequest);
                                setGetResource(localGetResourceRequest);
                                break;
                            // Tag 50 is field 6: the same message type as case 10, but stored in
                            // getMyExhibitList_.
                            case 50:
                                localGetExhibitListRequest = new GetExhibitListRequest();
                                input.readMessage(localGetExhibitListRequest);
                                setGetMyExhibitList(localGetExhibitListRequest);
                                break;
                            // Tag 58 is field 7, stored in getMyExhibit_ and not in getExhibit_.
                            case 58:
                                localGetExhibitRequest = new GetExhibitRequest();
                                input.readMessage(localGetExhibitRequest);
                                setGetMyExhibit(localGetExhibitRequest);
                                break;
                            // Tag 66 is field 8, assigned directly like field 3.
                            case 66:
                                localGetExhibitStatusRequest = new GetExhibitStatusRequest();
                                input.readMessage(localGetExhibitStatusRequest);
                                this.hasGetExhibitStatus = true;
                                this.getExhibitStatus_ = localGetExhibitStatusRequest;
                                break;
                            case 74:
                                localGetDynamicPartnerDataRequest = new GetDynamicPartnerDataRequest();
                                input.readMessage(localGetDynamicPartnerDataRequest);
                                setGetDynamicPartnerData(localGetDynamicPartnerDataRequest);
                                break;
                            // Tag 90 is (11 << 3) | 2, field 11.
                            case 90:
                                localGetUserInformationRequest = new GetUserInformationRequest();
                                input.readMessage(localGetUserInformationRequest);
                                setGetUserInformation(localGetUserInformationRequest);
                                break;
                            // Tag 98 is field 12; the nested message has no fields, so its content
                            // is consumed and dropped.
                            case 98:
                                localGetExhibitsToPrecacheRequest = new GetExhibitsToPrecacheRequest();
                                input.readMessage(localGetExhibitsToPrecacheRequest);
                                this.hasGetExhibitsToPrecache = true;
                                this.getExhibitsToPrecache_ = localGetExhibitsToPrecacheRequest;
                                break;
                            // Tag 106 is field 13.
                            case 106:
                                GetMicroscopeTokenRequest localGetMicroscopeTokenRequest = new GetMicroscopeTokenRequest();
                                input.readMessage(localGetMicroscopeTokenRequest);
                                setGetMicroscopeToken(localGetMicroscopeTokenRequest);
                                break;
                            // Tag 114 is field 14, assigned directly.
                            case 114:
                                localGetAssetRequest = new GetAssetRequest();
                                input.readMessage(localGetAssetRequest);
                                this.hasGetAsset = true;
                                this.getAsset_ = localGetAssetRequest;
                                break;
                            // Tag 122 is (15 << 3) | 2, the largest field number whose tag still
                            // fits in one varint byte (122 < 128).
                            case 122:
                                GetMicroscopeParametersRequest localGetMicroscopeParametersRequest = new GetMicroscopeParametersRequest();
                                input.readMessage(localGetMicroscopeParametersRequest);
                                setGetMicroscopeParameters(localGetMicroscopeParametersRequest);
                                break;
                            // Any other field number is skipped and lost on rewrite; a false
                            // return from skipField ends the body.
                            default:
                                if (!input.skipField(tag)) {
                                    return this;
                                }
                                break;
                        }
                    }
                }

                /**
                 * Marks field 1 present and stores the value; it returns this so calls can be
                 * chained.
                 */
                public final RequestBody setGetExhibitList(GetExhibitListRequest value) {
                    this.hasGetExhibitList = true;
                    this.getExhibitList_ = value;
                    return this;
                }

                public final RequestBody setGetExhibit(GetExhibitRequest value) {
                    this.hasGetExhibit = true;
                    this.getExhibit_ = value;
                    return this;
                }

                /**
                 * The null check means a true hasLog always pairs with a non-null log_.
                 */
                public final RequestBody setLog(LogRequest value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.hasLog = true;
                    this.log_ = value;
                    return this;
                }

                /**
                 * Same null rule as setLog; a second call replaces the stored request.
                 */
                public final RequestBody setGetResource(GetResourceRequest value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.hasGetResource = true;
                    this.getResource_ = value;
                    return this;
                }

                public final RequestBody setGetMyExhibitList(GetExhibitListRequest value) {
                    this.hasGetMyExhibitList = true;
                    this.getMyExhibitList_ = value;
                    return this;
                }

                public final RequestBody setGetMyExhibit(GetExhibitRequest value) {
                    this.hasGetMyExhibit = true;
                    this.getMyExhibit_ = value;
                    return this;
                }

                public final RequestBody setGetDynamicPartnerData(GetDynamicPartnerDataRequest value) {
                    this.hasGetDynamicPartnerData = true;
                    this.getDynamicPartnerData_ = value;
                    return this;
                }

                public final RequestBody setGetUserInformation(GetUserInformationRequest value) {
                    this.hasGetUserInformation = true;
                    this.getUserInformation_ = value;
                    return this;
                }

                /**
                 * Rejects null like setLog; the flag stays true after any later replacement.
                 */
                public final RequestBody setGetMicroscopeToken(GetMicroscopeTokenRequest value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.hasGetMicroscopeToken = true;
                    this.getMicroscopeToken_ = value;
                    return this;
                }

                public final RequestBody setGetMicroscopeParameters(GetMicroscopeParametersRequest value) {
                    this.hasGetMicroscopeParameters = true;
                    this.getMicroscopeParameters_ = value;
                    return this;
                }

                /**
                 * Emits each present sub-request as tag, length and bytes in ascending field
                 * order, matching the sums in getSerializedSize.
                 */
                @Override
                public final void writeTo(CodedOutputStreamMicro output) throws IOException {
                    if (this.hasGetExhibitList) {
                        output.writeMessage(1, this.getExhibitList_);
                    }
                    if (this.hasGetExhibit) {
                        output.writeMessage(2, this.getExhibit_);
                    }
                    if (this.hasReportInvalidExhibit) {
                        output.writeMessage(3, this.reportInvalidExhibit_);
                    }
                    if (this.hasLog) {
                        output.writeMessage(4, this.log_);
                    }
                    if (this.hasGetResource) {
                        output.writeMessage(5, this.getResource_);
                    }
                    if (this.hasGetMyExhibitList) {
                        output.writeMessage(6, this.getMyExhibitList_);
                    }
                    if (this.hasGetMyExhibit) {
                        output.writeMessage(7, this.getMyExhibit_);
                    }
                    if (this.hasGetExhibitStatus) {
                        output.writeMessage(8, this.getExhibitStatus_);
                    }
                    if (this.hasGetDynamicPartnerData) {
                        output.writeMessage(9, this.getDynamicPartnerData_);
                    }
                    if (this.hasGetUserInformation) {
                        output.writeMessage(11, this.getUserInformation_);
                    }
                    if (this.hasGetExhibitsToPrecache) {
                        output.writeMessage(12, this.getExhibitsToPrecache_);
                    }
                    if (this.hasGetMicroscopeToken) {
                        output.writeMessage(13, this.getMicroscopeToken_);
                    }
                    if (this.hasGetAsset) {
                        output.writeMessage(14, this.getAsset_);
                    }
                    if (this.hasGetMicroscopeParameters) {
                        output.writeMessage(15, this.getMicroscopeParameters_);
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
                 * Example: only getExhibitList_ (4 bytes) and log_ (10 bytes) set gives (1 + 1 +
                 * 4) + (1 + 1 + 10) = 18. Every tag here is one byte because all field numbers are
                 * 15 or lower.
                 */
                @Override
                public final int getSerializedSize() {
                    int size = 0;
                    if (this.hasGetExhibitList) {
                        size += CodedOutputStreamMicro.computeMessageSize(1, this.getExhibitList_);
                    }
                    if (this.hasGetExhibit) {
                        size += CodedOutputStreamMicro.computeMessageSize(2, this.getExhibit_);
                    }
                    if (this.hasReportInvalidExhibit) {
                        size += CodedOutputStreamMicro.computeMessageSize(3, this.reportInvalidExhibit_);
                    }
                    if (this.hasLog) {
                        size += CodedOutputStreamMicro.computeMessageSize(4, this.log_);
                    }
                    if (this.hasGetResource) {
                        size += CodedOutputStreamMicro.computeMessageSize(5, this.getResource_);
                    }
                    if (this.hasGetMyExhibitList) {
                        size += CodedOutputStreamMicro.computeMessageSize(6, this.getMyExhibitList_);
                    }
                    if (this.hasGetMyExhibit) {
                        size += CodedOutputStreamMicro.computeMessageSize(7, this.getMyExhibit_);
                    }
                    if (this.hasGetExhibitStatus) {
                        size += CodedOutputStreamMicro.computeMessageSize(8, this.getExhibitStatus_);
                    }
                    if (this.hasGetDynamicPartnerData) {
                        size += CodedOutputStreamMicro.computeMessageSize(9, this.getDynamicPartnerData_);
                    }
                    if (this.hasGetUserInformation) {
                        size += CodedOutputStreamMicro.computeMessageSize(11, this.getUserInformation_);
                    }
                    if (this.hasGetExhibitsToPrecache) {
                        size += CodedOutputStreamMicro.computeMessageSize(12, this.getExhibitsToPrecache_);
                    }
                    if (this.hasGetMicroscopeToken) {
                        size += CodedOutputStreamMicro.computeMessageSize(13, this.getMicroscopeToken_);
                    }
                    if (this.hasGetAsset) {
                        size += CodedOutputStreamMicro.computeMessageSize(14, this.getAsset_);
                    }
                    // An empty GetMicroscopeParametersRequest still adds 2 bytes: a one-byte tag
                    // and a zero length.
                    if (this.hasGetMicroscopeParameters) {
                        size += CodedOutputStreamMicro.computeMessageSize(15, this.getMicroscopeParameters_);
                    }
                    // Caches the total so that an enclosing MobileRequest's writeMessage can write
                    // this body's length prefix from it.
                    this.cachedSize = size;
                    return size;
                }
            }
        }

        /**
         * Empty message: everything read is skipped, and it writes and sizes to zero bytes.
         */
        public static final class LogResponse extends MessageMicro {
            private int cachedSize = -1;

            @Override
            public final MessageMicro mergeFrom(CodedInputStreamMicro input)
                    throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!input.skipField(tag)) {
                                return this;
                            }
                    }
                }
            }

            @Override
            public final void writeTo(CodedOutputStreamMicro output) throws IOException {
            }

            @Override
            public final int getCachedSize() {
                if (this.cachedSize < 0) {
                    getSerializedSize();
                }
                return this.cachedSize;
            }

            @Override
            public final int getSerializedSize() {
                // The size is always 0 because there are no fields.
                int size = 0;
                this.cachedSize = size;
                return size;
            }
        }

        /**
         * Carries a repeated field 1 of logs.MobileClientLog entries, kept in the order they were
         * read or added.
         */
        public static final class LogRequest extends MessageMicro {
            /**
             * Starts as the shared immutable empty list, so nothing is allocated until the first
             * addLog.
             */
            private List<logs.MobileClientLog> log_ = Collections.emptyList();
            private int cachedSize = -1;

            @Override
            public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Each occurrence of tag 10 appends one entry instead of replacing, which
                        // is how the repeated field collects all of its elements.
                        case 10:
                            logs.MobileClientLog localMobileClientLog = new logs.MobileClientLog();
                            input.readMessage(localMobileClientLog);
                            addLog(localMobileClientLog);
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                return this;
                            }
                            break;
                    }
                }
            }

            /**
             * Rejects null elements, so writeTo and getSerializedSize never meet a null entry.
             */
            public final LogRequest addLog(logs.MobileClientLog value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // The shared empty list is immutable; replace it before the first add.
                if (this.log_.isEmpty()) {
                    // The check is on emptiness rather than identity, so an allocated but empty
                    // list is also swapped for a new one, which loses nothing.
                    this.log_ = new ArrayList<>();
                }
                this.log_.add(value);
                return this;
            }

            @Override
            public final void writeTo(CodedOutputStreamMicro output)
                    throws IOException {
                // Writes one tag-and-length record per element in list order; an empty list writes
                // nothing.
                for (logs.MobileClientLog element : this.log_) {
                    output.writeMessage(1, element);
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
             * Example: two logs of 5 and 130 bytes give (1 + 1 + 5) + (1 + 2 + 130) = 140, since a
             * 130-byte length needs a two-byte varint.
             */
            @Override
            public final int getSerializedSize() {
                int size = 0;
                for (logs.MobileClientLog element : this.log_) {
                    size += CodedOutputStreamMicro.computeMessageSize(1, element);
                }
                this.cachedSize = size;
                return size;
            }
        }

        /**
         * Response with an int32 response code at field 1 and a bool at field 2, both
         * varint-encoded.
         */
        public static final class GetUserInformationResponse extends MessageMicro {
            private boolean hasResponseCode;
            /**
             * The value fields are public while their has-flags are private; assigning a value
             * field directly does not set its flag, so writeTo and the size still skip it.
             */
            public int responseCode_;
            private boolean hasMyExhibitsEnabled;
            public boolean myExhibitsEnabled_;
            private int cachedSize;

            public GetUserInformationResponse() {
                this.responseCode_ = 0;
                this.myExhibitsEnabled_ = false;
                this.cachedSize = -1;
            }


            @Override
            public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Tag 8 is (1 << 3) | 0: field 1 with the varint wire type.
                        case 8:
                            // readRawVarint32 keeps the low 32 bits of the varint as an int.
                            int code = input.readRawVarint32();
                            this.hasResponseCode = true;
                            this.responseCode_ = code;
                            break;
                        // Tag 16 is (2 << 3) | 0, field 2 as a varint.
                        case 16:
                            // readBool yields true for any nonzero varint.
                            boolean enabled = input.readBool();
                            this.hasMyExhibitsEnabled = true;
                            this.myExhibitsEnabled_ = enabled;
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                return this;
                            }
                            break;
                    }
                }
            }

            @Override
            public final void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (this.hasResponseCode) {
                    // writeInt32 sign-extends negative values, so a negative code takes ten varint
                    // bytes.
                    output.writeInt32(1, this.responseCode_);
                }
                if (this.hasMyExhibitsEnabled) {
                    output.writeBool(2, this.myExhibitsEnabled_);
                }
            }

            @Override
            public final int getCachedSize() {
                if (this.cachedSize < 0) {
                    getSerializedSize();
                }
                return this.cachedSize;
            }

            @Override
            public final int getSerializedSize() {
                int size = 0;
                // Example: a code of 200 needs a two-byte varint, giving 1 + 2 = 3 bytes; a
                // negative code takes 1 + 10 = 11.
                if (this.hasResponseCode) {
                    size += CodedOutputStreamMicro.computeInt32Size(1, this.responseCode_);
                }
                if (this.hasMyExhibitsEnabled) {
                    // A bool always takes one byte after its tag.
                    size += CodedOutputStreamMicro.computeTagSize(2) + 1;
                }
                this.cachedSize = size;
                return size;
            }
        }

        /**
         * Empty message: any input fields are skipped, and it serializes to zero bytes.
         */
        public static final class GetUserInformationRequest extends MessageMicro {
            private int cachedSize = -1;

            @Override
            public final MessageMicro mergeFrom(CodedInputStreamMicro input)
                    throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!input.skipField(tag)) {
                                return this;
                            }
                    }
                }
            }

            @Override
            public final void writeTo(CodedOutputStreamMicro output) throws IOException {
            }

            @Override
            public final int getCachedSize() {
                if (this.cachedSize < 0) {
                    getSerializedSize();
                }
                return this.cachedSize;
            }

            @Override
            public final int getSerializedSize() {
                // The size is always 0; an enclosing RequestBody adds only the tag and the zero
                // length for it.
                int size = 0;
                this.cachedSize = size;
                return size;
            }
        }

        /**
         * Response holding one optional nested Resource at field 1.
         */
        public static final class GetResourceResponse extends MessageMicro {
            /**
             * Public, unlike the other has-flags, so callers can test presence directly; it must
             * be kept in step with resource_ when written from outside.
             */
            public boolean hasResource;
            public Resource resource_;
            private int cachedSize;

            public GetResourceResponse() {
                this.resource_ = null;
                this.cachedSize = -1;
            }

            @Override
            public final MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Tag 10 is field 1, length-delimited; each occurrence replaces the
                        // earlier Resource instead of merging into it.
                        case 10:
                            Resource localResource = new Resource();
                            input.readMessage(localResource);
                            this.hasResource = true;
                            this.resource_ = localResource;
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                return this;
                            }
                            break;
                    }
                }
            }

            @Override
            public final void writeTo(CodedOutputStreamMicro output) throws IOException {
                // Writes the resource only when the flag is set; a non-null resource_ with the
                // flag false is not written.
                if (this.hasResource) {
                    output.writeMessage(1, this.resource_);
                }
            }

            @Override
            public final int getCachedSize() {
                if (this.cachedSize < 0) {
                    getSerializedSize();
                }
                return this.cachedSize;
            }

            @Override
            public final int getSerializedSize() {
                int size = 0;
                if (this.hasResource) {
                    // Counts the tag, the varint length and the Resource's own size; that call
                    // also refreshes the Resource's cached size that writeMessage will use.
                    size += CodedOutputStreamMicro.computeMessageSize(1, this.resource_);
                }
                this.cachedSize = size;
                return size;
            }
        }
    }
}
