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
  
  public GetUserInformationCall(BackgroundServiceProxy paramBackgroundServiceProxy)
  {
    this.proxy = paramBackgroundServiceProxy;
  }
  
  public final Object call()
    throws Exception
  {
    UserInformationProvider localUserInformationProvider = proxy.service.userInfoProvider;
    SharedExtraPreconditions.checkProviderThread();
    SourceEntry.Type localType = SourceEntry.Type.NETWORK_REQUEST;
    cultural.mobile.MobileRequest.RequestBody localRequestBody = new cultural.mobile.MobileRequest.RequestBody();
    localRequestBody.setGetUserInformation(new cultural.mobile.GetUserInformationRequest());
    byte[] requestBytes = localRequestBody.toByteArray();
    SourceEntry localSourceEntry = new SourceEntry("", "", "", "user_information", localType, requestBytes);
    ListenableFuture localListenableFuture = localUserInformationProvider.networkSourcer.get(localSourceEntry);
    UserInformationProvider.ParseUserInformationFunction localAsyncFunction = new UserInformationProvider.ParseUserInformationFunction(localUserInformationProvider);
    return Futures.transformAsync(localListenableFuture, new NullLoggingAsyncFunction(localAsyncFunction, "getUserInformationAsyncFunction"), localUserInformationProvider.providerExecutor);
  }
}
