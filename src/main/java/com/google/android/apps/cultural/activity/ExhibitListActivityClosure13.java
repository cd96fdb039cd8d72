package com.google.android.apps.cultural.activity;

import android.content.DialogInterface;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesRepairableException;

/** Finishes the activity when the Play services repair dialog is cancelled. */
final class ExhibitListActivityClosure13 implements DialogInterface.OnCancelListener {
    private ExhibitListActivity activity;
    private GooglePlayServicesRepairableException exception;

    ExhibitListActivityClosure13(ExhibitListActivity exhibitListActivity,
            GooglePlayServicesRepairableException exception) {
        this.activity = exhibitListActivity;
        this.exception = exception;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        Log.e("ci.ExhibitListActivity", "ProviderInstaller repair cancelled:", exception);
        activity.finish();
    }
}
