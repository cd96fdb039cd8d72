package com.google.android.apps.cultural.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.cultural.activity.ExhibitActivity;
import com.google.android.apps.cultural.activity.ExhibitListActivity;
import com.google.android.apps.cultural.content.ExhibitListItemData;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Plays the user and the launcher for the tests: starts the app's screens, reads and touches them. */
public final class Screens {

  private Screens() {}

  /** Starts the launcher activity as Android does: one that finishes in onCreate is destroyed. */
  public static ExhibitListActivity launchHome() {
    Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    ActivityController<ExhibitListActivity> controller =
        Robolectric.buildActivity(ExhibitListActivity.class, intent).create();
    if (controller.get().isFinishing()) {
      controller.destroy();
    } else {
      controller.start().postCreate(null).resume().visible();
    }
    return controller.get();
  }

  /**
   * Starts a tour as its home row does (ExhibitListActivity.startExhibitActivity), at a column or
   * its first, and waits until it has the tour.
   */
  public static ActivityController<ExhibitActivity> openTour(ExhibitListItemData tour,
      Integer column) {
    ActivityController<ExhibitActivity> screen = Robolectric.buildActivity(ExhibitActivity.class,
        ExhibitActivity.createIntent(TestHost.app(), tour.exhibitId, tour.exhibitHash, false,
            column)).setup();
    TestHost.waitFor(() -> screen.get().getExhibitController().exhibitData != null);
    return screen;
  }

  /** The next screen the activity starts, once it has started one. */
  public static Intent nextStarted(Activity activity) {
    Intent[] started = new Intent[1];
    TestHost.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
    return started[0];
  }

  /** The options menu the activity makes. */
  public static RoboMenu menu(Activity activity) {
    RoboMenu menu = new RoboMenu(activity);
    activity.onCreateOptionsMenu(menu);
    return menu;
  }

  /** The shown views under {@code root} that match, in layout order. */
  public static List<View> shown(View root, Predicate<View> match) {
    List<View> views = new ArrayList<>();
    collect(root, match, views);
    return views;
  }

  private static void collect(View view, Predicate<View> match, List<View> views) {
    if (view.isShown() && match.test(view)) {
      views.add(view);
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), match, views);
      }
    }
  }

  /** The text of the text view with the id under {@code parent}; null if there is none. */
  public static String text(View parent, int id) {
    TextView view = parent.findViewById(id);
    return view == null ? null : view.getText().toString();
  }

  /**
   * Two fingers on a diagonal through (cx, cy), moving apart from one distance to the other.
   */
  public static void pinch(View view, float cx, float cy, float from, float to) {
    float[] spans = {from, from + 30, to, to};
    int[] actions = {MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
        MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
        MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)};
    long down = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(
        down, down, MotionEvent.ACTION_DOWN, cx - from / 2, cy - from / 2, 0));
    for (int i = 0; i < actions.length; i++) {
      MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
      MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
      for (int p = 0; p < 2; p++) {
        properties[p] = new MotionEvent.PointerProperties();
        properties[p].id = p;
        properties[p].toolType = MotionEvent.TOOL_TYPE_FINGER;
        coords[p] = new MotionEvent.PointerCoords();
        coords[p].x = cx + (p * 2 - 1) * spans[i] / 2;
        coords[p].y = cy + (p * 2 - 1) * spans[i] / 2;
        coords[p].pressure = 1;
        coords[p].size = 1;
      }
      view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * (i + 1), actions[i], 2,
          properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
    view.dispatchTouchEvent(MotionEvent.obtain(
        down, down + 60, MotionEvent.ACTION_UP, cx - to / 2, cy - to / 2, 0));
  }
}
