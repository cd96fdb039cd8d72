/*
 * Drives the headset VR tour and the VR tour list under Robolectric against the TestHost rule's
 * server, stepping each screen by hand with drawFrame, setHeadOrientation and pullTrigger on the
 * CardboardView. Private renderer and menu state is read through reflection in field. A tour is
 * first downloaded through the bound proxy so it can play from its bundle. start builds the tour
 * activity, with a flag for whether the VR list opened it, and startList builds the list.
 * frameUntil and waitFor poll until a condition holds, so each assertion runs after the frames
 * that produce its state.
 */
package com.google.android.apps.cultural.activity;

import static com.google.android.apps.cultural.testing.TestHost.await;
import static com.google.android.apps.cultural.testing.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.apps.cultural.activity.controller.CardboardExhibitListController;
import com.google.android.apps.cultural.cardboard.CardboardNavigationMenu;
import com.google.android.apps.cultural.cardboard.TutorialRenderer;
import com.google.android.apps.cultural.content.BundleKey;
import com.google.android.apps.cultural.content.ExhibitListItemData;
import com.google.android.apps.cultural.content.sourcer.Store;
import com.google.android.apps.cultural.testing.HostPaint;
import com.google.android.apps.cultural.testing.TestHost;
import com.google.vrtoolkit.cardboard.CardboardView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Headset VR: the VR tour and the VR tour list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostPaint.class)  // the VR renderers measure their text
public class CardboardTourTest {

  /**
   * The rule supplies the server, downloads and the polling helpers every test here uses.
   */
  @Rule public final TestHost host = new TestHost();

  /** Downloads a tour's bundle as its download row does; returns its list item. */
  private ExhibitListItemData download(String exhibitId) throws Exception {
    // The item is looked up as the server lists it; its id and hash make the BundleKey shared by
    // the download and the progress query.
    ExhibitListItemData item = host.listed(exhibitId);
    BundleKey key = new BundleKey(item.exhibitId, item.exhibitHash);
    host.download(Store.DownloadInfo.DownloadType.EXHIBIT, key, item.exhibitZipUrl,
        item.exhibitTitleHtml, "app");
    // Waits on the proxy's progress future; 100 means the bundle is complete, so later steps can
    // play it with the server stopped.
    assertEquals(100, (int) await(host.boundProxy().getBundleDownloadProgress(key)));
    return item;
  }

