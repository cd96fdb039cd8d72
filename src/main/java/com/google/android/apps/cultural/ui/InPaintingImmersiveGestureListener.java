package com.google.android.apps.cultural.ui;

import android.support.v4.view.MotionEventCompat;
import android.view.GestureDetector.OnDoubleTapListener;
import android.view.GestureDetector.OnGestureListener;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;

public final class InPaintingImmersiveGestureListener implements OnDoubleTapListener, OnGestureListener {
    DelegateListener currentListener;

    final MicroscopeImageView.OnGestureListener manipulationModeGestureListener;
    final PagingModeGestureListener pagingModeGestureListener;
    Positionable positionable;
    Manipulable manipulable;

    /**
     * Sometimes the user initiates a scroll-drag from the info panel in paging
     * mode. In this case we use this listener to track the drag in order to
     * affect the horizontal position of the info panel on the screen. The
     * ultimate goal of the drag is for the user to move the position of the
     * info panel far enough to the right or left to view the next or previous
     * images in a room. If the user releases her finger while the info panel
     * has been moved more than 25% of the width of the view, we'll consider
     * this a swipe action.
     */
    final class PagingModeGestureListener extends SimpleOnGestureListener implements DelegateListener {
        // Pointer Id of the pointer that started the touch event
        private int activePointerId;
        private MotionEvent initialEvent;
        private final int touchSlop;

        private final View view;

        public PagingModeGestureListener(View view, int touchSlop) {
            this.view = view;
            this.touchSlop = touchSlop;
        }

        @Override
        public final boolean onDown(MotionEvent event) {
            activePointerId = MotionEventCompat.getPointerId(event, 0);
            initialEvent = MotionEvent.obtain(event);
            return true;
        }

        private boolean isDragging;

        public final boolean cancelDrag() {
            boolean oldValue = isDragging;
            isDragging = false;
            return oldValue;
        }

        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (e1 == null) {
                e1 = initialEvent;
            }
            if (e1 != null) {
                int pointerIndex = MotionEventCompat.findPointerIndex(e2, activePointerId);
                int activePointerDownIndex = MotionEventCompat.findPointerIndex(e1, activePointerId);

                if (pointerIndex == -1 || activePointerDownIndex == -1) {
                    return false;
                }

                final float x = e2.getX(pointerIndex);
                final float activePointerDown = e1.getX(activePointerDownIndex);

                if (!isDragging) {
                    isDragging = (Math.abs(x - activePointerDown) > this.touchSlop);
                }

                if (isDragging) {
                    float deltaX = x - activePointerDown;
                    InPaintingImmersiveGestureListener.this.positionable.modifyInformationPanelPosition(deltaX);
                    return true;
                }
            }
            return false;
        }

        @Override
        public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float percentDrag = 0.0f; // The amount the info panel has been
                                      // dragged as a fraction of the view's
                                      // width. If this drag amount is larger
                                      // than a minimum threshold, then we'll
                                      // consider this action a swipe and move
                                      // the view following the drag to the next
                                      // view in the paging mode series.
            if (e1 != null && e2 != null) {
                int pointerIndex = MotionEventCompat.findPointerIndex(e2, activePointerId);
                int activePointerDownIndex = MotionEventCompat.findPointerIndex(e1, activePointerId);

                if (pointerIndex == -1 || activePointerDownIndex == -1) {
                    // Unexpected. Shouldn't happen but we should handle this
                    // case since it could throw hard to catch exceptions
                    // otherwise.
                } else {
                    Float x = e2.getX(pointerIndex);
                    Float activePointerDown = e1.getX(activePointerDownIndex);
                    if (activePointerDown != null && x != null) {
                        percentDrag = (x - activePointerDown) / (float) this.view.getWidth();
                    }
                }
            }

            if (Math.abs(percentDrag) > 0.25f) {
                int index = (int) -Math.signum(percentDrag);
                InPaintingImmersiveGestureListener.this.positionable.modifyImmersiveSequencePosition(index);
            } else {
                // The fling isn't sufficiently strong. Recenter the info panel
                // back at its initial position.
                InPaintingImmersiveGestureListener.this.positionable.resetInformationPanelPositionWithAnimation();
            }

            cancelDrag();
            return true;
        }

        @Override
        public final boolean onSingleTapConfirmed(MotionEvent e) {
            if (!view.performClick()) {
                InPaintingImmersiveGestureListener.this.manipulable.setManipulationMode(true, 17);
            }
            return true;
        }

        @Override
        public final boolean onDoubleTap(MotionEvent e) {
            InPaintingImmersiveGestureListener.this.manipulable.setManipulationMode(true, 17);
            return true;
        }

        @Override
        public final boolean checkSlowFling(MotionEvent e) {
            return onFling(initialEvent, e, /* velocity */0, /* velocity */0);
        }

        @Override
        public final boolean onCancel() {
            InPaintingImmersiveGestureListener.this.positionable.resetInformationPanelPositionWithAnimation();
            if (initialEvent != null) {
                initialEvent.recycle();
                initialEvent = null;
            }
            cancelDrag();
            return true;
        }
    }

    public InPaintingImmersiveGestureListener(View view, MicroscopeImageView microscopeView, int touchSlop,
        Positionable positionable, Manipulable manipulable) {
        this.pagingModeGestureListener =
            new PagingModeGestureListener(view, touchSlop);
        this.manipulationModeGestureListener =
            new MicroscopeImageView.OnGestureListener(microscopeView);

        this.currentListener = pagingModeGestureListener;

        this.positionable = positionable;
        this.manipulable = manipulable;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        pagingModeGestureListener.onDown(event);
        manipulationModeGestureListener.onDown(event);
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return currentListener.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return currentListener.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return currentListener.onSingleTapUp(e);
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        currentListener.onLongPress(e);
    }

    @Override
    public final void onShowPress(MotionEvent e) {
        currentListener.onShowPress(e);
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        return currentListener.onSingleTapConfirmed(e);
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        return currentListener.onDoubleTapEvent(e);
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        return currentListener.onDoubleTap(e);
    }

    public final boolean isManipulationMode() {
        return currentListener == manipulationModeGestureListener;
    }

    public interface Positionable {
        void resetInformationPanelPositionWithAnimation();

        void modifyInformationPanelPosition(float dX);

        void modifyImmersiveSequencePosition(int index);
    }

    public interface DelegateListener extends OnDoubleTapListener, OnGestureListener {
        boolean checkSlowFling(MotionEvent e);

        boolean onCancel();
    }
}
