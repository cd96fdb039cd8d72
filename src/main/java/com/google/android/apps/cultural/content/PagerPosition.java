package com.google.android.apps.cultural.content;

/**
 * Holds the index and the scroll position within in it of an exhibition pager.
 */
public final class PagerPosition {
  /**
   * The page index.
   */
  public int pageIndex = 0;
  /**
   * The scroll position.
   */
  public int immersiveOffset = 0;

  public PagerPosition(int position, int offset) {
    this.pageIndex = position;
    this.immersiveOffset = offset;
  }
}
