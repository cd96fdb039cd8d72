// Stand-in for the Cardboard headset SDK (com.google.vrtoolkit.cardboard): the pose of the head for
// one frame. On a device it comes from the phone's sensors; here whoever plays the device sets it.
package com.google.vrtoolkit.cardboard;

import android.opengl.Matrix;

public class HeadTransform {
  private float yaw;
  private float pitch;
  private final float[] headView = new float[16];

  public HeadTransform() {
    setOrientation(0f, 0f);
  }

  /**
   * Sets the head's rotation, in radians: a positive yaw turns the head to the left (about the up
   * axis), a positive pitch raises it; the head is turned first, then raised.
   */
  public void setOrientation(float yawRadians, float pitchRadians) {
    yaw = yawRadians;
    pitch = pitchRadians;
    // The head view takes world coordinates into head coordinates: the inverse of the rotation.
    float[] unpitch = new float[16];
    float[] unyaw = new float[16];
    Matrix.setRotateM(unpitch, 0, (float) -Math.toDegrees(pitchRadians), 1f, 0f, 0f);
    Matrix.setRotateM(unyaw, 0, (float) -Math.toDegrees(yawRadians), 0f, 1f, 0f);
    Matrix.multiplyMM(headView, 0, unpitch, 0, unyaw, 0);
  }

  /** The 4x4 matrix from world to head coordinates. */
  public void getHeadView(float[] headView, int offset) {
    System.arraycopy(this.headView, 0, headView, offset, 16);
  }

  /** The direction the head looks to, as a unit vector in world coordinates. */
  public void getForwardVector(float[] forward, int offset) {
    forward[offset] = (float) (-Math.cos(pitch) * Math.sin(yaw));
    forward[offset + 1] = (float) Math.sin(pitch);
    forward[offset + 2] = (float) (-Math.cos(pitch) * Math.cos(yaw));
  }

  /** The head's Euler angles in radians: pitch, yaw, roll (always 0 here). */
  public void getEulerAngles(float[] eulerAngles, int offset) {
    eulerAngles[offset] = pitch;
    eulerAngles[offset + 1] = yaw;
    eulerAngles[offset + 2] = 0f;
  }
}
