/*
 * ImageView fixed to MATRIX scale type whose image matrix is driven by a ZoomableImageHelper:
 * double tap toggles between a 2x zoom and fit-to-view, drag scrolls, pinch scales and single tap
 * performs a click. Whenever the drawable or the view size changes, the helper's drawable and
 * viewport rects are reset to the drawable's full intrinsic bounds. The initial fit matrix is
 * installed once both a drawable and a non-zero size exist. Each gesture copies the current
 * matrix, changes it, lets adjustScroll clamp it and refresh helper.mappedRect, then sets it back,
 * so mappedRect keeps following the displayed matrix.
 */
package com.google.android.apps.cultural.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.google.android.apps.cultural.util.ExtraPreconditions;
import com.google.common.base.Preconditions;

public class ZoomableImageView extends ImageView {

  private final GestureDetector gestureDetector;
  private final ScaleGestureDetector scaleGestureDetector;

  final ZoomableImageHelper zoomableImageHelper;

  public ZoomableImageView(Context context) {
    this(context, null);
  }

  public ZoomableImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ZoomableImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    // ImageView only applies setImageMatrix in MATRIX scale type, which all the zoom code here
    // depends on.
    super.setScaleType(ScaleType.MATRIX);

    final ZoomableImageView outer = this;

    gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

      private boolean eventLogged = false;

      @Override
      public final boolean onDoubleTap(final MotionEvent ev) {
        // drawRect stays null until a drawable has been set, so double taps before then do
        // nothing.
        if (outer.zoomableImageHelper.drawRect == null) {
          return true;
        }
        // Zoomed in more than 2x in both directions: fit to view, otherwise zoom in by 2x.
        if (outer.zoomableImageHelper.mappedRect.width() > (2.0f * outer.zoomableImageHelper.drawRect.width())
            && outer.zoomableImageHelper.mappedRect.height() > (2.0f * outer.zoomableImageHelper.drawRect.height())) {
          // Example: a 400x300 drawable shown at 900x700 is over 2x on both axes and fits back to
          // the view; at 900x500 the height is under 600, so it zooms in instead.
          outer.zoomOut(ev.getX(), ev.getY());
        } else {
          outer.zoomIn(ev.getX(), ev.getY());
        }
        return true;
      }

