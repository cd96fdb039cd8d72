/*
 * Opens the highlights tour, taps the guide rows on its painting pages and checks both the shadow
 * media players and the state sequence the background service sends to a listener registered
 * through a bound proxy. Before each test, the shadow media player is told each guide's duration,
 * keyed by a data URI of the WAV bytes the server serves, and records every player created. The
 * listener's callbacks fill shared lists and a position field that the test thread polls through
 * waitFor. openTour must run before page, and a state must have been recorded before state or
 * playing are called.
 */
package com.google.android.apps.cultural.ui.audio;

import static com.google.android.apps.cultural.testing.Screens.text;
import static com.google.android.apps.cultural.testing.TestHost.await;
import static com.google.android.apps.cultural.testing.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;
import android.widget.SeekBar;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.activity.ExhibitActivity;
import com.google.android.apps.cultural.content.BundleKey;
import com.google.android.apps.cultural.content.ExhibitListItemData;
import com.google.android.apps.cultural.content.sourcer.Store;
import com.google.android.apps.cultural.testing.Screens;
import com.google.android.apps.cultural.testing.TestHost;
import com.google.android.apps.cultural.ui.ColumnsAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The audio guide of a tour: its player, its notification and the state machine behind. */
@RunWith(RobolectricTestRunner.class)
public class AudioGuideTest {

  /**
   * Starts the server before each test; the audio bytes read in the before step come from it.
   */
  @Rule public final TestHost host = new TestHost();

  /**
   * Players in order of creation, so index 0 is the first guide's player.
   */
  private final List<MediaPlayer> players = new CopyOnWriteArrayList<>();
  private final List<MediaPlayerState> states = new CopyOnWriteArrayList<>();
  /**
   * The last position received; null until one arrives.
   */
  private volatile Integer position;
  /** Records the states and positions sent to the screen's listeners, as one of them. */
  private final MediaPlayerStateSender.MediaPlayerStateListener recorder =
      new MediaPlayerStateSender.MediaPlayerStateListener() {
        @Override
        public Type getType() {
          return Type.PER_COLUMN;
        }

        @Override
        public void receiveState(MediaPlayerState state, Integer pos) {
          // States are appended in arrival order; state() reads the last.
          states.add(state);
          position = pos;
        }
      };
  private ActivityController<ExhibitActivity> controller;
  private ColumnsAdapter adapter;

  /**
   * The host's part: the device's player decodes the audio the server serves (an 8 kHz, 8-bit WAV:
   * 8 bytes a millisecond after its 44-byte header).
   */
  @Before
  public void playerKnowsTheGuides() {
    for (String id : new String[] {"guide-starry", "guide-lighthouse"}) {
      // The server's bytes for the guide, as the app will play them.
      byte[] wav = host.server.audio(id);
      // Duration is (length minus 44) divided by 8 ms: a 96,044-byte file gives 12,000 ms, the
      // seek bar maximum asserted below.
      ShadowMediaPlayer.addMediaInfo(
          DataSource.toDataSource("data:;base64," + Base64.encodeToString(wav, Base64.DEFAULT)),
          new ShadowMediaPlayer.MediaInfo((wav.length - 44) / 8, 0));
    }
    // Runs for every player the app creates, including replacements.
    ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
  }

  /** Opens the tour as its home row does, listening to the audio states. */
  private void openTour(ExhibitListItemData tour) throws Exception {
    TestHost.app().getAndroidPreferences().putBooleanToPlatform("tutorial-enabled", false);
    controller = Screens.openTour(tour, null);
    adapter = (ColumnsAdapter)
        ((ViewPager) controller.get().findViewById(R.id.simple_tour_pager)).getAdapter();
    // Waiting for the registration keeps the first taps' states from arriving before the recorder
    // listens.
    await(host.boundProxy().registerAudioListener(recorder));
  }

  /** Shows a page of the tour; pages 1 and 3 are the paintings with their guides. */
  private View page(int index) {
    ((ViewPager) controller.get().findViewById(R.id.simple_tour_pager)).setCurrentItem(index);
    // Idling lets the adapter create the page's fragment before its view is read.
    TestHost.idle();
    return ((Fragment) adapter.activeFragments.get(index)).getView();
  }

  private MediaPlayerState state() {
    // Needs at least one recorded state; with none, get(-1) throws.
    return states.get(states.size() - 1);
  }

  private boolean playing(String audio) {
    MediaPlayerState s = state();
    // A paused state counts as not playing even while its base state is PLAYING.
    return s.baseState == MediaPlayerState.BaseState.PLAYING && !s.paused
        && s.currentAudioId.url.equals(audio);
  }

  private static void tap(View view) {
    // performClick returns true only if a click listener ran.
    assertTrue(view.performClick());
    TestHost.idle();
  }

