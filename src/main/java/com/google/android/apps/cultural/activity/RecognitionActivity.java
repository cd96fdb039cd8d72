/*
 * Runs a live camera preview whose frames feed a CongasRecognizer, and turns each recognition
 * result into a slide-in card that shows the asset's thumbnail, title, creator and optional audio.
 * RecognitionResultCallback receives results and drives setState between three states.
 * RecognizedAssetLoadedCallback fills in the card once the asset data has loaded. AudioListener
 * watches playback from the background service and freezes the preview into LISTENING, behind a
 * darkened and blurred still of the last frame, while audio plays. The camera is opened in
 * initialize or onResume and released in onPause. No result is handled until the tutorial
 * preference is set.
 */
package com.google.android.apps.cultural.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.renderscript.Allocation;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.SwipeDismissBehavior;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.common.CulturalApplication;
import com.google.android.apps.cultural.common.CulturalEasyTracker;
import com.google.android.apps.cultural.content.AssetColumnData;
import com.google.android.apps.cultural.content.MetadataData;
import com.google.android.apps.cultural.mobilevision.CameraPreview;
import com.google.android.apps.cultural.mobilevision.CongasRecognizer;
import com.google.android.apps.cultural.service.BackgroundServiceProxy;
import com.google.android.apps.cultural.ui.AudioPlayerView;
import com.google.android.apps.cultural.ui.ErrorDialogFragment;
import com.google.android.apps.cultural.ui.FutureImageView;
import com.google.android.apps.cultural.ui.audio.MediaPlayerNotificationManager;
import com.google.android.apps.cultural.ui.audio.MediaPlayerState;
import com.google.android.apps.cultural.ui.audio.MediaPlayerStateSender;
import com.google.android.apps.cultural.ui.controller.AudioPlayerViewManager;
import com.google.android.apps.cultural.util.CulturalBitmapFactory;
import com.google.android.apps.cultural.util.CulturalExecutors;
import com.google.android.apps.cultural.util.DisplayUtil;
import com.google.android.apps.cultural.util.ExtraPreconditions;
import com.google.android.apps.cultural.util.SystemTimeSource;
import com.google.android.apps.cultural.util.TimeSource;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import java.util.concurrent.TimeUnit;

public class RecognitionActivity extends AppCompatActivity {
    private MediaPlayerStateSender.MediaPlayerStateListener audioListener;
    private AudioPlayerViewManager audioManager;
    AudioPlayerView audioPlayer;
    BackgroundServiceProxy backgroundServiceProxy;
    private CameraPreview.HardwareCamera camera;
    CameraPreview cameraView;
    View cardView;
    private ImageView disabledCameraView;
    /**
     * Time of the last non-null result. A null result only drops RECOGNIZED back to RECOGNIZING
     * once more than 1000 ms have passed since this time.
     */
    long lastRecognizedAssetTime;
    /**
     * Reset in onCreate and by every setState call. The hint toast appears only after 7000 ms pass
     * with no state change while results keep coming back null.
     */
    long lastToastShownTime;
    /**
     * Asset whose data the card currently shows. It is cleared on swipe-dismiss so that the same
     * asset can bring the card back again.
     */
    String recognizedAssetId;
    private CongasRecognizer recognizer;
    /**
     * Holds one of the State values once setState has run. Before the first call it is 0, which
     * matches none of them.
     */
    int currentState;
    private ImageView targetView;
    View tutorialView;
    View swipeCoordinator = null;
    View backArrow = null;
    View toastView = null;
    FutureImageView thumbnailView = null;
    TextView titleView = null;
    TextView subtitleView = null;
    TimeSource timeSource = null;
    Vibrator vibratorService = null;

    /**
     * setState freezes the preview in LISTENING, shows the target animation in RECOGNIZING, and
     * only hides that animation in RECOGNIZED.
     */
    static final class State {
        public static final int LISTENING = 3;
        public static final int RECOGNIZED = 2;
        public static final int RECOGNIZING = 1;
    }

