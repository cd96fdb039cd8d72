/*
 * Decodes image bytes into Bitmaps off the main thread, optionally downsampled toward a target
 * size. The future-based path takes a byte future and shields it from cancellation. On the given
 * executor it then runs a function that rejects null data and calls the overridable decode hook,
 * which by default goes to createBitmap. createBitmap reads the image bounds first and derives an
 * integer sample size from them before the real decode. A subclass can override free and decode,
 * and here free does nothing.
 */
package com.google.android.apps.cultural.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.Log;

import com.google.android.apps.cultural.concurrent.NullLoggingAsyncFunction;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;
import java.util.concurrent.Executor;

public class CulturalBitmapFactory {
    /**
     * These options are used when no target size is given, and the static block below marks them
     * purgeable once.
     */
    private static BitmapFactory.Options DEFAULT_BITMAP_FACTORY_OPTIONS = new BitmapFactory.Options();
    public static final CulturalBitmapFactory INSTANCE;

    public static Bitmap decodeByteArray(byte[] image, int offset, int length, BitmapFactory.Options options) {
        ExtraPreconditions.checkNotMainThread();
        return BitmapFactory.decodeByteArray(image, offset, length, options);
    }

    static {
        DEFAULT_BITMAP_FACTORY_OPTIONS.inPurgeable = true;
        INSTANCE = new CulturalBitmapFactory();
    }

    protected AsyncFunction<byte[], Bitmap> createAsyncBitmap(final Rect rect) {
        return new NullLoggingAsyncFunction<>(new AsyncFunction<byte[], Bitmap>() {
            @Override
            public final ListenableFuture<Bitmap> apply(byte[] imageBytes) throws Exception {
                // The executor passed to createAsyncBitmap must therefore not be the main thread.
                ExtraPreconditions.checkNotMainThread();
                if (imageBytes == null) {
                    return Futures.immediateFailedFuture(new IOException("Bitmap decoding failed (data=null)"));
                }
                Bitmap bitmap = decode(imageBytes, rect);
                // A failed decode is logged, but the future still completes successfully with a
                // null value.
                if (bitmap == null) {
                    Log.e("CulturalBitmapFactory", new StringBuilder(49).append("Bitmap decoding failed. Bytes length: ").append(imageBytes.length).toString());
                }
                return Futures.immediateFuture(bitmap);
            }
        }, "CulturalBitmapFactory.createAsyncBitmapAsyncFunction");
    }

    /** Decodes an image off the main thread; a subclass may decode into bitmaps of its own. */
    protected Bitmap decode(byte[] imageBytes, Rect rect) {
        return createBitmap(imageBytes, rect);
    }

    public final ListenableFuture<Bitmap> createAsyncBitmap(ListenableFuture<byte[]> buffer, Rect rect, Executor executor) {
        // Cancelling the returned future does not cancel the caller's buffer future.
        ListenableFuture<byte[]> nonCancellationPropagating = Futures.nonCancellationPropagating(buffer);
        return Futures.transformAsync(nonCancellationPropagating, createAsyncBitmap(rect), executor);
    }

    public void free(Bitmap bitmap) {
    }

    public static final Bitmap createBitmap(byte[] contents, Rect dstSize) {
        BitmapFactory.Options options;
        ExtraPreconditions.checkNotMainThread();
        boolean isAcceptableDstSize = true;
        if (dstSize != null) {
            // A target whose width plus height is not positive is rejected; a zero in one
            // dimension alone is allowed, and that dimension is then ignored.
            if (dstSize.width() + dstSize.height() <= 0) {
                isAcceptableDstSize = false;
            }
        }
        Preconditions.checkArgument(isAcceptableDstSize);
        new BitmapFactory.Options().inPurgeable = true;
        if (dstSize != null) {
            BitmapFactory.Options optionsWithoutContntAlloc = new BitmapFactory.Options();
            optionsWithoutContntAlloc.inJustDecodeBounds = true;
            // This bounds-only pass fills outWidth and outHeight without allocating pixels.
            BitmapFactory.decodeByteArray(contents, 0, contents.length, optionsWithoutContntAlloc);
            int idealScale = Integer.MAX_VALUE;
            if (dstSize.width() > 0) {
                int scale = optionsWithoutContntAlloc.outWidth / dstSize.width();
                idealScale = scale;
            }
            if (dstSize.height() > 0) {
                // The smaller ratio over the positive dimensions wins: a 2000x1000 image for a
                // 500x500 target gives 4 and 2, so it decodes at 1000x500. An image smaller than
                // the target gives 0, which BitmapFactory treats as 1.
                idealScale = Math.min(idealScale, optionsWithoutContntAlloc.outHeight / dstSize.height());
            }
            Preconditions.checkState(idealScale != Integer.MAX_VALUE);
            options = new BitmapFactory.Options();
            options.inSampleSize = idealScale;
            options.inPurgeable = true;
        } else {
            options = DEFAULT_BITMAP_FACTORY_OPTIONS;
        }
        return BitmapFactory.decodeByteArray(contents, 0, contents.length, options);
    }

    public static Rect createRect(Resources resources, int dimWidthId, int dimHeightId) {
        return new Rect(0, 0, resources.getDimensionPixelSize(dimWidthId), resources.getDimensionPixelSize(dimHeightId));
    }
}
