package com.google.android.apps.cultural.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;

/**
 * ViewGroup that lays out horizontally with no left over pending space and wraps when it doesn't fit.
 */
public class HorizontalFlowLayout extends ViewGroup {

  private final ChildrenPlacer placer = new ChildrenPlacer();
  private final Rect childFrame = new Rect();

  private boolean forceRTLForTesting = false;

  public HorizontalFlowLayout(Context context) {
    this(context, null);
  }

  public HorizontalFlowLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Returns {@code true} if this layout should be rendered from right to left */
  private boolean isRightToLeft() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && getLayoutDirection() == LAYOUT_DIRECTION_RTL;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    if (widthMode != MeasureSpec.AT_MOST && widthMode != MeasureSpec.EXACTLY) {
      maxWidth = Integer.MAX_VALUE;
    }
    placer.start(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom(), maxWidth, isRightToLeft());

    int count = getChildCount();

    // Measure each visible child and place it after the previous ones
    for (int i = 0; i < count; i++) {
      View child = getChildAt(i);

      // If it is displayed we need to measure it
      if (child.getVisibility() != GONE) {
        MarginLayoutParams layout = (MarginLayoutParams) child.getLayoutParams();
        Preconditions.checkArgument(layout.height != LayoutParams.MATCH_PARENT,
                      "A child view in MultiLineLinearLayout has a layoutParam.height: MATCH_PARENT which is not supported");

        // Measure the child against the parent minus the padding and the height already used by previous lines
        int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), layout.width);
        int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, placer.childY + getPaddingTop() + getPaddingBottom(), layout.height);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        placer.placeChild(child, /*outChildFrame=*/ null);
      }
    }
    // Wrap yourself using all the childs dimensions
    setMeasuredDimension(getMeasuredDimension(maxWidth, widthMode, placer.maxX + placer.paddingLeft + placer.paddingRight),
                         getMeasuredDimension(maxHeight, heightMode, placer.maxBottom + placer.paddingTop + placer.paddingBottom));
  }

  private static int getMeasuredDimension(int desiredSize, int mode, int childSize) {
    switch (mode) {
      case MeasureSpec.EXACTLY:
        return desiredSize;
      case MeasureSpec.AT_MOST:
        return Math.min(childSize, desiredSize);
      case MeasureSpec.UNSPECIFIED:
      default:
        return childSize;
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    final int count = getChildCount();

    // We need to place views down the screen border as needed
    placer.start(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom(), getWidth(), isRightToLeft());

    // Iterate through the views, placing them where they need to be
    for (int i = 0; i < count; i++) {
      View child = getChildAt(i);
      // Layout visible views, ignore gone ones
      if (child.getVisibility() != GONE) {
        placer.placeChild(child, childFrame);
        child.layout(childFrame.left, childFrame.top, childFrame.right, childFrame.bottom);
      }
    }
  }

  @Override
  public LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new MarginLayoutParams(getContext(), attrs);
  }

  @Override
  protected LayoutParams generateDefaultLayoutParams() {
    return new MarginLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
  }

  private static final class ChildrenPlacer {

    /**
     * Stores the most recent values we reached for children positioning, so that we can keep track of
     * where this group ended up being rendered and prepare the layout offsets accordingly.
     */
    private int childX, childY;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    /**
     * Keeps the largest X and Y points reached because this could have rendered outsize the screen
     */
    int maxX, maxBottom;

    /** what we width we have to use */
    private int contentAreaWidth;

    private boolean rtl;

    /** Initializes this placer to intregate children with the given parent state */
    public void start(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, int maxWidth, boolean rtl) {
      this.paddingLeft = paddingLeft;
      this.paddingRight = paddingRight;
      this.paddingTop = paddingTop;
      this.paddingBottom = paddingBottom;
      contentAreaWidth = maxWidth - paddingLeft - paddingRight;
      this.rtl = rtl;
      childX = 0;
      childY = 0;
      maxX = childX;
      maxBottom = childY;
    }

    /**
     * Places the given measured {@code child} after the previously placed ones, wrapping to a new line when it
     * doesn't fit. If given a {@code outChildFrame} fills it with the frame of the child within the ViewGroup.
     */
    public void placeChild(View child, /*Nullable*/ Rect outChildFrame) {
      MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

      // Keep the largest dimensions till now
      int childWidth = child.getMeasuredWidth();
      int childHeight = child.getMeasuredHeight();
      int childWidthWithPadding = childWidth + lp.leftMargin + lp.rightMargin;
      int childHeightWithPadding = childHeight + lp.topMargin + lp.bottomMargin;

      // If it doesn't fit next to our neighbors wrap around to the next line
      if (childX + childWidthWithPadding > contentAreaWidth && childX != 0) {
        childX = 0;
        childY = maxBottom;
      }
      // We keep track of our largest x reached since that's all we need to report back
      maxX = Math.max(maxX, childX + childWidthWithPadding);
      maxBottom = Math.max(maxBottom, childY + childHeightWithPadding);

      // Make sure we were given a placeholder
      if (outChildFrame != null) {
        // Calculate the bounds based on where we last placed a child and the dimens of this child
        if (!rtl) {
          // Starting from the left or right based on the layout
          outChildFrame.left = paddingLeft + childX + lp.leftMargin;
          outChildFrame.right = outChildFrame.left + childWidth;
        } else {
          outChildFrame.right = paddingLeft + contentAreaWidth - childX - lp.rightMargin;
          outChildFrame.left = outChildFrame.right - childWidth;
        }
        outChildFrame.top = childY + paddingTop + lp.topMargin;
        outChildFrame.bottom = outChildFrame.top + childHeight;
      }

      // Offset our parent by the child as well
      childX += childWidthWithPadding;
    }
  }
}
