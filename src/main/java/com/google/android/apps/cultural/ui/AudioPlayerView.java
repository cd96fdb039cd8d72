/*
 * An Android bar that plays one audio item: it inflates its layout, sends taps and seek-bar drags
 * to a background audio service, and shows the playback state it is told about. User actions reach
 * the service only through the manager attached with setManager; while no manager is set they do
 * nothing. The manager drives the display by calling the show*, update* and setAudioProgress
 * methods. showLoading and showIdleState animate the bar's height between zero and the height
 * measured at construction, sharing the single anim field. The progress bar holds milliseconds,
 * and both duration labels are derived from its progress and max.
 */
package com.google.android.apps.cultural.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.common.CulturalApplication;
import com.google.android.apps.cultural.content.CellAudioData;
import com.google.android.apps.cultural.service.BackgroundServiceProxy;
import com.google.android.apps.cultural.service.PlayOrPauseAudioCall;
import com.google.android.apps.cultural.service.SeekAudioCall;
import com.google.android.apps.cultural.ui.audio.MediaPlayerState;
import com.google.android.apps.cultural.ui.controller.AudioPlayerViewManager;
import com.google.android.apps.cultural.util.ExtraPreconditions;
import com.google.android.apps.cultural.util.Views;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.concurrent.TimeUnit;

public class AudioPlayerView extends RelativeLayout implements AudioPlayerViewManager.UI {
  /**
   * Read from the showListenOnIdle attribute, default false; showTextAndDuration(false) is
   * accepted only when this is true and the layout has a listen view.
   */
  final public boolean showListenOnIdle;
  /**
   * Read from the draggableSeekBar attribute, default true.
   */
  final public boolean draggableSeekBar;

  private ImageView audioButton;

  /**
   * Stays null until setManager is called; every listener checks it before using its background
   * service.
   */
  AudioPlayerViewManager manager;
  public AudioViewHolder audioViewHolder;
  private View audioLoading;

  /**
   * The height animation that is running, if any; a new one is started only after the old one is
   * cancelled, and the listeners set this back to null when it ends or is cancelled.
   */
  ValueAnimator anim;

  /**
   * The bar's full height, measured once in the constructor; it is the end value of the grow
   * animation and the start value of the shrink animation.
   */
  int precalculateHeight;

  /**
   * Holds the child views of the inflated layout; listenView and listenDurationView may be absent,
   * and the code checks them for null before use.
   */
  final class AudioViewHolder {
    final TextView audioTextView;
    final TextView audioDurationView;

    final View listenView;
    final TextView listenDurationView;

