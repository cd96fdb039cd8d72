package com.google.android.apps.cultural.activity;

import static com.google.android.apps.cultural.testing.Screens.menu;
import static com.google.android.apps.cultural.testing.TestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.content.AssetColumnData;
import com.google.android.apps.cultural.content.ExhibitData;
import com.google.android.apps.cultural.content.ExhibitListItemData;
import com.google.android.apps.cultural.testing.Screens;
import com.google.android.apps.cultural.testing.TestHost;
import com.google.android.apps.cultural.ui.MicroscopeImageView;
import com.google.android.apps.cultural.ui.controller.MicroscopeImageViewManager;
import com.google.android.apps.lightcycle.viewer.PanoramaImage;
import com.google.android.apps.lightcycle.viewer.PanoramaView;
import com.google.android.apps.lightcycle.viewer.Tile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The asset full screen with a secured deep-zoom image and a Street View
 * panorama, started as an asset page starts it on a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetFullscreenActivityTest {

  @Rule public final TestHost host = new TestHost();

  @Test
  public void securedDeepZoomShowsDecodedTilesPansZoomsAndKeepsItsZoom() throws Exception {
    ActivityController<AssetFullscreenActivity> screen = start("secrets-red-boats", 0);
    MicroscopeImageView view = screen.get().findViewById(R.id.microscope);
    MicroscopeImageViewManager manager = screen.get().controller.microscopeManager;
    TestHost.waitFor(manager.state::isReady);
    assertEquals(View.VISIBLE, view.getVisibility());
    // 1536x2048 in 256-pixel tiles: levels 192x256, 384x512, 768x1024, 1536x2048; the whole panel
    // fits the screen at level 1.
    assertEquals(4, manager.state.tileInfo.getPyramidLevelCount());
    assertEquals(1, manager.state.currentPyramidLevel);
    showTiles(view, manager);
    assertEquals(1, tilesOfLevel(manager, 0));
    assertEquals(4, tilesOfLevel(manager, 1));
    for (MicroscopeImageViewManager.MicroscopeTile tile : manager.microscopeTiles.values()) {
      assertEquals(Color.parseColor("#C0392B"), tile.bitmap.getPixel(10, 10));
    }
    assertEquals(View.GONE, screen.get().findViewById(R.id.loading_progress_bar).getVisibility());

    pinch(view, 200, 480);
    assertEquals(2, manager.state.currentPyramidLevel);
    showTiles(view, manager);
    assertTrue(tilesOfLevel(manager, 2) > 0);

    // The image can be dragged up to its edges and no further.
    drag(view, 900);
    assertEquals(0, manager.state.state.currentX, 0.01);
    drag(view, -900);
    assertEquals(view.getWidth() - manager.state.getImageWidth(2), manager.state.state.currentX,
        0.01);

    float zoom = manager.state.state.currentZoom;
    screen.recreate();
    TestHost.idle();
    MicroscopeImageViewManager restored = screen.get().controller.microscopeManager;
    TestHost.waitFor(restored.state::isReady);
    assertEquals(zoom, restored.state.state.currentZoom, 0.01);
    assertEquals(2, restored.state.currentPyramidLevel);

    // Pinched out past the smallest zoom, the whole painting is back on screen.
    MicroscopeImageView shown = screen.get().findViewById(R.id.microscope);
    drag(shown, -900);
    pinch(shown, 480, 170);
    assertEquals(restored.state.getMinZoomLevel(), restored.state.state.currentZoom, 0.001);
    assertTrue(restored.state.state.currentX >= 0);
    assertTrue(restored.state.state.currentX
        + restored.state.getImageWidth(restored.state.currentPyramidLevel) <= shown.getWidth() + 0.5);
  }

  @Test
  public void panoramaShowsTheStreetViewImageAndReportsAProblemWhereTheViewLooks()
      throws Exception {
    AssetFullscreenActivity activity = start("vr-grand-hall", 0).get();
    TestHost.waitFor(() -> activity.panoramaAssetView.panorama != null);
    assertEquals(View.VISIBLE,
        activity.findViewById(R.id.panorama_copyright_view).getVisibility());
    PanoramaView panorama = activity.panoramaAssetView.panorama;
    // The sample's view: heading 90 (the view's yaw less the tile set's yaw of 35), pitch 0,
    // field of view 90.
    assertEquals(55, panorama.mRenderer.mYawAngleDegrees, 0.01);
    assertEquals(0, panorama.mRenderer.mPitchAngleDegrees, 0.01);
    assertEquals(90, panorama.mRenderer.mFieldOfViewDegrees, 0.01);

    // The XML: a 2048x1024 image in 512-pixel tiles, sent at its finest level: 4x2 tiles, each
    // a quarter turn; the image spans the whole sphere.
    PanoramaImage image = panorama.getPanoramaImage();
    assertEquals(4, image.tileProvider.getTileCountX());
    assertEquals(2, image.tileProvider.getTileCountY());
    assertEquals(512, image.tileProvider.getLastColumnWidth());
    assertEquals(512, image.tileProvider.getLastRowHeight());
    assertEquals(Math.PI / 2, image.tileSizeRad, 1e-6);
    assertEquals(Math.PI, image.panoHeightRad, 1e-6);
    assertEquals(0, image.panoOffsetTopRad, 1e-6);
    assertEquals(Math.PI / 2, image.lastRowHeightRad, 1e-6);
    // The renderer decodes tiles off the main thread.
    AtomicReference<Tile> tile = new AtomicReference<>();
    Thread renderer = new Thread(() -> tile.set(image.tileProvider.getTile(1, 0)));
    renderer.start();
    renderer.join();
    assertEquals(512, tile.get().width);
    assertColour(Color.parseColor("#16A085"), tile.get().bitmap.getPixel(256, 256));

    panorama.setYawDegrees(55 + 45.7f);
    panorama.setPitchDegrees(-20.2f);
    menu(activity).findMenuItem(activity.getString(R.string.report_streetview_problem)).click();
    Uri report = shadowOf(activity).getNextStartedActivity().getData();
    assertEquals("cbk0.google.com", report.getHost());
    assertEquals("grand-hall", report.getQueryParameter("panoid"));
    assertEquals("report", report.getQueryParameter("output"));
    assertEquals("1,135,,0,-20", report.getQueryParameter("cbp"));
    assertEquals(Locale.getDefault().toString(), report.getQueryParameter("hl"));
  }

  @Test
  public void shareSendsThePaintingsLink() throws Exception {
    AssetFullscreenActivity activity = start("vr-grand-hall", 1).get();
    RoboMenu menu = menu(activity);
    assertNull(menu.findMenuItem(activity.getString(R.string.report_streetview_problem)));
    menu.findMenuItem(activity.getString(R.string.menu_share)).click();
    Intent share = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertEquals("Starry Harbour", share.getStringExtra(Intent.EXTRA_SUBJECT));
    assertEquals("https://museum.example.org/collection/starry-harbour",
        share.getStringExtra(Intent.EXTRA_TEXT));
  }

  /** The asset of a tour's column full screen, with the extras an asset page puts on a tap. */
  private ActivityController<AssetFullscreenActivity> start(String tourId, int column)
      throws Exception {
    ExhibitListItemData tour = host.listed(tourId);
    ExhibitData exhibit =
        await(host.boundProxy().getExhibit(tour.exhibitId, tour.exhibitHash, false));
    AssetColumnData columnData = (AssetColumnData) exhibit.getColumnDataForIndex(column);
    Intent intent = new Intent(TestHost.app(), AssetFullscreenActivity.class)
        .putExtra("title", Html.fromHtml(tour.exhibitTitleHtml).toString())
        .putExtra("asset-data", columnData.assetData)
        .putExtra("share-data", columnData.getShareData())
        .putExtra("position", column);
    ActivityController<AssetFullscreenActivity> screen =
        Robolectric.buildActivity(AssetFullscreenActivity.class, intent).setup();
    TestHost.idle();
    return screen;
  }

  /** Draws the view, as the display does, waits for the tiles it asked for, and draws them. */
  private static void showTiles(MicroscopeImageView view, MicroscopeImageViewManager manager) {
    Canvas canvas = new Canvas(
        Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
    view.draw(canvas);
    TestHost.waitFor(
        () -> manager.microscopeTiles.values().stream().allMatch(tile -> tile.bitmap != null));
    view.draw(canvas);
  }

  /** Tiles of a pyramid level, known by their scale (level z is drawn at 2^-z). */
  private static long tilesOfLevel(MicroscopeImageViewManager manager, int level) {
    return manager.microscopeTiles.values().stream().filter(tile -> {
      float[] values = new float[9];
      tile.matrix.getValues(values);
      return values[Matrix.MSCALE_X] == (float) Math.pow(2, -level);
    }).count();
  }

  /** Two fingers on the view's diagonal, moving apart from one distance to the other. */
  private static void pinch(View view, float from, float to) {
    Screens.pinch(view, view.getWidth() / 2f, view.getHeight() / 2f, from, to);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  /** One finger dragged sideways by the given distance. */
  private static void drag(View view, float dx) {
    float y = view.getHeight() / 2f;
    long down = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, y, 0));
    for (int i = 1; i <= 3; i++) {
      view.dispatchTouchEvent(
          MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, dx * i / 3, y, 0));
    }
    view.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, dx, y, 0));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  /** A JPEG tile keeps the colour within a few levels. */
  private static void assertColour(int expected, int actual) {
    for (int shift = 0; shift < 32; shift += 8) {
      assertEquals(expected >>> shift & 0xff, actual >>> shift & 0xff, 4);
    }
  }
}
