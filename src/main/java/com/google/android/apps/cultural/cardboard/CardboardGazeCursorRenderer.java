package com.google.android.apps.cultural.cardboard;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.google.android.apps.cultural.R;
import com.google.android.apps.lightcycle.opengl.OpenGLException;
import com.google.vrtoolkit.cardboard.CardboardView;
import com.google.vrtoolkit.cardboard.Eye;
import com.google.vrtoolkit.cardboard.HeadTransform;
import com.google.vrtoolkit.cardboard.Viewport;

import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;

/**
 * Renders the gaze cursor in the Cardboard view while any event handler asks for it.
 */
public final class CardboardGazeCursorRenderer implements CardboardView.StereoRenderer {

  /**
   * The context from which we can access the Android resources we need.
   */
  private final Context context;

  /**
   * Collection of matrices used in cube rendering.
   */
  private final CulturalGlUtils.MatrixHolder matrixHolder = new CulturalGlUtils.MatrixHolder();

  /**
   * The sprite that we use to render the overlay in the Cardboard view.
   */
  private CulturalSprite gazeCursorSprite;

  private final float gazeCursorDepth;

  /**
   * The euler angles for the Cardboard headTransform.
   *
   * <p>eulerAngles[0] is pitch
   * eulerAngles[1] is yaw
   * eulerAngles[2] is roll
   */
  private final float[] eulerAngles = new float[3];

  private boolean drawErrorReported = false;

  private final List<CardboardEventHandler> eventHandlers;

  public CardboardGazeCursorRenderer(final Context context,
      final List<CardboardEventHandler> eventHandlers,
      float gazeCursorDepth) {
    this.context = context;
    this.eventHandlers = eventHandlers;
    // The depth needs to be negative.
    this.gazeCursorDepth = -Math.abs(gazeCursorDepth);
  }


  @Override
  public void onNewFrame(HeadTransform headTransform) {
    headTransform.getHeadView(matrixHolder.headViewMatrix, 0);
    headTransform.getEulerAngles(eulerAngles, 0);
  }

  @Override
  public void onDrawEye(Eye eyeTransform) {
    // Check if gaze cursor is enabled by at least one event handler.
    boolean gazeCursorIsActive = false;
    for (CardboardEventHandler eventHandler : eventHandlers) {
      if (eventHandler.isGazeCursorActive()) {
        gazeCursorIsActive = true;
        break;
      }
    }

    if (gazeCursorIsActive) {
      try {
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // Compute the model cube matrix.
        Matrix.setLookAtM(matrixHolder.cameraMatrix, 0, 0f, 0f, 0.01f, 0f, 0f, 0f, 0f, 1.0f, 0f);
        Matrix.setIdentityM(matrixHolder.modelCubeMatrix, 0);

        // Rotate the cube from left to right (when looking normal to a screen).
        Matrix.rotateM(
            matrixHolder.modelCubeMatrix, 0,
            (float) Math.toDegrees(eulerAngles[1]),
            0, 1.0f, 0);
        // Rotate the cube from up to down (when looking normal to a screen).
        Matrix.rotateM(
            matrixHolder.modelCubeMatrix, 0,
            (float) Math.toDegrees(eulerAngles[0]),
            1.0f, 0, 0);

        Matrix.multiplyMM(matrixHolder.viewMatrix, 0, eyeTransform.getEyeView(), 0,
            matrixHolder.cameraMatrix, 0);
        Matrix.multiplyMM(matrixHolder.modelViewMatrix, 0,
            matrixHolder.viewMatrix, 0, matrixHolder.modelCubeMatrix, 0);
        Matrix.multiplyMM(matrixHolder.modelViewProjectionMatrix, 0,
            eyeTransform.getPerspective(0.1f, 101f), 0,
            matrixHolder.modelViewMatrix, 0);

        GLES20.glUseProgram(gazeCursorSprite.mShader.mProgram);
        gazeCursorSprite.drawNoBinding(matrixHolder.modelViewProjectionMatrix);
      } catch (OpenGLException e) {
        if (!drawErrorReported) {
          Log.w("ci.GazeCursorRenderer", "Failed to draw overlay");
          drawErrorReported = true;
        }
      }
    }
  }

  @Override
  public void onFinishFrame(Viewport viewport) {
    // Nothing.
  }

  @Override
  public void onSurfaceChanged(int width, int height) {
    try {
      // Create and init the overlay sprite.
      gazeCursorSprite = new CulturalSprite();
      gazeCursorSprite.mShader = new CulturalTransparencyShader();
      gazeCursorSprite.init3D(context, R.drawable.cardboard_gaze, 0.3f, gazeCursorDepth);
    } catch (OpenGLException e) {
      Log.w("ci.GazeCursorRenderer", "Failed to init gaze cursor");
    }
  }

  @Override
  public void onSurfaceCreated(EGLConfig config) {
    // Nothing.
  }

  @Override
  public void onRendererShutdown() {
    // Nothing.
  }

}
