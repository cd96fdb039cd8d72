package com.google.android.apps.cultural.activity.controller;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.animation.Animation;

import com.google.android.apps.cultural.common.AndroidPreferences;
import com.google.android.apps.cultural.common.CulturalEasyTracker;
import com.google.android.apps.cultural.content.ColumnData;
import com.google.android.apps.cultural.content.ExhibitData;
import com.google.android.apps.cultural.content.PagerPosition;
import com.google.android.apps.cultural.content.ShareData;
import com.google.android.apps.cultural.service.BackgroundServiceProxy;
import com.google.android.apps.cultural.ui.ExhibitColumnFragment;
import com.google.android.apps.cultural.ui.audio.MediaPlayerNotificationManager;
import com.google.android.apps.cultural.ui.audio.MediaPlayerStateSender;
import com.google.android.apps.cultural.ui.controller.ThumbnailGalleryManager;
import com.google.android.apps.cultural.util.CachingCulturalBitmapFactories;
import com.google.android.apps.cultural.util.ExtraPreconditions;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.FutureCallback;

import java.util.concurrent.Executor;

/**
 * Controller for the exhibit view, which controls data retrieval and UI updates.
 */
public class ExhibitController {
  /**
   * Various different UI states that the exhibit activity can be in.
   */
  public enum ExhibitState implements Parcelable {
    LOADING,
    SHOWING_GALLERY,
    SHOWING_EXHIBIT_PAGER,
    ERROR;

    @Override
    public int describeContents() {
      // There are no special types of Parcelables to describe.
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(ordinal());
    }

    public static final Parcelable.Creator<ExhibitState> CREATOR =
        new Parcelable.Creator<ExhibitState>() {
          public ExhibitState createFromParcel(Parcel in) {
            return ExhibitState.values()[in.readInt()];
          }
          public ExhibitState[] newArray(int size) {
            return new ExhibitState[size];
          }
        };
  }

  /**
   * An interface into the various UI elements of exhibit viewing.
   */
  public interface UI {
    /** Show the loading wheel. */
    void showLoading();

    /** Hide the loading wheel */
    void hideLoading();

    /** Display the error dialog if the data fails to load. */
    void showErrorDialog();

    /** Show the gallery fragment, notifying the listener about the animation. */
    void showGallery(boolean animate, Animation.AnimationListener listener);

    /** Hide the gallery fragment. */
    void hideGallery(boolean animate);

    /** Is the gallery being shown to the user? */
    boolean isGalleryShown();

    /** Show the exhibit pager. */
    void showExhibitPager();

    /** Hide the exhibit pager. */
    void hideExhibitPager();

    /** Sets the pager content to the given exhibit data. */
    void setTourStopAdapter(ExhibitData exhibitData);

    /** Launch the share dialog. */
    void startShareDialog(ShareData shareData);

    /** Launch the TutorialActivity. */
    void startTutorialActivity();

    /** Show the gallery action bar. */
    void showGalleryActionBar();

    /** Show the action bar for a panel. */
    void showPanelActionBar(boolean sharingPossible);

    /** Show the section action bar. */
    void showSectionActionBar();

    /** Show the manipulation action bar. */
    void showManipulationActionBar(boolean applyScreenshotFix);

    /** Show the credits action bar. */
    void showCreditsActionBar();

    /** Finish the exhibit activity. */
    void finishExhibitActivity();

    /** Changes the visible UI elements to show progress. */
    void updateProgress();

    /** Returns the ExhibitColumnFragment at a given pagerIndex. */
    ExhibitColumnFragment<?> getExhibitColumnFragment(int pagerIndex);

    /** Navigate to given column, within page. */
    void goToColumn(PagerPosition pagerPosition);

    /** @return the pagerPosition of the currently displayed exhibit column. */
    int getCurrentPagerIndex();

    /** @return the columnIndex of the currently displayed exhibit column. */
    int getCurrentColumnIndex();
  }

  public final String exhibitId;

  public final CachingCulturalBitmapFactories bitmapFactories;
  public final ThumbnailGalleryManager thumbnailGalleryManager;

  public BackgroundServiceProxy backgroundService;
  public AndroidPreferences androidPreferences;

  /** Executor of the main thread, on which the controller is modified. */
  public Executor mainExecutor;

  /**
   * The UI we manipulate.
   */
  public UI ui;

  public ExhibitData exhibitData;
  public ExhibitState state = ExhibitState.LOADING;

  // Whether 'state' needs to be reset when binding the UI.
  public boolean updateFromStateOnBind = false;

  public final boolean myExhibit;

  /**
   * Create the central ExhibitController for both the normal and My Exhibits modes.
   */
  public ExhibitController(String exhibitId, boolean myExhibit) {
    this.exhibitId = exhibitId;
    this.myExhibit = myExhibit;

    this.thumbnailGalleryManager = new ThumbnailGalleryManager(this);

    final int cacheSize = 4;
    bitmapFactories = new CachingCulturalBitmapFactories(cacheSize);
  }

  /**
   * Create the exhibit controller for a given state of exhibit, but with no UI bound.
   */
  public ExhibitController(ExhibitData exhibitData, ExhibitState state) {
    this(Preconditions.checkNotNull(exhibitData).exhibit.id_, exhibitData.myExhibit);
    this.exhibitData = exhibitData;
    this.state = state;
    updateFromStateOnBind = true;
  }

  /**
   * Create the exhibit controller in a given state, but with no state to restore a UI into.
   */
  public ExhibitController(ExhibitState state) {
    this("", false);
    this.state = state;
    updateFromStateOnBind = true;
  }

