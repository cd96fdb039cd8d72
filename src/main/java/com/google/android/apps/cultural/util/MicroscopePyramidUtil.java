/*
 * Keeps the view transform for a tiled image pyramid: a screen offset and a zoom relative to level
 * 0, plus the pyramid level that best matches that zoom. Callers set tileInfo and the surface
 * size, which isReady checks, before calling zoom, scroll or restoreState. zoom rescales about a
 * focus point, clamps the result between getMinZoomLevel and getMaxZoomLevel, picks a level and
 * then delegates to scroll. scroll keeps the image edges inside the surface or centres an image
 * smaller than the surface. The mutating methods require the thread that created the instance.
 */
package com.google.android.apps.cultural.util;

import com.google.common.base.Preconditions;
import com.google.protos.micro.cultural;

public final class MicroscopePyramidUtil {
    /**
     * Chosen by zoom from currentZoom and used by scroll to size the image.
     */
    public int currentPyramidLevel = 0;
    public cultural.mobile.TileInfo tileInfo;
    /**
     * currentX and currentY are the screen position of the image's top-left corner. scroll keeps
     * them at or below zero once the image is larger than the surface.
     */
    public final MicroscopeImageViewManagerState state = new MicroscopeImageViewManagerState(0.0f, 0.0f, 1.0f);
    /**
     * Captured at construction; scroll, zoom and restoreState throw IllegalArgumentException when
     * called from any other thread.
     */
    public final Thread thread = Thread.currentThread();
    public int surfaceWidth = 0;
    public int surfaceHeight = 0;

    public interface VisibleTileFunction {
        void call(cultural.mobile.PyramidLevel pyramidLevel, int x, int y, int level);
    }

    public static final class MicroscopeImageViewManagerState {
        public float currentX;
        public float currentY;
        public float currentZoom;

        public MicroscopeImageViewManagerState(float currentX, float currentY, float currentZoom) {
            this.currentX = currentX;
            this.currentY = currentY;
            this.currentZoom = currentZoom;
        }
    }

    /**
     * Resets to the origin at zoom 1 and then applies an absolute zoom, because a scale factor
     * applied to zoom 1 is the new zoom. The zoom makes the requested fraction of the image
     * (sizeWidth_, sizeHeight_) fill the surface. It then scrolls so the point at fractions
     * xPosition_ and yPosition_ of the image sits at the surface centre. It does nothing while
     * tileInfo is null.
     */
    public final void restoreState(cultural.MicroscopeZoom microscopeZoom) {
        Preconditions.checkArgument(Thread.currentThread() == this.thread);
        if (this.tileInfo != null) {
            this.state.currentX = 0.0f;
            this.state.currentY = 0.0f;
            this.state.currentZoom = 1.0f;
            int bottomLevel = this.tileInfo.getPyramidLevelCount() - 1;
            int maxImageWidth = this.tileInfo.getPyramidLevel(bottomLevel).numTilesX_ * this.tileInfo.tileWidth_ - this.tileInfo.getPyramidLevel(bottomLevel).emptyPelsX_;
            // At zoom z the displayed width is maxImageWidth*2^-bottomLevel*z. Setting sizeWidth_
            // times that equal to surfaceWidth gives this z, and taking the smaller of the width
            // and height results keeps the whole region visible.
            double zoomFromWidth = this.surfaceWidth * Math.pow(2.0d, bottomLevel) / (microscopeZoom.sizeWidth_ * maxImageWidth);
            int maxImageHeight = this.tileInfo.getPyramidLevel(bottomLevel).numTilesY_ * this.tileInfo.tileHeight_ - this.tileInfo.getPyramidLevel(bottomLevel).emptyPelsY_;
            double zoomFromHeight = this.surfaceHeight * Math.pow(2.0d, bottomLevel) / (microscopeZoom.sizeHeight_ * maxImageHeight);
            zoom(0.0f, 0.0f, (float) Math.min(zoomFromWidth, zoomFromHeight));
            // For example, with surface width 1000, image width 4000 and xPosition_ 0.5, the delta
            // is 500-2000=-1500. That leaves the image's midpoint at the screen centre and within
            // scroll's [-3000, 0] range.
            float deltaX = (this.surfaceWidth / 2) - (microscopeZoom.xPosition_ * getImageWidth(this.currentPyramidLevel));
            float deltaY = (this.surfaceHeight / 2) - (microscopeZoom.yPosition_ * getImageHeight(this.currentPyramidLevel));
            scroll(deltaX, deltaY);
        }
    }

    /**
     * Adds the deltas and then clamps each axis on its own. If the surface is 1000 wide and the
     * image 1500, currentX stays within [-500, 0], so -700 becomes -500. An image 600 wide is
     * always centred at 200.
     */
    public final void scroll(float scrollX, float scrollY) {
        Preconditions.checkArgument(Thread.currentThread() == this.thread);
        this.state.currentX += scrollX;
        float imageWidth = getImageWidth(this.currentPyramidLevel);
        float imageHeight = getImageHeight(this.currentPyramidLevel);
        if (imageWidth < this.surfaceWidth) {
            this.state.currentX = (this.surfaceWidth - imageWidth) / 2.0f;
        } else if (this.state.currentX > 0.0f) {
            this.state.currentX = 0.0f;
        } else if (this.state.currentX < this.surfaceWidth - imageWidth) {
            this.state.currentX = Math.min(0.0f, this.surfaceWidth - imageWidth);
        }
        this.state.currentY += scrollY;
        if (imageHeight < this.surfaceHeight) {
            this.state.currentY = (this.surfaceHeight - imageHeight) / 2.0f;
        } else if (this.state.currentY > 0.0f) {
            this.state.currentY = 0.0f;
        } else if (this.state.currentY < this.surfaceHeight - imageHeight) {
            this.state.currentY = Math.min(this.surfaceHeight - imageHeight, 0.0f);
        }
    }

