package com.google.android.apps.cultural.util;

/**
 * Provides access to the current time in milliseconds.
 */
public interface TimeSource {
  long currentTimeMillis();
}
