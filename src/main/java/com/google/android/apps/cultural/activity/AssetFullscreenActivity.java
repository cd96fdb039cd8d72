/*
 * Shows one asset full screen, either as a zoomable microscope image or as a Street View panorama.
 * It acts as the UI for an AssetFullscreenController, built in onCreate from the intent extras.
 * The controller is attached in onStart, when the asset data goes to the controller's loader, and
 * detached in onStop; the loader's results come back through setMicroscopeManager and
 * showPanorama. Microscope zoom is saved as serialized proto bytes in onSaveInstanceState and
 * restored in onCreate under the same bundle key. The options menu offers sharing and, for
 * panoramas, a Street View problem report that opens in a browser.
 */
package com.google.android.apps.cultural.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.activity.controller.AssetFullscreenController;
import com.google.android.apps.cultural.common.CulturalApplication;
import com.google.android.apps.cultural.common.CulturalEasyTracker;
import com.google.android.apps.cultural.content.AssetData;
import com.google.android.apps.cultural.content.PanoAssetData;
import com.google.android.apps.cultural.content.ShareData;
import com.google.android.apps.cultural.service.BackgroundServiceProxy;
import com.google.android.apps.cultural.streetview.PanoTileSet;
import com.google.android.apps.cultural.ui.MicroscopeImageView;
import com.google.android.apps.cultural.ui.PanoramaAssetView;
import com.google.android.apps.cultural.ui.controller.MicroscopeImageViewManager;
import com.google.android.apps.cultural.util.DisplayUtil;
import com.google.android.apps.cultural.util.IntentHandler;
import com.google.android.apps.lightcycle.viewer.PanoramaImage;
import com.google.android.apps.lightcycle.viewer.PanoramaView;
import com.google.common.base.Preconditions;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protos.micro.cultural;

import java.util.Locale;

/**
 * Implements the controller's UI callbacks; the controller reaches this activity only through its
 * ui field, which is non-null only between onStart and onStop.
 */
