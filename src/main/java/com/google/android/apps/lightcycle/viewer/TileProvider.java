package com.google.android.apps.lightcycle.viewer;

/** Provides the tiles of a panorama image, laid out on a grid of square tiles. */
public interface TileProvider {
  /** The tile at the given column and row, or null if it is not available. */
  Tile getTile(int x, int y);

  /** The width and height of a full tile, in pixels. */
  int getTileSize();

  int getTileCountX();

  int getTileCountY();

  /** The width in pixels of the tiles of the last column. */
  int getLastColumnWidth();

  /** The height in pixels of the tiles of the last row. */
  int getLastRowHeight();
}
