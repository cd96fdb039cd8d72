package com.google.android.apps.cultural.content.sourcer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/** A {@link Sourcer} that stores data in the app's local database. */
public interface DBSourcer extends WritableSourcer {

  void purgeOldExhibits(long allowedCacheAge, TimeUnit timeUnit);

  void purgeOldExhibitCovers(long allowedCacheAge, TimeUnit timeUnit);

  public Map<String, String> getCachedExhibits();

  void purgeExhibitHashMismatch(SourceEntry purgeRequest);
}
