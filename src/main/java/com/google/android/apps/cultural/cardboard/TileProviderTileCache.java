/*
 * Keeps a size-limited set of pyramid tiles fetched from a tile provider and turns them into GL
 * textures stored in the shared image pyramid. get starts an asynchronous fetch for a missing or
 * failed tile; the fetch callback queues the entry, and onFinishFrame uploads one queued bitmap
 * per call and inserts the tile into its level. Evicted or cleared entries unlink their tile from
 * the pyramid and delete its texture.
 */
package com.google.android.apps.cultural.cardboard;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.util.Log;

import com.google.android.apps.cultural.common.TokenUnavailableException;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class TileProviderTileCache {
  final TileProvider tileProvider;
  /**
   * Filled by fetch callbacks on whatever thread completes the future, hence a concurrent queue;
   * drained one entry per onFinishFrame.
   */
  ConcurrentLinkedQueue<CacheEntry> textureCreationQueue =
      new ConcurrentLinkedQueue<CacheEntry>();
  final ImagePyramid<ImagePyramid.PaintingTile> pyramid;
  private final LinkedHashMap<String, CacheEntry> cache;

  private final class CacheEntry {
    /**
     * Volatile because the failure callback clears it outside the cache lock; once false, the next
     * get for this key refetches.
     */
    volatile boolean valid;
    boolean evicted;
    Bitmap bitmap;
    final int x;
    final int y;
    final int z;
    ImagePyramid.PaintingTile tile;

    public CacheEntry(int x, int y, int z) {
      this.x = x;
      this.y = y;
      this.z = z;
      valid = true;
      Futures.addCallback(
          tileProvider.getTile(x, y, z),
          new FutureCallback() {
            @Override
            public final void onSuccess(Object o) {
              Bitmap bitmap = (Bitmap) o;
              CacheEntry.this.bitmap = bitmap;
              textureCreationQueue.add(CacheEntry.this);
            }

            @Override
            public final void onFailure(Throwable throwable) {
              if (!(throwable instanceof CancellationException)
                  && !(throwable instanceof TokenUnavailableException)) {
                Log.e("ci.TileProvTileCache", "Failed to get tile from provider", throwable);
              }
              valid = false;
            }
          },
          MoreExecutors.directExecutor());
    }

    public final void evict() {
      evicted = true;
      bitmap = null;
      if (tile != null) {
        if (pyramid.levels.get(z) != null) {
          pyramid.levels.get(z).tiles.row(y).remove(Integer.valueOf(x));
        }
        int textureHandles[] = new int[1];
        textureHandles[0] = tile.textureHandle;
        GLES20.glDeleteTextures(1, textureHandles, 0);
        tile = null;
      }
    }
  }

  public TileProviderTileCache(
      TileProvider tileProvider, ImagePyramid<ImagePyramid.PaintingTile> pyramid, int maxEntries) {
    this.tileProvider = tileProvider;
    this.pyramid = pyramid;
    this.cache =
        new LinkedHashMap<String, CacheEntry>() {
          @Override
          protected final boolean removeEldestEntry(Map.Entry<String, CacheEntry> eldest) {
            // The map keeps insertion order, so reads do not refresh an entry; with maxEntries 2,
            // putting a third key evicts the first one inserted.
            boolean shouldRemoveElement = size() > maxEntries;
            if (shouldRemoveElement) {
              Map.Entry<String, CacheEntry> eldestEntry = eldest;
              eldestEntry.getValue().evict();
            }
            return shouldRemoveElement;
          }
        };
    // Requests the level-0 tile without adding it to the map, so neither the size limit nor clear
    // ever evicts it.
    new CacheEntry(0, 0, 0);
  }

  public final synchronized ImagePyramid.PaintingTile get(int x, int y, int z, RectF bounds) {
    String resourceKey;
    CacheEntry cacheEntry;
    // Level 0 is skipped because the constructor already requested it; for x=3, y=1, z=2 the key
    // is "3-1-2".
    if (z > 0) {
      resourceKey = new StringBuilder(35).append(x).append("-").append(y).append("-").append(z).toString();
      cacheEntry = cache.get(resourceKey);
      if (cacheEntry == null
          || !cacheEntry.valid) cache.put(resourceKey, new CacheEntry(x, y, z));
    }
    // Returns what the pyramid already holds; a newly requested tile appears only after a later
    // onFinishFrame uploads it.
    return pyramid.get(x, y, z, bounds);
  }

  public final synchronized void clear() {
    for (Map.Entry<String, CacheEntry> entry : cache.entrySet()) {
      entry.getValue().evict();
    }
    cache.clear();
    textureCreationQueue.clear();
  }

  public final synchronized void onFinishFrame() {
    int textureHandles[] = new int[1];
    CacheEntry cacheEntry = textureCreationQueue.poll();
    // Skips entries evicted after their bitmap was queued; creating at most one texture per call
    // spreads uploads across frames.
    if (cacheEntry != null && cacheEntry.bitmap != null && !cacheEntry.evicted) {
      GLES20.glGenTextures(1, textureHandles, 0);
      CulturalGlUtils.bindBitmapToGlTexture(cacheEntry.bitmap, textureHandles[0]);
      CulturalGlUtils.checkGLError("ci.TileProvTileCache", "Bind tile");
      cacheEntry.tile = new ImagePyramid.PaintingTile(textureHandles[0], cacheEntry.z);
      // Create the pyramid level on first use, then store the tile in it.
      if (pyramid.levels.get(cacheEntry.z) == null) {
        pyramid.levels.put(
            cacheEntry.z,
            new ImagePyramid.PyramidLevel<>(
                pyramid.tilesAtLevel[cacheEntry.z][0], pyramid.tilesAtLevel[cacheEntry.z][1]));
      }
      pyramid.levels.get(cacheEntry.z).tiles.row(cacheEntry.y).put(cacheEntry.x, cacheEntry.tile);
      // Recycled once its pixels are in the texture, releasing the bitmap's memory.
      cacheEntry.bitmap.recycle();
      cacheEntry.bitmap = null;
    }
  }
}
