/*
 * Asynchronous source for an image pyramid: one future for its tile metadata and one future per
 * tile, addressed by column, row and level.
 */
package com.google.android.apps.cultural.cardboard;

import android.graphics.Bitmap;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.protos.micro.cultural;

/** Interface providing tiles for image pyramids. */
public interface TileProvider {
  ListenableFuture<cultural.mobile.TileInfo> getTileInfo();
  ListenableFuture<Bitmap> getTile(int i, int j, int level);
}
