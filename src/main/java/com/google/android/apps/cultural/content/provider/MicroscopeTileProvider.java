package com.google.android.apps.cultural.content.provider;

import com.google.android.apps.cultural.content.provider.ResourceProvider.ProtoFunction;
import com.google.android.apps.cultural.content.sourcer.WritableSourcer;
import com.google.android.apps.cultural.util.MicroscopeSecurityUtil;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protos.micro.cultural.mobile.GetMicroscopeParametersResponse.MicroscopeParameters;
import com.google.protos.micro.cultural.mobile.Resource;

/** Provides microscope tiles. */
public final class MicroscopeTileProvider {
  final ResourceProvider cacheResourceProvider;
  final MicroscopeParametersProvider parametersProvider;
  public final ListeningExecutorService providerExecutor;
  public final WritableSourcer dbSourcer;
  final MicroscopeSecurityUtil microscopeUtil;

  public MicroscopeTileProvider(
      WritableSourcer dbSourcer,
      ResourceProvider cacheResourceProvider,
      MicroscopeParametersProvider parametersProvider,
      ListeningExecutorService providerExecutor,
      MicroscopeSecurityUtil microscopeUtil) {

    this.dbSourcer = dbSourcer;
    this.cacheResourceProvider = cacheResourceProvider;
    this.parametersProvider = parametersProvider;
    this.providerExecutor = providerExecutor;
    this.microscopeUtil = microscopeUtil;
  }

  static final ProtoFunction<byte[]> PROTO_FUNCTION =
      new ProtoFunction<byte[]>() {
        @Override
        public byte[] extract(byte[] responseBytes) throws InvalidProtocolBufferMicroException {
          Resource resource = ResourceProvider.getResource(responseBytes);

          byte[] tileBytes = null;
          if (resource != null && resource.hasMicroscopeTile && resource.microscopeTile_.hasImage) {
            tileBytes = resource.microscopeTile_.image_.toByteArray();
          }
          return tileBytes;
        }
      };

  /** Object that contains the necessary info for decrypting a tile. */
  final class MicroscopeTileParameters {
    final String tileToken;
    final MicroscopeParameters microscopeParameters;

    public MicroscopeTileParameters(
        MicroscopeParameters microscopeParameters, String tileToken) {
      this.microscopeParameters = microscopeParameters;
      this.tileToken = tileToken;
    }
  }
}