    /**
     * Maps background audio playback onto activity states for the per-column listener group.
     */
    private final class AudioListener implements MediaPlayerStateSender.MediaPlayerStateListener {
        AudioListener() {
        }

        @Override
        public final MediaPlayerStateSender.MediaPlayerStateListener.Type getType() {
            return MediaPlayerStateSender.MediaPlayerStateListener.Type.PER_COLUMN;
        }

        @Override
        public final void receiveState(MediaPlayerState mediaPlayerState, Integer num) {
            // Audio is playing, not paused, and the preview is live, so the preview is frozen into
            // LISTENING.
            if (mediaPlayerState.baseState == MediaPlayerState.BaseState.PLAYING && !mediaPlayerState.paused && RecognitionActivity.this.cameraView.previewStarted) {
                RecognitionActivity.this.setState(State.LISTENING, false);
            }
            // Returns while audio is playing or the preview is live. Only when playback is stopped
            // or paused and the preview is stopped does it go back to RECOGNIZED, and setState
            // then restarts the preview if the previous state was LISTENING.
            if ((mediaPlayerState.baseState == MediaPlayerState.BaseState.PLAYING && !mediaPlayerState.paused) || RecognitionActivity.this.cameraView.previewStarted) {
                return;
            }
            RecognitionActivity.this.setState(State.RECOGNIZED, false);
        }
    }

    /**
     * restoreActivity is true only for the single call onCreate makes with the intent's assetId.
     * The recognizer's own instance passes false.
     */
    final class RecognitionResultCallback implements CongasRecognizer.ResultCallback {
        /**
         * Exposed so that the static RecognizedAssetLoadedCallback can reach the activity's views
         * and service proxy.
         */
        final RecognitionActivity activity = RecognitionActivity.this;
        private final boolean restoreActivity;

        public RecognitionResultCallback(boolean restoreActivity) {
            this.restoreActivity = restoreActivity;
        }

