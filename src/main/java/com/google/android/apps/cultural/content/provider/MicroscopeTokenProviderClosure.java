package com.google.android.apps.cultural.content.provider;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.protos.micro.cultural;

public final class MicroscopeTokenProviderClosure implements AsyncFunction<byte[], String> {
  final MicroscopeTokenProvider tokenProvider;

  public MicroscopeTokenProviderClosure(MicroscopeTokenProvider tokenProvider) {
    this.tokenProvider = tokenProvider;
  }

  @Override
  public final ListenableFuture apply(byte[] bytes) throws Exception {
    cultural.mobile.MobileResponse.ResponseBody responseBody = new cultural.mobile.MobileResponse.ResponseBody();
    responseBody.mergeFrom(bytes);
    if (responseBody.hasGetMicroscopeToken) {
      if (responseBody.getMicroscopeToken_.hasToken) {
        return Futures.immediateFuture(responseBody.getMicroscopeToken_.token_);
      }
      if (responseBody.getMicroscopeToken_.hasProtectedToken) {
        byte[] decodedToken = tokenProvider.securityUtil.decodeProtectedData(responseBody
            .getMicroscopeToken_.protectedToken_.toByteArray());
        Futures.addCallback(tokenProvider.parametersProvider.getMicroscopeParameters(),
            new TokenParametersCallback(this, responseBody), MoreExecutors.directExecutor());
        return Futures.immediateFuture(new String(decodedToken));
      }
    }
    return Futures.immediateFuture(null);
  }
}
