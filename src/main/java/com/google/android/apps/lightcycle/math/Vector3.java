package com.google.android.apps.lightcycle.math;

/** A vector in 3D space; the operations change the vector in place. */
public final class Vector3 {
  public float x;
  public float y;
  public float z;

  public Vector3(float x, float y, float z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public void subtract(Vector3 other) {
    x -= other.x;
    y -= other.y;
    z -= other.z;
  }

  /** Scales this vector to unit length; a zero vector stays as it is. */
  public void normalize() {
    float length = (float) Math.sqrt(x * x + y * y + z * z);
    if (length > 0) {
      x /= length;
      y /= length;
      z /= length;
    }
  }

  public float dot(Vector3 other) {
    return x * other.x + y * other.y + z * other.z;
  }
}
