// Stand-in for the Google Services Framework settings provider (com.google.android.gsf), written
// for this project from its caller (common/CulturalGServices). No server pushes overrides here, so
// every key answers "no override" and the app keeps its own defaults.
package com.google.android.gsf;

import android.content.ContentResolver;

public final class Gservices {
  private Gservices() {}

  /** Returns the server-side override for {@code key}, or null when there is none. */
  public static String getString(ContentResolver resolver, String key) {
    return null;
  }
}
