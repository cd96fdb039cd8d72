/*
 * Toggles audio playback on the service's media player state machine. On the audio thread it logs
 * a tracker event for the state's default audio id, then fires START_OR_PAUSE with transition data
 * naming that same id.
 */
package com.google.android.apps.cultural.service;

import com.google.android.apps.cultural.ui.audio.MediaPlayerStateMachine;
import com.google.android.apps.cultural.util.SharedExtraPreconditions;
import com.google.common.util.concurrent.Futures;

import java.util.concurrent.Callable;

public final class PlayOrPauseAudioCall
  implements Callable
{
  private final BackgroundServiceProxy proxy;
  
  public PlayOrPauseAudioCall(BackgroundServiceProxy proxy)
  {
    this.proxy = proxy;
  }
  
  public final Object call()
    throws Exception
  {
    MediaPlayerStateMachine mediaPlayerStateMachine = proxy.service.mediaPlayerStateMachine;
    SharedExtraPreconditions.checkAudioThread();
    MediaPlayerStateMachine.logAudio(67, mediaPlayerStateMachine.state.defaultAudioId);
    // The transition result is already known, so it is wrapped in a completed future to match the
    // future-returning contract that PendingCallRunnable unwraps.
    return Futures.immediateFuture(mediaPlayerStateMachine.transition(MediaPlayerStateMachine.Trigger.START_OR_PAUSE, new MediaPlayerStateMachine.TransitionData(mediaPlayerStateMachine, mediaPlayerStateMachine.state.defaultAudioId)));
  }
}