      @Override
      public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distX, float distY) {
        if (!eventLogged) {
          eventLogged = true;
        }

        ZoomableImageView view = outer;
        Matrix m = new Matrix(view.getImageMatrix());
        ZoomableImageHelper helper = view.zoomableImageHelper;

        ExtraPreconditions.checkMainThread();

        // When the image fits on both axes, the matrix is set back unchanged, so dragging cannot
        // move a fully visible image.
        if (helper.mappedRect.width() <= helper.viewW
            && helper.mappedRect.height() <= helper.viewH) {
          // No need to shift, the bitmap rect of interest fits on the view.
        } else {
          m.postTranslate(-distX, -distY);
          m.mapRect(helper.mappedRect, helper.drawRect);
          helper.adjustScroll(m);
        }

        view.setImageMatrix(m);
        return true;
      }

      @Override
      public final boolean onSingleTapConfirmed(MotionEvent ev) {
        outer.performClick();
        return true;
      }
    });

    scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
      @Override
      public final boolean onScale(ScaleGestureDetector detector) {
        float x = detector.getFocusX();
        float y = detector.getFocusY();
        float scaleFactor = detector.getScaleFactor();

        ZoomableImageView view = outer;
        Matrix m = new Matrix(view.getImageMatrix());
        ZoomableImageHelper helper = view.zoomableImageHelper;

        ExtraPreconditions.checkMainThread();

        if (helper.drawRect == null) {
          return true;
        }

        float scale = scaleFactor;

        float newWidth = scale * helper.mappedRect.width();
        float newHeight = scale * helper.mappedRect.height();
        float maxScale = 5;

        boolean checkX = newWidth < helper.viewW;
        boolean checkY = newHeight < helper.viewH;
        if (checkX && checkY) {
          float scaleX = helper.viewW / helper.mappedRect.width();
          float scaleY = helper.viewH / helper.mappedRect.height();
          scale = Math.min(scaleX, scaleY);
        }
        checkX = (helper.mappedRect.width() * scale)
            > (helper.drawRect.width() * maxScale);
        if (checkX) {
          float origScaleW = helper.drawRect.width() * maxScale;
          float currentW = helper.mappedRect.width();
          scale = origScaleW / currentW;
        }
        // Moving the focus to the origin, scaling, then moving it back keeps the focus point fixed
        // on screen.
        m.postTranslate(-x, -y);
        m.postScale(scale, scale);
        m.postTranslate(x, y);

        m.mapRect(helper.mappedRect, helper.drawRect);
        helper.adjustScroll(m);
        view.setImageMatrix(m);

        view.invalidate();

        return true;
      }

      @Override
      public final boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on to deliver onScale for this gesture.
        return true;
      }

      @Override
      public final void onScaleEnd(ScaleGestureDetector detector) {
      }
    });

    // The image setter overrides can run from the ImageView constructor before this field is
    // assigned, which is why setViewToFullDrawable checks it for null. The call below then picks
    // up any drawable set during that time.
    this.zoomableImageHelper = new ZoomableImageHelper();
    setViewToFullDrawable();
  }

  /**
   * Each image setter resets the helper to the new drawable's full bounds and, once the view has a
   * size, installs the fit matrix, discarding any zoom.
   */
  @Override
  public void setImageBitmap(Bitmap bitmap) {
    super.setImageBitmap(bitmap);
    setViewToFullDrawable();
    updateHelperMatrix();
  }

  @Override
  public void setImageDrawable(Drawable drawable) {
    super.setImageDrawable(drawable);
    setViewToFullDrawable();
    updateHelperMatrix();
  }

  @Override
  public void setImageResource(int resId) {
    super.setImageResource(resId);
    setViewToFullDrawable();
    updateHelperMatrix();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // The size is recorded before updateHelperMatrix, because getInitMatrix divides by it.
    this.zoomableImageHelper.setDimensions(getWidth(), getHeight());
    updateHelperMatrix();
  }

  /**
   * drawRect and viewport get separate RectF objects, so neither aliases the other inside the
   * helper.
   */
  private final void setViewToFullDrawable() {
    if (this.zoomableImageHelper != null && getDrawable() != null) {
      RectF imageArea = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
      this.zoomableImageHelper.setDrawableRect(imageArea);
      this.zoomableImageHelper.setViewportRect(new RectF(imageArea));
    }
  }

  private final void updateHelperMatrix() {
    // Before layout the size is 0; getInitMatrix would then compute scale 0 and divide by it, so
    // the matrix is set only once both sides are positive.
    if (getDrawable() != null && getWidth() > 0 && getHeight() > 0) {
      Matrix initMatrix = this.zoomableImageHelper.getInitMatrix();
      setImageMatrix(initMatrix);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Both detectors see every event. Returning true claims the whole stream, so later move and up
    // events keep arriving.
    gestureDetector.onTouchEvent(event);
    scaleGestureDetector.onTouchEvent(event);
    return true;
  }

  @Override
  public void setScaleType(ScaleType scaleType) {
    // Any other scale type throws an IllegalArgumentException, since the matrix would be ignored.
    Preconditions.checkArgument(scaleType == ScaleType.MATRIX);
    super.setScaleType(scaleType);
  }

  /**
   * Doubles the zoom around the tap, with the same fit floor and 5x width cap as pinching. If
   * doubling still leaves the image smaller than the view on both axes, both ratios exceed 2 and
   * it jumps straight to fit. Example: drawable 400 wide shown 1200 wide would double to 2400, so
   * scale becomes 2000/1200, about 1.67.
   */
  private final void zoomIn(float x, float y) {
    Matrix m = new Matrix(getImageMatrix());
    ZoomableImageHelper helper = this.zoomableImageHelper;

    ExtraPreconditions.checkMainThread();

    float scale = 2;

    float newWidth = scale * helper.mappedRect.width();
    float newHeight = scale * helper.mappedRect.height();

    float maxScale = 5;

    boolean checkX = newWidth < helper.viewW;
    boolean checkY = newHeight < helper.viewH;
    if (checkX && checkY) {
      float scaleX = helper.viewW / helper.mappedRect.width();
      float scaleY = helper.viewH / helper.mappedRect.height();
      scale = Math.min(scaleX, scaleY);
    }
    checkX = (helper.mappedRect.width() * scale) > (helper.drawRect.width() * maxScale);
    if (checkX) {
      float origScaleW = helper.drawRect.width() * maxScale;
      float currentW = helper.mappedRect.width();

      scale = origScaleW / currentW;
    }

    m.postTranslate(-x, -y);
    m.postScale(scale, scale);
    m.postTranslate(x, y);

    m.mapRect(helper.mappedRect, helper.drawRect);
    helper.adjustScroll(m);
    setImageMatrix(m);

    invalidate();

  }

  /**
   * Scales by the tighter of the two view-to-image ratios so the whole image fits. For example,
   * 2000x1500 in a 1000x800 view gives min(0.5, 0.533) = 0.5, so 1000x750, which adjustScroll
   * centres with 25 px above and below.
   */
  private final void zoomOut(float x, float y) {
    Matrix m = new Matrix(getImageMatrix());
    ZoomableImageHelper helper = this.zoomableImageHelper;

    float scaleX = helper.viewW / helper.mappedRect.width();
    float scaleY = helper.viewH / helper.mappedRect.height();


    float scale = Math.min(scaleX, scaleY);

    m.postTranslate(-x, -y);
    m.postScale(scale, scale);
    m.postTranslate(x, y);

    m.mapRect(helper.mappedRect, helper.drawRect);
    helper.adjustScroll(m);

    setImageMatrix(m);

    invalidate();
  }

}
