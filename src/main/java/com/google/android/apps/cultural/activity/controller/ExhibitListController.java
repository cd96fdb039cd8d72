package com.google.android.apps.cultural.activity.controller;

import android.util.Log;

import com.google.android.apps.cultural.common.CulturalApplication;
import com.google.android.apps.cultural.common.CulturalEasyTracker;
import com.google.android.apps.cultural.concurrent.PausableFutureCallback;
import com.google.android.apps.cultural.content.BundleKey;
import com.google.android.apps.cultural.content.DownloadedItem;
import com.google.android.apps.cultural.content.ExhibitListData;
import com.google.android.apps.cultural.content.ExhibitListItemData;
import com.google.android.apps.cultural.content.provider.ExhibitListDataProvider;
import com.google.android.apps.cultural.service.BackgroundServiceProxy;
import com.google.android.apps.cultural.util.ExtraPreconditions;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Controller for the ExhibitList gallery of available exhibits.
 */
public final class ExhibitListController {
  /** An interface to the UI actions that must be performed by the ExhibitList in UI components. */
  public interface UI {
    void startExhibitActivity(String exhibitId, String stopId, String clickAction);

    void startExhibitActivityCardboard(String exhibitId, String stopId, String clickAction);

    /** Notifies the UI that the data has been set and should be redrawn. */
    void notifyDataSetChanged();

    /** Shows a dialog requesting that the user update the exhibit data. */
    void showDataUpdateDialog(Runnable updateExhibitsRunnable);

    /** Finishes the UI. */
    void finish();
  }

  public CulturalApplication app;

  /** Serves as a proxy to the BackgroundService. */
  public BackgroundServiceProxy bgServiceProxy;

  public UI ui;

  public ExhibitListData exhibits;
  /** True if the last load failed. Null while a load is in progress. */
  public Boolean failedOnLastLoad;

  public ListControllerPausableFutureCallback<ExhibitListData> exhibitListDataCallback =
      new ListControllerPausableFutureCallback<ExhibitListData>(new ExhibitListDataFutureCallback());

  public PausableFutureCallback<Runnable> exhibitListUpdateCallback;

  /** Caches the progress of downloaded bundles. */
  public ConcurrentHashMap<BundleKey, Integer> downloadProgressCache = new ConcurrentHashMap<>();

  public ExhibitListController() {
    this(new ExhibitListData.Builder().build(), /* failedOnLastLoad= */ null);
  }

  /** Creates the controller with the given list of data. */
  public ExhibitListController(ExhibitListData exhibitList, Boolean failedOnLastLoad) {
    this.exhibits = exhibitList;
    this.failedOnLastLoad = failedOnLastLoad;
  }

  /** Sets the UI and restarts any in-progress background tasks. */
  public final void bindUI(UI ui) {
    ExtraPreconditions.checkMainThread();
    Preconditions.checkNotNull(app);

    this.ui = ui;
    this.exhibitListDataCallback.pausableCallback.start();
  }

  /**
   * Removes the UI and pauses any in-progress background events.
   */
  public final void unbindUI() {
    ExtraPreconditions.checkMainThread();
    this.ui = null;
    this.exhibitListDataCallback.pausableCallback.pause();
  }

