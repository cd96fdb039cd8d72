/*
 * Shows exhibits as a ring of textured cards in a Cardboard stereo view and lets the user open one
 * by looking at it and triggering. onCreate wires a CardboardExhibitListController to this
 * activity as its UI and starts loading the exhibit list. notifyDataSetChanged keeps the exhibits
 * that support cardboard playback (outside the user's own exhibits, only fully downloaded ones)
 * and passes them to notifyExhibitListChanged, which creates Thumbnails, requests their cover
 * bitmaps and queues them for texture creation. The GL thread's ExhibitListRenderer drains that
 * queue one item per frame, draws the current page of up to nine thumbnails plus an exit card, and
 * drives the zoom and page-fade animations. The main thread and the GL thread share the page lists
 * under thumbnailPageLock and hand bitmaps over through a concurrent queue.
 */
package com.google.android.apps.cultural.activity;

import static android.opengl.GLES20.*;
import static com.google.android.apps.cultural.cardboard.CulturalGlUtils.drawTriangles;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.activity.controller.CardboardExhibitListController;
import com.google.android.apps.cultural.cardboard.CulturalGlUtils;
import com.google.android.apps.cultural.cardboard.CulturalGlUtils.GlParamHolder;
import com.google.android.apps.cultural.cardboard.CulturalGlUtils.MatrixHolder;
import com.google.android.apps.cultural.cardboard.GeometryHelper;
import com.google.android.apps.cultural.common.CulturalApplication;
import com.google.android.apps.cultural.common.CulturalEasyTracker;
import com.google.android.apps.cultural.content.BundleKey;
import com.google.android.apps.cultural.content.ExhibitListData;
import com.google.android.apps.cultural.content.ExhibitListItemData;
import com.google.android.apps.cultural.service.BackgroundServiceProxy;
import com.google.android.apps.cultural.util.CulturalBitmapFactory;
import com.google.android.apps.cultural.util.ExtraPreconditions;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.vrtoolkit.cardboard.CardboardActivity;
import com.google.vrtoolkit.cardboard.CardboardView;
import com.google.vrtoolkit.cardboard.Eye;
import com.google.vrtoolkit.cardboard.HeadTransform;
import com.google.vrtoolkit.cardboard.Viewport;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.egl.EGLConfig;

/**
 * Implements the controller's UI callbacks; onCreate hands this instance to the controller as its
 * ui.
 */
