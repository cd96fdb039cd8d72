// Stand-in for Play services common (com.google.android.gms.common), written for this project from
// its caller (activity/ExhibitListActivity): Play services is missing and cannot be repaired.
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
  public final int errorCode;

  public GooglePlayServicesNotAvailableException(int errorCode) {
    this.errorCode = errorCode;
  }
}
