// Stand-in for Play services common (com.google.android.gms.common), written for this project from
// its caller (activity/ExhibitListActivity): Play services needs the user to install, update or
// enable it; getIntent() opens the place where that is done.
package com.google.android.gms.common;

import android.content.Intent;

public final class GooglePlayServicesRepairableException extends Exception {
  private final int connectionStatusCode;
  private final Intent intent;

  public GooglePlayServicesRepairableException(int connectionStatusCode, String message, Intent intent) {
    super(message);
    this.connectionStatusCode = connectionStatusCode;
    this.intent = intent;
  }

  /** The status code to hand to GooglePlayServicesUtil.showErrorDialogFragment. */
  public int getConnectionStatusCode() {
    return connectionStatusCode;
  }

  public Intent getIntent() {
    return intent == null ? null : new Intent(intent);
  }
}
