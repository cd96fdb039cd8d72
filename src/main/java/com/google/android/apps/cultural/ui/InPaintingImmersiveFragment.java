/*
 * Shows one exhibit column as an immersive sequence of pages. For microscope-zoom assets the user
 * pages through immersiveColumns; each page change animates the microscope to that column's zoom
 * and slides the caption panel off and back in. Pano and video assets resolve to the base column
 * at a single position. Root touches feed a GestureDetector and a ScaleGestureDetector whose
 * listener delegates to a paging or a manipulation (zoom/pan) listener, and setManipulationMode
 * swaps between them and toggles the caption against the zoom indicator. immersiveOffset is shared
 * state: clamped on every write, read by getColumnData and canScrollHorizontally, restored from
 * arguments then saved state, and saved with the microscope zoom.
 */
package com.google.android.apps.cultural.ui;

import static com.google.common.base.Preconditions.checkNotNull;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.common.CulturalEasyTracker;
import com.google.android.apps.cultural.content.AssetColumnData;
import com.google.android.apps.cultural.content.AssetDataGetter;
import com.google.android.apps.cultural.content.ColumnData;
import com.google.android.apps.cultural.content.MicroscopeZoomAssetData;
import com.google.android.apps.cultural.content.PanoAssetData;
import com.google.android.apps.cultural.content.VideoAssetData;
import com.google.android.apps.cultural.ui.controller.MicroscopeImageViewManager;
import com.google.android.apps.cultural.util.ExtraPreconditions;
import com.google.android.apps.cultural.util.ImmersiveSequenceSizeHandler;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protos.micro.cultural;

/**
 * This is for the sequences of video and image photographs of artworks.
 */
public final class InPaintingImmersiveFragment extends ImmersiveFragmentBase {
  private static final String TAG = "ci.InPaintFragment";

  /**
   * Duration given to every caption slide animator built by createHorizontalSlideAnimator, read
   * from resources in onCreateView.
   */
  private int animationDuration;

  private static final String STATE_ZOOM = "state_zoom";

  /**
   * Duration of the microscope transition when paging, set to twice animation_duration.
   */
  private int transitionDurationInMs;
  /**
   * Duration of the microscope's return to the column's stored zoom when manipulation mode ends.
   */
  private int moveMicroscopeToOriginalDuration;
  private View progressBar;

  /**
   * Latest caption slide animation; the touch listener ignores all touches while it runs, and each
   * page change replaces it.
   */
  AnimatorSet slideOutDescriptionPanelAnimation;
  /**
   * Caption reset animation; cancelled when leaving manipulation mode and rebuilt on each reset
   * request.
   */
  private Animator resetDescriptionPanelAnimation;

  /**
   * Index of the current page, kept in [0, immersiveSequenceSize - 1] by setImmersiveOffset, or 0
   * when the size is 0.
   */
  int immersiveOffset;
  public int immersiveSequenceSize;

  private GestureDetector gestureDetector;
  /**
   * Routes gestures to its currentListener, which is either its paging or its manipulation
   * listener.
   */
  InPaintingImmersiveGestureListener gestureListener;
  private ScaleGestureDetector scaleGestureDetector;

  /** A view with the information about the current zoom factor. */
  private TextView zoomText;

  /** A view wrapping {@code #zoomText} with manipulation mode related deep ui clean up. */
  private View manipulationModeUi;

  /** A view where {@link MicroscopeImageViewManager} can place the microscope. */
  private MicroscopeImageView microscopeView;

  /** Resolves the column currently shown in the immersive sequence. */
  private final AssetDataGetter<AssetColumnData> currentColumnGetter = new CurrentColumnGetter();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = checkNotNull(super.onCreateView(inflater, container, savedInstanceState));
    animationDuration = getActivity().getResources().getInteger(R.integer.animation_duration);
    manipulationModeUi = v.findViewById(R.id.manipulation_ui);
    zoomText = (TextView) manipulationModeUi.findViewById(R.id.zoom);
    microscopeView = (MicroscopeImageView) v.findViewById(R.id.microscope);
    // The microscope gets an empty description; setManipulationMode describes the root view
    // instead.
    microscopeView.setContentDescription("");

    progressBar = v.findViewById(R.id.loading_progress_bar);

    assetWidget.manipulable = null;

