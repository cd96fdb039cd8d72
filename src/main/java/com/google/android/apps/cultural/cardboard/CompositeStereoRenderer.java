/*
 * Forwards every stereo renderer callback to a fixed list of delegate renderers, calling them one
 * after another in list order. Earlier delegates run first in each callback, so whatever they draw
 * lands in the eye buffer before later delegates draw. The list cannot be empty and does not
 * change after construction.
 */
package com.google.android.apps.cultural.cardboard;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.vrtoolkit.cardboard.CardboardView;
import com.google.vrtoolkit.cardboard.Eye;
import com.google.vrtoolkit.cardboard.HeadTransform;
import com.google.vrtoolkit.cardboard.Viewport;

import javax.microedition.khronos.egl.EGLConfig;

/**
 * A {@link CardboardView.StereoRenderer} that passes through all method calls to its delegate
 * renderers.
 */
public final class CompositeStereoRenderer implements CardboardView.StereoRenderer {
  /**
   * Delegates in call order. The constructor check keeps the list non-empty, and because it is
   * immutable every callback reaches the same renderers in the same sequence.
   */
  private final ImmutableList<CardboardView.StereoRenderer> renderers;

  /**
   * @param renderers the renderers to pass through method calls to, in order.
   */
  public CompositeStereoRenderer(ImmutableList<CardboardView.StereoRenderer> renderers) {
    // An empty list would make every callback do nothing, so it is rejected with
    // IllegalArgumentException.
    Preconditions.checkArgument(!renderers.isEmpty(), "Renderer list cannot be empty");
    this.renderers = renderers;
  }

  @Override
  public void onDrawEye(Eye eye) {
    // All delegates draw into the same eye buffer in list order. A later renderer that clears the
    // buffer, as CreditsRenderer does, erases what earlier ones drew.
    for (CardboardView.StereoRenderer renderer : renderers) {
      renderer.onDrawEye(eye);
    }
  }

  @Override
  public void onFinishFrame(Viewport viewport) {
    for (CardboardView.StereoRenderer renderer : renderers) {
      renderer.onFinishFrame(viewport);
    }
  }

  @Override
  public void onNewFrame(HeadTransform headTransform) {
    for (CardboardView.StereoRenderer renderer : renderers) {
      renderer.onNewFrame(headTransform);
    }
  }

  @Override
  public void onRendererShutdown() {
    // If one delegate throws here, the loop stops and the delegates after it are not notified.
    for (CardboardView.StereoRenderer renderer : renderers) {
      renderer.onRendererShutdown();
    }
  }

  @Override
  public void onSurfaceChanged(int width, int height) {
    for (CardboardView.StereoRenderer renderer : renderers) {
      renderer.onSurfaceChanged(width, height);
    }
  }

  @Override
  public void onSurfaceCreated(EGLConfig config) {
    for (CardboardView.StereoRenderer renderer : renderers) {
      renderer.onSurfaceCreated(config);
    }
  }
}
