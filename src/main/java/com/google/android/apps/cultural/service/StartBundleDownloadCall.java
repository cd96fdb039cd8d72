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
  
  public StartBundleDownloadCall(BackgroundServiceProxy paramBackgroundServiceProxy, Store.DownloadInfo.DownloadType downloadType, BundleKey bundleKey, String resourceUrl, String title, String description)
  {
    this.proxy = paramBackgroundServiceProxy;
    this.downloadType = downloadType;
    this.bundleKey = bundleKey;
    this.resourceUrl = resourceUrl;
    this.title = title;
    this.description = description;
  }
  
  public final Object call()
    throws Exception
  {
    BundleDownloader localBundleDownloader = proxy.service.bundleDownloader;
    Store.DownloadInfo.DownloadType localDownloadType = Preconditions.checkNotNull(downloadType);
    BundleKey localBundleKey = Preconditions.checkNotNull(bundleKey);
    String locale = Locale.getDefault().toString();
    String localResourceUrl = Preconditions.checkNotNull(resourceUrl);
    Preconditions.checkArgument((localResourceUrl != null) && (!localResourceUrl.isEmpty()));
    SharedExtraPreconditions.checkProviderThread();
    Store.DownloadInfo localDownloadInfo = localBundleDownloader.getDownloadInfo(localBundleKey, locale);
    if (localDownloadInfo == null) {
      localDownloadInfo = new Store.DownloadInfo(localDownloadType, localBundleKey, locale, localResourceUrl);
    }
    Store.DownloadInfo.DownloadStatus localDownloadStatus = localDownloadInfo.downloadStatus;
    String keyText = String.valueOf(localBundleKey);
    String statusText = String.valueOf(localDownloadStatus);
    new StringBuilder(48 + String.valueOf(keyText).length() + String.valueOf(statusText).length()).append("startDownload bundle key: ").append(keyText).append("with download status: ").append(statusText);
    ListenableFuture localListenableFuture;
    switch (localDownloadStatus)
    {
    case NOT_STARTED: 
    case FAILED: 
    case OBSOLETE: 
      {
        String downloadId = localBundleDownloader.downloadManager.startDownload(localBundleKey, locale, localResourceUrl, title, description);
        Store.DownloadInfo localDownloadInfo2 = new Store.DownloadInfo(localDownloadType, localBundleKey, locale, localResourceUrl, Store.DownloadInfo.DownloadStatus.IN_PROGRESS, downloadId, "", Store.DownloadInfo.DownloadFailureReason.SUCCESS);
        localBundleDownloader.store.putDownloadInfo(localDownloadInfo2);
        localListenableFuture = localBundleDownloader.maybeCreateFutures(localDownloadInfo2).expandFuture;
        break;
      }
    case DONE: 
      localListenableFuture = Futures.immediateFuture(null);
      break;
    case IN_PROGRESS: 
    case EXPANDING: 
      localListenableFuture = localBundleDownloader.maybeCreateFutures(localDownloadInfo).expandFuture;
      break;
    default: 
      localListenableFuture = Futures.immediateFailedFuture(new BundleDownloader.DownloadException("Invalid download status."));
      break;
    }
    return localListenableFuture;
  }
}
