package com.google.android.apps.cultural.network;

import static com.google.common.base.Preconditions.checkArgument;

/**
 * A {@code ExponentialBackoff} implements an exponential backoff. It starts with some initial
 * delay. Every call to {@code #getNextDelay} returns a new, exponentially increasing
 * delay, until a maximum delay is reached. A delay can not be greater than the max delay. Each
 * delay that is returned uses an increasing power of two. In other words, starting with a initial
 * delay of 500ms and a max delay of 3000ms, each delay will be:
 *
 * <p>500ms, 1s, 2s, 3s, 3s, ...
 *
 * <p>After {@code #reset} is called, the initial delay of 500ms will be the delay again,
 * continuing with 1s, 2s, 3s, 3s, etc.
 *
 * <p>Thread-safe
 */
public final class ExponentialBackoff {

  private final int initialDelayMillis;
  private final int maxDelayMillis;

  private int currentDelayMillis;

  /**
   * @param initialDelayMillis the initial delay in milliseconds
   * @param maxDelayMillis the maximum final delay in milliseconds
   */
  public ExponentialBackoff(int initialDelayMillis, int maxDelayMillis) {
    checkArgument(
        initialDelayMillis >= 0, "initialDelay cannot be negative");
    checkArgument(
        maxDelayMillis >= 0, "maxDelay cannot be negagive");
    this.initialDelayMillis = initialDelayMillis;
    this.maxDelayMillis = maxDelayMillis;
    reset();
  }

  /**
   * Resets the delay returned for the next call of {@code getNextDelay}.
   *
   * <p>Thread-safe
   */
  public synchronized void reset() {
    currentDelayMillis = initialDelayMillis;
  }

  /**
   * Returns the delay in milliseconds for the next timer trial.
   *
   * <p>Thread-safe
   */
  public synchronized int getNextDelay() {
    int delay = currentDelayMillis;
    currentDelayMillis <<= 1; // bitshift to multiply by 2
    currentDelayMillis = Math.min(currentDelayMillis, maxDelayMillis);
    return delay;
  }
}