    @SuppressLint("WrongViewCast")
    public AudioViewHolder(View view) {
      // Cast as a plain ProgressBar so a layout without dragging still works; only when the view
      // is actually a SeekBar are the drag listeners attached.
      audioProgressBar = (ProgressBar) view.findViewById(R.id.audio_seek_bar);
      if (audioProgressBar instanceof SeekBar) {
        ((SeekBar) audioProgressBar).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
          // The state reported by the pause at drag start, read at drag end to decide whether to
          // resume; it stays null until the pause future succeeds.
          MediaPlayerState stateBeforeStartTracking = null;

          @Override
          public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress set by setAudioProgress also triggers this callback, and returning early
            // here stops those updates from being sent back as seeks.
            if (!fromUser || manager == null) {
              return;
            }

            BackgroundServiceProxy backgroundService = manager.backgroundService;
            // Each drag step sends a seek in milliseconds (progress 90000 seeks to 1:30) on the
            // audio executor, and the label is updated at once rather than after the seek
            // completes.
            backgroundService.makeCall(backgroundService.audioExecutor,
                new SeekAudioCall(backgroundService, progress));
            updateAudioTextFromProgressBar();
          }

          @Override
          public void onStartTrackingTouch(SeekBar seekBar) {
            if (manager == null) {
              return;
            }
            // The callback runs on the main executor, so the field is written on the same thread
            // as the touch callbacks that read it.
            Futures.addCallback(manager.backgroundService.pauseAudio(), new FutureCallback<MediaPlayerState>() {
              @Override
              public void onSuccess(MediaPlayerState result) {
                stateBeforeStartTracking = result;
              }

              @Override
              public void onFailure(Throwable t) {
                Log.e("ci.AudioPlayerView", "Failure while pausing (this should not happen)", t);
              }
            }, ((CulturalApplication) getContext().getApplicationContext()).mainExecutor);
          }

          @Override
          public void onStopTrackingTouch(SeekBar seekBar) {
            // Resume only if audio was playing before the drag started.
            if (manager != null && stateBeforeStartTracking != null && !stateBeforeStartTracking.paused
                && MediaPlayerState.BaseState.IDLE != stateBeforeStartTracking.baseState) {
              manager.backgroundService.playAudio();
            }

            // Cleared so that a later drag cannot resume using an old state.
            stateBeforeStartTracking = null;
          }
        });
      }

      audioTextView = (TextView) view.findViewById(R.id.audio_text);
      audioDurationView = (TextView) view.findViewById(R.id.audio_duration);

      audioTextContainerView = view.findViewById(R.id.audio_text_container);

      listenView = view.findViewById(R.id.listen);
      listenDurationView = (TextView) view.findViewById(R.id.listen_duration);
    }

    final ProgressBar audioProgressBar;

    final View audioTextContainerView;
  }

  /**
   * Subclasses may supply another layout, but it must contain every id looked up by the holder and
   * the constructor.
   */
  protected int getAudioRes() {
    return R.layout.audio_overlay;
  }

  public AudioPlayerView(Context context) {
    this(context, null);
  }

  public AudioPlayerView(final Context context,
                         AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AudioPlayerView(final Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    // The typed array is recycled in finally so it is released even if a read throws.
    TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AudioPlayerView, 0, 0);
    try {
      draggableSeekBar = ta.getBoolean(R.styleable.AudioPlayerView_draggableSeekBar, true);
      showListenOnIdle = ta.getBoolean(R.styleable.AudioPlayerView_showListenOnIdle, false);
    } finally {
      ta.recycle();
    }

    LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflated with attachToRoot true, so the children are added directly to this view and
    // findViewById on this finds them.
    vi.inflate(getAudioRes(), this, true);

    audioViewHolder = new AudioViewHolder(this);
    // The whole audio container is the tap target, and each tap queues a single play-or-pause
    // toggle on the audio executor.
    final View.OnClickListener toggleListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (manager != null) {
          BackgroundServiceProxy backgroundService = manager.backgroundService;
          backgroundService.makeCall(backgroundService.audioExecutor,
              new PlayOrPauseAudioCall(backgroundService));
        }
      }
    };

    audioButton = (ImageView) findViewById(R.id.audio_button);
    findViewById(R.id.audio_container).setOnClickListener(toggleListener);
    audioLoading = findViewById(R.id.audio_loading);
    // The height the bar grows to while loading and shrinks from when idle.
    measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
    precalculateHeight = getMeasuredHeight();
  }

  @Override
  public final void setManager(AudioPlayerViewManager manager) {
    // Manager changes happen only on the main thread, the same thread the listeners read the field
    // on.
    ExtraPreconditions.checkMainThread();
    this.manager = manager;
  }

  @Override
  public final void clearManager() {
    ExtraPreconditions.checkMainThread();
    this.manager = null;
  }

  @Override
  public final void showLoading() {
    // Cancelling either animation runs its cancel listener, and both cancel listeners set the view
    // to GONE. The visibility check below therefore passes, and the bar grows again from zero.
    if (anim != null) {
      anim.cancel();
      anim = null;
    }
    // When the bar is already visible, nothing here changes, so the spinner is not shown again.
    if (getVisibility() != VISIBLE) {
      setVisibility(VISIBLE);
      audioLoading.setVisibility(VISIBLE);
      audioButton.setVisibility(INVISIBLE);
      showTextAndDuration(true);

      setLoadingAnimationAndStart();
    }
  }

  protected void setLoadingAnimationAndStart() {
    // Grows the height from 0 to precalculateHeight over 500 ms by rewriting layoutParams.height
    // each frame, so getLayoutParams() must not be null by then.
    anim = ValueAnimator.ofInt(0, precalculateHeight);
    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int val = (Integer) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = AudioPlayerView.this.getLayoutParams();
        layoutParams.height = val;
        AudioPlayerView.this.setLayoutParams(layoutParams);
      }
    });

    anim.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {

      }

      @Override
      public void onAnimationEnd(Animator animator) {
        AudioPlayerView.this.anim = null;
      }

      @Override
      public void onAnimationCancel(Animator animator) {
        // A grow that is cancelled leaves the bar hidden, so the next showLoading starts again
        // from zero height.
        setVisibility(View.GONE);
        AudioPlayerView.this.anim = null;
      }

      @Override
      public void onAnimationRepeat(Animator animator) {

      }
    });

    anim.setDuration(500);
    anim.start();
  }

  @Override
  public void showIdleState(CellAudioData audioIdInfo) {
    showTextAndDuration(true);
    if (anim != null) {
      anim.cancel();
      anim = null;
    }

    // Always starts from the full height, so a grow that was interrupted jumps to full height
    // before it shrinks.
    anim = ValueAnimator.ofInt(precalculateHeight, 0);
    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int val = (Integer) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = AudioPlayerView.this.getLayoutParams();
        layoutParams.height = val;
        AudioPlayerView.this.setLayoutParams(layoutParams);
      }
    });

    anim.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {

      }

      @Override
      public void onAnimationEnd(Animator animator) {
        AudioPlayerView.this.anim = null;
        setVisibility(View.GONE);
      }

      @Override
      public void onAnimationCancel(Animator animator) {
        AudioPlayerView.this.anim = null;
        setVisibility(View.GONE);
      }

      @Override
      public void onAnimationRepeat(Animator animator) {

      }
    });
    anim.setDuration(500);
    anim.start();
  }

  @Override
  public final void updateAudioDuration(long durationMsec) {
    ExtraPreconditions.checkMainThread();
    // The duration is cast to int milliseconds and progress is reset to zero, so the label reads
    // 0:00 of the new total.
    audioViewHolder.audioProgressBar.setMax((int) durationMsec);
    audioViewHolder.audioProgressBar.setProgress(0);
    updateAudioTextFromProgressBar();
  }

  @Override
  public final void updateTitle(String title) {
    // The text is set only when the title changed, which also avoids needless visibility updates.
    if (!title.equals(audioViewHolder.audioTextView.getText())) {
      Views.setTextAndVisibility(audioViewHolder.audioTextView, title);
    }
  }

  @Override
  public final void setAudioProgress(final int positionMsec) {
    final ProgressBar audioProgressBar = audioViewHolder.audioProgressBar;
    audioProgressBar.setProgress(positionMsec);
    updateAudioTextFromProgressBar();
  }

  final void updateAudioTextFromProgressBar() {
    // Seconds are truncated; for example, progress 65000 and max 200000 are formatted as 1:05 and
    // 3:20 and passed to the audio_played_and_total string.
    String audioDurationString = getResources().getString(R.string.audio_played_and_total,
        DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(audioViewHolder.audioProgressBar.getProgress())),
        DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(audioViewHolder.audioProgressBar.getMax())));
    audioViewHolder.audioDurationView.setText(audioDurationString);
    if (audioViewHolder.listenDurationView != null) {
      // The listen label shows only the total duration, taken from the progress bar's max.
      String listenDurationString = DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(audioViewHolder.audioProgressBar.getMax()));
      audioViewHolder.listenDurationView.setText(listenDurationString);
    }
  }

  final void showTextAndDuration(boolean visible) {
    // false is allowed only when showListenOnIdle is set and a listen view exists; otherwise an
    // IllegalArgumentException is thrown.
    Preconditions.checkArgument(visible || (showListenOnIdle && audioViewHolder.listenView != null));

    // The text container and the listen view are shown exclusively, never both at once.
    audioViewHolder.audioTextContainerView.setVisibility(Views.booleanToVisibility(visible));
    if (audioViewHolder.listenView != null) {
      audioViewHolder.listenView.setVisibility(Views.booleanToVisibility(!visible));
    }
  }

  @Override
  public final void showPause() {
    // Shows the bar with the pause icon and pause accessibility text, replacing the spinner.
    setVisibility(VISIBLE);
    audioLoading.setVisibility(GONE);
    audioButton.setVisibility(VISIBLE);
    audioButton.setImageResource(R.drawable.quantum_ic_pause_black_36);
    audioButton.setContentDescription(getContext().getResources().getString(R.string.accessibility_pause_audio_item));

  }

  @Override
  public final void showPlay() {
    setVisibility(VISIBLE);
    showPlayButtons();
  }

  /**
   * protected final so subclasses can switch to the play icon without making the whole bar
   * visible.
   */
  protected final void showPlayButtons() {
    audioLoading.setVisibility(GONE);
    audioButton.setVisibility(VISIBLE);
    audioButton.setImageResource(R.drawable.quantum_ic_play_arrow_black_36);
    audioButton.setContentDescription(getContext().getResources().getString(R.string.accessibility_play_audio_item));
  }

  @Override
  public final void showPreparing() {
    // Has the same visual effect as showLoading but neither animates nor cancels a running
    // animation.
    setVisibility(VISIBLE);
    audioLoading.setVisibility(VISIBLE);
    audioButton.setVisibility(INVISIBLE);
    showTextAndDuration(true);
  }

  @Override
  public final void showAudioErrorDialog() {
    // The cast requires the view's context to be an Activity.
    ErrorDialogFragment.showErrorDialog((Activity) getContext(), R.string.cant_play_audio);
  }
}
