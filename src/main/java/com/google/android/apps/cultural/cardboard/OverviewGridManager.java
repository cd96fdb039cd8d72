package com.google.android.apps.cultural.cardboard;

import android.graphics.RectF;

/**
 * State object and functions to control the overview grid. This class defines the grid's animation
 * work for the arrival of the grid and the departure.
 */
public final class OverviewGridManager {
  /**
   * The z distance of the grid.
   */
  final float gridZ;
  /**
   * Whether the Overview Grid should be rendered.
   */
  boolean drawOverviewGrid;
  /**
   * The camera positions before and after the move to the overview grid.
   */
  CardboardPaintingRenderer.CameraZoomPosition pos;
  CardboardPaintingRenderer.CameraZoomPosition oldPos;
  /**
   * The alpha of the grid. When moving in or out of the grid this changes.
   */
  float gridAlpha = 1;
  /**
   * The change in grid alpha per frame, used to fade in or out.
   */
  float alphaStep = 0;
  /**
   * The direction of the grid alpha step.
   */
  int alphaDirection = 0;
  /**
   * The bounds of the overview grid pre move.
   */
  RectF overviewGridTotalBoundsPreMove;
  /**
   * The bounds of the overview grid post move.
   */
  RectF overviewGridTotalBoundsPostMove;
  /**
   * The animation which occurs pre move.
   */
  MatrixBasedAnimation preMoveAnimation = new MatrixBasedAnimation.IdentityAnimation();
  /**
   * The animation which occurs post move.
   */
  MatrixBasedAnimation postMoveAnimation = new MatrixBasedAnimation.IdentityAnimation();
  /**
   * The z of the overview tiles before and after the move.
   */
  float overviewTileZPreMove, overviewTileZPostMove;
  /**
   * The total bounds of all the tiles of the grid.
   */
  final RectF totalBounds;
  /**
   * The frames for the various parts of the animation.
   */
  int holdStateFrames, preMoveDelayFrames, postMoveDelayFrames;
  /**
   * Flags controlling the state of the animation.
   */
  public boolean transitionComplete;
  boolean postMove;

  public OverviewGridManager(RectF totalBounds, float gridZ) {
    this.totalBounds = totalBounds;
    this.gridZ = gridZ;
    drawOverviewGrid = false;
    pos = new CardboardPaintingRenderer.CameraZoomPosition(0, 0, gridZ, 0, 0, 0, 0);

    oldPos = pos;
  }

  /**
   * Populates the matrix with the correct animation depending on whether we're post move or not.
   *
   * @param matrix the matrix being animated.
   */
  public final void populateMatrix(float[] matrix) {
    if (postMove) {
      postMoveAnimation.populateMatrix(matrix);
    } else {
      preMoveAnimation.populateMatrix(matrix);
    }
  }

  public final float getOverviewZ() {
    return postMove ? overviewTileZPostMove : overviewTileZPreMove;
  }

  final void completedMove() {
    drawOverviewGrid = false;
    alphaDirection = 0;
    gridAlpha = 1;
    transitionComplete = true;
  }
}
