/*
 * Moves audio playback to progressInMs. On the audio thread it logs a tracker event, then fires
 * SEEK_TO on the service's state machine, carrying the position as the third argument of the
 * transition data.
 */
package com.google.android.apps.cultural.service;

import com.google.android.apps.cultural.common.CulturalEasyTracker;
import com.google.android.apps.cultural.ui.audio.MediaPlayerStateMachine;
import com.google.android.apps.cultural.util.SharedExtraPreconditions;
import com.google.common.util.concurrent.Futures;

import java.util.concurrent.Callable;

public final class SeekAudioCall
  implements Callable
{
  private final BackgroundServiceProxy proxy;
  private final int progressInMs;
  
  public SeekAudioCall(BackgroundServiceProxy proxy, int progressInMs)
  {
    this.proxy = proxy;
    this.progressInMs = progressInMs;
  }
  
  public final Object call()
    throws Exception
  {
    MediaPlayerStateMachine mediaPlayerStateMachine = proxy.service.mediaPlayerStateMachine;
    SharedExtraPreconditions.checkAudioThread();
    CulturalEasyTracker.getInstance().logEvent(70);
    // Only the position is given; the audio id and the other data fields are null. The result is
    // wrapped in an already completed future.
    return Futures.immediateFuture(mediaPlayerStateMachine.transition(MediaPlayerStateMachine.Trigger.SEEK_TO, new MediaPlayerStateMachine.TransitionData(mediaPlayerStateMachine, null, Integer.valueOf(progressInMs), null, null)));
  }
}
