/*
 * Passes the exhibit data held by the ExhibitController to the attached UI, together with a bitmap
 * getter built from the background service and the UI's thumbnail rect.
 */
package com.google.android.apps.cultural.ui.controller;

import android.graphics.Rect;

import com.google.android.apps.cultural.activity.controller.ExhibitController;
import com.google.android.apps.cultural.content.ExhibitData;
import com.google.android.apps.cultural.content.ThumbnailGalleryBitmapGetter;
import com.google.android.apps.cultural.service.BackgroundServiceProxy;

public final class ThumbnailGalleryManager {
    public UI ui;
    public BackgroundServiceProxy backgroundService;
    public final ExhibitController exhibitController;

    public interface UI {
        void setExhibitData(ExhibitData exhibitData, ThumbnailGalleryBitmapGetter bitmapGetter);

        Rect getThumbnailRect();
    }

    public ThumbnailGalleryManager(ExhibitController exhibitController) {
        this.exhibitController = exhibitController;
    }

    /**
     * Does nothing until both exhibitData and ui are set, so a caller can call it again once the
     * later of the two arrives.
     */
    public final void setColumnList() {
        if (this.exhibitController.exhibitData != null && this.ui != null) {
            ui.setExhibitData(this.exhibitController.exhibitData,
                    new ThumbnailGalleryBitmapGetter(this.backgroundService, this.ui.getThumbnailRect()));
        }
    }
}