public class CardboardExhibitListActivity extends CardboardActivity implements
        CardboardExhibitListController.UI {
    private static final String TAG = "CardboardExhibitList";

    /**
     * Nine thumbnails plus the exit card fill ten slots, and at 36 degrees per slot that is 10 x
     * 36 = 360 degrees, a full ring.
     */
    private static final int MAX_THUMBNAILS_PER_PAGE = 9;
    /**
     * inScaled is cleared in the static block below, so the logo decoded with these options keeps
     * its pixel size instead of being scaled for screen density.
     */
    private static final BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

    private CardboardView cardboardView;
    /**
     * Head yaw in degrees, refreshed in every onNewFrame and read by onSurfaceCreated when it sets
     * up modelCubeMatrix.
     */
    private float headTrackingYOffset;
    /**
     * The current page: a slice of allThumbnailList of at most MAX_THUMBNAILS_PER_PAGE items. It
     * is replaced with a new list under thumbnailPageLock rather than changed in place, so the
     * renderer and onCardboardTrigger iterate it without the lock.
     */
    private List<Thumbnail> thumbnailList;
    /**
     * Every thumbnail loaded so far, across all pages; the exhibit named by initialExhibitId is
     * inserted at the front.
     */
    private List<Thumbnail> allThumbnailList;
    private CardboardExhibitListController exhibitListController;
    /**
     * Exit card with null itemData and id -1; it is always drawn in the slot right after the
     * page's thumbnails.
     */
    private Thumbnail dummyExitCardThumbnail;

    /**
     * The ID of the last selected thumbnail instance. This is used as a marker for the thumbnail
     * that is animating on hover.
     */
    private int lastSelectedThumbId;
    /**
     * Indicates whether the hovered thumbnail is now in the "zoomed-in" state, or being zoomed out
     * -1: zooming out
     * 0: not moving
     * +1: zooming in
     */
    private int interpolationDirection;
    /**
     * Zoom animation frame, clamped to 0..9 in onFinishFrame; it indexes the 10-entry vertex and
     * caption color interpolation lists.
     */
    private int interpolationFrame;
    /**
     * Number of frames to stay fully dark before the page switches; onCardboardTrigger sets it to
     * 25 and onFinishFrame counts it down.
     */
    private float darkFrameCount;
    /**
     * Index into lightScales, clamped to 0..15: 0 is full light (scale 1.0) and 15 the darkest
     * (scale 0.0625).
     */
    private int lightFrame;
    /**
     * +1 while fading out, -1 while fading back in; it starts at 0, so lightFrame stays put until
     * the first trigger.
     */
    private int lightFrameDirection;
    /** The ID of the exhibit we should try to jump to. */
    private String initialExhibitId;
    // Vibrator service to provide haptic feedback.
    private Vibrator vibratorService;

    /** The current offset into allThumbnailList based on the page we're on. */
    private int currentThumbnailOffset;
    /** Guards the page state shared by the main thread and the GL thread. */
    private final Object thumbnailPageLock = new Object();

    /**
     * Homogeneous point (w = 1) two units above the origin; onDrawEye transforms it into eye space
     * for each eye.
     */
    private final float[] lightPosInWorldSpace = new float[] {0.0f, 2.0f, 0.0f, 1.0f};
    private final float[] lightPosInEyeSpace = new float[4];
    private final MatrixHolder matrixHolder = new MatrixHolder();
    private GlParamHolder glParams;
    /**
     * Sixteen light intensities, filled in onCreate, from 1.0 down to 0.0625.
     */
    private float[] lightScales = new float[16];
    private int glProgram;

    /**
     * Filled from bitmap callbacks and onCreate, drained by onFinishFrame on the GL thread; a
     * concurrent queue because two threads touch it.
     */
    private ConcurrentLinkedQueue<TextureCreationWorkItem> textureCreationQueue;
    /**
     * Written in onFinishFrame and read in onDrawEye; Thumbnail does not override equals or
     * hashCode, so keys match by identity.
     */
    private Map<Thumbnail, GlTextureHolder> thumbToImageMap;
    private Map<Thumbnail, GlTextureHolder> thumbToGlTextMap;

    /**
     * Both partner holders stay null until the first onFinishFrame creates them; onDrawEye skips
     * drawing them while null.
     */
    GlTextureHolder partnerLogoTextureHolder;
    GlTextureHolder partnerNameTextureHolder;

    /**
     * 16x16 black texture from onSurfaceCreated, drawn on thumbnails whose cover texture does not
     * exist yet.
     */
    int blankTextureHandle;
    
    /**
     * Texture coordinates for a whole texture, used with the blank texture, which has no
     * GlTextureHolder.
     */
    private static final FloatBuffer TEXTURE_COORDS_FULL_REGION = 
    		GeometryHelper.createTexCoordinates(1f, 1f);

    BackgroundServiceProxy backgroundServiceProxy;

    static {
        bitmapOptions.inScaled  = false;
    }

    /**
     * glGetError reports one pending error per call, which is logged and then thrown, stopping the
     * frame at the named step.
     */
    private static void checkGlError(final String glOperation) {
        int error;
        if ((error = glGetError()) != GL_NO_ERROR) {
            Log.e(TAG, glOperation + ": glError " + error);
            throw new RuntimeException(glOperation + ": glError " + error);
        }
    }

    /**
     * Creates the bitmap for the "exit exhibit list" card: the leave image centered on a black
     * 512x372 background.
     */
    private Bitmap createExitCardBitmap() {
        final int CARD_WIDTH = 512;
        final int CARD_HEIGHT = 372;

        final Bitmap bitmap = Bitmap.createBitmap(
                CARD_WIDTH, CARD_HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);

        Bitmap leaveTextBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.cardboard_leave);
        // Halving is done in integers before the float conversion: with a 301-pixel-wide image,
        // left = 256 - 150 = 106.
        float left = (float) (bitmap.getWidth()/2) - (float) (leaveTextBitmap.getWidth()/2);
        float top = (float) (bitmap.getHeight()/2) - (float) (leaveTextBitmap.getHeight()/2);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawBitmap(leaveTextBitmap, left, top, paint);
        // The leave image is already drawn into the card, so its pixels are released at once.
        leaveTextBitmap.recycle();
        return bitmap;
    }

    /**
     * The holder has no fixed geometry; onDrawEye builds the caption quad per slot and caches it
     * in vertexBufferArray. Must run on the GL thread because a texture is created.
     */
    private static GlTextureHolder createTextHolder(Thumbnail thumbnail, int textSize)  {
        Rect bounds = new Rect();
        RectF validRegion = new RectF();

        int glTextureHandle = bindTextToTextureHandle(thumbnail.caption, textSize, bounds, validRegion);

        GlTextureHolder glTextHolder = new GlTextureHolder(bounds, glTextureHandle, validRegion);
        return glTextHolder;
    }

    /**
     * x is the widest the name may be in world units. A 400-pixel-wide text with x = 5.0 gives 5 /
     * 400 = 0.0125 per pixel and a width of 5.0; a 200-pixel text would give 0.025, capped to
     * 0.02, so a width of 4.0.
     */
    private static GlTextureHolder createPartnerNameHolder(String name, int textSize,
    		float xOffset, float yOffset, float x, float z) {
        Rect bounds = new Rect();
        RectF validRegion = new RectF();
        
        int glTextureHandle = bindTextToTextureHandle(
        		name, textSize, bounds, validRegion);
        // Fit the text into the given width, but never scale it above 0.02 per pixel
		float scalePerPixel = Math.min(x / (float) bounds.width(), 
        		0.02f);
        
        return new GlTextureHolder(
        		glTextureHandle,
        		xOffset, yOffset, 
        		bounds.width() * scalePerPixel, bounds.height() * scalePerPixel, 
        		z, 
                validRegion);
    }

    /**
     * The renderer is set before the lists and queue are created; the renderer only reads them
     * from callbacks that start once the surface exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cardboard_exhibit);

        cardboardView = (CardboardView) findViewById(R.id.tour_render_view);
        cardboardView.setRenderer(new ExhibitListRenderer());
        setCardboardView(cardboardView);
        allThumbnailList = new CopyOnWriteArrayList<Thumbnail>();
        thumbnailList = new CopyOnWriteArrayList<Thumbnail>();
        currentThumbnailOffset = 0;
        textureCreationQueue = new ConcurrentLinkedQueue<TextureCreationWorkItem>();
        // id -1 marks the exit card: onFinishFrame swaps in createExitCardBitmap for it, and it is
        // queued first so its texture is the first one created.
        dummyExitCardThumbnail =
                new Thumbnail(null, -1, getResources().getString(R.string.cardboard_exit_exhibit_list));
        textureCreationQueue.add(new TextureCreationWorkItem(null, dummyExitCardThumbnail));
        thumbToImageMap = new HashMap<Thumbnail, GlTextureHolder>();
        thumbToGlTextMap = new HashMap<Thumbnail, GlTextureHolder>();

        exhibitListController = new CardboardExhibitListController();
        Intent intent = getIntent();
        if (intent != null) {
            // These extra keys are the ones written by createIntent.
            if (intent.getBooleanExtra("my-exhibit", false)) {
                exhibitListController.showingMyExhibits = true;
            }

            if (intent.getStringExtra("exhibit_id") != null) {
                initialExhibitId = intent.getStringExtra("exhibit_id");
            }
        }

        final CulturalApplication app = (CulturalApplication) getApplicationContext();
        backgroundServiceProxy = new BackgroundServiceProxy(app);
        backgroundServiceProxy.bind(this);
        exhibitListController.bgServiceProxy = backgroundServiceProxy;
        exhibitListController.mainExecutor = app.mainExecutor;
        exhibitListController.androidPreferences = app.getAndroidPreferences();
        ExtraPreconditions.checkMainThread();
        Preconditions.checkNotNull(exhibitListController.androidPreferences);
        exhibitListController.ui = this;
        exhibitListController.exhibitListDataCallback.pausableCallback.start();

        // Start loading the first page of exhibits
        ListenableFuture<ExhibitListData> future = null;
        ExtraPreconditions.checkMainThread();
        // The controller is new here, so its future is null and a load always starts; the check
        // below turns any other outcome into a crash.
        if (exhibitListController.exhibitListDataCallback.future == null) {
            exhibitListController.exhibits = new ExhibitListData.Builder().build();
            future = exhibitListController.getExhibitList(exhibitListController.showingMyExhibits
                    ? exhibitListController.bgServiceProxy.getMyExhibits(null)
                    : exhibitListController.bgServiceProxy.getExhibitList(null, false));
            exhibitListController.exhibitListDataCallback.setFuture(future);
        }
        if (future == null) {
            throw new RuntimeException("Expected the controller to load the exhibit list");
        }

        vibratorService = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // lightScales[i] = 1 - i / 16: index 0 is 1.0, index 8 is 0.5 and index 15 is 0.0625.
        for(int i=0; i<16; i++) {
        	lightScales[i] = 1.0f - 0.0625f * i;
        }

        // A long press on the view goes through the same selection logic as the Cardboard trigger.
        cardboardView.setOnLongClickListener(new View.OnLongClickListener() {
		    @Override
		    public final boolean onLongClick(final View v) {
		    	onCardboardTrigger();
		    	return true;
		    }
        });
    }

    /**
     * Releases the service binding made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (backgroundServiceProxy != null) {
            backgroundServiceProxy.unbind(this);
        }
    }

    /**
     * Looks for a gazed-at slot in the same order onDrawEye draws: page thumbnails at slots
     * 0..n-1, then the exit card at slot n.
     */
    @Override
    public final void onCardboardTrigger() {
        vibratorService.vibrate(50);
        Thumbnail hoveredThumbnail = null;
        int i = 0;
        for (Thumbnail tempThumbnail : thumbnailList) {
            if (isSelectedThumbnail(i)) {
                hoveredThumbnail = tempThumbnail;
                break;
            }
            ++i;
        }

        // Handle "exit exhibit list" thumbnail if present
        if (hoveredThumbnail == null && isSelectedThumbnail(i++)) {
            hoveredThumbnail = dummyExitCardThumbnail;
        }

        // No selected thumbnail while triggered
        if (hoveredThumbnail == null) {
            if (lightFrame == 0) {
                lightFrameDirection = 1;
                darkFrameCount = 25;
            }
            return;
        }

        // Only the exit card has null itemData.
        if (hoveredThumbnail.itemData != null) {  // Not "exit exhibit list"
            ExtraPreconditions.checkMainThread();
            Preconditions.checkNotNull(exhibitListController.ui);
            exhibitListController.bgServiceProxy.resetAccountAuthenticationState();
            exhibitListController.ui.startExhibitActivityCardboard(
                    hoveredThumbnail.itemData.exhibitId,
                    hoveredThumbnail.itemData.exhibitHash,
                    hoveredThumbnail.itemData.exhibitTitleHtml,
                    exhibitListController.showingMyExhibits);

            // Finish this activity after a short delay
            cardboardView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    finish();
                }
            }, 2000);
        } else {
            // The "exit exhibit list" card was clicked
            finish();
        }
    }

    /**
     * Rebuilds slot drawIndex's transform (a Y rotation of -36 degrees per slot, then 12 units
     * forward), applies the model and the renderer's latest head view, and projects the slot
     * center. The slot counts as selected if its pitch is within 0.22 rad and its yaw within 0.18
     * rad of straight ahead. Example: the slot straight ahead lands at (0, 0, -12), giving pitch
     * and yaw 0; the neighbouring slot is about 0.63 rad off and fails.
     */
    private final boolean isSelectedThumbnail(int drawIndex) {
        float[] initVec = new float[] {0f, 0f, 0f, 1.0f};
        float[] objPositionVec = new float[4];
        float[] tempMatrix = new float[16];
        float[] modelMatrix = new float[16];
        float[] modelViewMatrix = new float[16];
        Matrix.setRotateM(tempMatrix, 0,
        		-36.0f * drawIndex, 0.0f, 1.0f, 0.0f);
        Matrix.translateM(tempMatrix, 0, 0, 0, -12.0f);
        Matrix.multiplyMM(modelMatrix, 0, matrixHolder.modelCubeMatrix, 0, tempMatrix, 0);
        Matrix.multiplyMM(modelViewMatrix, 0, matrixHolder.headViewMatrix, 0,
                modelMatrix, 0);
        Matrix.multiplyMV(objPositionVec, 0, modelViewMatrix, 0, initVec, 0);
        // atan2 against -z measures the angles from the view direction, since forward is negative
        // z in eye space.
        final float pitch = (float) Math.atan2(objPositionVec[1], -objPositionVec[2]);
        final float yaw = (float) Math.atan2(objPositionVec[0], -objPositionVec[2]);

        return (Math.abs(pitch) < 0.22f) && (Math.abs(yaw) < 0.18f);
    }

    /**
     * Renders the given text to a PowerOf2 sized bitmap, binds it to a new GL texture and returns
     * the texture handle.
     */
    private static int bindTextToTextureHandle(
            final String text, final int textSize, final Rect textBounds, final RectF validRegion) {
        int[] textureIds = new int[1];
        
        final Paint textPaint = GeometryHelper.createPaint(textSize);
        // getTextBounds measures relative to the baseline: top is negative, bottom is the descent
        // below it.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        Bitmap textBitmap = Bitmap.createBitmap(textBounds.width(), textBounds.height(),
                Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(textBitmap);
        textBitmap.eraseColor(Color.BLACK);
        // Baseline at height - bottom keeps the descent inside the bitmap: bounds with top -30 and
        // bottom 8 give height 38 and a baseline at y = 30.
        canvas.drawText(text, 0, textBounds.height() - textBounds.bottom, textPaint);

        // validRegion receives the part of the padded bitmap holding the text, which
        // GlTextureHolder turns into texture coordinates.
        textBitmap = GeometryHelper.makePowerOf2Bitmap(textBitmap, validRegion);
        // Called on the GL thread only (from onFinishFrame paths), because it creates and binds a
        // texture.
        glGenTextures(1, textureIds, 0);
        glBindTexture(GL_TEXTURE_2D, textureIds[0]);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST);
        GLUtils.texImage2D(GL_TEXTURE_2D, 0, textBitmap, 0);
        // texImage2D has uploaded the pixels to GL, so the bitmap is no longer needed.
        textBitmap.recycle();
        
        return textureIds[0];
    }

    /** Shows a dialog with an error message and finishes the activity. */
    private final void showErrorAndFinishActivity(final int errorStringId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.cardboard_error_title)
                .setMessage(errorStringId);
        builder.setPositiveButton(getResources().getString(R.string.error_dialog_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(
                            final DialogInterface dialog, final int which) {
                        finish();
                    }
                });
        builder.create().show();
    }

    /** Returns an intent for the cardboard exhibit list activity. */
    public static Intent createIntent(Context context, String exhibitId, final boolean showingMyExhibits) {
        Intent intent = new Intent(context, CardboardExhibitListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("exhibit_id", exhibitId);
        intent.putExtra("my-exhibit", showingMyExhibits);
        return intent;
    }

    @Override
    public final void startExhibitActivityCardboard(final String exhibitId, final String exhibitHash,
            final String exhibitTitle, final boolean myExhibit) {
        CulturalEasyTracker.getInstance().startExhibit(exhibitId, exhibitTitle);
        startActivity(CardboardExhibitActivity.createIntent(
                this, exhibitId, exhibitHash, myExhibit, null, true));
    }

    /**
     * Null items and items without cardboard playback are dropped. The user's own exhibits are
     * used as they are; others go through a download-progress check per item, and
     * Futures.allAsList fails as a whole if any check fails, in which case the callback only logs.
     */
    @Override
    public final void notifyDataSetChanged() {
        final List<ExhibitListItemData> allCardboardExhibits =
                Lists.newArrayList(Iterables.filter(exhibitListController.exhibits.items,
                new Predicate<ExhibitListItemData>() {
                    @Override
                    public final boolean apply(final ExhibitListItemData input) {
                        return (input != null) && (input.cardboardPlayback);
                    }
                }));
        if (exhibitListController.showingMyExhibits) {
            notifyExhibitListChanged(allCardboardExhibits);
        } else {
            ListenableFuture<List<ExhibitListItemData>> listFut = Futures.allAsList(
                FluentIterable.from(allCardboardExhibits)
                    .transform(new ExhibitIfDownloadedFunction(this)));

            Futures.addCallback(listFut,
                    new DownloadedExhibitListCallback(this),
                    ((CulturalApplication) getApplicationContext()).mainExecutor);
        }
    }

    /**
     * Treats the given list as the already-known exhibits followed by new ones: only entries past
     * allThumbnailList.size() become thumbnails. With 9 thumbnails and 14 items, items 9..13 are
     * added with ids 9..13; a list that is not longer adds nothing and requests no further page.
     */
    final void notifyExhibitListChanged(final List<ExhibitListItemData> allCardboardExhibits) {
        // Only add the exhibits that don't have a thumbnail yet
        if (allThumbnailList.size() < allCardboardExhibits.size()) {
            final List<ExhibitListItemData> actualNewExhibits = allCardboardExhibits.subList(
                    allThumbnailList.size(), allCardboardExhibits.size());
            int i = allThumbnailList.size();
            for (final ExhibitListItemData item : actualNewExhibits) {
                final ListenableFuture<Bitmap> bitmapFuture =
                        backgroundServiceProxy.getExhibitCoverBitmap(CulturalBitmapFactory.INSTANCE,
                        item.exhibitId);
                // The id is the item's position and is not changed when the initial exhibit is
                // moved to the front.
                final Thumbnail thumbnail = new Thumbnail(item,  i++, item.exhibitTitleHtml);
                Futures.addCallback(bitmapFuture,
                        new FutureCallback<Bitmap>() {
		            		@Override
		            		public final void onSuccess(final Bitmap bitmap) {
		            			// The GL thread turns the bitmap into a texture in a later
		            			// onFinishFrame.
		            			textureCreationQueue.add(new TextureCreationWorkItem(bitmap, thumbnail));
		            		}

		            		@Override
		            		public final void onFailure(final Throwable t) {
		            			Log.e(TAG, "Bitmap loading failed", t);
		            			showErrorAndFinishActivity(R.string.network_error_message); 
		            		}
                        }, ((CulturalApplication) getApplicationContext()).mainExecutor);
                // The requested exhibit goes to index 0, so it lands in slot 0 of the first page.
                synchronized (thumbnailPageLock) {
                    if (initialExhibitId != null && initialExhibitId.equals(thumbnail.itemData.exhibitId)) {
                    	allThumbnailList.add(0, thumbnail);
                    } else {
                    	allThumbnailList.add(thumbnail);
                    }
                }
            }
            // Each batch resets to the first page: with 14 thumbnails it holds items 0..8, with 5
            // thumbnails all 5.
            synchronized (thumbnailPageLock) {
                currentThumbnailOffset = 0;
                final int numThumbnailsThisPage = Math.min(
                        allThumbnailList.size() - currentThumbnailOffset, MAX_THUMBNAILS_PER_PAGE);
                thumbnailList = new CopyOnWriteArrayList<Thumbnail>();
                thumbnailList.addAll(allThumbnailList.subList(currentThumbnailOffset,
                        currentThumbnailOffset + numThumbnailsThisPage));
            }

            // Request the next page if there are more exhibits
            if (exhibitListController.exhibits.hasMoreExhibits()) {
                ExtraPreconditions.checkMainThread();
                // A new page is requested only while none is pending, so two batches do not load
                // at once.
                if (exhibitListController.exhibits.hasMoreExhibits()
                        && exhibitListController.exhibitListDataCallback.future == null) {
                    ListenableFuture<ExhibitListData> exhibitList = exhibitListController.getExhibitList(
                            exhibitListController.showingMyExhibits
                            ? exhibitListController.bgServiceProxy.getMyExhibits(exhibitListController.exhibits.nextToken)
                            : exhibitListController.bgServiceProxy.getExhibitList(
                                    exhibitListController.exhibits.nextToken, false));
                    exhibitListController.exhibitListDataCallback.setFuture(exhibitList);
                }
            }
        }
    }

    @Override
    public final void showDataErrorDialog() {
        showErrorAndFinishActivity(R.string.network_error_message);
    }

    /**
     * The first constructor fixes the quad geometry (partner logo and name); the second leaves
     * vertexBuffer null so the caption quad is built per slot in onDrawEye, with bounds kept for
     * sizing it.
     */
    private static final class GlTextureHolder {
        public final int glTextureHandle;
        public final FloatBuffer vertexBuffer;
        public final SparseArray<FloatBuffer> vertexBufferArray;
        public final FloatBuffer texCoordsBuffer;
        public final Rect bounds;

        public GlTextureHolder(int glTextureHandle, float xOffset, float yOffset, 
        		float width, float height, 
        		float z, 
        		RectF validTextureRegion) {
            this.glTextureHandle = glTextureHandle;
            final float[] modelMatrix = new float[16];
            // A zero-degree rotation, so modelMatrix is the identity and the quad is placed only
            // by the offsets and z.
            Matrix.setRotateM(modelMatrix, 0, 0, 1f, 0f, 0f);
            float[][] vertices = GeometryHelper.createRotatedThumbnailVertices(
            		modelMatrix, xOffset, yOffset, width, height, z);
            float[] triangles = GeometryHelper.convertVerticesToTriangles(vertices);
            this.vertexBuffer = GeometryHelper.createVertexBuffer(triangles);
            this.vertexBufferArray = null;
            this.texCoordsBuffer = GeometryHelper.createTexCoordinates(
            		validTextureRegion.width(), validTextureRegion.height());
            this.bounds = null;
        }

        public GlTextureHolder(Rect bounds, int newTextureId, RectF validRegion) {
            this.glTextureHandle = newTextureId;
            this.vertexBuffer = null;
            this.bounds = bounds;
            // Keyed by slot index, because the same thumbnail's caption sits at a different angle
            // in each slot.
            this.vertexBufferArray = new SparseArray<FloatBuffer>(9);
            this.texCoordsBuffer = GeometryHelper.createTexCoordinates(validRegion.width(), validRegion.height());
        }
    }

    /**
     * Per-exhibit draw state; the static buffers for six vertices (two triangles) are shared by
     * all thumbnails, grey at 0.6 when idle and white when selected.
     */
    private static final class Thumbnail {
        private static FloatBuffer normalBuffer = GeometryHelper.createAxisNormals(6);
        private static final FloatBuffer colorBuffer =
        		GeometryHelper.createColourBuffer(6, 0.6f, 0.6f, 0.6f, 0.6f);
        private static final FloatBuffer colorBufferSelected =
        		GeometryHelper.createColourBuffer(6, 1.0f, 1.0f, 1.0f, 1.0f);

		public static FloatBuffer getColorBuffer() {
			return colorBuffer;
		}

		public static FloatBuffer getColorBufferSelected() {
			return colorBufferSelected;
		}

		public static FloatBuffer getNormalsBuffer() {
			return normalBuffer;
		}

		final ExhibitListItemData itemData;
        final int id;
        final String caption;
        final List<FloatBuffer> colorBufferList;
        final SparseArray<List<FloatBuffer>> vertexBufferListArray;

        public Thumbnail(ExhibitListItemData itemData, int id, String caption) {
            this.itemData = itemData;
            this.id = id;
            this.caption = caption;
            // Per slot, a list of zoom frames indexed by interpolationFrame, built lazily in
            // onDrawEye.
            vertexBufferListArray = new SparseArray<List<FloatBuffer>>(9);
            // Caption colors indexed by interpolationFrame, so the caption fades with the zoom.
            colorBufferList = GeometryHelper.createAlphaInterpolation(6, 0f, 1f, 10);
        }
    }

    /**
     * bitmap is null for the exit card, which onFinishFrame draws itself.
     */
    private static final class TextureCreationWorkItem {
        final Bitmap bitmap;
        final Thumbnail thumbnail;

        public TextureCreationWorkItem(Bitmap bitmap, Thumbnail thumbnail) {
            this.bitmap = bitmap;
            this.thumbnail = thumbnail;
        }
    }

    /**
     * Per frame the Cardboard view calls onNewFrame, then onDrawEye once per eye, then
     * onFinishFrame; all run on the GL thread.
     */
    private final class ExhibitListRenderer implements CardboardView.StereoRenderer {

		@Override
		public void onDrawEye(Eye eye) {
            glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);

            // Standard parameters
            glEnableVertexAttribArray(glParams.positionParam);
            glEnableVertexAttribArray(glParams.normalParam);
            glEnableVertexAttribArray(glParams.colorParam);
            glEnableVertexAttribArray(glParams.textureCoordParam);
            checkGlError("enableParams");

            // Build the ModelView and ModelViewProjection matrices for calculating cube position and
            // light.
            Matrix.multiplyMM(matrixHolder.viewMatrix, 0, eye.getEyeView(), 0,
                    matrixHolder.cameraMatrix, 0);

            // Light pos using ModelViewMatrix
            Matrix.multiplyMV(lightPosInEyeSpace, 0, matrixHolder.viewMatrix, 0,
                    lightPosInWorldSpace, 0);

            glUniform3f(glParams.lightPosParam, lightPosInEyeSpace[0],
                    lightPosInEyeSpace[1], lightPosInEyeSpace[2]);
            glUniform1f(glParams.lightScaleParam, lightScales[lightFrame]);
            checkGlError("Light pos");

            Matrix.multiplyMM(matrixHolder.modelViewMatrix, 0, matrixHolder.viewMatrix, 0,
                    matrixHolder.modelCubeMatrix, 0);
            Matrix.multiplyMM(matrixHolder.modelViewProjectionMatrix, 0,
                    eye.getPerspective(0.1f, 101.0f), 0, matrixHolder.modelViewMatrix, 0);
            // Set the model matrices in the shader.
            glUniform1f(glParams.isFloorParam, 0f);
            glUniformMatrix4fv(glParams.modelParam, 1, false, matrixHolder.modelCubeMatrix, 0);
            glUniformMatrix4fv(glParams.modelViewParam, 1, false, matrixHolder.modelViewMatrix, 0);
            checkGlError("Matrices");

            // Flag the thumbnail as not selected (unless a selected thumbnail is found below)
            interpolationDirection = -1;

            // Partner logo and name are drawn at full white with fixed geometry, independent of
            // head-tracked selection.
            if (partnerLogoTextureHolder != null) {
	            drawTriangles(glParams,
	            		6, Thumbnail.colorBufferSelected, partnerLogoTextureHolder.vertexBuffer,
	                    Thumbnail.normalBuffer, partnerLogoTextureHolder.glTextureHandle,
	                    partnerLogoTextureHolder.texCoordsBuffer,
	                    -1f, -1f,
	                    matrixHolder.modelViewProjectionMatrix);
            }

            if (partnerNameTextureHolder != null) {
	            drawTriangles(glParams,
	            		6, Thumbnail.colorBufferSelected, partnerNameTextureHolder.vertexBuffer,
	                    Thumbnail.normalBuffer, partnerNameTextureHolder.glTextureHandle,
	                    partnerNameTextureHolder.texCoordsBuffer,
	                    -1f, -1f,
	                    matrixHolder.modelViewProjectionMatrix);
            }
            checkGlError("Partner data");

            // Prepare the temporary list so we can draw the exit card too
            final List<Thumbnail> tempThumbnailList = new ArrayList<CardboardExhibitListActivity.Thumbnail>();
            tempThumbnailList.addAll(thumbnailList);
            tempThumbnailList.add(dummyExitCardThumbnail);
            int thumbnailCurrentNumber = -1;
            for (final Thumbnail thumbnail : tempThumbnailList) {
                thumbnailCurrentNumber++;
                final boolean drawingZoomedFrame = isSelectedThumbnail(thumbnailCurrentNumber);
                
                if (drawingZoomedFrame) {
                	interpolationDirection = 1;
                	// The exit card's id -1 can be recorded here too, so it zooms like any
                	// thumbnail.
                	lastSelectedThumbId = thumbnail.id;
                }
                
                final FloatBuffer colorBuffer = drawingZoomedFrame
                		? Thumbnail.getColorBufferSelected()
                		: Thumbnail.getColorBuffer();
                final GlTextureHolder textureHolder = thumbToImageMap.get(thumbnail);

                // Before the async loaded bitmap is available for the Thumbnail instance
                final int textureHandle = (textureHolder != null) 
                		? textureHolder.glTextureHandle
                		: blankTextureHandle;

                // Only the last selected thumbnail uses the animated frame; all others draw
                // unzoomed at frame 0. After the gaze leaves, it zooms back out from up to frame 9
                // over the next frames.
                final int firstFrame = thumbnail.id == lastSelectedThumbId
                		? interpolationFrame
                		: 0;

                // Built once per thumbnail and slot, then reused; get(firstFrame) picks the zoom
                // frame.
                if (thumbnail.vertexBufferListArray.get(thumbnailCurrentNumber) == null) {
                    float rotatedDegrees = thumbnailCurrentNumber * -36.0f;
                    thumbnail.vertexBufferListArray.put(thumbnailCurrentNumber,
	                    GeometryHelper.createQuadZInterpolation(
	                    		-12.0f, -6.0f, 10, rotatedDegrees, 
	                    		5.0f, 3.36f, 0));
                }
                final FloatBuffer vertexBufferList = thumbnail.vertexBufferListArray.get(thumbnailCurrentNumber).get(firstFrame);
                final FloatBuffer textureCoordsBuffer = textureHolder == null 
                		? TEXTURE_COORDS_FULL_REGION
                		: textureHolder.texCoordsBuffer;

                drawTriangles(glParams,
                		6, colorBuffer, vertexBufferList,
                        Thumbnail.getNormalsBuffer(), textureHandle,
                        textureCoordsBuffer, -1f, -1f,
                        matrixHolder.modelViewProjectionMatrix);
                checkGlError("Drawing thumb");

                // Draw the thumbnail caption text on top
                if (drawingZoomedFrame) {
                	GlTextureHolder glTextHolder = thumbToGlTextMap.get(thumbnail);
	                if (glTextHolder != null) {
	                	FloatBuffer textVertexDataBuffer = glTextHolder.vertexBuffer;
	                	// A null vertexBuffer marks a caption holder whose quad depends on the
	                	// slot.
	                	if (textVertexDataBuffer == null) {
		                    if (glTextHolder.vertexBufferArray.get(thumbnailCurrentNumber) == null) {
						        // Pixel bounds are scaled by 1/50 into world units: a
						        // 300-pixel-wide caption becomes 6.0 units wide.
						        final float[][] rotatedThumbVerticesMatrix =
						                GeometryHelper.createRotatedThumbnailVertices(
				                        thumbnailCurrentNumber * -36.0f, -3.1599998f,
				                        glTextHolder.bounds.width() / 50.0f,
				                        glTextHolder.bounds.height() / 50.0f,
				                        -9.0f);
				        		final float[] renderVertices = GeometryHelper.convertVerticesToTriangles(rotatedThumbVerticesMatrix);
	         
	                            glTextHolder.vertexBufferArray.put(thumbnailCurrentNumber,
	                            		GeometryHelper.createVertexBuffer(renderVertices));
		                    }
		                    textVertexDataBuffer = glTextHolder.vertexBufferArray.get(thumbnailCurrentNumber);
	                	}
		                // The caption is drawn with direct GL calls so its color can come from the
		                // per-frame alpha list.
		                glVertexAttribPointer(glParams.positionParam, 3, GL_FLOAT, false, 0, textVertexDataBuffer);
		
		                // Caption color for the current interpolation frame
		                final FloatBuffer textColorBuffer = 
		                		thumbnail.colorBufferList.get(
		                				thumbnail.id == lastSelectedThumbId
		                					? interpolationFrame
		                					: 0);
						glVertexAttribPointer(glParams.colorParam, 4, GL_FLOAT,
		                        false, 0, textColorBuffer);
						glVertexAttribPointer(glParams.textureCoordParam, 2, GL_FLOAT, false, 0, glTextHolder.texCoordsBuffer);
						
						// Bind texture to fragment shader
		                glActiveTexture(GL_TEXTURE0);
		                glBindTexture(GL_TEXTURE_2D, glTextHolder.glTextureHandle);
		                glUniform1i(glParams.textureParam, 0);
		    
		                // Draw the triangles for the caption
		                glDrawArrays(GL_TRIANGLES, 0, 6);
		                checkGlError("Drawing text");
	                }
                }
            }
			
		}

		/**
		 * Logo and name textures are made on the first frame, once the GL context is current; a
		 * non-null logo holder means both exist.
		 */
		@Override
		public void onFinishFrame(Viewport viewport) {
            // Create the partner logo and name textures on the first frame
            if (partnerLogoTextureHolder == null) {
                int[] logoTextureId = new int[1];
                glGenTextures(1, logoTextureId, 0);
                Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_logo, bitmapOptions);
                RectF logoValidRegion = new RectF();
                Bitmap logoPowerOf2Bitmap = GeometryHelper.makePowerOf2Bitmap(logoBitmap, logoValidRegion);
                CulturalGlUtils.bindBitmapToGlTexture(logoPowerOf2Bitmap, logoTextureId[0]);
                logoPowerOf2Bitmap.recycle();
                // A 1.5 x 1.5 quad for the logo; the name is fitted into 5.0 units from 48-pixel
                // text.
                partnerLogoTextureHolder = new GlTextureHolder(logoTextureId[0], -3.0f, 3.2f,
                        1.5f, 1.5f, -9.0f, logoValidRegion);
                String partnerName = getResources().getString(R.string.partner_name);
                partnerNameTextureHolder = createPartnerNameHolder(
                        partnerName, 48, 0.4f, 3.3875f, 5.0f, -9.0f);
            }

            interpolationFrame = interpolationFrame + interpolationDirection;
            // Clamped to 0..9: at frame 9 with direction +1 it stays at 9.
            interpolationFrame = Math.max(Math.min(interpolationFrame, 9), 0);

            // Once fully dark for long enough, switch to the next page and fade back in
            if (lightFrame == 15 && darkFrameCount-- <= 0.0f) {
                lightFrameDirection = -1;
                synchronized (thumbnailPageLock) {
                    currentThumbnailOffset = currentThumbnailOffset + thumbnailList.size();
                    if (currentThumbnailOffset >= allThumbnailList.size()) {
                        currentThumbnailOffset = 0;
                    }
                    final int numThumbnailsThisPage = Math.min(
                            allThumbnailList.size() - currentThumbnailOffset, MAX_THUMBNAILS_PER_PAGE);
                    thumbnailList = new CopyOnWriteArrayList<Thumbnail>();
                    thumbnailList.addAll(allThumbnailList.subList(currentThumbnailOffset,
                            currentThumbnailOffset + numThumbnailsThisPage));
                }
            }
            lightFrame = lightFrame + lightFrameDirection;
            // Clamped to 0..15; with direction -1 it settles at 0 and stays there until the next
            // trigger.
            lightFrame = Math.max(Math.min(lightFrame, 15), 0);

            // Create at most one queued thumbnail texture per frame
            final TextureCreationWorkItem workItem = textureCreationQueue.poll();
            if (workItem != null) {
                Bitmap bitmap = workItem.bitmap;
                RectF validRegion = new RectF();
                if (workItem.thumbnail.id == -1) {
                    bitmap = createExitCardBitmap();
                }
                int[] textureHandles = new int[1];
                glGenTextures(1, textureHandles, 0);
                // Padded to a power-of-two size; validRegion receives the part holding the image.
                bitmap = GeometryHelper.makePowerOf2Bitmap(bitmap, validRegion);
                CulturalGlUtils.bindBitmapToGlTexture(bitmap, textureHandles[0]);
                thumbToImageMap.put(workItem.thumbnail,
                        new GlTextureHolder(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        textureHandles[0], validRegion));
                checkGlError("Thumb texture creation");
                // The bitmap was uploaded to GL, so it is released; caption text is rendered at
                // size 30.
                bitmap.recycle();
                GlTextureHolder glTextHolder = createTextHolder(workItem.thumbnail, 30);
                checkGlError("Text rendering");
                thumbToGlTextMap.put(workItem.thumbnail, glTextHolder);
            }
		}

		@Override
		public void onNewFrame(HeadTransform headTransform) {
            final float[] eulerAngles = new float[3];
            headTransform.getEulerAngles(eulerAngles, 0);
            // Yaw in degrees, read by onSurfaceCreated.
            headTrackingYOffset = (float) Math.toDegrees(eulerAngles[1]);
            glUseProgram(glProgram);
            // Attribute and uniform locations are re-read from the program on every frame.
            glParams = new GlParamHolder(glProgram);
            
            // Build the camera matrix and apply it to the ModelView.
            Matrix.setLookAtM(matrixHolder.cameraMatrix, 0, 0.0f, 0.0f, 0.01f, 0.0f,
                    0.0f, 0.0f, 0.0f, 1.0f, 0.0f);

    		// The head view stored here is the one isSelectedThumbnail uses, including on the main
    		// thread's trigger calls.
    		headTransform.getHeadView(matrixHolder.headViewMatrix, 0);
            checkGlError("onReadyToDraw");
            
		}

		@Override
		public void onRendererShutdown() { }

		@Override
		public void onSurfaceChanged(int width, int height) { }

		@Override
		public void onSurfaceCreated(EGLConfig config) {
            // Black background.
            glClearColor(0.0f, 0.0f, 0.0f, 0.0f);

            // Links the lighting vertex shader with the grid fragment shader into the program used
            // on every frame.
            final int vertexShader = GeometryHelper.loadGLShader(getResources(), GLES20.GL_VERTEX_SHADER,
                    R.raw.light_vertex);
            final int gridShader = GeometryHelper.loadGLShader(getResources(), GLES20.GL_FRAGMENT_SHADER,
                    R.raw.grid_fragment);
            glProgram = glCreateProgram();
            glAttachShader(glProgram, vertexShader);
            glAttachShader(glProgram, gridShader);
            glLinkProgram(glProgram);
            // Object first appears directly in front of user.
            // Initialize the shader and set up its matrices.
            glEnable(GL_DEPTH_TEST);
            // The model is rotated about Y by the negative of the last recorded head yaw.
            Matrix.setIdentityM(matrixHolder.modelCubeMatrix, 0);

            Matrix.rotateM(matrixHolder.modelCubeMatrix, 0,
                    -headTrackingYOffset, 0.0f, 1.0f, 0.0f);

            // Create the dummy texture to use for the thumbnails before the bitmap is available
            int[] textureId = new int[1];
            glGenTextures(1, textureId, 0);

            // Black placeholder texture, shown until a thumbnail's cover texture is created.
            Bitmap blankBitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
            blankBitmap.eraseColor(Color.BLACK);
            CulturalGlUtils.bindBitmapToGlTexture(blankBitmap, textureId[0]);
            blankTextureHandle = textureId[0];
            checkGlError("Texture create (blank)");
		}
    	
    }

    /** Maps an exhibit to itself once its bundle is fully downloaded, otherwise to null. */
    static final class ExhibitIfDownloadedFunction implements Function<ExhibitListItemData,
            ListenableFuture<ExhibitListItemData>> {
        private CardboardExhibitListActivity activity;

        ExhibitIfDownloadedFunction(CardboardExhibitListActivity cardboardExhibitListActivity) {
            this.activity = cardboardExhibitListActivity;
        }

        @Override
        public final ListenableFuture<ExhibitListItemData> apply(ExhibitListItemData obj) {
            final ExhibitListItemData data = obj;
            // Progress is mapped on the direct executor: any value other than 100, including null,
            // becomes null, which DownloadedExhibitListCallback filters out.
            return Futures.transform(
                    activity.backgroundServiceProxy.getBundleDownloadProgress(
                            new BundleKey(data.exhibitId, data.exhibitHash)),
                    new Function<Integer, ExhibitListItemData>() {

                        @Override
                        public final ExhibitListItemData apply(Integer num) {
                            if (num != null && num.intValue() == 100) {
                                return data;
                            }
                            return null;
                        }
                    },
                    MoreExecutors.directExecutor());
        }
    }

    /**
     * Receives the per-exhibit results in input order, drops the nulls (not yet downloaded) and
     * forwards the rest.
     */
    static final class DownloadedExhibitListCallback implements FutureCallback<List<ExhibitListItemData>> {
        private CardboardExhibitListActivity activity;

        DownloadedExhibitListCallback(CardboardExhibitListActivity cardboardExhibitListActivity) {
            this.activity = cardboardExhibitListActivity;
        }

        @Override
        public final void onSuccess(List<ExhibitListItemData> list) {
            activity.notifyExhibitListChanged(Lists.newArrayList(Iterables.filter(list,
                    new Predicate<ExhibitListItemData>() {
                        @Override
                        public final boolean apply(ExhibitListItemData item) {
                            return item != null;
                        }
                    })));
        }

        @Override
        public final void onFailure(Throwable th) {
            // On failure the thumbnail lists are left as they are.
            Log.e("CardboardExhibitList", "Cannot get downloaded exhibit list, skipping update");
        }
    }
}
