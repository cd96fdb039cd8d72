/*
 * Holds a network sourcer and an executor given at construction, and supplies an AsyncFunction
 * that turns a raw mobile response body into its GetUserInformationResponse. The function parses
 * the bytes into a MobileResponse.ResponseBody and completes at once, so it adds no asynchronous
 * work of its own.
 */
package com.google.android.apps.cultural.content.provider;

import android.util.Log;

import com.google.android.apps.cultural.content.sourcer.resource.NetworkSourcer;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protos.micro.cultural;

import java.util.concurrent.Executor;

/** Network-based provider of user information. */
public final class UserInformationProvider {
  public final NetworkSourcer networkSourcer;
  public final Executor providerExecutor;

  public UserInformationProvider(NetworkSourcer networkSourcer, Executor providerExecutor) {
    this.networkSourcer = networkSourcer;
    this.providerExecutor = providerExecutor;
  }

  /** Parses a mobile response body and extracts the user information from it. */
  public static final class ParseUserInformationFunction
      implements AsyncFunction<byte[], cultural.mobile.GetUserInformationResponse> {
    public ParseUserInformationFunction(UserInformationProvider userInformationProvider) {}

    @Override
    public final ListenableFuture<cultural.mobile.GetUserInformationResponse> apply(byte[] bytes)
        throws Exception {
      // A fresh body is created on each call, so the function keeps no state between responses.
      cultural.mobile.MobileResponse.ResponseBody responseBody =
          new cultural.mobile.MobileResponse.ResponseBody();
      try {
        // A parse failure is logged as a warning and returned as a failed future carrying the
        // InvalidProtocolBufferMicroException, rather than thrown.
        responseBody.mergeFrom(bytes);
      } catch (InvalidProtocolBufferMicroException e) {
        Log.w("ci.UserInfoProvider", "Invalid exception; you should see this log repeated as an error");
        return Futures.immediateFailedFuture(e);
      }
      return Futures.immediateFuture(responseBody.getUserInformation_);
    }
  }
}
