/*
 * Wraps an Android MediaPlayer and forwards its callbacks to the state machine on the audio
 * executor. A completion callback posts receiveStop. A prepared callback posts the
 * MEDIA_PLAYER_PREPARED transition, but only while the listener that fired is still the wrapper's
 * current onPreparedListener. That field is cleared first, so each listener instance triggers the
 * transition at most once. setVolume must run on the audio thread and does nothing while no player
 * is held.
 */
package com.google.android.apps.cultural.ui.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.google.android.apps.cultural.util.SharedExtraPreconditions;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import java.io.File;

public final class MediaPlayerWrapper {

  final File cacheDir;
  final File filesDir;
  final MediaPlayerFocusListener audioFocusListener;
  /**
   * MediaPlayer calls this on its own callback thread. Resubmitting to audioExecutor keeps every
   * state machine call on the audio thread.
   */
  final MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
      MediaPlayerWrapper.this.audioExecutor.submit(new Runnable() {
        @Override
        public final void run() {
          MediaPlayerWrapper.this.stateMachine.receiveStop();
        }
      });
    }
  };

  /**
   * Each instance acts as a token: the audio-thread task compares it by identity with the
   * wrapper's onPreparedListener field.
   */
  final class OnPreparedListener implements MediaPlayer.OnPreparedListener {

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
      final OnPreparedListener onPreparedListener = this;
      MediaPlayerWrapper.this.audioExecutor.submit(new Runnable() {
        @Override
        public final void run() {
          // If the field has been replaced or cleared since this callback was posted, the stale
          // prepared event is dropped. Nulling the field before the transition makes a second
          // onPrepared from the same instance a no-op.
          if (onPreparedListener.getOuter().onPreparedListener == onPreparedListener) {
            onPreparedListener.getOuter().onPreparedListener = null;
            MediaPlayerStateMachine stateMachine = onPreparedListener.getOuter().stateMachine;
            SharedExtraPreconditions.checkAudioThread();
            stateMachine.transition(MediaPlayerStateMachine.Trigger.MEDIA_PLAYER_PREPARED);
          }
        }
      });
    }

    /**
     * Gives the posted Runnable access to the enclosing wrapper's fields through the captured
     * listener.
     */
    final MediaPlayerWrapper getOuter() {
      return MediaPlayerWrapper.this;
    }
  }

  final MediaPlayerStateMachine stateMachine;
  final AudioManager audioManager;
  /**
   * Null after construction, because the constructor never assigns it. setVolume checks for that
   * case.
   */
  MediaPlayer mediaPlayer;
  OnPreparedListener onPreparedListener;
  final ListeningScheduledExecutorService audioExecutor;

  public MediaPlayerWrapper(MediaPlayerStateMachine stateMachine, AudioManager audioManager, ListeningScheduledExecutorService audioThreadExecutor, File cacheDirectory, File filesDirectory) {
    this.stateMachine = stateMachine;
    this.audioManager = audioManager;
    this.audioExecutor = audioThreadExecutor;
    this.cacheDir = cacheDirectory;
    this.filesDir = filesDirectory;
    this.audioFocusListener = new MediaPlayerFocusListener(stateMachine, audioThreadExecutor);
  }

  final void setVolume(float volumeProportion) {
    SharedExtraPreconditions.checkAudioThread();
    if (this.mediaPlayer != null) {
      // The same proportion is applied to both the left and right channels.
      this.mediaPlayer.setVolume(volumeProportion, volumeProportion);
    }
  }
}
