/*
 * Hosts a panorama layout inside a frame and turns a confirmed single tap anywhere over it into a
 * click on this frame. Every constructor inflates the layout into this frame, keeps its container
 * in a PanoramaViewHolder, and builds the tap detector. The panorama, home angle and yaw offset
 * fields are only stored here. setVisibility also passes the visibility on to the panorama once
 * one has been assigned.
 */
package com.google.android.apps.cultural.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.apps.cultural.R;
import com.google.android.apps.lightcycle.viewer.PanoramaView;

public class PanoramaAssetView extends FrameLayout {

  public PanoramaView panorama;

  private GestureDetector gestureDetector;

  public float homeYawDegrees = 0;

  public float homePitchDegrees = 0;

  public int homeFieldOfViewDegrees = 90;

  public double currentPanoramaYawOffset;
  
  public PanoramaViewHolder panoramaViewHolder;

  public PanoramaAssetView(Context context) {
    super(context);
    inflateLayout(context);
  }

  public PanoramaAssetView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflateLayout(context);
  }

  public PanoramaAssetView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    inflateLayout(context);
  }

  private void inflateLayout(Context context) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    panoramaViewHolder =
        new PanoramaViewHolder(inflater.inflate(R.layout.panorama_asset, this, true));
    gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override
      public final boolean onSingleTapConfirmed(MotionEvent e) {
        performClick();
        return true;
      }
    });
  }

  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    // The panorama field is public and may still be null, since it is assigned from outside this
    // class.
    if (panorama != null) {
      panorama.setVisibility(visibility);
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Every touch headed for the children is shown to the detector first; the gesture is taken
    // from the children only when the detector returns true.
    return gestureDetector.onTouchEvent(ev);
  }

  /**
   * Holds the views of the inflated panorama layout.
   */
  public static final class PanoramaViewHolder {
    public final ViewGroup panoContainer;

    public PanoramaViewHolder(View rootView) {
      // findViewById gives null if the id is absent, which leaves panoContainer null.
      panoContainer = (ViewGroup) rootView.findViewById(R.id.pano_container);
    }
  }
}
