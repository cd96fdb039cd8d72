// Stand-in for the Cardboard headset SDK (com.google.vrtoolkit.cardboard): the screen area of a
// frame, handed to StereoRenderer.onFinishFrame.
package com.google.vrtoolkit.cardboard;

public class Viewport {
  public int x;
  public int y;
  public int width;
  public int height;
}
