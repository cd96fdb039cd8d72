/*
 * Bridges activity lifecycle calls to Google Analytics and keeps a buffer of app-specific log
 * events for a caller to drain. Activities report start and stop through activityStart and
 * activityStop, which update the shared EasyTracker's foreground count, session and timer state
 * directly and then map the activity class to an event type. Every logEvent overload builds an
 * Event and funnels into the private synchronized logEvent, which stamps it and appends it to one
 * lazily created MobileClientLog. getMobileClientLogsAndClear hands that log off, and the next
 * event starts a new buffer.
 */
package com.google.android.apps.cultural.common;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.apps.cultural.activity.AssetFullscreenActivity;
import com.google.android.apps.cultural.activity.CardboardExhibitActivity;
import com.google.android.apps.cultural.activity.CardboardExhibitListActivity;
import com.google.android.apps.cultural.activity.ExhibitActivity;
import com.google.android.apps.cultural.activity.ExhibitListActivity;
import com.google.android.apps.cultural.activity.ImmersiveAssetInfoActivity;
import com.google.android.apps.cultural.activity.RecognitionActivity;
import com.google.android.apps.cultural.activity.RecognizedAssetActivity;
import com.google.android.apps.cultural.content.ResourceKey;
import com.google.android.apps.cultural.settings.SettingsActivity;
import com.google.protos.micro.cultural;

import java.util.Timer;

public final class CulturalEasyTracker {
    /**
     * Eagerly created singleton, so every caller of getInstance shares one event buffer.
     */
    private static CulturalEasyTracker instance = new CulturalEasyTracker();
    /**
     * Pending events since the last drain; null until the first event and again right after
     * getMobileClientLogsAndClear.
     */
    private cultural.logs.MobileClientLog mobileClientLog;
    /**
     * Offset from elapsed realtime to wall-clock time, fixed at construction so timestamps stay
     * monotonic if the wall clock is later changed. Example: wall clock 1,000,000 and elapsed 400
     * give 999,600, so an event at elapsed 900 is stamped 1,000,500.
     */
    private final long timeCorrection = System.currentTimeMillis() - SystemClock.elapsedRealtime();
    private static final Long NO_VALUE = null;

    public static CulturalEasyTracker getInstance() {
        return instance;
    }

    public final void startExhibit(String exhibitId, String description) {
        // The label is exhibitId, " - ", description; String.valueOf writes a null part as "null",
        // and the builder capacity is only a size hint.
        EasyTracker.getTracker().sendEvent("partner|", "startf-exhibit", new StringBuilder(String.valueOf(exhibitId).length() + 0 + " - ".length() + String.valueOf(description).length()).append(exhibitId).append(" - ").append(description).toString(), null);
        logEvent(createEvent(23, exhibitId, null));
    }

    public final void activityStop(Activity activity) {
        // Overload for activities without exhibit context; exhibit, asset and cell are passed as
        // null.
        activityStop(activity, null, null, null);
    }

    public final void activityStop(Activity activity, final String exhibitId, String assetId, Integer cellNum) {
        EasyTracker easyTracker = EasyTracker.getInstance();
        easyTracker.setContext(activity);
        if (easyTracker.mIsEnabled) {
            easyTracker.mActivitiesActive--;
            // Clamped at zero so an unmatched stop cannot drive the count negative and keep the
            // zero check below from ever matching.
            easyTracker.mActivitiesActive = Math.max(0, easyTracker.mActivitiesActive);
            // Recorded so activityStart can measure the gap against the session timeout.
            easyTracker.mLastOnStopTime = easyTracker.mClock.currentTimeMillis();
            // Once no activity is visible, wait a moment before treating the app as backgrounded.
            if (easyTracker.mActivitiesActive == 0) {
                // Replaces any pending timer so only one background check is scheduled at a time.
                easyTracker.clearExistingTimer();
                easyTracker.mTimerTask = easyTracker.new NotInForegroundTimerTask();
                easyTracker.mTimer = new Timer("waitForActivityStart");
                // Fires after 1000 ms unless activityStart clears it first, so moving between
                // activities does not count as leaving the app.
                easyTracker.mTimer.schedule(easyTracker.mTimerTask, 1000L);
            }
        }
        // The first matching class in this order picks the stop event; classes not listed log
        // nothing.
        if (activity instanceof ExhibitListActivity) {
            logEvent(5);
        } else if (activity instanceof ExhibitActivity) {
            logEvent(3, exhibitId);
        } else if (activity instanceof SettingsActivity) {
            logEvent(9);
        } else if (activity instanceof AssetFullscreenActivity) {
            // Fullscreen and immersive screens unbox cellNum, so they need the four-argument
            // overload with a non-null cell.
            logEvent(80, exhibitId, assetId, cellNum.intValue());
        } else if (activity instanceof ImmersiveAssetInfoActivity) {
            logEvent(95, exhibitId, assetId, cellNum.intValue());
        } else if (activity instanceof RecognitionActivity) {
            logEvent(97);
        } else if (activity instanceof RecognizedAssetActivity) {
            logEvent(100);
        }
    }

    public final void activityStart(Activity activity) {
        activityStart(activity, null, null, null);
    }

