package com.google.android.apps.cultural.activity;

import com.google.android.apps.cultural.content.BundleKey;
import com.google.android.apps.cultural.content.ExhibitListItemData;
import com.google.common.base.Function;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

/** Maps an exhibit to itself once its bundle is fully downloaded, otherwise to null. */
final class CardboardExhibitListActivityClosure5 implements Function<ExhibitListItemData,
        ListenableFuture<ExhibitListItemData>> {
    private CardboardExhibitListActivity activity;

    CardboardExhibitListActivityClosure5(CardboardExhibitListActivity cardboardExhibitListActivity) {
        this.activity = cardboardExhibitListActivity;
    }

    @Override
    public final ListenableFuture<ExhibitListItemData> apply(ExhibitListItemData obj) {
        final ExhibitListItemData data = obj;
        return Futures.transform(
                activity.backgroundServiceProxy.getBundleDownloadProgress(
                        new BundleKey(data.exhibitId, data.exhibitHash)),
                new Function<Integer, ExhibitListItemData>() {

                    @Override
                    public final ExhibitListItemData apply(Integer num) {
                        if (num != null && num.intValue() == 100) {
                            return data;
                        }
                        return null;
                    }
                },
                MoreExecutors.directExecutor());
    }
}
