/*
 * Shows one recognized asset: its metadata, an optional thumbnail and, when the asset has audio,
 * an audio player. onCreate binds a background service proxy and starts the thumbnail load. It
 * also gets the asset data, either from the intent or by fetching it by id. A callback on that
 * future fills the widget, reveals the player and refreshes the options menu, so the share item
 * can appear once loading ends. Service, UI and listener bindings are paired across
 * onCreate/onDestroy, onStart/onStop and onPause.
 */
package com.google.android.apps.cultural.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.common.CulturalApplication;
import com.google.android.apps.cultural.common.CulturalEasyTracker;
import com.google.android.apps.cultural.content.AssetColumnData;
import com.google.android.apps.cultural.content.MetadataData;
import com.google.android.apps.cultural.content.ShareData;
import com.google.android.apps.cultural.service.BackgroundServiceProxy;
import com.google.android.apps.cultural.ui.FutureImageView;
import com.google.android.apps.cultural.ui.ImmersiveAudioPlayerView;
import com.google.android.apps.cultural.ui.MetadataWidget;
import com.google.android.apps.cultural.ui.audio.MediaPlayerNotificationManager;
import com.google.android.apps.cultural.ui.audio.MediaPlayerStateSender;
import com.google.android.apps.cultural.ui.controller.AudioPlayerViewManager;
import com.google.android.apps.cultural.util.CulturalBitmapFactory;
import com.google.android.apps.cultural.util.DisplayUtil;
import com.google.android.apps.cultural.util.IntentHandler;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

public class RecognizedAssetActivity extends AppCompatActivity {
    /**
     * Either an already-completed future built from the intent extra or a pending load from the
     * proxy; getShareData reads it only after it completes.
     */
    private ListenableFuture<AssetColumnData> assetData;
    private String assetId;
    private AudioPlayerViewManager audioManager;
    ImmersiveAudioPlayerView audioPlayer;
    BackgroundServiceProxy backgroundServiceProxy;
    IntentHandler intentHandler;

    /**
     * assetColumnData may be null, in which case onCreate fetches the data by assetId instead.
     */
    public static Intent createIntent(Context context, String assetId, AssetColumnData assetColumnData) {
        Intent intent = new Intent(context, RecognizedAssetActivity.class);
        intent.putExtra("assetId", assetId);
        intent.putExtra("assetData", assetColumnData);
        return intent;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        assetId = intent.getStringExtra("assetId");
        CulturalApplication culturalApplication = (CulturalApplication) getApplicationContext();
        backgroundServiceProxy = new BackgroundServiceProxy(culturalApplication);
        // The binding made here is released in onDestroy; every proxy call in between depends on
        // it.
        backgroundServiceProxy.bind(this);
        audioManager = new AudioPlayerViewManager(backgroundServiceProxy);
        intentHandler = new IntentHandler(this);
        setTitle("");
        setContentView(R.layout.recognized_asset_activity);
        DisplayUtil.setOrientationFromResources(this);
        final MetadataWidget metadataWidget = (MetadataWidget) findViewById(R.id.metadata_widget);
        ListenableFuture<Bitmap> mobileVisionThumbnail = backgroundServiceProxy.getMobileVisionThumbnail(CulturalBitmapFactory.INSTANCE, assetId);
        FutureImageView futureImageView = (FutureImageView) metadataWidget.findViewById(R.id.thumbnail);
        // A null thumbnail future hides the image view entirely instead of leaving an empty slot.
        if (mobileVisionThumbnail == null) {
            futureImageView.setVisibility(View.GONE);
        } else {
            futureImageView.setBitmap(mobileVisionThumbnail);
            futureImageView.setVisibility(View.VISIBLE);
        }
        this.audioPlayer = (ImmersiveAudioPlayerView) findViewById(R.id.recognized_audio_player);
        // Parcelled data in the intent avoids a service round trip; only without it is the asset
        // loaded asynchronously by id.
        if (intent.getParcelableExtra("assetData") != null) {
            this.assetData = Futures.immediateFuture((AssetColumnData) intent.getParcelableExtra("assetData"));
        } else {
            this.assetData = backgroundServiceProxy.getMobileVisionAsset(this.assetId);
        }
        final RecognizedAssetActivity activity = this;
        // Running the callback on the application's main executor keeps the widget and menu
        // updates on that executor.
        Futures.addCallback(this.assetData, new FutureCallback<AssetColumnData>() {
            @Override
            public final void onFailure(Throwable th) {
                String valueOf = String.valueOf(th);
                // The capacity of 36 matches the length of the fixed message prefix; after
                // logging, a failed load closes the activity.
                Log.e("ci.RecognizedAssetActivity",
                        new StringBuilder(valueOf.length() + 36)
                        .append("Error while loading the asset data: ").append(valueOf).toString());
                activity.finish();
            }

            @Override
            public final void onSuccess(AssetColumnData data) {
                metadataWidget.updateCellMetadata(data);
                if (data.hasAudio()) {
                    activity.audioPlayer.setVisibility(View.VISIBLE);
                    // get(0) needs audioList to hold at least one entry whenever hasAudio returns
                    // true.
                    activity.backgroundServiceProxy.selectDefaultAudio(data.audioList.get(0));
                }
                MetadataData metadataData = data.metadataData;
                if (new ShareData(metadataData.metadata).isSharingPossible()) {
                    // A menu built before loading finished had no share item, because getShareData
                    // returned null; invalidating makes onCreateOptionsMenu run again now that the
                    // future is done.
                    activity.invalidateOptionsMenu();
                }
            }
        }, ((CulturalApplication) getApplicationContext()).mainExecutor);
    }

