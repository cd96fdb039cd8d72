/*
 * Recognizes objects in camera frames without blocking the caller. Construction queues loading of
 * a native Congas recognizer from files under the app's ArtRecognizer directory, and each onFrame
 * call queues recognition of one frame, both on requestExecutor. The resulting entity metadata, or
 * null, goes to resultCallback through resultExecutor. Frames handled while congas is still null
 * report null, and a repeat of the previous match is preferred over a new top result.
 */
package com.google.android.apps.cultural.mobilevision;

import android.content.Context;
import android.util.Log;

import com.google.android.libraries.vision.congas.Congas;
import com.google.android.libraries.vision.congas.CongasJni;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/** Receives a stream of images from CameraPreview and tries to recognize objects in them. */
public final class CongasRecognizer {
  /** Callback for reporting analysis results */
  public interface ResultCallback {
    void handleRecognizedAsset(String entityId);
  }

  private static final String TAG = "ci.CongasRecognizer";

  public ExecutorService requestExecutor;
  Executor resultExecutor;
  ResultCallback resultCallback;
  public Congas congas;
  String previousRecognizedAssetId;

  static {
    try {
      // A load failure is ignored so the class still loads; the native call in setup then throws
      // UnsatisfiedLinkError, which is caught there.
      System.loadLibrary("congas");
    } catch (UnsatisfiedLinkError e) {
      // Ignore.
    }
  }
  public CongasRecognizer(Context context, ExecutorService requestExecutor, Executor resultExecutor,
      ResultCallback resultCallback) {
    this.requestExecutor = requestExecutor;
    this.resultExecutor = resultExecutor;
    this.resultCallback = resultCallback;

    // With no context, no setup is queued and congas stays null, so every frame reports null.
    if (context == null) {
      congas = null;
      return;
    }

    requestExecutor.execute(
        new Runnable() {
          @Override
          public void run() {
            try {
              // Path to the directory with all the model files.
              String dataDir =
                  new File(context.getFilesDir(), "ArtRecognizer").getAbsolutePath() + "/";

              // The trailing slash on dataDir lets the three file names be appended directly.
              long nativeContext =
                  CongasJni.nativeCreate(
                      dataDir + "congas_index",
                      dataDir + "congas_mobile_flat_50k_512.pb",
                      dataDir + "matcher_config.pb");
              congas = new Congas(nativeContext);
            } catch (IOException | UnsatisfiedLinkError e) {
              // On failure congas stays null, so all later frames report null rather than
              // throwing.
              Log.e(TAG, "Failed to initialize Congas module");
            }
          }
        });
  }

  /** Called from CameraPreview when a new frame is captured. */
  void onFrame(final byte[] data, final int width, final int height) {
    requestExecutor.execute(
        new Runnable() {
          @Override
          public void run() {
            final String assetUrl;
            if (congas == null) {
              assetUrl = null;
            } else {
              CongasJni.QueryResult[] results = congas.recognize(data, width, height);
              // Debounce: if the last recognized asset is still among the results, return that
              // instead of outputting new result.
              if (previousRecognizedAssetId != null) {
                // Debounce trace: with "A" as the previous match, results [B, A] keep "A", results
                // [B] switch to "B", and empty results give null.
                boolean continueSameResult = false;
                for (CongasJni.QueryResult result : results) {
                  if (previousRecognizedAssetId.equals(result.entityMetadata)) {
                    continueSameResult = true;
                    break;
                  }
                }
                if (continueSameResult) {
                  assetUrl = previousRecognizedAssetId;
                } else {
                  // Empty results clear the previous match, so the next hit is taken as a fresh
                  // top result.
                  previousRecognizedAssetId =
                      (results.length > 0) ? results[0].entityMetadata : null;
                  assetUrl = previousRecognizedAssetId;
                }
              } else {
                previousRecognizedAssetId =
                    (results.length > 0) ? results[0].entityMetadata : null;
                assetUrl = previousRecognizedAssetId;
              }
            }
            // The result is handed off to resultExecutor so the callback runs there rather than on
            // the recognition thread.
            resultExecutor.execute(
                new Runnable() {
                  @Override
                  public void run() {
                    // The callback receives null when nothing was recognized or the recognizer
                    // failed to load.
                    resultCallback.handleRecognizedAsset(assetUrl);
                  }
                });
          }
        });
  }
}
