/*
 * Background-service task that cancels or removes one bundle download for the current default
 * locale and reports, as an already-completed future, whether it acted. It looks up the bundle's
 * download info and then branches on the status: a download that has not started is left alone,
 * finished, failed or obsolete data is deleted, and an active download is stopped and its pending
 * futures are failed with a CancellationException. In each case where it acts, the status is reset
 * to not started.
 */
package com.google.android.apps.cultural.service;

import com.google.android.apps.cultural.content.BundleKey;
import com.google.android.apps.cultural.content.downloader.BundleDownloader;
import com.google.android.apps.cultural.content.sourcer.Store;
import com.google.android.apps.cultural.util.SharedExtraPreconditions;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.Futures;

import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

public final class CancelBundleDownloadCall
  implements Callable
{
  private final BackgroundServiceProxy proxy;
  private final BundleKey bundleKey;
  
  public CancelBundleDownloadCall(BackgroundServiceProxy proxy, BundleKey bundleKey)
  {
    this.proxy = proxy;
    this.bundleKey = bundleKey;
  }
  
  public final Object call()
    throws Exception
  {
    BundleDownloader bundleDownloader = proxy.service.bundleDownloader;
    // A null key throws here, before the locale is read or any lookup happens.
    Preconditions.checkNotNull(bundleKey);
    String locale = Locale.getDefault().toString();
    // The call must run on the provider thread, and this is checked before the downloader is
    // touched.
    SharedExtraPreconditions.checkProviderThread();
    // Null info means there is no record for this key and locale, so the result stays false.
    Store.DownloadInfo downloadInfo = bundleDownloader.getDownloadInfo(bundleKey, locale);
    boolean cancelled = false;
    if (downloadInfo != null)
    {
      Store.DownloadInfo.DownloadStatus downloadStatus = downloadInfo.downloadStatus;
      String keyText = String.valueOf(bundleKey);
      String statusText = String.valueOf(downloadStatus);
      new StringBuilder(50 + String.valueOf(keyText).length() + String.valueOf(statusText).length()).append("cancelDownload with bundle key: ").append(keyText).append(" download status: ").append(statusText);
      switch (downloadStatus)
      {
      case NOT_STARTED: 
        cancelled = false;
        break;
      case FAILED: 
      case DONE: 
      case OBSOLETE: 
        // Finished, failed and obsolete downloads have stored data to delete; resetting the status
        // afterwards lets the bundle be downloaded again.
        bundleDownloader.deleteDownloadInternal(downloadInfo);
        bundleDownloader.setDownloadStatusNotStarted(downloadInfo);
        cancelled = true;
        break;
      case IN_PROGRESS: 
      case EXPANDING: 
        {
          // An active download is cancelled before the status reset. The futures are then fetched
          // or created, so anything waiting on the download or the expansion receives the
          // cancellation.
          bundleDownloader.cancelDownloadInternal(downloadInfo);
          bundleDownloader.setDownloadStatusNotStarted(downloadInfo);
          BundleDownloader.DownloadAndExpandFutures downloadAndExpandFutures = bundleDownloader.maybeCreateFutures(downloadInfo);
          String uriText = String.valueOf(downloadInfo.bundleUri);
          String hashText = String.valueOf(downloadInfo.bundleKey.exhibitHash);
          // The message has the form "Download of <uri> hash <exhibitHash> cancelled.".
          String message = new StringBuilder(29 + String.valueOf(uriText).length() + String.valueOf(hashText).length()).append("Download of ").append(uriText).append(" hash ").append(hashText).append(" cancelled.").toString();
          downloadAndExpandFutures.setException(new CancellationException(message));
          cancelled = true;
          break;
        }
      default: 
        cancelled = false;
        break;
      }
    }
    // Both false outcomes (not started, or an unlisted status) and true outcomes are wrapped in an
    // already-done future.
    return Futures.immediateFuture(Boolean.valueOf(cancelled));
  }
}
