package com.google.android.apps.cultural.ui.audio;

import android.util.Log;

import com.google.android.apps.cultural.service.BackgroundService;
import com.google.android.apps.cultural.util.SharedExtraPreconditions;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.concurrent.CancellationException;

public final class MediaPlayerLoader {
  LoadCallback loadCallback;
  final MediaPlayerStateMachine stateMachine;
  final ListeningExecutorService audioExecutor;
  final BackgroundService backgroundService;
  final ListeningExecutorService providerExecutor;

  public MediaPlayerLoader(MediaPlayerStateMachine mediaPlayer, BackgroundService backgroundService,
      ListeningExecutorService providerExecutor, ListeningExecutorService audioExecutor) {
    this.stateMachine = mediaPlayer;
    this.backgroundService = backgroundService;
    this.providerExecutor = providerExecutor;
    this.audioExecutor = audioExecutor;
  }

  final class LoadCallback implements FutureCallback<byte[]> {
    @Override
    public final void onSuccess(byte[] data) {
      SharedExtraPreconditions.checkAudioThread();
      if (MediaPlayerLoader.this.loadCallback == this) {
        MediaPlayerStateMachine mediaPlayer = MediaPlayerLoader.this.stateMachine;
        SharedExtraPreconditions.checkAudioThread();
        mediaPlayer.transition(MediaPlayerStateMachine.Trigger.DATA_LOADED,
            new MediaPlayerStateMachine.TransitionData(mediaPlayer, null, null, data, null));
        MediaPlayerLoader.this.loadCallback = null;
      }
    }

    @Override
    public final void onFailure(Throwable t) {
      SharedExtraPreconditions.checkAudioThread();
      if (!(t instanceof CancellationException)) {
        Log.e("ci.MPLoader", "Error Loading", t);
        if (MediaPlayerLoader.this.loadCallback == this) {
          MediaPlayerLoader.this.stateMachine.receiveError();
          MediaPlayerLoader.this.stateMachine.receiveStop();
        }
      }
      if (MediaPlayerLoader.this.loadCallback == this) {
        MediaPlayerLoader.this.loadCallback = null;
      }
    }
  }
}
