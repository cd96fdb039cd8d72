package com.google.android.apps.cultural.util;

import android.util.Log;

import java.io.File;

/**
 * Utilities to handle files.
 */
public final class FileUtils {
  private static final String TAG = "ci.FileUtils";

  private FileUtils() {}

  /**
   * Deletes a directory and everything in it. Nothing happens if it does not exist.
   *
   * @return true if the directory is gone.
   */
  public static boolean deleteDirectoryWithContents(File directory) {
    File[] children = directory.listFiles();
    if (children != null) {
      for (File child : children) {
        if (child.isDirectory()) {
          deleteDirectoryWithContents(child);
        } else if (!child.delete()) {
          Log.w(TAG, "Unable to delete " + child);
        }
      }
    }
    return directory.delete() || !directory.exists();
  }
}
