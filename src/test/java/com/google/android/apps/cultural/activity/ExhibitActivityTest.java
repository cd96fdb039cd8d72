/*
 * Opens tours as the home screen does, with the tutorial preference set either way or left
 * unchanged, then drives ExhibitActivity through its menu, the back key, recreation and the
 * screens it starts. ActivityController.recreate checks that the gallery and error states survive
 * a rebuilt activity. The tutorial and asset-info screens are built by hand from the intents the
 * activity records, and results are returned with receiveResult. idle runs queued main-thread work
 * between steps, and waitFor polls where loading runs off that thread.
 */
package com.google.android.apps.cultural.activity;

import static com.google.android.apps.cultural.testing.Screens.text;
import static com.google.android.apps.cultural.testing.TestHost.idle;
import static com.google.android.apps.cultural.testing.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.activity.controller.ExhibitController.ExhibitState;
import com.google.android.apps.cultural.testing.Screens;
import com.google.android.apps.cultural.testing.TestHost;
import com.google.android.apps.cultural.ui.AssetWidget;
import com.google.android.apps.cultural.ui.ColumnsAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The tour viewer: gallery, restore, load error; its tutorial and the asset info
 * screen. Its pages are tested in ui.ExhibitColumnFragmentTest.
 */
@RunWith(RobolectricTestRunner.class)
public class ExhibitActivityTest {

  /**
   * The rule supplies the server, the listed tours and the polling helpers every test here uses.
   */
  @Rule public final TestHost host = new TestHost();

  @Test
  public void galleryListsTheColumnsAndATapMovesThePager() throws Exception {
    // With the tutorial off, no tutorial screen is started on top of the tour.
    ActivityController<ExhibitActivity> screen = open("highlights-audio", false);
    ExhibitActivity activity = screen.get();
    RoboMenu menu = Screens.menu(activity);
    // Clicking the gallery item moves the controller to SHOWING_GALLERY.
    menu.findMenuItem(activity.getString(R.string.menu_gallery)).click();
    idle();
    assertEquals(ExhibitState.SHOWING_GALLERY, activity.getExhibitController().state);
    // Back closes the gallery, not the tour.
    activity.onBackPressed();
    idle();
    assertEquals(ExhibitState.SHOWING_EXHIBIT_PAGER, activity.getExhibitController().state);
    assertFalse(activity.isFinishing());
    // The gallery is opened again so that recreation starts from the gallery state.
    menu.findMenuItem(activity.getString(R.string.menu_gallery)).click();
    idle();

    // Recreated (e.g. rotated) with the gallery open, the screen shows the gallery again.
    screen.recreate();
    // recreate replaces the activity, so the reference is taken again.
    activity = screen.get();
    idle();
    View gallery = activity.findViewById(R.id.thumbnail_gallery);
    assertEquals(View.VISIBLE, gallery.getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.simple_tour).getVisibility());
    ListView list = gallery.findViewById(R.id.asset_gallery);
    List<String> titles = new ArrayList<>();
    // Only the child views the list has laid out are read; children whose title text comes back
    // null are dropped before the comparison.
    for (int i = 0; i < list.getChildCount(); i++) {
      titles.add(text(list.getChildAt(i), R.id.asset_title));
    }
    // Section headers and the credits row sit among the two assets.
    assertEquals(List.of("GALLERY 1", "Starry Harbour", "GALLERY 2", "The Lighthouse Keeper",
        "CREDITS"), titles.stream().filter(t -> t != null).toList());

