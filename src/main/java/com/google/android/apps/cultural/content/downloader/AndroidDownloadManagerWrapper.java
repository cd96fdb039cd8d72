/*
 * Connects the app's bundle downloads to the Android system DownloadManager. The inner
 * AndroidDownloadManager enqueues requests, reports progress and cancels downloads. System
 * download ids are passed around as decimal strings of the system's long ids. When the system
 * broadcasts a completion, onReceive moves the work to the provider executor, reads the row
 * through getSystemDownloadStatus, and reports done or failed to bundleDownloader.
 * bundleDownloader is a public mutable field that both onReceive and resumeDownload dereference,
 * so it must be set before either runs.
 */
package com.google.android.apps.cultural.content.downloader;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.google.android.apps.cultural.content.BundleKey;
import com.google.android.apps.cultural.content.sourcer.Store.DownloadInfo.DownloadFailureReason;
import com.google.android.apps.cultural.content.sourcer.resource.ResourceNameBuilder;
import com.google.android.apps.cultural.util.ExtraPreconditions;
import com.google.android.apps.cultural.util.SharedExtraPreconditions;

import java.util.concurrent.ExecutorService;

/**
 * AndroidDownloadManagerWrapper is responsible for wrapping the DownloadManager android service
 * which handles the download of the file(s) from the Internet. This class is responsible for
 * translating calls made on the main UI thread to the download manager.
 */
public final class AndroidDownloadManagerWrapper extends BroadcastReceiver {
  /** The app context is used for getting the android download manager. */
  public final Context context;
  /** The downloader that holds the current downloads. */
  public BundleDownloader bundleDownloader;
  /**
   * The android service which will handle all the downloads. Once a download has been completed, it
   * will broadcast its completion on the main UI thread.
   */
  final DownloadManager downloadManager;
  /** This executor is used to execute runnables on the provider thread. */
  public final ExecutorService providerExecutor;

  public AndroidDownloadManagerWrapper(Context context, ExecutorService providerExecutor) {
    this.context = context;
    // The system service is fetched once here and shared by the receiver and the inner download
    // manager.
    downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    this.providerExecutor = providerExecutor;
  }

