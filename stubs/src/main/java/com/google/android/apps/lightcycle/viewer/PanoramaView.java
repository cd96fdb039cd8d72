// Stand-in for the LightCycle panorama viewer's PanoramaView, a GL renderer no registry serves: a
// plain view that holds the panorama image and the yaw, pitch and field of view set on it.
package com.google.android.apps.lightcycle.viewer;

import android.content.Context;
import android.view.View;

public class PanoramaView extends View {

  /** The viewer's renderer state: where the view looks. */
  public static final class Renderer {
    public float mYawAngleDegrees;
    public float mPitchAngleDegrees;
    public float mFieldOfViewDegrees = 90;
    public boolean mCompassMode;
  }

  public final Renderer mRenderer = new Renderer();
  public boolean autoSpinTapEnabled = true;
  private final PanoramaImage panoramaImage;

  public PanoramaView(Context context, PanoramaImage panoramaImage, boolean compassMode,
      int cubemapResource) {
    super(context);
    this.panoramaImage = panoramaImage;
    mRenderer.mCompassMode = compassMode;
  }

  public PanoramaImage getPanoramaImage() {
    return panoramaImage;
  }

  public void setYawDegrees(float yawDegrees) {
    mRenderer.mYawAngleDegrees = yawDegrees;
  }

  public void setPitchDegrees(float pitchDegrees) {
    mRenderer.mPitchAngleDegrees = pitchDegrees;
  }

  public void setFovDegrees(float fovDegrees) {
    mRenderer.mFieldOfViewDegrees = fovDegrees;
  }

  /** There is no GL thread to wake: the stand-in draws nothing. */
  public void requestRender() {}
}
