/*
 * Holds the set of listeners that receive media-player state, plus a future on the audio executor
 * that tracks pending state sends. requestSendStateRunnable runs on the audio thread. While the
 * state machine is playing and not paused, it asks the machine to send state; in any other state
 * it cancels broadcasting through the machine's own sender. DeliverStateTask packages one listener
 * call, with a state and an optional position, as a Runnable that can be handed to an executor
 * such as mainExecutor. stopBroadcastingState must run on the audio thread.
 */
package com.google.android.apps.cultural.ui.audio;

import com.google.android.apps.cultural.util.SharedExtraPreconditions;
import com.google.common.base.Function;
import com.google.common.util.concurrent.Callables;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Sends the state of a mediaPlayerStateMachine to each of the listeners.
 */
public final class MediaPlayerStateSender {

  /**
   * Future of the current state send. The constructor sets it to a placeholder, so after
   * construction it is never null when stopBroadcastingState cancels it.
   */
  ScheduledFuture<?> sendStateFuture;
  /**
   * Being a HashSet, it holds a listener that is added twice only once. The set is public and
   * mutable, and no synchronization is shown.
   */
  public Set<MediaPlayerStateListener> listeners = new HashSet<>();
  /**
   * Maps a listener to its Type. It is declared as a raw Function and casts its input, so any
   * object that is not a MediaPlayerStateListener throws ClassCastException.
   */
  public static final Function<MediaPlayerStateListener, MediaPlayerStateListener.Type> GET_TYPE_FROM_STATE_LISTENER_FUNCTION = new Function() {
    @Override
    public final Object apply(Object obj) {
      return ((MediaPlayerStateListener) obj).getType();
    }
  };
  public final MediaPlayerStateMachine stateMachine;
  final Executor mainExecutor;
  final ListeningScheduledExecutorService audioExecutor;
  final Runnable requestSendStateRunnable;

  public MediaPlayerStateSender(MediaPlayerStateMachine stateMachine, Executor mainThreadExecutor, ListeningScheduledExecutorService audioThreadExecutor) {
    this.requestSendStateRunnable = new Runnable() {

      public final void run() {
        MediaPlayerStateMachine mediaPlayerStateMachine = MediaPlayerStateSender.this.stateMachine;
        SharedExtraPreconditions.checkAudioThread();
        // Only PLAYING with paused false keeps sending. IDLE, LOADING, PREPARING, IN_ERROR, or
        // PLAYING while paused all cancel the pending send instead.
        if (MediaPlayerState.BaseState.PLAYING == mediaPlayerStateMachine.state.baseState && !mediaPlayerStateMachine.state.paused) {
          mediaPlayerStateMachine.sendState();
        } else {
          mediaPlayerStateMachine.mediaPlayerStateSender.stopBroadcastingState();
        }
      }
    };
    this.stateMachine = stateMachine;
    this.mainExecutor = mainThreadExecutor;
    this.audioExecutor = audioThreadExecutor;
    // Placeholder future so that stopBroadcastingState always has something to cancel.
    this.sendStateFuture = audioThreadExecutor.schedule(Callables.returning(null), 0, TimeUnit.MILLISECONDS);
  }

  public final void stopBroadcastingState() {
    SharedExtraPreconditions.checkAudioThread();
    // Passing false lets a send that is already running finish rather than interrupting it.
    // Cancelling a future that has already completed, such as the placeholder, simply returns
    // false.
    this.sendStateFuture.cancel(false);
  }

  public interface MediaPlayerStateListener {

    public enum Type {PER_COLUMN, SERVICE}

    Type getType();

    /**
     * The Integer position may be null. The listener in AudioPlayerViewManager updates progress
     * only when it is non-null.
     */
    void receiveState(MediaPlayerState mediaPlayerState, Integer num);
  }

  static final class DeliverStateTask implements Runnable {

    private MediaPlayerStateSender.MediaPlayerStateListener listener;
    private MediaPlayerState state;
    private Integer position;

    /**
     * The sender argument is accepted but not stored; only the listener, state and position are
     * kept for run.
     */
    DeliverStateTask(MediaPlayerStateSender mediaPlayerStateSender, MediaPlayerStateSender.MediaPlayerStateListener listener, MediaPlayerState state, Integer position) {
      this.listener = listener;
      this.state = state;
      this.position = position;
    }

    @Override
    public final void run() {
      listener.receiveState(state, position);
    }
  }
}
