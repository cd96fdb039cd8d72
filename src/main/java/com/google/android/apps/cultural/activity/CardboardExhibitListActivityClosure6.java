package com.google.android.apps.cultural.activity;

import android.util.Log;

import com.google.android.apps.cultural.content.ExhibitListItemData;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.base.Predicate;
import com.google.common.util.concurrent.FutureCallback;

import java.util.List;

final class CardboardExhibitListActivityClosure6 implements FutureCallback<List<ExhibitListItemData>> {
    private CardboardExhibitListActivity activity;

    CardboardExhibitListActivityClosure6(CardboardExhibitListActivity cardboardExhibitListActivity) {
        this.activity = cardboardExhibitListActivity;
    }

    @Override
    public final void onSuccess(List<ExhibitListItemData> list) {
        activity.notifyExhibitListChanged(Lists.newArrayList(Iterables.filter(list,
                new Predicate<ExhibitListItemData>() {
                    @Override
                    public final boolean apply(ExhibitListItemData item) {
                        return item != null;
                    }
                })));
    }

    @Override
    public final void onFailure(Throwable th) {
        Log.e("CardboardExhibitList", "Cannot get downloaded exhibit list, skipping update");
    }
}
