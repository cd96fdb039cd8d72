/*
 * Tests BackgroundServiceProxy against the content server run by TestHost: exhibit fetches,
 * caching for offline use, binding and unbinding, secured image decoding and event logging. Each
 * test gets a bound proxy from the host, looks up the secured tour from the list and awaits the
 * proxy's futures; stopping and restarting the server separates what comes from the network from
 * what comes from the database. captions and opened reduce results to values the assertions can
 * compare.
 */
package com.google.android.apps.cultural.service;

import static com.google.android.apps.cultural.testing.TestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.google.android.apps.cultural.content.AssetColumnData;
import com.google.android.apps.cultural.content.ColumnData;
import com.google.android.apps.cultural.content.ExhibitData;
import com.google.android.apps.cultural.content.ExhibitListData;
import com.google.android.apps.cultural.content.ExhibitListItemData;
import com.google.android.apps.cultural.content.MicroscopeZoomAssetData;
import com.google.android.apps.cultural.testing.TestHost;
import com.google.android.apps.cultural.util.CulturalBitmapFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.ContentServer;

/** The background service and data layer against the stand-in content server. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceProxyTest {

  /** The sample's secured tour. */
  private static final String TOUR = "secrets-red-boats";

  @Rule public final TestHost host = new TestHost();

  @Test
  public void exhibitArrivesWithColumnsAndComesFromTheDatabaseWithTheServerStopped()
      throws Exception {
    BackgroundServiceProxy proxy = host.boundProxy();
    ExhibitListItemData item = host.listed(TOUR);
    // The first fetch goes to the server; only asset columns carry captions, two here.
    ExhibitData exhibit = await(proxy.getExhibit(item.exhibitId, item.exhibitHash, false));
    assertEquals(List.of("The whole panel.", "The bow of the first boat."), captions(exhibit));

    host.stopServer();
    // With the server stopped, the list comes from the database, flags itself offline and keeps
    // the tour's hash.
    ExhibitListData offline = await(proxy.getExhibitList(null, false)).exhibitList;
    assertTrue(offline.offline.get());
    assertEquals(item.exhibitHash, TestHost.item(offline, TOUR).exhibitHash);
    // The same id and hash now come from the database, with captions matching the network copy.
    ExhibitData cached = await(proxy.getExhibit(item.exhibitId, item.exhibitHash, false));
    assertEquals(captions(exhibit), captions(cached));
  }

  @Test
  public void unbindingBeforeTheServiceConnectsReleasesTheBinding() {
    BackgroundServiceProxy proxy = new BackgroundServiceProxy(TestHost.app());
    // Unbinding before idling means the connection would only arrive after unbind; no service
    // connection may remain bound afterwards.
    proxy.bind(TestHost.app());
    proxy.unbind(TestHost.app());
    TestHost.idle();
    assertTrue(shadowOf(TestHost.app()).getBoundServiceConnections().isEmpty());
    // A later bind must still work after that early unbind.
    proxy.bind(TestHost.app());
  }

  @Test
  public void galleryImageOfTheSecuredTourDecodesToTheSampleColour() throws Exception {
    BackgroundServiceProxy proxy = host.boundProxy();
    ExhibitListItemData item = host.listed(TOUR);
    ExhibitData exhibit = await(proxy.getExhibit(item.exhibitId, item.exhibitHash, false));
    // The tour's first column is a microscope-zoom asset marked as secured.
    MicroscopeZoomAssetData asset = (MicroscopeZoomAssetData)
        ((AssetColumnData) exhibit.columnData.get(0)).assetData;
    assertTrue(asset.isSecured);

    // Runs GetImageBitmapCall on the provider executor for the image named red-boats, so the
    // secured bytes must decode into a bitmap.
    Bitmap image = (Bitmap) await(proxy.makeCall(proxy.providerExecutor,
        new GetImageBitmapCall(proxy, CulturalBitmapFactory.INSTANCE, item.exhibitId,
            item.exhibitHash, "red-boats", null)));
    // The top-centre pixel is compared with the sample colour, so bytes decoded wrongly fail here.
    assertEquals(Color.parseColor("#C0392B"), image.getPixel(image.getWidth() / 2, 0));
  }

  @Test
  public void loggedEventsReachTheServerAndAreResentAfterAFailedSend() throws Exception {
    BackgroundServiceProxy proxy = host.boundProxy();
    ExhibitListItemData item = host.listed(TOUR);
    await(proxy.getExhibit(item.exhibitId, item.exhibitHash, false));
    // Advancing the main looper 61 seconds lets any timed sending run; the event then reaches the
    // server asynchronously.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
    TestHost.waitFor(() -> opened(host.server.loggedEvents(), item.exhibitId));

    // With the server down the send fails, and after 15 more minutes the events end up in a file
    // ending in .cultural_log.
    host.stopServer();
    await(proxy.getExhibit(item.exhibitId, item.exhibitHash, false));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
    TestHost.waitFor(() -> Arrays.stream(TestHost.app().fileList())
        .anyMatch(name -> name.endsWith(".cultural_log")));
    // After the server returns, another 15 minutes lets the saved events be sent, and the
    // exhibit's event arrives.
    host.startServer();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
    TestHost.waitFor(() -> opened(host.server.loggedEvents(), item.exhibitId));
  }

  /** Whether the events hold the app's "exhibit requested" event (51) of the exhibit. */
  private static boolean opened(List<ContentServer.LoggedEvent> events, String exhibitId) {
    // Type and exhibit id must match together, so other events or exhibits don't count.
    return events.stream().anyMatch(e -> e.eventType == 51 && exhibitId.equals(e.exhibitId));
  }

  /**
   * Keeps column order and skips non-asset columns, so two exhibits compare by captions alone.
   */
  private static List<String> captions(ExhibitData exhibit) {
    List<String> captions = new ArrayList<>();
    for (ColumnData column : exhibit.columnData) {
      if (column instanceof AssetColumnData) {
        captions.add(((AssetColumnData) column).captionHtml);
      }
    }
    return captions;
  }
}
