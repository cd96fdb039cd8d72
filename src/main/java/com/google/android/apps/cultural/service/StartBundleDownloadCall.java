/*
 * Starts, or joins, the download of a bundle for the default locale and returns a future for its
 * expansion. It checks its arguments, looks up any stored DownloadInfo for the key and locale, and
 * switches on that record's status. Not started, failed or obsolete bundles start a fresh
 * download, whose IN_PROGRESS record is stored before futures are made for it. Running or
 * expanding ones reuse the stored record, and finished ones complete at once with null. Any other
 * status fails the future with a DownloadException.
 */
package com.google.android.apps.cultural.service;

import com.google.android.apps.cultural.content.BundleKey;
import com.google.android.apps.cultural.content.downloader.BundleDownloader;
import com.google.android.apps.cultural.content.sourcer.Store;
import com.google.android.apps.cultural.util.SharedExtraPreconditions;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Locale;
import java.util.concurrent.Callable;

public final class StartBundleDownloadCall
  implements Callable
{
  private final BackgroundServiceProxy proxy;
  private final Store.DownloadInfo.DownloadType downloadType;
  private final BundleKey bundleKey;
  private final String resourceUrl;
  private final String title;
  private final String description;
  
  public StartBundleDownloadCall(BackgroundServiceProxy proxy, Store.DownloadInfo.DownloadType downloadType, BundleKey bundleKey, String resourceUrl, String title, String description)
  {
    this.proxy = proxy;
    this.downloadType = downloadType;
    this.bundleKey = bundleKey;
    this.resourceUrl = resourceUrl;
    this.title = title;
    this.description = description;
  }
  
  public final Object call()
    throws Exception
  {
    BundleDownloader bundleDownloader = proxy.service.bundleDownloader;
    Preconditions.checkNotNull(downloadType);
    Preconditions.checkNotNull(bundleKey);
    String locale = Locale.getDefault().toString();
    Preconditions.checkNotNull(resourceUrl);
    Preconditions.checkArgument((resourceUrl != null) && (!resourceUrl.isEmpty()));
    SharedExtraPreconditions.checkProviderThread();
    Store.DownloadInfo downloadInfo = bundleDownloader.getDownloadInfo(bundleKey, locale);
    // With nothing stored, a record is built from the arguments, and its initial status picks the
    // branch below.
    if (downloadInfo == null) {
      downloadInfo = new Store.DownloadInfo(downloadType, bundleKey, locale, resourceUrl);
    }
    Store.DownloadInfo.DownloadStatus downloadStatus = downloadInfo.downloadStatus;
    String keyText = String.valueOf(bundleKey);
    String statusText = String.valueOf(downloadStatus);
    new StringBuilder(48 + String.valueOf(keyText).length() + String.valueOf(statusText).length()).append("startDownload bundle key: ").append(keyText).append("with download status: ").append(statusText);
    ListenableFuture listenableFuture;
    switch (downloadStatus)
    {
    case NOT_STARTED: 
    case FAILED: 
    case OBSOLETE: 
      {
        // The id returned by the download manager is kept in the new IN_PROGRESS record.
        String downloadId = bundleDownloader.downloadManager.startDownload(bundleKey, locale, resourceUrl, title, description);
        Store.DownloadInfo inProgressInfo = new Store.DownloadInfo(downloadType, bundleKey, locale, resourceUrl, Store.DownloadInfo.DownloadStatus.IN_PROGRESS, downloadId, "", Store.DownloadInfo.DownloadFailureReason.SUCCESS);
        // Stored before the futures are made, so a later request for this key and locale finds
        // IN_PROGRESS and joins this download instead of starting a second one.
        bundleDownloader.store.putDownloadInfo(inProgressInfo);
        listenableFuture = bundleDownloader.maybeCreateFutures(inProgressInfo).expandFuture;
        break;
      }
    case DONE: 
      // A finished bundle needs no work, so the caller gets an already completed future holding
      // null.
      listenableFuture = Futures.immediateFuture(null);
      break;
    case IN_PROGRESS: 
    case EXPANDING: 
      // Uses the stored record and its existing download id, so a repeated request waits on the
      // running download.
      listenableFuture = bundleDownloader.maybeCreateFutures(downloadInfo).expandFuture;
      break;
    default: 
      listenableFuture = Futures.immediateFailedFuture(new BundleDownloader.DownloadException("Invalid download status."));
      break;
    }
    return listenableFuture;
  }
}
