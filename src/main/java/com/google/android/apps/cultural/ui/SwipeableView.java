/*
 * Lets a frame's only child follow a horizontal drag while fading, and hides the whole view on a
 * fast horizontal fling or a drag past half its width. The gesture listener sets swipeX,
 * dispatchDraw shifts the child by that amount, and resetSwipe sets the offset back to zero and
 * restores full opacity. resetSwipe runs after a dismissal or when a partial drag is released.
 */
package com.google.android.apps.cultural.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

/** A view which can be swiped off screen. This view should only contain one child. */
public class SwipeableView extends FrameLayout {
  private final GestureDetector gestureDetector;
  final int minVelocity;
  /**
   * Horizontal offset in pixels of the current drag, or 0 when the child is at rest.
   */
  float swipeX;

  public SwipeableView(Context context) {
    this(context, null);
  }

  public SwipeableView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SwipeableView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    minVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    gestureDetector = new GestureDetector(getContext(), new OnGestureListener());
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (gestureDetector.onTouchEvent(event)) {
      return true;
    }
    // A released touch after a partial swipe snaps the child back.
    if (((event.getAction() & 255) == 1) && (swipeX != 0.0f)) {
      resetSwipe();
      return true;
    }
    return false;
  }

  private final void resetSwipe() {
    swipeX = 0.0f;
    // A zero-length alpha animation that fills after is how the child's opacity is set. 1.0
    // restores it fully.
    AlphaAnimation anim = new AlphaAnimation(1.0f, 1.0f);
    anim.setDuration(0);
    anim.setFillAfter(true);
    getChildAt(0).startAnimation(anim);
    getChildAt(0).invalidate();
    invalidate();
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    // Translating back after drawing leaves the canvas as the caller passed it.
    canvas.translate(swipeX, 0.0f);
    super.dispatchDraw(canvas);
    canvas.translate(-swipeX, 0.0f);
  }

  private final class OnGestureListener extends GestureDetector.SimpleOnGestureListener {
    OnGestureListener() {
    }

    @Override
    public final boolean onDown(MotionEvent e) {
      super.onDown(e);
      // Returning true claims the gesture, so the detector goes on to deliver scroll and fling
      // events.
      return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
        float velocityY) {
      // Only horizontal speed counts. A fast vertical fling does not dismiss the view.
      if (Math.abs(velocityX) > minVelocity) {
        setVisibility(View.GONE);
        resetSwipe();
      }
      return true;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
        float distanceY) {
      swipeX = e2.getX() - e1.getX();
      // The threshold is half the width, using integer division. With a width of 400, a drag of
      // 250 dismisses the view and a drag of 150 does not.
      if (Math.abs(swipeX) > (getWidth() / 2)) {
        setVisibility(View.GONE);
        resetSwipe();
      } else {
        // With a width of 400 and a drag of 100, alpha is 1 - 100/200 = 0.5, then ×1.2 gives 0.6.
        // A drag of 20 gives 0.9 × 1.2 = 1.08, clamped to 1, so short drags keep the child fully
        // opaque.
        float alpha = 1.0f - Math.max(0.0f, Math.abs(swipeX) / (getWidth() / 2));
        alpha = Math.min(1.0f, alpha * 1.2f);
        AlphaAnimation anim = new AlphaAnimation(alpha, alpha);
        anim.setDuration(0);
        anim.setFillAfter(true);
        getChildAt(0).startAnimation(anim);
        getChildAt(0).invalidate();
      }
      invalidate();
      return true;
    }
  }
}