        @Override
        public final void handleRecognizedAsset(String assetId) {
            // Results are dropped entirely until the tutorial has been dismissed.
            if (RecognitionActivity.this.isTutorialDismissed()) {
                long currentTimeMillis = RecognitionActivity.this.timeSource.currentTimeMillis();
                if (assetId != null) {
                    RecognitionActivity.this.lastRecognizedAssetTime = currentTimeMillis;
                    // A restored asset shows the card and goes straight to LISTENING, with no
                    // animation, vibration or logging.
                    if (this.restoreActivity) {
                        RecognitionActivity.this.cardView.setVisibility(View.VISIBLE);
                        RecognitionActivity.this.setState(State.LISTENING, false);
                    } else {
                        // Logs and switches only for a new asset, or when the state has moved away
                        // from RECOGNIZED. Repeated frames of the same asset therefore do not log
                        // again.
                        if (!assetId.equals(RecognitionActivity.this.recognizedAssetId) || RecognitionActivity.this.currentState != State.RECOGNIZED) {
                            CulturalEasyTracker.getInstance().logEvent(98, "", assetId, 0);
                            RecognitionActivity.this.setState(State.RECOGNIZED, false);
                        }
                        // 0 is View.VISIBLE. The card slides in, any previous audio is stopped and
                        // cleared, and the phone vibrates for 50 ms for a new asset or whenever
                        // the card is hidden.
                        if (!assetId.equals(RecognitionActivity.this.recognizedAssetId) || RecognitionActivity.this.cardView.getVisibility() != 0) {
                            Animation loadAnimation = AnimationUtils.loadAnimation(RecognitionActivity.this, R.anim.slide_in_bottom);
                            RecognitionActivity.this.cardView.setVisibility(View.VISIBLE);
                            RecognitionActivity.this.cardView.startAnimation(loadAnimation);
                            RecognitionActivity.this.backgroundServiceProxy.stopAudio();
                            RecognitionActivity.this.backgroundServiceProxy.clearDefaultAudio();
                            RecognitionActivity.this.vibratorService.vibrate(50L);
                        }
                    }
                    // Only a different asset resets the card and fetches its data. The callback
                    // runs on the application's main executor because it updates views.
                    if (!assetId.equals(RecognitionActivity.this.recognizedAssetId)) {
                        RecognitionActivity.this.recognizedAssetId = assetId;
                        RecognitionActivity.this.audioPlayer.setVisibility(View.GONE);
                        RecognitionActivity.this.titleView.setText("");
                        RecognitionActivity.this.subtitleView.setText("");
                        RecognitionActivity.this.cardView.setOnClickListener(null);
                        // The thumbnail is set right away, while title, creator and click handling
                        // wait for the asynchronous asset load.
                        RecognitionActivity.this.thumbnailView.setBitmap(RecognitionActivity.this.backgroundServiceProxy.getMobileVisionThumbnail(CulturalBitmapFactory.INSTANCE, assetId));
                        Futures.addCallback(RecognitionActivity.this.backgroundServiceProxy.getMobileVisionAsset(assetId), new RecognizedAssetLoadedCallback(this), ((CulturalApplication) RecognitionActivity.this.getApplicationContext()).mainExecutor);
                    }
                } else {
                    // Example: last match at t=5000, a null result at 5800 keeps RECOGNIZED, and a
                    // null result at 6100 switches to RECOGNIZING.
                    if (RecognitionActivity.this.currentState == State.RECOGNIZED && currentTimeMillis - RecognitionActivity.this.lastRecognizedAssetTime > 1000) {
                        RecognitionActivity.this.setState(State.RECOGNIZING, false);
                    }
                    // Shows the hint toast once per 7000 ms without a state change. Event type 4
                    // is an accessibility view-selected event, so the hint gets announced.
                    if (currentTimeMillis - RecognitionActivity.this.lastToastShownTime > 7000 && RecognitionActivity.this.toastView.getVisibility() != 0) {
                        RecognitionActivity.this.toastView.setVisibility(View.VISIBLE);
                        RecognitionActivity.this.toastView.sendAccessibilityEvent(4);
                    }
                }
            }
        }
    }

