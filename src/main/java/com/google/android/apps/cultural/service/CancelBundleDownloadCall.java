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
  
  public CancelBundleDownloadCall(BackgroundServiceProxy paramBackgroundServiceProxy, BundleKey bundleKey)
  {
    this.proxy = paramBackgroundServiceProxy;
    this.bundleKey = bundleKey;
  }
  
  public final Object call()
    throws Exception
  {
    BundleDownloader localBundleDownloader = proxy.service.bundleDownloader;
    BundleKey localBundleKey = Preconditions.checkNotNull(bundleKey);
    String locale = Locale.getDefault().toString();
    SharedExtraPreconditions.checkProviderThread();
    Store.DownloadInfo localDownloadInfo = localBundleDownloader.getDownloadInfo(localBundleKey, locale);
    boolean cancelled = false;
    if (localDownloadInfo != null)
    {
      Store.DownloadInfo.DownloadStatus localDownloadStatus = localDownloadInfo.downloadStatus;
      String keyText = String.valueOf(localBundleKey);
      String statusText = String.valueOf(localDownloadStatus);
      new StringBuilder(50 + String.valueOf(keyText).length() + String.valueOf(statusText).length()).append("cancelDownload with bundle key: ").append(keyText).append(" download status: ").append(statusText);
      switch (localDownloadStatus)
      {
      case NOT_STARTED: 
        cancelled = false;
        break;
      case FAILED: 
      case DONE: 
      case OBSOLETE: 
        localBundleDownloader.deleteDownloadInternal(localDownloadInfo);
        localBundleDownloader.setDownloadStatusNotStarted(localDownloadInfo);
        cancelled = true;
        break;
      case IN_PROGRESS: 
      case EXPANDING: 
        {
          localBundleDownloader.cancelDownloadInternal(localDownloadInfo);
          localBundleDownloader.setDownloadStatusNotStarted(localDownloadInfo);
          BundleDownloader.DownloadAndExpandFutures localDownloadAndExpandFutures = localBundleDownloader.maybeCreateFutures(localDownloadInfo);
          String uriText = String.valueOf(localDownloadInfo.bundleUri);
          String hashText = String.valueOf(localDownloadInfo.bundleKey.exhibitHash);
          String message = new StringBuilder(29 + String.valueOf(uriText).length() + String.valueOf(hashText).length()).append("Download of ").append(uriText).append(" hash ").append(hashText).append(" cancelled.").toString();
          localDownloadAndExpandFutures.setException(new CancellationException(message));
          cancelled = true;
          break;
        }
      default: 
        cancelled = false;
        break;
      }
    }
    return Futures.immediateFuture(Boolean.valueOf(cancelled));
  }
}
