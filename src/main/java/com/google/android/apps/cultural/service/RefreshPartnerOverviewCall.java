/*
 * Loads the partner overview for the device's default locale, answering from the local database
 * when it can and refreshing from the network in either case. The cached entry is looked up first
 * with no hash. Its partner data hash, if any, goes into a second source entry, so the network
 * request can name the version already held. The returned future runs PARTNER_DATA_FUNCTION on the
 * provider executor over either the cached data or the network result.
 */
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
  
  public RefreshPartnerOverviewCall(BackgroundServiceProxy proxy)
  {
    this.proxy = proxy;
  }
  
  public final Object call()
    throws Exception
  {
    PartnerProvider partnerProvider = proxy.service.partnerProvider;
    // Locale.toString gives strings such as en_US, and this string keys both source entries.
    String locale = Locale.getDefault().toString();
    SharedExtraPreconditions.checkProviderThread();
    Preconditions.checkNotNull(locale);
    SourceEntry cachedEntry = PartnerProvider.createGetPartnerOverviewSourceEntry(locale, null);
    cultural.mobile.DynamicPartnerData dynamicPartnerData = PartnerProvider.getLocalData(partnerProvider.dbSourcer.get(cachedEntry));
    // A missing cache entry, or one without a hash, gives null, and the second entry is then built
    // exactly like the first.
    String partnerDataHash = ((dynamicPartnerData != null) && (dynamicPartnerData.hasPartnerDataHash)) ? dynamicPartnerData.partnerDataHash_ : null;
    SourceEntry sourceEntry = PartnerProvider.createGetPartnerOverviewSourceEntry(locale, partnerDataHash);
    ResourceProvider resourceProvider = partnerProvider.resourceProvider;
    ResourceProvider.StoreFunction storeFunction = PartnerProvider.STORE_FUNCTION;
    ResourceProvider.ProtoFunction protoFunction = PartnerProvider.DATA_FUNCTION;
    SettableFuture settableFuture = SettableFuture.create();
    // The network refresh always runs; cached data, when present, is returned right away.
    resourceProvider.updateFromNetworkAndSave(settableFuture, sourceEntry, storeFunction, protoFunction);
    // With no cache the caller waits for the network result. Otherwise settableFuture still
    // completes from the refresh, but nothing here waits on it.
    ListenableFuture listenableFuture = (dynamicPartnerData != null) ? Futures.immediateFuture(dynamicPartnerData) : settableFuture;
    return Futures.transform(listenableFuture, PartnerProvider.PARTNER_DATA_FUNCTION, partnerProvider.providerExecutor);
  }
}
