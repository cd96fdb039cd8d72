/*
 * Hands out one shared RealtimeSource backed by SystemClock.elapsedRealtime, which counts
 * milliseconds since boot including deep sleep, so callers can take the clock as a dependency.
 */
package com.google.android.apps.cultural.util;

import android.os.SystemClock;

public final class ClockUtil {
    private static final RealtimeSource clock = new SystemClockRealtimeSource();

    public static RealtimeSource getSystemRealtimeSource() {
        return clock;
    }

    static final class SystemClockRealtimeSource implements RealtimeSource {
        @Override
        public final long elapsedRealtime() {
            return SystemClock.elapsedRealtime();
        }
    }
}
