/*
 * Holds the collaborators needed to obtain a microscope token, plus a bounded cache of token
 * futures keyed by source entry. The nested TokenResponseFunction parses a server response body.
 * It yields either the plain token or, for a protected token, the decoded bytes as a string. In
 * the protected case it also starts a check, through TokenParametersCallback, that the locally
 * held microscope parameters match the version the response names.
 */
package com.google.android.apps.cultural.content.provider;

import com.google.android.apps.cultural.content.sourcer.SourceEntry;
import com.google.android.apps.cultural.content.sourcer.resource.NetworkSourcer;
import com.google.android.apps.cultural.util.MicroscopeSecurityUtil;
import com.google.common.base.Preconditions;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.protos.micro.cultural;

public final class MicroscopeTokenProvider {
  public final Cache<SourceEntry, ListenableFuture<String>> tokenCache;
  final MicroscopeParametersProvider parametersProvider;
  public final NetworkSourcer networkSourcer;
  public final ListeningExecutorService providerExecutor;
  final MicroscopeSecurityUtil securityUtil;

  public MicroscopeTokenProvider(MicroscopeParametersProvider microscopeParametersProvider, NetworkSourcer networkSourcer, ListeningExecutorService executorService, MicroscopeSecurityUtil microscopeSecurityUtil) {
    this.parametersProvider = Preconditions.checkNotNull(microscopeParametersProvider);
    this.networkSourcer = Preconditions.checkNotNull(networkSourcer);
    this.providerExecutor = Preconditions.checkNotNull(executorService);
    this.securityUtil = Preconditions.checkNotNull(microscopeSecurityUtil);
    // Keeps at most 32 token futures, and Guava evicts entries beyond that size; concurrency level
    // 1 gives the cache a single internal segment.
    tokenCache = CacheBuilder.newBuilder().maximumSize(32L).concurrencyLevel(1).build();
  }

  public static final class TokenResponseFunction implements AsyncFunction<byte[], String> {
    final MicroscopeTokenProvider tokenProvider;

    public TokenResponseFunction(MicroscopeTokenProvider tokenProvider) {
      this.tokenProvider = tokenProvider;
    }

    @Override
    public final ListenableFuture apply(byte[] bytes) throws Exception {
      cultural.mobile.MobileResponse.ResponseBody responseBody = new cultural.mobile.MobileResponse.ResponseBody();
      // A parse failure thrown here fails the future this function feeds.
      responseBody.mergeFrom(bytes);
      if (responseBody.hasGetMicroscopeToken) {
        // A plain token takes precedence when both token forms are set.
        if (responseBody.getMicroscopeToken_.hasToken) {
          return Futures.immediateFuture(responseBody.getMicroscopeToken_.token_);
        }
        if (responseBody.getMicroscopeToken_.hasProtectedToken) {
          byte[] decodedToken = tokenProvider.securityUtil.decodeProtectedData(responseBody
              .getMicroscopeToken_.protectedToken_.toByteArray());
          // The parameter version check runs on its own and does not delay the token; its outcome
          // only affects the stored parameters.
          Futures.addCallback(tokenProvider.parametersProvider.getMicroscopeParameters(),
              new TokenParametersCallback(this, responseBody), MoreExecutors.directExecutor());
          // The decoded bytes become a string in the platform default charset.
          return Futures.immediateFuture(new String(decodedToken));
        }
      }
      // A response with no token section, or with neither token form, yields a null token rather
      // than an error.
      return Futures.immediateFuture(null);
    }
  }
}
