/*
 * Toolbar drawer toggle that keeps the standard ActionBarDrawerToggle open and close behaviour and
 * also reruns the activity's options-menu preparation on the navigation view's menu each time the
 * drawer finishes opening, so the drawer's items match the current state.
 */
package com.google.android.apps.cultural.activity;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

/** Toggles the navigation drawer from the toolbar and refreshes its menu when it opens. */
final class NavigationDrawerToggle extends ActionBarDrawerToggle {
    private ExhibitListActivity activity;

    NavigationDrawerToggle(ExhibitListActivity exhibitListActivity, Activity hostActivity,
            DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes,
            int closeDrawerContentDescRes) {
        // The host activity, drawer, toolbar and both content-description string resources go
        // straight to the support toggle.
        super(hostActivity, drawerLayout, toolbar, openDrawerContentDescRes,
                closeDrawerContentDescRes);
        this.activity = exhibitListActivity;
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        // The superclass call runs first so that the toggle's own open handling is done before the
        // menu refresh.
        super.onDrawerOpened(drawerView);
        // Without a navigation view only the default handling runs.
        if (activity.navigationView != null) {
            activity.onPrepareOptionsMenu(activity.navigationView.getMenu());
        }
    }
}
