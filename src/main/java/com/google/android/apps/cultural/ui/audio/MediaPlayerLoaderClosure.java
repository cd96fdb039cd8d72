package com.google.android.apps.cultural.ui.audio;

import com.google.android.apps.cultural.content.CellAudioData;
import com.google.android.apps.cultural.util.SharedExtraPreconditions;

final class MediaPlayerLoaderClosure implements Runnable {

  private MediaPlayerLoader loader;
  private CellAudioData audioId;

  MediaPlayerLoaderClosure(MediaPlayerLoader loader, CellAudioData audioId) {
    this.loader = loader;
    this.audioId = audioId;
  }

  @Override
  public final void run() {
    MediaPlayerStateMachine mediaPlayer = this.loader.stateMachine;
    String url = this.audioId.url;
    SharedExtraPreconditions.checkAudioThread();
    mediaPlayer.transition(MediaPlayerStateMachine.Trigger.DATA_LOADED,
        new MediaPlayerStateMachine.TransitionData(mediaPlayer, null, null, null, url));
  }
}
