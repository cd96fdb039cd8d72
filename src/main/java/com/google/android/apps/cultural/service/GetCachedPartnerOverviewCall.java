/*
 * Background-service task that reads the partner overview for the default locale from the database
 * sourcer and parses it asynchronously. The sourcer's future is chained into the provider's parse
 * function, wrapped in a NullLoggingAsyncFunction labelled getPartnerOverviewDataAsyncFunction,
 * and the resulting future is returned to the caller.
 */
package com.google.android.apps.cultural.service;

import com.google.android.apps.cultural.concurrent.NullLoggingAsyncFunction;
import com.google.android.apps.cultural.content.provider.PartnerProvider;
import com.google.android.apps.cultural.content.sourcer.SourceEntry;
import com.google.android.apps.cultural.util.SharedExtraPreconditions;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.Locale;
import java.util.concurrent.Callable;

public final class GetCachedPartnerOverviewCall
  implements Callable
{
  private final BackgroundServiceProxy proxy;
  
  public GetCachedPartnerOverviewCall(BackgroundServiceProxy proxy)
  {
    this.proxy = proxy;
  }
  
  public final Object call()
    throws Exception
  {
    PartnerProvider partnerProvider = proxy.service.partnerProvider;
    String locale = Locale.getDefault().toString();
    // The call must run on the provider thread, and this is checked before the source entry is
    // built.
    SharedExtraPreconditions.checkProviderThread();
    // The locale comes from Locale.toString, so this check guards the entry builder against a null
    // argument.
    Preconditions.checkNotNull(locale);
    SourceEntry sourceEntry = PartnerProvider.createGetPartnerOverviewSourceEntry(locale, null);
    ListenableFuture listenableFuture = partnerProvider.dbSourcer.get(sourceEntry);
    PartnerProvider.ParsePartnerOverviewFunction asyncFunction = new PartnerProvider.ParsePartnerOverviewFunction(partnerProvider);
    // With the direct executor, parsing runs on whichever thread completes the database future
    // instead of being handed off to another executor.
    return Futures.transformAsync(listenableFuture, new NullLoggingAsyncFunction(asyncFunction, "getPartnerOverviewDataAsyncFunction"), MoreExecutors.directExecutor());
  }
}
