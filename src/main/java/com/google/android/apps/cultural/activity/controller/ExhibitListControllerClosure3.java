package com.google.android.apps.cultural.activity.controller;

import com.google.android.apps.cultural.content.BundleKey;
import com.google.android.apps.cultural.content.DownloadedItem;
import com.google.android.apps.cultural.content.ExhibitListItemData;
import com.google.common.base.Function;

public final class ExhibitListControllerClosure3 implements Function<ExhibitListItemData, DownloadedItem> {
  public ExhibitListControllerClosure3(ExhibitListController controller) {}

  @Override
  public DownloadedItem apply(ExhibitListItemData exhibitListItem) {
    return new DownloadedItem(
        new BundleKey(exhibitListItem.exhibitId, exhibitListItem.exhibitHash),
        exhibitListItem.exhibitTitleHtml,
        exhibitListItem.getExhibitZipSizeInMB(),
        exhibitListItem.cardboardPlayback
            ? DownloadedItem.ContentType.VR_TOUR
            : DownloadedItem.ContentType.TOUR);
  }
}
