package com.google.android.apps.cultural.ui;

import android.view.View;

public final class DownloadableActivityViewClosure3 implements Runnable {
    private DownloadableActivityView activityView;
    private int drawable;

    public DownloadableActivityViewClosure3(DownloadableActivityView activityView, int drawable) {
        this.activityView = activityView;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        activityView.coverImage.setImageResource(drawable);
        activityView.coverImage.setVisibility(View.VISIBLE);
        activityView.futureCoverImage.setVisibility(View.GONE);
    }
}