  /**
   * Starts loading the exhibit list and returns the future of the load, or null if a load is
   * already in progress.
   */
  public final ListenableFuture<ExhibitListData> loadListData(boolean forceUpdate) {
    ListenableFuture<ExhibitListData> future = null;
    ExtraPreconditions.checkMainThread();

    if (exhibitListDataCallback.future == null) {
      exhibits = new ExhibitListData.Builder().build();
      failedOnLastLoad = null;

      ListenableFuture<ExhibitListDataProvider.Result> resultFuture =
          bgServiceProxy.getExhibitList(/* locale= */ null, forceUpdate);

      future =
          Futures.transform(
              resultFuture,
              new Function<ExhibitListDataProvider.Result, ExhibitListData>() {
                @Override
                public ExhibitListData apply(ExhibitListDataProvider.Result result) {
                  ExtraPreconditions.checkMainThread();

                  if (exhibitListUpdateCallback == null && result.updateExhibitsFuture != null) {
                    exhibitListUpdateCallback =
                        new PausableFutureCallback<>(
                            new FutureCallback<Runnable>() {
                              @Override
                              public void onSuccess(final Runnable runnable) {
                                if (runnable != null) {
                                  ui.showDataUpdateDialog(
                                      new Runnable() {
                                        @Override
                                        public void run() {
                                          runnable.run();
                                          ListenableFuture<ExhibitListDataProvider.Result> resultFuture =
                                              bgServiceProxy.getExhibitList(
                                                  /* locale= */ null, /* forceUpdate= */ false);
                                          Futures.addCallback(
                                              resultFuture,
                                              new FutureCallback<ExhibitListDataProvider.Result>() {
                                                @Override
                                                public void onSuccess(ExhibitListDataProvider.Result result) {
                                                  if (result != null) {
                                                    setData(result.exhibitList);
                                                  }
                                                  exhibitListUpdateCallback = null;
                                                }

                                                @Override
                                                public void onFailure(Throwable t) {
                                                  exhibitListUpdateCallback = null;
                                                  failedOnLastLoad = true;
                                                }
                                              },
                                              app.mainExecutor);
                                        }
                                      });
                                } else {
                                  exhibitListUpdateCallback = null;
                                }
                              }

                              @Override
                              public void onFailure(Throwable t) {
                                Log.e("ci.ELController", "Error while updating the exhibit list", t);
                                exhibitListUpdateCallback = null;
                              }
                            });
                    exhibitListUpdateCallback.start();
                    Futures.addCallback(
                        result.updateExhibitsFuture, exhibitListUpdateCallback, app.mainExecutor);
                  }
                  return result.exhibitList;
                }
              },
              app.mainExecutor);

      CulturalEasyTracker.getInstance().logEvent(50);
      ExtraPreconditions.checkMainThread();
      exhibitListDataCallback.future = Preconditions.checkNotNull(future);
      Futures.addCallback(future, exhibitListDataCallback.pausableCallback, app.mainExecutor);
    }

    return future;
  }

  /** Sets the list of data to that which is specified, and alerts any new UI. */
  public final void setData(ExhibitListData exhibitList) {
    ExtraPreconditions.checkMainThread();
    CulturalEasyTracker.getInstance().logEvent(49);
    this.exhibits = exhibitList;
    failedOnLastLoad = false;

    if (ui != null) {
      ui.notifyDataSetChanged();
    }
  }

  private final class ExhibitListDataFutureCallback implements FutureCallback<ExhibitListData> {

    @Override
    public void onSuccess(ExhibitListData exhibitListData) {
      setData(
          new ExhibitListData.Builder().add(exhibits).add(exhibitListData).build());
    }

    @Override
    public void onFailure(Throwable t) {
      ExtraPreconditions.checkMainThread();
      failedOnLastLoad = true;
    }
  }

  /**
   * Retrieves the download progress for the given bundle from the background thread.
   *
   * @param bundleKey the bundle to retrieve
   * @param maxDelayMs the maximum number of milliseconds to wait, or 0 or less to wait without a
   *     limit off the main thread
   *
   * @return the available progress, if any, as of possibly {@code maxDelayMs} ago
   *
   * If the progress is not available in time, it is fetched asynchronously and saved in the
   * cache, so the next call to this will pick it up if it's available.
   */
  public final Integer getDownloadProgress(BundleKey bundleKey, int maxDelayMs) {
    if (maxDelayMs <= 0) {
      ExtraPreconditions.checkNotMainThread();
    }
    if (bgServiceProxy != null) {
      final BundleKey finalKey = bundleKey;
      ListenableFuture<Integer> future = bgServiceProxy.getBundleDownloadProgress(bundleKey);
      Integer progress;
      try {
        if (maxDelayMs > 0) {
          progress = future.get(maxDelayMs, TimeUnit.MILLISECONDS);
        } else {
          progress = future.get();
        }
        updateProgressCache(bundleKey, progress);
        return progress;
      } catch (ExecutionException | InterruptedException e) {
        Log.e("ci.ELController", "#getDownloadProgress", e);
      } catch (TimeoutException e) {
        Futures.addCallback(
            future,
            new FutureCallback<Integer>() {
              @Override
              public void onSuccess(Integer progress) {
                updateProgressCache(finalKey, progress);
              }

              @Override
              public void onFailure(Throwable t) {
                Log.e("ci.ELController", "#getDownloadProgress", t);
              }
            },
            app.getUiBackgroundExecutorService());
        return downloadProgressCache.get(finalKey);
      }
    }
    return downloadProgressCache.get(bundleKey);
  }

