// Stand-in for Play services common (com.google.android.gms.common), written for this project from
// its caller (activity/ExhibitListActivity): the dialog that tells the user Play services must be
// repaired. The device this stand-in plays has Play services present, so it is only shown when a
// caller reports a problem.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public final class GooglePlayServicesUtil {
  private GooglePlayServicesUtil() {}

  /**
   * Shows a dialog for {@code errorCode} over {@code activity}; cancelling it calls
   * {@code cancelListener}. Returns whether a dialog was shown.
   */
  public static boolean showErrorDialogFragment(int errorCode, Activity activity, int requestCode,
      DialogInterface.OnCancelListener cancelListener) {
    if (activity == null || activity.isFinishing()) {
      return false;
    }
    new AlertDialog.Builder(activity)
        .setMessage("Google Play services is not available (error " + errorCode + ").")
        .setOnCancelListener(cancelListener)
        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
          }
        })
        .show();
    return true;
  }
}
