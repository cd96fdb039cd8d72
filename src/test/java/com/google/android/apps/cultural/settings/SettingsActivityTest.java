/*
 * Tests SettingsActivity and AboutActivity by building them in Robolectric and invoking preference
 * listeners directly. Debug choices appear only after an account of type com.google is added to
 * the AccountManager shadow; the tests then check the server-URL list against the "net-base-url"
 * preference and that clearing the cache empties the non-exhibit cache and timestamp tables.
 * About's test covers the version tap counter, the terms link and the licences page. Steps pass
 * state to each other only through shared preferences and the app database.
 */
package com.google.android.apps.cultural.settings;

import static com.google.android.apps.cultural.testing.TestHost.await;
import static com.google.android.apps.cultural.testing.TestHost.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.preference.ListPreference;
import android.preference.Preference;
import android.webkit.WebView;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.content.CulturalSQLiteOpenHelper;
import com.google.android.apps.cultural.testing.TestHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Settings' debug choices and About. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

  @Rule public final TestHost host = new TestHost();

  private static void click(Preference preference) {
    // Invokes the listener directly, so the preference need not be on screen.
    preference.getOnPreferenceClickListener().onPreferenceClick(preference);
  }

  private static long cachedRows() {
    // Opened with the same removable-storage flag the other cache-counting test uses; sums both
    // tables the clear-cache choice empties.
    SQLiteDatabase db = new CulturalSQLiteOpenHelper(TestHost.app(),
        !Environment.isExternalStorageRemovable()).getReadableDatabase();
    return DatabaseUtils.queryNumEntries(db, "cache_non_exhibit")
        + DatabaseUtils.queryNumEntries(db, "timestamp");
  }

  @Test
  public void googleAccountChoosesTheStandInsUrlAndClearsTheCache() throws Exception {
    shadowOf(AccountManager.get(TestHost.app())).addAccount(new Account("staff@google.com", "com.google"));
    // A forced list fetch fills the cache tables, giving clearing rows to remove.
    await(host.boundProxy().getExhibitList(null, true));
    assertTrue(cachedRows() > 0);
    // A fresh install's server, until the stand-in is chosen.
    prefs().edit().remove("net-base-url").commit();

    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    ListPreference serverUrl = (ListPreference) settings.findPreference("DEBUG-server-url");
    // With no stored URL the summary shows PROD.
    assertEquals("PROD", serverUrl.getSummary().toString());
    // Finds the entry whose value is the test server's API URL and checks its label.
    int standIn = serverUrl.findIndexOfValue(host.server.apiUrl());
    assertEquals("STAND-IN", serverUrl.getEntries()[standIn].toString());
    // Calling the change listener stores the URL in net-base-url and sets the summary to that
    // entry's label.
    serverUrl.getOnPreferenceChangeListener().onPreferenceChange(serverUrl, host.server.apiUrl());
    assertEquals(host.server.apiUrl(), prefs().getString("net-base-url", null));
    assertEquals("STAND-IN", serverUrl.getSummary().toString());

    // Clearing completes asynchronously, so the count is awaited until both tables are empty.
    click(settings.findPreference("DEBUG-clear-cache"));
    TestHost.waitFor(() -> cachedRows() == 0);
  }

  @Test
  public void aStoredServerMissingFromTheListShowsNoName() {
    shadowOf(AccountManager.get(TestHost.app())).addAccount(new Account("staff@google.com", "com.google"));
    // Appending /retired makes a stored URL that matches no list value.
    prefs().edit().putString("net-base-url", host.server.apiUrl() + "/retired").commit();
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    ListPreference serverUrl = (ListPreference) settings.findPreference("DEBUG-server-url");
    // With no matching entry the summary is empty rather than the raw URL.
    assertEquals("", serverUrl.getSummary().toString());
  }

  @Test
  public void withoutAGoogleAccountTheDebugChoicesAreHidden() {
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    // Without the account these preferences are absent from the hierarchy, so lookups return null;
    // About likewise lacks its debug channel entry.
    assertNull(settings.findPreference("DEBUG-server-url"));
    assertNull(settings.findPreference("DEBUG-clear-cache"));
    AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
    assertNull(about.findPreference("DEBUG-channel-name"));
  }

  @Test
  public void aboutFiveTapsOnTheVersionEnableSignInAndLicencesShowTheFile() throws Exception {
    AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
    Preference version = about.findPreference("version-name");
    // Four taps leave sign-in off and the fifth turns enable-sign-in on, so five taps is the
    // threshold.
    for (int i = 0; i < 4; i++) {
      click(version);
    }
    assertFalse(prefs().getBoolean("enable-sign-in", false));
    click(version);
    assertTrue(prefs().getBoolean("enable-sign-in", false));

    click(about.findPreference("term-and-cond"));
    Intent terms = shadowOf(about).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, terms.getAction());
    // The terms link must end with hl=en for the test's English locale; its data string is the
    // failure message.
    assertTrue(terms.getDataString(), terms.getDataString().endsWith("hl=en"));

    click(about.findPreference("open-source-licenses"));
    Intent licences = shadowOf(about).getNextStartedActivity();
    OpenSourceActivity page = Robolectric.buildActivity(OpenSourceActivity.class, licences).setup().get();
    WebView webView = page.findViewById(R.id.webview);
    // The data handed to the WebView must equal assets/licenses.txt read as UTF-8 from the working
    // directory.
    String shown = shadowOf(webView).getLastLoadDataWithBaseURL().data;
    assertEquals(new String(Files.readAllBytes(Paths.get("assets/licenses.txt")), StandardCharsets.UTF_8),
        shown);
    assertTrue(shown.contains("Okio"));
  }
}
