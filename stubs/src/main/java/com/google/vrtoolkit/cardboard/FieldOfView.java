// Stand-in for the Cardboard headset SDK (com.google.vrtoolkit.cardboard): the field of view of an
// eye, as the angles in degrees from the eye's axis to each edge.
package com.google.vrtoolkit.cardboard;

public class FieldOfView {
  public float left;
  public float right;
  public float bottom;
  public float top;

  public FieldOfView(float left, float right, float bottom, float top) {
    this.left = left;
    this.right = right;
    this.bottom = bottom;
    this.top = top;
  }
}
