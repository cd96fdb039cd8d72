/*
 * Launches the home screen under Robolectric with a 1600dp height qualifier and checks the tabs
 * built from the server's tour list, the retry path after a failed load, and the partner info tab.
 * tabs, tabTitles and texts find views: texts selects a tab by its title, runs pending main-thread
 * work, takes that page's fragment view from the pager adapter and collects the text of the shown
 * views with a given id. The info test first gives the package manager telephony and a dialer for
 * tel URIs, so the call label can be used.
 */
package com.google.android.apps.cultural.activity;

import static com.google.android.apps.cultural.testing.Screens.launchHome;
import static com.google.android.apps.cultural.testing.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.testing.Screens;
import com.google.android.apps.cultural.testing.TestHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The home screen: tours by tab, retry after a failed load, the partner's info. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ExhibitListActivityTest {

  /**
   * The rule supplies the server and polling; stopServer and startServer switch it for the retry
   * test.
   */
  @Rule public final TestHost host = new TestHost();

  static TabLayout tabs(ExhibitListActivity activity) {
    return activity.findViewById(R.id.home_tabs);
  }

  static List<String> tabTitles(ExhibitListActivity activity) {
    List<String> titles = new ArrayList<>();
    // Titles come back in tab order; a tab without text becomes "null".
    for (int i = 0; i < tabs(activity).getTabCount(); i++) {
      titles.add(String.valueOf(tabs(activity).getTabAt(i).getText()));
    }
    return titles;
  }

  /** The texts of the views with the given id on the page of the tab titled {@code tab}. */
  static List<String> texts(ExhibitListActivity activity, String tab, int id) {
    // The tab is found by its title; selecting it and idling lets the pager show that page.
    int position = tabTitles(activity).indexOf(tab);
    tabs(activity).getTabAt(position).select();
    TestHost.idle();
    ViewPager pager = activity.findViewById(R.id.home_viewpager);
    // The page's fragment is taken from the adapter's getItem at the tab's position.
    View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView();
    List<String> texts = new ArrayList<>();
    // Only views that Screens.shown returns are counted, so hidden ones add no text.
    for (View view : Screens.shown(page, v -> v.getId() == id)) {
      texts.add(((TextView) view).getText().toString());
    }
    return texts;
  }

  @Test
  public void homeListsTheServersToursByVrFlag() {
    ExhibitListActivity activity = launchHome();
    // Tabs appear only after the tour list has loaded.
    waitFor(() -> tabs(activity).getTabCount() > 0);
    // The same server list is split between the Tours and VR tours tabs.
    assertEquals(List.of("Explore", "Tours", "VR tours", "Info"), tabTitles(activity));
    assertEquals(List.of("Secrets of Red Boats", "Highlights Audio Guide", "Inside Fishermen's Wives"),
        texts(activity, "Tours", R.id.item_title));
    assertEquals(List.of("A Walk Through the Grand Hall"), texts(activity, "VR tours", R.id.item_title));
  }

  @Test
  public void serverDownShowsNoConnectionThenRetryLoads() throws Exception {
    // With the server stopped before launch, the first load fails, showing retry and the
    // no-connection label while hiding the tabs.
    host.stopServer();
    ExhibitListActivity activity = launchHome();
    View retry = activity.findViewById(R.id.home_retry);
    waitFor(() -> retry.getVisibility() == View.VISIBLE);
    assertEquals(View.VISIBLE, activity.findViewById(R.id.home_no_connection_label).getVisibility());
    assertEquals(View.GONE, tabs(activity).getVisibility());

    // After the restart, the retry click shows the loading icon at once and the tabs only after
    // loading ends.
    host.startServer();
    retry.performClick();
    assertEquals(View.VISIBLE, activity.findViewById(R.id.home_loading_icon).getVisibility());
    waitFor(() -> tabs(activity).getTabCount() > 0);
    assertEquals(View.GONE, activity.findViewById(R.id.home_no_connection).getVisibility());
    assertEquals(3, texts(activity, "Tours", R.id.item_title).size());
  }

  @Test
  public void infoTabShowsThePartnerAndDials() {
    // The host: a device with telephony and a dialer.
    PackageManager packageManager = TestHost.app().getPackageManager();
    // The telephony feature plus an activity filtering ACTION_DIAL with the tel scheme and the
    // default category lets a dial intent resolve on this device.
    shadowOf(packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
    ComponentName dialer = new ComponentName("com.example.dialer", "com.example.dialer.Dial");
    IntentFilter filter = new IntentFilter(Intent.ACTION_DIAL);
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    filter.addDataScheme("tel");
    shadowOf(packageManager).addActivityIfNotPresent(dialer);
    shadowOf(packageManager).addIntentFilterForActivity(dialer, filter);

    ExhibitListActivity activity = launchHome();
    waitFor(() -> tabs(activity).getTabCount() > 0);
    // Partner data can arrive after the tabs, so the test polls for the first link.
    waitFor(() -> texts(activity, "Info", R.id.partner_link_1).size() == 1);
    assertEquals(List.of("12 Quay Street, Port Example"), texts(activity, "Info", R.id.partner_address_label));
    assertEquals(List.of("Tickets"), texts(activity, "Info", R.id.partner_link_1));
    assertEquals(List.of("Getting here"), texts(activity, "Info", R.id.partner_link_2));
    // The partner has only two links, so no view with the third link's id is shown.
    assertTrue(texts(activity, "Info", R.id.partner_link_3).isEmpty());

    View call = activity.findViewById(R.id.partner_call_label);
    assertEquals("+1 555 0100", ((TextView) call).getText().toString());
    assertTrue(call.isEnabled());
    // The click starts ACTION_DIAL with a tel URI of the shown number, recorded on the
    // application's shadow.
    call.performClick();
    Intent dial = shadowOf(TestHost.app()).getNextStartedActivity();
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    assertEquals("tel:+1 555 0100", dial.getDataString());

    // A link click starts ACTION_VIEW on the link's address.
    activity.findViewById(R.id.partner_link_1).performClick();
    Intent link = shadowOf(TestHost.app()).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, link.getAction());
    assertEquals("https://museum.example.org/tickets", link.getDataString());
  }
}
