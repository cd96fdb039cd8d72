/*
 * Serves read-only content from files in one directory, where each entry's file name is its id.
 * get reads the whole file on the directory-I/O thread and returns it in a future that is already
 * complete; has only checks that the file exists. Missing files and read errors are logged and
 * come back as a null result rather than an exception.
 */
package com.google.android.apps.cultural.content.sourcer;

import android.util.Log;

import com.google.android.apps.cultural.util.SharedExtraPreconditions;
import com.google.common.base.Preconditions;
import com.google.common.io.ByteStreams;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A directory-based implementation of a {@link QueryableListSourcer}.
 *
 * <p>The content for an asset is expected to be stored in a file in the directory associated with
 * the instance of this class. The name of the file should match the asset id.
 */
public final class DirectorySourcer implements QueryableListSourcer {

  private static final String TAG = "ci.DirectorySourcer";

  private final String directoryPath;

  public DirectorySourcer(String directoryPath) {
    this.directoryPath = Preconditions.checkNotNull(directoryPath);
  }

  @Override
  public ListenableFuture<byte[]> get(SourceEntry entry) {
    SharedExtraPreconditions.checkDirectoryIOThread();
    Preconditions.checkNotNull(entry);
    String fullPath = convertToPath(entry);
    // Null when the file cannot be opened or read.
    byte[] content = readFileBytes(fullPath);
    return Futures.immediateFuture(content);
  }

  @Override
  public boolean has(SourceEntry entry) {
    Preconditions.checkNotNull(entry);
    String fullPath = convertToPath(entry);
    File assetFile = new File(fullPath);
    return assetFile.exists();
  }

  private byte[] readFileBytes(String fullPath) {
    InputStream in = null;
    try {
      in = new FileInputStream(fullPath);
    } catch (FileNotFoundException e) {
      Log.e(TAG, "Could not create input stream for " + fullPath);
      return null;
    }
    try {
      return readEntireInputStream(in);
    } finally {
      // Closing in finally releases the stream whether reading succeeded or not; a failure to
      // close is only logged and does not discard bytes already read.
      try {
        in.close();
      } catch (IOException e) {
        Log.e(TAG, "Error closing input stream.");
      }
    }
  }

  private String convertToPath(SourceEntry entry) {
    // E.g. directory "/data/assets" and id "a1" give "/data/assets/a1".
    return directoryPath + File.separator + entry.id;
  }

  private static byte[] readEntireInputStream(InputStream inputStream) {
    SharedExtraPreconditions.checkDirectoryIOThread();
    Preconditions.checkNotNull(inputStream);
    byte[] array = null;
    try {
      array = ByteStreams.toByteArray(inputStream);
    } catch (IOException e) {
      Log.e(TAG, "Error reading file.");
    }
    // Stays null if reading throws, so the caller gets null rather than a partial array.
    return array;
  }
}
