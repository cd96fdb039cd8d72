package com.google.android.apps.cultural.testing;

import android.graphics.Paint;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowPaint;

/**
 * Measures text as Android's font engine would in shape, which Robolectric's legacy graphics mode
 * leaves at zero: each character advances half the text size, lines span Roboto's ascent and
 * descent. For the VR renderers, which size their text bitmaps by it; used via @Config(shadows).
 */
@Implements(Paint.class)
public class HostPaint extends ShadowPaint {

  @RealObject private Paint realPaint;

  @Implementation
  protected float ascent() {
    return -0.93f * realPaint.getTextSize();
  }

  @Implementation
  protected float descent() {
    return 0.24f * realPaint.getTextSize();
  }

  @Implementation
  protected void getTextBounds(String text, int start, int end, Rect bounds) {
    bounds.set(0, Math.round(ascent()), Math.round((end - start) * realPaint.getTextSize() / 2),
        Math.round(descent()));
  }
}
