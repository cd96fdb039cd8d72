// Stand-in for Play services security (com.google.android.gms.security), written for this project
// from its caller (activity/ExhibitListActivity). The real one replaces the platform's security
// provider with an up-to-date one from Play services; here the platform's own provider (the JVM's
// under Robolectric) is the one in use, so there is nothing to install.
package com.google.android.gms.security;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

public final class ProviderInstaller {
  private ProviderInstaller() {}

  /** Makes sure an up-to-date security provider is installed; the platform's is kept here. */
  public static void installIfNeeded(Context context)
      throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
    if (context == null) {
      throw new IllegalArgumentException("Context must not be null");
    }
  }
}
