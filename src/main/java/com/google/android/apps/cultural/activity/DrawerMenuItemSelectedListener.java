/*
 * Routes a navigation-drawer item selection into the activity's options-menu handling, so drawer
 * entries and toolbar menu items share one dispatch path.
 */
package com.google.android.apps.cultural.activity;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;

/** Closes the navigation drawer, then runs the options-menu action of the selected item. */
final class DrawerMenuItemSelectedListener implements NavigationView.OnNavigationItemSelectedListener {
    private ExhibitListActivity activity;
    private DrawerLayout drawer;

    DrawerMenuItemSelectedListener(ExhibitListActivity exhibitListActivity, DrawerLayout drawer) {
        this.activity = exhibitListActivity;
        this.drawer = drawer;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        // The drawer closes before dispatch, so it closes even when the activity does not handle
        // the item.
        drawer.closeDrawers();
        // The activity's boolean result is passed back unchanged as this listener's result.
        return activity.onOptionsItemSelected(menuItem);
    }
}
