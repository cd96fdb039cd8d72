/*
 * Exercises downloading a tour bundle from its row on the home screen through the background
 * service and HostDownloadManager, whose finishDownloads completes the downloads still queued. row
 * launches home on first use and finds the tour's DownloadableActivityView, whose action label
 * ("Download", "Cancel", "Retry", "Start tour") is the state the tests follow; install drives that
 * row through a full install. The home field is shared by row, install and the tests, so row must
 * run before anything reads home. Outcomes are checked through the service's progress for the
 * bundle key, rows in the exhibit cache table, and the DownloadManager shadow's request count.
 */
package com.google.android.apps.cultural.content.downloader;

import static com.google.android.apps.cultural.testing.Screens.nextStarted;
import static com.google.android.apps.cultural.testing.Screens.text;
import static com.google.android.apps.cultural.testing.TestHost.await;
import static com.google.android.apps.cultural.testing.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.activity.DownloadedContentActivity;
import com.google.android.apps.cultural.activity.ExhibitActivity;
import com.google.android.apps.cultural.activity.ExhibitListActivity;
import com.google.android.apps.cultural.content.BundleKey;
import com.google.android.apps.cultural.content.CulturalSQLiteOpenHelper;
import com.google.android.apps.cultural.content.ExhibitListItemData;
import com.google.android.apps.cultural.content.sourcer.Store.DownloadInfo.DownloadType;
import com.google.android.apps.cultural.service.BackgroundServiceProxy;
import com.google.android.apps.cultural.service.StartBundleDownloadCall;
import com.google.android.apps.cultural.testing.HostDownloadManager;
import com.google.android.apps.cultural.testing.Screens;
import com.google.android.apps.cultural.testing.TestHost;
import com.google.android.apps.cultural.ui.DownloadableActivityView;
import com.google.common.util.concurrent.ListenableFuture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Tour bundles from the home row: install, cancel, retry, open offline; downloaded content. */
@RunWith(RobolectricTestRunner.class)
public class BundleDownloaderTest {

  private static final String TOUR = "secrets-red-boats";
  private static final String TITLE = "Secrets of Red Boats";

  @Rule public final TestHost host = new TestHost();

  /**
   * Null until row first runs; later calls reuse the same activity, so every row found belongs to
   * the screen being checked.
   */
  private ExhibitListActivity home;

  /** The tour's row on the home screen, once the list shows it. */
  private DownloadableActivityView row() {
    if (home == null) {
      home = Screens.launchHome();
    }
    List<View> rows = new ArrayList<>();
    // Retries until addAll adds at least one row with the tour's title, since the list appears
    // only after it loads.
    waitFor(() -> rows.addAll(Screens.shown(home.getWindow().getDecorView(),
        view -> view instanceof DownloadableActivityView
            && TITLE.equals(text(view, R.id.item_title)))));
    return (DownloadableActivityView) rows.get(0);
  }

  private static String action(DownloadableActivityView row) {
    return text(row, R.id.action_name);
  }

  private static void confirm() {
    // The dialog appears asynchronously, so it must exist and be showing before its positive
    // button is pressed; idling then runs what the click posted.
    waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    TestHost.idle();
  }

  /** The rows the tour's bundle wrote to the exhibit cache. */
  private static int cachedRows() {
    // Built with the same removable-storage flag that both cache-counting test classes pass.
    CulturalSQLiteOpenHelper helper = new CulturalSQLiteOpenHelper(
        TestHost.app(), !Environment.isExternalStorageRemovable());
    // COUNT(*) always yields exactly one row, so moveToFirst then getInt(0) reads the count, 0
    // when the tour wrote nothing.
    try (Cursor c = helper.getReadableDatabase().rawQuery(
        "SELECT COUNT(*) FROM cache WHERE exhibit_id = ?", new String[] {TOUR})) {
      c.moveToFirst();
      return c.getInt(0);
    } finally {
      helper.close();
    }
  }

  private static int requests() {
    // Counts the requests enqueued with DownloadManager, so a second locale's download raises it
    // from 1 to 2.
    return shadowOf(TestHost.app().getSystemService(DownloadManager.class)).getRequestCount();
  }

  private int progress() throws Exception {
    // The key pairs the tour id with the hash from the list; the tests read -1 when no bundle is
    // installed and 100 once expanding is done.
    return await(host.boundProxy().getBundleDownloadProgress(
        new BundleKey(TOUR, host.listed(TOUR).exhibitHash)));
  }

  private DownloadableActivityView install() throws Exception {
    DownloadableActivityView row = row();
    // The label reads Cancel once the download is queued and Start tour only after finishDownloads
    // completes it.
    assertEquals("Download", action(row));
    row.performClick();
    waitFor(() -> action(row).equals("Cancel"));
    // finishDownloads returns how many downloads it completed; exactly 1 shows the click queued a
    // single request.
    assertEquals(1, HostDownloadManager.finishDownloads());
    waitFor(() -> action(row).equals("Start tour"));
    return row;
  }

