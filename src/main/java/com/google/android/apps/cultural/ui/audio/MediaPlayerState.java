/*
 * Immutable snapshot of the player: base state, paused flag, default audio and current audio. Each
 * set method returns a new copy with one field changed and leaves the original as it was. The
 * public constructor gives IDLE, not paused, with no audio.
 */
package com.google.android.apps.cultural.ui.audio;

import com.google.android.apps.cultural.content.CellAudioData;

public final class MediaPlayerState {

  public static enum BaseState {
    IDLE, LOADING, PREPARING, PLAYING, IN_ERROR
  }

  public final BaseState baseState;
  public final boolean paused;
  public final CellAudioData defaultAudioId;
  public final CellAudioData currentAudioId;

  public MediaPlayerState() {
    this.baseState = BaseState.IDLE;
    this.paused = false;
    this.defaultAudioId = null;
    this.currentAudioId = null;
  }

  MediaPlayerState(BaseState baseState, boolean paused, CellAudioData defaultAudioId, CellAudioData currentAudioId) {
    this.baseState = baseState;
    this.paused = paused;
    this.defaultAudioId = defaultAudioId;
    this.currentAudioId = currentAudioId;
  }

  /**
   * No method here changes defaultAudioId; only the package-private constructor sets it.
   */
  public final MediaPlayerState set(BaseState baseState) {
    return new MediaPlayerState(baseState, paused, defaultAudioId, currentAudioId);
  }

  /**
   * Paused is kept apart from baseState, so a state can be PLAYING and paused at once.
   */
  public final MediaPlayerState set(boolean paused) {
    return new MediaPlayerState(baseState, paused, defaultAudioId, currentAudioId);
  }

  public final MediaPlayerState setCurrent(CellAudioData currentAudioId) {
    return new MediaPlayerState(baseState, paused, defaultAudioId, currentAudioId);
  }

}
