/*
 * Draws a tiled image pyramid that the user can pan with a drag and zoom with a pinch, while a
 * MicroscopeImageViewManager holds the viewing state and the tile cache. setManager must be called
 * before the view does real work: it gives the manager to both gesture listeners, registers this
 * view as the manager's UI, pushes the current tiles and matrix, and requests the image pyramid.
 * Gestures change the manager's state and request a redraw. Each onDraw then rebuilds the
 * manager's view matrix from that state, loads the visible tiles at every pyramid level up to the
 * current one, frees the rest, and paints the tiles it holds. Hiding the window cancels and frees
 * every cached tile.
 */
package com.google.android.apps.cultural.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.google.android.apps.cultural.ui.controller.MicroscopeImageViewManager;
import com.google.android.apps.cultural.util.ExtraPreconditions;
import com.google.android.apps.cultural.util.MicroscopePyramidUtil;
import com.google.android.apps.cultural.util.Views;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.Futures;
import com.google.protos.micro.cultural;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

/**
 * This view shows A microscope image, with pan and zoom. It is a smarter ImageView, backed by a
 * MicroscopeImageViewManager.
 */
public class MicroscopeImageView extends View implements MicroscopeImageViewManager.UI {

  /**
   * Null until setManager; onDraw, onSizeChanged and onWindowVisibilityChanged skip their manager
   * work while it is null.
   */
  private MicroscopeImageViewManager manager;

  /**
   * Optional; onDraw sets its visibility from whether any tile bitmap was drawn in that pass, and
   * only touches it when the value changes.
   */
  private View progressBar;

  private final GestureDetector gestureDetector;

  /**
   * Starts empty, so a draw before setManager paints only the background; displayTiles replaces it
   * with the given collection itself, not a copy.
   */
  private Collection<MicroscopeImageViewManager.MicroscopeTile> tiles = Collections.emptyList();

  // Maps image coordinates to view coordinates ((0,0) at the top left).
  private Matrix viewMatrix = new Matrix();

  // We use this an optimization in draw, rather than creating a new one for each tile.
  private final Matrix tileMatrix = new Matrix();

  /**
   * Reused for each cropped tile to receive its crop rectangle in view coordinates, so no
   * rectangle is allocated per tile.
   */
  private RectF transformedRect = new RectF();

  /**
   * Stays null until the first animateTransition; each call replaces it, and
   * isAnyTransitionAnimationRunning checks only the latest one.
   */
  private ObjectAnimator transitionAnimator = null;

  /**
   * This flag allows to stop handling touch events and fall back to the default View handling.
   */
  public boolean handleTouchEvents = true;

  /**
   * Painted over the whole canvas at the start of every onDraw, so a change shows on the next
   * redraw.
   */
  private int backgroundColor = Color.BLACK;

  private final ScaleGestureDetector scaleGestureDetector;

  /**
   * Both listeners keep their own manager reference, filled in by setManager; until then they
   * ignore gestures.
   */
  private final OnGestureListener onGestureListener;
  final OnScaleGestureListener onScaleGestureListener;

  public MicroscopeImageView(Context context) {
    this(context, null);
  }

