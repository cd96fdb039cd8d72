/*
 * Holds the encoded tile images of a panorama at one zoom level and decodes them into viewer Tiles
 * on demand. The grid size comes from TiledPanoMetadata at that zoom. addTileBytes fills cells
 * from streams, and getTile decodes a filled cell, cropping tiles in the last column or row to the
 * width and height the image covers there. Both methods are synchronized on the instance, so
 * filling and decoding do not interleave.
 */
package com.google.android.apps.cultural.streetview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.util.Log;

import com.google.android.apps.cultural.util.CulturalBitmapFactory;
import com.google.android.apps.cultural.util.IoUtils;
import com.google.android.apps.lightcycle.viewer.Tile;
import com.google.android.apps.lightcycle.viewer.TileProvider;
import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;

public final class PanoTileSet implements TileProvider {
    public final TiledPanoMetadata metadata;
    private final int zoomLevel;
    /**
     * Indexed [x][y], with getNumTilesX columns and getNumTilesY rows; a null cell means no bytes
     * were added for it.
     */
    private final byte[][][] tileArray;
    private final BitmapFactory.Options bitmapOptions;

    public PanoTileSet(TiledPanoMetadata metadata, int zoomLevel) {
        this.metadata = metadata;
        this.zoomLevel = zoomLevel;
        tileArray = new byte[metadata.getNumTilesX(zoomLevel)][metadata.getNumTilesY(zoomLevel)][];
        // One options object serves every decode and produces ARGB_8888 bitmaps.
        bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inPurgeable = true;
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
    }

    /**
     * Returns null for an empty cell or when the region decoder throws IOException; an x or y
     * outside the grid throws ArrayIndexOutOfBoundsException.
     */
    public final synchronized Tile getTile(int x, int y) {
        Tile tile = null;
        byte[] tileData = this.tileArray[x][y];
        if (tileData != null) {
            Bitmap bitmap;
            int width = this.metadata.tileWidth;
            int height = this.metadata.tileHeight;
            boolean trim = false;
            if (x == (getTileCountX() - 1)) {
                // This reduces width to the last column's width; with 512-pixel tiles and a
                // 4000-pixel-wide image, 512 - (512 - 416) = 416.
                width -= this.metadata.tileWidth - getLastColumnWidth();
                trim = true;
            }
            if (y == (getTileCountY() - 1)) {
                height -= this.metadata.tileHeight - getLastRowHeight();
                trim = true;
            }
            // Edge tiles are cropped to their top-left region with BitmapRegionDecoder, so the
            // bitmap matches the reduced width and height; every other tile is decoded whole.
            if (trim) {
                try {
                    byte[] data = this.tileArray[x][y];
                    BitmapRegionDecoder regionDecoder = BitmapRegionDecoder.newInstance(data, 0, data.length, true);
                    bitmap = regionDecoder.decodeRegion(new Rect(0, 0, width, height), this.bitmapOptions);
                    regionDecoder.recycle();
                } catch (IOException e) {
                    return tile;
                }

            } else {
                bitmap = CulturalBitmapFactory.decodeByteArray(this.tileArray[x][y], 0, this.tileArray[x][y].length, this.bitmapOptions);
            }
            tile = new Tile(bitmap, x, y, width, height);
        }
        return tile;
    }

    final synchronized void addTileBytes(int x, int y, InputStream newTileData) {
        try {
            // A coordinate at or past the grid size is logged together with that size, and its
            // bytes are discarded.
            if (this.tileArray.length > x && this.tileArray[x].length > y) {
                this.tileArray[x][y] = ByteStreams.toByteArray(newTileData);
            } else {
                int maxX = this.tileArray.length;
                int maxY = this.tileArray[0].length;
                String logString = new StringBuilder(101).append("Pano tiles not in the expected range [x=").append(x).append(",y=").append(y).append(",maxX=").append(maxX).append(",maxY= ").append(maxY).append("]").toString();
                Log.w("ci.PanoTileSet", logString);
            }
        } catch (IOException e) {
            // A read failure is rethrown unchecked; the stream is closed quietly in every case.
            throw new RuntimeException(e);
        } finally {
            IoUtils.closeQuietly(newTileData);
        }
    }

    /**
     * Returns only the tile width; the tile height is not consulted.
     */
    public final int getTileSize() {
        return this.metadata.tileWidth;
    }

    public final int getTileCountX() {
        return this.metadata.getNumTilesX(this.zoomLevel);
    }

    public final int getTileCountY() {
        return this.metadata.getNumTilesY(this.zoomLevel);
    }

    public final int getLastColumnWidth() {
        // The remainder is the width of the partial last column. Zero means the width divides
        // evenly, so the last column is a full tile: 4096 % 512 gives 0 and the method returns
        // 512.
        int width = this.metadata.getImageWidthForZoom(this.zoomLevel) % this.metadata.tileWidth;
        if (width <= 0) {
            width = this.metadata.tileWidth;
        }
        return width;
    }

    public final int getLastRowHeight() {
        int height = this.metadata.getImageHeightForZoom(this.zoomLevel) % this.metadata.tileHeight;
        if (height <= 0) {
            height = this.metadata.tileHeight;
        }
        return height;
    }

    public final String toString() {
        return String.format("PanoTileSet: %dx%d T:%dx%d L:%dx%d", new Object[]{Integer.valueOf(this.metadata.getImageWidthForZoom(this.zoomLevel)), Integer.valueOf(this.metadata.getImageHeightForZoom(this.zoomLevel)), Integer.valueOf(getTileCountX()), Integer.valueOf(getTileCountY()), Integer.valueOf(getLastColumnWidth()), Integer.valueOf(getLastRowHeight())});
    }
}