  @Test
  public void guidePlaysPausesSeeksAndSwitchesTracks() throws Exception {
    openTour(host.listed("highlights-audio"));
    View starry = page(1);
    View bar = starry.findViewById(R.id.audio_player);
    // The row holding the guide's title is what is tapped to play it.
    tap((View) starry.findViewById(R.id.audio_title).getParent());
    waitFor(() -> playing("guide-starry"));
    MediaPlayer player = players.get(0);
    assertTrue(player.isPlaying());
    assertEquals("About Starry Harbour", text(bar, R.id.audio_text));
    assertEquals(12_000, ((SeekBar) bar.findViewById(R.id.audio_seek_bar)).getMax());
    // The bar grows to the height it measured while the audio loads.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(View.VISIBLE, bar.getVisibility());
    assertTrue(bar.getLayoutParams().height > 0);

    View toggle = bar.findViewById(R.id.audio_container);
    tap(toggle);
    waitFor(() -> state().paused);
    assertFalse(player.isPlaying());
    tap(toggle);
    waitFor(() -> playing("guide-starry"));
    assertTrue(player.isPlaying());

    SeekBar seekBar = bar.findViewById(R.id.audio_seek_bar);
    // Calls the bar's listener as a user drag would, with fromUser true.
    shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 5_000, true);
    // Waits for the service to report the new position back before checking the player and bar.
    waitFor(() -> Integer.valueOf(5_000).equals(position));
    assertEquals(5_000, player.getCurrentPosition());
    assertEquals(5_000, seekBar.getProgress());

    // The other painting's guide, picked while this one plays, replaces it.
    View lighthouse = page(3);
    tap((View) lighthouse.findViewById(R.id.audio_title).getParent());
    waitFor(() -> playing("guide-lighthouse"));
    // Switching guides creates a second player; the first reaches END.
    assertEquals(2, players.size());
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    assertTrue(players.get(1).isPlaying());
    assertEquals("The Keeper's Story",
        text(lighthouse.findViewById(R.id.audio_player), R.id.audio_text));
  }

  @Test
  public void refusedFocusLeavesTheGuideStopped() throws Exception {
    openTour(host.listed("highlights-audio"));
    AudioManager audioManager =
        (AudioManager) host.serviceController.get().getSystemService(Context.AUDIO_SERVICE);
    // Only the next focus request is refused.
    shadowOf(audioManager).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
    View starry = page(1);
    tap((View) starry.findViewById(R.id.audio_title).getParent());
    // The first player has been created and the last state sent is IDLE.
    waitFor(() -> !players.isEmpty() && state().baseState == MediaPlayerState.BaseState.IDLE);
    for (MediaPlayerState s : states) {
      assertTrue(s.toString(), s.baseState != MediaPlayerState.BaseState.PLAYING);
    }
    // No guide stays current once focus is refused.
    assertNull(state().currentAudioId);
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
  }

  @Test
  public void leavingWhileTheGuidePlaysShowsTheNotification() throws Exception {
    openTour(host.listed("highlights-audio"));
    View starry = page(1);
    tap((View) starry.findViewById(R.id.audio_title).getParent());
    waitFor(() -> playing("guide-starry"));
    NotificationManager notifications =
        (NotificationManager) TestHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
    View toggle = starry.findViewById(R.id.audio_player).findViewById(R.id.audio_container);

    // Paused audio shows none.
    tap(toggle);
    waitFor(() -> state().paused);
    // After the screen stops, pausing through the proxy and waiting for it leaves no notification.
    controller.pause().stop();
    await(host.boundProxy().pauseAudio());
    assertEquals(0, shadowOf(notifications).size());
    controller.restart().resume();
    // Registers the recorder again after the restart, before the next tap.
    await(host.boundProxy().registerAudioListener(recorder));
    tap(toggle);
    waitFor(() -> playing("guide-starry"));

    controller.pause().stop();
    // The notification is looked up by its id, 4097.
    waitFor(() -> shadowOf(notifications).getNotification(4097) != null);
    Notification notification = shadowOf(notifications).getNotification(4097);
    assertEquals("Playing About Starry Harbour",
        shadowOf(notification).getContentText().toString());
    Intent back = shadowOf(notification.contentIntent).getSavedIntent();
    assertEquals(ExhibitActivity.class.getName(), back.getComponent().getClassName());
    assertEquals("highlights-audio", back.getStringExtra("exhibit_id"));
    // The notification reopens the tour at page 1, the painting whose guide plays.
    assertEquals(1, back.getIntExtra("exhibit_pos", -1));

    // Back on the screen, the notification goes and the guide plays on.
    controller.restart().resume();
    waitFor(() -> shadowOf(notifications).size() == 0);
    assertTrue(players.get(0).isPlaying());
  }

  @Test
  public void downloadedTourPlaysItsGuideOffline() throws Exception {
    ExhibitListItemData tour = host.listed("highlights-audio");
    BundleKey key = new BundleKey(tour.exhibitId, tour.exhibitHash);
    // One download fetches the whole tour bundle.
    assertEquals(1, host.download(Store.DownloadInfo.DownloadType.EXHIBIT, key,
        tour.exhibitZipUrl, "Highlights", "app"));
    // Progress is reported as a percentage; 100 means the bundle is fully in place.
    assertEquals(100, (int) await(host.boundProxy().getBundleDownloadProgress(key)));

    // With the server stopped, the guide can only come from the downloaded bundle.
    host.stopServer();
    openTour(tour);
    View starry = page(1);
    tap((View) starry.findViewById(R.id.audio_title).getParent());
    waitFor(() -> playing("guide-starry"));
    assertTrue(players.get(0).isPlaying());
  }
}
