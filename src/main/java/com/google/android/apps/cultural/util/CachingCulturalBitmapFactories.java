package com.google.android.apps.cultural.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.google.common.base.Preconditions;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * One {@link CulturalBitmapFactory} per owner (a column fragment). Each factory keeps up to
 * cacheSize of the bitmaps it is given back through {@link CulturalBitmapFactory#free}, and decodes
 * the next full-size images (microscope tiles) into them instead of allocating new bitmaps.
 */
public final class CachingCulturalBitmapFactories {
    /** The factory of each owner; owners remove theirs when they go away. Main thread only. */
    public final Map<Object, CulturalBitmapFactory> factories = new HashMap<>();
    private final int cacheSize;

    public CachingCulturalBitmapFactories(int cacheSize) {
        Preconditions.checkArgument(cacheSize >= 0);
        this.cacheSize = cacheSize;
    }

    /** Returns the factory of {@code owner}, made on first use. */
    public final CulturalBitmapFactory get(Object owner) {
        ExtraPreconditions.checkMainThread();
        CulturalBitmapFactory factory = factories.get(owner);
        if (factory == null) {
            factory = new CachingCulturalBitmapFactory(cacheSize);
            factories.put(owner, factory);
        }
        return factory;
    }

    private static final class CachingCulturalBitmapFactory extends CulturalBitmapFactory {
        private final int cacheSize;
        private final Deque<Bitmap> freeBitmaps = new ArrayDeque<>();

        CachingCulturalBitmapFactory(int cacheSize) {
            this.cacheSize = cacheSize;
        }

        @Override
        protected Bitmap decode(byte[] imageBytes, Rect rect) {
            if (rect != null) {
                // Scaled-down images vary in size: they are not worth reusing.
                return super.decode(imageBytes, rect);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Mutable, so that the bitmap can be reused once it is freed.
            options.inMutable = true;
            synchronized (freeBitmaps) {
                options.inBitmap = freeBitmaps.poll();
            }
            if (options.inBitmap != null) {
                try {
                    Bitmap bitmap = decodeByteArray(imageBytes, 0, imageBytes.length, options);
                    if (bitmap != null) {
                        return bitmap;
                    }
                } catch (IllegalArgumentException e) {
                    // The free bitmap is too small for this image: decode into a new one.
                }
                options.inBitmap = null;
            }
            return decodeByteArray(imageBytes, 0, imageBytes.length, options);
        }

        @Override
        public void free(Bitmap bitmap) {
            if (bitmap == null || !bitmap.isMutable() || bitmap.isRecycled()) {
                return;
            }
            synchronized (freeBitmaps) {
                if (freeBitmaps.size() < cacheSize && !freeBitmaps.contains(bitmap)) {
                    freeBitmaps.push(bitmap);
                }
            }
        }
    }
}
