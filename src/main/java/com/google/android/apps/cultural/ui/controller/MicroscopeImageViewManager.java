/*
 * Drives a tiled, multi-level zoomable image view for a microscope-zoom asset. The static create
 * method runs a visitor over the asset data, and only a microscope-zoom asset yields a manager.
 * ImagePyramidCallback receives the pyramid's tile info, records the tile size and applies the
 * pending zoom. LoadVisibleTileFunction is then called for each visible tile: unseen positions get
 * a MicroscopeTile whose bitmap loads in the background and triggers a redraw on the main-thread
 * executor. Zoom requests made before the pyramid state is ready are kept in initialZoom and
 * applied later. The pyramid callback and tile loading call ui without a null check, so ui must be
 * set first.
 */
package com.google.android.apps.cultural.ui.controller;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Log;

import com.google.android.apps.common.proguard.UsedByReflection;
import com.google.android.apps.cultural.content.AssetColumnData;
import com.google.android.apps.cultural.content.AssetDataGetter;
import com.google.android.apps.cultural.content.MicroscopeZoomAssetData;
import com.google.android.apps.cultural.content.PanoAssetData;
import com.google.android.apps.cultural.content.VideoAssetData;
import com.google.android.apps.cultural.service.BackgroundServiceProxy;
import com.google.android.apps.cultural.util.CulturalBitmapFactory;
import com.google.android.apps.cultural.util.MicroscopePyramidUtil;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.protos.micro.cultural;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class MicroscopeImageViewManager {
    /**
     * Holds the pyramid info, surface size and current pan and zoom; getCurrentState and
     * setDimensions require the caller to be on its thread.
     */
    public final MicroscopePyramidUtil state;
    /**
     * Set only by ImagePyramidCallback; a tile created before that keeps the int default 0, so its
     * matrix translation is zero.
     */
    int tileWidth;
    int tileHeight;
    public final MicroscopeZoomAssetData asset;
    /**
     * Tile cache keyed by pyramid coordinates; LinkedHashMap keeps insertion order, so the UI sees
     * tiles in the order they were first requested.
     */
    public final Map<TilePosition, MicroscopeTile> microscopeTiles;
    public final BackgroundServiceProxy backgroundService;
    public final CulturalBitmapFactory bitmapFactory;
    public final Matrix viewMatrix = new Matrix();
    public final Executor mainThreadExecutor;
    public OnMicroscopeZoomListener listener;
    public UI ui;
    /**
     * Zoom to apply once the pyramid state is ready; it starts as the asset's own zoom and
     * restoreState replaces it while the state is not ready.
     */
    cultural.MicroscopeZoom initialZoom;

    public interface UI {
        void displayTiles(Collection<MicroscopeTile> tiles);
        void setViewMatrix(Matrix matrix);
        void redraw();
        void animateTransition(cultural.MicroscopeZoom microscopeZoom, int i);
        boolean isAnyTransitionAnimationRunning();
    }

    public interface OnMicroscopeZoomListener {
        public void onZoom(int zoomLevelAsPercentage);
    }

    /**
     * Visitor over asset data in which only handleMicroscopeZoom sets a value; the pano and video
     * handlers return true without one.
     */
    private static final class Builder extends AssetDataGetter<MicroscopeImageViewManager> {

        private BackgroundServiceProxy backgroundService;
        private CulturalBitmapFactory bitmapFactory;
        private Executor mainThreadExecutor;

        public Builder(BackgroundServiceProxy backgroundService,
                CulturalBitmapFactory bitmapFactory, Executor mainThreadExecutor) {
            this.backgroundService = backgroundService;
            this.bitmapFactory = bitmapFactory;
            this.mainThreadExecutor = mainThreadExecutor;
        }

        @Override
        public boolean handlePano(PanoAssetData data) {
            return true;
        }

        @Override
        public boolean handleMicroscopeZoom(MicroscopeZoomAssetData microscopeZoomAssetData) {
            value = new MicroscopeImageViewManager(microscopeZoomAssetData,
                    backgroundService,
                    bitmapFactory,
                    mainThreadExecutor);
            return true;
        }
        
        @Override
        public boolean handleVideo(VideoAssetData videoAssetData) {
            return true;
        }
    }

    public final class MicroscopeTile {
        
        public final Matrix matrix;
        public RectF cropRect;
        public Bitmap bitmap;
        public boolean dirty;
        /**
         * Holds the in-flight load and is cleared on success or failure, so cancelDownload does
         * nothing once the load has finished.
         */
        AtomicReference<ListenableFuture<Bitmap>> pendingFuture = new AtomicReference<>();

        /**
         * Starts watching the load at once; the callbacks run on mainThreadExecutor, so the bitmap
         * and cropRect are written on that thread.
         */
        public MicroscopeTile(ListenableFuture<Bitmap> futureBitmap, TilePosition position, int cropX, int cropY, int tileWidth, int tileHeight) {
            pendingFuture.set(futureBitmap);
            MicroscopeTile tile = this;
            Futures.addCallback(futureBitmap, new FutureCallback<Bitmap>() {

                @Override
                public void onFailure(Throwable thrown) {
                    tile.pendingFuture.set(null);
                    // Cancellation comes from cancelDownload and is expected, so only other
                    // failures are logged.
                    if (!(thrown instanceof CancellationException)) {
                        Log.e("ci.MicroscopeViewerMgr",
                                String.format("Failed to load tile (%d, %d, %d)",
                                        position.x,
                                        position.y,
                                        position.z),
                                thrown);
                    }
                }

                @Override
                public void onSuccess(Bitmap rightTileBitmap) {
                    tile.pendingFuture.set(null);
                    tile.bitmap = rightTileBitmap;
                    if (tile.bitmap != null) {
                            // Density 0 is Bitmap.DENSITY_NONE, so the bitmap is drawn without
                            // density scaling.
                            tile.bitmap.setDensity(0);
                            // Only edge tiles are cropped, and interior tiles keep a null
                            // cropRect; for example, a 256x256 edge bitmap with cropX 56 and cropY
                            // 0 gets the rect (0, 0, 200, 256).
                            if (cropX != 0 || cropY != 0) {
                                tile.cropRect = new RectF(0, 0, rightTileBitmap.getWidth() - cropX,
                                        rightTileBitmap.getHeight() - cropY);
                            }
                    }
                    // Redraws even when the bitmap is null.
                    ui.redraw();
                }
            }, mainThreadExecutor);
            matrix = new Matrix();
            // Pyramid level z is drawn at scale 2^-z and each tile is offset by its index times
            // the scaled tile size; for example, with z = 1, tileWidth 256 and x = 3, the scale is
            // 0.5 and the X offset is 3 * 128 = 384.
            float tileTranslateX = (float) (tileWidth * Math.pow(2, -position.z));
            float tileTranslateY = (float) (tileHeight * Math.pow(2, -position.z));
            matrix.setScale((float) Math.pow(2, -position.z), (float) Math.pow(2, -position.z));
            matrix.postTranslate(position.x * tileTranslateX, position.y * tileTranslateY);

        }
        public final void cancelDownload() {
            ListenableFuture<Bitmap> future = pendingFuture.get();
            if (future != null) {
                // Passing false lets a running load finish, but the future still completes as
                // cancelled, so onFailure receives a CancellationException.
                future.cancel(false /* mayInterruptIfRunning */);
            }
        }
    }

    static final class TilePosition {
        public TilePosition(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        public final int x;
        public final int y;
        public final int z;

        @Override
        public final int hashCode() {
            // Hashes the same three fields that equals compares, which keeps map lookups by
            // position consistent.
            return Arrays.hashCode(new Object[]{this.x, this.y, this.z});
        }

        @Override
        public final boolean equals(Object obj) {
            boolean z = false;
            if (obj instanceof TilePosition) {
                if (obj == this) {
                    z = true;
                } else {
                    TilePosition rhs = (TilePosition) obj;
                    if (this.x == rhs.x && this.y == rhs.y && this.z == rhs.z) {
                        z = true;
                    }
                }
            }
            return z;
        }
    }

    public MicroscopeImageViewManager(MicroscopeZoomAssetData imageAsset,
            BackgroundServiceProxy backgroundService, CulturalBitmapFactory bitmapFactory, Executor mainThreadExecutor) {
        // The asset and its microscopeZoom must both be non-null; the zoom becomes the pending
        // initialZoom.
        this.asset = Preconditions.checkNotNull(imageAsset);
        this.microscopeTiles = new LinkedHashMap<>();
        this.backgroundService = Preconditions.checkNotNull(backgroundService);
        this.bitmapFactory = Preconditions.checkNotNull(bitmapFactory);
        this.initialZoom = Preconditions.checkNotNull(imageAsset.microscopeZoom);
        this.mainThreadExecutor = Preconditions.checkNotNull(mainThreadExecutor);
        this.state = new MicroscopePyramidUtil();
    }

    public static MicroscopeImageViewManager create(
            AssetColumnData columnData,
            BackgroundServiceProxy backgroundService,
            CulturalBitmapFactory bitmapFactory,
            Executor mainThreadExecutor) {
        return new Builder(
                Preconditions.checkNotNull(backgroundService),
                Preconditions.checkNotNull(bitmapFactory),
                Preconditions.checkNotNull(mainThreadExecutor)).get(columnData.assetData);
    }

    /**
     * Before the state is ready, the zoom is only stored and is applied later by setDimensions or
     * the pyramid callback; after that it is applied at once.
     */
    public final void restoreState(cultural.MicroscopeZoom initialZoom) {
        if (!state.isReady()) {
            this.initialZoom = initialZoom;
        } else {
            state.restoreState(initialZoom);
        }
    }

    /**
     * Returns null until the state is ready and throws IllegalArgumentException off the state's
     * thread. Zoom is stored minus 1, so zoom 1 becomes 0. The position is the view center as a
     * fraction of the image: surfaceWidth 1000, currentX -500 and image width 4000 give (500 +
     * 500) / 4000 = 0.25.
     */
    public final cultural.MicroscopeZoom getCurrentState() {
        if (!state.isReady()) {
            return null;
        }
        Preconditions.checkArgument(Thread.currentThread() == state.thread);
        cultural.MicroscopeZoom zoom = new cultural.MicroscopeZoom();
        zoom.setZoom(state.state.currentZoom - 1.0F);
        zoom.setXPosition((state.surfaceWidth / 2 - state.state.currentX)
                / state.getImageWidth(state.currentPyramidLevel));
        zoom.setYPosition((state.surfaceHeight / 2 - state.state.currentY)
                / state.getImageHeight(state.currentPyramidLevel));
        zoom.setSizeWidth(state.surfaceWidth / state.getImageWidth(state.currentPyramidLevel));
        zoom.setSizeHeight(state.surfaceHeight / state.getImageHeight(state.currentPyramidLevel));
        return zoom;
    }

    /**
     * Stores the new size, then reapplies the view taken from getCurrentState, which already reads
     * that new size, or the pending initialZoom if the state is not ready yet.
     */
    public final void setDimensions(int width, int height) {
        Preconditions.checkArgument(Thread.currentThread() == state.thread);
        state.surfaceWidth = width;
        state.surfaceHeight = height;
        if (state.isReady()) {
            state.restoreState(getCurrentState());
        } else {
            state.restoreState(initialZoom);
        }
    }
    
    /**
     * Maps the zoom onto a log scale between the min and max levels and truncates the result; with
     * min 1, max 16 and current 4, ln 4 / ln 16 = 0.5, giving 50.
     */
    public final int getZoomAsPercentage() {
        double currentZoom = Math.log(state.state.currentZoom);
        double maxZoom = Math.log(state.getMaxZoomLevel());
        double minZoom = Math.log(state.getMinZoomLevel());
        return (int) (((currentZoom - minZoom) / (maxZoom - minZoom)) * 100);
    }

    /**
     * Animates only when a UI is attached and the state is ready; otherwise it jumps straight to
     * the target through restoreState.
     */
    public final void animateTransition(cultural.MicroscopeZoom targetZoom, int duration) {
        if (ui != null && state.isReady()) {
            ui.animateTransition(targetZoom, duration);
        } else {
            restoreState(targetZoom);
        }
    }

    @UsedByReflection
    public final void setNewState(cultural.MicroscopeZoom targetZoom) {
        restoreState(targetZoom);
        new StringBuilder(String.valueOf(String.valueOf(targetZoom)).length() + 14).append("Setting state ").append(targetZoom);
        if (ui != null) {
            ui.redraw();
        }
    }

    /**
     * On success it stores the tile size and tile info, restores the pending zoom and redraws;
     * failure is only logged.
     */
    public static final class ImagePyramidCallback implements FutureCallback<cultural.mobile.TileInfo> {

        private MicroscopeImageViewManager manager;

        public ImagePyramidCallback(MicroscopeImageViewManager manager) {
            this.manager = manager;
        }

        @Override
        public void onSuccess(cultural.mobile.TileInfo tileInfo) {
            manager.tileWidth = tileInfo.tileWidth_;
            manager.tileHeight = tileInfo.tileHeight_;
            manager.state.tileInfo = tileInfo;
            // Runs after tileInfo and the tile size are stored, so the pending zoom is restored
            // against this pyramid.
            manager.state.restoreState(manager.initialZoom);
            manager.ui.redraw();
        }

        @Override
        public void onFailure(Throwable thrown) {
            Log.w("ci.MicroscopeViewerMgr", "Error in loading the pyramid info", thrown);
        }
    }

    /**
     * Called for each visible tile. A new position starts a download, and an existing one is only
     * marked clean, so tiles already loaded are never fetched again.
     */
    public static final class LoadVisibleTileFunction implements MicroscopePyramidUtil.VisibleTileFunction {

        private MicroscopeImageViewManager manager;

        public LoadVisibleTileFunction(MicroscopeImageViewManager manager) {
            this.manager = manager;
        }

        @Override
        public void call(cultural.mobile.PyramidLevel level, int
                x, int y, int z) {
            MicroscopeImageViewManager.TilePosition pos = new MicroscopeImageViewManager.TilePosition(x, y, z);
            if (!manager.microscopeTiles.containsKey(pos)) {
                // Only the last column and the last row hold padding; for example, with numTilesX
                // 4, the tile at x = 3 gets cropX = emptyPelsX_.
                int cropX = x == level.numTilesX_ - 1 ? level.emptyPelsX_ : 0;
                int cropY = y == level.numTilesY_ - 1 ? level.emptyPelsY_ : 0;
                // True when no transition animation is running, and it is passed on to the tile
                // fetch.
                boolean isMovementEnding = !manager.ui.isAnyTransitionAnimationRunning();
                MicroscopeImageViewManager.MicroscopeTile tile = manager.new MicroscopeTile(manager.backgroundService.getMicroscopeTile(manager.bitmapFactory,
                        manager.asset,
                        pos.x,
                        pos.y,
                        pos.z,
                        isMovementEnding),
                        pos,
                        cropX,
                        cropY,
                        manager.tileWidth,
                        manager.tileHeight);
                tile.dirty = false;
                manager.microscopeTiles.put(pos, tile);
                return;
            }
            manager.microscopeTiles.get(pos).dirty = false;
        }
    }
}
