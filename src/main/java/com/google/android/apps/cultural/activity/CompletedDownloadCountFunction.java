/*
 * Guava function that maps a list of downloaded items to the number whose progress is exactly 100;
 * the constructor keeps nothing from the activity it receives.
 */
package com.google.android.apps.cultural.activity;

import com.google.android.apps.cultural.content.DownloadedItem;
import com.google.common.base.Function;

import java.util.List;

/** Counts the items whose download has finished. */
final class CompletedDownloadCountFunction implements Function<List<DownloadedItem>, Integer> {
    CompletedDownloadCountFunction(ExhibitListActivity exhibitListActivity) {
    }

    @Override
    public final Integer apply(List<DownloadedItem> downloadedItems) {
        int count = 0;
        for (DownloadedItem item : downloadedItems) {
            // Only an exact 100 counts: progress values 40, 100 and 100 give 2, and an empty list
            // gives 0.
            if (item.progress == 100) {
                count++;
            }
        }
        return count;
    }
}
