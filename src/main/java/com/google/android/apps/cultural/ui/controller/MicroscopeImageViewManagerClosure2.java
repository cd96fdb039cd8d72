package com.google.android.apps.cultural.ui.controller;

import com.google.android.apps.cultural.util.MicroscopePyramidUtil;
import com.google.protos.micro.cultural;

public final class MicroscopeImageViewManagerClosure2 implements MicroscopePyramidUtil.VisibleTileFunction {

    private MicroscopeImageViewManager manager;

    public MicroscopeImageViewManagerClosure2(MicroscopeImageViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void call(cultural.mobile.PyramidLevel level, int
            x, int y, int z) {
        MicroscopeImageViewManager.TilePosition pos = new MicroscopeImageViewManager.TilePosition(x, y, z);
        if (!manager.microscopeTiles.containsKey(pos)) {
            int cropX = x == level.numTilesX_ - 1 ? level.emptyPelsX_ : 0;
            int cropY = y == level.numTilesY_ - 1 ? level.emptyPelsY_ : 0;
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
