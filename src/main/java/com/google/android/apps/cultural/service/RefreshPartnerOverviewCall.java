package com.google.android.apps.cultural.service;

import com.google.android.apps.cultural.content.provider.PartnerProvider;
import com.google.android.apps.cultural.content.provider.ResourceProvider;
import com.google.android.apps.cultural.content.sourcer.SourceEntry;
import com.google.android.apps.cultural.util.SharedExtraPreconditions;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.protos.micro.cultural;

import java.util.Locale;
import java.util.concurrent.Callable;

public final class RefreshPartnerOverviewCall
  implements Callable
{
  private final BackgroundServiceProxy proxy;
  
  public RefreshPartnerOverviewCall(BackgroundServiceProxy paramBackgroundServiceProxy)
  {
    this.proxy = paramBackgroundServiceProxy;
  }
  
  public final Object call()
    throws Exception
  {
    PartnerProvider localPartnerProvider = proxy.service.partnerProvider;
    String locale = Locale.getDefault().toString();
    SharedExtraPreconditions.checkProviderThread();
    Preconditions.checkNotNull(locale);
    SourceEntry localCachedEntry = PartnerProvider.createGetPartnerOverviewSourceEntry(locale, null);
    cultural.mobile.DynamicPartnerData localDynamicPartnerData = PartnerProvider.getLocalData(localPartnerProvider.dbSourcer.get(localCachedEntry));
    String partnerDataHash = ((localDynamicPartnerData != null) && (localDynamicPartnerData.hasPartnerDataHash)) ? localDynamicPartnerData.partnerDataHash_ : null;
    SourceEntry localSourceEntry = PartnerProvider.createGetPartnerOverviewSourceEntry(locale, partnerDataHash);
    ResourceProvider localResourceProvider = localPartnerProvider.resourceProvider;
    ResourceProvider.StoreFunction localStoreFunction = PartnerProvider.STORE_FUNCTION;
    ResourceProvider.ProtoFunction localProtoFunction = PartnerProvider.DATA_FUNCTION;
    SettableFuture localSettableFuture = SettableFuture.create();
    // The network refresh always runs; cached data, when present, is returned right away.
    localResourceProvider.updateFromNetworkAndSave(localSettableFuture, localSourceEntry, localStoreFunction, localProtoFunction);
    ListenableFuture localListenableFuture = (localDynamicPartnerData != null) ? Futures.immediateFuture(localDynamicPartnerData) : localSettableFuture;
    return Futures.transform(localListenableFuture, PartnerProvider.PARTNER_DATA_FUNCTION, localPartnerProvider.providerExecutor);
  }
}