    ViewConfiguration configuration = ViewConfiguration.get(v.getContext());
    int touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
    // For example, an animation_duration of 300 gives 600 ms microscope transitions while paging.
    transitionDurationInMs = 2 * getResources().getInteger(R.integer.animation_duration);
    moveMicroscopeToOriginalDuration = getResources().getInteger(
        R.integer.inpainting_immersive_move_microscope_back_to_original_duration);

    // The touch listener forwards each event to the two detectors built below and swallows touches
    // during animations.
    v.setOnTouchListener(new InPaintingImmersiveTouchListener());
    // Positionable gives the gesture listener callbacks to page the sequence and to drag or reset
    // the caption.
    gestureListener =
        new InPaintingImmersiveGestureListener(
            v, microscopeView, touchSlop, new Positionable(), manipulable);
    // Pinch events reach both the manipulable and the microscope view's own scale listener.
    scaleGestureDetector =
        new ScaleGestureDetector(
            v.getContext(),
            new InPaintingImmersiveOnScaleGestureListener(
                manipulable, microscopeView.onScaleGestureListener));
    gestureDetector = new GestureDetector(v.getContext(), gestureListener);
    // Prepare animators for resetting and sliding out the description panel.
    resetDescriptionPanelAnimation = createHorizontalSlideAnimator(0f, null);
    slideOutDescriptionPanelAnimation = createHorizontalSlideAnimator(0f, null);
    return v;
  }

  @Override
  protected ViewGroup createView(LayoutInflater inflater, ViewGroup container) {
    FrameLayout frameLayout =
        new FrameLayout(getActivity()) {
          @Override
          public boolean canScrollHorizontally(int direction) {
            // Manipulation mode always reports scrollable; otherwise only within the sequence.
            // With 3 pages at offset 0, direction -1 gives false and +1 true; at offset 2, +1
            // gives false.
            return gestureListener.isManipulationMode()
                // Only allow scrolling if we are not at the edges.
                || ((direction >= 0 || immersiveOffset > 0)
                    && (direction <= 0 || immersiveOffset < immersiveSequenceSize - 1));
          }
        };
    // The layout is attached directly into the overriding frame, which becomes the fragment's
    // root.
    inflater.inflate(R.layout.in_painting_immersive_fragment_layout, frameLayout, true);
    return frameLayout;
  }

  @Override
  public void onExhibitControllerCreated(Bundle savedInstanceState) {
    checkNotNull(super.getColumnData());
    // The size must be known first, because setImmersiveOffset clamps against it.
    immersiveSequenceSize = new ImmersiveSequenceSizeHandler().get(
        super.getColumnData().assetData);
    setImmersiveOffset(getArguments().getInt("inPaintingImmersivePosition"));
    super.onExhibitControllerCreated(savedInstanceState);
    // A saved position overrides the argument position, defaulting to 0 when the key is absent.
    if (savedInstanceState != null) {
      setImmersiveOffset(savedInstanceState.getInt("inPaintingImmersivePosition",
          0));
    }

    // The default zoom is the current column's stored one; non-microscope assets give null.
    MicroscopeZoomAssetData microscopeZoomData = getCurrentMicroscopeZoomAssetData();
    cultural.MicroscopeZoom zoom =
        (microscopeZoomData == null) ? null : microscopeZoomData.microscopeZoom;

    // A saved zoom replaces the default; if it fails to parse, the error is logged and the default
    // stays.
    if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ZOOM)) {
      cultural.MicroscopeZoom temporaryState = new cultural.MicroscopeZoom();
      try {
        temporaryState.mergeFrom(savedInstanceState.getByteArray(STATE_ZOOM));
        zoom = temporaryState;
      } catch (InvalidProtocolBufferMicroException e) {
        Log.e(TAG, "Invalid protocol buffer merge", e);
      }
    }

    microscopeManager.setNewState(zoom);
  }

  private AnimatorSet createHorizontalSlideAnimator(float x, Float initialX) {
    // A zero target x slides the caption in, fading to alpha 1 with deceleration; any other target
    // slides it out, fading to 0 with acceleration.
    ObjectAnimator ooX = ObjectAnimator.ofFloat(captionWidget, "x", x);
    // With a start position, x runs from initialX and alpha from 0.5 to 1, giving the slide-in
    // half of a page change.
    if (initialX != null) {
      ooX.setFloatValues(initialX, x);
    }
    ObjectAnimator ooAlpha = ObjectAnimator.ofFloat(captionWidget, "alpha", (x == 0f) ? 1f : 0f);
    if (initialX != null) {
      ooAlpha.setFloatValues(0.5f, 1f);
    }

    AnimatorSet as = new AnimatorSet();
    as.playTogether(ooX, ooAlpha);
    as.setInterpolator(x == 0f ? new DecelerateInterpolator() : new AccelerateInterpolator());
    as.setDuration(animationDuration);
    return as;
  }

  @Override
  public void onStart() {
    super.onStart();
    metadataManager.updateCellData(getColumnData());
    MicroscopeImageViewManager microscopeManager = this.microscopeManager;
    // Zoom changes from the manager refresh the indicator text and restart its fade-out.
    microscopeManager.listener = new MicroscopeImageViewManager.OnMicroscopeZoomListener() {
          @Override
          public void onZoom(int zoomPercentage) {
            InPaintingImmersiveFragment.this.setZoomText(zoomPercentage);
          }
        };
    microscopeView.setProgressBar(progressBar);
    microscopeView.setManager(microscopeManager);
    // The manipulation listener needs the manager to pan and zoom the microscope.
    gestureListener.manipulationModeGestureListener.manager = checkNotNull(microscopeManager);
    maybeUpdateVisibleUI();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saved under the same key as the argument, so onExhibitControllerCreated restores it through
    // the same path.
    outState.putInt("inPaintingImmersivePosition", immersiveOffset);
    cultural.MicroscopeZoom microscopeState = microscopeManager.getCurrentState();
    // The zoom is saved only while the manager has a state; otherwise the restore falls back to
    // the column's stored zoom.
    if (microscopeState != null) {
      outState.putByteArray(InPaintingImmersiveFragment.STATE_ZOOM, microscopeState.toByteArray());
    }
  }

  @Override
  public boolean handleBackPressed() {
    // The previous mode is returned, so the result is true only when this press ended manipulation
    // mode.
    return setManipulationMode(getColumnData(), false, 82);
  }

  @Override
  public AssetColumnData getColumnData() {
    AssetColumnData columnData = super.getColumnData();
    // Maps the base column to the shown one: the column at immersiveOffset for microscope-zoom
    // assets, the base column itself for pano and video.
    return columnData == null ? null : currentColumnGetter.get(columnData.assetData);
  }

  private MicroscopeZoomAssetData getCurrentMicroscopeZoomAssetData() {
    AssetColumnData columnData = getColumnData();
    return (columnData != null && columnData.assetData instanceof MicroscopeZoomAssetData)
        ? (MicroscopeZoomAssetData) columnData.assetData : null;
  }

  @Override
  public void setImmersiveOffsetWithAnimation(int contentShiftPosition) {
    // Turns an absolute target into a relative shift; for example, offset 1 and target 3 give a
    // shift of 2, and an equal target does nothing.
    if (contentShiftPosition != immersiveOffset) {
      modifyImmersiveSequencePositionWithAnimation(contentShiftPosition - immersiveOffset);
    }
  }

  private void setImmersiveOffset(int newImmersiveOffset) {
    // With 5 pages, -2 becomes 0, 7 becomes 4 and 3 stays 3.
    immersiveOffset = Math.max(Math.min(newImmersiveOffset, immersiveSequenceSize - 1), 0);
  }

  @Override
  public int getImmersiveOffset() {
    return immersiveOffset;
  }

  /**
   * Set manipulation mode on or off.
   *
   * <p>Manipulation mode can only be entered while the microscope has a current state. Returns
   * whether manipulation mode was active before the call.
   */
  @Override
  public boolean setManipulationMode(AssetColumnData cellData, boolean isInManipulationMode,
      int triggerDescription) {
    checkNotNull(microscopeManager);
    // Without a microscope state, entering is refused and the listeners stay as they are.
    if (isInManipulationMode && microscopeManager.getCurrentState() == null) {
      return false;
    }

    boolean wasInManipulationMode = gestureListener.isManipulationMode();
    if (isInManipulationMode) {
      gestureListener.currentListener = gestureListener.manipulationModeGestureListener;
      // Cancels any paging drag in progress so it does not carry on under manipulation gestures.
      gestureListener.pagingModeGestureListener.cancelDrag();
    } else {
      gestureListener.currentListener = gestureListener.pagingModeGestureListener;
    }

    // UI changes and logging happen only on a real change of mode; a repeated call only reassigns
    // the same listener.
    if (wasInManipulationMode != isInManipulationMode) {
      ColumnData columnData = getColumnData();
      // Sharing availability decides what the action bar offers in either mode.
      boolean canShare = (columnData != null) && columnData.getShareData().isSharingPossible();
      CulturalEasyTracker.getInstance().logEvent(triggerDescription, cellData.resourceKey,
          getColumnPosition());
      if (gestureListener.isManipulationMode()) {
        // Move to manipulation mode
        captionWidget.setVisibility(View.GONE);
        setZoomText(microscopeManager.getZoomAsPercentage());
        manipulationModeUi.setVisibility(View.VISIBLE);
        if (exhibitController != null) {
          checkNotNull(exhibitController.ui);
          exhibitController.ui.showManipulationActionBar(canShare);
        }
        if (getView() != null) {
          getView().setContentDescription(
              getResources().getString(R.string.accessibility_full_screen_image));
        }
      } else {
        // Move to paging mode
        MicroscopeZoomAssetData currentMicroscopeZoomAssetData =
            getCurrentMicroscopeZoomAssetData();
        if (currentMicroscopeZoomAssetData != null) {
          // Animates the microscope back to the column's stored zoom so paging resumes from its
          // default view.
          microscopeManager.animateTransition(
              currentMicroscopeZoomAssetData.microscopeZoom, moveMicroscopeToOriginalDuration);
        }
        // Stops any pending reset so it cannot move the caption after setX(0).
        resetDescriptionPanelAnimation.cancel();
        captionWidget.setX(0f);
        captionWidget.setVisibility(View.VISIBLE);
        // Clears the fade-out set by setZoomText before hiding the indicator.
        manipulationModeUi.setAnimation(null);
        manipulationModeUi.setVisibility(View.GONE);
        if (exhibitController != null) {
          exhibitController.showPanelActionBar(canShare);
        }
        if (getView() != null) {
          getView().setContentDescription(
              getResources().getString(R.string.accessibility_asset_image));
        }
      }
      if (getView() != null) {
        getView().invalidate();
        // Announces the new content description to accessibility services.
        getView().sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
      }
    }
    return wasInManipulationMode;
  }

  @Override
  protected boolean isInManipulationMode() {
    return gestureListener.isManipulationMode();
  }

  /**
   *
   * @param contentShiftPosition number of movements in its immersive sequence forward or backward.
   */
  public void modifyImmersiveSequencePositionWithAnimation(int contentShiftPosition) {
    // The offset is clamped, but the slide below uses the requested shift.
    setImmersiveOffset(immersiveOffset + contentShiftPosition);
    if (exhibitController != null) {
      // Paging through several positions is only valid for microscope-zoom assets, so any other
      // asset fails here.
      checkNotNull(getCurrentMicroscopeZoomAssetData(), "We should have only one position " +
          "(hence unmodifiable) for everything but MicroscopeZoomAssetData");
      MicroscopeZoomAssetData microscopeZoomData = getCurrentMicroscopeZoomAssetData();
      microscopeManager.animateTransition(microscopeZoomData.microscopeZoom,
          transitionDurationInMs);
      checkNotNull(getView());
      ExtraPreconditions.checkMainThread();
      // The caption slides out against the paging direction; with width 1080 and shift +1 it moves
      // to x = -1080.
      Animator slideOff = createHorizontalSlideAnimator(-contentShiftPosition * getView().getWidth(),
          null);
      slideOff.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationCancel(Animator animation) {}

        @Override
        public void onAnimationEnd(Animator animation) {
          // Once the caption is off screen, audio, video and metadata are refreshed for the newly
          // current column.
          AssetColumnData innerAssetColumn = getColumnData();
          selectDefaultAudio();
          captionManager.updateAudioUi(innerAssetColumn);
          captionManager.updateVideo(innerAssetColumn);
          metadataManager.updateCellData(innerAssetColumn);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {}

        @Override
        public void onAnimationStart(Animator animation) {
          // The old column's video is released as soon as the caption starts to leave.
          captionWidget.releaseVideo();
        }
      });
      // The panel comes back in from the side opposite to the one it slid off to.
      float initialPosition = (float) contentShiftPosition * getView().getWidth();
      AnimatorSet slideIn = createHorizontalSlideAnimator(0, initialPosition);

      // Replacing the field lets the touch listener see the new sequence as running until both
      // halves finish.
      slideOutDescriptionPanelAnimation = new AnimatorSet();
      slideOutDescriptionPanelAnimation.playSequentially(slideOff, slideIn);
      slideOutDescriptionPanelAnimation.start();
    }
  }


  /** Sets zoom factor which can be visible in a text view. */
  void setZoomText(int zoomFactorPercentage) {
    // Each call restarts the fade, so the indicator stays opaque for 5000 ms after the last zoom
    // change, fades over 500 ms and stays hidden through fillAfter.
    zoomText.setText(getActivity().getResources().getString(R.string.zoom_level,
        zoomFactorPercentage));
    AlphaAnimation fadeout = new AlphaAnimation(1f, 0f);
    fadeout.setDuration(500);
    fadeout.setStartOffset(5000);
    fadeout.setFillAfter(true);
    fadeout.start();
    manipulationModeUi.setAnimation(fadeout);
  }


  private final class InPaintingImmersiveTouchListener implements View.OnTouchListener {
    InPaintingImmersiveTouchListener() {}

    @SuppressLint("ClickableViewAccessibility") @Override
    public boolean onTouch(View v, MotionEvent event) {
      // Defaults to handled, so touches during animations are consumed without reaching the
      // detectors.
      boolean isHandled = true;
      ExtraPreconditions.checkMainThread();
      boolean anyTransitionAnimationRunning = microscopeView.isAnyTransitionAnimationRunning();
      // Touches are swallowed while any slide or transition animation is running.
      if (!slideOutDescriptionPanelAnimation.isRunning() && !anyTransitionAnimationRunning) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        // Read before the scale detector sees this event, so the ACTION_UP that ends a pinch still
        // counts as part of it.
        boolean in = scaleGestureDetector.isInProgress();
        // Both detectors are called separately so each always receives the event, even when the
        // other consumes it.
        boolean inOnTouch = gestureDetector.onTouchEvent(event);
        boolean inOnScale = scaleGestureDetector.onTouchEvent(event);
        isHandled = inOnTouch || inOnScale;
        switch (action) {
          case MotionEvent.ACTION_UP:
            // An up that neither the gesture detector consumed nor that ended a pinch may still be
            // a slow fling for the current listener.
            if (!inOnTouch && !in) {
              isHandled = gestureListener.currentListener.checkSlowFling(event);
            }
            break;
          case MotionEvent.ACTION_CANCEL:
            // A cancelled gesture lets the current listener undo any partial drag.
            isHandled = gestureListener.currentListener.onCancel();
            break;
          default:
            break;
        }
      }
      return isHandled;
    }
  }

  /**
   * Sets value for each handled asset type, giving the column that getColumnData returns.
   */
  private final class CurrentColumnGetter extends AssetDataGetter<AssetColumnData> {
    @Override
    public boolean handlePano(PanoAssetData panoAssetData) {
      value = InPaintingImmersiveFragment.super.getColumnData();
      return true;
    }

    @Override
    public boolean handleVideo(VideoAssetData videoAssetData) {
      value = InPaintingImmersiveFragment.super.getColumnData();
      return true;
    }

    @Override
    public boolean handleMicroscopeZoom(MicroscopeZoomAssetData microscopeZoomAssetData) {
      // Picks the column shown at the current page of the sequence.
      value = microscopeZoomAssetData.immersiveColumns.get(immersiveOffset);
      return true;
    }
  }

  private final class Positionable implements InPaintingImmersiveGestureListener.Positionable {

    @Override
    public void modifyImmersiveSequencePosition(int contentShiftPosition) {
      ColumnData columnData = getColumnData();
      if (columnData != null) {
        // Logs the paging event for the column being left, before the offset changes.
        CulturalEasyTracker.getInstance().logEvent(85,
            columnData.getResourceKey(), getColumnPosition());
      }
      modifyImmersiveSequencePositionWithAnimation(contentShiftPosition);

      // After paging, the exhibit progress is refreshed and any background audio stops.
      if (exhibitController != null) {
        exhibitController.updateProgress();
        exhibitController.backgroundService.stopAudio();
      }
    }

    @Override
    public void modifyInformationPanelPosition(float xPosition) {
      // Makes the caption follow a horizontal drag.
      captionWidget.setX(xPosition);
    }

    @Override
    public void resetInformationPanelPositionWithAnimation() {
      ExtraPreconditions.checkMainThread();

      // A new animator is built each time so it starts from the caption's current position.
      resetDescriptionPanelAnimation = createHorizontalSlideAnimator(0f, null);
      resetDescriptionPanelAnimation.start();
    }
  }
}
