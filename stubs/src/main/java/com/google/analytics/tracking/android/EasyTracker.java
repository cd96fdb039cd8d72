// Stand-in for the Google Analytics v2 EasyTracker, written for this project from its callers
// (common/CulturalEasyTracker), which keep the activity count, the session and the screen views
// themselves through these fields: one tracker for the app, enabled, tracking each activity as a
// screen view, with sessions that time out after 30 seconds in the background.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class EasyTracker {
  private static final EasyTracker INSTANCE = new EasyTracker();

  /** The time source of the session timeout. */
  public interface Clock {
    long currentTimeMillis();
  }

  /** Reads a tracker setting by name, e.g. the screen name of an activity; none is set here. */
  public interface ParameterFetcher {
    String getString(String key);
  }

  public boolean mIsEnabled = true;
  public boolean mIsAutoActivityTracking = true;
  public long mSessionTimeout = 30000L;
  public int mActivitiesActive;
  public long mLastOnStopTime;
  public boolean mIsInForeground;
  public final Tracker mTracker = new Tracker();
  public final Map<String, String> mActivityNameMap = new HashMap<>();
  public final Clock mClock = System::currentTimeMillis;
  public final ParameterFetcher mParameterFetcher = key -> null;
  public Timer mTimer;
  public TimerTask mTimerTask;

  private EasyTracker() {}

  public static EasyTracker getInstance() {
    return INSTANCE;
  }

  /** The app's tracker. */
  public static Tracker getTracker() {
    return INSTANCE.mTracker;
  }

  /** Hands the tracker the app's context; this stand-in writes its hits to the log and needs none. */
  public void setContext(Context context) {}

  /** Cancels the pending move to the background, if any. */
  public void clearExistingTimer() {
    if (mTimer != null) {
      mTimer.cancel();
      mTimer = null;
    }
  }

  /** Runs when no activity started again in time: the app is in the background. */
  public final class NotInForegroundTimerTask extends TimerTask {
    @Override
    public void run() {
      mIsInForeground = false;
    }
  }
}
