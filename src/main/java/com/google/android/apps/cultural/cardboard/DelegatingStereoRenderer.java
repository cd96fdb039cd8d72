/*
 * Fans a Cardboard stereo renderer out to a fixed list. Surface creation, size changes and
 * shutdown go to every renderer, while per-frame calls go to one active renderer, at first the
 * first one in the list. A switch requested through setActiveRenderer is only stored and takes
 * effect at the next onNewFrame, so all three per-frame callbacks of one frame reach the same
 * renderer.
 */
package com.google.android.apps.cultural.cardboard;

import com.google.common.base.Preconditions;
import com.google.vrtoolkit.cardboard.CardboardView;
import com.google.vrtoolkit.cardboard.Eye;
import com.google.vrtoolkit.cardboard.HeadTransform;
import com.google.vrtoolkit.cardboard.Viewport;

import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;

public final class DelegatingStereoRenderer implements CardboardView.StereoRenderer {
  private final List<CardboardView.StereoRenderer> renderers;

  private CardboardView.StereoRenderer activeRenderer;
  private CardboardView.StereoRenderer nextActiveRenderer;

  public DelegatingStereoRenderer(List<CardboardView.StereoRenderer> renderers) {
    Preconditions.checkArgument(!renderers.isEmpty(), "Renderer list cannot be empty");

    this.renderers = renderers;
    this.activeRenderer = renderers.get(0);
  }

  public void setActiveRenderer(CardboardView.StereoRenderer renderer) {
    // Only renderers from the constructor's list are accepted, since only they receive the surface
    // callbacks.
    if (!renderers.contains(renderer)) {
      throw new IllegalArgumentException("renderer must be registered at creation");
    }

    // Requests made on other threads meet onNewFrame through this lock. If several requests arrive
    // before the next frame, only the last one is kept.
    synchronized (this) {
      nextActiveRenderer = renderer;
    }
  }

  public synchronized CardboardView.StereoRenderer getActiveRenderer() {
    return activeRenderer;
  }

  @Override
  public void onSurfaceCreated(EGLConfig eglConfig) {
    for (CardboardView.StereoRenderer renderer : renderers) {
      renderer.onSurfaceCreated(eglConfig);
    }
  }

  @Override
  public void onSurfaceChanged(int width, int height) {
    for (CardboardView.StereoRenderer renderer : renderers) {
      renderer.onSurfaceChanged(width, height);
    }
  }

  @Override
  public void onNewFrame(HeadTransform headTransform) {
    synchronized (this) {
      if (null != nextActiveRenderer) {
        activeRenderer = nextActiveRenderer;
        nextActiveRenderer = null;
      }
    }

    activeRenderer.onNewFrame(headTransform);
  }

  @Override
  public void onDrawEye(Eye eye) {
    activeRenderer.onDrawEye(eye);
  }

  @Override
  public void onFinishFrame(Viewport viewport) {
    activeRenderer.onFinishFrame(viewport);
  }

  @Override
  public void onRendererShutdown() {
    for (CardboardView.StereoRenderer renderer : renderers) {
      renderer.onRendererShutdown();
    }
  }
}
