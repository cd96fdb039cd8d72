package com.google.android.apps.cultural.network;

import static com.google.common.base.Preconditions.checkArgument;

import android.graphics.Bitmap;

import com.google.android.apps.cultural.concurrent.NullLoggingAsyncFunction;
import com.google.android.apps.cultural.util.Thumbnailer;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.protos.micro.cultural.mobile.GetResourceResponse;

/**
 * A set of helper functions to handle the resource protos returned by MobileClient.
 */
public final class MobileServiceResourceResponses {

  private static final AsyncFunction<byte[], Bitmap> DECODE_BITMAP =
      new AsyncFunction<byte[], Bitmap>() {
        @Override
        public ListenableFuture<Bitmap> apply(byte[] imageData) {
          return Futures.immediateFuture(Thumbnailer.decodePurgeableBitmap(imageData));
        }
      };

  private static final AsyncFunction<byte[], Bitmap> TO_BITMAP_ASYNC_FUNCTION =
      new NullLoggingAsyncFunction<>(DECODE_BITMAP, "TO_BITMAPAsyncFunction");

  /**
   * Computes the number of different resource items contained in the given GetResourceResponse.
   */
  public static int getNumResourceResponses(GetResourceResponse response) {
    int numResponses = 0;
    if (response != null && response.hasResource) {
      numResponses +=
          (response.resource_.hasAudio ? 1 : 0)
          + (response.resource_.hasImage ? 1 : 0)
          + (response.resource_.hasStreetView ? 1 : 0)
          + (response.resource_.hasStaticStreetView ? 1 : 0)
          + (response.resource_.hasMicroscopeImage ? 1 : 0)
          + (response.resource_.hasMicroscopeImagePyramid ? 1 : 0)
          + (response.resource_.hasMicroscopeTile ? 1 : 0);
    }
    return numResponses;
  }

  /**
   * Extracts the response code from a GetResourceResponse proto.
   *
   * In addition, the method asserts that the given GetResourceResponse holds one and only
   * one resource item, thus confirming the semantic of the response.
   *
   * @param response a non null proto
   * @return the response code
   */
  public static int getResponseSuccess(GetResourceResponse response) {
    checkArgument(
        getNumResourceResponses(response) == 1,
        "Resource response must contain one resource item");

    if (response.resource_.hasAudio) {
      return response.resource_.audio_.responseCode_;
    } else if (response.resource_.hasImage) {
      return response.resource_.image_.responseCode_;
    } else if (response.resource_.hasStreetView) {
      return response.resource_.streetView_.responseCode_;
    } else if (response.resource_.hasMicroscopeImage) {
      return response.resource_.microscopeImage_.responseCode_;
    } else if (response.resource_.hasStaticStreetView) {
      return response.resource_.staticStreetView_.responseCode_;
    } else if (response.resource_.hasMicroscopeImagePyramid) {
      return response.resource_.microscopeImagePyramid_.responseCode_;
    } else if (response.resource_.hasMicroscopeTile) {
      return response.resource_.microscopeTile_.responseCode_;
    } else {
      // should never happen
      throw new IllegalArgumentException("GetResourceResponse proto is inconsistent");
    }
  }
}
