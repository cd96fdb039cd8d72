// Stand-in for the Google Analytics v2 tracker, written for this project from its callers
// (common/CulturalEasyTracker). No analytics service can be reached here: each hit is written to
// the log instead of being sent.
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {
  private static final String TAG = "GAV2";

  private boolean startSession;

  Tracker() {}

  /** Marks the next hit as the first of a new session. */
  public void setStartSession(boolean startSession) {
    this.startSession = startSession;
  }

  /** Records that the screen {@code appScreen} was shown. */
  public void sendView(String appScreen) {
    send("view " + appScreen);
  }

  /** Records an event; {@code value} may be null. */
  public void sendEvent(String category, String action, String label, Long value) {
    send("event " + category + "/" + action + "/" + label + (value == null ? "" : "/" + value));
  }

  private synchronized void send(String hit) {
    Log.d(TAG, startSession ? hit + " (session start)" : hit);
    startSession = false;
  }
}
