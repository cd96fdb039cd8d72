// Stand-in for the Cardboard headset SDK (com.google.vrtoolkit.cardboard): the optics of the
// headset in use; this stand-in plays a headset whose lenses show 40 degrees to each side.
package com.google.vrtoolkit.cardboard;

public class CardboardDeviceParams {
  private final FieldOfView leftEyeMaxFov = new FieldOfView(40f, 40f, 40f, 40f);

  public FieldOfView getLeftEyeMaxFov() {
    return leftEyeMaxFov;
  }
}
