/*
 * Checks the state CulturalApplication leaves once Robolectric has created it: a stored install id
 * in the "cultural" preferences, plus non-null crypto, executors and account.
 */
package com.google.android.apps.cultural.common;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application starts and leaves its preferences, executors and crypto behind. */
@RunWith(RobolectricTestRunner.class)
public class CulturalApplicationTest {

  @Test
  public void onCreateStoresInstallIdAndMakesExecutorsAndCrypto() {
    CulturalApplication app = (CulturalApplication) RuntimeEnvironment.getApplication();
    String installId = app.getSharedPreferences("cultural", Context.MODE_PRIVATE).getString("install-id", null);
    assertNotNull(installId);
    // 36 characters of lowercase hex digits and hyphens fits the text form of a UUID, 32 digits
    // and four hyphens.
    assertTrue(installId.matches("[0-9a-f-]{36}"));
    assertNotNull(app.crypto);
    assertNotNull(app.mainExecutor);
    assertNotNull(app.networkExecutor);
    assertNotNull(app.getProviderExecutor());
    assertNotNull(app.getAccount());
  }
}
