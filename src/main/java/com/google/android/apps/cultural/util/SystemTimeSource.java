package com.google.android.apps.cultural.util;

/** {@link TimeSource} implementation that actually just returns the current system time. */
public final class SystemTimeSource implements TimeSource {
  @Override
  public final long currentTimeMillis() {
    return System.currentTimeMillis();
  }
}
