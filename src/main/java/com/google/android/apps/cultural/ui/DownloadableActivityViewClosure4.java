package com.google.android.apps.cultural.ui;

import android.view.View;

import com.google.common.util.concurrent.ListenableFuture;

final class DownloadableActivityViewClosure4 implements Runnable {
  private DownloadableActivityView activityView;
  private ListenableFuture futureBitmap;

  DownloadableActivityViewClosure4(
      DownloadableActivityView activityView, ListenableFuture futureBitmap) {
    this.activityView = activityView;
    this.futureBitmap = futureBitmap;
  }

  @Override
  public void run() {
    activityView.futureCoverImage.setBitmap(futureBitmap);
    activityView.futureCoverImage.setVisibility(View.VISIBLE);
    activityView.coverImage.setVisibility(View.GONE);
  }
}
