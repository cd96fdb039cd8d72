/*
 * Bridges the Cardboard stereo callbacks to a CardboardPanoramaViewRenderer, which does the actual
 * GL drawing. Each frame, onNewFrame pushes head yaw and head pose into the view renderer.
 * onDrawEye then copies that eye's view and projection into the renderer's matrices and draws.
 * onFinishFrame runs one queued task and advances the caption's auto-dismiss countdown, creating
 * or recycling the caption sprite to match annotationDataRef. Surface callbacks are forwarded with
 * a null GL10, which the shown view renderer methods never read.
 */
package com.google.android.apps.cultural.cardboard;

import android.util.Log;

import com.google.android.apps.cultural.content.StreetViewAnnotationData;
import com.google.android.apps.lightcycle.opengl.DrawableGL;
import com.google.vrtoolkit.cardboard.CardboardView;
import com.google.vrtoolkit.cardboard.Eye;
import com.google.vrtoolkit.cardboard.HeadTransform;
import com.google.vrtoolkit.cardboard.Viewport;

import javax.microedition.khronos.egl.EGLConfig;

public final class CardboardPanoramaRenderer implements CardboardView.StereoRenderer {
	private final CardboardPanoramaViewRenderer renderer;
    /**
     * Scratch buffer refilled every frame; index 1 is read as head yaw in radians.
     */
    private final float[] eulerAngles;

	public CardboardPanoramaRenderer(CardboardPanoramaViewRenderer viewRenderer) {
	  this.renderer = viewRenderer;
	  this.eulerAngles = new float[3];
	}

	public final void onRendererShutdown()
	  {
	  }

	public final void onNewFrame(HeadTransform headTransform)
	  {
	    if (this.renderer != null)
	    {
	      headTransform.getEulerAngles(this.eulerAngles, 0);
	      
	      // Yaw goes from radians to degrees; setHeadingOffset stores it negated.
	      float headTrackingOffset = (float) Math.toDegrees(this.eulerAngles[1]);
	      
	      this.renderer.setHeadingOffset(headTrackingOffset);
	    }
	    CardboardPanoramaViewRenderer viewRenderer = this.renderer;
	    headTransform.getHeadView(viewRenderer.headViewMatrix, 0);
	      
	    headTransform.getEulerAngles(viewRenderer.headTransformEulerAngles, 0);
	  }

	  public final void onDrawEye(Eye eye)
	  {
		CardboardPanoramaViewRenderer viewRenderer = this.renderer;
	    // Overwrites the renderer's client model-view so that updateMatrices in onDrawFrame
	    // combines this eye's view with the image offset matrices.
	    System.arraycopy(eye.getEyeView(), 0, viewRenderer.mClientModelView, 0, viewRenderer.mClientModelView.length);
	      
	    CardboardPanoramaViewRenderer projectionRenderer = this.renderer;
	    // Near plane 0.1 and far plane 101 enclose the sphere of radius 4.9 and the sprites at
	    // depths -2.5 and -2.8.
	    System.arraycopy(eye.getPerspective(0.1F, 101.0F), 0, projectionRenderer.mProjection, 0, projectionRenderer.mProjection.length);
	      
	    this.renderer.onDrawFrame(null);
	  }

	  public final void onFinishFrame(Viewport viewport)
	  {
	    CardboardPanoramaViewRenderer renderer = this.renderer;
	    // Only one task is taken per frame; any others stay queued for later frames.
	    Runnable runnable = renderer.rendererWorkQueue.poll();
	    if (runnable != null) {
	      try {
	        runnable.run();
	      }
	      catch (RuntimeException e) {
	        // The failure is logged and swallowed, so the frame still finishes.
	        Log.e(CardboardPanoramaViewRenderer.TAG, "Runtime exception in renderer queued task", e);
	      }
	      
	    }
	    StreetViewAnnotationData annotationData = 
	    		renderer.annotationDataRef.get();
	    if (annotationData != null)
	    {
	      // Resetting to 40 while gaze stays within 20 degrees means that once gaze leaves, the
	      // post-decrement compares 40, 39 … 1 and then 0, so the reference is cleared on the 41st
	      // frame away. A counter still at its default 0 clears on the first unselected frame.
	      boolean selected = renderer.isSelectedAnnotation(annotationData, CardboardPanoramaViewRenderer.SELECT_LIMIT_ANGLE_DISMISS);
	      if (selected) {
	          renderer.autoDismissCounter = 40;
	      } else if (renderer.autoDismissCounter-- <= 0) {
	          renderer.annotationDataRef.set(null);
	      }
	    }
	    
	    // Once no annotation is shown, the caption's textures are recycled and the sprite dropped,
	    // so the next annotation gets a fresh caption.
	    if ((annotationData == null) && (renderer.annotationCaptionSprite != null)) {
    	  DrawableGL captionSprite = renderer.annotationCaptionSprite;
          for (int i = 0; i < captionSprite.mTextures.size(); i++)
          {
            captionSprite.mTextures.get(i).recycle();
          }
          renderer.annotationCaptionSprite = null;
        }
	    
	    // The caption is built lazily, only when an annotation is shown and no caption exists yet.
	    if ((annotationData != null) && (renderer.annotationCaptionSprite == null)) {
          CulturalSprite captionSprite = renderer.createSpriteForTextAnnotation(annotationData);
          renderer.annotationCaptionSprite = captionSprite;
        }
	}

	  public final void onSurfaceChanged(int width, int height)
	  {
	    renderer.onSurfaceChanged(null, width, height);
	  }

	  public final void onSurfaceCreated(EGLConfig config)
	  {
	    renderer.onSurfaceCreated(null, config);
	  }
}
