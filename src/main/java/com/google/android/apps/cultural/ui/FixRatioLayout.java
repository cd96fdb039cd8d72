/*
 * Makes a FrameLayout whose size follows a fixed width-to-height ratio read from the
 * FixRatioLayout_ratio attribute. The width comes from the parent's width, and the height is
 * derived from it, with optional android:minWidth and android:minHeight floors. The constructors
 * read both attribute sets once, and onMeasure then forces exact sizes on the FrameLayout
 * measurement.
 */
package com.google.android.apps.cultural.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.apps.cultural.R;
import com.google.common.base.Preconditions;

/** This layout takes up the full width to its parent and setup the height based on the ratio */
public class FixRatioLayout extends FrameLayout {

    /** The aspect: width / height */
    private final float ratio;

    /** The min width of this layout */
    private final int minWidth;

    /** The min height of this layout */
    private final int minHeight;

    public FixRatioLayout(Context context) {
        this(context, null);
    }

    public FixRatioLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixRatioLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FixRatioLayout, defStyle, 0);
        try {
            // The ratio defaults to 0 when the attribute is absent, so the check below throws
            // IllegalStateException and the layout cannot be built. This keeps the division in
            // onMeasure away from zero.
            ratio = typedArray.getFloat(R.styleable.FixRatioLayout_ratio, 0);
            Preconditions.checkState(ratio > 0);
        } finally {
            typedArray.recycle();
        }
        TypedArray minA = context.getTheme().obtainStyledAttributes(
                attrs, new int[] {android.R.attr.minWidth, android.R.attr.minHeight}, 0, 0);
        try {
            // A missing minimum stays -1, so the Math.max and comparison in onMeasure have no
            // effect for that side.
            minWidth = minA.getDimensionPixelSize(0, -1);
            minHeight = minA.getDimensionPixelSize(1, -1);
        } finally {
            minA.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredSizeX = MeasureSpec.getSize(widthMeasureSpec);
        desiredSizeX = Math.max(desiredSizeX, minWidth);
        // The height is width divided by ratio and truncated, e.g. width 400 with ratio 1.5 gives
        // 266.
        int desiredSizeY = (int) (desiredSizeX / ratio);
        if (desiredSizeY < minHeight) {
            // When the minimum height wins, the width grows to keep the ratio. For example, ratio
            // 2, width 100 and minHeight 80 give 80 by 160, which can be wider than the parent
            // offered.
            desiredSizeY = minHeight;
            desiredSizeX = (int) (minHeight * ratio);
        }
        // Both specs become EXACTLY, so the parent's height spec and its width mode are ignored
        // and the children measure against the computed box.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(desiredSizeY, MeasureSpec.EXACTLY);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(desiredSizeX, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