  public final class ExhibitFutureCallback implements FutureCallback<ExhibitData> {
    /** The position of the column requested by the launching intent. */
    private final int columnPosition;

    public ExhibitFutureCallback(int columnPosition) {
      this.columnPosition = columnPosition;
    }

    @Override
    public final void onSuccess(ExhibitData exhibitData) {
      ExtraPreconditions.checkMainThread();
      ExhibitController.this.exhibitData = exhibitData;

      // Update the list of objects to enable the thumbnail gallery.
      ThumbnailGalleryManager tgm = ExhibitController.this.thumbnailGalleryManager;
      ExtraPreconditions.checkMainThread();
      Preconditions.checkNotNull(tgm.backgroundService);
      tgm.setColumnList();

      if (ui == null) {
        if (state == ExhibitState.LOADING) {
          state = ExhibitState.SHOWING_EXHIBIT_PAGER;
          updateFromStateOnBind = true;
        }
      } else {
        setExhibitDataAndShowPager(exhibitData, columnPosition);
        showExhibitPagerActionBar(columnPosition);
        ui.updateProgress();
      }
    }

    @Override
    public final void onFailure(Throwable t) {
      Log.e("ci.ExhibitController", "Loading data error", t);
      state = ExhibitState.ERROR;
      if (ui == null) {
        updateFromStateOnBind = true;
      } else {
        ui.showErrorDialog();
      }
    }
  };

  /**
   * Sets the exhibit data on the UI and shows the pager, going to the given column position if
   * one is given.
   */
  public final void setExhibitDataAndShowPager(ExhibitData exhibitData, Integer columnPosition) {
    Preconditions.checkNotNull(ui);
    ui.hideLoading();
    ui.setTourStopAdapter(exhibitData);
    showExhibitPager(false);
    if (columnPosition != null) {
      ui.goToColumn(exhibitData.columnIndexToPagerPosition(columnPosition));
    }
  }

  /** Shows the exhibit pager at the given position. */
  public final void showPage(PagerPosition pagerPosition) {
    Preconditions.checkNotNull(ui);

    backgroundService.stopAudio();
    showExhibitPager(true);
    ui.goToColumn(pagerPosition);
  }

  public final void showExhibitPager(boolean shouldAnimate) {
    Preconditions.checkNotNull(ui);
    ui.showExhibitPager();
    ui.hideGallery(shouldAnimate);
    state = ExhibitState.SHOWING_EXHIBIT_PAGER;
  }

  /**
   * Show the action bar of the exhibit pager at the given tour stop.
   *
   * @param position the tour stop index to set the action bar for.
   */
  public final void showExhibitPagerActionBar(int position) {
    Preconditions.checkNotNull(ui);
    Preconditions.checkNotNull(this.exhibitData);

    showPanelActionBar(exhibitData.getColumnDataForIndex(position).getShareData().isSharingPossible());
  }

  /**
   * Shows the gallery, optionally animating the transition.
   */
  public final void showGallery(final boolean shouldAnimate) {
    Preconditions.checkNotNull(ui);
    ui.showGallery(shouldAnimate, new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
          ui.hideExhibitPager();
          ui.showGalleryActionBar();
          state = ExhibitState.SHOWING_GALLERY;
        }

      @Override
      public void onAnimationRepeat(Animation animation) {
        // Do nothing.
      }

      @Override
      public void onAnimationStart(Animation animation) {
        // Do nothing.
      }

      });
  }

  public final void unregisterPagerAudioListeners() {
    Preconditions.checkNotNull(ui);

    MediaPlayerNotificationManager.CurrentActivity currentActivity;
    currentActivity = new MediaPlayerNotificationManager.CurrentActivity(myExhibit
        ? MediaPlayerNotificationManager.ActivityType.MY_EXHIBIT
        : MediaPlayerNotificationManager.ActivityType.EXHIBIT,
        ui.getCurrentColumnIndex());

    backgroundService.unregisterAllAudioListeners(
        MediaPlayerStateSender.MediaPlayerStateListener.Type.PER_COLUMN,
        currentActivity);
  }

  /** Cause the UI to update its progress. */
  public final void updateProgress() {
    Preconditions.checkNotNull(ui);
    ui.updateProgress();
  }

  /**
   * Show the action bar of a panel.
   *
   * @param sharingPossible whether the shown content can be shared.
   */
  public final void showPanelActionBar(boolean sharingPossible) {
    Preconditions.checkNotNull(ui);
    ui.showPanelActionBar(sharingPossible);
  }

  /** Returns the content at the specified column within the exhibit. */
  public final ColumnData getColumnData(int column) {
    Preconditions.checkNotNull(exhibitData);
    final int page = exhibitData.columnIndexToPagerPosition(column).pageIndex;
    return exhibitData.columnData.get(page);
  }

  public final void share() {
    if (exhibitData != null) {
      Preconditions.checkNotNull(ui);
      int columnIndex = ui.getCurrentColumnIndex();
      ColumnData columnData = exhibitData.getColumnDataForIndex(columnIndex);
      ShareData shareData = columnData.getShareData();

      if (shareData.sharingExhibit) {
        CulturalEasyTracker.getInstance().logEvent(30,
            exhibitData.exhibit.id_);
      } else {
        CulturalEasyTracker.getInstance().logEvent(31,
            exhibitData.exhibit.id_, columnData.getResourceKey().getAssetId(), columnIndex);
      }

      ui.startShareDialog(shareData);
    } else {
      Log.w("ci.ExhibitController", "Tried to share but exhibitData is null");
    }
  }
}
