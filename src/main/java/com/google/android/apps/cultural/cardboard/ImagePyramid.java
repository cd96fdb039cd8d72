package com.google.android.apps.cultural.cardboard;

import android.annotation.SuppressLint;
import android.graphics.RectF;

import com.google.common.base.Preconditions;
import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;

import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Map;

/** Pyramid of tiles stored as a series of levels */
public final class ImagePyramid<T> {
  public static final class PaintingTile {
    final int textureHandle;

    public PaintingTile(int handle, int levels) {
    textureHandle = handle;
  }
  }

  private static int divideRoundingUp(int a, int b) {
    if (a == 0 || b == 0) {
      return 0;
    }
    int signum = (a > 0 ? 1 : -1) * (b > 0 ? 1 : -1);
    return (signum > 0) ? (a + b - 1) / b : a / b;
  }

  static final class PyramidLevel<T> {
    final Table<Integer, Integer, T> tiles;

    public PyramidLevel(int expectedCellsPerRow, int expectedNumRows) {
      tiles = HashBasedTable.create(expectedNumRows, expectedCellsPerRow);
    }
  };

  final Map<Integer, PyramidLevel<T>> levels;
  final int totalLevels;
  final int[][] tilesAtLevel;
  final int[][] pixelsAtLevel;
  private final int[][] sparePixelsAtLevel;
  final float[][] textureCoordsLastCellAtLevel;
  private final int[] tileAccessesAtLevel;
  FloatBuffer[][][] geometryCache;

  @SuppressLint("UseSparseArrays")
  public ImagePyramid(int widthPixels, int heightPixels, int tileSize) {
    Preconditions.checkArgument(widthPixels > 0 && heightPixels > 0,
        "Cannot have zero sized dimension for image");
    int tempWidthPixels = widthPixels;
    int tempHeightPixels = heightPixels;
    int total = 1;
    while (tempWidthPixels > tileSize || tempHeightPixels > tileSize) {
      tempWidthPixels = divideRoundingUp(tempWidthPixels, 2);
      tempHeightPixels = divideRoundingUp(tempHeightPixels, 2);
      total++;
    }
    this.totalLevels = total;
    levels = new HashMap<Integer, PyramidLevel<T>>(totalLevels);
    tilesAtLevel = new int[totalLevels][2];
    pixelsAtLevel = new int[totalLevels][2];
    sparePixelsAtLevel = new int[totalLevels][2];
    textureCoordsLastCellAtLevel = new float[totalLevels][2];
    tileAccessesAtLevel = new int[totalLevels];

    // Detailed bitmap details.
    tempWidthPixels = widthPixels;
    tempHeightPixels = heightPixels;
    int level = totalLevels - 1;
    while (tempWidthPixels > tileSize || tempHeightPixels > tileSize) {
      pixelsAtLevel[level][0] = tempWidthPixels;
      pixelsAtLevel[level][1] = tempHeightPixels;
      tilesAtLevel[level][0] = divideRoundingUp(tempWidthPixels, tileSize);
      tilesAtLevel[level][1] = divideRoundingUp(tempHeightPixels, tileSize);
      sparePixelsAtLevel[level][0] = (tilesAtLevel[level][0] * tileSize) - tempWidthPixels;
      sparePixelsAtLevel[level][1] = (tilesAtLevel[level][1] * tileSize) - tempHeightPixels;
      // Using the spare pixels at this level, figure out the fraction of space used for the last tile.
      // On the x-axis
      textureCoordsLastCellAtLevel[level][0] = (sparePixelsAtLevel[level][0] == 0) ? 1.0f :
          (float) (tileSize - sparePixelsAtLevel[level][0]) / tileSize;
      // On the y-axis
      textureCoordsLastCellAtLevel[level][1] = (sparePixelsAtLevel[level][1] == 0) ? 1.0f :
          (float) (tileSize - sparePixelsAtLevel[level][1]) / tileSize;
      tempWidthPixels = divideRoundingUp(tempWidthPixels, 2);
      tempHeightPixels = divideRoundingUp(tempHeightPixels, 2);
      level--;
    }
    pixelsAtLevel[0][0] = tempWidthPixels;
    pixelsAtLevel[0][1] = tempHeightPixels;
    tilesAtLevel[0][0] = 1;
    tilesAtLevel[0][1] = 1;
    sparePixelsAtLevel[0][0] = (tilesAtLevel[0][0] * tileSize) - tempWidthPixels;
    sparePixelsAtLevel[0][1] = (tilesAtLevel[0][1] * tileSize) - tempHeightPixels;
    textureCoordsLastCellAtLevel[0][0] = (sparePixelsAtLevel[0][0] == 0) ? 1.0f :
        (float) (tileSize - sparePixelsAtLevel[0][0]) / tileSize;
    textureCoordsLastCellAtLevel[0][1] = (sparePixelsAtLevel[0][1] == 0) ? 1.0f :
        (float) (tileSize - sparePixelsAtLevel[0][1]) / tileSize;

    // Init the matrix for holding vertices at given level.
    geometryCache = new FloatBuffer[totalLevels][][];
    for (int i = 0; i < totalLevels; i++) {
      geometryCache[i] = new FloatBuffer[this.getXTilesAtLevel(i)][this.getYTilesAtLevel(i)];
    }
  }

