package com.google.android.apps.cultural.service;

import com.google.android.apps.cultural.ui.audio.MediaPlayerStateMachine;
import com.google.android.apps.cultural.util.SharedExtraPreconditions;
import com.google.common.util.concurrent.Futures;

import java.util.concurrent.Callable;

public final class PlayOrPauseAudioCall
  implements Callable
{
  private final BackgroundServiceProxy proxy;
  
  public PlayOrPauseAudioCall(BackgroundServiceProxy paramBackgroundServiceProxy)
  {
    this.proxy = paramBackgroundServiceProxy;
  }
  
  public final Object call()
    throws Exception
  {
    MediaPlayerStateMachine localMediaPlayerStateMachine = proxy.service.mediaPlayerStateMachine;
    SharedExtraPreconditions.checkAudioThread();
    MediaPlayerStateMachine.logAudio(67, localMediaPlayerStateMachine.state.defaultAudioId);
    return Futures.immediateFuture(localMediaPlayerStateMachine.transition(MediaPlayerStateMachine.Trigger.START_OR_PAUSE, new MediaPlayerStateMachine.TransitionData(localMediaPlayerStateMachine, localMediaPlayerStateMachine.state.defaultAudioId)));
  }
}
