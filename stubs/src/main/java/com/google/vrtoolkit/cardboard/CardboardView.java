// Stand-in for the Cardboard headset SDK (com.google.vrtoolkit.cardboard): the view that shows a
// stereo scene. It runs no GL thread; like the device, it calls its renderer (surface created and
// changed, then per frame onNewFrame, onDrawEye for each eye and onFinishFrame), but only when
// whoever plays the device asks for a frame (drawFrame), after setting the head pose
// (setHeadOrientation); pullTrigger plays the headset's trigger.
package com.google.vrtoolkit.cardboard;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGLConfig;

public class CardboardView extends GLSurfaceView {

  /** Draws the two eyes' views of a scene. */
  public interface StereoRenderer {
    void onNewFrame(HeadTransform headTransform);

    void onDrawEye(Eye eye);

    void onFinishFrame(Viewport viewport);

    void onSurfaceChanged(int width, int height);

    void onSurfaceCreated(EGLConfig config);

    void onRendererShutdown();
  }

  /** Half the distance between the eyes, in meters. */
  private static final float HALF_INTERPUPILLARY_DISTANCE = 0.03f;
  private static final int DEFAULT_WIDTH = 1920;
  private static final int DEFAULT_HEIGHT = 1080;

  CardboardActivity activity;
  private final CardboardDeviceParams deviceParams = new CardboardDeviceParams();
  private final HeadTransform headTransform = new HeadTransform();
  private final Eye leftEye = new Eye(deviceParams.getLeftEyeMaxFov(), -HALF_INTERPUPILLARY_DISTANCE);
  private final Eye rightEye = new Eye(deviceParams.getLeftEyeMaxFov(), HALF_INTERPUPILLARY_DISTANCE);
  private final Viewport viewport = new Viewport();
  private StereoRenderer renderer;
  private boolean surfaceReady;

  public CardboardView(Context context) {
    super(context);
  }

  public CardboardView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setRenderer(StereoRenderer renderer) {
    this.renderer = renderer;
    surfaceReady = false;
  }

  public CardboardDeviceParams getCardboardDeviceParams() {
    return deviceParams;
  }

  /** Frames are drawn when the device plays one (drawFrame); there is no GL thread to wake. */
  @Override
  public void requestRender() {}

  /** Sets the head pose of the next frames, in degrees: yaw to the left, pitch upwards. */
  public void setHeadOrientation(float yawDegrees, float pitchDegrees) {
    headTransform.setOrientation((float) Math.toRadians(yawDegrees),
        (float) Math.toRadians(pitchDegrees));
  }

  /** Draws one frame, first creating the surface if this renderer has none yet. */
  public void drawFrame() {
    if (renderer == null) {
      return;
    }
    if (!surfaceReady) {
      viewport.width = getWidth() > 0 ? getWidth() : DEFAULT_WIDTH;
      viewport.height = getHeight() > 0 ? getHeight() : DEFAULT_HEIGHT;
      renderer.onSurfaceCreated(null);
      renderer.onSurfaceChanged(viewport.width, viewport.height);
      surfaceReady = true;
    }
    renderer.onNewFrame(headTransform);
    float[] headView = new float[16];
    headTransform.getHeadView(headView, 0);
    leftEye.setHeadView(headView);
    rightEye.setHeadView(headView);
    renderer.onDrawEye(leftEye);
    renderer.onDrawEye(rightEye);
    renderer.onFinishFrame(viewport);
  }

  /** Pulls the headset's trigger: the hosting CardboardActivity hears of it. */
  public void pullTrigger() {
    if (activity != null) {
      activity.onCardboardTrigger();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    if (surfaceReady && renderer != null) {
      renderer.onRendererShutdown();
      surfaceReady = false;
    }
    super.onDetachedFromWindow();
  }

  // A real surface may come and go; with no GL thread there is nothing to tell.
  @Override
  public void surfaceCreated(SurfaceHolder holder) {}

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {}

  @Override
  public void surfaceRedrawNeeded(SurfaceHolder holder) {}

  @Override
  public void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable finishDrawing) {
    finishDrawing.run();
  }
}
