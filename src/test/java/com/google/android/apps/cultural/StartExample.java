/*
 * Starts the launcher activity under Robolectric against a live server, pumps the main looper
 * until the home screen shows either tabs or its retry view, and then prints what it shows.
 * runLooper is the only wait: it idles the looper in 10 ms steps until a condition holds or a
 * wall-clock deadline passes. Reaching the deadline fails nothing, so the later steps report
 * whatever state the screen reached. A PNG of the window is written only in native graphics mode.
 */
package com.google.android.apps.cultural;

import static com.google.common.base.Preconditions.checkNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.cultural.activity.ExhibitListActivity;
import com.google.android.apps.cultural.testing.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as the launcher does, against a content server that is already running (see README):
 * {@code mvn test -Dtest=StartExample -Dserver=http://127.0.0.1:8080/api}. Robolectric plays Android
 * (it binds the background service); the example prints what the home screen shows and, run with
 * {@code -Drobolectric.graphicsMode=NATIVE} (Linux x86_64, macOS, Windows), saves the window as
 * target/start-example.png. Left out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

  @Test
  public void start() throws Exception {
    // checkNotNull throws with the usage hint when -Dserver is missing, before any activity is
    // created.
    TestHost.connect(checkNotNull(System.getProperty("server"), "-Dserver=<the server's API URL>"));

    ExhibitListActivity activity = Robolectric.buildActivity(ExhibitListActivity.class,
        new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    TabLayout tabs = activity.findViewById(R.id.home_tabs);
    View retry = activity.findViewById(R.id.home_retry);
    // Either outcome ends the wait: tabs mean the content arrived, while a visible retry view
    // means loading failed. The wait lasts at most 20 s.
    runLooper(20_000, () -> tabs.getTabCount() > 0 || retry.getVisibility() == View.VISIBLE);
    // The condition is always false, so this always idles for the full 3 s.
    runLooper(3_000, () -> false); // the covers arrive

    // Only native graphics mode draws real pixels, so the screenshot is taken only then.
    if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
      View window = activity.getWindow().getDecorView();
      Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
      window.draw(new Canvas(bitmap));
      // The build.dir property overrides the output directory; without it the file goes under
      // target.
      File png = new File(System.getProperty("build.dir", "target"), "start-example.png");
      try (OutputStream out = new FileOutputStream(png)) {
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("screenshot: " + png.getAbsolutePath());
    }

    if (retry.getVisibility() == View.VISIBLE) {
      System.out.println(((TextView) activity.findViewById(R.id.home_no_connection_label)).getText());
    }
    ViewPager pager = activity.findViewById(R.id.home_viewpager);
    for (int i = 0; i < tabs.getTabCount(); i++) {
      System.out.println("tab: " + tabs.getTabAt(i).getText());
      tabs.getTabAt(i).select();
      shadowOf(Looper.getMainLooper()).idle();
      View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i).getView();
      if (page instanceof RecyclerView) {
        // Each row as the list shows it when scrolled to.
        RecyclerView list = (RecyclerView) page;
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
          // A row is bound only once it is scrolled into view; until then
          // findViewHolderForAdapterPosition would return null.
          list.scrollToPosition(position);
          shadowOf(Looper.getMainLooper()).idle();
          View row = list.findViewHolderForAdapterPosition(position).itemView;
          TextView title = row.findViewById(R.id.item_title);
          // Rows whose title view is hidden are skipped.
          if (title.isShown()) {
            System.out.println("  tour: " + title.getText());
          }
        }
      }
    }
  }

  private static void runLooper(long millis, BooleanSupplier until) throws InterruptedException {
    // The deadline is wall-clock time, and the condition is checked before each idle, so a
    // condition that already holds returns at once.
    long end = System.currentTimeMillis() + millis;
    while (!until.getAsBoolean() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
  }
}
