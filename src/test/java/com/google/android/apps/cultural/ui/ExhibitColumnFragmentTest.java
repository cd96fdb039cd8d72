/*
 * Opens tours through the host's content server and checks what their pages show and start,
 * driving the pager both by setting its page and by touch events built by hand. Each test first
 * calls open, which fills the activity and pager fields that every other helper reads. Touch
 * helpers then advance the main looper's clock, so gestures and the animations they start finish
 * before the asserts run. Fragments are read from the adapter's active fragments, so a page must
 * be current, or have been, before its fragment can be read.
 */
package com.google.android.apps.cultural.ui;

import static com.google.android.apps.cultural.testing.Screens.text;
import static com.google.android.apps.cultural.testing.TestHost.idle;
import static com.google.android.apps.cultural.testing.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.activity.AssetFullscreenActivity;
import com.google.android.apps.cultural.activity.ExhibitActivity;
import com.google.android.apps.cultural.content.MicroscopeZoomAssetData;
import com.google.android.apps.cultural.testing.Screens;
import com.google.android.apps.cultural.testing.TestHost;
import com.google.android.apps.cultural.ui.controller.MicroscopeImageViewManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collection;

/**
 * The pages of a tour: section cover, asset, credits; and its in-painting sequence:
 * details of one painting, and its zoom mode.
 */
@RunWith(RobolectricTestRunner.class)
public class ExhibitColumnFragmentTest {

  /**
   * Starts the server and binds the real service before each test, and stops the server after it.
   */
  @Rule public final TestHost host = new TestHost();

  /**
   * Null until open runs; every helper below needs it.
   */
  private ExhibitActivity activity;
  private ViewPager pager;

