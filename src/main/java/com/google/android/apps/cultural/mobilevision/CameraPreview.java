/*
 * Shows the camera's live preview in a SurfaceView, passes each preview frame to a
 * CongasRecognizer, keeps the latest frame and its size, and maps pinch gestures to camera zoom.
 * The surface callbacks drive the lifecycle: creation starts the preview, a change re-applies the
 * display orientation, and destruction stops it. startPreview and stopPreview must run on the main
 * thread and track state in previewStarted. setCameraAndDisplayOrientation stops a running
 * preview, swaps the camera, rotates it to match the display and restarts it. A recognizer must be
 * assigned before frames arrive.
 */
package com.google.android.apps.cultural.mobilevision;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.ui.ErrorDialogFragment;
import com.google.android.apps.cultural.util.ExtraPreconditions;

import java.io.IOException;

/**
 * A class that extends
 * {@link android.view.SurfaceView} and implements {@link android.view.SurfaceHolder.Callback} to
 * provide a preview of the camera hardware.
*/
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

  /**
   * Fed touch events only while the preview is running, and updates zoomScale through its onScale
   * listener.
   */
  private final ScaleGestureDetector scaleGestureDetector;

  /**
   * A wrapper around {@link Camera}.
   */
  public static final class HardwareCamera {

    public Camera camera;

    public HardwareCamera(Camera camera) {
      this.camera = camera;
    }

    public final void setPreviewDisplay(SurfaceHolder surfaceHolder) throws IOException {
      camera.setPreviewDisplay(surfaceHolder);
    }
    
    public final void setPreviewCallback(Camera.PreviewCallback previewCallback) {
      camera.setPreviewCallback(previewCallback);
    }

    /**
     * Maps a scale from 0 to 1 onto the camera's zoom index range; for example, a max zoom of 30
     * and a scale of 0.5 give index 15. Cameras without zoom support are left unchanged.
     */
    public final void setZoomScale(float scale) {
      Camera.Parameters parameters = camera.getParameters();

      if (parameters.isZoomSupported()) {
        parameters.setZoom(Math.round(parameters.getMaxZoom() * scale));
        camera.setParameters(parameters);
      }
    }

    /**
     * Reads the sensor orientation of the first back-facing camera, or uses 0 if there is none,
     * and subtracts the display rotation.
     */
    public static int convertDisplayOrientation(int displayOrientation) {
      Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
      int cameraOrientation = 0;

      for (int i = 0; i < Camera.getNumberOfCameras(); ++i) {
        Camera.getCameraInfo(i, cameraInfo);
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
          cameraOrientation = cameraInfo.orientation;
          break;
        }
      }

      // Adding 360 keeps the result non-negative, because Java's % keeps the sign of the dividend;
      // for example, sensor 90 and display 270 give (90 - 270 + 360) % 360 = 180.
      return (cameraOrientation - displayOrientation + 360) % 360;
    }
  }

  public HardwareCamera camera;
  public boolean previewStarted;

  public CongasRecognizer recognizer;
  /**
   * Kept between 0.1 and 0.3 and rescaled to 0 to 1 before it reaches the camera, so the initial
   * 0.1 means no zoom.
   */
  float zoomScale = 0.1f;

  public boolean initialized;
  public byte[] lastFrameData;
  public Camera.Size lastFrameSize;
  
  public RenderScript renderScript;
  public ScriptIntrinsicBlur scriptIntrinsicBlur;

  public CameraPreview(Context context) {
    this(context, null);
  }

  public CameraPreview(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CameraPreview(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    // The blur script needs API 17 or later; on older devices both RenderScript fields stay null.
    // U8_4 means four unsigned 8-bit channels per pixel.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      this.renderScript = RenderScript.create(context);
      this.scriptIntrinsicBlur =
          ScriptIntrinsicBlur.create(this.renderScript, Element.U8_4(this.renderScript));
    }
    
    scaleGestureDetector = new ScaleGestureDetector(context,
        new ScaleGestureDetector.SimpleOnScaleGestureListener() {
          @Override
          public boolean onScale(ScaleGestureDetector detector) {
            // The pinch factor is multiplied in and the result clamped; for example, 0.2 × 1.25 =
            // 0.25, which the camera receives as (0.25 - 0.1) / 0.2 = 0.75.
            zoomScale =
                Math.max(0.1f, Math.min(0.3f, zoomScale * detector.getScaleFactor()));
            if (camera != null) {
              camera.setZoomScale((zoomScale - 0.1f) / (0.3f - 0.1f));
            }
            return true;
          }
        });

    // Install the surface callback to this object.
    getHolder().addCallback(this);
  }

  public final void setCamera(HardwareCamera camera) {
    // Passing the current camera again is ignored, so the preview is not stopped and restarted for
    // no change.
    if (camera != this.camera) {
      setCameraAndDisplayOrientation(camera);
    }
  }

  @Override
  public void surfaceCreated(SurfaceHolder surfaceHolder) {
    // START: The camera has not been configured, or the
    // surface was stopped. Start the preview.
    startPreview();
  }

  @Override
  public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    // RESUME: The surface has changed. Reset the display orientation.
    if (camera != null) {
      setCameraAndDisplayOrientation(camera);
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    // STOP: The surface is being destroyed. Stop the camera preview.
    stopPreview();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Handle touch events to zoom in/zoom out the camera.
    if (previewStarted) {
      // Pinches made before the preview starts are not fed to the detector, so they leave
      // zoomScale unchanged.
      scaleGestureDetector.onTouchEvent(event);
    }
    return super.onTouchEvent(event);
  }

  /** Starts reading frames from the camera and passing them to the recognizer. */
  public final void startPreview() {
    ExtraPreconditions.checkMainThread();

    // With no camera, previewStarted is still set to true so that the surface counts as ready; a
    // camera assigned later through setCameraAndDisplayOrientation then starts the preview.
    if (!previewStarted && camera != null) {
      try {
        camera.setPreviewDisplay(getHolder());
        camera.setPreviewCallback(
            new Camera.PreviewCallback() {
              @SuppressWarnings("deprecation")
              @Override
              public void onPreviewFrame(byte[] data, Camera camera) {
                // The preview size is re-read from the camera parameters for every frame, and the
                // frame is passed on with it before being stored as the latest one.
                final Camera.Size previewSize = camera.getParameters().getPreviewSize();
                recognizer.onFrame(data, previewSize.width, previewSize.height);
                lastFrameSize = previewSize;
                lastFrameData = data;
              }
            });
        // The current zoom is re-applied before each start, so zoom survives stop and restart
        // cycles.
        camera.setZoomScale((zoomScale - 0.1f) / (0.3f - 0.1f));
        camera.camera.startPreview();
        // Set only after a successful start; on IOException the flag stays false and an error
        // dialog is shown instead.
        previewStarted = true;
      } catch (IOException ex) {
        String valueOf = String.valueOf(ex.getMessage());
        Log.e(
            "ci.CameraPreview",
            valueOf.length() != 0 ? "Error starting camera preview: ".concat(valueOf) : new String("Error starting camera preview: "));
        // The cast requires this view to be created with an Activity as its context.
        Activity activity = (Activity) getContext();
        ErrorDialogFragment.showError(activity, activity.getString(R.string.cant_start_camera));
      }
    } else {
      previewStarted = true;
    }
  }

  /** Stops reading frames from the camera. */
  public final void stopPreview() {
    ExtraPreconditions.checkMainThread();

    if (previewStarted && camera != null) {
      try {
        // The preview is stopped before the display and frame callback are detached, so no frame
        // arrives after the callback is removed.
        camera.camera.stopPreview();
        camera.setPreviewDisplay(null);
        camera.setPreviewCallback(null);
        previewStarted = false;
      } catch (IOException ex) {
        String valueOf = String.valueOf(ex.getMessage());
        Log.e("ci.CameraPreview", valueOf.length() != 0 ? "Error stopping camera preview: ".concat(valueOf) : new String("Error stopping camera preview: "));
      }
    } else {
      // The flag is cleared even without a camera, so a camera assigned later is not started
      // automatically.
      previewStarted = false;
    }
  }

  /** Sets the current camera and its display orientation. */
  public final void setCameraAndDisplayOrientation(HardwareCamera camera) {

    // Temporarily stop the camera if it is running.
    boolean wasPreviewStarted = previewStarted;
    // stopPreview runs while this.camera still points to the old camera, so it is the old camera
    // that gets stopped and detached.
    if (previewStarted) {
      stopPreview();
    }

    this.camera = camera;

    if (camera != null) {

      // Match the camera's display orientation to the current display rotation.
      int display_orientation = 0;

      WindowManager windowManager =
          (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
      // Any rotation other than 90, 180 or 270 keeps the orientation at 0.
      switch (windowManager.getDefaultDisplay().getRotation()) {
        case Surface.ROTATION_90:
          display_orientation = 90;
          break;
        case Surface.ROTATION_180:
          display_orientation = 180;
          break;
        case Surface.ROTATION_270:
          display_orientation = 270;
          break;
      }

      final int cameraDisplayOrientation =
          HardwareCamera.convertDisplayOrientation(display_orientation);
      // For example, a back sensor at 90 with an unrotated display gives a camera display
      // orientation of 90.
      camera.camera.setDisplayOrientation(cameraDisplayOrientation);
    }

    // Restart the camera and preview
    if (wasPreviewStarted) {
      // Restarts with the new camera; if the new camera is null, startPreview only sets
      // previewStarted back to true.
      startPreview();
    }
  }
}
