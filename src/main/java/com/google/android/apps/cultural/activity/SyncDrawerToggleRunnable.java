package com.google.android.apps.cultural.activity;

import android.support.v4.widget.DrawerLayout;

/** Syncs the drawer toggle's indicator with the drawer once the drawer is laid out. */
final class SyncDrawerToggleRunnable implements Runnable {
    private ExhibitListActivity activity;

    SyncDrawerToggleRunnable(ExhibitListActivity exhibitListActivity, DrawerLayout drawer) {
        this.activity = exhibitListActivity;
    }

    @Override
    public final void run() {
        activity.drawerToggle.syncState();
    }
}
