package com.google.android.apps.cultural.util.execution;

/**
 * Runnables that have a defined priority.
 */
public interface Prioritized {

  /**
   * Priorities are not random.
   */
  public enum Priority {
    /**
     * This should only get executed is there is nothing else to do.
     */
    LOWEST,

    /**
     * Non critical background tasks.
     */
    BACKGROUND,

    /**
     * Microscope tile requests at 4 tiles per face per camera frame (or more).
     */
    MICROSCOPE_4PLUS,

    /**
     * Microscope tile requests at 3 tiles per face per camera frame.
     */
    MICROSCOPE_3,

    /**
     * Microscope tile requests at 2 tiles per face per camera frame.
     */
    MICROSCOPE_2,

    /**
     * Microscope tile requests at 1 tile per face per camera frame or less.
     */
    MICROSCOPE_01,

    /**
     * Unimportant foreground tasks (animations for instance).
     */
    FOREGROUND,

    /**
     * Important tasks related to user interface (user action).
     */
    UI,

    /**
     * Only under special circumstances should such a high priority task be submitted.
     * When in doubt, choose UI instead.
     */
    HIGHEST;
  }

  Priority getPriority();
}