    /**
     * The level's pixel width minus its padding, scaled by 2^-level to level-0 units and then by
     * currentZoom. Because each level's pixel size roughly doubles, the result is about the same
     * whichever level is passed.
     */
    public final float getImageWidth(int level) {
        return (float) (((this.tileInfo.getPyramidLevel(level).numTilesX_ * this.tileInfo.tileWidth_) - this.tileInfo.getPyramidLevel(level).emptyPelsX_) * Math.pow(2.0d, -level) * this.state.currentZoom);
    }

    public final float getImageHeight(int level) {
        return (float) (((this.tileInfo.getPyramidLevel(level).numTilesY_ * this.tileInfo.tileHeight_) - this.tileInfo.getPyramidLevel(level).emptyPelsY_) * Math.pow(2.0d, -level) * this.state.currentZoom);
    }

    /**
     * Keeps the image point under (focusX, focusY) fixed. With currentX 0, focusX 100 and factor
     * 2, deltaX is (1-2)*100=-100, so image point 100 moves to screen 200 and back to 100. When
     * the zoom is clamped, the factor is recomputed as the clamped zoom over the old zoom so the
     * focus still holds.
     */
    public final void zoom(float focusX, float focusY, float scaleFactor) {
        Preconditions.checkArgument(Thread.currentThread() == this.thread);
        float deltaX = (1.0f - scaleFactor) * (focusX - this.state.currentX);
        float deltaY = (1.0f - scaleFactor) * (focusY - this.state.currentY);
        float oldZoom = this.state.currentZoom;
        this.state.currentZoom *= scaleFactor;
        if (this.state.currentZoom < getMinZoomLevel()) {
            this.state.currentZoom = getMinZoomLevel();
            this.currentPyramidLevel = getTargetPyramidLevel();
            float clampedFactor = this.state.currentZoom / oldZoom;
            deltaX = (1.0f - clampedFactor) * (focusX - this.state.currentX);
            deltaY = (1.0f - clampedFactor) * (focusY - this.state.currentY);
            scroll(deltaX, deltaY);
        } else if (this.state.currentZoom > getMaxZoomLevel()) {
            this.currentPyramidLevel = getTargetPyramidLevel();
            this.state.currentZoom = getMaxZoomLevel();
            float clampedFactor = this.state.currentZoom / oldZoom;
            deltaX = (1.0f - clampedFactor) * (focusX - this.state.currentX);
            deltaY = (1.0f - clampedFactor) * (focusY - this.state.currentY);
            scroll(deltaX, deltaY);
        } else {
            this.currentPyramidLevel = getTargetPyramidLevel();
            scroll(deltaX, deltaY);
        }
    }

    private int getTargetPyramidLevel() {
        // The level is ceil(log2(zoom)), capped at the last level and floored at 0. Zoom 3 gives
        // ceil(1.58)=2, and zoom 0.5 gives -1, which becomes level 0.
        double level = Math.min(Math.ceil(Math.log(this.state.currentZoom) / Math.log(2.0d)), this.tileInfo.getPyramidLevelCount() - 1);
        double clamped = 0.0d;
        if (level >= 0.0d) {
            clamped = level;
        }
        return (int) clamped;
    }

    /**
     * Twice the bottom level's native scale, e.g. 4 levels give 2^3*2=16.
     */
    public final float getMaxZoomLevel() {
        return (float) (Math.pow(2.0d, this.tileInfo.getPyramidLevelCount() - 1) * 2.0d);
    }

    /**
     * Walks up from level 0, taking the zoom at which each level exactly fits the surface, capped
     * at the max zoom, and stops at the first level that is not smaller than the surface. For a
     * 1000x800 surface, level 0 at 500x400 gives 2 and continues, and level 1 at 1000x800 gives
     * fit 1 scaled by 2^1, which is 2 again, then stops. With no levels the result is 1.
     */
    public final float getMinZoomLevel() {
        float minZoom = 1.0f;
        for (int i = 0; i < this.tileInfo.getPyramidLevelCount(); i++) {
            cultural.mobile.PyramidLevel pyramidLevel = this.tileInfo.getPyramidLevel(i);
            int imageWidth = pyramidLevel.numTilesX_ * this.tileInfo.tileWidth_ - pyramidLevel.emptyPelsX_;
            int imageHeight = pyramidLevel.numTilesY_ * this.tileInfo.tileHeight_ - pyramidLevel.emptyPelsY_;
            double fitScaleFactor = Math.min((double) this.surfaceWidth / imageWidth, (double) this.surfaceHeight / imageHeight);
            minZoom = Math.min(getMaxZoomLevel(), (float) Math.scalb(fitScaleFactor, i));
            // Stop at the first level whose image no longer fits inside the surface.
            if (fitScaleFactor <= 1.0d) {
                break;
            }
        }
        return minZoom;
    }

    /**
     * True only when tileInfo is set and both surface dimensions are nonzero, which the sizing
     * methods need.
     */
    public final boolean isReady() {
        return (this.tileInfo == null || this.surfaceWidth == 0 || this.surfaceHeight == 0) ? false : true;
    }
}
