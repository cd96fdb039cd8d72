/*
 * Computes the image matrix for a zoomable image from three inputs that must all be set before
 * getInitMatrix runs: the view size, the drawable's bounds and a viewport rectangle of interest
 * inside the drawable. getInitMatrix scales the viewport to fit the view, capped at 5x, and
 * centres it. adjustScroll then centres or clamps the result so no empty gap shows. mappedRect
 * holds drawRect mapped through the latest matrix and is shared with the view's gesture code,
 * which reads it to judge the zoom level.
 */
package com.google.android.apps.cultural.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.google.android.apps.cultural.util.ExtraPreconditions;

public final class ZoomableImageHelper {

  float viewW;
  float viewH;
  RectF drawRect;
  private RectF viewport;
  /**
   * Drawable bounds in view coordinates under the last matrix; rewritten at the end of
   * adjustScroll, so it matches any matrix that has passed through it.
   */
  final RectF mappedRect = new RectF();

  public ZoomableImageHelper() {
  }

  public final void setDimensions(float w, float h) {
    ExtraPreconditions.checkMainThread();
    viewW = w;
    viewH = h;
  }

  public final void setDrawableRect(RectF rect) {
    ExtraPreconditions.checkMainThread();
    drawRect = rect;
  }

  public final void setViewportRect(RectF rect) {
    ExtraPreconditions.checkMainThread();
    viewport = rect;
  }

  /**
   * Throws a NullPointerException if setViewportRect or setDrawableRect was never called. Example:
   * view 1000x500 and viewport 2000x1000 at the origin give scale 0.5 and viewport centre
   * (1000,500), which lands on view centre (500,250).
   */
  public final Matrix getInitMatrix() {
    ExtraPreconditions.checkMainThread();
    Matrix m = new Matrix();
    float scaleW = viewW / viewport.width();
    float scaleH = viewH / viewport.height();
    float scale = Math.min(scaleW, scaleH);
    float maxScale = 5;
    if (scale > maxScale) {
      scale = maxScale;
    }
    m.postScale(scale, scale);
    // View width expressed in drawable units, so half of it is the room left of the viewport
    // centre; with scale 0.5 and view 1000 it is 2000, giving translateX 0 in the example above.
    float spareHoriz = viewW / scale;
    float viewCenterOutputX = viewport.centerX();
    float leftRoomFactor = (viewCenterOutputX - spareHoriz / 2);
    float translateX = -leftRoomFactor * scale;
    float spareVert = viewH / scale;
    float viewCenterOutputY = viewport.centerY();
    float topRoomFactor = (viewCenterOutputY - spareVert / 2);
    float translateY = -topRoomFactor * scale;
    m.postTranslate(translateX, translateY);
    m.mapRect(this.mappedRect, this.drawRect);
    adjustScroll(m);

    return m;
  }

  /**
   * Expects mappedRect to already reflect m. On each axis, a narrower image is centred; for
   * example, width 600 at left 100 in a 1000 view gets dX = 200 - 100 = 100. A wider image is
   * shifted so no edge leaves a gap, so left 50 is moved by -50.
   */
  final void adjustScroll(Matrix m) {
    if (mappedRect.width() < viewW) {
      float dX = viewW - mappedRect.width();
      dX = (dX/2) - mappedRect.left;
      m.postTranslate(dX, 0);
    } else {
      if (mappedRect.left > 0) {
        m.postTranslate(-mappedRect.left, 0);
      }
      if (mappedRect.right < viewW) {
        m.postTranslate(viewW - mappedRect.right, 0);
      }
    }
    if (mappedRect.height() < viewH) {
      float dY = viewH - mappedRect.height();
      dY = (dY/2) - mappedRect.top;
      m.postTranslate(0, dY);
    } else {
      if (mappedRect.top > 0) {
        m.postTranslate(0, -mappedRect.top);
      }
      if (mappedRect.bottom < viewH) {
        m.postTranslate(0, viewH - mappedRect.bottom);
      }
    }
    // Refreshes mappedRect so later gestures see the bounds under the adjusted matrix.
    m.mapRect(this.mappedRect, this.drawRect);
  }

  /**
   * Centres a rectangle on a point given as fractions of the bitmap size: a 200x100 bitmap with
   * 0.5, 0.5 and half sizes 10, 5 gives (90, 45, 110, 55).
   */
  static RectF createRectFFromBitmap(Bitmap bitmap, float leftPercent,
      float topPercent, float halfWidth, float halfHeight) {
    float x = ((float)bitmap.getWidth()) * leftPercent;
    float y = ((float)bitmap.getHeight()) * topPercent;
    return new RectF(x - halfWidth, y - halfHeight,
        x + halfWidth, y + halfHeight);
  }
}
