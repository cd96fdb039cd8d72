package com.google.android.apps.cultural.content.provider;

import android.util.Log;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protos.micro.cultural;

/** Parses a mobile response body and extracts the user information from it. */
public final class UserInformationProviderClosure
    implements AsyncFunction<byte[], cultural.mobile.GetUserInformationResponse> {
  public UserInformationProviderClosure(UserInformationProvider userInformationProvider) {}

  @Override
  public final ListenableFuture<cultural.mobile.GetUserInformationResponse> apply(byte[] bytes)
      throws Exception {
    cultural.mobile.MobileResponse.ResponseBody responseBody =
        new cultural.mobile.MobileResponse.ResponseBody();
    try {
      responseBody.mergeFrom(bytes);
    } catch (InvalidProtocolBufferMicroException e) {
      Log.w("ci.UserInfoProvider", "Invalid exception; you should see this log repeated as an error");
      return Futures.immediateFailedFuture(e);
    }
    return Futures.immediateFuture(responseBody.getUserInformation_);
  }
}
