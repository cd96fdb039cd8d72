/*
 * Decodes image bytes into bitmaps with one shared purgeable options object.
 */
package com.google.android.apps.cultural.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

/**
 * Decodes thumbnail bitmaps.
 */
public final class Thumbnailer {
  /**
   * Every decode reuses this single static options instance.
   */
  private static final BitmapFactory.Options PURGEABLE_OPTIONS = new BitmapFactory.Options();
  static {
    PURGEABLE_OPTIONS.inPurgeable = true;
  }

  public static Bitmap decodePurgeableBitmap(byte[] bytes) {
    Bitmap bitmap = CulturalBitmapFactory.decodeByteArray(bytes, 0, bytes.length, PURGEABLE_OPTIONS);
    if (bitmap == null) {
      // A failed decode returns null to the caller after logging; null bytes throw at
      // bytes.length.
      Log.e("ci.Thumbnailer", "Bitmap decoding failed. Bytes length: " + bytes.length);
    }
    return bitmap;
  }
}
