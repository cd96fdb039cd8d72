package com.google.android.apps.cultural.content.provider;

import com.google.android.apps.cultural.content.sourcer.resource.NetworkSourcer;

import java.util.concurrent.Executor;

/** Network-based provider of user information. */
public final class UserInformationProvider {
  public final NetworkSourcer networkSourcer;
  public final Executor providerExecutor;

  public UserInformationProvider(NetworkSourcer networkSourcer, Executor providerExecutor) {
    this.networkSourcer = networkSourcer;
    this.providerExecutor = providerExecutor;
  }
}
