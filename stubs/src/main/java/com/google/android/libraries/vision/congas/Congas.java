// Stand-in for the congas on-device image recognizer, which no registry serves: a frame's results
// are the artworks in front of the camera, as set by whoever plays the device (RecognitionActivityTest)
// in visibleEntities, best match first.
package com.google.android.libraries.vision.congas;

public final class Congas {
  /** Entity metadata (asset ids) of the artworks the camera currently sees, best match first. */
  public static volatile String[] visibleEntities = new String[0];

  private long nativeContext;

  public Congas(long nativeContext) {
    this.nativeContext = nativeContext;
  }

  /** Recognizes the artworks in a YUV frame of the given size. */
  public CongasJni.QueryResult[] recognize(byte[] yuv, int width, int height) {
    if (nativeContext == 0) {
      throw new IllegalStateException("Congas is closed");
    }
    String[] entities = visibleEntities;
    CongasJni.QueryResult[] results = new CongasJni.QueryResult[entities.length];
    for (int i = 0; i < entities.length; i++) {
      results[i] = new CongasJni.QueryResult(entities[i]);
    }
    return results;
  }

  public void close() {
    nativeContext = 0;
  }
}
