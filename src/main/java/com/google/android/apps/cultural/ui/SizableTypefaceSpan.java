/*
 * Adds a fixed pixel text size and simulated bold or italic to a TypefaceSpan. These are applied
 * in both the measure and the draw pass, so layout and rendering use the same metrics.
 */
package com.google.android.apps.cultural.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Extends TypefaceSpan to allow customization of text size and style for custom
 * font families.
 */
public final class SizableTypefaceSpan extends TypefaceSpan {
  /**
   * Resolved once from a dimension resource in createFromDimension, so later configuration changes
   * do not affect it.
   */
  private final int sizeInPx;
  private final int style;

  private SizableTypefaceSpan(String family, int sizeInPx, int style) {
    super(family);
    this.sizeInPx = sizeInPx;
    this.style = style;
  }

  public static SizableTypefaceSpan createFromDimension(String family,
      Context context, int dimensionId, int style) {
    int sizeInPx = context.getResources().getDimensionPixelSize(dimensionId);
    return new SizableTypefaceSpan(family, sizeInPx, style);
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // Writes the parent's fields first, then size and style. Anything reading the parcel must
    // follow the same order.
    super.writeToParcel(dest, flags);
    dest.writeInt(sizeInPx);
    dest.writeInt(style);
  }

  @Override
  public final void updateDrawState(TextPaint textPaint) {
    super.updateDrawState(textPaint);
    setPaintSizeAndStyle(textPaint);
  }

  @Override
  public final void updateMeasureState(TextPaint paint) {
    super.updateMeasureState(paint);
    setPaintSizeAndStyle(paint);
  }

  private final void setPaintSizeAndStyle(TextPaint textPaint) {
    textPaint.setTextSize(sizeInPx);
    // style is a Typeface bitmask. BOLD_ITALIC has both bits set, so it gets fake bold and the
    // skew together.
    if ((style & Typeface.BOLD) != 0) {
      textPaint.setFakeBoldText(true);
    }
    if ((style & Typeface.ITALIC) != 0) {
      // A negative horizontal skew slants the glyphs to fake italic when the family has no real
      // italic face.
      textPaint.setTextSkewX(-0.25f);
    }
  }
}
