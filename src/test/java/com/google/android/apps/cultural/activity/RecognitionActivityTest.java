/*
 * Drives camera recognition end to end in Robolectric: the Explore tab's row opens
 * RecognitionActivity, the test feeds preview frames, and the static Congas.visibleEntities array
 * sets what is recognised in each frame. openCamera, frame and recognise build on one another, and
 * recognise skips the tutorial through a platform preference before opening the camera. Because
 * visibleEntities is static and outlives each test instance, cameraSeesNothing empties it after
 * every test. The tests check the result card, the asset page and its share intent, audio playback
 * with its notification and restore, and the tutorial and no-match hint timing.
 */
package com.google.android.apps.cultural.activity;

import static com.google.android.apps.cultural.testing.Screens.text;
import static com.google.android.apps.cultural.testing.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.content.BundleKey;
import com.google.android.apps.cultural.content.sourcer.Store;
import com.google.android.apps.cultural.testing.Screens;
import com.google.android.apps.cultural.testing.TestHost;
import com.google.android.apps.cultural.ui.DownloadableActivityView;
import com.google.android.libraries.vision.congas.Congas;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Art recognition with the camera and the recognised-artwork page. The test plays
 * the device: what the camera sees ({@link Congas#visibleEntities}), its frames, and a player that
 * decodes any audio.
 */
@RunWith(RobolectricTestRunner.class)
public class RecognitionActivityTest {

  @Rule public final TestHost host = new TestHost();

  @After
  public void cameraSeesNothing() {
    // Without this reset, entities set by one test would still be reported for frames in the next.
    Congas.visibleEntities = new String[0];
  }

  /**
   * Downloads the recognition bundle by the call the Explore tab makes, from the test server (the
   * tab names the README run's fixed address, image_recognition_bundle_url); the host finishes it.
   */
  private void downloadBundle() throws Exception {
    // Goes through the host rather than the tab's button, so the bundle is in place before any
    // screen opens.
    host.download(Store.DownloadInfo.DownloadType.MOBILE_VISION,
        BundleKey.getMobileVisionBundleKey(), host.server.recognitionBundleUrl(),
        TestHost.app().getString(R.string.recognition_bundle_name), null);
  }

  /** Opens the camera screen from the Explore tab of the home screen, once its preview runs. */
  private static ActivityController<RecognitionActivity> openCamera() {
    // Granted up front so tapping the row opens the camera screen instead of asking; the
    // interrupted-permission path is tested separately.
    shadowOf(TestHost.app()).grantPermissions(Manifest.permission.CAMERA);
    ExhibitListActivity home = Screens.launchHome();
    String title = home.getString(R.string.recognition_panel_title);
    List<View> explore = new ArrayList<>();
    // The list fills asynchronously; addAll returns true only when it added a row, so the wait
    // ends once the row with the recognition title and the "Open the camera" action is shown.
    waitFor(() -> explore.addAll(Screens.shown(home.getWindow().getDecorView(),
        view -> view instanceof DownloadableActivityView
            && title.equals(text(view, R.id.item_title))
            && "Open the camera".equals(text(view, R.id.action_name)))));
    assertTrue(explore.get(0).performClick());
    ActivityController<RecognitionActivity> controller =
        Robolectric.buildActivity(RecognitionActivity.class, Screens.nextStarted(home)).setup();
    // Idling runs work posted during setup before previewStarted is read.
    TestHost.idle();
    assertTrue(controller.get().cameraView.previewStarted);
    return controller;
  }

  /** The camera delivers a frame; waits until the recognizer's answer has reached the screen. */
  private static void frame(RecognitionActivity activity) {
    // Its completed-task count is the only progress signal the test reads, which relies on
    // requestExecutor being a ThreadPoolExecutor.
    ThreadPoolExecutor recognizer =
        (ThreadPoolExecutor) activity.cameraView.recognizer.requestExecutor;
    // Its one thread runs the recognizer's setup first, then each frame in turn.
    waitFor(() -> recognizer.getCompletedTaskCount() > 0);
    // Counting after setup means the next increase belongs to this frame: with done at 1, the wait
    // ends when the count reaches 2.
    long done = recognizer.getCompletedTaskCount();
    // An empty 640 by 480 buffer at 1.5 bytes per pixel, 460800 bytes; its content is irrelevant
    // since visibleEntities decides what is recognised.
    shadowOf(activity.cameraView.camera.camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
    waitFor(() -> recognizer.getCompletedTaskCount() > done);
  }

  /** Opens the camera past its tutorial, with the given paintings in view, until one's card shows. */
  private static ActivityController<RecognitionActivity> recognise(String... seen) {
    // Marking the tutorial dismissed keeps it from holding recognition, which the tutorial test
    // shows it otherwise does.
    TestHost.app().getAndroidPreferences()
        .putBooleanToPlatform("mobile-vision-tutorial-dismissed", true);
    ActivityController<RecognitionActivity> controller = openCamera();
    RecognitionActivity activity = controller.get();
    // Set after openCamera so only the frame sent next can report these entities.
    Congas.visibleEntities = seen;
    frame(activity);
    // Waits on both the title text and the visible thumbnail image, so callers can assert on the
    // whole card.
    waitFor(() -> activity.titleView.length() > 0
        && activity.thumbnailView.findViewById(R.id.image).getVisibility() == View.VISIBLE);
    return controller;
  }

  @Test
  public void anInterruptedPermissionRequestOpensNoCamera() {
    ExhibitListActivity home = Screens.launchHome();
    // Empty arrays are what Android delivers when a permission request is interrupted; for them
    // home must start nothing.
    home.onRequestPermissionsResult(1, new String[0], new int[0]);
    assertNull(shadowOf(home).getNextStartedActivity());
  }

  @Test
  public void recognisedArtworkShowsItsCardAndOpensItsPage() throws Exception {
    downloadBundle();
    // Two paintings are in view, and the first listed becomes the recognised asset.
    RecognitionActivity activity = recognise("starry-harbour", "lighthouse").get();
    assertEquals(View.VISIBLE, activity.cardView.getVisibility());
    assertEquals(RecognitionActivity.State.RECOGNIZED, activity.currentState);
    assertEquals("Starry Harbour", activity.titleView.getText().toString());
    assertEquals("Anna Verhoef", activity.subtitleView.getText().toString());
    ImageView thumbnail = activity.thumbnailView.findViewById(R.id.image);
    assertEquals(256, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
    assertEquals(View.VISIBLE, activity.audioPlayer.getVisibility());
    // Recognition is signalled with a 50 ms vibration.
    assertEquals(50, shadowOf(TestHost.app().getSystemService(Vibrator.class)).getMilliseconds());

    // While the painting stays in view its card stays, though another one now comes first.
    Congas.visibleEntities = new String[] {"lighthouse", "starry-harbour"};
    frame(activity);
    // recognizedAssetId keeps the earlier match although the other painting is now first in the
    // array.
    assertEquals("starry-harbour", activity.recognizedAssetId);
    assertEquals("Starry Harbour", activity.titleView.getText().toString());

    // Clicking the card starts RecognizedAssetActivity with the current asset's id in its assetId
    // extra.
    assertTrue(activity.cardView.performClick());
    Intent page = shadowOf(activity).getNextStartedActivity();
    assertEquals(RecognizedAssetActivity.class.getName(), page.getComponent().getClassName());
    assertEquals("starry-harbour", page.getStringExtra("assetId"));
    RecognizedAssetActivity recognized =
        Robolectric.buildActivity(RecognizedAssetActivity.class, page).setup().get();
    View root = recognized.getWindow().getDecorView();
    // The page fills its views asynchronously, so the title is awaited before the other fields are
    // read.
    waitFor(() -> text(root, R.id.title).length() > 0);
    assertEquals("Starry Harbour", text(root, R.id.title));
    assertTrue(text(root, R.id.date_and_author).contains("Anna Verhoef"));
    assertEquals(View.VISIBLE, recognized.audioPlayer.getVisibility());
    // The share item is found by its title from the activity's own string resources, then clicked.
    Screens.menu(recognized).findMenuItem(recognized.getString(R.string.menu_share)).click();
    Intent share = shadowOf(recognized).getNextStartedActivity();
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertEquals("https://museum.example.org/collection/starry-harbour",
        share.getStringExtra(Intent.EXTRA_TEXT));

    // A page for an artwork the bundle doesn't hold closes.
    RecognizedAssetActivity missing = Robolectric.buildActivity(RecognizedAssetActivity.class,
        RecognizedAssetActivity.createIntent(TestHost.app(), "red-boats", null)).setup().get();
    // The page finishes itself instead of showing empty content, after setup has already returned,
    // hence the wait.
    waitFor(missing::isFinishing);
  }

  @Test
  public void cardAudioFreezesThePreviewAndItsNotificationLeadsBack() throws Exception {
    downloadBundle();
    // Every media source reports a 12000 ms duration and a 0 ms preparation delay, so playback can
    // start at once.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(12_000, 0));
    ActivityController<RecognitionActivity> controller = recognise("lighthouse");
    RecognitionActivity activity = controller.get();
    assertTrue(activity.audioPlayer.findViewById(R.id.audio_container).performClick());
    // Tapping the audio container moves the state to LISTENING asynchronously, which swaps the
    // live preview for a still image.
    waitFor(() -> activity.currentState == RecognitionActivity.State.LISTENING);
    ImageView still = activity.findViewById(R.id.disabled_camera_view);
    assertEquals(View.VISIBLE, still.getVisibility());
    // A 320-pixel-wide bitmap on the still shows an image was set, while the live preview has
    // stopped.
    assertEquals(320, ((BitmapDrawable) still.getDrawable()).getBitmap().getWidth());
    assertFalse(activity.cameraView.previewStarted);

    // Leaving while it plays: the notification returns to the card, still listening.
    controller.pause().stop();
    NotificationManager notifications = TestHost.app().getSystemService(NotificationManager.class);
    waitFor(() -> shadowOf(notifications).getNotification(4097) != null);
    Notification notification = shadowOf(notifications).getNotification(4097);
    // getSavedIntent reads the intent inside the notification's PendingIntent; building an
    // activity from it restores the same asset, still listening.
    Intent back = shadowOf(notification.contentIntent).getSavedIntent();
    assertEquals("lighthouse", back.getStringExtra("assetId"));
    RecognitionActivity restored =
        Robolectric.buildActivity(RecognitionActivity.class, back).setup().get();
    waitFor(() -> restored.titleView.length() > 0);
    assertEquals("The Lighthouse Keeper", restored.titleView.getText().toString());
    assertEquals(RecognitionActivity.State.LISTENING, restored.currentState);
    assertEquals(View.VISIBLE, restored.cardView.getVisibility());

    // A tap on the still stops the audio and brings the camera back.
    assertTrue(restored.cameraView.performClick());
    TestHost.idle();
    assertEquals(RecognitionActivity.State.RECOGNIZED, restored.currentState);
    assertTrue(restored.cameraView.previewStarted);
    assertEquals(View.GONE, restored.findViewById(R.id.disabled_camera_view).getVisibility());
    // Ends the first activity, which was left stopped when the notification was followed.
    controller.destroy();
  }

  @Test
  public void tutorialHoldsRecognitionAndTheHintComesAfterSevenSecondsWithoutAMatch()
      throws Exception {
    downloadBundle();
    RecognitionActivity activity = openCamera().get();
    // Both idleFor calls below then move the activity's timing forward along with the main looper.
    activity.timeSource = SystemClock::uptimeMillis; // Robolectric's clock, advanced below
    assertEquals(View.VISIBLE, activity.tutorialView.getVisibility());
    Congas.visibleEntities = new String[] {"lighthouse"};
    frame(activity);
    // Even with a painting in view, a showing tutorial keeps the card hidden.
    assertEquals(View.GONE, activity.cardView.getVisibility());
    // Cleared so the timing frames below find no match.
    Congas.visibleEntities = new String[0];

    assertTrue(activity.findViewById(R.id.recognition_tutorial_action).performClick());
    assertEquals(View.GONE, activity.tutorialView.getVisibility());
    // Dismissing writes the same preference recognise sets to skip the tutorial.
    assertTrue(TestHost.app().getAndroidPreferences()
        .getBooleanFromPlatform("mobile-vision-tutorial-dismissed", false));
    // 6.9 s after dismissing, just under seven seconds, an unmatched frame still shows no hint.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6_900));
    frame(activity);
    assertEquals(View.GONE, activity.toastView.getVisibility());
    // Another 200 ms makes 7.1 s, past seven seconds, and the test sends a frame before checking
    // that the hint now shows.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    frame(activity);
    assertEquals(View.VISIBLE, activity.toastView.getVisibility());
  }
}
