/*
 * Background-service task that deletes the stored download of one bundle for the current default
 * locale and returns the downloader's result wrapped in an already-completed future.
 */
package com.google.android.apps.cultural.service;

import com.google.android.apps.cultural.content.BundleKey;
import com.google.android.apps.cultural.content.downloader.BundleDownloader;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.Futures;

import java.util.Locale;
import java.util.concurrent.Callable;

public final class DeleteBundleDownloadCall
  implements Callable
{
  private final BackgroundServiceProxy proxy;
  private final BundleKey bundleKey;
  
  public DeleteBundleDownloadCall(BackgroundServiceProxy proxy, BundleKey bundleKey)
  {
    this.proxy = proxy;
    this.bundleKey = bundleKey;
  }
  
  public final Object call()
    throws Exception
  {
    BundleDownloader bundleDownloader = proxy.service.bundleDownloader;
    // A null key throws before the locale is read or the downloader is called.
    Preconditions.checkNotNull(bundleKey);
    // The locale key is the default Locale's toString form, for example en_US, the same form the
    // cancel call uses.
    String locale = Locale.getDefault().toString();
    return Futures.immediateFuture(bundleDownloader.deleteDownload(bundleKey, locale));
  }
}
