package com.google.android.apps.lightcycle.math;

/** The pitch and yaw of a pose. */
public final class PitchYaw {
  public final float pitch;
  public final float yaw;

  public PitchYaw(float pitch, float yaw) {
    this.pitch = pitch;
    this.yaw = yaw;
  }
}