  @Test
  public void downloadedTourPlaysItsStops() throws Exception {
    ExhibitListItemData tour = download("vr-grand-hall");
    host.stopServer();  // the tour plays from its bundle
    CardboardExhibitActivity activity = start(tour, false);
    CardboardView view = activity.cardboardView;
    // Read by reflection so the test can compare it with the active renderer and read its page
    // count.
    TutorialRenderer tutorial = (TutorialRenderer) field(activity, "tutorialViewRenderer");
    view.drawFrame();
    assertSame(tutorial, activity.delegatingRenderer.getActiveRenderer());
    // Each pull followed by a frame turns one tutorial page, so three rounds end at page 3; frames
    // then run until the panorama renderer takes over.
    for (int i = 0; i < 3; i++) {
      view.pullTrigger();
      view.drawFrame();
    }
    assertEquals(3, tutorial.tutorialPage);
    frameUntil(view, () -> activity.delegatingRenderer.getActiveRenderer() == activity.panoramaRenderer);
    // The tour has two stops whose columns the VR viewer supports.
    assertEquals(2, activity.exhibitController.supportedExhibitColumns.size());

    // The east gallery is at heading 30 and the view opens at heading 90: 60 degrees to the left.
    view.setHeadOrientation(60, 0);
    view.drawFrame();
    // One frame at the new heading puts the gaze cursor on the annotation, so the next pull opens
    // its caption.
    assertTrue(activity.panoramaViewRenderer.isGazeCursorActive());
    view.pullTrigger();
    view.drawFrame();
    assertEquals("The east gallery",
        activity.panoramaViewRenderer.annotationDataRef.get().getAnnotationText());
    // Opening the caption records the annotation as visited exactly once.
    assertEquals(1, activity.panoramaViewRenderer.visitedAnnotations.size());
    assertNotNull(field(activity.panoramaViewRenderer, "annotationCaptionSprite"));
    view.pullTrigger();  // dismisses the caption
    // Dismissing clears the annotation reference but leaves the tour at stop 0.
    assertNull(activity.panoramaViewRenderer.annotationDataRef.get());
    assertEquals(0, activity.tourPosition);

    // Looking ahead again and pulling moves to the next stop; frames run until the painting
    // renderer is active and its overview transition is complete, and only then is the painting's
    // title checked.
    view.setHeadOrientation(0, 0);
    view.drawFrame();
    view.pullTrigger();
    frameUntil(view, () -> activity.delegatingRenderer.getActiveRenderer() == activity.paintingRenderer
        && activity.cardboardPaintingRenderer.overviewManager != null
        && activity.cardboardPaintingRenderer.overviewManager.transitionComplete);
    assertEquals("Starry Harbour", activity.cardboardPaintingRenderer.metadataTitle);

    // A pull at the last stop switches to the credits renderer, whose title is the tour's own
    // title.
    view.pullTrigger();
    view.drawFrame();
    assertSame(field(activity, "creditsRenderer"), activity.delegatingRenderer.getActiveRenderer());
    assertEquals("A Walk Through the Grand Hall",
        field(field(activity, "creditsViewRenderer"), "creditsTitle"));

    // A pull on the credits starts the VR list, passing the tour id back as exhibit_id.
    view.pullTrigger();
    Intent list = shadowOf(activity).getNextStartedActivity();
    assertEquals(CardboardExhibitListActivity.class.getName(), list.getComponent().getClassName());
    assertEquals("vr-grand-hall", list.getStringExtra("exhibit_id"));
  }

