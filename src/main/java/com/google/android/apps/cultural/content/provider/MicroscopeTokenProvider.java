package com.google.android.apps.cultural.content.provider;

import com.google.android.apps.cultural.content.sourcer.SourceEntry;
import com.google.android.apps.cultural.content.sourcer.resource.NetworkSourcer;
import com.google.android.apps.cultural.util.MicroscopeSecurityUtil;
import com.google.common.base.Preconditions;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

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
    tokenCache = CacheBuilder.newBuilder().maximumSize(32L).concurrencyLevel(1).build();
  }
}
