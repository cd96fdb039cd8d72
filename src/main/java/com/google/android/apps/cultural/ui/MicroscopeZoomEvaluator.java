/*
 * Blends two MicroscopeZoom values for an animator, moving each of height, width, x, y and zoom in
 * a straight line as start + (end - start) * fraction.
 */
package com.google.android.apps.cultural.ui;

import android.animation.TypeEvaluator;

import com.google.protos.micro.cultural;

/**
 * Interpolates 2 MicroscopeZoom objects.
 */
public final class MicroscopeZoomEvaluator implements TypeEvaluator {
  @Override
  public final Object evaluate(float fraction, Object startValue, Object endValue) {
    // The casts throw ClassCastException if the animator supplies any other type.
    cultural.MicroscopeZoom start = (cultural.MicroscopeZoom) startValue;
    cultural.MicroscopeZoom end = (cultural.MicroscopeZoom) endValue;
    cultural.MicroscopeZoom result = new cultural.MicroscopeZoom();

    float startSizeHeight = start.sizeHeight_;
    result.setSizeHeight(startSizeHeight + (end.sizeHeight_ - startSizeHeight) * fraction);

    float startSizeWidth = start.sizeWidth_;
    result.setSizeWidth(startSizeWidth + (end.sizeWidth_ - startSizeWidth) * fraction);

    float startXPosition = start.xPosition_;
    result.setXPosition(startXPosition + (end.xPosition_ - startXPosition) * fraction);

    float startYPosition = start.yPosition_;
    result.setYPosition(startYPosition + (end.yPosition_ - startYPosition) * fraction);

    float startZoom = start.zoom_;
    // With a start zoom of 1, an end zoom of 3 and a fraction of 0.25, the zoom is 1.5; a new
    // object is returned, so start and end stay unchanged.
    result.setZoom(startZoom + (end.zoom_ - startZoom) * fraction);

    return result;
  }
}
