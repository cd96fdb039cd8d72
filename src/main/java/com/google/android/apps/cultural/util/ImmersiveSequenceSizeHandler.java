/*
 * Gives the immersive sequence size for an asset by its kind: 1 for a video or panorama, and the
 * number of immersive columns for a microscope zoom. Each handler stores the size in value and
 * returns true.
 */
package com.google.android.apps.cultural.util;

import com.google.android.apps.cultural.content.AssetDataGetter;
import com.google.android.apps.cultural.content.MicroscopeZoomAssetData;
import com.google.android.apps.cultural.content.PanoAssetData;
import com.google.android.apps.cultural.content.VideoAssetData;

public final class ImmersiveSequenceSizeHandler extends AssetDataGetter<Integer> {
    @Override
    public final boolean handleVideo(VideoAssetData video) {
        this.value = 1;
        return true;
    }

    @Override
    public final boolean handlePano(PanoAssetData pano) {
        this.value = 1;
        return true;
    }

    @Override
    public final boolean handleMicroscopeZoom(MicroscopeZoomAssetData microscopeZoom) {
        this.value = Integer.valueOf(microscopeZoom.immersiveColumns.size());
        return true;
    }
}
