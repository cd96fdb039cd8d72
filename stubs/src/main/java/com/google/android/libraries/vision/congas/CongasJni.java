// Stand-in for the congas on-device image recognizer's native bridge, which no registry serves: it
// opens a recognizer over the model files a downloaded bundle holds, and reports as results the
// artworks that the device's camera sees, which whoever plays the device tells to Congas.
package com.google.android.libraries.vision.congas;

import java.io.File;
import java.io.IOException;

public final class CongasJni {

  /** One artwork recognized in a frame. */
  public static final class QueryResult {
    public String entityMetadata;

    QueryResult(String entityMetadata) {
      this.entityMetadata = entityMetadata;
    }
  }

  private static long lastContext = 0;

  private CongasJni() {}

  /** Opens a recognizer over the given index, model and matcher files; fails if one is missing. */
  public static synchronized long nativeCreate(String index, String model, String matcherConfig)
      throws IOException {
    for (String path : new String[] {index, model, matcherConfig}) {
      if (!new File(path).isFile()) {
        throw new IOException("Missing recognizer file " + path);
      }
    }
    return ++lastContext;
  }
}
