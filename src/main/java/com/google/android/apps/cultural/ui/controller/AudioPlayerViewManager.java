/*
 * Links an audio player UI to media-player state delivered through the background service. bindUI
 * gives the UI this manager and registers a PER_COLUMN listener; unbindUI reverses both steps. The
 * listener maps each state's base state onto UI calls: IDLE shows the idle view with the default
 * audio, LOADING resets progress and shows loading, PREPARING shows preparing, and IN_ERROR shows
 * an error dialog. Any other base state must be PLAYING, which updates the play or pause control,
 * the title, the duration and the progress. Binding, unbinding and delivery all require the main
 * thread.
 */
package com.google.android.apps.cultural.ui.controller;

import android.text.Html;

import com.google.android.apps.cultural.content.CellAudioData;
import com.google.android.apps.cultural.service.BackgroundServiceProxy;
import com.google.android.apps.cultural.ui.audio.MediaPlayerState;
import com.google.android.apps.cultural.ui.audio.MediaPlayerStateSender;
import com.google.android.apps.cultural.util.ExtraPreconditions;
import com.google.common.base.Preconditions;

public final class AudioPlayerViewManager {
   /**
    * Null while unbound. The listener then ignores incoming states.
    */
   UI ui;
   private final MediaPlayerStateSender.MediaPlayerStateListener listener;
   public final BackgroundServiceProxy backgroundService;
   
   public interface UI {
      public void showAudioErrorDialog();
      
      public void showIdleState(CellAudioData mixtapeAudioRef);
      
      public void showLoading();
      
      public void showPause();
      
      public void showPlay();
      
      public void showPreparing();
      
      public void updateAudioDuration(long l);
      
      public void updateTitle(String string);
      
      public void setAudioProgress(final int n);
      
      
      public void clearManager();
      
      public void setManager(AudioPlayerViewManager audioPlayerViewManager);
   }
   public AudioPlayerViewManager(final BackgroundServiceProxy backgroundServiceProxy) {
      // Created once in the constructor, so the same instance is passed to both register and
      // unregister and they match.
      this.listener = new MediaPlayerStateSender.MediaPlayerStateListener() {
         @Override
         public void receiveState(MediaPlayerState mediaPlayerState, Integer n) {
            ExtraPreconditions.checkMainThread();
            final AudioPlayerViewManager audioPlayerViewManager = AudioPlayerViewManager.this;
            ExtraPreconditions.checkMainThread();
            // A null state throws a NullPointerException before any UI call.
            Preconditions.checkNotNull(mediaPlayerState);
            if (null != audioPlayerViewManager.ui) {
               if (MediaPlayerState.BaseState.IDLE == mediaPlayerState.baseState) {
                  audioPlayerViewManager.ui.showIdleState(mediaPlayerState.defaultAudioId);
               } else if (MediaPlayerState.BaseState.LOADING == mediaPlayerState.baseState) {
                  // Progress is reset to 0 before the loading view appears, so a previous track's
                  // position is not shown.
                  audioPlayerViewManager.ui.setAudioProgress(0);
                  audioPlayerViewManager.ui.showLoading();
               } else if (MediaPlayerState.BaseState.PREPARING == mediaPlayerState.baseState) {
                  audioPlayerViewManager.ui.showPreparing();
               } else if (MediaPlayerState.BaseState.IN_ERROR == mediaPlayerState.baseState) {
                  audioPlayerViewManager.ui.showAudioErrorDialog();
               } else {
                  // Any base state not handled above must be PLAYING, or checkArgument throws
                  // IllegalArgumentException.
                  boolean b = false;
                  if (MediaPlayerState.BaseState.PLAYING == mediaPlayerState.baseState) {
                     b = true;
                  }
                  Preconditions.checkArgument(b);
                  boolean paused = mediaPlayerState.paused;
                  // The control offers the opposite action: when paused, it shows play; when
                  // playing, it shows pause.
                  if (paused) {
                     audioPlayerViewManager.ui.showPlay();
                  } else if (!paused) {
                     audioPlayerViewManager.ui.showPause();
                  }
                  // A null exhibitId gives an empty title. Otherwise the HTML title is converted
                  // to plain text; for example, "<b>Song</b>" becomes "Song".
                  if (null == mediaPlayerState.currentAudioId.exhibitId) {
                     audioPlayerViewManager.ui.updateTitle("");
                  } else {
                     final CharSequence fromHtml = Html.fromHtml(mediaPlayerState.currentAudioId.titleHtml);
                     audioPlayerViewManager.ui.updateTitle(fromHtml.toString());
                  }
                  audioPlayerViewManager.ui.updateAudioDuration(mediaPlayerState.currentAudioId.durationMsec);
                  // A null position leaves the current progress untouched.
                  if (n != null) {
                     audioPlayerViewManager.ui.setAudioProgress(n);
                  }
               }
            }
         }
         
         @Override
         public MediaPlayerStateSender.MediaPlayerStateListener.Type getType() {
            return MediaPlayerStateSender.MediaPlayerStateListener.Type.PER_COLUMN;
         }
      };
      this.backgroundService = Preconditions.checkNotNull(backgroundServiceProxy);
   }
   
   public void bindUI(final UI ui) {
      ExtraPreconditions.checkMainThread();
      Preconditions.checkNotNull(this.backgroundService);
      // Passing null stores null and skips both setManager and listener registration.
      this.ui = ui;
      if (this.ui != null) {
         ui.setManager(this);
         this.backgroundService.registerAudioListener(this.listener);
      }
   }
   
   /**
    * Does nothing when not bound. Otherwise it clears the UI's manager, unregisters the listener,
    * and only then drops the UI reference.
    */
   public void unbindUI() {
      ExtraPreconditions.checkMainThread();
      if (this.ui != null) {
         this.ui.clearManager();
         this.backgroundService.unregisterAudioListener(this.listener);
         this.ui = null;
      }
   }
}