  @Test
  public void lookingDownShowsTheMenuWithBackAndHome() throws Exception {
    ExhibitListItemData tour = download("vr-grand-hall");
    CardboardExhibitActivity activity = start(tour, true);  // as the VR list starts it
    CardboardView view = activity.cardboardView;
    frameUntil(view, () -> activity.delegatingRenderer.getActiveRenderer() == activity.panoramaRenderer);
    // One pull at the default heading moves to the second stop, position 1.
    view.pullTrigger();
    frameUntil(view, () -> activity.delegatingRenderer.getActiveRenderer() == activity.paintingRenderer);
    assertEquals(1, activity.tourPosition);

    CardboardNavigationMenu menu = (CardboardNavigationMenu) field(activity, "navigationMenu");
    // Looking 40 degrees down leaves the menu inactive while 60 degrees shows it in full, so the
    // trigger pitch lies between the two.
    look(view, 0, -40);
    assertEquals(CardboardNavigationMenu.NavigationMenuState.INACTIVE, menu.state);
    look(view, 0, -60);
    assertEquals(CardboardNavigationMenu.NavigationMenuState.FULL_MENU_SHOWN, menu.state);
    look(view, 20, -60);  // the back icon
    assertTrue(menu.navigationRenderer.isGazeCursorActive());
    // Back returns to stop 0 and the panorama renderer.
    view.pullTrigger();
    assertEquals(0, activity.tourPosition);
    frameUntil(view, () -> activity.delegatingRenderer.getActiveRenderer() == activity.panoramaRenderer);

    // The view is levelled before looking down again, so the menu is reopened from a level view.
    look(view, 0, 0);
    look(view, 0, -60);  // at the first stop only home, straight below
    view.pullTrigger();
    // Home starts the VR list, but the tour activity finishes only once the main looper has run on
    // for two seconds.
    Intent list = shadowOf(activity).getNextStartedActivity();
    assertEquals(CardboardExhibitListActivity.class.getName(), list.getComponent().getClassName());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void listRingsTheDownloadedVrToursAndStartsOne() throws Exception {
    download("highlights-audio");  // downloaded, but not a VR tour
    ExhibitListItemData tour = host.listed("vr-grand-hall");
    // The list is started while only the non-VR tour is downloaded.
    CardboardExhibitListActivity none = startList(tour);
    List<?> thumbnails = thumbnails(none);
    // The list asks for each VR tour's download progress on the provider thread; one more
    // question there is answered after them.
    await(host.boundProxy().getBundleDownloadProgress(
        new BundleKey(tour.exhibitId, tour.exhibitHash)));
    // Because that await returns only after the list's own queries, an empty ring here means no
    // tour qualified.
    assertTrue(thumbnails.isEmpty());
    // With none downloaded, the exit card stands first in the ring and still leaves.
    CardboardView empty = (CardboardView) field(none, "cardboardView");
    // Looking ahead at heading 0 targets the first card in the ring, here the exit card.
    look(empty, 0, 0);
    empty.pullTrigger();
    assertTrue(none.isFinishing());

    // Once the VR tour is downloaded, a new list shows it; the ring fills while frames are drawn.
    download("vr-grand-hall");
    CardboardExhibitListActivity list = startList(tour);
    CardboardView view = (CardboardView) field(list, "cardboardView");
    List<?> ring = thumbnails(list);
    frameUntil(view, () -> !ring.isEmpty());
    assertEquals(1, ring.size());
    assertEquals("vr-grand-hall", ((ExhibitListItemData) field(ring.get(0), "itemData")).exhibitId);

    // Looking straight ahead targets the tour's card; the pull starts the tour activity with
    // cardboard_active set.
    look(view, 0, 0);
    view.pullTrigger();
    Intent started = shadowOf(list).getNextStartedActivity();
    assertEquals(CardboardExhibitActivity.class.getName(), started.getComponent().getClassName());
    assertEquals("vr-grand-hall", started.getStringExtra("exhibit_id"));
    assertTrue(started.getBooleanExtra("cardboard_active", false));

    look(view, -36, 0);  // the exit card, next in the ring
    view.pullTrigger();
    assertTrue(list.isFinishing());
  }

  /**
   * Builds the list through its own createIntent with the tour's id and runs it through setup.
   */
  private static CardboardExhibitListActivity startList(ExhibitListItemData tour) {
    return Robolectric.buildActivity(CardboardExhibitListActivity.class,
        CardboardExhibitListActivity.createIntent(TestHost.app(), tour.exhibitId, false))
        .setup().get();
  }

  /** The list's thumbnails, once it has the exhibit list from the server. */
  private static List<?> thumbnails(CardboardExhibitListActivity list) throws Exception {
    // The controller and thumbnail list are private; waitFor polls until the controller has items,
    // and the caller keeps polling the same returned list object while frames fill it.
    Object controller = field(list, "exhibitListController");
    waitFor(() -> !((CardboardExhibitListController) controller).exhibits.items.isEmpty());
    return (List<?>) field(list, "allThumbnailList");
  }

  /**
   * One frame after the turn lets gaze-dependent state update before the caller asserts.
   */
  private static void look(CardboardView view, float yawDeg, float pitchDeg) {
    view.setHeadOrientation(yawDeg, pitchDeg);
    view.drawFrame();
  }

  /**
   * The tour id and hash pick the bundle; fromList goes in as the last argument.
   */
  private static CardboardExhibitActivity start(ExhibitListItemData tour, boolean fromList) {
    Intent intent = CardboardExhibitActivity.createIntent(TestHost.app(), tour.exhibitId,
        tour.exhibitHash, false, null, fromList);
    return Robolectric.buildActivity(CardboardExhibitActivity.class, intent).setup().get();
  }

  /** Plays frames until the condition holds. */
  private static void frameUntil(CardboardView view, BooleanSupplier condition) {
    // Each poll draws one frame before testing, so the condition sees the state that frame
    // produced.
    waitFor(() -> {
      view.drawFrame();
      return condition.getAsBoolean();
    });
  }

  /**
   * getDeclaredField looks only at the object's own class, so inherited fields fail with
   * NoSuchFieldException.
   */
  private static Object field(Object o, String name) throws Exception {
    Field f = o.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.get(o);
  }
}
