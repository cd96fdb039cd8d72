/*
 * Wraps another scale-gesture listener and passes each callback through to it, returning its
 * result. The only step it adds is at the start of a pinch: it first switches the given
 * Manipulable into manipulation mode.
 */
package com.google.android.apps.cultural.ui;

import android.view.ScaleGestureDetector;
import android.view.ScaleGestureDetector.OnScaleGestureListener;

public final class InPaintingImmersiveOnScaleGestureListener implements OnScaleGestureListener {
    private final Manipulable manipulable;
    private OnScaleGestureListener delegate;

    InPaintingImmersiveOnScaleGestureListener(Manipulable manipulable, OnScaleGestureListener delegate) {
        this.manipulable = manipulable;
        this.delegate = delegate;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        boolean result = delegate.onScale(detector);
        return result;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        // This runs before the delegate is called, so manipulation mode is already on when the
        // delegate's onScaleBegin handles the pinch.
        this.manipulable.setManipulationMode(true, 81);
        boolean result = delegate.onScaleBegin(detector);
        return result;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        delegate.onScaleEnd(detector);
    }
}