  @Test
  public void installedTourOpensOffline() throws Exception {
    DownloadableActivityView row = install();
    assertEquals(100, progress());
    assertTrue(cachedRows() > 0);

    // With the server stopped, the tour must open from the installed bundle alone.
    host.stopServer();
    row.performClick();
    Intent started = nextStarted(home);
    assertEquals(ExhibitActivity.class.getName(), started.getComponent().getClassName());
    // Set before the activity is built, so its setup already sees the tutorial disabled.
    TestHost.app().getAndroidPreferences().putBooleanToPlatform("tutorial-enabled", false);
    ExhibitActivity tour = Robolectric.buildActivity(ExhibitActivity.class, started).setup().get();
    // exhibitData loads asynchronously, here from the installed data while the server is down.
    waitFor(() -> tour.getExhibitController().exhibitData != null);
    assertEquals(TOUR, tour.getExhibitController().exhibitData.exhibit.id_);
  }

  @Test
  public void cancelledOrFailedDownloadLeavesTourNotInstalled() throws Exception {
    DownloadableActivityView row = row();
    row.performClick();
    waitFor(() -> action(row).equals("Cancel"));
    // A click while the label reads Cancel asks for confirmation, which confirm accepts.
    row.performClick();
    confirm();
    waitFor(() -> action(row).equals("Download"));
    // Nothing remains queued after the cancel, so finishDownloads completes none.
    assertEquals(0, HostDownloadManager.finishDownloads());
    assertEquals(-1, progress());
    assertEquals(0, cachedRows());

    // A download the host cannot fetch fails; Retry fetches it again and installs the tour.
    row.performClick();
    waitFor(() -> action(row).equals("Cancel"));
    // Stopping the server before completing makes the queued fetch fail, so the row turns to Retry
    // with nothing cached.
    host.stopServer();
    assertEquals(1, HostDownloadManager.finishDownloads());
    waitFor(() -> action(row).equals("Retry"));
    assertEquals(0, cachedRows());
    host.startServer();
    // With the server back, Retry queues a new download, which then completes and installs the
    // tour.
    row.performClick();
    waitFor(() -> action(row).equals("Cancel"));
    assertEquals(1, HostDownloadManager.finishDownloads());
    waitFor(() -> action(row).equals("Start tour"));
  }

  /** One tour's bundles for two locales are two downloads, each expanded on its own. */
  @Test
  public void bundlesOfTwoLocalesEachExpand() throws Exception {
    BackgroundServiceProxy proxy = host.boundProxy();
    ExhibitListItemData tour = host.listed(TOUR);
    BundleKey key = new BundleKey(TOUR, tour.exhibitHash);
    Locale locale = Locale.getDefault();
    // Both calls use the same key, type and URL; only Locale.getDefault differs, and the test
    // expects two separate DownloadManager requests.
    try {
      ListenableFuture<?> first = proxy.makeCall(proxy.providerExecutor,
          new StartBundleDownloadCall(proxy, DownloadType.EXHIBIT, key, tour.exhibitZipUrl,
              TITLE, null));
      // The first request must be enqueued before the locale changes, so the first call runs under
      // the original locale.
      waitFor(() -> requests() == 1);
      Locale.setDefault(Locale.FRANCE);
      ListenableFuture<?> second = proxy.makeCall(proxy.providerExecutor,
          new StartBundleDownloadCall(proxy, DownloadType.EXHIBIT, key, tour.exhibitZipUrl,
              TITLE, null));
      waitFor(() -> requests() == 2);
      // Both queued downloads complete in one call, so the count is 2.
      assertEquals(2, HostDownloadManager.finishDownloads());
      // Progress is read once under French and once after the original locale is restored, and
      // each must read 100, so each locale's bundle expanded.
      await(second);
      assertEquals(100, (int) await(proxy.getBundleDownloadProgress(key)));
      Locale.setDefault(locale);
      await(first);
      assertEquals(100, (int) await(proxy.getBundleDownloadProgress(key)));
    } finally {
      // Restored again in finally so a failure cannot leave French as the default for later tests.
      Locale.setDefault(locale);
    }
  }

  @Test
  public void downloadedContentListsAndDeletesTheTour() throws Exception {
    install();
    DrawerLayout drawer = home.findViewById(R.id.drawer);
    // Opened without animation; the downloaded-content item is used only once the wait sees it
    // enabled.
    drawer.openDrawer(GravityCompat.START, false);
    NavigationView navigation = home.findViewById(R.id.navigation_view);
    waitFor(() -> navigation.getMenu().findItem(R.id.menu_downloaded_content).isEnabled());
    navigation.getMenu().performIdentifierAction(R.id.menu_downloaded_content, 0);
    DownloadedContentActivity downloads =
        Robolectric.buildActivity(DownloadedContentActivity.class, nextStarted(home)).setup().get();
    RecyclerView list = downloads.findViewById(R.id.downloaded_content_recyclerview);
    waitFor(() -> list.getChildCount() == 1);
    View item = list.getChildAt(0);
    assertEquals(TITLE, text(item, R.id.downloaded_content_item_name));
    // The size column shows the bundle's size as 1 MB.
    assertEquals("1 MB", text(item, R.id.downloaded_content_item_size));

    // Once confirmed, deleting empties the list, returns progress to -1 and removes the cache
    // rows, the same state a cancelled download leaves.
    item.findViewById(R.id.downloaded_content_delete_button).performClick();
    confirm();
    waitFor(() -> list.getChildCount() == 0);
    assertEquals(-1, progress());
    assertEquals(0, cachedRows());
  }
}