    @Override
    protected void onStart() {
        super.onStart();
        CulturalEasyTracker.getInstance().activityStart(this);
        // Paired with unbindUI in onStop, so the player view is only driven while the activity is
        // visible.
        this.audioManager.bindUI(this.audioPlayer);
    }

    @Override
    public void onPause() {
        // Drops the per-column audio listeners registered for this activity type and asset id so
        // they stop firing while paused.
        this.backgroundServiceProxy.unregisterAllAudioListeners(MediaPlayerStateSender.MediaPlayerStateListener.Type.PER_COLUMN, new MediaPlayerNotificationManager.CurrentActivity(MediaPlayerNotificationManager.ActivityType.RECOGNIZED_ASSET_ACTIVITY, this.assetId));
        super.onPause();
    }

    @Override
    protected void onStop() {
        CulturalEasyTracker.getInstance().activityStop(this);
        this.audioManager.unbindUI();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        this.backgroundServiceProxy.unbind(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the Up/home button is handled; returning false leaves other items to normal
        // dispatch.
        if (menuItem.getItemId() != android.R.id.home) {
            return false;
        }
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final ShareData shareData = getShareData();
        // shareData is null while the asset is still loading or after a failed load, so no share
        // item is added then.
        if (shareData != null && shareData.isSharingPossible()) {
            MenuItem item = menu.add(R.string.menu_share).setIcon(R.drawable.quantum_ic_share_black_24);
            item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public final boolean onMenuItemClick(MenuItem menuItem) {
                    RecognizedAssetActivity.this.intentHandler.fireShare(RecognizedAssetActivity.this, shareData);
                    // Returning false does not consume the click, so dispatch continues to
                    // onOptionsItemSelected, which ignores non-home items.
                    return false;
                }
            });
            // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM.
            item.setShowAsAction(1);
        }
        return true;
    }

    private final ShareData getShareData() {
        // The isDone check keeps get() from blocking the UI thread; a failed load falls through to
        // null.
        if (this.assetData.isDone()) {
            try {
                MetadataData metadataData = this.assetData.get().metadataData;
                return new ShareData(metadataData.metadata);
            } catch (InterruptedException | ExecutionException e) {
            }
        }
        return null;
    }
}