    /**
     * When the extra is present, onCreate restores the card for that asset instead of starting
     * live recognition.
     */
    public static Intent createIntent(Context context, String assetId) {
        return new Intent(context, RecognitionActivity.class).putExtra("assetId", assetId);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.vibratorService = (Vibrator) getSystemService("vibrator");
        setContentView(R.layout.recognition_activity);
        DisplayUtil.setOrientationFromResources(this);
        this.cameraView = (CameraPreview) findViewById(R.id.camera_view);
        this.tutorialView = findViewById(R.id.recognition_tutorial);
        this.toastView = findViewById(R.id.recognition_toast_root);
        this.disabledCameraView = (ImageView) findViewById(R.id.disabled_camera_view);
        this.targetView = (ImageView) findViewById(R.id.target_view);
        this.cardView = findViewById(R.id.card_view);
        this.thumbnailView = (FutureImageView) findViewById(R.id.thumbnail_view);
        this.titleView = (TextView) findViewById(R.id.title_view);
        this.subtitleView = (TextView) findViewById(R.id.subtitle_view);
        this.audioPlayer = (AudioPlayerView) this.cardView.findViewById(R.id.audio_player);
        this.backArrow = findViewById(R.id.back_arrow);
        this.swipeCoordinator = findViewById(R.id.swipe_coordinator);
        // Tapping the preview stops audio and resumes live recognition if the preview is frozen.
        this.cameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RecognitionActivity.this.stopAudioAndMaybeRestartPreview();
            }
        });
        this.backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RecognitionActivity.this.onBackPressed();
            }
        });
        // Until the tutorial is dismissed, the back arrow and the swipe area stay hidden.
        // Dismissing it stores the preference, so later calls to isTutorialDismissed return true
        // and the RECOGNIZING state can start the target animation.
        if (isTutorialDismissed()) {
            this.tutorialView.setVisibility(View.GONE);
        } else {
            this.backArrow.setVisibility(View.GONE);
            this.swipeCoordinator.setVisibility(View.GONE);
            findViewById(R.id.recognition_tutorial_action).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    CulturalApplication culturalApplication = (CulturalApplication) RecognitionActivity.this.getApplicationContext();
                    culturalApplication.getAndroidPreferences().putBooleanToPlatform("mobile-vision-tutorial-dismissed", true);
                    RecognitionActivity.this.tutorialView.setVisibility(View.GONE);
                    RecognitionActivity.this.backArrow.setVisibility(View.VISIBLE);
                    RecognitionActivity.this.swipeCoordinator.setVisibility(View.VISIBLE);
                    RecognitionActivity.this.setState(State.RECOGNIZING, true);
                }
            });
        }
        // The toast and the card both start hidden. The card appears only after a recognition
        // result.
        this.toastView.setVisibility(View.GONE);
        this.cardView.setVisibility(View.GONE);
        // The card must sit directly in a CoordinatorLayout, or this cast fails. The card can be
        // swiped away in any direction.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) this.cardView.getLayoutParams();
        SwipeDismissBehavior swipeDismissBehavior = new SwipeDismissBehavior();
        swipeDismissBehavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_ANY);
        swipeDismissBehavior.setListener(new SwipeDismissBehavior.OnDismissListener() {
            @Override
            public final void onDragStateChanged(int state) {
            }

            @Override
            public final void onDismiss(View view) {
                RecognitionActivity.this.recognizedAssetId = null;
                RecognitionActivity.this.setState(State.RECOGNIZING, true);
                RecognitionActivity.this.cardView.setVisibility(View.GONE);
                RecognitionActivity.this.cardView.setAlpha(1.0f);
            }
        });
        layoutParams.setBehavior(swipeDismissBehavior);
        this.timeSource = new SystemTimeSource();
        this.backgroundServiceProxy = new BackgroundServiceProxy((CulturalApplication) getApplicationContext());
        // The audio listener is registered here and again in each onResume, because onPause
        // unregisters all per-column listeners.
        this.backgroundServiceProxy.bind(this);
        this.audioManager = new AudioPlayerViewManager(this.backgroundServiceProxy);
        this.audioListener = new AudioListener();
        this.backgroundServiceProxy.registerAudioListener(this.audioListener);
        this.lastToastShownTime = this.timeSource.currentTimeMillis();
        final String assetId = getIntent().getStringExtra("assetId");
        // Without an assetId, initialize and the preview start are posted to run after the current
        // main-thread work. setState(RECOGNIZING) runs first; since the previous state is not
        // LISTENING, it does not start the preview itself.
        if (assetId == null) {
            this.cameraView.post(new Runnable() {
                @Override
                public final void run() {
                    RecognitionActivity.this.initialize();
                    RecognitionActivity.this.enablePreview();
                }
            });
            setState(State.RECOGNIZING, true);
            return;
        }
        // With an assetId, the camera and recognizer are set up at once but the preview is not
        // started, and the restore path freezes the screen into LISTENING.
        initialize();
        new RecognitionResultCallback(true).handleRecognizedAsset(assetId);
    }

    /**
     * Opens the camera, builds a recognizer that reports to a non-restoring callback, and writes
     * both straight into the preview's fields. Setting initialized lets onResume reopen the camera
     * after a pause.
     */
    final void initialize() {
        ExtraPreconditions.checkMainThread();
        this.camera = getCameraInstance();
        this.recognizer = new CongasRecognizer(this, CulturalExecutors.createRecognitionExecutor(), ((CulturalApplication) getApplicationContext()).mainExecutor, new RecognitionResultCallback(false));
        CameraPreview cameraPreview = this.cameraView;
        ExtraPreconditions.checkMainThread();
        cameraPreview.camera = this.camera;
        cameraPreview.recognizer = this.recognizer;
        cameraPreview.previewStarted = false;
        cameraPreview.initialized = true;
        cameraPreview.setCameraAndDisplayOrientation(this.camera);
        // Skipped inside setCameraViewSize when getCameraInstance failed and returned null.
        setCameraViewSize();
    }

    @Override
    protected void onStart() {
        super.onStart();
        CulturalEasyTracker.getInstance().activityStart(this);
        this.audioManager.bindUI(this.audioPlayer);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera is reopened only if onPause released it and initialize has already run on the
        // preview.
        if (this.camera == null) {
            CameraPreview cameraPreview = this.cameraView;
            ExtraPreconditions.checkMainThread();
            if (cameraPreview.initialized) {
                this.camera = getCameraInstance();
                this.cameraView.setCamera(this.camera);
                setCameraViewSize();
            }
        }
        this.backgroundServiceProxy.registerAudioListener(this.audioListener);
    }

    @Override
    public void onPause() {
        // The service is told which activity and asset were showing while all per-column listeners
        // are removed.
        MediaPlayerNotificationManager.CurrentActivity currentActivity = new MediaPlayerNotificationManager.CurrentActivity(MediaPlayerNotificationManager.ActivityType.RECOGNITION_ACTIVITY, this.recognizedAssetId);
        this.backgroundServiceProxy.unregisterAllAudioListeners(MediaPlayerStateSender.MediaPlayerStateListener.Type.PER_COLUMN, currentActivity);
        // The preview drops its camera reference before the camera is released, then the field is
        // nulled so onResume knows to reopen it.
        if (this.camera != null) {
            this.cameraView.setCamera(null);
            this.camera.camera.release();
            this.camera = null;
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        CulturalEasyTracker.getInstance().activityStop(this);
        this.audioManager.unbindUI();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Stops the recognition executor, waits up to 1 second for it to finish, then closes and
        // clears the recognizer's congas instance.
        CongasRecognizer congasRecognizer = this.recognizer;
        if (congasRecognizer != null) {
            congasRecognizer.requestExecutor.shutdownNow();
            try {
                congasRecognizer.requestExecutor.awaitTermination(1L, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Log.e("ci.CongasRecognizer", "Interrupted while waiting for executor to terminate.");
            }
            if (congasRecognizer.congas != null) {
                congasRecognizer.congas.close();
                congasRecognizer.congas = null;
            }
        }
        this.backgroundServiceProxy.unbind(this);
        this.backgroundServiceProxy.unregisterAudioListener(this.audioListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While the preview is frozen, back resumes recognition instead of leaving the activity.
        if (stopAudioAndMaybeRestartPreview()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home button behaves like back, but never finishes the activity from here.
        if (menuItem.getItemId() == android.R.id.home) {
            return stopAudioAndMaybeRestartPreview();
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        setCameraViewSize();
        // Orientation 2 is landscape, where the card is capped at max_column_width. In any other
        // orientation, -1 makes it MATCH_PARENT.
        this.cardView.getLayoutParams().width = configuration.orientation != 2 ? -1 : getResources().getDimensionPixelSize(R.dimen.max_column_width);
    }

    /**
     * Returns true only when the frozen still is visible, which happens only in LISTENING.
     * Switching to RECOGNIZED then restarts the preview, because the previous state was LISTENING.
     */
    final boolean stopAudioAndMaybeRestartPreview() {
        this.backgroundServiceProxy.stopAudio();
        if (this.disabledCameraView.getVisibility() != 0) {
            return false;
        }
        setState(State.RECOGNIZED, false);
        return true;
    }

    /**
     * maybeStopAudio matters only for RECOGNIZING. Every call hides the toast and restarts its
     * timer.
     */
    final void setState(int state, boolean maybeStopAudio) {
        int previousState = this.currentState;
        this.currentState = state;
        if (state == State.LISTENING) {
            CameraPreview cameraPreview = this.cameraView;
            Bitmap bitmap;
            // Without a stored frame, the still view is shown empty but the preview is still
            // stopped.
            if (cameraPreview.lastFrameSize != null && cameraPreview.lastFrameData != null) {
                // Build a darkened grayscale image from the luminance plane of the last preview frame.
                int[] pixels = new int[cameraPreview.lastFrameSize.width * cameraPreview.lastFrameSize.height];
                int index = 0;
                for (int y = 0; y < cameraPreview.lastFrameSize.height; y++) {
                    for (int x = 0; x < cameraPreview.lastFrameSize.width; x++) {
                        // The & 0xff reads the luminance byte as unsigned and the >> 1 halves it.
                        // Example: byte 200 gives 100, so the pixel becomes opaque 0xFF646464.
                        int gray = (cameraPreview.lastFrameData[cameraPreview.lastFrameSize.width * y + x] & 0xff) >> 1;
                        pixels[index] = gray | (0xff000000 | gray << 16 | gray << 8);
                        index++;
                    }
                }
                bitmap = Bitmap.createBitmap(pixels, cameraPreview.lastFrameSize.width, cameraPreview.lastFrameSize.height, Bitmap.Config.ARGB_8888);
                // The RenderScript blur intrinsic needs API 17 or later. On older devices the
                // still is only darkened, at full size.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // Blur a half-size copy of the frame.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, false);
                    // Radius is 1.6% of the shorter half-size side, capped at 25, the largest
                    // radius the blur intrinsic accepts. Example: a 1280x720 frame scales to
                    // 640x360, giving radius 5.76.
                    float radius = Math.min(Math.min(scaledBitmap.getWidth(), scaledBitmap.getHeight()) * 0.016f, 25.0f);
                    bitmap = Bitmap.createBitmap(scaledBitmap);
                    Allocation input = Allocation.createFromBitmap(cameraPreview.renderScript, scaledBitmap);
                    Allocation output = Allocation.createFromBitmap(cameraPreview.renderScript, bitmap);
                    cameraPreview.scriptIntrinsicBlur.setRadius(radius);
                    cameraPreview.scriptIntrinsicBlur.setInput(input);
                    cameraPreview.scriptIntrinsicBlur.forEach(output);
                    output.copyTo(bitmap);
                }
            } else {
                bitmap = null;
            }
            this.disabledCameraView.setImageBitmap(bitmap);
            this.disabledCameraView.setVisibility(View.VISIBLE);
            // The still is shown before the preview stops, so the screen does not go blank.
            this.cameraView.stopPreview();
        } else if (previousState == State.LISTENING) {
            enablePreview();
        }
        if (state == State.RECOGNIZING) {
            if (maybeStopAudio) {
                this.backgroundServiceProxy.stopAudio();
            }
            // The searching animation starts only after the tutorial is gone. Before that, the
            // target view keeps whatever visibility it had.
            if (isTutorialDismissed()) {
                this.targetView.setBackgroundResource(R.drawable.mv_searchartwork_animation);
                this.targetView.setVisibility(View.VISIBLE);
                ((AnimationDrawable) this.targetView.getBackground()).setEnterFadeDuration(250);
                ((AnimationDrawable) this.targetView.getBackground()).setExitFadeDuration(250);
                ((AnimationDrawable) this.targetView.getBackground()).start();
            }
        } else {
            this.targetView.setVisibility(View.GONE);
        }
        this.toastView.setVisibility(View.GONE);
        this.lastToastShownTime = this.timeSource.currentTimeMillis();
    }

    /**
     * Opens the camera with Camera.open() and tunes its parameters. Any RuntimeException,
     * including one from a device with no back camera where open returns null, shows an error
     * dialog and returns null.
     */
    private final CameraPreview.HardwareCamera getCameraInstance() {
        CameraPreview.HardwareCamera hardwareCamera;
        Camera open = null;
        try {
            open = Camera.open();
            Camera.Parameters parameters = open.getParameters();
            parameters.setPreviewFormat(ImageFormat.YV12);
            // Continuous-picture focus is preferred, with plain auto focus as the fallback.
            // Otherwise the device default stays.
            if (parameters.getSupportedFocusModes().contains("continuous-picture")) {
                parameters.setFocusMode("continuous-picture");
            } else if (parameters.getSupportedFocusModes().contains("auto")) {
                parameters.setFocusMode("auto");
            }
            if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains("off")) {
                parameters.setFlashMode("off");
            }
            if (parameters.getSupportedWhiteBalance() != null && parameters.getSupportedWhiteBalance().contains("auto")) {
                parameters.setWhiteBalance("auto");
            }
            Camera.Size largestPictureSize = null;
            int largestPictureArea = 0;
            // Finds the largest picture size by area. Its aspect ratio is used to choose the
            // preview size.
            for (Camera.Size pictureSize : parameters.getSupportedPictureSizes()) {
                if (pictureSize.height * pictureSize.width > largestPictureArea) {
                    largestPictureArea = pictureSize.width * pictureSize.height;
                    largestPictureSize = pictureSize;
                }
            }
            // Pick the largest preview size with the aspect ratio of the largest picture size.
            Camera.Size bestPreviewSize = null;
            if (largestPictureSize != null) {
                float aspectRatio = (float) largestPictureSize.width / largestPictureSize.height;
                int bestPreviewArea = 0;
                for (Camera.Size previewSize : parameters.getSupportedPreviewSizes()) {
                    // A preview size matches when its width is within 3 px of height times that
                    // ratio, since the squared difference is at most 9. Example: with a 4000x3000
                    // picture size, 1280x960 is accepted and 1280x720 is rejected, with a
                    // difference of 320.
                    float widthDifference = previewSize.width - (previewSize.height * aspectRatio);
                    if (widthDifference * widthDifference <= 9.0f && previewSize.width * previewSize.height > bestPreviewArea) {
                        bestPreviewArea = previewSize.width * previewSize.height;
                        bestPreviewSize = previewSize;
                    }
                }
            }
            // When no preview size matches, the device's default preview size is kept.
            if (bestPreviewSize != null) {
                parameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
            }
            open.setParameters(parameters);
            hardwareCamera = new CameraPreview.HardwareCamera(open);
        } catch (RuntimeException e) {
            // The half-opened camera is released so that it is not held after the failure.
            if (open != null) {
                open.release();
            }
            StringBuilder messageBuilder = new StringBuilder(String.valueOf(e.getMessage()).length() + 29);
            messageBuilder.append("Can't get a Camera instance: ");
            messageBuilder.append(e.getMessage());
            String message = messageBuilder.toString();
            Log.e("ci.RecognitionActivity", String.valueOf(message));
            // Dismissing the error dialog finishes the activity.
            ErrorDialogFragment.show(this, getString(R.string.cant_start_camera), new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialogInterface) {
                    RecognitionActivity.this.finish();
                }
            });
            hardwareCamera = null;
        }
        return hardwareCamera;
    }

    /**
     * Sizes the preview to cover the whole display: it keeps the camera aspect ratio, scales by
     * the larger of the two ratios, and lets the overflow be cropped.
     */
    private final void setCameraViewSize() {
        if (this.camera != null) {
            Display defaultDisplay = ((WindowManager) getSystemService("window")).getDefaultDisplay();
            Point displaySize = new Point();
            defaultDisplay.getSize(displaySize);
            int rotation = defaultDisplay.getRotation();
            // Turns Surface rotation constants into degrees for convertDisplayOrientation.
            if (rotation == Surface.ROTATION_0) {
                rotation = 0;
            } else if (rotation == Surface.ROTATION_90) {
                rotation = 90;
            } else if (rotation == Surface.ROTATION_180) {
                rotation = 180;
            } else if (rotation == Surface.ROTATION_270) {
                rotation = 270;
            }
            int cameraRotation = CameraPreview.HardwareCamera.convertDisplayOrientation(rotation);
            Camera.Size previewSize = Preconditions.checkNotNull(this.camera).camera.getParameters().getPreviewSize();
            // Swaps preview width and height when the camera rotation is 90 or 270. Example: a
            // 1280x720 preview rotated 90 on a 1080x1920 display becomes 720x1280, the scale is
            // max(1.5, 1.5) = 1.5, and the view is 1080x1920.
            Point cameraPreviewSize = new Point(cameraRotation % 180 == 0 ? previewSize.width : previewSize.height, cameraRotation % 180 == 0 ? previewSize.height : previewSize.width);
            float scale = Math.max((float) displaySize.x / cameraPreviewSize.x, (float) displaySize.y / cameraPreviewSize.y);
            int scaledWidth = Math.round(cameraPreviewSize.x * scale);
            int scaledHeight = Math.round(cameraPreviewSize.y * scale);
            this.cameraView.getLayoutParams().width = scaledWidth;
            this.cameraView.getLayoutParams().height = scaledHeight;
            // The frozen still holds the unrotated frame and is rotated by cameraRotation. Its
            // width and height are therefore swapped at 90 or 270, so that after rotation it
            // covers the same area as the preview.
            this.disabledCameraView.getLayoutParams().width = cameraRotation % 180 == 0 ? scaledWidth : scaledHeight;
            ViewGroup.LayoutParams layoutParams = this.disabledCameraView.getLayoutParams();
            // scaledHeight is reused here as the still's height: the scaled width when rotated 90
            // or 270, and the scaled height otherwise.
            if (cameraRotation % 180 != 0) {
                scaledHeight = scaledWidth;
            }
            layoutParams.height = scaledHeight;
            this.disabledCameraView.setRotation(cameraRotation);
        }
    }

    /**
     * The preview starts before the frozen still is hidden. This visibility is what
     * stopAudioAndMaybeRestartPreview checks.
     */
    final void enablePreview() {
        this.cameraView.startPreview();
        this.disabledCameraView.setVisibility(View.GONE);
    }

    /**
     * Reads the stored preference on every call, so the tutorial's click handler takes effect at
     * once.
     */
    final boolean isTutorialDismissed() {
        CulturalApplication culturalApplication = (CulturalApplication) getApplicationContext();
        return culturalApplication.getAndroidPreferences().getBooleanFromPlatform("mobile-vision-tutorial-dismissed", false);
    }

    /**
     * Static, and reaches the activity only through the callback's activity field.
     */
    static final class RecognizedAssetLoadedCallback implements FutureCallback<AssetColumnData> {
        final RecognitionActivity.RecognitionResultCallback callback;

        RecognizedAssetLoadedCallback(RecognitionActivity.RecognitionResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public final void onSuccess(final AssetColumnData data) {
            MetadataData metadataData = data.metadataData;
            // Fills in the card text that handleRecognizedAsset blanked before the load started.
            this.callback.activity.titleView.setText(metadataData.getTitleHtml());
            this.callback.activity.subtitleView.setText(metadataData.getCreatorHtml(this.callback.activity.getString(R.string.author_separator)));
            this.callback.activity.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    CulturalEasyTracker.getInstance().logEvent(99);
                    // recognizedAssetId is read at click time and passed along with the loaded
                    // data.
                    callback.activity.startActivity(RecognizedAssetActivity.createIntent(callback.activity, callback.activity.recognizedAssetId, data));
                }
            });
            this.callback.activity.cardView.sendAccessibilityEvent(4);
            // The first audio entry becomes the service's default, and the player is shown only
            // for assets that have audio.
            if (data.hasAudio()) {
                this.callback.activity.backgroundServiceProxy.selectDefaultAudio(data.audioList.get(0));
                this.callback.activity.audioPlayer.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final void onFailure(Throwable th) {
            String valueOf = String.valueOf(th);
            StringBuilder sb = new StringBuilder(valueOf.length() + 36);
            sb.append("Error while loading the asset data: ");
            sb.append(valueOf);
            Log.e("ci.RecognitionActivity", sb.toString());
        }
    }
}
