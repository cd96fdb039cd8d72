/*
 * Plays a Cardboard VR tour of an exhibit, one supported column at a time. onCreate builds four
 * scenes (tutorial, panorama, painting, credits), wraps the last three with the shared navigation
 * menu and gaze cursor, and gives the view a DelegatingStereoRenderer so that one scene draws at a
 * time. A CardboardExhibitController loads the exhibit and calls back through its UI interface,
 * and setTourStopAdapter starts the first asset load. Each load ends in notifyAssetLoadCompletion,
 * which switches the active scene and starts audio. Trigger presses step through the tutorial,
 * annotations and menu icons, or move tourPosition, the shared cursor that ends in credits or a
 * return to the exhibit list.
 */
package com.google.android.apps.cultural.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Html;
import android.util.Log;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.activity.controller.CardboardExhibitController;
import com.google.android.apps.cultural.cardboard.AudioSynchronizer;
import com.google.android.apps.cultural.cardboard.CardboardEventHandler;
import com.google.android.apps.cultural.cardboard.CardboardGazeCursorRenderer;
import com.google.android.apps.cultural.cardboard.CardboardNavigationMenu;
import com.google.android.apps.cultural.cardboard.CardboardPaintingRenderer;
import com.google.android.apps.cultural.cardboard.CardboardPanoramaImage;
import com.google.android.apps.cultural.cardboard.CardboardPanoramaRenderer;
import com.google.android.apps.cultural.cardboard.CardboardPanoramaViewRenderer;
import com.google.android.apps.cultural.cardboard.CompositeStereoRenderer;
import com.google.android.apps.cultural.cardboard.CreditsRenderer;
import com.google.android.apps.cultural.cardboard.CulturalGlUtils;
import com.google.android.apps.cultural.cardboard.DelegatingStereoRenderer;
import com.google.android.apps.cultural.cardboard.MicroscopeTileProvider;
import com.google.android.apps.cultural.cardboard.TileProvider;
import com.google.android.apps.cultural.cardboard.TutorialRenderer;
import com.google.android.apps.cultural.common.CulturalApplication;
import com.google.android.apps.cultural.concurrent.ErrorLoggingCallback;
import com.google.android.apps.cultural.content.AssetColumnData;
import com.google.android.apps.cultural.content.AssetData;
import com.google.android.apps.cultural.content.ColumnData;
import com.google.android.apps.cultural.content.CreditsColumnData;
import com.google.android.apps.cultural.content.MicroscopeZoomAssetData;
import com.google.android.apps.cultural.content.PanoAssetData;
import com.google.android.apps.cultural.content.StreetViewAnnotationData;
import com.google.android.apps.cultural.service.BackgroundServiceProxy;
import com.google.android.apps.cultural.streetview.TiledPanoMetadata;
import com.google.android.apps.cultural.util.CulturalBitmapFactory;
import com.google.android.apps.cultural.util.ExtraPreconditions;
import com.google.android.apps.cultural.util.SystemTimeSource;
import com.google.android.apps.cultural.util.TimeSource;
import com.google.android.apps.lightcycle.util.PanoMetadata;
import com.google.android.apps.lightcycle.viewer.Tile;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.base.Supplier;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.protos.micro.cultural;
import com.google.vrtoolkit.cardboard.CardboardActivity;
import com.google.vrtoolkit.cardboard.CardboardView;
import com.google.vrtoolkit.cardboard.FieldOfView;

import java.util.Iterator;
import java.util.List;

/**
 * Activity to play a cardboard exhibit
 */
