/*
 * Produces a 4x4 OpenGL-style transform through populateMatrix, which callers pass a 16-float
 * array to overwrite. The two nested variants write either a fixed translation or the identity.
 */
package com.google.android.apps.cultural.cardboard;

import android.opengl.Matrix;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.google.android.apps.lightcycle.math.Vector3;

public abstract class MatrixBasedAnimation {
  public MatrixBasedAnimation(Interpolator interpolator, int steps) {
  }

  /**
   * Implementations write the whole matrix starting at offset 0, so earlier contents of the array
   * are discarded.
   */
  public abstract void populateMatrix(float[] matrix);

  public static final class FixedOffsetAnimation extends MatrixBasedAnimation {
    private final Vector3 translateOffset;

    public FixedOffsetAnimation(Vector3 translateOffset) {
      super(new LinearInterpolator(), 1);
      this.translateOffset = translateOffset;
    }

    @Override
    public final void populateMatrix(float[] matrix) {
      // Resetting to identity first matters because translateM multiplies into the existing
      // matrix; an offset of (1, 2, 3) ends up as 1, 2, 3 in entries 12 to 14.
      Matrix.setIdentityM(matrix, 0);
        Matrix.translateM(matrix, 0, translateOffset.x, translateOffset.y, translateOffset.z);
    }
  }

  public static final class IdentityAnimation extends MatrixBasedAnimation {
    public IdentityAnimation() {
      super(new LinearInterpolator(), -1);
    }

    @Override
    public final void populateMatrix(float[] matrix) {
      Matrix.setIdentityM(matrix, 0);
    }
  }
}
