package com.google.android.apps.lightcycle.opengl;

import android.util.Log;

import com.google.android.apps.lightcycle.util.Callback;
import com.google.android.apps.lightcycle.viewer.Tile;
import com.google.android.apps.lightcycle.viewer.TileProvider;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads the tiles of a panorama into textures. Tiles are fetched from the tile provider on a
 * background thread; the textures are created on the GL thread, one per {@link #update()}, and
 * {@link #mTriggerRenderCallback} is told whenever a tile is ready to be uploaded.
 */
public final class TextureLoaderManager {
  private static final Executor LOADER_EXECUTOR =
      Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
          Thread thread = new Thread(runnable, "LightCycle tile loader");
          thread.setDaemon(true);
          return thread;
        }
      });

  /** Called when a frame should be drawn to show newly loaded tiles. */
  public Callback<Void> mTriggerRenderCallback;

  private final TileProvider mTileProvider;
  /** Textures and requests by tile key; only touched on the GL thread. */
  private final Map<Integer, GLTexture> mTextures = new HashMap<Integer, GLTexture>();
  private final Set<Integer> mRequested = new HashSet<Integer>();
  private final ConcurrentLinkedQueue<Tile> mLoadedTiles = new ConcurrentLinkedQueue<Tile>();
  /** Counts resets, so that tiles requested before a reset are dropped. */
  private final AtomicInteger mGeneration = new AtomicInteger();

  public TextureLoaderManager(TileProvider tileProvider) {
    mTileProvider = tileProvider;
  }

  private static int key(int x, int y) {
    return (x << 16) | y;
  }

  /** Frees all textures and forgets all requests. */
  public synchronized void reset() {
    mGeneration.incrementAndGet();
    for (GLTexture texture : mTextures.values()) {
      texture.recycle();
    }
    mTextures.clear();
    mRequested.clear();
    Tile tile;
    while ((tile = mLoadedTiles.poll()) != null) {
      tile.bitmap.recycle();
    }
  }

  /** Creates the texture of one loaded tile, if any is waiting. Call on the GL thread. */
  public synchronized void update() throws OpenGLException {
    Tile tile = mLoadedTiles.poll();
    if (tile == null) {
      return;
    }
    GLTexture texture = new GLTexture();
    boolean loaded = false;
    try {
      texture.loadBitmap(tile.bitmap);
      mTextures.put(key(tile.x, tile.y), texture);
      loaded = true;
    } finally {
      if (!loaded) {
        texture.recycle();
        mRequested.remove(key(tile.x, tile.y));
      }
      tile.bitmap.recycle();
    }
  }

  /**
   * The texture of the tile at the given column and row, or null while it is not loaded; the first
   * call for a tile starts loading it. Call on the GL thread.
   */
  public synchronized GLTexture getTexture(final int x, final int y) {
    final int key = key(x, y);
    GLTexture texture = mTextures.get(key);
    if (texture == null && mRequested.add(key)) {
      final int generation = mGeneration.get();
      LOADER_EXECUTOR.execute(new Runnable() {
        @Override
        public void run() {
          loadTile(x, y, generation);
        }
      });
    }
    return texture;
  }

  private void loadTile(int x, int y, int generation) {
    Tile tile;
    try {
      tile = mTileProvider.getTile(x, y);
    } catch (RuntimeException e) {
      Log.e("LightCycle", "Failed to load tile " + x + "," + y, e);
      return;
    }
    if (tile == null || tile.bitmap == null) {
      return;
    }
    synchronized (this) {
      if (generation != mGeneration.get()) {
        tile.bitmap.recycle();
        return;
      }
      mLoadedTiles.add(tile);
    }
    Callback<Void> callback = mTriggerRenderCallback;
    if (callback != null) {
      callback.onCallback(null);
    }
  }
}
