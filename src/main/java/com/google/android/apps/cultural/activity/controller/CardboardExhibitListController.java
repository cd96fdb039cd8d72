/*
 * Holds the exhibit list for a Cardboard screen and appends each newly loaded batch to it. A
 * caller maps a provider result with getExhibitList and passes the future to
 * exhibitListDataCallback.setFuture. The result arrives on mainExecutor through a pausable
 * wrapper, which resets itself and forwards success to updateData to merge the batch and notify
 * the UI. Failures show an error dialog unless they are cancellations or have a recoverable auth
 * cause. Only the exhibit list goes into a Parcel; the proxy, preferences, executor and UI are set
 * after creation or restore.
 */
package com.google.android.apps.cultural.activity.controller;

import static com.google.common.base.Preconditions.checkNotNull;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.android.apps.cultural.common.AndroidPreferences;
import com.google.android.apps.cultural.common.CulturalEasyTracker;
import com.google.android.apps.cultural.concurrent.PausableFutureCallback;
import com.google.android.apps.cultural.content.ExhibitListData;
import com.google.android.apps.cultural.content.provider.ExhibitListDataProvider;
import com.google.android.apps.cultural.service.BackgroundServiceProxy;
import com.google.android.apps.cultural.util.ExtraPreconditions;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.common.base.Function;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/**
 * Controller class responsible for loading the lists of exhibits and showing them in
 * Cardboard.
 */
public final class CardboardExhibitListController implements Parcelable {
  private static final String TAG = "ci.CardboardELC";

  public interface UI {
    void notifyDataSetChanged();

    void showDataErrorDialog();

    void startExhibitActivityCardboard(String exhibitId, String exhibitHash, String previewUrl,
        boolean myExhibit);
  }

  /**
   * Starts from an empty list built by a fresh builder.
   */
  public CardboardExhibitListController() {
    this(new ExhibitListData.Builder().build());
  }

  public CardboardExhibitListController(ExhibitListData exhibits) {
    this.exhibits = exhibits;
  }

  public BackgroundServiceProxy bgServiceProxy;
  public AndroidPreferences androidPreferences;
  public boolean showingMyExhibits;
  public Executor mainExecutor;

  public CardboardExhibitListController.UI ui;
  public ExhibitListData exhibits;

  /** Listens for results of getting the list of exhibits. */
  public CardboardExhibitListController.ListControllerPausableFutureCallback<ExhibitListData> exhibitListDataCallback =
      new CardboardExhibitListController.ListControllerPausableFutureCallback<>(
          new CardboardExhibitListController.ExhibitListDataFutureCallback());

  /**
   * A {@link FutureCallback} delivered through a {@link PausableFutureCallback} that is reset
   * once it has run.
   */
  public final class ListControllerPausableFutureCallback<T> implements FutureCallback<T> {
    private final FutureCallback<T> callback;
    /**
     * The pending future, cleared back to null once it delivers a success or a failure.
     */
    public ListenableFuture<T> future = null;
    /**
     * This wrapper, not this object itself, is what gets registered on each future.
     */
    public PausableFutureCallback<T> pausableCallback;

    public ListControllerPausableFutureCallback(FutureCallback<T> callback) {
      this.callback = callback;
      this.pausableCallback = new PausableFutureCallback<>(this);
    }

    @Override
    public void onSuccess(T result) {
      ExtraPreconditions.checkMainThread();
      future = null;
      // The wrapper is replaced before the delegate runs, so a setFuture call made from inside the
      // delegate registers a fresh wrapper.
      pausableCallback = pausableCallback.createNonExecutedCopy();
      callback.onSuccess(result);
    }

    @Override
    public void onFailure(Throwable t) {
      ExtraPreconditions.checkMainThread();
      future = null;
      pausableCallback = pausableCallback.createNonExecutedCopy();
      callback.onFailure(t);
      // The delegate is told about every failure first. The dialog is skipped for a cancellation
      // and for a failure whose cause, not the throwable itself, is a recoverable auth exception.
      if (t != null && !(t instanceof CancellationException)
          && !(t.getCause() instanceof UserRecoverableAuthException)) {
        Log.e(TAG, "Loading data error", t);
        ui.showDataErrorDialog();
      }
    }

    public final void setFuture(ListenableFuture<T> future) {
      ExtraPreconditions.checkMainThread();
      this.future = checkNotNull(future);
      // Both setFuture and the delivery run on the main thread, which keeps future and
      // pausableCallback single-threaded.
      Futures.addCallback(future, pausableCallback, mainExecutor);
    }
  }

  /**
   * Returns the list of data to show.
   *
   * @param result The pending result of the exhibit list provider.
   * @return An {@link ExhibitListData} to be used as the new list.
   */
  public final ListenableFuture<ExhibitListData> getExhibitList(
      ListenableFuture<ExhibitListDataProvider.Result> result) {
    // The mapping runs on mainExecutor and returns the provider's exhibit list unchanged.
    return Futures.transform(result,
        new Function<ExhibitListDataProvider.Result, ExhibitListData>() {
          @Override
          public ExhibitListData apply(ExhibitListDataProvider.Result result) {
            return result.exhibitList;
          }
        },
        mainExecutor);
  }

  /**
   * Updates the current list of exhibits to show with {@code newExhibits} and
   * notifies {@link UI}.
   *
   * @param newExhibits List of exhibits to show.
   */
  private void updateData(ExhibitListData newExhibits) {
    // The current list is added first and the new batch after it, so loaded batches accumulate in
    // arrival order.
    ExhibitListData updatedExhibits =
        new ExhibitListData.Builder().add(exhibits).add(newExhibits).build();
    ExtraPreconditions.checkMainThread();
    CulturalEasyTracker.getInstance().logEvent(49);
    this.exhibits = updatedExhibits;

    // With no UI bound, the merged list is only stored.
    if (ui != null) {
      ui.notifyDataSetChanged();
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    ExtraPreconditions.checkMainThread();
    // Only the exhibit list is persisted; the proxy, executor, preferences and UI must be
    // reassigned after restore.
    out.writeParcelable(exhibits, flags);
  }

  private final class ExhibitListDataFutureCallback implements FutureCallback<ExhibitListData> {
    ExhibitListDataFutureCallback() {}

    @Override
    public void onSuccess(ExhibitListData result) {
      updateData(result);
    }

    @Override
    public void onFailure(Throwable t) {
    }
  }

  public static final CardboardExhibitListController.Creator CREATOR =
      new CardboardExhibitListController.Creator();

  public static final class Creator implements Parcelable.Creator<CardboardExhibitListController> {
    @Override
    public CardboardExhibitListController createFromParcel(Parcel source) {
      // Reads the list back with this class's loader, mirroring the single writeParcelable call in
      // writeToParcel.
      ExhibitListData exhibits = source.readParcelable(getClass().getClassLoader());
      return new CardboardExhibitListController(exhibits);
    }

    @Override
    public CardboardExhibitListController[] newArray(int size) {
      return new CardboardExhibitListController[size];
    }
  }
}
