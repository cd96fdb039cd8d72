/*
 * Background-service task that fetches user information through the network sourcer and parses it.
 * It builds a request body holding an empty GetUserInformation request and wraps it in a
 * NETWORK_REQUEST source entry named user_information whose exhibit fields are empty. The
 * sourcer's future is then chained into the provider's parse function, wrapped in a
 * NullLoggingAsyncFunction, and the result is returned.
 */
package com.google.android.apps.cultural.service;

import com.google.android.apps.cultural.concurrent.NullLoggingAsyncFunction;
import com.google.android.apps.cultural.content.provider.UserInformationProvider;
import com.google.android.apps.cultural.content.sourcer.SourceEntry;
import com.google.android.apps.cultural.util.SharedExtraPreconditions;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.protos.micro.cultural;

import java.util.concurrent.Callable;

public final class GetUserInformationCall
  implements Callable
{
  private final BackgroundServiceProxy proxy;
  
  public GetUserInformationCall(BackgroundServiceProxy proxy)
  {
    this.proxy = proxy;
  }
  
  public final Object call()
    throws Exception
  {
    UserInformationProvider userInformationProvider = proxy.service.userInfoProvider;
    // The call must run on the provider thread, and this is checked before any request is built.
    SharedExtraPreconditions.checkProviderThread();
    SourceEntry.Type type = SourceEntry.Type.NETWORK_REQUEST;
    cultural.mobile.MobileRequest.RequestBody requestBody = new cultural.mobile.MobileRequest.RequestBody();
    requestBody.setGetUserInformation(new cultural.mobile.GetUserInformationRequest());
    byte[] requestBytes = requestBody.toByteArray();
    // The exhibit id, hash and third field are empty strings because this entry belongs to no
    // exhibit.
    SourceEntry sourceEntry = new SourceEntry("", "", "", "user_information", type, requestBytes);
    ListenableFuture listenableFuture = userInformationProvider.networkSourcer.get(sourceEntry);
    UserInformationProvider.ParseUserInformationFunction asyncFunction = new UserInformationProvider.ParseUserInformationFunction(userInformationProvider);
    // Unlike the partner overview call, parsing is scheduled on the provider's executor instead of
    // the thread that completes the fetch.
    return Futures.transformAsync(listenableFuture, new NullLoggingAsyncFunction(asyncFunction, "getUserInformationAsyncFunction"), userInformationProvider.providerExecutor);
  }
}
