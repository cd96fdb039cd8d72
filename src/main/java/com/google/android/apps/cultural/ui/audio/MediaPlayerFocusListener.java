/*
 * Turns system audio focus changes into MediaPlayerStateMachine calls, each submitted to the audio
 * executor instead of running on the callback's thread. Permanent loss stops playback, transient
 * loss pauses it, loss that allows ducking halves the volume and gaining focus restores full
 * volume. The returned futures are not kept, so an exception inside a task stays in its future.
 */
package com.google.android.apps.cultural.ui.audio;

import android.media.AudioManager;

import com.google.common.util.concurrent.ListeningExecutorService;

final class MediaPlayerFocusListener implements AudioManager.OnAudioFocusChangeListener {
  final MediaPlayerStateMachine stateMachine;
  private final ListeningExecutorService audioExecutor;

  MediaPlayerFocusListener(MediaPlayerStateMachine stateMachine, ListeningExecutorService audioExecutor) {
    this.stateMachine = stateMachine;
    this.audioExecutor = audioExecutor;
  }

  @Override
  public final void onAudioFocusChange(int change) {
    switch (change) {
    case AudioManager.AUDIOFOCUS_LOSS:
      // Submitting keeps state-machine work on the audio executor, where the loader's callbacks
      // also check they run.
      this.audioExecutor.submit(new Runnable() {
        @Override
        public final void run() {
          MediaPlayerFocusListener.this.stateMachine.receiveStop();
        }
      });
      return;
    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
      this.audioExecutor.submit(new Runnable() {
        @Override
        public final void run() {
          MediaPlayerFocusListener.this.stateMachine.receivePause();
        }
      });
      return;
    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
      this.audioExecutor.submit(new Runnable() {
        @Override
        public final void run() {
          MediaPlayerFocusListener.this.stateMachine.setVolume(0.5F);
        }
      });
      return;
    // Gaining focus only resets the volume to 1.0, undoing ducking; it does not resume from a
    // transient pause.
    case AudioManager.AUDIOFOCUS_GAIN:
      this.audioExecutor.submit(new Runnable() {
        @Override
        public final void run() {
          MediaPlayerFocusListener.this.stateMachine.setVolume(1.0F);
        }
      });
      return;
    }

    new StringBuilder(
        48).append("Unexpected audio focus state change: ").append(
        change);
  }
}
