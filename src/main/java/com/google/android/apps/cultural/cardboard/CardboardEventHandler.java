package com.google.android.apps.cultural.cardboard;

/** Handles Cardboard events and reports whether the gaze cursor should be shown. */
public interface CardboardEventHandler {
  boolean isGazeCursorActive();
}
