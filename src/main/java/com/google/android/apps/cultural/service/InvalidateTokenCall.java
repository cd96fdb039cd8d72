/*
 * Background-service task that tells the network controller to invalidate its token and then
 * returns an already-completed future holding null.
 */
package com.google.android.apps.cultural.service;

import com.google.common.util.concurrent.Futures;

import java.util.concurrent.Callable;

public final class InvalidateTokenCall
  implements Callable
{
  private final BackgroundServiceProxy proxy;
  
  public InvalidateTokenCall(BackgroundServiceProxy proxy)
  {
    this.proxy = proxy;
  }
  
  public final Object call()
    throws Exception
  {
    proxy.service.networkController.invalidateToken();
    return Futures.immediateFuture(null);
  }
}
