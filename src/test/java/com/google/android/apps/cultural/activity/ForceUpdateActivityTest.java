/*
 * Checks the two ways the home screen hands over to ForceUpdateActivity: a version already stored
 * in platform preferences before launch, and the server reporting the running version as obsolete.
 * Each test launches home, and updateButtonTarget then confirms the started intent and that home
 * is finishing, builds the update screen from that intent, clicks its button and returns the VIEW
 * link it opens. The host rule is built with 2, which its comment ties to the server serving codes
 * from 2 while the app is version 1.
 */
package com.google.android.apps.cultural.activity;

import static com.google.android.apps.cultural.testing.Screens.launchHome;
import static com.google.android.apps.cultural.testing.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.testing.TestHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

/** The force-update gates: the local version gate and the server's "obsolete" answer. */
@RunWith(RobolectricTestRunner.class)
public class ForceUpdateActivityTest {

  /** The server serves version codes from 2 on; the app is version 1. */
  @Rule public final TestHost host = new TestHost(2);

  /** Checks that home went to ForceUpdateActivity, and returns where its button leads. */
  private static String updateButtonTarget(ExhibitListActivity home) {
    ShadowApplication app = shadowOf(TestHost.app());
    // Robolectric's getNextStartedActivity removes the oldest queued intent, so this must be
    // home's first start; the second call below then reads the intent the button started.
    Intent forceUpdate = app.getNextStartedActivity();
    assertEquals(ForceUpdateActivity.class.getName(), forceUpdate.getComponent().getClassName());
    assertTrue(home.isFinishing());
    ForceUpdateActivity activity =
        Robolectric.buildActivity(ForceUpdateActivity.class, forceUpdate).setup().get();
    activity.findViewById(R.id.update_btn).performClick();
    Intent open = app.getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, open.getAction());
    return open.getDataString();
  }

  @Test
  public void localObsoleteVersionOpensForceUpdateWithTheStoreLink() {
    // Stored before launchHome, so the gate already sees version 1 at startup; nothing is awaited
    // because updateButtonTarget asserts isFinishing directly.
    TestHost.app().getAndroidPreferences().putIntToPlatform("obsolete-version-codess", 1);
    ExhibitListActivity home = launchHome();
    assertEquals("market://details?id=com.google.android.apps.cultural", updateButtonTarget(home));
  }

  @Test
  public void serverObsoleteAnswerOpensForceUpdateWithTheRedirectAndIsRemembered() {
    ExhibitListActivity home = launchHome();
    // The server's answer arrives asynchronously, so the test waits for home to finish before
    // reading the started intent.
    waitFor(home::isFinishing);
    assertEquals("https://apps.example.org/harbour-museum/update", updateButtonTarget(home));
    // The server's answer is also stored under a separate preference key, here holding 1.
    assertEquals(1, TestHost.app().getAndroidPreferences().getIntFromPlatform("obsolete-version-code-server"));
  }

  @Test
  public void retryAfterAFailedLoadKeepsTheServersCheck() throws Exception {
    // With the server down the first load fails and home shows its retry button instead of
    // forwarding.
    host.stopServer();
    ExhibitListActivity home = launchHome();
    View retry = home.findViewById(R.id.home_retry);
    waitFor(() -> retry.getVisibility() == View.VISIBLE);
    // Restarting before the click lets the retried load reach the server, proving retry still
    // applies the obsolete check.
    host.startServer();
    retry.performClick();
    waitFor(home::isFinishing);
    assertEquals("https://apps.example.org/harbour-museum/update", updateButtonTarget(home));
  }
}
