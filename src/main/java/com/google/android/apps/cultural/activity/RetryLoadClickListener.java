package com.google.android.apps.cultural.activity;

import android.view.View;

/** Retries loading the exhibit list after a failed load, keeping the obsolete-version check. */
final class RetryLoadClickListener implements View.OnClickListener {
    private ExhibitListActivity activity;

    RetryLoadClickListener(ExhibitListActivity exhibitListActivity) {
        this.activity = exhibitListActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.showLoadingPanel();
        activity.setObsoleteVersionCheckCallback(
                activity.exhibitListController.loadListData(false));
    }
}