  public MicroscopeImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MicroscopeImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    onGestureListener = new OnGestureListener(this);
    gestureDetector = new GestureDetector(context, onGestureListener);
    onScaleGestureListener = new OnScaleGestureListener();
    scaleGestureDetector = new ScaleGestureDetector(context, onScaleGestureListener);
  }

  /**
   * Starts this ImageView.
   */
  public final void setManager(MicroscopeImageViewManager manager) {
    // Null is rejected before anything is stored, so a failed call leaves both listeners without a
    // manager.
    this.manager = Preconditions.checkNotNull(manager);
    onGestureListener.manager = manager;
    onScaleGestureListener.manager = manager;

    // Before the first layout the size is 0 by 0; onSizeChanged passes the real size once the view
    // is measured.
    this.manager.setDimensions(getWidth(), getHeight());
    MicroscopeImageViewManager started = this.manager;
    Preconditions.checkNotNull(started.backgroundService);
    // From here on the manager's UI calls reach this view's displayTiles, setViewMatrix and
    // redraw.
    started.ui = Preconditions.checkNotNull(this);
    started.ui.displayTiles(started.microscopeTiles.values());
    started.ui.setViewMatrix(started.viewMatrix);
    started.ui.redraw();
    // The pyramid request runs asynchronously, and its callback is run through the manager's
    // main-thread executor.
    Futures.addCallback(started.backgroundService.getImagePyramid(started.asset),
        new MicroscopeImageViewManager.ImagePyramidCallback(started), started.mainThreadExecutor);
  }

  /**
   * Sets a progress bar that will be shown when images aren't ready.
   */
  public final void setProgressBar(View progressBar) {
    ExtraPreconditions.checkMainThread();
    this.progressBar = progressBar;
  }

  @Override
  public void setBackgroundColor(int backgroundColor) {
    this.backgroundColor = backgroundColor;
  }

  @Override
  public void onDraw(final Canvas canvas) {
    super.onDraw(canvas);

    MicroscopeImageViewManager manager = this.manager;
    // The tile map and pyramid state are only read or changed on the main thread.
    ExtraPreconditions.checkMainThread();
    if (manager != null) {
      // The matrix is scale then translate, so image point (px, py) lands at (px * zoom +
      // currentX, py * zoom + currentY); with zoom 2 and currentX -100, image x 50 lands at screen
      // x 0.
      manager.viewMatrix.setScale(manager.state.state.currentZoom, manager.state.state.currentZoom);
      manager.viewMatrix.postTranslate(manager.state.state.currentX, manager.state.state.currentY);
      // Marks every tile dirty, visits the visible ones, then frees the tiles still dirty.
      for (MicroscopeImageViewManager.MicroscopeTile tile : manager.microscopeTiles.values()) {
        tile.dirty = true;
      }
      MicroscopePyramidUtil pyramidUtil = manager.state;
      MicroscopePyramidUtil.VisibleTileFunction visibleTileFunction =
          new MicroscopeImageViewManager.LoadVisibleTileFunction(manager);
      // The pyramid helper must be used from the thread it recorded.
      Preconditions.checkArgument(Thread.currentThread() == pyramidUtil.thread);
      // Until tile info arrives no tile is visited, so every cached tile stays dirty and is freed
      // below.
      if (pyramidUtil.tileInfo != null) {
        cultural.mobile.PyramidLevel currentLevel =
            pyramidUtil.tileInfo.getPyramidLevel(pyramidUtil.currentPyramidLevel);
        // A tile's on-screen size is its pixel size divided by 2^level, times the zoom; a
        // 256-pixel tile at level 1 and zoom 1 covers 128 screen pixels.
        double tileWidthOnScreen = Math.pow(2.0, -pyramidUtil.currentPyramidLevel)
            * pyramidUtil.tileInfo.tileWidth_ * pyramidUtil.state.currentZoom;
        double tileHeightOnScreen = Math.pow(2.0, -pyramidUtil.currentPyramidLevel)
            * pyramidUtil.tileInfo.tileHeight_ * pyramidUtil.state.currentZoom;
        // floor(firstColumn + 1) is the first column that reaches the left edge; with currentX
        // -300 and 256-pixel tiles, firstColumn is 44/256, so column 0 (screen -300 to -44) is
        // skipped and minColumn is 1.
        double firstColumn = -(pyramidUtil.state.currentX + tileWidthOnScreen) / tileWidthOnScreen;
        // With a 1080-pixel surface and currentX -300, lastColumn is 1380/256, about 5.39, so
        // columns 1 to 5 are visited, capped at the level's tile count.
        double lastColumn = (pyramidUtil.surfaceWidth - pyramidUtil.state.currentX) / tileWidthOnScreen;
        int minColumn = Math.max((int) Math.floor(firstColumn + 1.0), 0);
        double maxColumn = Math.min(lastColumn, currentLevel.numTilesX_);
        double firstRow = -(pyramidUtil.state.currentY + tileHeightOnScreen) / tileHeightOnScreen;
        double lastRow = (pyramidUtil.surfaceHeight - pyramidUtil.state.currentY) / tileHeightOnScreen;
        int minRow = Math.max((int) Math.floor(firstRow + 1.0), 0);
        double maxRow = Math.min(lastRow, currentLevel.numTilesY_);
        // Coarser levels are visited too, from level 0 up to the current level, so the finest
        // level is visited last.
        for (int level = 0; level < pyramidUtil.currentPyramidLevel + 1; level++) {
          cultural.mobile.PyramidLevel pyramidLevel = pyramidUtil.tileInfo.getPyramidLevel(level);
          // Column and row bounds shrink by 2^(current - level) at coarser levels; the range 1 to
          // 5.39 at level 2 becomes 0 to 1.35 at level 0, covering columns 0 and 1.
          for (int x = minColumn / (int) Math.pow(2.0, pyramidUtil.currentPyramidLevel - level);
              x < maxColumn / Math.pow(2.0, pyramidUtil.currentPyramidLevel - level); x++) {
            for (int y = minRow / (int) Math.pow(2.0, pyramidUtil.currentPyramidLevel - level);
                y < maxRow / Math.pow(2.0, pyramidUtil.currentPyramidLevel - level); y++) {
              visibleTileFunction.call(pyramidLevel, x, y, level);
            }
          }
        }
      }
      // An explicit iterator is used so dirty entries can be removed while the map is being
      // traversed.
      Iterator entries = manager.microscopeTiles.entrySet().iterator();
      while (entries.hasNext()) {
        MicroscopeImageViewManager.MicroscopeTile tile =
            (MicroscopeImageViewManager.MicroscopeTile) ((Map.Entry) entries.next()).getValue();
        if (tile.dirty) {
          // The download is cancelled before its bitmap is freed and the entry is dropped.
          tile.cancelDownload();
          manager.bitmapFactory.free(tile.bitmap);
          entries.remove();
        }
      }
    }

    canvas.drawColor(backgroundColor);

    boolean drewTiles = false;

    for (MicroscopeImageViewManager.MicroscopeTile tile : tiles) {
      final Bitmap bitmap = tile.bitmap;
      if (bitmap != null) {
        // The tile's matrix goes first and the view matrix after it, taking tile pixels to image
        // coordinates and then to the screen; the shared field avoids an allocation per tile.
        tileMatrix.set(tile.matrix);
        tileMatrix.postConcat(viewMatrix);
        // The crop rectangle goes through the same matrix and becomes a clip; the save and restore
        // pair keeps that clip to this one tile.
        if (tile.cropRect != null) {
          canvas.save();
          tileMatrix.mapRect(transformedRect, tile.cropRect);
          canvas.clipRect(transformedRect);
        }
        canvas.drawBitmap(bitmap, tileMatrix, null);
        drewTiles = true;
        if (tile.cropRect != null) {
          canvas.restore();
        }
      }
    }

    if (progressBar != null) {
      int visibility = progressBar.getVisibility();
      int newVisibility = Views.booleanToVisibility(!drewTiles);
      if (newVisibility != visibility) {
        progressBar.setVisibility(newVisibility);
      }
    }
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Without a manager the new size is dropped; setManager reads the size itself when it runs.
    if (manager != null) {
      manager.setDimensions(w, h);
    }
  }

  @Override
  @SuppressLint("ClickableViewAccessibility")
  public boolean onTouchEvent(MotionEvent event) {
    // Intercept touch events right here!
    boolean onTouchEvent;
    // When false, the default View handling gets the event instead.
    if (!handleTouchEvents) {
      onTouchEvent = super.onTouchEvent(event);
    } else {
      // Both detectors see every event, and returning true keeps the whole gesture stream coming
      // to this view.
      gestureDetector.onTouchEvent(event);
      scaleGestureDetector.onTouchEvent(event);
      onTouchEvent = true;
    }
    return onTouchEvent;
  }

  @Override
  public final void displayTiles(Collection<MicroscopeImageViewManager.MicroscopeTile> tiles) {
    this.tiles = Preconditions.checkNotNull(tiles);
  }

  /**
   * Turns a drag into a pan of the manager's state and a confirmed single tap into a click on the
   * view; the delegate-listener methods return false.
   */
  public static final class OnGestureListener extends GestureDetector.SimpleOnGestureListener
      implements InPaintingImmersiveGestureListener.DelegateListener {

    private boolean eventLogged = false;

    private final MicroscopeImageView view;

    MicroscopeImageViewManager manager;

    public OnGestureListener(MicroscopeImageView view) {
      this.view = view;
    }

    @Override
    public final boolean onScroll(
        MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      if (!eventLogged) {
        eventLogged = true;
      }

      MicroscopeImageViewManager manager = this.manager;

      // Scrolls are ignored until a manager is set and its state is ready; the distances are
      // negated because the detector reports previous minus current position, so the content
      // follows the finger.
      if (manager != null && manager.state.isReady()) {
        manager.state.scroll(-distanceX, -distanceY);
        manager.ui.redraw();
      }

      return true;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent ev) {
      return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
      // Fires only after the double-tap timeout, and is forwarded so click listeners on the view
      // still work.
      view.performClick();
      return true;
    }

    /* The following is added to satisfy the interface DelegateListener. */

    @Override
    public final boolean onCancel() {
      return false;
    }

    @Override
    public final boolean checkSlowFling(MotionEvent e) {
      return false;
    }
  }

  /**
   * Turns pinch steps into zoom changes on the manager's state, reports the new zoom percentage to
   * the manager's listener, and requests a redraw.
   */
  public static final class OnScaleGestureListener
      implements ScaleGestureDetector.OnScaleGestureListener {

    MicroscopeImageViewManager manager;

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
      // No op.
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
      MicroscopeImageViewManager manager = this.manager;
      float focusX = detector.getFocusX();
      float focusY = detector.getFocusY();
      // The factor is relative to the previous scale event; 1.1 means the finger span grew by 10
      // percent since the last call.
      float scaleFactor = detector.getScaleFactor();

      if (manager != null && manager.state.isReady()) {
        manager.state.zoom(focusX, focusY, scaleFactor);
        if (manager.listener != null) {
          manager.listener.onZoom(manager.getZoomAsPercentage());
        }
        manager.ui.redraw();
      }
      return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
      // Returning true lets the detector keep sending onScale for the rest of this gesture.
      return true;
    }
  }

  @Override
  protected void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);
    if (visibility != View.VISIBLE && manager != null) {
      ExtraPreconditions.checkMainThread();
      // Each cached tile has its download cancelled and any bitmap freed, then the map is cleared,
      // so the next draw starts from an empty cache.
      for (MicroscopeImageViewManager.MicroscopeTile tile : manager.microscopeTiles.values()) {
        tile.cancelDownload();
        if (tile.bitmap != null) {
          manager.bitmapFactory.free(tile.bitmap);
        }
      }
      manager.microscopeTiles.clear();
    }
  }

  @Override
  public final void setViewMatrix(Matrix matrix) {
    // After setManager this field and manager.viewMatrix are the same object, so the in-place
    // rebuild in onDraw is what the tile drawing uses.
    viewMatrix = Preconditions.checkNotNull(matrix);
  }

  @Override
  public final void redraw() {
    // postInvalidate can be called from any thread and schedules onDraw on the UI thread.
    postInvalidate();
  }

  @Override
  public final void animateTransition(cultural.MicroscopeZoom targetZoom, int durationInMs) {
    // The animator calls the manager's setNewState setter on every frame with a value blended by
    // MicroscopeZoomEvaluator, from the current state to targetZoom.
    transitionAnimator = ObjectAnimator.ofObject(manager, "newState", new MicroscopeZoomEvaluator(),
        manager.getCurrentState(), targetZoom);
    transitionAnimator.setDuration(durationInMs);
    transitionAnimator.start();
  }

  @Override
  public final boolean isAnyTransitionAnimationRunning() {
    // False before any transition has started.
    return transitionAnimator != null && transitionAnimator.isRunning();
  }
}
