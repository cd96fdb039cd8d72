// Stand-in for the Google Analytics v2 EasyTracker, written for this project from its callers
// (common/CulturalEasyTracker): one tracker for the app, a screen view per started activity, and a
// new session when the app comes back after all its activities had stopped.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker {
  private static final EasyTracker INSTANCE = new EasyTracker();

  private final Tracker tracker = new Tracker();
  private int activitiesActive;

  private EasyTracker() {}

  public static EasyTracker getInstance() {
    return INSTANCE;
  }

  /** The app's tracker. */
  public static Tracker getTracker() {
    return INSTANCE.tracker;
  }

  /** Hands the tracker the app's context; this stand-in writes its hits to the log and needs none. */
  public void setContext(Context context) {}

  /** Call from each activity's onStart: sends a view named after the activity's class. */
  public synchronized void activityStart(Activity activity) {
    if (activitiesActive == 0) {
      tracker.setStartSession(true);
    }
    activitiesActive++;
    tracker.sendView(activity.getClass().getCanonicalName());
  }

  /** Call from each activity's onStop. */
  public synchronized void activityStop(Activity activity) {
    activitiesActive = Math.max(0, activitiesActive - 1);
  }
}
