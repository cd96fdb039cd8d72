package com.google.android.apps.cultural.activity.controller;

import com.google.android.apps.cultural.content.DownloadedItem;
import com.google.common.base.Function;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

public final class ExhibitListControllerClosure4 implements Function<DownloadedItem, ListenableFuture<DownloadedItem>> {
  private ExhibitListController controller;

  /** Constructs a function which sets the progress of the input item. */
  public ExhibitListControllerClosure4(ExhibitListController controller) {
    this.controller = controller;
  }

  /**
   * Sets the progress of the input item to the download progress of its bundle, if any.
   */
  @Override
  public ListenableFuture<DownloadedItem> apply(final DownloadedItem item) {
    return Futures.transform(
        controller.bgServiceProxy.getBundleDownloadProgress(item.bundleKey),
        new Function<Integer, DownloadedItem>() {
          @Override
          public DownloadedItem apply(Integer progress) {
            if (progress != null) {
              item.progress = progress;
            }
            return item;
          }
        },
        MoreExecutors.directExecutor());
  }
}
