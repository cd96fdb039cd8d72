package com.google.android.apps.cultural.util;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

/**
 * Utilities for streams.
 */
public final class IoUtils {
  private static final String TAG = "ci.IoUtils";

  private IoUtils() {}

  /**
   * Closes {@code closeable}, which may be null, logging instead of throwing when that fails.
   */
  public static void closeQuietly(Closeable closeable) {
    if (closeable == null) {
      return;
    }
    try {
      closeable.close();
    } catch (IOException e) {
      Log.w(TAG, "Unable to close " + closeable, e);
    }
  }
}
