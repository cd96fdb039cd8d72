package com.google.android.apps.cultural.service;

import static com.google.android.apps.cultural.testing.TestHost.await;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.android.apps.cultural.network.ObsoleteAppVersionException;
import com.google.android.apps.cultural.testing.TestHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ExecutionException;

/** The server's "obsolete" answer: its minimum is above the app's versionCode, 1. */
@RunWith(RobolectricTestRunner.class)
public class ObsoleteAppVersionTest {

  @Rule public final TestHost host = new TestHost(2);

  @Test
  public void obsoleteAnswerFailsTheExhibitList() throws Exception {
    BackgroundServiceProxy proxy = host.boundProxy();
    try {
      await(proxy.getExhibitList(null, true));
      fail("the list arrived from an obsolete answer");
    } catch (ExecutionException e) {
      assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof ObsoleteAppVersionException);
    }
  }
}