  @Test
  public void tourOpensAtItsFirstColumnAndEachPageShowsItsContent() throws Exception {
    // A null column opens the tour at its first column.
    open("highlights-audio", null);
    assertEquals(0, pager.getCurrentItem());
    assertEquals(5, pager.getAdapter().getCount());

    // Page 0 is current after open, so its fragment can be read without moving the pager.
    View section = this.<SectionFragment>fragment(0).getView();
    assertEquals("Gallery 1", text(section, R.id.stop_title));
    assertEquals("Starry Harbour", text(section, R.id.asset_title));
    // As the asserts read it, the subtitle is the current column plus one over the column count:
    // page 0 gives 1/5, page 1 gives 2/5.
    assertEquals("1/5", subtitle());

    AssetFragment asset = page(1);
    assertEquals("Starry Harbour", text(asset.getView(), R.id.title));
    assertEquals("1889, Anna Verhoef", text(asset.getView(), R.id.date_and_author));
    assertEquals("2/5", subtitle());
    // The painting's deep zoom fetches the tiles it draws: the placeholder art's colour.
    View microscope = asset.getView().findViewById(R.id.microscope);
    assertEquals(View.VISIBLE, microscope.getVisibility());
    // The draw into an offscreen bitmap is what makes the view request tiles, and they arrive
    // later, so the test waits for them before reading a pixel.
    waitFor(() -> asset.microscopeManager.state.isReady());
    microscope.draw(new Canvas(Bitmap.createBitmap(
        microscope.getWidth(), microscope.getHeight(), Bitmap.Config.ARGB_8888)));
    Collection<MicroscopeImageViewManager.MicroscopeTile> tiles =
        asset.microscopeManager.microscopeTiles.values();
    waitFor(() -> !tiles.isEmpty() && tiles.stream().allMatch(tile -> tile.bitmap != null));
    assertEquals(0xFF1F3A93, tiles.iterator().next().bitmap.getPixel(5, 5));
    // A tap shows it full screen.
    microscope.performClick();
    // getNextStartedActivity takes the intent off the queue, so the share check below sees only
    // the next one.
    Intent fullscreen = shadowOf(activity).getNextStartedActivity();
    assertEquals(AssetFullscreenActivity.class.getName(), fullscreen.getComponent().getClassName());
    assertEquals("Highlights Audio Guide", fullscreen.getStringExtra("title"));
    assertEquals("starry-harbour", ((MicroscopeZoomAssetData) fullscreen
        .getParcelableExtra("asset-data")).resourceKey.getAssetId());
    // Position 1 is the asset's page in the pager.
    assertEquals(1, fullscreen.getIntExtra("position", -1));

    View credits = this.<TourCreditsFragment>page(4).getView();
    assertEquals("Highlights Audio Guide", text(credits, R.id.title));
    assertEquals("Narration: Harbour Museum of Art", text(credits, R.id.credit_text));
    credits.findViewById(R.id.exhibit_share_btn).performClick();
    Intent share = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertEquals("https://museum.example.org/tours/highlights-audio",
        share.getStringExtra(Intent.EXTRA_TEXT));

    // On a plain page, back finishes the screen; compare zoom mode in the next test.
    activity.onBackPressed();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void swipesMoveBetweenDetailsAndADoubleTapEntersZoomMode() throws Exception {
    open("inside-fishermen", null);
    // Page 1 holds several details of one painting, which share the one pager page.
    InPaintingImmersiveFragment sequence = page(1);
    assertEquals(0, sequence.getImmersiveOffset());
    assertEquals("The eldest wife, on the left.", caption(sequence));
    assertEquals("2/6", subtitle());
    waitFor(() -> sequence.microscopeManager.state.isReady());

    // A swipe to the left moves to the next detail, within the same page.
    swipe(0.8f, 0.2f);
    // The pager stays on page 1; only the detail offset moves, and the subtitle counts details as
    // columns, hence 3/6.
    assertEquals(1, pager.getCurrentItem());
    assertEquals(1, sequence.getImmersiveOffset());
    assertEquals("The child with the basket.", caption(sequence));
    assertEquals("3/6", subtitle());
    assertEquals(0.5f, detailCentreX(sequence), 0.01f);
    // Right to left then left to right returns to the first detail.
    swipe(0.2f, 0.8f);
    assertEquals(0, sequence.getImmersiveOffset());

    View zoomUi = sequence.getView().findViewById(R.id.manipulation_ui);
    TextView zoom = sequence.getView().findViewById(R.id.zoom);
    // Each tap advances the clock 100 ms after a 50 ms press, so the second press starts about 150
    // ms after the first, inside Android's double-tap timeout.
    tap();
    tap();
    assertTrue(sequence.isInManipulationMode());
    assertEquals(View.VISIBLE, zoomUi.getVisibility());
    assertEquals(View.GONE, sequence.captionWidget.getVisibility());
    String before = zoom.getText().toString();
    // The zoom label is whole digits followed by a percent sign.
    assertTrue(before, before.matches("\\d+%"));
    // Fingers spread from 200 to 600 pixels apart, which should raise the zoom percentage.
    pinch(200, 600);
    assertTrue(before + " -> " + zoom.getText(), Integer.parseInt(before.replace("%", ""))
        < Integer.parseInt(zoom.getText().toString().replace("%", "")));

    // Back leaves zoom mode; the tour stays open.
    activity.onBackPressed();
    assertFalse(sequence.isInManipulationMode());
    assertEquals(View.GONE, zoomUi.getVisibility());
    assertFalse(activity.isFinishing());
  }

  @Test
  public void theSequenceStartsAtTheDetailItIsEnteredAt() throws Exception {
    // Opened at its second detail (column 2), as the audio notification reopens a tour.
    open("inside-fishermen", 2);
    // Lets delayed work up to 3 s run before the pager and offset are read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    // Columns 1 to 3 are the three details of page 1, so column 2 lands on page 1 at offset 1 and
    // shows 3/6.
    assertEquals(1, pager.getCurrentItem());
    InPaintingImmersiveFragment sequence = fragment(1);
    assertEquals(1, sequence.getImmersiveOffset());
    assertEquals("The child with the basket.", caption(sequence));
    assertEquals("3/6", subtitle());
    assertEquals(0.5f, detailCentreX(sequence), 0.01f);

    // Reached backwards from the page after it, it starts at its last detail.
    open("inside-fishermen", 5);
    // With page 1 holding columns 1 to 3, column 5 is page 3: 5 minus the 2 extra details.
    assertEquals(3, pager.getCurrentItem());
    // Visiting page 2 first makes page 1 be entered from the page after it.
    page(2);
    sequence = page(1);
    assertEquals(2, sequence.getImmersiveOffset());
    assertEquals("The young wife, watching the horizon.", caption(sequence));
    assertEquals("4/6", subtitle());
    assertEquals(0.8f, detailCentreX(sequence), 0.01f);
  }

  /**
   * host.listed binds a proxy and fetches the exhibit list from the server to get the tour's id
   * and hash.
   */
  private void open(String tourId, Integer column) throws Exception {
    TestHost.app().getAndroidPreferences().putBooleanToPlatform("tutorial-enabled", false);
    activity = Screens.openTour(host.listed(tourId), column).get();
    pager = activity.findViewById(R.id.simple_tour_pager);
  }

  private <T> T page(int index) {
    // false jumps without a smooth scroll; idling then lets the adapter create and attach the
    // page's fragment.
    pager.setCurrentItem(index, false);
    idle();
    return fragment(index);
  }

  @SuppressWarnings("unchecked")
  private <T> T fragment(int index) {
    // The index is the pager's page index; the cast is unchecked, so a wrong type fails only where
    // the caller uses it.
    return (T) ((ColumnsAdapter) pager.getAdapter()).activeFragments.get(index);
  }

  private String subtitle() {
    return activity.getSupportActionBar().getSubtitle().toString();
  }

  /** Where the deep zoom is centred, as a fraction of the painting's width. */
  private static float detailCentreX(InPaintingImmersiveFragment sequence) {
    // Waits until the deep zoom is ready, then runs 3 s of scheduled work so any animated move to
    // the detail ends before its position is read.
    waitFor(() -> sequence.microscopeManager.state.isReady());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    return sequence.microscopeManager.getCurrentState().xPosition_;
  }

  private static String caption(InPaintingImmersiveFragment sequence) {
    return text(sequence.getView(), R.id.immersive_caption);
  }

  /** A finger across the upper part of the pager, from one fraction of its width to another. */
  private void swipe(float from, float to) {
    long down = SystemClock.uptimeMillis();
    float y = pager.getHeight() / 4f;
    // From 0.8 to 0.2, the five moves land at 0.68, 0.56, 0.44, 0.32 and 0.2 of the width, 100 ms
    // apart.
    int steps = 5;
    pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN,
        from * pager.getWidth(), y, 0));
    for (int i = 1; i <= steps; i++) {
      float x = (from + (to - from) * i / steps) * pager.getWidth();
      pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 100 * i, MotionEvent.ACTION_MOVE,
          x, y, 0));
    }
    // The up shares the last move's time and place, so the finger ends still.
    pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 100 * steps, MotionEvent.ACTION_UP,
        to * pager.getWidth(), y, 0));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
  }

  /** Two fingers on the pager's diagonal, moving apart from one distance to the other. */
  private void pinch(float from, float to) {
    // Centred where tap presses: half the width, a quarter of the height.
    Screens.pinch(pager, pager.getWidth() / 2f, pager.getHeight() / 4f, from, to);
    idle();
  }

  private void tap() {
    long down = SystemClock.uptimeMillis();
    float x = pager.getWidth() / 2f;
    float y = pager.getHeight() / 4f;
    pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
    pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    // Advancing only 100 ms keeps two taps close enough to count as a double tap.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
  }
}