  public final int getXTilesAtLevel(int level) {
    return tilesAtLevel[level][0];
  }

  public final int getYTilesAtLevel(int level) {
    return tilesAtLevel[level][1];
  }

  /**
   * Get tile, traverse to lower levels if tile doesn't exist: returning the
   * maximum adjusted texture coordinates to map properly.
   *
   * @param i column of the tile at the start level
   * @param j row of the tile at the start level
   * @param startLevel level to start searching from
   * @param texCoords texture coordinates - an OUTPUT variable
   *
   * @return the tile found, or null if no level has one
   */
  public final T get(int i, int j, int startLevel, RectF texCoords) {
    Preconditions.checkArgument(i >= 0 && i < tilesAtLevel[startLevel][0]
        && j >= 0 && j < tilesAtLevel[startLevel][1],
        "Tile coordinate out of bounds for level");
    float xCoord = i;
    float yCoord = j;
    float mip = 1f;
    tileAccessesAtLevel[startLevel]++;
    int level = startLevel;
    while (level >= 0) {
      if (levels.get(level) == null) {
        // Tile level not found: use upper levels.
        level--;
        i /= 2;
        j /= 2;
        xCoord /= 2f;
        yCoord /= 2f;
        mip /= 2f;
      } else {
        // Test coords for tile in this level
        T tile = levels.get(level).tiles.row(j).get(i);
        if (tile == null) {
          // Tile level not found: use upper levels.
          level--;
          i /= 2;
          j /= 2;
          xCoord /= 2f;
          yCoord /= 2f;
          mip /= 2f;
        } else {
          // Found tile, so return it.
          float xMax = 1.0f;
          float yMax = 1.0f;
          if (i + 1 >= getXTilesAtLevel(level)) {
            xMax = textureCoordsLastCellAtLevel[level][0];
          }
          if (j + 1 >= getYTilesAtLevel(level)) {
            yMax = textureCoordsLastCellAtLevel[level][1];
          }
          // offset
          float x = (float)(xCoord - Math.floor(xCoord));
          float y = (float)(yCoord - Math.floor(yCoord));
          texCoords.set(x, y, Math.min(x + mip, xMax), Math.min(y + mip, yMax));
          return tile;
        }
      }
    }
    return null; // cannot find ANY level image
  }

  @Override
  public final String toString() {
    String ret = "ImagePyramid accesses";
    for (int level = 0; level < this.totalLevels; level++) {
      if (tileAccessesAtLevel[level] > 0) {
        ret = new StringBuilder(String.valueOf(ret).length() + 24).append(ret).append(" ").append(level).append(":")
            .append(tileAccessesAtLevel[level]).toString();
      }
    }
    return ret;
  }
}
