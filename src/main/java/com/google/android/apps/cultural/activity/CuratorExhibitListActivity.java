/*
 * Lists the exhibits of the current curator and opens one when the user picks it. onCreate binds a
 * BackgroundServiceProxy, wires an ExhibitListController to it and the application, and attaches
 * an ExhibitListAdapter to the recycler view. It then fetches the curator's exhibits
 * asynchronously and hands them to the adapter. A null result or a failed fetch logs and closes
 * the activity. The controller calls back through startExhibitActivity or its Cardboard variant,
 * which record the exhibit start and launch the matching activity.
 */
package com.google.android.apps.cultural.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.activity.controller.ExhibitListController;
import com.google.android.apps.cultural.common.CulturalApplication;
import com.google.android.apps.cultural.common.CulturalEasyTracker;
import com.google.android.apps.cultural.content.provider.ExhibitListDataProvider;
import com.google.android.apps.cultural.service.BackgroundServiceProxy;
import com.google.android.apps.cultural.ui.ExhibitListAdapter;
import com.google.android.apps.cultural.util.DisplayUtil;
import com.google.android.apps.cultural.util.ExtraPreconditions;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

/**
 * An activity to display a list of curator exhibits.
 */
public class CuratorExhibitListActivity extends AppCompatActivity implements ExhibitListController.UI  {
  private BackgroundServiceProxy backgroundServiceProxy;
  private ExhibitListController exhibitListController;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setTitle(R.string.navigation_tours_in_progress);
    setContentView(R.layout.curator_tour_list);
    DisplayUtil.setOrientationFromResources(this);
    CulturalApplication app = (CulturalApplication) this.getApplicationContext();

    this.backgroundServiceProxy = new BackgroundServiceProxy(app);
    this.backgroundServiceProxy.bind(this);

    this.exhibitListController = new ExhibitListController();
    // The proxy and application are set before bindUI, and the adapter is created only after
    // binding.
    this.exhibitListController.bgServiceProxy = this.backgroundServiceProxy;
    this.exhibitListController.app = app;
    this.exhibitListController.bindUI(this);

    final ExhibitListAdapter adapter =
        new ExhibitListAdapter(this, exhibitListController, ExhibitListAdapter.Type.CURATOR);
    final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.curator_recyclerview);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
    // The callback runs on the application's main executor, so finish() and the post below are
    // called from that executor.
    Futures.addCallback(
        backgroundServiceProxy.getMyExhibits(null),
      new FutureCallback<ExhibitListDataProvider.Result>() {
        @Override public final void onSuccess(final ExhibitListDataProvider.Result result) {
          if (result != null) {
            // Posting defers the adapter update to the recycler view's message queue instead of
            // changing its data inside the callback.
            recyclerView.post(
                new Runnable() {
                  @Override
                    public final void run() {
                    adapter.notifyExhibitListChanged(result.exhibitList.items);
                  }
                });
          } else {
            Log.e("ci.CuratorExhibitList", "Received a null curator exhibits list.");
            finish();
          }
        }

        @Override
        public final void onFailure(Throwable th) {
          Log.e("ci.CuratorExhibitList", "Failed to retrieve curator exhibits list.", th);
          finish();
        }
      }, app.mainExecutor);
  }

  @Override
  protected void onDestroy() {
    // Each field is released and then nulled, so the controller is unbound and the proxy unbound
    // at most once.
    if (this.exhibitListController != null) {
      this.exhibitListController.unbindUI();
      this.exhibitListController = null;
    }
    if (this.backgroundServiceProxy != null) {
      this.backgroundServiceProxy.unbind(this);
      this.backgroundServiceProxy = null;
    }
    super.onDestroy();
  }

  @Override
  public final void startExhibitActivity(String exhibitId, String exhibitHash, String title) {
    // Throws unless called on the main thread, because it starts an activity.
    ExtraPreconditions.checkMainThread();
    CulturalEasyTracker.getInstance().startExhibit(exhibitId, title);
    startActivity(
        ExhibitActivity.createIntent(this, exhibitId, exhibitHash, true, null));
  }

  @Override
  public final void startExhibitActivityCardboard(String exhibitId, String exhibitHash, String title) {
    ExtraPreconditions.checkMainThread();
    // Same flow as startExhibitActivity, but it opens the Cardboard exhibit activity.
    CulturalEasyTracker.getInstance().startExhibit(exhibitId, title);
    startActivity(
        CardboardExhibitActivity.createIntent(
            this, exhibitId, exhibitHash, true, null, false));
  }

  /**
   * No-op: this list is filled only by the one fetch in onCreate.
   */
  @Override public final void notifyDataSetChanged() {}

  @Override public final void showDataUpdateDialog(Runnable updateData) {}
}
