/*
 * Draws a fully opaque 3-pixel green vertical center line. Over it go translucent horizontal and
 * vertical lines spaced 50 pixels apart, working outward from the center in both directions.
 */
package com.google.android.apps.lightcycle.calibration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a green grid over the camera preview for helping with calibration.
 */
class CameraPreviewView extends View {

  /**
   * Constructor.
   */
  public CameraPreviewView(Context context) {
    super(context);
    // Clears the will-not-draw flag so that onDraw is called for this view.
    setWillNotDraw(false);
  }

  public CameraPreviewView(Context context, AttributeSet attr) {
    super(context, attr);
    setWillNotDraw(false);
  }

  public CameraPreviewView(Context context, AttributeSet attr, int defStyle) {
    super(context, attr, defStyle);
    setWillNotDraw(false);
  }

  private Paint mPaint = new Paint();

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    final float xCenter = canvas.getWidth() / 2.0f;
    final float yCenter = canvas.getHeight() / 2.0f;

    mPaint.setStyle(Style.STROKE);
    mPaint.setColor(Color.GREEN);
    mPaint.setStrokeWidth(3f);
    canvas.drawLine(xCenter, 0, xCenter, canvas.getHeight(), mPaint);

    // Set after setColor, because setting the color replaces the alpha as well; every later line
    // is translucent green.
    mPaint.setAlpha(50);
    final int density = 50;
    // Integer division drops any partial spacing: a canvas 1080 wide gives 1080 / 2 / 50 = 10
    // lines per side, at offsets 0 to 450. Pass i = 0 redraws the center lines, so the horizontal
    // center line is only translucent.
    final int xlines = (canvas.getWidth() / 2 / density);
    final int ylines = (canvas.getHeight() / 2 / density);
    for (int i = 0; i < ylines; i++) {
      int yp = (int) yCenter - i * density;
      canvas.drawLine(0, yp, canvas.getWidth(), yp, mPaint);
      yp = (int) yCenter + i * density;
      canvas.drawLine(0, yp, canvas.getWidth(), yp, mPaint);
    }
    for (int i = 0; i < xlines; i++) {
      int xp = (int) xCenter - i * density;
      canvas.drawLine(xp, 0, xp, canvas.getHeight(), mPaint);
      xp = (int) xCenter + i * density;
      canvas.drawLine(xp, 0, xp, canvas.getHeight(), mPaint);
    }
  }
}
