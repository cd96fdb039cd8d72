/*
 * A list row that shows one downloadable content bundle with its cover, title, size and a single
 * tap action whose meaning follows an integer download state. Callers assign exhibitListController
 * and then call setup on the main thread. setup stores the item and URL, applies any known state,
 * and then either marks the item ready (empty URL) or starts a DownloadTracker that uses this view
 * as its delegate for reading and applying progress. Taps start, retry or update a download
 * through the controller's background service proxy, run startActivityRunnable when done, or
 * confirm cancelling a running download. onDownloadProgressUpdate redraws labels, icons and the
 * progress bar for each state.
 */
package com.google.android.apps.cultural.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.activity.controller.ExhibitListController;
import com.google.android.apps.cultural.common.CulturalApplication;
import com.google.android.apps.cultural.common.CulturalEasyTracker;
import com.google.android.apps.cultural.content.BundleKey;
import com.google.android.apps.cultural.content.DownloadedItem;
import com.google.android.apps.cultural.content.sourcer.Store;
import com.google.android.apps.cultural.service.BackgroundServiceProxy;
import com.google.android.apps.cultural.service.StartBundleDownloadCall;
import com.google.android.apps.cultural.service.CancelBundleDownloadCall;
import com.google.android.apps.cultural.util.Connectivity;
import com.google.android.apps.cultural.util.DownloadTracker;
import com.google.android.apps.cultural.util.ExtraPreconditions;
import com.google.common.base.Strings;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public class DownloadableActivityView extends RelativeLayout implements DownloadTracker.Delegate {
  /**
   * Shown in place of futureCoverImage only after ShowCoverDrawableTask runs; the constructor
   * hides it.
   */
  public final ImageView coverImage;
  /**
   * Must be assigned before setup, taps or polling; without it those paths only log an error, and
   * getDownloadProgress reports -100.
   */
  public ExhibitListController exhibitListController;

  /**
   * In milliseconds period when the {@link #downloadTracker} should poll for new values of download
   * progress.
   */
  private static final long DOWNLOAD_PROGRESS_UPDATE_PERIOD_MS = 500;

  /**
   * String resource ids read from the view's styleable attributes; each is 0 when its attribute is
   * not set.
   */
  private final int installLabelId;
  private final int startLabelId;
  private final int updateLabelId;
  private final int retryLabelId;
  private final int cancelLabelId;
  final TextView titleLabel;
  private final ProgressBar progressbar;
  private final ImageView progressbarIcon;
  /**
   * Fades the progress bar to fully transparent over 250 ms once the state reaches 100; every
   * other state cancels it and restores alpha 1.
   */
  private final ObjectAnimator progressbarAlphaFader;
  private final View progressbarBlock;
  private final TextView actionLabel;
  private final ImageView actionIcon;
  private final TextView itemSizeLabel;
  /**
   * A value of 0 means no action icon is ever shown.
   */
  private final int actionIconId;
  final FutureImageView futureCoverImage;
  private final String applicationName;
  final DownloadTracker downloadTracker;

  /**
   * A null or empty URL makes setup treat the item as ready (state 100) and makes startDownload
   * refuse to start.
   */
  private String downloadUrl;
  // -100 and -1: not installed, -2: retry, -3: update available, 100: done,
  // any other value: download in progress.
  int downloadProgress = -100;
  /**
   * Null until setup is called; the click handlers and getDownloadProgress read its bundleKey.
   */
  DownloadedItem downloadItem;
  /**
   * Posted to the application's main executor when the row is tapped in state 100; if null, that
   * tap does nothing.
   */
  public Runnable startActivityRunnable;

  public DownloadableActivityView(final Context context) {
    this(context, null);
  }

  public DownloadableActivityView(final Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DownloadableActivityView(
      final Context context,
      AttributeSet attrs,
      int defStyle) {
    super(context, attrs, defStyle);

    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflates the row layout directly into this RelativeLayout, so the findViewById lookups below
    // search this view's own children.
    inflater.inflate(R.layout.downloadable_item, this, true);
    coverImage = (ImageView) findViewById(R.id.item_cover);
    futureCoverImage = (FutureImageView) findViewById(R.id.item_future_cover);
    titleLabel = (TextView) findViewById(R.id.item_title);
    progressbarBlock = findViewById(R.id.progressbar_block);
    progressbar = (ProgressBar) findViewById(R.id.progressbar);
    progressbarIcon = (ImageView) findViewById(R.id.progressbar_icon);
    actionLabel = (TextView) findViewById(R.id.action_name);
    actionIcon = (ImageView) findViewById(R.id.action_icon);
    itemSizeLabel = (TextView) findViewById(R.id.item_size);
    progressbarAlphaFader = ObjectAnimator.ofFloat(progressbar, "alpha", 0.0f);
    progressbarAlphaFader.setInterpolator(new DecelerateInterpolator());
    progressbarAlphaFader.setDuration(250);

    // The TypedArray is recycled in finally so that it is returned even if a lookup throws.
    TypedArray a =
        context.getTheme().obtainStyledAttributes(
            attrs, R.styleable.DownloadableActivityView, defStyle, 0);

    try {
      installLabelId = a.getResourceId(R.styleable.DownloadableActivityView_installLabel, 0);
      startLabelId = a.getResourceId(R.styleable.DownloadableActivityView_startLabel, 0);
      updateLabelId = a.getResourceId(R.styleable.DownloadableActivityView_updateLabel, 0);
      retryLabelId = a.getResourceId(R.styleable.DownloadableActivityView_retryLabel, 0);
      cancelLabelId = a.getResourceId(R.styleable.DownloadableActivityView_cancelLabel, 0);

      actionIconId = a.getResourceId(R.styleable.DownloadableActivityView_actionIcon, 0);
    } finally {
      a.recycle();
    }

    final DownloadableActivityView activityView = this;
    setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Install (-1, -100), update (-3) and retry (-2) all call startDownload, and each logs
          // its own event code (101, 104, 103) only when the call reports that the download
          // started. 100 opens the item. Any other value means a download is running, so the tap
          // asks whether to cancel it.
          switch (downloadProgress) {
            case -1:
            case -100:
              if (activityView.startDownload()) {
                CulturalEasyTracker.getInstance().logEvent(101, downloadItem.bundleKey.exhibitId);
              }
              break;

            case -3:
              if (activityView.startDownload()) {
                CulturalEasyTracker.getInstance().logEvent(104, downloadItem.bundleKey.exhibitId);
              }
              break;

            case -2:
              if (activityView.startDownload()) {
                CulturalEasyTracker.getInstance().logEvent(103, downloadItem.bundleKey.exhibitId);
              }
              break;

            case 100:
              if (startActivityRunnable != null) {
                ((CulturalApplication) getContext().getApplicationContext())
                    .mainExecutor.execute(startActivityRunnable);
              }
              break;

            default:
              // Without a controller there is no service proxy to cancel through, so no dialog is
              // shown.
              if (exhibitListController == null) {
                Log.e(
                    "ci.DLActivityView",
                    "Must set exhibitListController before calling #cancelDownload.");
              } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(R.string.downloaded_content_cancel_dialog_title);
                builder.setPositiveButton(
                    R.string.downloaded_content_confirm_cancellation_button,
                    new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialogInterface, int i) {
                        // Checked when the confirm button is pressed, which happens after the
                        // dialog was built.
                        if (downloadItem != null) {
                          final BundleKey itemKey = downloadItem.bundleKey;
                          CulturalEasyTracker.getInstance().logEvent(102, itemKey.exhibitId);
                          final CulturalApplication app =
                              (CulturalApplication) getContext().getApplicationContext();

                          BackgroundServiceProxy bgServiceProxy = exhibitListController.bgServiceProxy;
                          // Cancellation runs on the proxy's provider executor; its Boolean result
                          // arrives on the UI background executor given to addCallback below.
                          ListenableFuture<Boolean> applicationFuture =
                              bgServiceProxy.makeCall(bgServiceProxy.providerExecutor,
                                  new CancelBundleDownloadCall(bgServiceProxy, itemKey));
                          Futures.addCallback(
                              applicationFuture,
                              new FutureCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean result) {
                                  // Only a true result stops polling and refreshes the row; false
                                  // or null leaves the tracker running and the row unchanged.
                                  if (result != null && result) {
                                    downloadTracker.stop();
                                    // Progress is read on the background callback thread. The
                                    // redraw is then posted to the main executor, because
                                    // onDownloadProgressUpdate checks that it runs on the main
                                    // thread.
                                    final int downloadProgress = getDownloadProgress();
                                    app.mainExecutor.execute(new Runnable() {
                                      @Override
                                      public void run() {
                                        onDownloadProgressUpdate(downloadProgress);
                                      }
                                    });
                                  }
                                }
                                @Override
                                public void onFailure(Throwable t) {
                                  // A failed cancel is only logged; polling continues, so the row
                                  // keeps showing the running download.
                                  Log.e("ci.DLActivityView",
                                      "Failed to cancel download of item " + itemKey, t);
                                }
                              },
                              app.getUiBackgroundExecutorService());
                        }
                      }
                    });
                builder.setNegativeButton(
                    R.string.downloaded_content_cancel_cancellation_button,
                    new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                      }
                    });
                AlertDialog alert = builder.create();
                alert.show();
              }
          }
        }
    });

    // Passed to StartBundleDownloadCall with every download request.
    applicationName = context.getString(R.string.app_name);

    // Rows start on the future-backed cover; the two Show*Task runnables below switch between the
    // two cover views.
    this.coverImage.setVisibility(View.GONE);
    this.futureCoverImage.setVisibility(View.VISIBLE);
    ((ImageView) futureCoverImage.findViewById(R.id.image)).setAdjustViewBounds(true);

    // The tracker is created idle and starts polling only in setup or startDownload.
    downloadTracker = new DownloadTracker(this, DOWNLOAD_PROGRESS_UPDATE_PERIOD_MS);
  }

  /**
   * Stops any earlier polling first, so a reused row does not keep tracking its previous item,
   * then resets the state to -100. A known originalDownloadProgress is drawn right away. For
   * example, setup(item, "", 40) draws 40 and then 100, ending on the start label. Because it
   * calls onDownloadProgressUpdate, it must run on the main thread.
   */
  public void setup(DownloadedItem item, String downloadUrl, Integer originalDownloadProgress) {
    if (exhibitListController == null) {
      Log.e("ci.DLActivityView", "Must set exhibitListController before calling #setup.");
    } else {
      downloadTracker.stop();
      downloadItem = item;
      this.downloadUrl = downloadUrl;
      downloadProgress = -100;
      if (originalDownloadProgress != null) {
        onDownloadProgressUpdate(originalDownloadProgress);
      }

      if (Strings.isNullOrEmpty(downloadUrl)) {
        onDownloadProgressUpdate(100);
      } else {
        // Polls on the UI background executor and delivers results through the main executor.
        downloadTracker.start(
            ((CulturalApplication) getContext().getApplicationContext())
                .getUiBackgroundExecutorService(),
            ((CulturalApplication) getContext().getApplicationContext()).mainExecutor, true);
      }
    }
  }

  /**
   * Posts the change to the label's message queue, so it may be called from any thread; the text
   * appears on a later UI pass.
   */
  public void setTitle(final String title) {
    titleLabel.post(new Runnable() {
      @Override
      public void run() {
        titleLabel.setText(title);
      }
    });
  }

  /**
   * Looks up the current state for this item's bundle key through the controller, passing 0 as the
   * second argument. It returns -100 when there is no controller, or when a NullPointerException
   * occurs, for example when downloadItem is still null before setup.
   */
  @Override
  public int getDownloadProgress() {
    if (exhibitListController == null) {
      Log.e("ci.DLActivityView", "Must set exhibitListController before calling #getDownloadProgress.");
      return -100;
    } else {
      try {
        return exhibitListController.getDownloadProgress(downloadItem.bundleKey, 0);
      } catch (NullPointerException npe) {
        Log.e("ci.DLActivityView", "#getDownloadProgress", npe);
      }
    }
    return -100;
  }

  @Override
  public void onDownloadProgressUpdate(int downloadProgress) {
    // The method touches views, so it must run on the main thread; the tracker and the cancel
    // callback deliver updates through mainExecutor for that reason.
    ExtraPreconditions.checkMainThread();
    // The previous state is kept only to choose which accessibility event to send below.
    int oldState = this.downloadProgress;
    this.downloadProgress = downloadProgress;

    int actionTitleResId;
    boolean showItemSize;
    boolean showActionIcon;
    // Maps each state to a label and to size and icon visibility. For example, 42 gives the cancel
    // label and hides both size and icon, while -2 gives the retry label and shows only the size.
    switch (downloadProgress) {
      case 100:
        actionTitleResId = startLabelId;
        showItemSize = false;
        showActionIcon = true;
        break;

      case -100:
      case -1:
        showItemSize = true;
        showActionIcon = true;
        actionTitleResId = installLabelId;
        break;
      case -2:
        actionTitleResId = retryLabelId;
        showItemSize = true;
        showActionIcon = false;
        break;
      case -3:
        actionTitleResId = updateLabelId;
        showItemSize = true;
        showActionIcon = false;
        break;

      default:
        actionTitleResId = cancelLabelId;
        showItemSize = false;
        showActionIcon = false;
    }

    final String actionTitle = getContext().getString(actionTitleResId);
    actionLabel.setText(actionTitle);
    // Only a move from -1 to a running download announces that installing has begun; a move from
    // -100 does not. announceForAccessibility exists only from API 16 (Jelly Bean), hence the
    // version check.
    if (actionTitleResId == cancelLabelId
        && oldState == -1
        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      actionLabel.announceForAccessibility(getResources()
          .getString(R.string.accessibility_installing));
    } else if ((actionTitleResId == startLabelId || actionTitleResId == retryLabelId)
        && oldState >= 0
        && oldState < 100) {
      actionLabel.sendAccessibilityEvent(
          AccessibilityEvent.TYPE_VIEW_SELECTED);
    }

    // With no item, size and icon stay hidden whatever the state.
    if (downloadItem != null) {
      itemSizeLabel.setText(String.format(
          getResources().getString(R.string.exhibit_size_mb), downloadItem.sizeInMB));
      itemSizeLabel.setVisibility(showItemSize ? VISIBLE : GONE);
      if (actionIconId != 0) {
        actionIcon.setImageResource(actionIconId);
        actionIcon.setVisibility(showActionIcon ? VISIBLE : GONE);
      } else {
        actionIcon.setVisibility(GONE);
      }
    } else {
      itemSizeLabel.setVisibility(GONE);
      actionIcon.setVisibility(GONE);
    }

    // Draws the progress area. State 100 fades the bar out and shows a done icon on a blue circle.
    // The four idle states reset the bar to 0, opaque, with a download icon. Running states
    // animate the bar toward the new value and show a clear icon.
    switch (downloadProgress) {
      case 100:
        // Repeated updates of 100 must not restart the fade from its beginning.
        if (!progressbarAlphaFader.isStarted()) {
          progressbarAlphaFader.start();
        }
        progressbarBlock.setBackgroundResource(R.drawable.circle_blue500);
        progressbarIcon.setImageResource(R.drawable.quantum_ic_done_googblue_24);
        break;

      case -100:
      case -1:
      case -2:
      case -3:
        progressbarAlphaFader.cancel();
        progressbar.setAlpha(1);
        progressbar.setProgress(0);
        progressbarBlock.setBackgroundResource(0);
        progressbarIcon.setImageResource(R.drawable.quantum_ic_get_app_black_24);
        break;

      default:
        progressbarAlphaFader.cancel();
        progressbar.setAlpha(1);
        progressbarBlock.setBackgroundResource(0);
        progressbarIcon.setImageResource(R.drawable.quantum_ic_clear_black_24);

        // A single-value ofInt animates from the bar's current progress, so each update of, say,
        // 30 and then 55 grows smoothly from 30 to 55 over 250 ms.
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(
            progressbar, "progress", downloadProgress);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.setDuration(250);
        progressAnimator.start();
    }
  }

  /**
   * Starts the download of this item and returns whether it was started. Displays an error
   * dialog if there is no network connectivity.
   */
  private boolean startDownload() {
    if (exhibitListController == null) {
      Log.e("ci.DLActivityView", "Must set exhibitListController before calling #startDownload.");
      return false;
    }

    // A missing item or URL fails silently, with no error dialog.
    if (downloadItem == null || Strings.isNullOrEmpty(downloadUrl)) {
      return false;
    }

    if (!Connectivity.isConnected(getContext())) {
      // The cast requires this view's context to be an Activity for the error dialog to be shown.
      Activity activity = (Activity) getContext();
      ErrorDialogFragment.showErrorDialog(activity, R.string.no_connection);
      return false;
    }

    BackgroundServiceProxy bgServiceProxy = exhibitListController.bgServiceProxy;
    // EXPLORE items are requested as MOBILE_VISION downloads and everything else as EXHIBIT. The
    // call's future is not observed, so true means only that the request was issued.
    bgServiceProxy.makeCall(bgServiceProxy.providerExecutor,
        new StartBundleDownloadCall(bgServiceProxy,
            downloadItem.type == DownloadedItem.ContentType.EXPLORE
                ? Store.DownloadInfo.DownloadType.MOBILE_VISION
                : Store.DownloadInfo.DownloadType.EXHIBIT,
            downloadItem.bundleKey,
            downloadUrl,
            downloadItem.title,
            applicationName));

    // Polling makes the row follow the new download's progress.
    downloadTracker.start(
        ((CulturalApplication) getContext().getApplicationContext())
            .getUiBackgroundExecutorService(),
            ((CulturalApplication) getContext().getApplicationContext()).mainExecutor, true);
    return true;
  }

  /**
   * Switches the row to a static drawable cover. It touches views, so it must run on the main
   * thread.
   */
  public static final class ShowCoverDrawableTask implements Runnable {
      private DownloadableActivityView activityView;
      private int drawable;

      public ShowCoverDrawableTask(DownloadableActivityView activityView, int drawable) {
          this.activityView = activityView;
          this.drawable = drawable;
      }

      @Override
      public final void run() {
          activityView.coverImage.setImageResource(drawable);
          activityView.coverImage.setVisibility(View.VISIBLE);
          activityView.futureCoverImage.setVisibility(View.GONE);
      }
  }

  /**
   * Hands the future bitmap to futureCoverImage and makes that view the visible cover. Like the
   * drawable task, it must run on the main thread.
   */
  static final class ShowCoverBitmapTask implements Runnable {
    private DownloadableActivityView activityView;
    private ListenableFuture futureBitmap;

    ShowCoverBitmapTask(
        DownloadableActivityView activityView, ListenableFuture futureBitmap) {
      this.activityView = activityView;
      this.futureBitmap = futureBitmap;
    }

    @Override
    public void run() {
      activityView.futureCoverImage.setBitmap(futureBitmap);
      activityView.futureCoverImage.setVisibility(View.VISIBLE);
      activityView.coverImage.setVisibility(View.GONE);
    }
  }
}
