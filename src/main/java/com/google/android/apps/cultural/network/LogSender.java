package com.google.android.apps.cultural.network;

import static com.google.common.base.Preconditions.checkNotNull;

import android.util.Log;

import com.google.android.apps.cultural.content.sourcer.SourceEntry;
import com.google.android.apps.cultural.content.sourcer.resource.NetworkSourcer;
import com.google.android.apps.cultural.io.FileHelper;
import com.google.android.apps.cultural.logging.MobileClientLogDecorator;
import com.google.common.io.ByteStreams;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;
import com.google.protos.micro.cultural.mobile.LogRequest;
import com.google.protos.micro.cultural.mobile.MobileRequest.RequestBody;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Send cultural logs to the cultural backend.
 */
public final class LogSender {

  private static final int MAX_STORED_LOGS = 10;
  private static final String LOG_EXTENSION = ".cultural_log";

  private final NetworkSourcer networkSourcer;
  public final MobileClientLogDecorator logDecorator;
  final FileHelper fileHelper;

  public LogSender(
      NetworkSourcer networkSourcer,
      MobileClientLogDecorator logDecorator,
      FileHelper fileHelper) {
    this.networkSourcer = checkNotNull(networkSourcer);
    this.logDecorator = checkNotNull(logDecorator);
    this.fileHelper = checkNotNull(fileHelper);
  }

  /**
   * Sends a log request to the cultural backend.
   *
   * @param logFilename The log filename, or null to generate one if the log has to be stored.
   * @param logRequest The log to send.
   * @param completeFuture A future that will be completed when the job is done.
   */
  public void sendLog(
      final String logFilename,
      final LogRequest logRequest,
      final SettableFuture<Void> completeFuture) {

    RequestBody request = new RequestBody();
    request.setLog(logRequest);

    SourceEntry sourceEntry =
        new SourceEntry(
            null, null, null, null, SourceEntry.Type.NETWORK_REQUEST, request.toByteArray());

    ListenableFuture<byte[]> logResponse = networkSourcer.get(sourceEntry);

    Futures.addCallback(
        logResponse,
        new FutureCallback<byte[]>() {
          @Override
          public void onFailure(Throwable throwable) {
            Log.w("ci.LogSender", "Failed to send the log", throwable);

            // Save the log for a later retry.
            storeLog(logFilename, logRequest);

            completeFuture.set(null);
          }

          @Override
          public void onSuccess(byte[] bytes) {
            sendStoredLogs(completeFuture);
          }
        },
        MoreExecutors.directExecutor());
  }

  /** Save the log for a later retry. */
  private void storeLog(String logFilename, LogRequest logRequest) {
    try {
      // Generate a filename based on time.
      if (logFilename == null) {
        logFilename =
            String.format(Locale.ENGLISH, "%020d" + LOG_EXTENSION, System.currentTimeMillis());
      }

      FileOutputStream fileOutputStream = fileHelper.openFileOutput(logFilename);
      try {
        fileOutputStream.write(logRequest.toByteArray());

        fileOutputStream.flush();
      } finally {
        fileOutputStream.close();
      }

      // Delete the oldest log files.
      List<String> lastMetas = getCulturalLogFiles();
      while (lastMetas.size() > MAX_STORED_LOGS) {
        fileHelper.deleteFile(lastMetas.remove(0));
      }
    } catch (IOException exception) {
      // The log cannot be saved, there is nothing we can do.
      // The log will be lost.
    }
  }

  /**
   * Fetch and send one of the logs stored in a previous call to {@link #storeLog}.
   *
   * @param completeFuture A future that will be completed when the job is done.
   */
  public void sendStoredLogs(final SettableFuture<Void> completeFuture) {
    final List<String> lastMetas = getCulturalLogFiles();
    if (lastMetas.size() > 0) {
      // Process the most recent log first.
      String filename = lastMetas.get(lastMetas.size() - 1);

      try {
        FileInputStream fileInputStream = fileHelper.openFileInput(filename);
        byte[] logBytes;
        try {
          logBytes = ByteStreams.toByteArray(fileInputStream);
        } finally {
          fileInputStream.close();
        }

        // Remove the file right now as it's processed to make sure we won't try it again and
        // again forever.
        fileHelper.deleteFile(filename);

        LogRequest logRequest = new LogRequest();
        logRequest.mergeFrom(logBytes);

        sendLog(filename, logRequest, completeFuture);
      } catch (FileNotFoundException exception) {
        // File was not found but this should not happen.
        completeFuture.set(null);
      } catch (IOException exception) {
        // File is corrupted, there is nothing we can do here.
        completeFuture.set(null);
      }
    } else {
      completeFuture.set(null);
    }
  }

  /**
   * Returns the sorted list of cultural log files.
   */
  List<String> getCulturalLogFiles() {
    String[] files = fileHelper.packageFileList();
    List<String> culturalMetas;
    if (files == null) {
      culturalMetas = new ArrayList<>();
    } else {
      // As the format of the files is based on the time, the ordering of the alphabetic name
      // is equals to the order of the creation.
      Arrays.sort(files);
      culturalMetas = new ArrayList<>();
      for (String file : files) {
        if (file.endsWith(LOG_EXTENSION)) {
          culturalMetas.add(file);
        }
      }
    }
    return culturalMetas;
  }
}
