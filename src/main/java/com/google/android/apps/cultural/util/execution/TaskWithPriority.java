/*
 * Wraps a Runnable or Callable with a priority and a sequence number taken from a counter shared
 * by all instances, so that tasks can be ordered. The nested comparator sorts higher Priority
 * first, then lower sequence number (earlier creation) first. create returns an existing wrapper
 * unchanged, so the priority given for it is ignored. run and call both delegate to whichever
 * wrapped object is set.
 */
package com.google.android.apps.cultural.util.execution;

import android.util.Log;

import com.google.common.base.Preconditions;
import com.google.common.collect.ComparisonChain;

import java.util.Comparator;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Task that has a priority and a number. Used as a wrapper around runnables when the priorities are
 * not defined by runnable themselves.
 */
public final class TaskWithPriority<V> implements Prioritized, Sequential, Runnable, Callable<V> {

  /**
   * An existing wrapper keeps its original priority and sequence number.
   */
  public static TaskWithPriority<?> create(Runnable runnable, Priority priority) {
    if (runnable instanceof TaskWithPriority) {
      return (TaskWithPriority<?>) runnable;
    } else {
      return new TaskWithPriority<Object>(runnable, priority);
    }
  }

  public static <V> TaskWithPriority<V> create(Callable<V> callable, Priority priority) {
    if (callable instanceof TaskWithPriority) {
      return (TaskWithPriority<V>) callable;
    } else {
      return new TaskWithPriority<V>(callable, priority);
    }
  }

  private Runnable runnable;
  private Callable<V> callable;
  private final long sequenceNumber;
  private final Priority priority;

  private TaskWithPriority(Runnable runnable, Callable<V> callable, Priority priority) {
    // Throws IllegalArgumentException when both are null.
    Preconditions.checkArgument(runnable != null || callable != null,
        "Either the callable or the runnable may be non null");
    // Atomic, so numbers are unique and rising across threads, starting at 1. A wrapper therefore
    // sorts after any equal-priority non-Sequential runnable, which counts as 0.
    sequenceNumber = lastSequenceNumber.incrementAndGet();
    this.priority = priority;
    this.runnable = runnable;
    this.callable = callable;
  }

  private TaskWithPriority(Runnable runnable, Priority priority) {
    this(runnable, null, priority);
  }

  private TaskWithPriority(Callable<V> callable, Priority priority) {
    this(null, callable, priority);
  }

  @Override
  public Priority getPriority() {
    return priority;
  }

  @Override
  public long getSequenceNumber() {
    return sequenceNumber;
  }

  @Override
  public String toString() {
    return "Task#" + sequenceNumber + " [priority=" + priority + "]"
        + "[stackTrace=" + Log.getStackTraceString(null) + "]";
  }

  @Override
  public void run() {
    // Runnable.run cannot throw checked exceptions, so any exception from call, checked or not, is
    // rethrown wrapped in a RuntimeException.
    try {
      call();
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  @Override
  public V call() throws Exception {
    // A wrapped runnable has no result, so call returns null for it.
    V retVal = null;
    if (callable != null) {
      retVal = callable.call();
    } else {
      runnable.run();
    }
    return retVal;
  }

  private static AtomicLong lastSequenceNumber = new AtomicLong();

  /**
   * Compares two runnables priorities.
   * Function of priority and sequence number.
   *
   * Runnable that don't implement Prioritized or Sequential are deemed HIGHEST and
   * the lowest sequence number possible (0).
   */
  public static final class TaskWithPriorityComparator<T extends Runnable>
      implements Comparator {

    @Override
    public int compare(Object object1, Object object2) {
      Runnable r1 = (Runnable) object1;
      Runnable r2 = (Runnable) object2;
      // The same instance compares as equal without reading its priority.
      if (r1 == r2) {
        return 0;
      } else {
        // Get priorities.
        Prioritized.Priority p1 =
            (r1 instanceof Prioritized)
              ? ((Prioritized) r1).getPriority()
              : Prioritized.Priority.HIGHEST;
        // Runnables that are not Sequential count as sequence number 0, ahead of every wrapper.
        long s1 = (r1 instanceof Sequential)
            ? ((Sequential) r1).getSequenceNumber()
            : 0;
        Prioritized.Priority p2 =
            (r2 instanceof Prioritized)
              ? ((Prioritized) r2).getPriority()
              : Prioritized.Priority.HIGHEST;
        long s2 = (r2 instanceof Sequential) ? ((Sequential) r2).getSequenceNumber() : 0;
        // The bigger the task priority the sooner in the queue
        return ComparisonChain.start()
            .compare(p2, p1)
            .compare(s1, s2)
            .result();
      }
    }
  }
}
