/*
 * Fetches the microscope parameters that tile decryption needs. getMicroscopeParameters builds a
 * network request entry under one fixed resource name and passes it to ResourceProvider.getData
 * with two functions: STORE_FUNCTION keeps MicroscopeParameters as protobuf bytes, and
 * dataFunction parses a mobile response and decrypts its protected parameters through
 * MicroscopeSecurityUtil. MicroscopeTileProvider calls getMicroscopeParameters whenever a tile
 * download has an asset token.
 */
package com.google.android.apps.cultural.content.provider;

import com.google.android.apps.cultural.content.provider.ResourceProvider.BaseStoreFunction;
import com.google.android.apps.cultural.content.provider.ResourceProvider.ProtoFunction;
import com.google.android.apps.cultural.content.provider.ResourceProvider.StoreFunction;
import com.google.android.apps.cultural.content.sourcer.SourceEntry;
import com.google.android.apps.cultural.content.sourcer.WritableSourcer;
import com.google.android.apps.cultural.content.sourcer.resource.ResourceNameBuilder;
import com.google.android.apps.cultural.util.MicroscopeSecurityUtil;
import com.google.android.apps.cultural.util.SharedExtraPreconditions;
import com.google.android.apps.cultural.util.execution.Prioritized;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protos.micro.cultural.mobile.GetMicroscopeParametersRequest;
import com.google.protos.micro.cultural.mobile.GetMicroscopeParametersResponse.MicroscopeParameters;
import com.google.protos.micro.cultural.mobile.MobileRequest;
import com.google.protos.micro.cultural.mobile.MobileResponse;

/** Provides microscope parameters. */
public final class MicroscopeParametersProvider {

  /**
   * Round-trips MicroscopeParameters through its protobuf encoding; private, so only this class's
   * parameter requests use this stored form.
   */
  private static final StoreFunction<MicroscopeParameters> STORE_FUNCTION =
      new BaseStoreFunction<MicroscopeParameters>() {
        @Override
        public MicroscopeParameters fromBytes(byte[] bytes) throws Exception {
          MicroscopeParameters result = new MicroscopeParameters();
          result.mergeFrom(bytes);
          return result;
        }

        @Override
        public byte[] toBytes(MicroscopeParameters data) {
          return data.toByteArray();
        }
      };

  final WritableSourcer dbSourcer;
  final WritableSourcer cacheSourcer;

  private final ResourceProvider resourceProvider;
  /**
   * Used by dataFunction to decode the protected parameter payload before it is parsed.
   */
  final MicroscopeSecurityUtil securityUtil;

  public MicroscopeParametersProvider(
      WritableSourcer dbSourcer,
      WritableSourcer cacheSourcer,
      ResourceProvider resourceProvider,
      MicroscopeSecurityUtil securityUtil) {
    // All four dependencies are rejected when null here, so a missing one fails at construction
    // rather than in a later request.
    Preconditions.checkNotNull(resourceProvider);
    Preconditions.checkNotNull(dbSourcer);
    Preconditions.checkNotNull(cacheSourcer);
    Preconditions.checkNotNull(securityUtil);

    this.resourceProvider = resourceProvider;
    this.dbSourcer = dbSourcer;
    this.cacheSourcer = cacheSourcer;
    this.securityUtil = securityUtil;
  }

  /** Get {@link MicroscopeParameters} for decryption. */
  public ListenableFuture<MicroscopeParameters> getMicroscopeParameters() {
    // The name takes no arguments, so every call targets the same resource key.
    String key = ResourceNameBuilder.getMicroscopeParametersName();
    MobileRequest.RequestBody body = new MobileRequest.RequestBody();
    // The body carries an empty GetMicroscopeParametersRequest; setting it selects the parameters
    // request in the body.
    body.setGetMicroscopeParameters(new GetMicroscopeParametersRequest());
    // Unlike tile requests, which pass an exhibit id and hash in the first two positions, this
    // entry leaves all three leading strings empty; it is sent as a network request at UI
    // priority.
    SourceEntry entry =
        new SourceEntry(
            "",
            "",
            "",
            key,
            SourceEntry.Type.NETWORK_REQUEST,
            body.toByteArray(),
            Prioritized.Priority.UI);
    // The future completes with what STORE_FUNCTION or dataFunction produces for this entry; how
    // stored and network data are combined is left to ResourceProvider.
    return resourceProvider.getData(entry, STORE_FUNCTION, dataFunction);
  }

  /**
   * An instance field rather than static because it needs securityUtil; field initializers run
   * before the constructor body, so it is set before getMicroscopeParameters can be called.
   */
  private final ProtoFunction<MicroscopeParameters> dataFunction =
      new ProtoFunction<MicroscopeParameters>() {
        @Override
        public MicroscopeParameters extract(byte[] responseBytes)
            throws InvalidProtocolBufferMicroException {
          // The provider-thread check comes before parsing, as in the image pyramid data function.
          SharedExtraPreconditions.checkProviderThread();
          MobileResponse.ResponseBody result = new MobileResponse.ResponseBody();
          // Malformed response bytes throw InvalidProtocolBufferMicroException out of extract.
          result.mergeFrom(responseBytes);

          // Stays null unless the response has both the parameters case and protected parameters;
          // a null result later fails the tile fetch's checkNotNull.
          MicroscopeParameters protectedParameters = null;
          if (result.hasGetMicroscopeParameters
              && result.getMicroscopeParameters_.hasProtectedParameters) {
            // Microscope parameters are encrypted, decrypt them
            ByteStringMicro encodedParameters =
                result.getMicroscopeParameters_.protectedParameters_;
            protectedParameters = new MicroscopeParameters();
            // The protected bytes are copied out of the ByteStringMicro, decoded, and the decoded
            // bytes are parsed into a fresh MicroscopeParameters.
            protectedParameters.mergeFrom(securityUtil.decodeProtectedData(encodedParameters.toByteArray()));
          }
          return protectedParameters;
        }
      };
}
