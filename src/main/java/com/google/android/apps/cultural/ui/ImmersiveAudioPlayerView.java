/*
 * Adapts AudioPlayerView for immersive pages by overriding three hooks of the base class. It fills
 * the idle state with a title and a duration, disables the loading animation, and picks the
 * overlay layout based on draggableSeekBar.
 */
package com.google.android.apps.cultural.ui;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.content.CellAudioData;

/**
 * Audio player used on the immersive pages.
 */

public class ImmersiveAudioPlayerView extends AudioPlayerView {

    public ImmersiveAudioPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ImmersiveAudioPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImmersiveAudioPlayerView(Context context) {
        this(context, null);
    }

    @Override
    public final void showIdleState(CellAudioData audioData) {
        // A null audioData leaves the current display untouched.
        if (audioData != null) {
            if (audioData.exhibitId != null) {
                // A title is shown only when an exhibit id exists. Its HTML is reduced to plain
                // text, and otherwise the title is cleared.
                updateTitle(Html.fromHtml(audioData.titleHtml).toString());
            } else {
                updateTitle("");
            }
            updateAudioDuration(audioData.durationMsec);
            showPlayButtons();
            // Passes true unless showListenOnIdle is set and a listen view exists.
            super.showTextAndDuration(!showListenOnIdle || audioViewHolder.listenView == null);
        }
    }

    @Override
    protected final void setLoadingAnimationAndStart() {
        // Don't show a loading animation for immersive audio player views.
    }

    @Override
    protected final int getAudioRes() {
        // draggableSeekBar selects the immersive overlay layout; otherwise the recognition card
        // overlay is used.
        return draggableSeekBar ? R.layout.immersive_audio_overlay : R.layout.recognition_card_audio_overlay;
    }
}
