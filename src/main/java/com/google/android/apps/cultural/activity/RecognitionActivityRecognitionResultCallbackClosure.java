package com.google.android.apps.cultural.activity;

import android.util.Log;
import android.view.View;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.common.CulturalEasyTracker;
import com.google.android.apps.cultural.content.AssetColumnData;
import com.google.android.apps.cultural.content.MetadataData;
import com.google.common.util.concurrent.FutureCallback;

final class RecognitionActivityRecognitionResultCallbackClosure implements FutureCallback<AssetColumnData> {
    final RecognitionActivity.RecognitionResultCallback callback;

    RecognitionActivityRecognitionResultCallbackClosure(RecognitionActivity.RecognitionResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(final AssetColumnData data) {
        MetadataData metadataData = data.metadataData;
        this.callback.activity.titleView.setText(metadataData.getTitleHtml());
        this.callback.activity.subtitleView.setText(metadataData.getCreatorHtml(this.callback.activity.getString(R.string.author_separator)));
        this.callback.activity.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CulturalEasyTracker.getInstance().logEvent(99);
                callback.activity.startActivity(RecognizedAssetActivity.createIntent(callback.activity, callback.activity.recognizedAssetId, data));
            }
        });
        this.callback.activity.cardView.sendAccessibilityEvent(4);
        if (data.hasAudio()) {
            this.callback.activity.backgroundServiceProxy.selectDefaultAudio(data.audioList.get(0));
            this.callback.activity.audioPlayer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onFailure(Throwable th) {
        String valueOf = String.valueOf(th);
        StringBuilder sb = new StringBuilder(valueOf.length() + 36);
        sb.append("Error while loading the asset data: ");
        sb.append(valueOf);
        Log.e("ci.RecognitionActivity", sb.toString());
    }
}
