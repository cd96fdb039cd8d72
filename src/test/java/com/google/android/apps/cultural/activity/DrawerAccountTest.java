/*
 * Tests the home screen drawer's account items on a device set up before each test with one
 * account, the GET_ACCOUNTS permission and sign-in enabled in the preferences. launchHome waits
 * for the drawer's navigation view and hands back both the activity and its menu.
 * chooseInAccountDialog opens the account dialog, reads its rows and clicks one of them. The tests
 * then check preferences, menu item visibility and titles, and the intents each screen starts.
 * Results are passed between activities with receiveResult, because Robolectric records started
 * activities rather than running them.
 */
package com.google.android.apps.cultural.activity;

import static com.google.android.apps.cultural.testing.TestHost.prefs;
import static com.google.android.apps.cultural.testing.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.service.BackgroundServiceProxy;
import com.google.android.apps.cultural.service.GetUserInformationCall;
import com.google.android.apps.cultural.settings.SettingsActivity;
import com.google.android.apps.cultural.testing.Screens;
import com.google.android.apps.cultural.testing.TestHost;
import com.google.protos.micro.cultural;
import com.google.userfeedback.android.api.UserFeedbackActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** The drawer's account items: sign in and out, tours in progress, settings' feedback. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class DrawerAccountTest {

  /**
   * The single account present from the setup; the account dialog lists it as its first row.
   */
  private static final String ACCOUNT = "curator@example.org";

  @Rule public final TestHost host = new TestHost();

  /**
   * Runs before each test, so the account and the permission already exist when the home screen
   * starts.
   */
  @Before
  public void deviceWithAnAccount() {
    shadowOf(AccountManager.get(TestHost.app())).addAccount(new Account(ACCOUNT, "com.google"));
    shadowOf(TestHost.app()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
    prefs().edit().putBoolean("enable-sign-in", true).commit();
  }

  /**
   * The one-element array lets both the waitFor lambda, which can only capture effectively final
   * locals, and the caller see the launched activity.
   */
  private static Menu launchHome(ExhibitListActivity[] home) {
    home[0] = Screens.launchHome();
    // navigationView is set some time after launch, so the menu is read only once it exists.
    waitFor(() -> home[0].navigationView != null);
    return home[0].navigationView.getMenu();
  }

  /** Opens the account dialog from the drawer and picks the row showing {@code row}. */
  private static List<String> chooseInAccountDialog(Menu menu, String row) {
    // Triggering the item shows an AlertDialog, taken as the latest one.
    menu.performIdentifierAction(R.id.menu_account, 0);
    ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
    ListAdapter adapter = list.getAdapter();
    List<String> rows = new ArrayList<>();
    // Each row view is built by the adapter and read as a TextView, so rows holds the dialog's
    // texts in order.
    for (int i = 0; i < adapter.getCount(); i++) {
      rows.add(((TextView) adapter.getView(i, null, list)).getText().toString());
    }
    // The click goes by position, found from the row's text.
    list.performItemClick(null, rows.indexOf(row), 0);
    return rows;
  }

  @Test
  public void signingInSendsTheTokenAndTurnsOnToursInProgressSigningOutClearsThem()
      throws Exception {
    ExhibitListActivity[] home = new ExhibitListActivity[1];
    Menu menu = launchHome(home);
    assertTrue(menu.findItem(R.id.menu_account).isVisible());
    assertEquals("Sign in", menu.findItem(R.id.menu_account).getTitle().toString());
    assertFalse(menu.findItem(R.id.menu_tours_in_progress).isVisible());

    // Signed out, the dialog lists just the account, and picking it signs in.
    assertEquals(List.of(ACCOUNT), chooseInAccountDialog(menu, ACCOUNT));
    // The server turns my-exhibits on only for a request carrying a Bearer token.
    waitFor(() -> prefs().getBoolean("my-exhibits-enabled", false));
    assertEquals(ACCOUNT, prefs().getString("account-name", null));
    assertTrue(menu.findItem(R.id.menu_tours_in_progress).isVisible());
    assertEquals("Sign out", menu.findItem(R.id.menu_account).getTitle().toString());

    // Signed in, the dialog adds a Sign out row after the account.
    assertEquals(List.of(ACCOUNT, "Sign out"), chooseInAccountDialog(menu, "Sign out"));
    // idle runs the work that sign-out queued before the preferences and menu are checked.
    TestHost.idle();
    assertNull(prefs().getString("account-name", null));
    assertFalse(prefs().getBoolean("my-exhibits-enabled", false));
    assertFalse(menu.findItem(R.id.menu_tours_in_progress).isVisible());
    assertEquals("Sign in", menu.findItem(R.id.menu_account).getTitle().toString());
    // The next request reaches the server without the signed-out account's token.
    BackgroundServiceProxy proxy = home[0].accountUpdateHelper.bgServiceProxy;
    // A direct user-information call through the home screen's proxy, on its provider executor,
    // must come back with my-exhibits off.
    assertFalse(((cultural.mobile.GetUserInformationResponse) TestHost.await(proxy.makeCall(
        proxy.providerExecutor, new GetUserInformationCall(proxy)))).myExhibitsEnabled_);
  }

  @Test
  public void toursInProgressListsTheUsersToursAndOpensOne() {
    // Starts signed in by writing the preferences directly, without the dialog.
    prefs().edit().putString("account-name", ACCOUNT).putBoolean("my-exhibits-enabled", true).commit();
    ExhibitListActivity[] home = new ExhibitListActivity[1];
    launchHome(home).performIdentifierAction(R.id.menu_tours_in_progress, 0);
    // The list is started for a result; the test checks its request code and builds the activity
    // itself from the recorded intent.
    ShadowActivity.IntentForResult started = shadowOf(home[0]).getNextStartedActivityForResult();
    assertEquals(1008, started.requestCode);
    CuratorExhibitListActivity tours =
        Robolectric.buildActivity(CuratorExhibitListActivity.class, started.intent).setup().get();
    List<View> rows = new ArrayList<>();
    // Rows are collected afresh on each poll until at least one downloadable item is shown.
    waitFor(() -> {
      rows.clear();
      rows.addAll(Screens.shown(tours.getWindow().getDecorView(),
          v -> v.getId() == R.id.downloadable_item));
      return !rows.isEmpty();
    });
    assertEquals(1, rows.size());
    assertEquals("Work in Progress: The Lighthouse",
        Screens.text(rows.get(0), R.id.item_title));

    // Clicking the only row starts the tour viewer for that draft with my_exhibit set.
    rows.get(0).performClick();
    TestHost.idle();
    Intent exhibit = shadowOf(tours).getNextStartedActivity();
    assertEquals(ExhibitActivity.class.getName(), exhibit.getComponent().getClassName());
    assertEquals("draft-lighthouse", exhibit.getStringExtra("exhibit_id"));
    assertTrue(exhibit.getBooleanExtra("my_exhibit", false));
  }

  @Test
  public void settingsSendFeedbackReturnsHomeWhichSendsTheFeedback() {
    // Adds a second account alongside the one from the setup.
    shadowOf(AccountManager.get(TestHost.app())).addAccount(new Account("staff@google.com", "com.google"));
    ExhibitListActivity[] home = new ExhibitListActivity[1];
    Menu menu = launchHome(home);
    assertTrue(menu.findItem(R.id.menu_settings).isVisible());
    menu.performIdentifierAction(R.id.menu_settings, 0);
    ShadowActivity.IntentForResult started = shadowOf(home[0]).getNextStartedActivityForResult();
    // Settings is started for a result too; the result it sets is later passed back by hand.
    assertEquals(1002, started.requestCode);
    SettingsActivity settings =
        Robolectric.buildActivity(SettingsActivity.class, started.intent).setup().get();
    // The preference's click listener is called directly; it finishes settings with result code 1.
    settings.findPreference("send-feedback").getOnPreferenceClickListener()
        .onPreferenceClick(settings.findPreference("send-feedback"));
    assertTrue(settings.isFinishing());
    assertEquals(1, shadowOf(settings).getResultCode());

    // Passing that result back to home makes it start the feedback activity.
    shadowOf(home[0]).receiveResult(started.intent, 1, null);
    Intent feedback = shadowOf(home[0]).getNextStartedActivity();
    assertEquals(UserFeedbackActivity.class.getName(), feedback.getComponent().getClassName());
    UserFeedbackActivity screen =
        Robolectric.buildActivity(UserFeedbackActivity.class, feedback).setup().get();
    // The feedback screen's started intent carries the ACTION_SEND intent inside EXTRA_INTENT.
    Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    String text = send.getStringExtra(Intent.EXTRA_TEXT);
    // The sent text must contain the home list's state and an id from the server's tours.
    assertTrue(text, text.contains("\"has_more_primary_exhibits\":false"));
    assertTrue(text, text.contains("secrets-red-boats"));
  }
}