  /**
   * Update the stored progress in the cache. If the progress changed to -2, reload the exhibit
   * list to determine any new available states.
   */
  final void updateProgressCache(final BundleKey bundleKey, final int progressValue) {
    Integer oldVal = downloadProgressCache.get(bundleKey);
    downloadProgressCache.put(bundleKey, progressValue);

    // Reload to ensure we've captured any new states.
    if (progressValue == -2
        && oldVal != null && progressValue != oldVal) {
      // Reload the exhibit list, forcing an update.
      app.mainExecutor.execute(new Runnable() {
        @Override
        public void run() {
          loadListData(true);
        }
      });
    }
  }

  public final class ListControllerPausableFutureCallback<T> implements FutureCallback<T> {
    private final FutureCallback<T> callback;
    public ListenableFuture<T> future = null;
    PausableFutureCallback<T> pausableCallback;

    public ListControllerPausableFutureCallback(FutureCallback<T> callback) {
      this.callback = callback;
      this.pausableCallback = new PausableFutureCallback<>(this);
    }

    @Override
    public void onSuccess(T t) {
      ExtraPreconditions.checkMainThread();
      future = null;
      pausableCallback = pausableCallback.createNonExecutedCopy();
      callback.onSuccess(t);
    }

    @Override
    public void onFailure(Throwable t) {
      ExtraPreconditions.checkMainThread();
      future = null;
      pausableCallback = pausableCallback.createNonExecutedCopy();

      callback.onFailure(t);

      if (t != null
          && !(t instanceof CancellationException)
          && !(t.getCause() instanceof UserRecoverableAuthException)) {
        Log.e("ci.ELController", "Loading data error", t);
        if (ui != null) {
          ui.notifyDataSetChanged();
        }
      }
    }
  }

  public static final class ExhibitToDownloadedItemFunction implements Function<ExhibitListItemData, DownloadedItem> {
    public ExhibitToDownloadedItemFunction(ExhibitListController controller) {}

    @Override
    public DownloadedItem apply(ExhibitListItemData exhibitListItem) {
      return new DownloadedItem(
          new BundleKey(exhibitListItem.exhibitId, exhibitListItem.exhibitHash),
          exhibitListItem.exhibitTitleHtml,
          exhibitListItem.getExhibitZipSizeInMB(),
          exhibitListItem.cardboardPlayback
              ? DownloadedItem.ContentType.VR_TOUR
              : DownloadedItem.ContentType.TOUR);
    }
  }

  public static final class SetDownloadProgressFunction implements Function<DownloadedItem, ListenableFuture<DownloadedItem>> {
    private ExhibitListController controller;

    /** Constructs a function which sets the progress of the input item. */
    public SetDownloadProgressFunction(ExhibitListController controller) {
      this.controller = controller;
    }

    /**
     * Sets the progress of the input item to the download progress of its bundle, if any.
     */
    @Override
    public ListenableFuture<DownloadedItem> apply(final DownloadedItem item) {
      return Futures.transform(
          controller.bgServiceProxy.getBundleDownloadProgress(item.bundleKey),
          new Function<Integer, DownloadedItem>() {
            @Override
            public DownloadedItem apply(Integer progress) {
              if (progress != null) {
                item.progress = progress;
              }
              return item;
            }
          },
          MoreExecutors.directExecutor());
    }
  }
}
