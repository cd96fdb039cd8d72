package com.google.android.apps.cultural.util;

/**
 * Provides access to the elapsed realtime.
 */
public interface RealtimeSource {
  long elapsedRealtime();
}
