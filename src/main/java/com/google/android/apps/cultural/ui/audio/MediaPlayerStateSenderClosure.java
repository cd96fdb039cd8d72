package com.google.android.apps.cultural.ui.audio;

final class MediaPlayerStateSenderClosure implements Runnable {

  private MediaPlayerStateSender.MediaPlayerStateListener listener;
  private MediaPlayerState state;
  private Integer position;

  MediaPlayerStateSenderClosure(MediaPlayerStateSender mediaPlayerStateSender, MediaPlayerStateSender.MediaPlayerStateListener listener, MediaPlayerState state, Integer position) {
    this.listener = listener;
    this.state = state;
    this.position = position;
  }

  @Override
  public final void run() {
    listener.receiveState(state, position);
  }
}
