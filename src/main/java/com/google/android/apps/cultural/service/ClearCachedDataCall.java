/*
 * Background-service task that wipes all cached data through the database sourcer's open helper.
 * Once the clearing returns, it hands back an already-completed future holding null.
 */
package com.google.android.apps.cultural.service;

import com.google.android.apps.cultural.content.CulturalSQLiteOpenHelper;
import com.google.common.util.concurrent.Futures;

import java.util.concurrent.Callable;

public final class ClearCachedDataCall
  implements Callable
{
  private final BackgroundServiceProxy proxy;
  
  public ClearCachedDataCall(BackgroundServiceProxy proxy)
  {
    this.proxy = proxy;
  }
  
  public final Object call()
    throws Exception
  {
    CulturalSQLiteOpenHelper.clearAllCachedData(proxy.service.dbSourcer.openHelper);
    return Futures.immediateFuture(null);
  }
}