    // Clicking the GALLERY 2 row moves the pager to page 2 and swaps the gallery for the tour
    // view.
    list.getChildAt(titles.indexOf("GALLERY 2")).performClick();
    idle();
    ViewPager pager = activity.findViewById(R.id.simple_tour_pager);
    assertEquals(2, pager.getCurrentItem());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.simple_tour).getVisibility());
    assertEquals(View.GONE, gallery.getVisibility());
  }

  @Test
  public void firstOpenRunsTheTutorialWhichStartTourEndsForGood() throws Exception {
    // With the tutorial on, opening the tour starts TutorialActivity for a result.
    ExhibitActivity activity = open("highlights-audio", true).get();
    ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(TutorialActivity.class.getName(), started.intent.getComponent().getClassName());
    TutorialActivity tutorial =
        Robolectric.buildActivity(TutorialActivity.class, started.intent).setup().get();
    TextView next = tutorial.findViewById(R.id.next_text);
    assertEquals("Next", next.getText().toString());
    // The first tap turns the button into Start tour; the second finishes with RESULT_OK and turns
    // the tutorial preference off.
    next.performClick();
    idle();
    assertEquals("Start tour", next.getText().toString());
    next.performClick();
    assertTrue(tutorial.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(tutorial).getResultCode());
    assertFalse(TestHost.app().getAndroidPreferences()
        .getBooleanFromPlatform("tutorial-enabled", true));
    // Returning RESULT_OK keeps the tour open.
    shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
    assertFalse(activity.isFinishing());
    // Drains the recorded started screens so that later checks see only new ones.
    while (shadowOf(activity).getNextStartedActivity() != null) {
      // Empties the list of started screens.
    }
    // Opened with null, the tour keeps the preference as the tutorial left it, off, so it starts
    // nothing.
    assertEquals(null, shadowOf(open("highlights-audio", null).get()).getNextStartedActivity());

    // Leaving the tutorial before its end closes the tour too.
    activity = open("highlights-audio", true).get();
    started = shadowOf(activity).getNextStartedActivityForResult();
    // A cancelled tutorial finishes the tour activity.
    shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
    assertTrue(activity.isFinishing());
  }

  @Test
  public void aTourThatFailsToLoadShowsTheErrorAgainAfterRecreation() throws Exception {
    // With the server stopped, loading fails; the intent is built directly with a hash of "0"
    // instead of from the listing.
    host.stopServer();
    ActivityController<ExhibitActivity> screen = Robolectric.buildActivity(ExhibitActivity.class,
        ExhibitActivity.createIntent(TestHost.app(), "highlights-audio", "0", false, null)).setup();
    // Loading happens off the main thread, so the test polls until the controller reaches ERROR,
    // which shows a dialog.
    waitFor(() -> screen.get().getExhibitController().state == ExhibitState.ERROR);
    assertTrue(ShadowDialog.getLatestDialog().isShowing());

    // After recreation the state is still ERROR and the dialog is shown again; its positive button
    // finishes the activity.
    screen.recreate();
    idle();
    assertEquals(ExhibitState.ERROR, screen.get().getExhibitController().state);
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    assertTrue(screen.get().isFinishing());
  }

  @Test
  public void showMoreOpensTheAssetInfoWithTitleDateAndAuthor() throws Exception {
    // Page 1 of this tour holds the asset whose show-more button opens the info screen.
    ExhibitActivity activity = open("inside-fishermen", false).get();
    page(activity, 1).findViewById(R.id.show_more_btn).performClick();
    Intent started = shadowOf(activity).getNextStartedActivity();
    ImmersiveAssetInfoActivity info =
        Robolectric.buildActivity(ImmersiveAssetInfoActivity.class, started).setup().get();
    assertEquals("Fishermen's Wives", info.getTitle().toString());
    View metadata = info.findViewById(R.id.metadata_widget);
    assertEquals("Fishermen's Wives", text(metadata, R.id.title));
    assertEquals("1875, Lars Holm", text(metadata, R.id.date_and_author));
    assertEquals("Women waiting on the shore, each face turned to the sea.",
        text(metadata, R.id.description_text));
    // The info screen's asset widget must have finished loading.
    assertTrue(((AssetWidget) info.findViewById(R.id.asset_widget)).isLoaded());
  }

  /** Starts a tour as the home screen does, its tutorial on or off, or as the last run left it. */
  private ActivityController<ExhibitActivity> open(String tourId, Boolean tutorial)
      throws Exception {
    // A null leaves the stored preference untouched.
    if (tutorial != null) {
      TestHost.app().getAndroidPreferences().putBooleanToPlatform("tutorial-enabled", tutorial);
    }
    return Screens.openTour(host.listed(tourId), null);
  }

  /** Moves the pager to a page, and returns that page's view once it is shown. */
  private static View page(ExhibitActivity activity, int index) {
    ViewPager pager = activity.findViewById(R.id.simple_tour_pager);
    // Moving without animation and then idling lets the page's fragment be created, and
    // activeFragments is indexed by page.
    pager.setCurrentItem(index, false);
    idle();
    return ((ColumnsAdapter) pager.getAdapter()).activeFragments.get(index).getView();
  }
}
