package com.google.android.apps.cultural.util.execution;

/**
 * Runnable that have a defined sequence number. They are executed in ascending order.
 */
public interface Sequential {
  long getSequenceNumber();
}
