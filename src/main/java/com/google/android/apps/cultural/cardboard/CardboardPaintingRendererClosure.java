package com.google.android.apps.cultural.cardboard;

import android.graphics.RectF;
import android.util.Log;

import com.google.common.util.concurrent.FutureCallback;
import com.google.protos.micro.cultural;
import com.google.vrtoolkit.cardboard.FieldOfView;

public final class CardboardPaintingRendererClosure implements FutureCallback {
    private final CardboardPaintingRenderer renderer;
    private final TileProvider newTileProvider;
    private final cultural.MicroscopeZoom zoom;
    private final FieldOfView fov;

    public CardboardPaintingRendererClosure(CardboardPaintingRenderer renderer, TileProvider newTileProvider,
            cultural.MicroscopeZoom zoom, FieldOfView fov) {
        this.renderer = renderer;
        this.newTileProvider = newTileProvider;
        this.zoom = zoom;
        this.fov = fov;
    }

    @Override
    public final void onFailure(Throwable throwable) {
        Log.e("ci.PaintingRenderer", "Can't get TileInfo", throwable);
    }

    @Override
    public final void onSuccess(Object obj) {
        cultural.mobile.TileInfo tileInfo = (cultural.mobile.TileInfo) obj;
        synchronized (this.renderer) {
            // The last pyramid level holds the full-resolution image size.
            cultural.mobile.PyramidLevel pyramidLevel = tileInfo.getPyramidLevel(tileInfo.getPyramidLevelCount() - 1);
            int width = (pyramidLevel.numTilesX_ * tileInfo.tileWidth_) - pyramidLevel.emptyPelsX_;
            int height = (pyramidLevel.numTilesY_ * tileInfo.tileHeight_) - pyramidLevel.emptyPelsY_;
            int tileSize = tileInfo.tileWidth_;
            ImagePyramid imagePyramid = new ImagePyramid(width, height, tileSize);
            int topWidth = imagePyramid.pixelsAtLevel[imagePyramid.totalLevels - 1][0];
            int topHeight = imagePyramid.pixelsAtLevel[imagePyramid.totalLevels - 1][1];
            CardboardPaintingRenderer cardboardPaintingRenderer = this.renderer;
            float scale = 5.0f / ((float) Math.max(topWidth, topHeight));
            cardboardPaintingRenderer.gridTotalBounds =
                    new RectF(0.0f, 0.0f, ((float) topWidth) * scale, scale * ((float) topHeight));
            if (this.renderer.tileCache != null) {
                this.renderer.tileCache.clear();
            }
            this.renderer.tileCache = new TileProviderTileCache(this.newTileProvider, imagePyramid, 192);
            this.renderer.overviewManager = new OverviewGridManager(this.renderer.gridTotalBounds, this.renderer.tileZ);
            this.renderer.initialized = true;
            this.renderer.beginMovementTo(this.zoom, this.fov);
        }
    }
}
