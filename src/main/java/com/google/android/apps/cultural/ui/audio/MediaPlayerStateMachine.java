/*
 * Drives audio playback as a table-driven state machine keyed by the current base state, the
 * paused flag, whether the incoming TransitionData carries an audio id, and the trigger.
 * transition() looks the key up in a static map built once from t() entries, runs the matched
 * function on the audio thread, stores the returned MediaPlayerState and posts it with the
 * playback position to listeners on the main executor. The functions load audio through the
 * loader, build and prepare a MediaPlayer from a file path or raw bytes, and start, pause, seek
 * and stop it, while handling audio focus, periodic state broadcasts and the foreground
 * notification. Some functions fire further transitions, such as an error followed by a stop, from
 * inside a transition, so the state field can change before the outer call stores its own result.
 * A combination missing from the map is logged and handled as a stop.
 */
package com.google.android.apps.cultural.ui.audio;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.google.android.apps.cultural.common.CulturalEasyTracker;
import com.google.android.apps.cultural.content.CellAudioData;
import com.google.android.apps.cultural.service.BackgroundService;
import com.google.android.apps.cultural.ui.audio.MediaPlayerState.BaseState;
import com.google.android.apps.cultural.util.IoUtils;
import com.google.android.apps.cultural.util.SharedExtraPreconditions;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/** A state machine for keeping track of the currently playing audio. */
public final class MediaPlayerStateMachine {

    /**
     * Log tag for the state machine itself, used when a trigger has no mapped transition.
     */
    private static final String TAG = "ci.MPStateMachine";

    /**
     * Log tag for the media player side, used by the preparing, play and pause functions when
     * setting a source fails or focus is denied.
     */
    private static final String WRAPPER_TAG = "ci.MPWrapper";

    /** The different types of triggers */
    public enum Trigger {
        AUDIO_SELECTION,
        SET_DEFAULT_AUDIO,
        START,
        START_OR_PAUSE,
        PAUSE,
        STOP,
        /**
         * Only mapped to START_PREPARING_FUNCTION while LOADING; in IN_ERROR it is a no-op, and in
         * any other state it is unmapped and ends in a stop.
         */
        DATA_LOADED,
        /**
         * Starts playback only from PREPARING while unpaused; from PREPARING while paused it moves
         * to PLAYING without starting the player.
         */
        MEDIA_PLAYER_PREPARED,
        /**
         * Needs TransitionData.pos, because SEEK_TO_FUNCTION unboxes it into the media player's
         * seekTo call.
         */
        SEEK_TO,
        ERROR
    }

    /** Data from a particular state transition */
    public static final class TransitionData {
        /**
         * The machine whose state and collaborators the transition functions read and change; the
         * constructor rejects null here.
         */
        public final MediaPlayerStateMachine stateMachine;
        /**
         * A non-null value makes the lookup key's hasId true, which for START and START_OR_PAUSE
         * in IDLE decides between doing nothing and loading the default audio.
         */
        public final CellAudioData audioId;
        /**
         * Playback position passed to seekTo by SEEK_TO_FUNCTION; the other functions ignore it.
         */
        public final Integer pos;
        /**
         * Raw audio bytes for START_PREPARING_FUNCTION, used only when dataPath is null.
         */
        public final byte[] data;
        /**
         * Path resolved against the wrapper's files directory; when set it takes priority over the
         * raw bytes.
         */
        public final String dataPath;

        public TransitionData(MediaPlayerStateMachine stateMachine, CellAudioData audioId, Integer pos, byte[] data, String dataPath) {
            // At most one audio source may be given: raw bytes or a file path, never both.
            checkArgument(data == null || dataPath == null);
            this.stateMachine = checkNotNull(stateMachine);
            this.audioId = audioId;
            this.pos = pos;
            this.data = data;
            this.dataPath = dataPath;
        }

        public TransitionData(MediaPlayerStateMachine stateMachine, CellAudioData audioId) {
            this(stateMachine, audioId, null, null, null);
        }

        public TransitionData(MediaPlayerStateMachine stateMachine) {
            this(stateMachine, null, null, null, null);
        }
    }

    /** Used for mapping possible transitions. */
    static final class Precondition {
        /**
         * Together these four fields form the lookup key into transitionMap; hasId reflects
         * whether the incoming TransitionData has an audio id, not whether the state holds one.
         */
        private MediaPlayerState.BaseState baseState;
        private boolean paused;
        private boolean hasId;
        private Trigger trigger;

        public Precondition(
                MediaPlayerState.BaseState baseState, boolean paused, boolean hasId, Trigger trigger) {
            this.baseState = checkNotNull(baseState);
            this.paused = paused;
            this.hasId = hasId;
            this.trigger = checkNotNull(trigger);
        }