public class AssetFullscreenActivity extends AppCompatActivity implements AssetFullscreenController.UI {
    /**
     * Package-visible so the anonymous menu listeners can read it through the captured activity
     * reference.
     */
    AssetFullscreenController controller;
    PanoramaAssetView panoramaAssetView;
    private MicroscopeImageView microscopeView;
    private View panoramaCopyright;
    private View progressBar;
    private BackgroundServiceProxy backgroundServiceProxy;
    private IntentHandler intentHandler;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.asset_fullscreen);

        // The title is replaced only when the intent carries a "title" extra; otherwise the
        // activity keeps its default title.
        if (this.getIntent().getStringExtra("title") != null) {
            this.setTitle(this.getIntent().getStringExtra("title"));
        }
        DisplayUtil.setOrientationFromResources(this);
        CulturalApplication culturalApp = (CulturalApplication) this.getApplicationContext();
        // The proxy is bound here and unbound in onDestroy, so it stays bound for the whole life
        // of the activity, across start and stop.
        this.backgroundServiceProxy = new BackgroundServiceProxy(culturalApp);
        this.backgroundServiceProxy.bind(this);
        this.intentHandler = new IntentHandler(this);
        // The position extra defaults to 0 when absent; the asset and share extras are passed as
        // they are, without a null check.
        this.controller =
                new AssetFullscreenController(
                        (AssetData) this.getIntent().getParcelableExtra("asset-data"),
                        (ShareData) this.getIntent().getParcelableExtra("share-data"),
                        this.getIntent().getIntExtra("position", 0),
                        this.backgroundServiceProxy,
                        culturalApp.mainExecutor);
        if (savedInstanceState != null) {
            AssetFullscreenController controller = this.controller;
            // Same key that onSaveInstanceState writes; it is absent when there was no microscope
            // manager or no current zoom state.
            if (savedInstanceState.containsKey("ci.AssetFSController-microscope")) {
                try {
                    new cultural.MicroscopeZoom();
                    byte[] byteArray = savedInstanceState.getByteArray("ci.AssetFSController-microscope");
                    // Parses the saved bytes into a fresh MicroscopeZoom; the controller keeps it
                    // as its initial microscope state.
                    controller.initialMicroscopeState =
                            (cultural.MicroscopeZoom) new cultural.MicroscopeZoom().mergeFrom(byteArray);
                } catch (InvalidProtocolBufferMicroException e) {
                    // On corrupt bytes the error is only logged and initialMicroscopeState stays
                    // unset, so the view opens without the restored zoom.
                    Log.e("ci.AssetFSController", "Unable to restore state", e);
                }
            }
        }

        findViewById(R.id.image);
        this.panoramaAssetView = (PanoramaAssetView) this.findViewById(R.id.panorama_view);
        this.panoramaCopyright = this.findViewById(R.id.panorama_copyright_view);
        this.microscopeView = (MicroscopeImageView) this.findViewById(R.id.microscope);
        this.progressBar = this.findViewById(R.id.loading_progress_bar);
        this.intentHandler = new IntentHandler(this);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The share item appears only when the share data says sharing is possible.
        if (this.controller.shareData.isSharingPossible()) {
            final MenuItem item = menu.add(R.string.menu_share)
                    .setIcon(R.drawable.quantum_ic_share_white_24);

            AssetFullscreenActivity activity = this;
            item.setOnMenuItemClickListener(
                    new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public final boolean onMenuItemClick(MenuItem menuItem) {
                            AssetFullscreenController controller = activity.controller;
                            controller.ui.showShare(controller.shareData);
                            return true;
                        }
                    });
            // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the share icon sits in the action bar when
            // there is room.
            item.setShowAsAction(1);
        }
        // The report item is added only for panorama assets; the click handler casts assetData to
        // PanoAssetData on that basis.
        if (this.controller.assetData instanceof PanoAssetData) {
            AssetFullscreenActivity activity = this;
            menu.add(R.string.report_streetview_problem)
                    .setOnMenuItemClickListener(
                            new MenuItem.OnMenuItemClickListener() {
                                @Override
                                public final boolean onMenuItemClick(MenuItem menuItem) {
                                    AssetFullscreenController controller = activity.controller;
                                    PanoramaAssetView panoramaAssetView = activity.panoramaAssetView;
                                    // Adds the tile set's yaw offset back to the renderer yaw and
                                    // wraps into [0, 360); the double modulo is needed because
                                    // Java's % keeps the sign, e.g. yaw -30 with offset 10 gives
                                    // -20, then 340, then 340.
                                    double yaw = ((panoramaAssetView.panorama.mRenderer.mYawAngleDegrees + panoramaAssetView.currentPanoramaYawOffset) % 360 + 360) % 360;
                                    double pitch = activity.panoramaAssetView.panorama.mRenderer.mPitchAngleDegrees;
                                    PanoAssetData assetData = (PanoAssetData) controller.assetData;
                                    String panoramaId_ = assetData.streetViewLocation.streetViewLocation.panoramaId_;
                                    double horizontalFovDegrees = assetData.streetViewLocation.getHorizontalFovDegrees();
                                    String locale = Locale.getDefault().toString();
                                    // Throws IllegalArgumentException before any URI is built if
                                    // the location has no panorama id.
                                    Preconditions.checkArgument(panoramaId_ != null, "panoId cannot be null");

                                    Uri.Builder builder = new Uri.Builder().scheme("http").authority("cbk0.google.com").path("cbk");
                                    builder.appendQueryParameter("cb_client", "api");
                                    builder.appendQueryParameter("panoid", panoramaId_);
                                    // Zoom is log2(90 / fov), truncated toward zero: fov 90 gives
                                    // 0, 45 gives 1, 22.5 gives 2, and 60 gives about 0.58, which
                                    // truncates to 0.
                                    int zoomLevel = (int) (Math.log10(90.0 / horizontalFovDegrees) / Math.log10(2.0));
                                    // Locale.US keeps ASCII digits whatever the device locale; yaw
                                    // and pitch are truncated to whole degrees, e.g. yaw 340.7,
                                    // zoom 1, pitch -5.2 gives "1,340,,1,-5".
                                    String cbp = String.format(Locale.US, "1,%d,,%d,%d", (int) yaw, zoomLevel, (int) pitch);
                                    builder.appendQueryParameter("output", "report");
                                    builder.appendQueryParameter("cbp", cbp);
                                    builder.appendQueryParameter("hl", locale);
                                    Uri uri = builder.build();

                                    // Goes through controller.ui rather than calling the activity
                                    // directly; ui is this activity while it is started.
                                    controller.ui.showBrowser(uri);
                                    return true;
                                }
                            })
                    .setShowAsAction(0);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean z;
        switch (menuItem.getItemId()) {
            // The action bar's up button behaves like the back key.
            case android.R.id.home:
                this.onBackPressed();
                z = true;
                break;
            default:
                z = super.onOptionsItemSelected(menuItem);
        }

        return z;
    }

    @Override
    protected void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        AssetFullscreenController assetFullscreenController = this.controller;
        // Nothing is saved when no microscope manager has been set or it has no current state, for
        // example while showing a panorama.
        if (assetFullscreenController.microscopeManager != null) {
            cultural.MicroscopeZoom currentState = assetFullscreenController.microscopeManager.getCurrentState();
            if (currentState != null) {
                bundle.putByteArray("ci.AssetFSController-microscope", currentState.toByteArray());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the bind in onCreate.
        this.backgroundServiceProxy.unbind(this);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The UI is attached before the asset data is handed to the controller's loader.
        this.controller.ui = Preconditions.checkNotNull(this);
        // Lets the asset data dispatch itself to the controller's loader; results come back
        // through the UI callbacks below.
        this.controller.assetData.handle(this.controller.assetDataLoader);
        final CulturalEasyTracker instance = CulturalEasyTracker.getInstance();
        final String id = this.controller.assetData.getResourceKey().exhibitId;
        final String id2 = this.controller.assetData.getResourceKey().getAssetId();
        final Integer position = Integer.valueOf(this.controller.position);
        instance.activityStart(this, id, id2, position);

    }

    @Override
    protected void onStop() {
        CulturalEasyTracker.getInstance()
                .activityStop(this, this.controller.assetData.getResourceKey().exhibitId,
                        this.controller.assetData.getResourceKey().getAssetId(),
                        Integer.valueOf(this.controller.position));
        // Detaches the UI so the controller holds no reference to a stopped activity; it is set
        // again in the next onStart.
        this.controller.ui = null;
        super.onStop();
    }

    @Override
    public final void setMicroscopeManager(MicroscopeImageViewManager manager) {
        this.microscopeView.setVisibility(View.VISIBLE);
        // The microscope view is given the shared loading progress bar.
        this.microscopeView.setProgressBar(this.progressBar);
        this.microscopeView.setManager(manager);
    }

    @Override
    public final void showPanorama(PanoAssetData panoAssetData, PanoramaImage panoramaImage) {
        this.panoramaAssetView.setVisibility(View.VISIBLE);

        float heading = (float) panoAssetData.streetViewLocation.streetViewLocation.heading_;
        // The tile set's own yaw is subtracted from the heading so that the
        // panorama starts facing the requested direction.
        float currentPanoramaYawOffset = 0;
        // The yaw offset is applied only when tiles come from a PanoTileSet; other tile providers
        // keep an offset of 0 and the raw heading.
        if (panoramaImage.tileProvider instanceof PanoTileSet) {
            PanoTileSet panoTileSet = (PanoTileSet) panoramaImage.tileProvider;
            currentPanoramaYawOffset = (float) panoTileSet.metadata.panoYawDeg.doubleValue();
            heading = heading - currentPanoramaYawOffset;
        }
        // Keep the yaw in positive degree ranges.
        while (heading < 0) {
            heading += 360.0f;
        }

        final PanoramaView panoramaView =
                new PanoramaView(this, panoramaImage, false, R.drawable.panorama_cubemap);
        PanoramaAssetView panoramaAssetView = this.panoramaAssetView;
        // Replaces any earlier panorama view in the container, so repeated calls leave only one.
        panoramaAssetView.panoramaViewHolder.panoContainer.removeAllViews();
        panoramaAssetView.panoramaViewHolder.panoContainer.addView(panoramaView);
        panoramaView.mRenderer.mCompassMode = false;
        panoramaView.autoSpinTapEnabled = false;
        // Starts the new view at the previous home position; the values computed below then
        // replace it.
        panoramaView.setPitchDegrees(panoramaAssetView.homePitchDegrees);
        panoramaView.setYawDegrees(panoramaAssetView.homeYawDegrees);
        panoramaView.setFovDegrees(panoramaAssetView.homeFieldOfViewDegrees);
        panoramaAssetView.panorama = panoramaView;
        // Stored so the report handler can turn the renderer yaw back into a true heading.
        panoramaAssetView.currentPanoramaYawOffset = currentPanoramaYawOffset;
        panoramaView.setVisibility(View.VISIBLE);

        // Move the home position to the location's heading, pitch and field of view.
        float pitch = (float) -panoAssetData.streetViewLocation.streetViewLocation.pitch_;
        // Truncated to whole degrees before it is stored as the home field of view.
        int fieldOfView = (int) panoAssetData.streetViewLocation.getHorizontalFovDegrees();
        panoramaAssetView.homeYawDegrees = heading;
        panoramaAssetView.homePitchDegrees = pitch;
        panoramaAssetView.homeFieldOfViewDegrees = fieldOfView;
        // The new home values are applied to the live view and a redraw is requested so it jumps
        // there at once.
        if (panoramaAssetView.panorama != null) {
            panoramaAssetView.panorama.setYawDegrees(heading);
            panoramaAssetView.panorama.setPitchDegrees(pitch);
            panoramaAssetView.panorama.setFovDegrees(fieldOfView);
            panoramaAssetView.panorama.requestRender();
        }

        this.panoramaCopyright.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showBrowser(Uri uri) {
        // The browser and share intents are started through the IntentHandler made in onCreate.
        this.intentHandler.fireBrowser(uri);
    }

    @Override
    public final void showShare(ShareData shareData) {
        this.intentHandler.fireShare(this, shareData);
    }
}
