package com.google.android.apps.cultural.cardboard;

/**
 * Synchronizing audio playback.
 */
public interface AudioSynchronizer {
  /**
   * Starts audio playback.
   */
  void startAudioTrack();
}