  /** Called on the main thread; the completed download is handled on the provider thread. */
  @Override
  public final void onReceive(Context context, Intent intent) {
    ExtraPreconditions.checkMainThread();
    // The broadcast arrives on the main thread, but the status query and the bundleDownloader
    // callbacks run on the provider executor.
    providerExecutor.submit(
        new Runnable() {
          @Override
          public final void run() {
            SharedExtraPreconditions.checkProviderThread();
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
              // If the intent has no id extra, the default 0 becomes "0". When no row matches that
              // id, the status is empty and no callback fires.
              String downloadId =
                  Long.toString(
                      intent.getLongExtra(
                          DownloadManager.EXTRA_DOWNLOAD_ID,
                          0));
              DownloadStatus downloadStatus = getSystemDownloadStatus(downloadId);
              // Pending, running or paused rows give a status that is neither done nor failed, so
              // the event is dropped.
              if (downloadStatus.isDone()) {
                bundleDownloader.onSystemDownloadDone(downloadId, downloadStatus.downloadedFileName);
              } else if (downloadStatus.isFailed()) {
                bundleDownloader.onSystemDownloadFailed(downloadId, downloadStatus.failureReason);
              }
            }
          }
        });
  }

  /** Returns the status of the given system download. */
  final DownloadStatus getSystemDownloadStatus(String downloadId) {
    DownloadManager.Query q = new DownloadManager.Query();
    // Long.valueOf throws NumberFormatException if the id string is not numeric.
    q.setFilterById(Long.valueOf(downloadId));
    Cursor cursor = downloadManager.query(q);
    try {
      // An id with no row, for example a removed download, falls through to the empty status
      // below.
      if (cursor.moveToFirst()) {
        int statusColumn = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
        // The local file name is read before the status is checked. It becomes downloadedFileName
        // only on success.
        String uri =
            cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
        if (cursor.getInt(statusColumn) == DownloadManager.STATUS_SUCCESSFUL) {
          return new DownloadStatus(uri);
        } else if (cursor.getInt(statusColumn) == DownloadManager.STATUS_FAILED) {
          DownloadFailureReason downloadFailureReason;
          // Listed system error codes map to the app's failure reasons. Any other reason value,
          // such as an HTTP status code, becomes UNKNOWN_NATIVE_DOWNLOADER.
          switch (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON))) {
            case DownloadManager.ERROR_CANNOT_RESUME:
              downloadFailureReason = DownloadFailureReason.CANNOT_RESUME_DOWNLOAD;
              break;
            case DownloadManager.ERROR_DEVICE_NOT_FOUND:
              downloadFailureReason = DownloadFailureReason.STORAGE_DEVICE_NOT_FOUND;
              break;
            case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
              downloadFailureReason = DownloadFailureReason.FILE_ALREADY_EXISTS;
              break;
            case DownloadManager.ERROR_FILE_ERROR:
              downloadFailureReason = DownloadFailureReason.OTHER_STORAGE_ISSUES;
              break;
            case DownloadManager.ERROR_HTTP_DATA_ERROR:
              downloadFailureReason = DownloadFailureReason.HTTP_DATA_ERROR;
              break;
            case DownloadManager.ERROR_INSUFFICIENT_SPACE:
              downloadFailureReason = DownloadFailureReason.INSUFFICIENT_SPACE;
              break;
            case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
              downloadFailureReason = DownloadFailureReason.TOO_MANY_REDIRECTS;
              break;
            case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
              downloadFailureReason = DownloadFailureReason.UNHANDLED_HTTP_CODE;
              break;
            default:
              downloadFailureReason = DownloadFailureReason.UNKNOWN_NATIVE_DOWNLOADER;
              break;
          }
          return new DownloadStatus(downloadFailureReason);
        }
      }
    } finally {
      // The cursor is closed on every path, including the early returns inside the try.
      cursor.close();
    }
    // Reached when there is no row, or when the status is neither successful nor failed.
    return new DownloadStatus();
  }

  /** The download status - done or failed. */
  final static class DownloadStatus {
    /**
     * At most one of these two fields is set, and the constructor used decides which. Both stay
     * null for the no-argument form.
     */
    DownloadFailureReason failureReason;
    String downloadedFileName;

    public DownloadStatus() {}

    public DownloadStatus(String downloadedFileName) {
      this.downloadedFileName = downloadedFileName;
    }

    public DownloadStatus(DownloadFailureReason failureReason) {
      this.failureReason = failureReason;
    }

    /**
     * Done is judged by a non-null file name. A successful row whose local filename is null would
     * therefore read as neither done nor failed.
     */
    public final boolean isDone() {
      return downloadedFileName != null;
    }

    public final boolean isFailed() {
      return failureReason != null;
    }
  }

  /** Implementation of a download manager that will download the needed bundles from the network. */
  public final class AndroidDownloadManager implements BundleDownloader.AbstractDownloadManager {
    @Override
    public final String startDownload(
        BundleKey bundleKey,
        String locale,
        String bundleUri,
        String notificationTitle,
        String notificationDescription) {
      // The file goes under the app's external files directory root, because the type is null. Its
      // name is built from the bundle key and locale.
      DownloadManager.Request request = new DownloadManager.Request(Uri.parse(bundleUri));
      request.setDestinationInExternalFilesDir(
          context, null, ResourceNameBuilder.getDownloadBundleFileName(bundleKey, locale));
      // The system notification shows while the download runs, but the entry is hidden from the
      // Downloads app.
      request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
      request.setVisibleInDownloadsUi(false);
      if (notificationTitle != null) {
        request.setTitle(notificationTitle);
      }
      if (notificationDescription != null) {
        request.setDescription(notificationDescription);
      }
      // The long id returned by enqueue is turned into the string form that the other methods
      // parse back.
      return String.valueOf(downloadManager.enqueue(request));
    }

    @Override
    public final void resumeDownload(String downloadId) {
      // Reports a download's current outcome without waiting for a broadcast. A download still in
      // progress gets no callback.
      DownloadStatus downloadStatus = getSystemDownloadStatus(downloadId);
      if (downloadStatus.isDone()) {
        bundleDownloader.onSystemDownloadDone(downloadId, downloadStatus.downloadedFileName);
      } else if (downloadStatus.isFailed()) {
        bundleDownloader.onSystemDownloadFailed(downloadId, downloadStatus.failureReason);
      }
    }

    /** Returns the download progress in percent, or -1 if the download is unknown. */
    @Override
    public final int getDownloadProgress(String requestId) {
      DownloadManager.Query q = new DownloadManager.Query();
      // Long.parseLong throws NumberFormatException on a non-numeric id.
      q.setFilterById(Long.parseLong(requestId));
      Cursor cursor = downloadManager.query(q);
      try {
        if (cursor.moveToFirst()) {
          long bytesDownloaded =
              cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
          long bytesTotal = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
          // The total size is zero or negative until the server's size is known. Returning 0 then
          // avoids dividing by a non-positive number.
          if (bytesTotal <= 0) {
            return 0;
          }
          // The multiplication happens in long before dividing. For example, 512 of 2048 bytes
          // gives 51200 / 2048 = 25.
          return (int) (bytesDownloaded * 100 / bytesTotal);
        }
        return -1;
      } finally {
        cursor.close();
      }
    }

    @Override
    public final void cancelDownload(String downloadId) {
      // Must be called on the provider thread. DownloadManager.remove cancels the download and
      // removes its file.
      SharedExtraPreconditions.checkProviderThread();
      downloadManager.remove(Long.valueOf(downloadId));
    }
  }
}