        /**
         * Compares all four fields so two separately built keys with the same values find the same
         * map entry.
         */
        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Precondition)) {
                return false;
            }
            Precondition other = (Precondition) o;
            return baseState == other.baseState
                    && paused == other.paused
                    && hasId == other.hasId
                    && trigger == other.trigger;
        }

        @Override
        public final int hashCode() {
            // Hashes the same four fields that equals compares, with the booleans boxed into the
            // array, keeping equal keys in the same hash bucket.
            return Arrays.hashCode(new Object[]{baseState, paused, hasId, trigger});
        }

        @Override
        public final String toString() {
            return "Precondition[BaseState: " + baseState + " Paused: " + paused + " HasId: " + hasId
                    + " Trigger: " + trigger + "]";
        }
    }

    /**
     * Used for mapping allowed transitions. The function should be executed on the audio thread.
     * The function returns the new state of the media player, which might not be a new state.
     */
    private static final class Transition {
        /**
         * One expanded map entry; t() builds these and the static initializer copies them into
         * transitionMap.
         */
        public final Precondition precondition;
        public final Function<TransitionData, MediaPlayerState> function;

        public Transition(Precondition precondition, Function<TransitionData, MediaPlayerState> function) {
            this.precondition = checkNotNull(precondition);
            this.function = checkNotNull(function);
        }
    }

    /** Transition function that does nothing. */
    private static final Function<TransitionData, MediaPlayerState> NO_OP =
            new Function<TransitionData, MediaPlayerState>() {
                @Override
                public MediaPlayerState apply(TransitionData data) {
                    // Returns the current state as it is, so transition() stores the same state
                    // and still broadcasts it.
                    return data.stateMachine.state;
                }
            };

    /** The base state does not change. */
    private static final Function<TransitionData, MediaPlayerState> SET_DEFAULT_AUDIO_FUNCTION =
            new Function<TransitionData, MediaPlayerState>() {
                @Override
                public MediaPlayerState apply(TransitionData data) {
                    // Only the default audio slot changes: the new MediaPlayerState keeps the base
                    // state, paused flag and current audio, and takes data.audioId as the third
                    // argument.
                    MediaPlayerState state = data.stateMachine.state;
                    // Set to the new default audio
                    return new MediaPlayerState(
                            state.baseState, state.paused, data.audioId, state.currentAudioId);
                }
            };

    /**
     * Tells the media player loader to load the audio contained in audioId, and sets the current
     * state to loading with audioId as the current audio.
     */
    private static final Function<TransitionData, MediaPlayerState> LOAD_FUNCTION =
            new Function<TransitionData, MediaPlayerState>() {
                @Override
                public MediaPlayerState apply(TransitionData data) {
                    // Uses the audio id carried by the trigger; load() requires the machine to be
                    // IDLE at this point.
                    return data.stateMachine.load(data.audioId);
                }
            };

    /** Loads the default audio like LOAD_FUNCTION. */
    private static final Function<TransitionData, MediaPlayerState> LOAD_DEFAULT_FUNCTION =
            new Function<TransitionData, MediaPlayerState>() {
                @Override
                public MediaPlayerState apply(TransitionData data) {
                    // Loads the state's stored default audio and ignores data.audioId, whose
                    // presence only chose this entry over NO_OP.
                    return data.stateMachine.load(data.stateMachine.state.defaultAudioId);
                }
            };


    /**
     * Sets the loaded audio, either from a file path or from raw data, as the source of a new
     * MediaPlayer, starts preparing it and sets the state to preparing.
     */
    private static final Function<TransitionData, MediaPlayerState> START_PREPARING_FUNCTION =
            new Function<TransitionData, MediaPlayerState>() {
                @Override
                public MediaPlayerState apply(TransitionData data) {
                    // Runs only for DATA_LOADED while LOADING; it creates the player, attaches the
                    // source and starts asynchronous preparation.
                    MediaPlayerWrapper wrapper = data.stateMachine.mediaPlayerWrapper;
                    SharedExtraPreconditions.checkAudioThread();
                    // Fails with an IllegalStateException unless the machine is still LOADING when
                    // the loaded data arrives.
                    wrapper.stateMachine.checkState(BaseState.LOADING);
                    // A fresh player is created for each loaded audio; stop() releases it and sets
                    // the field back to null.
                    wrapper.mediaPlayer = new MediaPlayer();
                    wrapper.mediaPlayer.setOnCompletionListener(wrapper.onCompletionListener);
                    // A file path wins over raw bytes; TransitionData allows at most one of them.
                    if (data.dataPath != null) {
                        FileInputStream inputStream = null;
                        try {
                            inputStream = new FileInputStream(new File(wrapper.filesDir, data.dataPath));
                            wrapper.mediaPlayer.setDataSource(inputStream.getFD());
                        } catch (IOException e) {
                            Log.e(WRAPPER_TAG, "Error setting dataPath as audio source: " + data.dataPath, e);
                            // ERROR first moves the machine to IN_ERROR, then STOP from IN_ERROR
                            // runs stop(), which releases this player and nulls the field checked
                            // below.
                            wrapper.stateMachine.receiveError();
                            wrapper.stateMachine.receiveStop();
                        } finally {
                            IoUtils.closeQuietly(inputStream);
                        }
                    } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        // Older platforms can't play data URIs, so the audio goes through a temporary file.
                        File file = null;
                        FileOutputStream outputStream = null;
                        FileInputStream inputStream = null;
                        try {
                            // The bytes are written to a temporary file in the cache directory and
                            // reopened for reading so the player gets a file descriptor.
                            file = File.createTempFile("ci-audio", ".3gp", wrapper.cacheDir);
                            file.deleteOnExit();
                            outputStream = new FileOutputStream(file);
                            outputStream.write(data.data);
                            inputStream = new FileInputStream(file);
                            wrapper.mediaPlayer.setDataSource(inputStream.getFD());
                        } catch (IOException e) {
                            Log.e(WRAPPER_TAG,
                                    "Error setting temporary file as audio source: " + Arrays.toString(data.data), e);
                            wrapper.stateMachine.receiveError();
                            wrapper.stateMachine.receiveStop();
                        } finally {
                            IoUtils.closeQuietly(outputStream);
                            IoUtils.closeQuietly(inputStream);
                            // Both streams are closed and the temporary file is deleted in the
                            // finally block whether or not setting the source succeeded.
                            if (file != null) {
                                file.delete();
                            }
                        }
                    } else {
                        // On newer platforms the bytes are passed inline as a base64 data URI, so
                        // no file is written.
                        try {
                            wrapper.mediaPlayer.setDataSource(
                                    "data:;base64," + Base64.encodeToString(data.data, Base64.DEFAULT));
                        } catch (IOException e) {
                            Log.e(WRAPPER_TAG,
                                    "Error setting data scheme as audio source: " + Arrays.toString(data.data), e);
                            wrapper.stateMachine.receiveError();
                            wrapper.stateMachine.receiveStop();
                        }
                    }
                    // An error above stops the state machine, which releases the media player.
                    if (wrapper.mediaPlayer == null) {
                        // After a failed source the nested stop has already set the state to IDLE,
                        // and returning it keeps the outer transition from overwriting it with
                        // PREPARING.
                        return data.stateMachine.state;
                    }
                    // A new listener object per prepare; stop() clears the wrapper's reference to
                    // it.
                    wrapper.onPreparedListener = wrapper.new OnPreparedListener();
                    wrapper.mediaPlayer.setOnPreparedListener(wrapper.onPreparedListener);
                    // Preparation finishes later and is reported back through the listener, so
                    // this transition ends in PREPARING rather than PLAYING.
                    wrapper.mediaPlayer.prepareAsync();
                    // We're always set to the same paused state we previously were.
                    return data
                            .stateMachine
                            .state
                            .set(BaseState.PREPARING);
                }
            };

    /**
     * State goes to IDLE from whatever state. Also stops the foreground service. The state becomes
     * unpaused, identifying we are not playing or loading.
     */
    private static final Function<TransitionData, MediaPlayerState> STOP_FUNCTION =
            new Function<TransitionData, MediaPlayerState>() {
                @Override
                public MediaPlayerState apply(TransitionData data) {
                    // Used for STOP from LOADING, PREPARING, PLAYING and IN_ERROR, and by
                    // transition() for any unmapped combination.
                    return data.stateMachine.stop();
                }
            };

    /**
     * Used for AUDIO_SELECTION while LOADING, PREPARING or PLAYING: stops the current audio and
     * loads the new one, unless it has the same URL, in which case selecting it again only stops
     * playback.
     */
    private static final Function<TransitionData, MediaPlayerState> STOP_AND_LOAD_FUNCTION =
            new Function<TransitionData, MediaPlayerState>() {
                @Override
                public MediaPlayerState apply(TransitionData data) {
                    // Read before stop(), because stop() clears the current audio id.
                    CellAudioData oldAudioId = data.stateMachine.state.currentAudioId;
                    MediaPlayerState nextState = data.stateMachine.stop();
                    // stop() has already set the state field to IDLE, which load() requires; for
                    // example selecting a different URL while PLAYING ends in LOADING, while the
                    // same URL ends in IDLE.
                    if (!data.audioId.url.equals(oldAudioId.url)) {
                        return LOAD_FUNCTION.apply(data);
                    }
                    return nextState;
                }
            };

    /**
     * Plays the audio if audio focus is granted, starts broadcasting the state and sets the state
     * to playing and unpaused.
     */
    private static final Function<TransitionData, MediaPlayerState> PLAY_FUNCTION =
            new Function<TransitionData, MediaPlayerState>() {
                @Override
                public MediaPlayerState apply(TransitionData data) {
                    // Runs for MEDIA_PLAYER_PREPARED in PREPARING while unpaused, and for START or
                    // START_OR_PAUSE in PLAYING while paused.
                    MediaPlayerWrapper wrapper = data.stateMachine.mediaPlayerWrapper;
                    SharedExtraPreconditions.checkAudioThread();
                    // Playback only starts if the audio manager grants focus for the music stream.
                    if (wrapper.audioManager.requestAudioFocus(
                            wrapper.audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                            == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                        MediaPlayerStateMachine stateMachine = wrapper.stateMachine;
                        // Guards the two allowed entry points: a freshly prepared player the user
                        // still wants playing, or a paused player being resumed.
                        Preconditions.checkState(
                                (stateMachine.state.baseState == BaseState.PREPARING && !stateMachine.state.paused)
                                        || (stateMachine.state.baseState == BaseState.PLAYING
                                        && stateMachine.state.paused),
                                "Wrong state; expected prepared and not paused, or playing and paused, but was "
                                        + stateMachine.state);
                        wrapper.mediaPlayer.start();
                    } else {
                        // Without focus the audio is stopped; the nested STOP leaves the machine
                        // IDLE, and that state is what this function returns.
                        Log.w(WRAPPER_TAG, "Did not get audio focus");
                        wrapper.stateMachine.receiveStop();
                        return data.stateMachine.state;
                    }
                    MediaPlayerStateSender sender = data.stateMachine.mediaPlayerStateSender;
                    SharedExtraPreconditions.checkAudioThread();
                    // Cancels any existing broadcast schedule without interrupting it, so resuming
                    // does not add a second schedule.
                    sender.sendStateFuture.cancel(false);
                    // The new schedule requests a state send at once and then every 100
                    // milliseconds while playing.
                    sender.sendStateFuture = sender.audioExecutor.scheduleAtFixedRate(
                            sender.requestSendStateRunnable, 0L, 100L, TimeUnit.MILLISECONDS);
                    // Whatever the previous paused flag, the result is PLAYING and unpaused.
                    return data.stateMachine.state.set(BaseState.PLAYING).set(false);
                }
            };

    /**
     * Pauses the audio, stops broadcasting the state and sets the paused state to paused.
     */
    private static final Function<TransitionData, MediaPlayerState> PAUSE_FUNCTION =
            new Function<TransitionData, MediaPlayerState>() {
                @Override
                public MediaPlayerState apply(TransitionData data) {
                    MediaPlayerWrapper wrapper = data.stateMachine.mediaPlayerWrapper;
                    SharedExtraPreconditions.checkAudioThread();
                    // Pausing needs a running player, so the state must be PLAYING and, per the
                    // next check, not already paused.
                    wrapper.stateMachine.checkState(BaseState.PLAYING);
                    MediaPlayerStateMachine stateMachine = wrapper.stateMachine;
                    Preconditions.checkState(
                            !stateMachine.state.paused,
                            "Wrong pause; expected: false actual: " + stateMachine.state);
                    wrapper.mediaPlayer.pause();
                    // Periodic state broadcasts stop while paused; the player keeps its position
                    // for a later resume.
                    data.stateMachine.mediaPlayerStateSender.stopBroadcastingState();
                    return data.stateMachine.state.set(BaseState.PLAYING).set(true);
                }
            };

    /**
     * Just forwards the seekTo command to the media player, if there is one.
     */
    private static final Function<TransitionData, MediaPlayerState> SEEK_TO_FUNCTION =
            new Function<TransitionData, MediaPlayerState>() {
                @Override
                public MediaPlayerState apply(TransitionData data) {
                    MediaPlayerWrapper wrapper = data.stateMachine.mediaPlayerWrapper;
                    SharedExtraPreconditions.checkAudioThread();
                    if (wrapper.mediaPlayer != null) {
                        // Mapped in PREPARING and PLAYING; the null guard covers a player already
                        // released.
                        wrapper.mediaPlayer.seekTo(data.pos);
                    }
                    // We just forward the seek request, the state stays the same.
                    return data.stateMachine.state;
                }
            };

    /** The map of all valid transitions. */
    private static final Map<Precondition, Function<TransitionData, MediaPlayerState>>
            transitionMap;

    static {
        // Each t() call expands null paused or hasId values into both booleans, so one call adds
        // one, two or four keys; ImmutableMap.Builder.build() rejects duplicate keys, so
        // overlapping entries fail class initialization.
        List<Transition> transitions =
                // @formatter:off
                new ImmutableList.Builder<Transition>()
                        // IDLE
                        .addAll(
                                t(
                                        BaseState.IDLE,
                                        Trigger.SET_DEFAULT_AUDIO,
                                        SET_DEFAULT_AUDIO_FUNCTION))
                        .addAll(t(BaseState.IDLE, Trigger.AUDIO_SELECTION, LOAD_FUNCTION))
                        .addAll(
                                t(
                                        BaseState.IDLE,
                                        /* paused= */ null,
                                        /* hasId= */ false,
                                        Trigger.START,
                                        NO_OP))
                        .addAll(
                                t(
                                        BaseState.IDLE,
                                        /* paused= */ null,
                                        /* hasId= */ true,
                                        Trigger.START,
                                        LOAD_DEFAULT_FUNCTION))
                        .addAll(
                                t(
                                        BaseState.IDLE,
                                        /* paused= */ null,
                                        /* hasId= */ false,
                                        Trigger.START_OR_PAUSE,
                                        NO_OP))
                        .addAll(
                                t(
                                        BaseState.IDLE,
                                        /* paused= */ null,
                                        /* hasId= */ true,
                                        Trigger.START_OR_PAUSE,
                                        LOAD_DEFAULT_FUNCTION))
                        .addAll(t(BaseState.IDLE, Trigger.PAUSE, NO_OP))
                        .addAll(
                                t(
                                        BaseState.IDLE,
                                        Trigger.STOP,
                                        new Function<TransitionData, MediaPlayerState>() {
                                            // STOP while IDLE does not call stop(); it only clears
                                            // the paused flag.
                                            @Override
                                            public MediaPlayerState apply(TransitionData data) {
                                                // We stay in the IDLE state, but make sure we're not paused
                                                return data.stateMachine.state
                                                        .set(BaseState.IDLE)
                                                        .set(false);
                                            }
                                        }))
                        .addAll(
                                t(
                                        BaseState.IDLE,
                                        Trigger.ERROR,
                                        new Function<TransitionData, MediaPlayerState>() {
                                            // ERROR from IDLE, LOADING, PREPARING or PLAYING moves
                                            // to IN_ERROR without releasing anything; a following
                                            // STOP does the cleanup.
                                            @Override
                                            public MediaPlayerState apply(TransitionData data) {
                                                // We go to the IN_ERROR state
                                                return data.stateMachine.state.set(BaseState.IN_ERROR);
                                            }
                                        }))
                        // LOADING
                        .addAll(
                                t(
                                        BaseState.LOADING,
                                        Trigger.SET_DEFAULT_AUDIO,
                                        SET_DEFAULT_AUDIO_FUNCTION))
                        .addAll(t(BaseState.LOADING, Trigger.AUDIO_SELECTION, STOP_AND_LOAD_FUNCTION))
                        .addAll(
                                t(
                                        BaseState.LOADING,
                                        Trigger.START,
                                        setPauseTo(false)))
                        .addAll(
                                t(
                                        BaseState.LOADING,
                                        /* paused= */ Boolean.valueOf(false),
                                        /* hasId= */ null,
                                        Trigger.START_OR_PAUSE,
                                        setPauseTo(true)))
                        .addAll(
                                t(
                                        BaseState.LOADING,
                                        /* paused= */ Boolean.valueOf(true),
                                        /* hasId= */ null,
                                        Trigger.START_OR_PAUSE,
                                        setPauseTo(false)))
                        .addAll(t(BaseState.LOADING, Trigger.PAUSE, setPauseTo(true)))
                        // We ignore the seekTo request
                        .addAll(t(BaseState.LOADING, Trigger.SEEK_TO, NO_OP))
                        .addAll(
                                t(
                                        BaseState.LOADING,
                                        Trigger.DATA_LOADED,
                                        START_PREPARING_FUNCTION))
                        .addAll(t(BaseState.LOADING, Trigger.STOP, STOP_FUNCTION))
                        .addAll(
                                t(
                                        BaseState.LOADING,
                                        Trigger.ERROR,
                                        new Function<TransitionData, MediaPlayerState>() {
                                            @Override
                                            public MediaPlayerState apply(TransitionData data) {
                                                // We go to the IN_ERROR state
                                                return data.stateMachine.state.set(BaseState.IN_ERROR);
                                            }
                                        }))
                        // PREPARING
                        .addAll(
                                t(
                                        BaseState.PREPARING,
                                        Trigger.SET_DEFAULT_AUDIO,
                                        SET_DEFAULT_AUDIO_FUNCTION))
                        .addAll(
                                t(BaseState.PREPARING, Trigger.AUDIO_SELECTION, STOP_AND_LOAD_FUNCTION))
                        .addAll(
                                t(
                                        BaseState.PREPARING,
                                        Trigger.START,
                                        setPauseTo(false)))
                        .addAll(
                                t(
                                        BaseState.PREPARING,
                                        /* paused= */ Boolean.valueOf(false),
                                        /* hasId= */ null,
                                        Trigger.START_OR_PAUSE,
                                        setPauseTo(true)))
                        .addAll(
                                t(
                                        BaseState.PREPARING,
                                        /* paused= */ Boolean.valueOf(true),
                                        /* hasId= */ null,
                                        Trigger.START_OR_PAUSE,
                                        setPauseTo(false)))
                        .addAll(t(BaseState.PREPARING, Trigger.PAUSE, setPauseTo(true)))
                        .addAll(
                                t(
                                        BaseState.PREPARING,
                                        Trigger.SEEK_TO,
                                        SEEK_TO_FUNCTION))
                        .addAll(
                                t(
                                        BaseState.PREPARING,
                                        /* paused= */ false,
                                        /* hasId= */ null,
                                        Trigger.MEDIA_PLAYER_PREPARED,
                                        PLAY_FUNCTION))
                        .addAll(
                                t(
                                        BaseState.PREPARING,
                                        /* paused= */ Boolean.valueOf(true),
                                        /* hasId= */ null,
                                        Trigger.MEDIA_PLAYER_PREPARED,
                                        new Function<TransitionData, MediaPlayerState>() {
                                            @Override
                                            public MediaPlayerState apply(TransitionData data) {
                                                // Prepared while the user has paused: the state
                                                // becomes PLAYING but stays paused and the player is
                                                // not started, so a later START or START_OR_PAUSE
                                                // runs PLAY_FUNCTION.
                                                return data.stateMachine.state.set(BaseState.PLAYING);
                                            }
                                        }))
                        .addAll(t(BaseState.PREPARING, Trigger.STOP, STOP_FUNCTION))
                        .addAll(
                                t(
                                        BaseState.PREPARING,
                                        Trigger.ERROR,
                                        new Function<TransitionData, MediaPlayerState>() {
                                            @Override
                                            public MediaPlayerState apply(TransitionData data) {
                                                // We go to the IN_ERROR state
                                                return data.stateMachine.state.set(BaseState.IN_ERROR);
                                            }
                                        }))
                        // PLAYING
                        .addAll(
                                t(
                                        BaseState.PLAYING,
                                        Trigger.SET_DEFAULT_AUDIO,
                                        SET_DEFAULT_AUDIO_FUNCTION))
                        .addAll(t(BaseState.PLAYING, Trigger.AUDIO_SELECTION, STOP_AND_LOAD_FUNCTION))
                        .addAll(
                                t(
                                        BaseState.PLAYING,
                                        /* paused= */ Boolean.valueOf(false),
                                        /* hasId= */ null,
                                        Trigger.START,
                                        NO_OP))
                        .addAll(
                                t(
                                        BaseState.PLAYING,
                                        /* paused= */ Boolean.valueOf(true),
                                        /* hasId= */ null,
                                        Trigger.START,
                                        PLAY_FUNCTION))
                        .addAll(
                                t(
                                        BaseState.PLAYING,
                                        /* paused= */ false,
                                        /* hasId= */ null,
                                        Trigger.START_OR_PAUSE,
                                        PAUSE_FUNCTION))
                        .addAll(
                                t(
                                        BaseState.PLAYING,
                                        /* paused= */ true,
                                        /* hasId= */ null,
                                        Trigger.START_OR_PAUSE,
                                        PLAY_FUNCTION))
                        .addAll(
                                t(
                                        BaseState.PLAYING,
                                        /* paused= */ false,
                                        /* hasId= */ null,
                                        Trigger.PAUSE,
                                        PAUSE_FUNCTION))
                        .addAll(
                                t(
                                        BaseState.PLAYING,
                                        /* paused= */ true,
                                        /* hasId= */ null,
                                        Trigger.PAUSE,
                                        NO_OP))
                        .addAll(t(BaseState.PLAYING, Trigger.SEEK_TO, SEEK_TO_FUNCTION))
                        .addAll(t(BaseState.PLAYING, Trigger.STOP, STOP_FUNCTION))
                        .addAll(
                                t(
                                        BaseState.PLAYING,
                                        Trigger.ERROR,
                                        new Function<TransitionData, MediaPlayerState>() {
                                            @Override
                                            public MediaPlayerState apply(TransitionData data) {
                                                // In IN_ERROR every trigger is mapped and only STOP
                                                // leaves it, through stop() back to IDLE.
                                                return data.stateMachine.state.set(BaseState.IN_ERROR);
                                            }
                                        }))
                        // IN_ERROR
                        .addAll(t(BaseState.IN_ERROR, Trigger.AUDIO_SELECTION, NO_OP))
                        .addAll(t(BaseState.IN_ERROR, Trigger.SET_DEFAULT_AUDIO, NO_OP))
                        .addAll(t(BaseState.IN_ERROR, Trigger.START, NO_OP))
                        .addAll(t(BaseState.IN_ERROR, Trigger.START_OR_PAUSE, NO_OP))
                        .addAll(t(BaseState.IN_ERROR, Trigger.PAUSE, NO_OP))
                        .addAll(t(BaseState.IN_ERROR, Trigger.STOP, STOP_FUNCTION))
                        .addAll(t(BaseState.IN_ERROR, Trigger.DATA_LOADED, NO_OP))
                        .addAll(t(BaseState.IN_ERROR, Trigger.MEDIA_PLAYER_PREPARED, NO_OP))
                        .addAll(t(BaseState.IN_ERROR, Trigger.SEEK_TO, NO_OP))
                        .addAll(t(BaseState.IN_ERROR, Trigger.ERROR, NO_OP))
                        .build();
        // @formatter:on
        ImmutableMap.Builder<Precondition, Function<TransitionData, MediaPlayerState>> mapBuilder =
                new ImmutableMap.Builder<>();
        // Each expanded transition becomes one key; a repeated key makes the build below throw.
        for (Transition transition : transitions) {
            mapBuilder.put(transition.precondition, transition.function);
        }
        // The resulting map is the only place transition() looks for behavior.
        transitionMap = mapBuilder.build();
    }

    /**
     * While LOADING or PREPARING, the paused flag records whether playback should start once the
     * player is prepared; the base state is kept.
     */
    private static Function<TransitionData, MediaPlayerState> setPauseTo(final boolean paused) {
        return new Function<TransitionData, MediaPlayerState>() {
            @Override
            public MediaPlayerState apply(TransitionData data) {
                return data.stateMachine.state.set(paused);
            }
        };
    }

    /**
     * Null stands for both values, so for example optionalToAll(null) yields false and true,
     * giving two keys.
     */
    private static List<Boolean> optionalToAll(Boolean paused) {
        if (paused != null) {
            return ImmutableList.of(paused);
        } else {
            return ImmutableList.of(false, true);
        }
    }

    /** Constructs transitions for every paused and hasId value with the required function. */
    private static List<Transition> t(
            BaseState baseState, Trigger trigger, Function<TransitionData, MediaPlayerState> function) {
        return t(baseState, /* paused= */ null, /* hasId= */ null, trigger, checkNotNull(function));
    }

    /**
     * Constructs transitions. Has optional bits for paused and hasId (null stands for both values),
     * and a required bit for function.
     */
    private static List<Transition> t(
            BaseState baseState,
            Boolean paused,
            Boolean hasId,
            Trigger trigger,
            Function<TransitionData, MediaPlayerState> function) {
        // For example t(LOADING, false, null, START_OR_PAUSE, f) yields two transitions, one for
        // each hasId value, both running f.
        ImmutableList.Builder<Transition> transitionBuilder = new ImmutableList.Builder<>();
        ImmutableList.Builder<Precondition> preconditionBuilder = new ImmutableList.Builder<>();

        // The loops create the cross product of paused and hasId values for one base state and
        // trigger.
        for (boolean pausedBit : optionalToAll(paused)) {
            for (boolean hasIdBit : optionalToAll(hasId)) {
                preconditionBuilder.add(new Precondition(baseState, pausedBit, hasIdBit, trigger));
            }
        }
        for (Precondition precondition : preconditionBuilder.build()) {
            transitionBuilder.add(new Transition(precondition, checkNotNull(function)));
        }
        return transitionBuilder.build();
    }

    // Fields

    private final MediaPlayerLoader mediaPlayerLoader;
    /**
     * Holds the current player, its listeners, audio manager and directories; the transition
     * functions reach into it directly.
     */
    private final MediaPlayerWrapper mediaPlayerWrapper;
    /**
     * Read by the transition functions and replaced by transition() with each function's result;
     * stop() also assigns it directly.
     */
    public MediaPlayerState state;
    public final MediaPlayerStateSender mediaPlayerStateSender;
    public final MediaPlayerNotificationManager mediaPlayerNotificationManager;

    public MediaPlayerStateMachine(
            BackgroundService service,
            AudioManager audioManager,
            Executor mainExecutor,
            ListeningExecutorService providerExecutor,
            ListeningScheduledExecutorService audioExecutor,
            File cacheDir,
            File filesDir) {
        // The state exists before the collaborators, which each receive this machine.
        this.state = new MediaPlayerState();
        this.mediaPlayerLoader = new MediaPlayerLoader(this, service, providerExecutor, audioExecutor);
        this.mediaPlayerWrapper =
                new MediaPlayerWrapper(this, audioManager, audioExecutor, cacheDir, filesDir);
        this.mediaPlayerStateSender =
                new MediaPlayerStateSender(this, mainExecutor, audioExecutor);
        this.mediaPlayerNotificationManager = new MediaPlayerNotificationManager(service);
    }

    /**
     * Starts loading the given audio, directly on the audio executor when it has no exhibit id and
     * through the provider executor otherwise, and returns the loading state for it.
     */
    private MediaPlayerState load(CellAudioData audioId) {
        SharedExtraPreconditions.checkAudioThread();
        // Loading may only start from IDLE; STOP_AND_LOAD_FUNCTION calls stop() first so this
        // holds.
        mediaPlayerLoader.stateMachine.checkState(BaseState.IDLE);
        // Audio without an exhibit id is handled by a task on the audio executor; otherwise its
        // data is fetched on the provider executor.
        if (audioId.exhibitId == null) {
            mediaPlayerLoader.audioExecutor.submit(new MediaPlayerLoader.AudioUrlLoadedTask(mediaPlayerLoader, audioId));
        } else {
            // The callback is stored on the loader, and stop() later sets that stored reference
            // back to null.
            MediaPlayerLoader.LoadCallback callback =
                    mediaPlayerLoader.loadCallback = mediaPlayerLoader.new LoadCallback();
            // transformAsync flattens the fetch result, which is cast to a future of bytes, so the
            // callback gets the bytes and runs on the audio executor.
            Futures.addCallback(
                    Futures.transformAsync(
                            mediaPlayerLoader.providerExecutor.submit(
                                    new MediaPlayerLoader.FetchAudioDataCall(mediaPlayerLoader, audioId)),
                            new AsyncFunction<Object, byte[]>() {
                                @Override
                                public ListenableFuture<byte[]> apply(Object future) {
                                    return (ListenableFuture<byte[]>) future;
                                }
                            }, MoreExecutors.directExecutor()),
                    callback,
                    mediaPlayerLoader.audioExecutor);
        }
        // The result is not stored here; transition() stores it, and the paused flag is carried
        // over so a pending START or PAUSE still decides autoplay after preparing.
        return state.set(BaseState.LOADING).setCurrent(audioId);
    }

    /**
     * Cancels loading, releases the media player and audio focus, stops broadcasting and the
     * foreground service, and returns the idle, unpaused state without current audio.
     */
    private MediaPlayerState stop() {
        SharedExtraPreconditions.checkAudioThread();
        // Clears the loader's stored callback and the prepared listener before releasing the
        // player.
        mediaPlayerLoader.loadCallback = null;
        mediaPlayerWrapper.onPreparedListener = null;
        if (mediaPlayerWrapper.mediaPlayer != null) {
            mediaPlayerWrapper.mediaPlayer.release();
            mediaPlayerWrapper.mediaPlayer = null;
        }
        // Resets the volume to full and gives up audio focus so the next playback starts from a
        // known setup.
        mediaPlayerWrapper.setVolume(1.0f);
        mediaPlayerWrapper.audioManager.abandonAudioFocus(mediaPlayerWrapper.audioFocusListener);
        mediaPlayerStateSender.stopBroadcastingState();
        mediaPlayerNotificationManager.stopServiceForeground();
        // Assigned directly, not only returned, because STOP_AND_LOAD_FUNCTION calls load() next
        // and load() checks the stored state is IDLE.
        return state = state.set(BaseState.IDLE).set(false).setCurrent(null);
    }

    public void checkState(MediaPlayerState.BaseState expectedState) {
        // Throws an IllegalStateException naming both the expected and the actual state when they
        // differ.
        Preconditions.checkState(
                expectedState == state.baseState,
                "Wrong state; expected: " + expectedState + " actual: " + state);
    }

    /**
     * Runs the specified transition, depending on the trigger and the state of the audio. Returns
     * the old state of the audio.
     */
    public MediaPlayerState transition(Trigger trigger) {
        return transition(trigger, new TransitionData(this));
    }

    public MediaPlayerState transition(Trigger trigger, TransitionData data) {
        // The key uses the machine's current base state and paused flag, plus whether the incoming
        // data has an audio id.
        Precondition precondition = new Precondition(
                data.stateMachine.state.baseState, data.stateMachine.state.paused, data.audioId != null, trigger);
        Function<TransitionData, MediaPlayerState> function = transitionMap.get(precondition);
        // Unmapped combinations, such as SEEK_TO while IDLE or DATA_LOADED while PLAYING, are
        // logged and handled as a stop.
        if (function == null) {
            Log.e(TAG, "Unexpected trigger " + trigger + " in state " + state);
            function = STOP_FUNCTION;
        }
        // Captured before the function runs, since nested transitions inside it may change the
        // state more than once.
        MediaPlayerState oldState = state;
        // Nested transitions may already have stored and sent states; the outer result is stored
        // and sent again afterwards.
        state = function.apply(data);
        sendState();
        return oldState;
    }

    /** Pauses the audio, logging the event. */
    public MediaPlayerState receivePause() {
        SharedExtraPreconditions.checkAudioThread();
        // Logs the tracker event before the pause, even if the PAUSE trigger turns out to be a
        // no-op.
        CulturalEasyTracker.getInstance().logEvent(69);
        return transition(Trigger.PAUSE);
    }

    /** Stops the audio player. */
    public MediaPlayerState receiveStop() {
        SharedExtraPreconditions.checkAudioThread();
        return transition(Trigger.STOP);
    }

    public MediaPlayerState receiveError() {
        SharedExtraPreconditions.checkAudioThread();
        return transition(Trigger.ERROR);
    }

    /** Sends the current state and playback position to all listeners on the main executor. */
    public MediaPlayerState sendState() {
        SharedExtraPreconditions.checkAudioThread();
        // Takes a local copy so every listener gets the same state even if the field changes
        // later.
        MediaPlayerState state = this.state;
        // The position is read on the audio thread and is null when there is no player, for
        // example while IDLE or LOADING.
        Integer currentPos = mediaPlayerWrapper.mediaPlayer != null
                ? Integer.valueOf(mediaPlayerWrapper.mediaPlayer.getCurrentPosition()) : null;
        for (MediaPlayerStateSender.MediaPlayerStateListener listener : mediaPlayerStateSender.listeners) {
            // Each listener gets its own delivery task on the main executor, carrying the same
            // state and position.
            mediaPlayerStateSender.mainExecutor.execute(
                    new MediaPlayerStateSender.DeliverStateTask(mediaPlayerStateSender, listener, state, currentPos));
        }
        return state;
    }

    /** Sets the volume of the media player wrapper to the given value. */
    public void setVolume(float volume) {
        SharedExtraPreconditions.checkAudioThread();
        mediaPlayerWrapper.setVolume(volume);
    }

    public static void logAudio(int event, CellAudioData audioId) {
        // Without audio only the event number is logged; otherwise the exhibit id, URL and log
        // position are added.
        if (audioId == null) {
            CulturalEasyTracker.getInstance().logEvent(event);
        } else {
            CulturalEasyTracker.getInstance()
                    .logEvent(event, audioId.exhibitId, audioId.url, audioId.positionForLogs);
        }
    }
}