    public final void activityStart(Activity activity, String exhibitId, String assetId, Integer cellNum) {
        EasyTracker easyTracker = EasyTracker.getInstance();
        easyTracker.setContext(activity);
        if (easyTracker.mIsEnabled) {
            // Cancels the background timer left by a recent stop, so a quick activity switch keeps
            // the app in the foreground.
            easyTracker.clearExistingTimer();
            // Start a new session when coming back after the session timeout has elapsed.
            if (!easyTracker.mIsInForeground && easyTracker.mActivitiesActive == 0
                    && (easyTracker.mSessionTimeout == 0L
                    || (easyTracker.mSessionTimeout > 0L
                    && easyTracker.mClock.currentTimeMillis() > easyTracker.mLastOnStopTime + easyTracker.mSessionTimeout))) {
                // Example: timeout 30000, last stop at 10000 and now 45000 gives 45000 > 40000, so
                // a new session starts; a timeout of 0 always starts one and a negative timeout
                // never does.
                easyTracker.mTracker.setStartSession(true);
            }
            easyTracker.mIsInForeground = true;
            // Incremented only after the session check, which needs the count still at zero.
            easyTracker.mActivitiesActive++;
            if (easyTracker.mIsAutoActivityTracking) {
                Tracker tracker = easyTracker.mTracker;
                String canonicalName = activity.getClass().getCanonicalName();
                String viewName;
                // Each canonical class name is resolved once and cached: a configured name from
                // the parameter fetcher, else the class name itself.
                if (easyTracker.mActivityNameMap.containsKey(canonicalName)) {
                    viewName = easyTracker.mActivityNameMap.get(canonicalName);
                } else {
                    viewName = easyTracker.mParameterFetcher.getString(canonicalName);
                    if (viewName == null) {
                        viewName = canonicalName;
                    }
                    easyTracker.mActivityNameMap.put(canonicalName, viewName);
                }
                tracker.sendView(viewName);
            }
        }
        // Start events also cover the Cardboard list and exhibit screens; recognition screens log
        // only on stop.
        if ((activity instanceof ExhibitListActivity) || (activity instanceof CardboardExhibitListActivity)) {
            logEvent(4);
        } else if ((activity instanceof ExhibitActivity) || (activity instanceof CardboardExhibitActivity)) {
            logEvent(2, exhibitId);
        } else if (activity instanceof SettingsActivity) {
            logEvent(8);
        } else if (activity instanceof AssetFullscreenActivity) {
            logEvent(79, exhibitId, assetId, cellNum.intValue());
        } else if (activity instanceof ImmersiveAssetInfoActivity) {
            logEvent(94, exhibitId, assetId, cellNum.intValue());
        }
    }

    public static void init(Context context) {
        EasyTracker.getInstance().setContext(context);
    }

    /**
     * Synchronized like the private overload it calls; the instance lock guards mobileClientLog.
     */
    public final synchronized void logEvent(int eventType) {
        logEvent(new cultural.logs.Event().setEventType(eventType));
    }

    public final void logEvent(int eventType, ResourceKey resourceKey, int cellNum) {
        logEvent(eventType, resourceKey.exhibitId, resourceKey.getAssetId(), cellNum);
    }

    public final void logEvent(int eventType, String exhibitId, String assetId, int cellNum) {
        cultural.logs.Event event = createEvent(eventType, exhibitId, assetId);
        logEvent(event.setCellNum(cellNum));
    }

    public final void sendLatencyTimeout(int eventType) {
        // A timeout is recorded as latency 0 with factor 0.
        sendLatency(eventType, 0L, 0);
    }

    public final void sendLatency(int eventType, long latency, int latencyFactor) {
        // The long latency is cast to int, so values above Integer.MAX_VALUE keep only their low
        // 32 bits.
        logEvent(new cultural.logs.Event().setEventType(eventType).setLatency((int) latency).setLatencyFactor(latencyFactor));
    }

    public final void logEvent(int eventType, String exhibitId) {
        logEvent(createEvent(eventType, exhibitId, null));
    }

    private synchronized void logEvent(cultural.logs.Event event) {
        // Timestamped when queued, not when the Event was built.
        event.setTimestampMs(SystemClock.elapsedRealtime() + this.timeCorrection);
        if (this.mobileClientLog == null) {
            this.mobileClientLog = new cultural.logs.MobileClientLog();
        }
        this.mobileClientLog.addEvent(event);
    }

    private static cultural.logs.Event createEvent(int eventType, String exhibitId, String assetId) {
        cultural.logs.Event event = new cultural.logs.Event();
        event.setEventType(eventType);
        // A null id leaves the field unset.
        if (exhibitId != null) {
            event.setExhibitId(exhibitId);
        }
        if (assetId != null) {
            event.setAssetId(assetId);
        }
        return event;
    }

    /**
     * Swaps the buffer out under the lock so each event goes to exactly one caller; returns null
     * when nothing was logged since the last call.
     */
    public final synchronized cultural.logs.MobileClientLog getMobileClientLogsAndClear() {
        cultural.logs.MobileClientLog oldMobileClientLog;
        oldMobileClientLog = this.mobileClientLog;
        this.mobileClientLog = null;
        return oldMobileClientLog;
    }
}
