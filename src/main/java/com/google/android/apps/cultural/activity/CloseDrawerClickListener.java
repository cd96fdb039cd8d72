/*
 * Click handler that keeps the drawer layout it was built with and closes that layout's drawers on
 * every click; the activity argument is not stored.
 */
package com.google.android.apps.cultural.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/** Closes the navigation drawer when its header is clicked. */
final class CloseDrawerClickListener implements View.OnClickListener {
    private DrawerLayout drawer;

    CloseDrawerClickListener(ExhibitListActivity exhibitListActivity, DrawerLayout drawer) {
        this.drawer = drawer;
    }

    @Override
    public final void onClick(View view) {
        // closeDrawers closes every open drawer of the layout, not just one side.
        drawer.closeDrawers();
    }
}
