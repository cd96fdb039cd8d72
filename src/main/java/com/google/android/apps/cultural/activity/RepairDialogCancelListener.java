/*
 * Cancel listener for the Play services repair dialog: it logs the repairable exception that
 * caused the dialog and then finishes the activity, so the activity does not carry on once the
 * repair is declined.
 */
package com.google.android.apps.cultural.activity;

import android.content.DialogInterface;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesRepairableException;

/** Finishes the activity when the Play services repair dialog is cancelled. */
final class RepairDialogCancelListener implements DialogInterface.OnCancelListener {
    private ExhibitListActivity activity;
    private GooglePlayServicesRepairableException exception;

    RepairDialogCancelListener(ExhibitListActivity exhibitListActivity,
            GooglePlayServicesRepairableException exception) {
        this.activity = exhibitListActivity;
        this.exception = exception;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        Log.e("ci.ExhibitListActivity", "ProviderInstaller repair cancelled:", exception);
        // The log call comes first, so the exception is recorded before the screen closes.
        activity.finish();
    }
}