public class CardboardExhibitActivity extends CardboardActivity
    implements CardboardExhibitController.UI, AudioSynchronizer {
  private static final String TAG = "ci.CardboardExActivity";

  /**
   * Light position in world space as homogeneous (x, y, z, w); w = 1 marks a point rather than a
   * direction. The painting, credits and tutorial renderers all receive it.
   */
  private static final float MY_POS_X = 2.0f;
  private static final float MY_POS_Y = 1.5f;
  private static final float MY_POS_Z = -7.75f;
  private static final float MY_POS_W = 1.0f;

  /**
   * Depth, tessellation and clip planes are handed unchanged to the renderer constructors in
   * onCreate.
   */
  private static final float PAINTING_Z = -8f;
  private static final int PAINTING_TESSELATION = 3;
  private static final float NEAR_CLIP = 0.01f;
  private static final float FAR_CLIP = 101f;
  /**
   * Scale factor of 1/100, so a 250 cm size multiplied by it gives 2.5; the painting, credits and
   * tutorial renderers receive it.
   */
  private static final float INV_CM_TO_METER = 1f / 100f;

  BackgroundServiceProxy backgroundServiceProxy;
  CardboardExhibitController exhibitController;
  CardboardPanoramaViewRenderer panoramaViewRenderer;
  CardboardPaintingRenderer cardboardPaintingRenderer;
  private CreditsRenderer creditsViewRenderer;
  private TutorialRenderer tutorialViewRenderer;
  DelegatingStereoRenderer delegatingRenderer;
  CardboardView.StereoRenderer panoramaRenderer;
  CardboardView.StereoRenderer paintingRenderer;
  private CardboardView.StereoRenderer creditsRenderer;
  private CardboardNavigationMenu navigationMenu;
  private CardboardNavigationMenu.NavigationRenderer navigationRenderer;

  CardboardView cardboardView;
  /**
   * Index into exhibitController.supportedExhibitColumns. Triggers move it forward, the menu's
   * back button moves it back, the navigation menu reads it through a Supplier, and finished loads
   * for any other index are dropped.
   */
  int tourPosition;
  /**
   * Created while the activity is built, so it posts to the main thread's looper; asset loads are
   * queued through it.
   */
  private Handler handler = new Handler();
  private Vibrator vibratorService;

  /**
   * One matrix holder shared by the navigation menu and the painting, credits and tutorial
   * renderers.
   */
  private CulturalGlUtils.MatrixHolder matrixHolder = new CulturalGlUtils.MatrixHolder();


  /**
   * Builds the launch intent. NO_HISTORY keeps the activity out of the back stack once the user
   * leaves it. When pos is null no position extra is written, and onCreate falls back to column 0.
   */
  public static Intent createIntent(
      Context context, String exhibitId, String exhibitHash, boolean myExhibit, Integer pos,
      boolean cardboardTutorial) {
    Intent intent = new Intent(context, CardboardExhibitActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
    intent.putExtra("exhibit_id", exhibitId);
    intent.putExtra("exhibit_hash", exhibitHash);
    intent.putExtra("my_exhibit", myExhibit);
    // The tutorial flag is stored under the "cardboard_active" key, and onCreate reads it back
    // under the same key.
    intent.putExtra("cardboard_active", cardboardTutorial);
    if (pos != null) {
      intent.putExtra("exhibit_pos", pos.intValue());
    }
    return intent;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cardboard_exhibit);

    cardboardView = (CardboardView) findViewById(R.id.tour_render_view);

    // The eye-space array starts as zeros. The painting, credits and tutorial renderers get the
    // same two arrays, not copies made here.
    float[] lightPositionEyeSpace = new float[4];
    float[] lightPositionWorldSpace = new float[4];
    lightPositionWorldSpace[0] = MY_POS_X;
    lightPositionWorldSpace[1] = MY_POS_Y;
    lightPositionWorldSpace[2] = MY_POS_Z;
    lightPositionWorldSpace[3] = MY_POS_W;

    TimeSource timeSource = new SystemTimeSource();

    // The Supplier reads tourPosition each time it is called, so the menu sees the current
    // position without being told about changes.
    navigationMenu = new CardboardNavigationMenu(
        this,
        matrixHolder,
        new NavigationMenuHandler(),
        new Supplier<Integer>() {
          @Override
          public Integer get() {
            return tourPosition;
          }
        });
    navigationRenderer = navigationMenu.navigationRenderer;

    // Blank placeholder panorama shown until the first asset is loaded.
    TiledPanoMetadata blankMetadata =
        new TiledPanoMetadata(0.0, 0.0, 0.0, 512, 512, 512, 512, 0.0, 0.0, "");
    // A single blank 512-pixel tile stands in for the panorama until the first real panorama image
    // is set.
    BlankTileProvider startProvider = new BlankTileProvider();
    CardboardPanoramaImage startImage = new CardboardPanoramaImage(startProvider,
        new PanoMetadata(blankMetadata.getImageWidthForZoom(0),
            blankMetadata.getImageHeightForZoom(0)));
    panoramaViewRenderer = new CardboardPanoramaViewRenderer(cardboardView, startImage, this);
    // This bare panorama renderer is wrapped at the composite step below, which replaces the field
    // with the composite.
    panoramaRenderer = new CardboardPanoramaRenderer(panoramaViewRenderer);
    cardboardPaintingRenderer = new CardboardPaintingRenderer(matrixHolder,
        lightPositionWorldSpace, lightPositionEyeSpace, PAINTING_Z, INV_CM_TO_METER,
        NEAR_CLIP, FAR_CLIP, PAINTING_TESSELATION, this);

    creditsViewRenderer = new CreditsRenderer(matrixHolder, lightPositionWorldSpace,
        lightPositionEyeSpace, INV_CM_TO_METER, NEAR_CLIP, FAR_CLIP, this);
    tutorialViewRenderer = new TutorialRenderer(matrixHolder, lightPositionWorldSpace,
        lightPositionEyeSpace, INV_CM_TO_METER, NEAR_CLIP, FAR_CLIP, this, timeSource);

    // Handlers that the gaze cursor is given, in this order; the tutorial is included although it
    // is drawn without the cursor.
    List<CardboardEventHandler> gazeHandlers = ImmutableList.of(
        tutorialViewRenderer,
        panoramaViewRenderer,
        navigationRenderer,
        creditsViewRenderer);

    CardboardGazeCursorRenderer gazeCursorRenderer =
        new CardboardGazeCursorRenderer(this, gazeHandlers, -2.5f);

    // Every scene except the tutorial draws the same navigationRenderer and gazeCursorRenderer
    // instances on top, so menu state carries across scenes.
    panoramaRenderer = new CompositeStereoRenderer(
        ImmutableList.of(panoramaRenderer, navigationRenderer, gazeCursorRenderer));
    paintingRenderer = new CompositeStereoRenderer(
        ImmutableList.of(cardboardPaintingRenderer, navigationRenderer, gazeCursorRenderer));
    creditsRenderer = new CompositeStereoRenderer(
        ImmutableList.of(creditsViewRenderer, navigationRenderer, gazeCursorRenderer));

    // Holds the four scenes; setActiveRenderer later chooses which one draws.
    delegatingRenderer = new DelegatingStereoRenderer(
        ImmutableList.of(tutorialViewRenderer, panoramaRenderer, paintingRenderer, creditsRenderer));

    cardboardView.setRenderer(delegatingRenderer);

    // Registers the view with CardboardActivity, which routes trigger presses to
    // onCardboardTrigger.
    setCardboardView(cardboardView);

    vibratorService = (Vibrator) getSystemService(VIBRATOR_SERVICE);

    CulturalApplication culturalApplication = (CulturalApplication) getApplicationContext();
    backgroundServiceProxy =
        new BackgroundServiceProxy(culturalApplication /* applicationContext */);
    // After binding, any audio already playing is stopped and the default track cleared, so a new
    // tour starts silent until a column requests audio.
    backgroundServiceProxy.bind(this);
    backgroundServiceProxy.stopAudio();
    backgroundServiceProxy.clearDefaultAudio();

    String exhibitId = getIntent().getStringExtra("exhibit_id");
    String exhibitHash = getIntent().getStringExtra("exhibit_hash");
    boolean myExhibit = getIntent().getBooleanExtra("my_exhibit", false);
    tourPosition = getIntent().getIntExtra("exhibit_pos", 0);
    boolean cardboardTutorial = getIntent().getBooleanExtra("cardboard_active", false);

    // The controller needs its executor and service proxy before ui is set. If it already holds
    // exhibit data flagged for update on bind, the tour starts at once instead of waiting for a
    // load.
    exhibitController = new CardboardExhibitController(exhibitId, exhibitHash, myExhibit);
    culturalApplication.getUiBackgroundExecutorService();
    exhibitController.mainExecutor = Preconditions.checkNotNull(culturalApplication.mainExecutor);
    exhibitController.backgroundServiceProxy = Preconditions.checkNotNull(backgroundServiceProxy);
    ExtraPreconditions.checkMainThread();
    exhibitController.ui = this;
    if (exhibitController.updateFromStateOnBind && exhibitController.exhibitData != null) {
      exhibitController.setExhibitDataAndStartTour(exhibitController.exhibitData);
    }

    // When the tutorial flag is set, the tutorial jumps to page 3 and the exhibit load is
    // requested now, instead of after trigger presses finish the tutorial.
    if (cardboardTutorial) {
      tutorialViewRenderer.tutorialPage = 3;
      exhibitController.loadExhibitIfNotLoaded();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Audio follows visibility: it resumes here and pauses in onPause.
    backgroundServiceProxy.playAudio();
  }

  @Override
  public void onPause() {
    super.onPause();
    backgroundServiceProxy.pauseAudio();
  }

  /**
   * Stops audio and unbinds before clearing the controller's reference to this activity, so later
   * controller callbacks do not reach it.
   */
  @Override
  protected void onDestroy() {
    backgroundServiceProxy.stopAudio();
    backgroundServiceProxy.unbind(this);
    exhibitController.ui = null;
    super.onDestroy();
  }

  @Override
  public final void showErrorDialog() {
    showErrorAndFinishActivity(R.string.network_error_message);
  }

  /**
   * Called by the controller once the supported columns are known. An empty list ends in an error
   * dialog; otherwise the column at tourPosition (0 unless the intent gave one) starts loading.
   */
  @Override
  public final void setTourStopAdapter() {
    if (exhibitController.supportedExhibitColumns.isEmpty()) {
      showErrorAndFinishActivity(R.string.cardboard_tour_unsupported);
    } else {
      loadAssetsAndArrangeNotification(tourPosition);
    }
  }

  /**
   * AudioSynchronizer callback. Renderers given this activity can ask for the current column's
   * audio when ready, which lets painting columns delay their audio.
   */
  @Override
  public final void startAudioTrack() {
    exhibitController.playAudioForColumn(tourPosition);
  }

  /**
   * Stops audio and opens the exhibit list. This activity finishes two seconds later through the
   * view's message queue rather than at once.
   */
  final void endExhibitPlayback() {
    backgroundServiceProxy.stopAudio();
    startActivity(CardboardExhibitListActivity.createIntent(
        this,
        this.exhibitController.exhibitId,
        this.exhibitController.myExhibit));

    cardboardView.postDelayed(new Runnable() {
      @Override
      public void run() {
        CardboardExhibitActivity.this.finish();
      }
    }, 2000);
  }



  /**
   * Shows the tutorial scene while the column at position loads. The work is posted to the
   * handler, so it runs after the current event returns.
   */
  final void loadAssetsAndArrangeNotification(final int position) {
    new StringBuilder(36).append("Starting asset load for: ").append(position);

    // Show the tutorial view while the assets are loading.
    delegatingRenderer.setActiveRenderer(tutorialViewRenderer);

    handler.post(new Runnable() {
      @Override
      public void run() {
        AssetColumnData columnData = exhibitController.supportedExhibitColumns.get(position);
        AssetData assetData = columnData.assetData;
        ListenableFuture<CardboardExhibitController.CardboardAssetLoadResult> assetLoadFuture;
        // Panoramas are fetched through the background service. An error-logging callback is
        // attached, and the result is turned into a load result for this column.
        if (assetData instanceof PanoAssetData) {
          PanoAssetData panoAssetData = (PanoAssetData) assetData;
          ListenableFuture panoramaFuture = exhibitController.backgroundServiceProxy.getPanorama(
              exhibitController.exhibitId, exhibitController.exhibitHash,
              panoAssetData.streetViewLocation);
          Futures.addCallback(panoramaFuture,
              new ErrorLoggingCallback("ci.CardboardEC", "loadAssetForColumn",
                  exhibitController.exhibitId, exhibitController.exhibitHash,
                  panoAssetData.resourceKey.getAssetId(), false),
              MoreExecutors.directExecutor());
          assetLoadFuture = Futures.transform(panoramaFuture,
              new CardboardExhibitController.PanoramaToLoadResultFunction(exhibitController, columnData),
              MoreExecutors.directExecutor());
        } else {
          // Any asset other than a panorama or microscope zoom throws inside the posted runnable.
          // Microscope assets need no fetch, so their result is an already-completed future.
          if (!(assetData instanceof MicroscopeZoomAssetData)) {
            throw new RuntimeException("Unsupported asset data type");
          }
          assetLoadFuture = Futures.immediateFuture(
              new CardboardExhibitController.CardboardAssetLoadResult(
                  columnData, (MicroscopeZoomAssetData) assetData));
        }
        // With directExecutor the callbacks run on whichever thread completes the future. That is
        // why failures go through showErrorAndFinishActivity, which posts its work to the view.
        Futures.addCallback(assetLoadFuture,
            new FutureCallback<CardboardExhibitController.CardboardAssetLoadResult>() {
          @Override
          public void onSuccess(CardboardExhibitController.CardboardAssetLoadResult result) {
            notifyAssetLoadCompletion(position, result);
          }

          @Override
          public void onFailure(Throwable t) {
            Log.e(TAG,
                new StringBuilder(35).append("Failed to load assets: ").append(position)
                    .append("1").toString());
            showErrorAndFinishActivity(R.string.network_error_message);
          }
        }, MoreExecutors.directExecutor());
      }
    });
  }

  /**
   * Applies a finished load only if pos still equals tourPosition, so a load the user has already
   * moved past is ignored. Panoramas start audio here; paintings leave it to the renderer.
   */
  void notifyAssetLoadCompletion(int pos,
      CardboardExhibitController.CardboardAssetLoadResult assetLoadResult) {
    new StringBuilder(57).append("#notifyAssetLoadCompletion: ").append(pos).append(
        ", pos: ").append(tourPosition);
    if (pos != tourPosition) {
      return;
    }
    int columnPosition = pos;
    new StringBuilder(33).append("#startColumnPlayback: ").append(columnPosition);
    boolean playAudio = true;

    if (assetLoadResult.cardboardPanoramaImage != null) {
      AssetColumnData asset = exhibitController.supportedExhibitColumns.get(columnPosition);
      PanoAssetData panoAssetData = (PanoAssetData) asset.assetData;
      // The panorama is turned by the location heading minus the image's yaw offset. For example,
      // heading 90 and offset 30 gives 60 degrees.
      double cardboardOrientationOffset =
          panoAssetData.streetViewLocation.streetViewLocation.heading_;
      cardboardOrientationOffset -= assetLoadResult.cardboardPanoramaImage
          .getPanoYawOffsetDegrees();
      panoramaViewRenderer.setImage(
          assetLoadResult.cardboardPanoramaImage,
          (float) cardboardOrientationOffset,
          panoAssetData.annotations);

      delegatingRenderer.setActiveRenderer(panoramaRenderer);
    } else if (assetLoadResult.microscopeZoomAssetData != null) {
      // Clears the previous painting's title and creator and flags an update first, so a column
      // without a title does not show the old one.
      cardboardPaintingRenderer.metadataTitle = null;
      cardboardPaintingRenderer.metadataCreator = null;
      cardboardPaintingRenderer.metadataUpdated.set(true);

      if (assetLoadResult.assetColumnData != null) {
        String title = assetLoadResult.assetColumnData.metadataData.getTitleHtml();
        String creator = Strings.nullToEmpty(
            assetLoadResult.assetColumnData.metadataData.getCreatorHtml(
                getResources().getString(R.string.author_separator)));
        // Title and creator are set only when the title is non-empty; a null creator has already
        // become an empty string.
        if (!Strings.isNullOrEmpty(title)) {
          cardboardPaintingRenderer.metadataTitle = Preconditions.checkNotNull(title);
          cardboardPaintingRenderer.metadataCreator = Preconditions.checkNotNull(creator);
          cardboardPaintingRenderer.metadataUpdated.set(true);
        }
      }

      final cultural.MicroscopeZoom zoom =
          assetLoadResult.microscopeZoomAssetData.microscopeZoom;
      TileProvider provider =
          new MicroscopeTileProvider(backgroundServiceProxy, CulturalBitmapFactory.INSTANCE,
              assetLoadResult.microscopeZoomAssetData);
      FieldOfView fov =
          cardboardView.getCardboardDeviceParams().getLeftEyeMaxFov();
      // Sets audioTrackPending and leaves playAudio false below, so the painting renderer is
      // responsible for starting this column's audio.
      cardboardPaintingRenderer.audioTrackPending = true;
      // If the provider equals the current one, the renderer only moves to the new zoom. Otherwise
      // it swaps providers, marks itself uninitialized and resumes once the tile info future
      // completes.
      if (provider.equals(cardboardPaintingRenderer.tileProvider)) {
        cardboardPaintingRenderer.beginMovementTo(zoom, fov);
      } else {
        cardboardPaintingRenderer.tileProvider = provider;
        cardboardPaintingRenderer.initialized = false;
        Futures.addCallback(provider.getTileInfo(),
            new CardboardPaintingRenderer.TileInfoLoadedCallback(cardboardPaintingRenderer, provider, zoom, fov),
            MoreExecutors.directExecutor());
        cardboardPaintingRenderer.updateHeadTrackingInitialOffset = true;
      }
      delegatingRenderer.setActiveRenderer(paintingRenderer);
      playAudio = false;
    } else {
      Log.e(TAG, "Got a null asset data when loading");
      showErrorAndFinishActivity(R.string.network_error_message);
    }

    if (playAudio) {
      exhibitController.playAudioForColumn(columnPosition);
    }
  }

  /**
   * Posts to the view so the dialog is built on the UI thread even when called from a future
   * callback. Pressing OK finishes the activity.
   */
  final void showErrorAndFinishActivity(final int messageId) {
    cardboardView.post(new Runnable() {
      @Override
      public void run() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(CardboardExhibitActivity.this);
        dialogBuilder.setTitle(R.string.cardboard_error_title).setMessage(messageId);
        dialogBuilder.setPositiveButton(getResources().getString(R.string.error_dialog_ok),
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              finish();
            }
          });
        dialogBuilder.create().show();
      }
    });
  }

  @Override
  public final void onCardboardTrigger() {
    // Each trigger press vibrates for 50 ms. While the tutorial is incomplete, a press only turns
    // its page, and the press that completes it starts the exhibit load.
    vibratorService.vibrate(50);
    String nextColumnCreditsHtml = null;
    if (!tutorialViewRenderer.isTutorialComplete()) {
      tutorialViewRenderer.tutorialPage++;
      if (tutorialViewRenderer.isTutorialComplete()) {
        exhibitController.loadExhibitIfNotLoaded();
      }
    } else {
      boolean hasSelectedNavigationItem = false;
      StreetViewAnnotationData annotationData =
          panoramaViewRenderer.getSelectedAnnotation(CardboardPanoramaViewRenderer.SELECT_LIMIT_ANGLE);

      // An annotation already held in annotationDataRef is cleared by this press. Otherwise an
      // annotation within SELECT_LIMIT_ANGLE is stored there and marked visited. Either case
      // consumes the press.
      StreetViewAnnotationData annotationDataUnderCursor =
          panoramaViewRenderer.annotationDataRef.getAndSet(null);

      if (annotationDataUnderCursor != null) {
        hasSelectedNavigationItem = true;
      } else if (annotationData != null) {
        panoramaViewRenderer.annotationDataRef.set(annotationData);
        panoramaViewRenderer.visitedAnnotations.add(annotationData);
        hasSelectedNavigationItem = true;
      }

      if (!hasSelectedNavigationItem) {
        // Let the navigation menu handle the trigger first.
        if (navigationMenu.state == CardboardNavigationMenu.NavigationMenuState.FULL_MENU_SHOWN) {
          Iterator<CardboardNavigationMenu.NavigationMenuIcon> iconIterator =
              (navigationMenu.tourPositionSupplier.get().intValue() > 0
                  ? navigationRenderer.navigationIcons
                  : navigationRenderer.navigationIconsAtStart).iterator();
          CardboardNavigationMenu.NavigationMenuIcon selectedIcon = null;
          while (iconIterator.hasNext()) {
            CardboardNavigationMenu.NavigationMenuIcon icon = iconIterator.next();
            if (icon.isSelectedInternal(CardboardNavigationMenu.SELECT_LIMIT_ANGLE)) {
              selectedIcon = icon;
              break;
            }
          }
          navigationMenu.state = CardboardNavigationMenu.NavigationMenuState.DISMISSED;
          if (selectedIcon != null) {
            selectedIcon.iconSelectedAction();
            hasSelectedNavigationItem = true;
          }
        } else {
          // In any other menu state, the press is consumed when that state accepts trigger events.
          hasSelectedNavigationItem = navigationMenu.state.acceptsTriggerEvents;
        }
        if (!hasSelectedNavigationItem) {
          // A null column list means the exhibit is not loaded yet, so the press does nothing.
          if (exhibitController.supportedExhibitColumns == null) {
            return;
          }
          // While the painting scene is active and its overview transition has not completed, or
          // no overview manager exists yet, presses are ignored.
          boolean doingOverviewTransition = delegatingRenderer.getActiveRenderer() == paintingRenderer
              && !(cardboardPaintingRenderer.overviewManager != null
                      && cardboardPaintingRenderer.overviewManager.transitionComplete);
          if (doingOverviewTransition) {
            return;
          }
          List<AssetColumnData> supportedExhibitColumns =
              exhibitController.supportedExhibitColumns;
          tourPosition++;
          // Stepping onto index == size means the columns are used up. For example, with 5 columns
          // a press at index 4 gives 5, which shows credits when the exhibit's last column has
          // credits text and a title, and otherwise ends playback.
          if (tourPosition == supportedExhibitColumns.size()) {
            if (exhibitController.exhibitData != null) {
              ColumnData lastColumn = exhibitController.exhibitData.columnData.get(
                  exhibitController.exhibitData.columnData.size() - 1);
              if (lastColumn instanceof CreditsColumnData) {
                nextColumnCreditsHtml = ((CreditsColumnData) lastColumn).creditsHtml;
              }
            }
            if (nextColumnCreditsHtml != null
                && !Strings.isNullOrEmpty(nextColumnCreditsHtml)
                && !Strings.isNullOrEmpty(exhibitController.getTitleHtml())) {
              String creditsTitle = Html.fromHtml(exhibitController.getTitleHtml()).toString();
              String creditsDescription = Html.fromHtml(nextColumnCreditsHtml).toString();
              creditsViewRenderer.creditsTitle = Preconditions.checkNotNull(creditsTitle);
              creditsViewRenderer.creditsDescription = Preconditions.checkNotNull(creditsDescription);
              creditsViewRenderer.creditsUpdated = true;
              creditsViewRenderer.updateHeadTrackingInitialOffset = true;
              delegatingRenderer.setActiveRenderer(creditsRenderer);
            } else {
              endExhibitPlayback();
            }
          } else if (tourPosition > supportedExhibitColumns.size()) {
            endExhibitPlayback();
          } else {
            loadAssetsAndArrangeNotification(tourPosition);
          }
        }
      }
    }
  }

  /**
   * Menu callbacks. Home ends the tour; back does nothing at index 0 and otherwise reloads the
   * previous column.
   */
  private final class NavigationMenuHandler
      implements CardboardNavigationMenu.CardboardNavigationMenuHandler {

    @Override
    public void homeButtonPressed() {
      endExhibitPlayback();
    }

    @Override
    public void backButtonPressed() {
      if (tourPosition > 0) {
        tourPosition--;
        loadAssetsAndArrangeNotification(tourPosition);
      }
    }
  }

  /**
   * A 1 x 1 grid of one 512-pixel tile, so the last column and row are full width. Each getTile
   * call creates a new blank ARGB bitmap.
   */
  private static final class BlankTileProvider
      implements com.google.android.apps.lightcycle.viewer.TileProvider {
    private static final int TILE_SIZE = 512;

    @Override
    public Tile getTile(int tileX, int tileY) {
      Bitmap bitmap = Bitmap.createBitmap(TILE_SIZE, TILE_SIZE, Bitmap.Config.ARGB_8888);
      return new Tile(bitmap, tileX, tileY, TILE_SIZE, TILE_SIZE);
    }

    @Override
    public int getTileSize() {
      return TILE_SIZE;
    }

    @Override
    public int getTileCountX() {
      return 1;
    }

    @Override
    public int getTileCountY() {
      return 1;
    }

    @Override
    public int getLastColumnWidth() {
      return TILE_SIZE;
    }

    @Override
    public int getLastRowHeight() {
      return TILE_SIZE;
    }
  }
}
