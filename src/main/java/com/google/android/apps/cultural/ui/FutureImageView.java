/*
 * Shows a bitmap that arrives through a ListenableFuture, switching between three inflated child
 * views for loading, broken and loaded states. The constructor inflates the child views from style
 * attributes. setBitmap cancels any earlier future, shows the loading state and registers a
 * callback on the application's main executor. On success the callback places the bitmap through
 * an image matrix built by ZoomableImageHelper from the view's current size. On failure it shows
 * the broken view, except after a cancellation.
 */
package com.google.android.apps.cultural.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.common.CulturalApplication;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CancellationException;

public class FutureImageView extends FrameLayout {
    /**
     * The future whose result may still be shown, and the one cancelled when setBitmap is called
     * again. It is guarded by the synchronized setBitmap.
     */
    private ListenableFuture<Bitmap> currentFutureBitmap;

    /** The view that holds and shows when image is ready. It contains a ImageView with id R.id.image */
    final View imageView;

    /** The view that shows when image is broken */
    final View brokenView;

    /** The view that shows when image is loading */
    View loadingView;

    /** Whether to crop the image to fill the image view. */
    final boolean crop;

    /**
     * The image and broken layout attributes are required; the loading layout is optional and
     * leaves loadingView null when absent. All three are inflated without attaching, then added
     * hidden, in that order.
     */
    public FutureImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Intialize from style
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FutureImageView, 0, 0);
        int imageId = typedArray.getResourceId(R.styleable.FutureImageView_image, 0);
        int brokenId = typedArray.getResourceId(R.styleable.FutureImageView_broken, 0);
        int loadingId = typedArray.getResourceId(R.styleable.FutureImageView_loadingView, 0);
        crop = typedArray.getBoolean(R.styleable.FutureImageView_crop, false);
        typedArray.recycle();
        // A missing image or broken layout fails construction with IllegalStateException.
        Preconditions.checkState(imageId != 0); // Image wasn't set!
        Preconditions.checkState(brokenId != 0); // broken wasn't set!

        LayoutInflater inflater = LayoutInflater.from(context);
        imageView = inflater.inflate(imageId, this, false);
        imageView.setVisibility(GONE);
        addView(imageView);
        brokenView = inflater.inflate(brokenId, this, false);
        brokenView.setVisibility(GONE);
        addView(brokenView);
        if (loadingId != 0) {
            loadingView = inflater.inflate(loadingId, this, false);
            loadingView.setVisibility(GONE);
            addView(loadingView);
        }
    }

    public FutureImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FutureImageView(Context context) {
        this(context, null);
    }

    /** Sets the bitmap future, showing the loading view while it loads */
    public final void setBitmap(ListenableFuture<Bitmap> futureBitmap) {
        // Centre 0.5, 0.5 with extent 1, 1 requests the whole bitmap.
        setBitmap(futureBitmap, 0.5f, 0.5f, 1f, 1f);
    }

    /** Sets the area used for crop/scroll. */
    private synchronized void setBitmap(ListenableFuture<Bitmap> futureBitmap, float centerXnorm, float centerYnorm,
            float widthNorm, float heightNorm) {
        if (currentFutureBitmap != null) {
            // Cancelling makes that future's callback receive a CancellationException, which
            // onFailure ignores, so the old load does not change the views.
            currentFutureBitmap.cancel(true); // Stop the previous load
        }
        currentFutureBitmap = futureBitmap;
        brokenView.setVisibility(GONE);
        imageView.setVisibility(GONE);
        if (loadingView != null) {
            loadingView.setVisibility(VISIBLE);
        }
        // The image layout must contain a view with id image; the result is cast to ImageView
        // without a check.
        final ImageView image = imageView.findViewById(R.id.image);
        // Clears any previous bitmap so it is not shown again when the image view becomes visible.
        image.setImageResource(R.color.transparent);
        // The callback runs on the application's main executor, so it may touch the views.
        Futures.addCallback(currentFutureBitmap, new FutureCallback<Bitmap>() {
            @Override
            public final void onSuccess(Bitmap bitmap) {
                // A null result takes the same path as a failure and shows the broken view.
                if (bitmap == null) {
                    // A failed decode yields a null bitmap: show the broken view.
                    onFailure(new IllegalStateException("Bitmap decoding failed."));
                    return;
                }
                // The matrix is computed from this view's size when the callback runs. If it has
                // not been laid out yet, setImageToCrop returns early and the image keeps its
                // existing scale type.
                setImageToCrop(image, bitmap, centerXnorm, centerYnorm, widthNorm, heightNorm);
                image.setImageBitmap(bitmap);
                brokenView.setVisibility(GONE);
                imageView.setVisibility(VISIBLE);
                if (loadingView != null) {
                    loadingView.setVisibility(GONE);
                }
            }

            @Override
            public final void onFailure(Throwable t) {
                // Cancellation leaves all views as they are and is not logged.
                if (!(t instanceof CancellationException)) {
                    Log.w("ci.FutureImageView", "Future bitmap loading failed.", t);
                    brokenView.setVisibility(VISIBLE);
                    imageView.setVisibility(GONE);
                    if (loadingView != null) {
                        loadingView.setVisibility(GONE);
                    }
                }
            }
        }, ((CulturalApplication) getContext().getApplicationContext()).mainExecutor);
    }

    /**
     * Scales and positions the bitmap inside the image view through an image matrix.
     */
    private void setImageToCrop(ImageView image, Bitmap bitmap, float centerXnorm, float centerYnorm, float widthNorm, float heightNorm) {
        float desiredWidth = getWidth();
        float desiredHeight = getHeight();
        // A zero or negative requested extent, or a view not yet measured, leaves the ImageView's
        // matrix and scale type unchanged.
        if (widthNorm <= 0 || heightNorm <= 0 || desiredWidth <= 0 || desiredHeight <= 0) {
            return;
        }
        ZoomableImageHelper helper = new ZoomableImageHelper();
        Preconditions.checkArgument(desiredWidth > 0, "Desired width should be more than 0. is: " + desiredWidth);
        Preconditions.checkArgument(desiredHeight > 0, "Desired height should be more than 0. is: " + desiredHeight);
        helper.setDimensions(desiredWidth, desiredHeight);
        // The drawable rectangle is in bitmap pixels, which is the space the viewport rectangles
        // below use.
        helper.setDrawableRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()));
        if (crop) {
            // Apply the crop
            double maxCropW = Math.min(centerXnorm, 1D - centerXnorm) * 2;
            double maxCropH = Math.min(centerYnorm, 1D - centerYnorm) * 2;
            float cropW = (float) Math.min(Math.min(1D, widthNorm), maxCropW);
            float cropH = (float) Math.min(Math.min(1D, heightNorm), maxCropH);
            // When the view is narrower than the crop, the crop width shrinks to the view's
            // aspect; otherwise the height shrinks. For example, a 100 by 100 view, a 200 by 100
            // bitmap and full crop give 1 < 2, so cropW becomes 100·100/(100·200), which is 0.5,
            // and the crop is 100 by 100 pixels.
            if ((desiredWidth/desiredHeight)
                    < (bitmap.getWidth()*cropW)/(bitmap.getHeight()*cropH)) {
                // adjust width
                cropW = cropH * desiredWidth * bitmap.getHeight() / (desiredHeight * bitmap.getWidth());
            } else {
                // adjust height
                cropH = cropW * desiredHeight * bitmap.getWidth() / (desiredWidth * bitmap.getHeight());
            }
            float w = cropW * bitmap.getWidth();
            float h = cropH * bitmap.getHeight();

            // The helper takes half extents around the normalized centre.
            helper.setViewportRect(ZoomableImageHelper.createRectFFromBitmap(
                    bitmap, centerXnorm, centerYnorm, w / 2, h / 2));
        } else {
            // One factor of at most 1 shrinks both extents so the area fits inside the bitmap
            // around the centre while keeping the requested proportions. For example, centreX 0.25
            // with widthNorm 1 gives 0.5, and centreY 0.5 with heightNorm 1 gives 1, so the factor
            // is 0.5.
            float radiusFactor = (float) Math.min(1D, Math.min(Math.min(centerXnorm, 1D - centerXnorm) * 2 / widthNorm,
                    Math.min(centerYnorm, 1D - centerYnorm) * 2 / heightNorm));
            float coverageW = widthNorm * bitmap.getWidth() * radiusFactor;
            float coverageH = heightNorm * bitmap.getHeight() * radiusFactor;

            helper.setViewportRect(ZoomableImageHelper.createRectFFromBitmap(
                    bitmap, centerXnorm, centerYnorm, coverageW / 2, coverageH / 2));
        }
        image.setImageMatrix(helper.getInitMatrix());
        // The image matrix only takes effect with the MATRIX scale type.
        image.setScaleType(ImageView.ScaleType.MATRIX);
    }
}
