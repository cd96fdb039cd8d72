package com.google.android.apps.cultural.ui.controller;

import android.util.Log;

import com.google.common.util.concurrent.FutureCallback;
import com.google.protos.micro.cultural;

public final class MicroscopeImageViewManagerClosure implements FutureCallback<cultural.mobile.TileInfo> {

    private MicroscopeImageViewManager manager;

    public MicroscopeImageViewManagerClosure(MicroscopeImageViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(cultural.mobile.TileInfo tileInfo) {
        manager.tileWidth = tileInfo.tileWidth_;
        manager.tileHeight = tileInfo.tileHeight_;
        manager.state.tileInfo = tileInfo;
        manager.state.restoreState(manager.initialZoom);
        manager.ui.redraw();
    }

    @Override
    public void onFailure(Throwable thrown) {
        Log.w("ci.MicroscopeViewerMgr", "Error in loading the pyramid info", thrown);
    }
}
