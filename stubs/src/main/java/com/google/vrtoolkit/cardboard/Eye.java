// Stand-in for the Cardboard headset SDK (com.google.vrtoolkit.cardboard): one eye of a frame, with
// its view matrix (the head view shifted by half the distance between the eyes) and its lens.
package com.google.vrtoolkit.cardboard;

import android.opengl.Matrix;

public class Eye {
  private final float[] eyeView = new float[16];
  private final float[] perspective = new float[16];
  private final FieldOfView fov;
  private final float offsetX;

  Eye(FieldOfView fov, float offsetX) {
    this.fov = fov;
    this.offsetX = offsetX;
    Matrix.setIdentityM(eyeView, 0);
  }

  void setHeadView(float[] headView) {
    float[] eyeFromHead = new float[16];
    Matrix.setIdentityM(eyeFromHead, 0);
    Matrix.translateM(eyeFromHead, 0, -offsetX, 0f, 0f);
    Matrix.multiplyMM(eyeView, 0, eyeFromHead, 0, headView, 0);
  }

  /** The 4x4 matrix from world to eye coordinates. */
  public float[] getEyeView() {
    return eyeView;
  }

  /** The projection matrix of this eye's field of view between the given clip planes. */
  public float[] getPerspective(float zNear, float zFar) {
    float left = (float) -Math.tan(Math.toRadians(fov.left)) * zNear;
    float right = (float) Math.tan(Math.toRadians(fov.right)) * zNear;
    float bottom = (float) -Math.tan(Math.toRadians(fov.bottom)) * zNear;
    float top = (float) Math.tan(Math.toRadians(fov.top)) * zNear;
    Matrix.frustumM(perspective, 0, left, right, bottom, top, zNear, zFar);
    return perspective;
  }
}
