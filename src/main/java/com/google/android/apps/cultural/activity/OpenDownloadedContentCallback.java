/*
 * Future callback for the downloaded-item lookup: on success it starts DownloadedContentActivity
 * with the items as a parcelable extra, and on failure it only logs.
 */
package com.google.android.apps.cultural.activity;

import android.content.Intent;
import android.util.Log;

import com.google.android.apps.cultural.content.DownloadedItem;
import com.google.common.util.concurrent.FutureCallback;

import java.util.ArrayList;
import java.util.List;

/** Opens the downloaded content screen with the downloaded items. */
final class OpenDownloadedContentCallback implements FutureCallback<List<DownloadedItem>> {
    private ExhibitListActivity activity;

    OpenDownloadedContentCallback(ExhibitListActivity exhibitListActivity) {
        this.activity = exhibitListActivity;
    }

    @Override
    public final void onSuccess(List<DownloadedItem> downloadedItems) {
        Intent intent = new Intent(activity, DownloadedContentActivity.class);
        // putParcelableArrayListExtra needs an ArrayList, so the incoming List is copied into one;
        // the receiving screen reads it under the key downloaded_item_list.
        intent.putParcelableArrayListExtra("downloaded_item_list",
                new ArrayList<DownloadedItem>(downloadedItems));
        activity.startActivity(intent);
    }

    @Override
    public final void onFailure(Throwable t) {
        // Failure is logged under the activity's tag and no screen is opened.
        Log.e("ci.ExhibitListActivity", "Cannot get the downloaded items", t);
    }
}
