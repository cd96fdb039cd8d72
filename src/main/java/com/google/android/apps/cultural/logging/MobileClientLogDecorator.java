package com.google.android.apps.cultural.logging;

import com.google.protos.micro.cultural;

/**
 * MobileClientLogDecorator decorates the {@link cultural.logs.MobileClientLog} object with common
 * information for bookkeeping purpose.
 */
public interface MobileClientLogDecorator {

  /**
   * Decorate log by populating its device and application information. This call changes the
   * content of {@code log} in place, and returns nothing.
   */
  void decorate(cultural.logs.MobileClientLog log);
}
