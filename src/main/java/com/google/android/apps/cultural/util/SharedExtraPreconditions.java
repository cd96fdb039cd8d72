package com.google.android.apps.cultural.util;

import android.util.Log;

import com.google.common.base.Joiner;
import com.google.common.collect.Lists;

public final class SharedExtraPreconditions {

  /** Checks that the code is currently running on a background UI thread. */
  public static void checkBackgroundThread() {
    checkThreadGroupName(CulturalExecutors.BACKGROUND_UI_THREAD_GROUP);
  }

  /** Checks that we're running on a provider thread. */
  public static void checkProviderThread() {
    checkThreadGroupName(CulturalExecutors.PROVIDER_THREAD_GROUP);
  }

  /** Checks that we're running on a directory IO thread. */
  public static void checkDirectoryIOThread() {
    checkThreadGroupName(CulturalExecutors.DIRECTORY_IO_THREAD_GROUP);
  }

  /** Checks that the code is currently running on a network thread. */
  public static void checkNetworkPoolThread() {
    checkThreadGroupName(CulturalExecutors.NETWORK_THREAD_GROUP);
  }

  /**
   * Checks that the code is currently running on a network scheduler thread or a network pool
   * thread.
   */
  public static void checkNetworkSchedulerOrPoolThread() {
    checkThreadGroupName(CulturalExecutors.NETWORK_SCHEDULER_THREAD_GROUP,
        CulturalExecutors.NETWORK_THREAD_GROUP);
  }

  /** Checks that the code is currently running on the audio thread. */
  public static void checkAudioThread() {
    checkThreadGroupName(CulturalExecutors.AUDIO_THREAD_GROUP);
  }

  /**
   * Checks that the current thread group is the expected thread group.
   */
  public static void checkThreadGroupName(ThreadGroup... expectedGroups) {
    boolean ok = false;
    for (ThreadGroup group : Lists.newArrayList(expectedGroups)) {
      if (group.equals(Thread.currentThread().getThreadGroup())) {
        ok = true;
        break;
      }
    }
    if (!ok && !isTestThread()) {
      String expectedGroupName = Joiner.on(',').join(expectedGroups);
      String currentThread = Thread.currentThread().toString();
      RuntimeException exception = new RuntimeException("Wrong thread"
          + " [expectedGroup=" + expectedGroupName
          + ", actual=" + currentThread + "]");
      Log.w("ci.SharedExtraPreconditions",
          "Wrong Thread (message should be duplicated by the external caller)", exception);
      throw exception;
    }
  }

  public static boolean isTestThread() {
    return Thread.currentThread().equals(null)
        || Thread.currentThread().getThreadGroup().equals(null);
  }
}
