/*
 * Draws a textured panorama sphere, per-annotation marker sprites and an optional text caption
 * with OpenGL ES 2.0, and decides by gaze direction which annotation is selected. setImage stores
 * a new image, its annotations and two offset matrices: one holds heading plus tilt for the
 * sphere, the other heading only for markers and caption. It also sets initializationRequired, and
 * onDrawFrame applies the new image to the sphere under the same lock. onSurfaceCreated clears
 * mObjectsInitialized, so the next onSurfaceChanged with an image present rebuilds the sphere,
 * shaders and sprites. Per-eye view and projection, head Euler angles, annotationDataRef and
 * rendererWorkQueue are written or consumed by the Cardboard adapter.
 */
package com.google.android.apps.cultural.cardboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.content.StreetViewAnnotationData;
import com.google.android.apps.cultural.streetview.PanoTileSet;
import com.google.android.apps.lightcycle.Constants;
import com.google.android.apps.lightcycle.math.Vector3;
import com.google.android.apps.lightcycle.opengl.OpenGLException;
import com.google.android.apps.lightcycle.opengl.TextureLoaderManager;
import com.google.android.apps.lightcycle.shaders.TransparencyShader;
import com.google.android.apps.lightcycle.util.Callback;
import com.google.common.base.Strings;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicReference;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CardboardPanoramaViewRenderer implements GLSurfaceView.Renderer, CardboardEventHandler {
	static final String TAG = CardboardPanoramaViewRenderer.class.getSimpleName();
	
	/**
	 * Six degrees in radians; onDrawFrame highlights the first annotation within this angle of the
	 * gaze.
	 */
	public static final float SELECT_LIMIT_ANGLE = (float)Math.toRadians(6.0D);
	
	/**
	 * Ten degrees; isGazeCursorActive reports true when an annotation lies this close to the gaze.
	 */
	private static final float SELECT_LIMIT_ANGLE_GAZE = (float)Math.toRadians(10.0D);
	
	/**
	 * Twenty degrees; the adapter keeps the caption alive while gaze stays within this angle.
	 */
	static final float SELECT_LIMIT_ANGLE_DISMISS = (float)Math.toRadians(20.0D);
	
	private final Context context;
	
	private final Resources resources;
	
	private final int annotationBackgroundColor;
	
	private CardboardPanoramaImage mImage;
	
	private TextureLoaderManager mTextureLoaderManager;
	
	private TransparencyShader mPanoSphereShader;
	
	private CardboardPartialSphere mPanoramaSphere;
	
	private boolean mObjectsInitialized = false;
	
	private float mPanoramaOpacity = 1.0F;
	
	/**
	 * Annotation whose caption is shown; the adapter clears it after the auto-dismiss countdown.
	 */
	public final AtomicReference<StreetViewAnnotationData> annotationDataRef = new AtomicReference<StreetViewAnnotationData>();	
	
	private Typeface robotoTypeface;
	
	/**
	 * While non-null, marker highlighting and the gaze cursor are suppressed.
	 */
	CulturalSprite annotationCaptionSprite;
	
	/**
	 * A copy-on-write list, so onDrawFrame and getSelectedAnnotation iterate a snapshot while
	 * setImage clears and refills it without ConcurrentModificationException.
	 */
	private List<StreetViewAnnotationData> annotations;	
	
	public Set<StreetViewAnnotationData> visitedAnnotations;
	  
	/**
	 * Drained one task per frame by the adapter's onFinishFrame.
	 */
	ConcurrentLinkedQueue<Runnable> rendererWorkQueue = new ConcurrentLinkedQueue<>();

	float[] mProjection;
	
	/**
	 * Per-eye view copied in by the adapter; identity until the first copy.
	 */
	float[] mClientModelView;
	
	private float[] mModelView;
	
	private float[] mModelViewHeadingOnly;
	
	private float[] mMVPMatrix;
	
	private float[] mMVPMatrixHeadingOnly;
	
	/**
	 * Heading plus tilt rotation applied to the sphere; identity until setImage.
	 */
	private float[] mOffsetMatrix;
	
	/**
	 * Heading-only rotation used for markers and caption, so they ignore the image tilt.
	 */
	private float[] mOffsetMatrixHeadingOnly;
	  
	/**
	 * Head Euler angles in radians; index 0 is read as pitch and index 1 as yaw in
	 * isSelectedAnnotation.
	 */
	float[] headTransformEulerAngles = new float[3];
	
	/**
	 * Negated head yaw in degrees; volatile because the adapter writes it each frame while
	 * setImage reads it.
	 */
	private volatile float mHeadingOffsetDeg;
	
	/**
	 * Requested heading minus the stored offset, as computed in setImage; also shifts annotation
	 * yaw in isSelectedAnnotation.
	 */
	private float combinedHeadingOffset;
	
	private GLSurfaceView mPanoramaView = null;
	
	  private Callback<Void> mOnInitializedCallback = null;
	  
	  private boolean initializationRequired = false;
	  
	  private Rect viewPortSize = new Rect();
	    /**
	     * Frames left before the caption is dismissed, counted down by the adapter.
	     */
	    int autoDismissCounter;
	
	private int glProgram;
	
	private CulturalSprite textMarkerSprite;
	  /**
	   * The yaw and pitch bounds of the image, in degrees.
	   */
	  private RectF mImageBoundsDeg = new RectF();
	  
	private CulturalSprite textMarkerSelectedSprite;
	
	private CulturalSprite textMarkerVisitedSprite;
	
	  float[] headViewMatrix;

	  public CardboardPanoramaViewRenderer(GLSurfaceView panoramaView, CardboardPanoramaImage image, Context context)
	  {
	    headViewMatrix = new float[16];
	    this.mTextureLoaderManager = new TextureLoaderManager(image.getTileProvider());
	    // Each loaded tile requests a redraw; mPanoramaView is assigned further down, and the
	    // callback reads the field only when it fires.
	    this.mTextureLoaderManager.mTriggerRenderCallback = new Callback<Void>()
	    {
	      public final void onCallback(Void ignored)
	      {
	        mPanoramaView.requestRender();
	      }
	    };
	     
	    this.mProjection = new float[16];
	    this.mClientModelView = new float[16];
	    this.mModelView = new float[16];
	    this.mModelViewHeadingOnly = new float[16];
	    this.mMVPMatrix = new float[16];
	    this.mMVPMatrixHeadingOnly = new float[16];
	    this.mOffsetMatrix = new float[16];
	    this.mOffsetMatrixHeadingOnly = new float[16];
	    this.context = context;
	    this.resources = context.getResources();
	    this.annotationBackgroundColor = this.resources.getColor(R.color.quantum_blue_500);
	    this.robotoTypeface = Typeface.create(Typeface.SANS_SERIF, 0);
	    
	    this.mPanoramaView = panoramaView;
	    this.mImage = image;
	    this.mTextureLoaderManager.reset();
	    
	    float widthDeg = (float)Math.toDegrees(this.mImage.panoramaImage.panoHeightRad);
	    // Left edge is the image's left offset shifted by -π, so a left offset of π gives 0
	    // degrees; the right edge adds the width computed above.
	    this.mImageBoundsDeg.left = ((float)Math.toDegrees(this.mImage.getOffsetLeftRad() - 3.141592653589793D));
	    this.mImageBoundsDeg.right = (widthDeg + this.mImageBoundsDeg.left);
	    
	    float heightDeg = (float)Math.toDegrees(this.mImage.getPanoHeightRad());
	    // Top is 90 minus the top offset, so an offset of 0 gives 90; the bottom subtracts the
	    // height, giving -90 for a 180-degree-tall image.
	    this.mImageBoundsDeg.top = (90.0F - (float)Math.toDegrees(this.mImage.getOffsetTopRad()));
	    this.mImageBoundsDeg.bottom = (this.mImageBoundsDeg.top - heightDeg);
	    
	    // Until setImage runs, the sphere and markers are drawn with no heading or tilt.
	    Matrix.setIdentityM(this.mOffsetMatrix, 0);
	    Matrix.setIdentityM(this.mOffsetMatrixHeadingOnly, 0);
	    Matrix.setIdentityM(this.mClientModelView, 0);
	    
	    this.annotations = new CopyOnWriteArrayList<>();
	    this.visitedAnnotations = new CopyOnWriteArraySet<>();
	  }
	  
	  /**
	   * Stores the negated yaw; with an initial heading of 30 and head yaw 10, setImage computes
	   * 30 - (-10) = 40.
	   */
	  public final synchronized void setHeadingOffset(float headingOffsetDeg)
	  {
	    this.mHeadingOffsetDeg = (-headingOffsetDeg);
	  }

	  /**
	   * Returns a new matrix built from identity: a Y rotation by the pano yaw offset minus
	   * heading, then an X rotation by -pitch, then scale on x and y only. Because rotateM and
	   * scaleM post-multiply, vertices are scaled first, then pitched, then yawed; with yaw offset
	   * 90 and heading 30 the Y rotation is 60 degrees.
	   */
	  private final float[] getCorrectedTransformMatrix(float heading, float pitch, float scale)
	  {
	    float[] transform = new float[16];
	    Matrix.setIdentityM(transform, 0);

	    float yaw = this.mImage.getPanoYawOffsetDegrees() - heading;
	    float[] yawMatrix = transform;
	    int yawMatrixOffset = 0;
	    float yawAngle = yaw;
	    float yawAxisX = 0.0F;
	    float yawAxisY = 1.0F;
	    float yawAxisZ = 0.0F;
	    Matrix.rotateM(yawMatrix, yawMatrixOffset, yawAngle, yawAxisX, yawAxisY, yawAxisZ);
	    float[] pitchMatrix = transform;
	    int pitchMatrixOffset = 0;
	    float pitchAngle = -pitch;
	    float pitchAxisX = 1.0F;
	    float pitchAxisY = 0.0F;
	    float pitchAxisZ = 0.0F;
	    Matrix.rotateM(pitchMatrix, pitchMatrixOffset, pitchAngle, pitchAxisX, pitchAxisY, pitchAxisZ);
	    float[] scaleMatrix = transform;
	    int scaleMatrixOffset = 0;
	    float scaleX = scale;
	    float scaleY = scale;
	    float scaleZ = 1.0F;
	    Matrix.scaleM(scaleMatrix, scaleMatrixOffset, scaleX, scaleY, scaleZ);
	    return transform;
	  }

	  /**
	   * Forms model-view as eye view × offset and MVP as projection × model-view, for both the
	   * full and heading-only offsets; the lock keeps setImage from rewriting the offsets midway.
	   */
	  private final synchronized void updateMatrices()
	  {
	    Matrix.multiplyMM(this.mModelView, 0, this.mClientModelView, 0, this.mOffsetMatrix, 0);
	    Matrix.multiplyMM(this.mMVPMatrix, 0, this.mProjection, 0, this.mModelView, 0);
	    Matrix.multiplyMM(this.mModelViewHeadingOnly, 0, this.mClientModelView, 0, this.mOffsetMatrixHeadingOnly, 0);
	    Matrix.multiplyMM(this.mMVPMatrixHeadingOnly, 0, this.mProjection, 0, this.mModelViewHeadingOnly, 0);
	  }

	  /**
	   * Renders the annotation text at size 28 into a bitmap against a 450 reference width, pads
	   * it by 35 pixels in each dimension, and expands it to a power-of-two bitmap whose used area
	   * lands in region.
	   */
	  final CulturalSprite createSpriteForTextAnnotation(StreetViewAnnotationData annotation) {
	    Paint textPaint = GeometryHelper.createPaint(28);
	    textPaint.setTypeface(this.robotoTypeface);
	    Object region = new Rect();
	    String text = annotation.getAnnotationText();
	    int textBackgroundColor = this.annotationBackgroundColor;
	    Bitmap textBitmap = GeometryHelper.renderTextToBitmap(text, 450, 5, textPaint, (Rect)region, textBackgroundColor);
	    // Ratio of actual to reference width; a 225-pixel-wide text bitmap gives 0.5, so
	    // spriteScale below becomes 0.5 / 0.5 = 1.0.
	    float scaleFactor = textBitmap.getWidth() / 450.0F;
	    int paddedWidth = textBitmap.getWidth() + 35;
	    int textHeight = textBitmap.getHeight();
	    int paddedHeight = 35 + textHeight;
	    int paddingColor = this.annotationBackgroundColor;
	    Bitmap paddedBitmap = GeometryHelper.resizeBitmap(textBitmap, paddedWidth, paddedHeight, paddingColor, 17, 17);
	    region = new RectF();
	    Bitmap bitmap = GeometryHelper.makePowerOf2Bitmap(paddedBitmap, (RectF)region);
	    BitmapDrawable bitmapDrawable = new BitmapDrawable(this.resources, bitmap);
	    CulturalSprite sprite = null;
	    try {
	      sprite = new CulturalSprite();
	      CulturalTransparencyShader shader  = new CulturalTransparencyShader();
	      sprite.mShader = shader;
	      float spriteScale = 0.5F / scaleFactor;
	      float usableWidth = ((RectF)region).width();
	      float usableHeight = ((RectF)region).height();
	      sprite.init3D(bitmapDrawable, spriteScale, -2.5F, usableWidth, usableHeight);
	      bitmap.recycle();
	    } catch (OpenGLException e) {
	      Log.e(TAG, "Failed to create annotation shader");
	    }
	    double heading = annotation.getStreetViewPoint().streetViewLocation.heading_;
	    double pitch = annotation.getStreetViewPoint().streetViewLocation.pitch_;
	    // Places the caption at the annotation's heading and pitch, scaled 4× in x and y, with the
	    // same yaw and pitch as markers.
	    sprite.mObjectTransform = getCorrectedTransformMatrix((float)heading, (float)pitch, 4.0F);
	    return sprite;
	  }
	  
	  /**
	   * Draws nothing until onSurfaceChanged has built the GL objects; after that it draws
	   * continuously by requesting the next frame each time.
	   */
	  public void onDrawFrame(GL10 gl)
	  {
	    if (this.mObjectsInitialized) {
	    	synchronized (this) {
	    	// Applies an image queued by setImage; both run under the same lock, so the flag and
	    	// mImage are read together.
	    	if (initializationRequired) {
	    		getMaxTextureSize();
	    		mPanoramaSphere.setImage(mImage, mTextureLoaderManager);
	    		initializationRequired = false;
		    }
	    	}
	    	
	    	// request another frame
	        if (mPanoramaView != null)
	          mPanoramaView.requestRender(); 
	        
	        // fade in towards full opacity
	        mPanoramaOpacity += (1.0F - mPanoramaOpacity) * 0.05F;
	    }
	    
	    // if initialization in progress just return
	    if (!mObjectsInitialized)
	      return;
	    
	    try {
	      // Recomputed every frame because the adapter rewrites the eye view and projection before
	      // each call.
	      updateMatrices();

	      // clear screen
	      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
	      GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT);

	      // enable depth test
	      GLES20.glEnable(GLES20.GL_DEPTH_TEST);

	      // default line width
	      GLES20.glLineWidth(1);

	      // enable alpha blending
	      GLES20.glEnable(GLES20.GL_BLEND);
	      // Standard alpha blending so sphere opacity and sprite transparency blend over what is
	      // already drawn.
	      GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

	      GLES20.glUseProgram(mPanoSphereShader.mProgram);
	      // Each frame opacity moves 5% of the remaining gap toward 1, e.g. 0 → 0.05 → 0.0975; at
	      // 1.0 it stays at 1.0.
	      mPanoSphereShader.setAlpha(mPanoramaOpacity);
	      Vector3 v = new Vector3(0, 0, 1);
	      // The sphere uses the full MVP, which includes the tilt correction.
	      mPanoramaSphere.draw(mMVPMatrix, v, 0);

	      // First annotation in list order within 6 degrees, or null.
	      StreetViewAnnotationData selectedAnnotation =
	          getSelectedAnnotation(CardboardPanoramaViewRenderer.SELECT_LIMIT_ANGLE);
	      // Tracks the sprite whose program is bound, so glUseProgram runs only when the sprite
	      // changes between consecutive annotations.
	      CulturalSprite usedShader = null;
	      for (StreetViewAnnotationData annotation : annotations) {
	        // Highlighting is skipped while a caption is open.
	        boolean highlighted = (annotation == selectedAnnotation) && (annotationCaptionSprite == null);
	        boolean visited = visitedAnnotations.contains(annotation);
	        CulturalSprite sprite = null;
	        if (highlighted) {
	          sprite = textMarkerSelectedSprite;
	        } else if (visited) {
	          sprite = textMarkerVisitedSprite;
	        } else {
	          sprite = textMarkerSprite;
	        }
	        double heading = annotation.getStreetViewPoint().streetViewLocation.heading_;
	        double pitch = annotation.getStreetViewPoint().streetViewLocation.pitch_;
	        // The three shared marker sprites are reused, so each annotation's transform is
	        // written just before it is drawn.
	        sprite.mObjectTransform =
	            getCorrectedTransformMatrix((float) heading, (float) pitch, 1.0f);
	        if (sprite != usedShader) {
	          GLES20.glUseProgram(sprite.mShader.mProgram);
	          usedShader = sprite;
	        }
	        // The heading-only MVP keeps markers on the heading circle regardless of image tilt.
	        sprite.drawNoBinding(mMVPMatrixHeadingOnly);
	      }

	      if (annotationCaptionSprite != null) {
	        GLES20.glUseProgram(annotationCaptionSprite.mShader.mProgram);
	        // The caption is drawn after the markers with the same heading-only matrix.
	        annotationCaptionSprite.drawNoBinding(mMVPMatrixHeadingOnly);
	      }

	    } catch (OpenGLException e) {
	      // A GL failure skips the rest of this frame's drawing; the next frame tries again.
	      Log.e(TAG, "OpenGLException during drawing", e);
	    }
	  }
	  
	  /**
	   * Sets a new panorama image to render.
	   *
	   * @param panoramaImage the new image
	   * @param initialHeadingDeg the initial heading to use to the new image
	   */
	  public final synchronized void setImage(CardboardPanoramaImage panoramaImage, float initialHeadingDeg,
	      List<StreetViewAnnotationData> annotationData) {

	    // Combine the requested heading with the current head-tracking offset.
	    combinedHeadingOffset = initialHeadingDeg - mHeadingOffsetDeg;
	    // Rebuilt from identity so repeated calls don't stack rotations.
	    Matrix.setIdentityM(mOffsetMatrix, 0);

	    float panoYawOffsetDegrees = panoramaImage.getPanoYawOffsetDegrees();
	    float pitchDeg;
	    // Tilt comes only from PanoTileSet metadata; other tile providers are treated as untilted.
	    if (panoramaImage.panoramaImage.tileProvider instanceof PanoTileSet) {
	      pitchDeg = (float) ((PanoTileSet) panoramaImage.panoramaImage.tileProvider).metadata.tiltPitchDeg.doubleValue();
	    } else {
	      pitchDeg = 0.0F;
	    }
	    float tiltYawDeg;
	    if (panoramaImage.panoramaImage.tileProvider instanceof PanoTileSet) {
	      tiltYawDeg = (float) ((PanoTileSet) panoramaImage.panoramaImage.tileProvider).metadata.tiltYawDeg.doubleValue();
	    } else {
	      tiltYawDeg = 0.0F;
	    }
	    // Splits the tilt into pitch and roll relative to the pano yaw: with tilt 4 and yaw
	    // difference 0 this gives pitch 4, roll 0; with difference 90 it gives pitch ≈0, roll 4.
	    float pitchRad = (float) (Math.toRadians(pitchDeg)
	        * Math.cos(Math.toRadians(panoYawOffsetDegrees - tiltYawDeg)));
	    float rollRad = (float) (Math.toRadians(pitchDeg)
	        * Math.sin(Math.toRadians(panoYawOffsetDegrees - tiltYawDeg)));
	    Vector3 rotation = new Vector3((float) Math.toDegrees(rollRad),
	        (float) Math.toDegrees(pitchRad), panoYawOffsetDegrees);
	    // Post-multiplied, so vertices get pitch, then -roll about Z, then heading about Y;
	    // rotation.z is not used here.
	    Matrix.rotateM(mOffsetMatrix, 0, combinedHeadingOffset, 0, 1, 0);
	    Matrix.rotateM(mOffsetMatrix, 0, -rotation.x, 0, 0, 1);
	    Matrix.rotateM(mOffsetMatrix, 0, rotation.y, 1, 0, 0);
	    // Transform with the heading offset only, for text labels and markers.
	    Matrix.setIdentityM(mOffsetMatrixHeadingOnly, 0);
	    Matrix.rotateM(mOffsetMatrixHeadingOnly, 0, combinedHeadingOffset, 0, 1, 0);

	    this.mImage = panoramaImage;
	    // A fresh loader for the new tiles; the sphere switches to it in onDrawFrame via
	    // initializationRequired.
	    this.mTextureLoaderManager = new TextureLoaderManager(panoramaImage.getTileProvider());
	    this.mTextureLoaderManager.mTriggerRenderCallback = new Callback<Void>() {
	      @Override
	      public void onCallback(Void ignored) {
	        mPanoramaView.requestRender();
	      }
	    };
	    annotations.clear();
	    // Visited state starts over for each image.
	    visitedAnnotations.clear();
	    if (annotationData != null) {
	      for (StreetViewAnnotationData annotation : annotationData) {
	        // Only annotations of type 1 with non-empty text get markers.
	        if (annotation.getAnnotationType() == 1
	            && !Strings.isNullOrEmpty(annotation.getAnnotationText())) {
	          annotations.add(annotation);
	        }
	      }
	    }
	    // Consumed by onDrawFrame; if GL objects aren't built yet, onSurfaceChanged clears it and
	    // builds the sphere from this image directly.
	    initializationRequired = true;
	  }
	  
	  public void onSurfaceChanged(GL10 gl, int width, int height)
	  {
		viewPortSize.set(0, 0, width, height);
	    // Builds GL objects only once after each onSurfaceCreated, and only if an image is set; on
	    // OpenGLException the flag stays false, so onDrawFrame draws nothing until a later call
	    // succeeds.
	    if ((this.mImage != null) && (!this.mObjectsInitialized)) {
	      try {
	    	  
	    	// initialization
	        initializationRequired = false;
	        mPanoSphereShader = new TransparencyShader();
	        getMaxTextureSize();
	        mPanoramaSphere = new CardboardPartialSphere(4.9F, mTextureLoaderManager);
	        mPanoramaSphere.setImage(mImage, mTextureLoaderManager);
	        mPanoramaSphere.mShader = mPanoSphereShader;
	        textMarkerSprite = new CulturalSprite();
	        CulturalTransparencyShader markerShader = new CulturalTransparencyShader();
	        textMarkerSprite.mShader = markerShader;
	        textMarkerSelectedSprite = new CulturalSprite();
	        CulturalTransparencyShader selectedMarkerShader = new CulturalTransparencyShader();
	        textMarkerSelectedSprite.mShader = selectedMarkerShader;
	        textMarkerVisitedSprite = new CulturalSprite();
	        CulturalTransparencyShader visitedMarkerShader = new CulturalTransparencyShader();
	        textMarkerVisitedSprite.mShader = visitedMarkerShader;
	        Context markerContext = this.context;
	        // Markers sit at depth -2.8, the same radius isSelectedAnnotation uses for annotation
	        // positions.
	        textMarkerSprite.init3D(markerContext, R.drawable.cardboard_annotation, 0.5F, -2.8F);
	        Context context = this.context;
	        textMarkerSelectedSprite.init3D(context, R.drawable.cardboard_annotation_h, 0.5F, -2.8F);
	        Context visitedContext = this.context;
	        textMarkerVisitedSprite.init3D(visitedContext, R.drawable.cardboard_annotation_visited, 0.5F, -2.8F);
	        GLES20.glClearColor(Constants.BACKGROUND_BLACK[0], Constants.BACKGROUND_BLACK[1], Constants.BACKGROUND_BLACK[2], Constants.BACKGROUND_BLACK[3]);
	        
	        // Set only after every object above is created; the return skips the catch path.
	        mObjectsInitialized = true;
	        return;
	      }
	      catch (OpenGLException e) {
	        Log.e(TAG, "OpenGLException during init", e);
	      }
	    }
	  }
	  
	  public void onSurfaceCreated(GL10 gl, EGLConfig config)
	  {
		// a new GL context invalidates all previously created GL objects
		mObjectsInitialized = false;
		int vertexShader = GeometryHelper.loadGLShader(this.resources, GLES20.GL_VERTEX_SHADER, R.raw.light_vertex);
	    int fragmentShader = GeometryHelper.loadGLShader(this.resources, GLES20.GL_FRAGMENT_SHADER, R.raw.grid_fragment);
	    
	    this.glProgram = GLES20.glCreateProgram();
	    GLES20.glAttachShader(this.glProgram, vertexShader);
	    GLES20.glAttachShader(this.glProgram, fragmentShader);
	    GLES20.glLinkProgram(this.glProgram);
	    
	    // Check for GL errors.
	    int errorCode = GLES20.glGetError();
	    // glGetError returns 0 (GL_NO_ERROR) when the calls succeeded; any other code aborts with
	    // a RuntimeException.
	    if (errorCode != 0) {
	      Log.e(TAG, "" + "onSurfaceCreated" + ": glError " + errorCode);
	      throw new RuntimeException("" + "onSurfaceCreated" + ": glError " + errorCode);
	    }
	  }

	  /**
	   * Queries GL_MAX_TEXTURE_SIZE; it needs a current GL context, so it is called only from the
	   * GL callbacks.
	   */
	  private static int getMaxTextureSize() {
	    int[] maxSize = new int[1];
	    GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0);
	    return maxSize[0];
	  }
	  
	  /**
	   * @return true if the annotation lies within the given angle of the gaze direction, false otherwise
	   */
	  final boolean isSelectedAnnotation(StreetViewAnnotationData annotation,
			  float angleLimit)
	  {
	    double heading = annotation.getStreetViewPoint().streetViewLocation.heading_;
	    float panoYawOffset = this.mImage.getPanoYawOffsetDegrees();
	    // Annotation yaw uses the same pano yaw offset and heading as the marker transform, plus
	    // the combined heading; Java's % keeps the sign, so -370 becomes -10.
	    double adjustedHeading = panoYawOffset - heading + this.combinedHeadingOffset;
	    float adjustedHeadingDegrees = (float)(adjustedHeading % 360.0D);
	    float iconYaw = (float)Math.toRadians(adjustedHeadingDegrees);
	    
	    double streetViewPitchDeg = annotation.getStreetViewPoint().streetViewLocation.pitch_;
	    float streetViewPitchRad = (float) Math.toRadians(-streetViewPitchDeg);	    
	    float cardboardAnnotationRadius = -2.8f;
	    // Annotation position at radius -2.8 with negated pitch; the gaze point below uses radius
	    // -2.5 and head pitch at index 0, yaw at index 1.
	    Vector3 streetViewPosCard = GeometryHelper.polarToCartesian(cardboardAnnotationRadius, iconYaw, streetViewPitchRad);

	    float headYawRad = this.headTransformEulerAngles[1];
	    float headPitchRad = this.headTransformEulerAngles[0];
	    float gazeTargetRadius = -2.5f;
	    Vector3 gazeLocation = GeometryHelper.polarToCartesian(gazeTargetRadius, headYawRad, headPitchRad);

	    Vector3 startOffset = new Vector3(0, 0, 0.01f);
	    // Both points are shifted by the same small z offset before normalizing, so the angle
	    // below is measured from that shifted origin.
	    streetViewPosCard.subtract(startOffset);
	    streetViewPosCard.normalize();
	    gazeLocation.subtract(startOffset);
	    gazeLocation.normalize();

	    // For unit vectors the dot product is the cosine of the angle between them, so acos gives
	    // that angle in radians, from 0 to π, compared strictly against the limit.
	    double dot = streetViewPosCard.dot(gazeLocation);
	    float angle = (float)Math.acos(dot);
	    return (angle < angleLimit);
	  }

	  /**
	   * Returns the first annotation in list order within angleLimit, or null when none qualifies
	   * or the list is empty.
	   */
	  public final StreetViewAnnotationData getSelectedAnnotation(float angleLimit)
	  {
	    Iterator<StreetViewAnnotationData> iterator = this.annotations.iterator();
	    StreetViewAnnotationData annotation;
	    do
	    {
	      if (!iterator.hasNext()) {
	        annotation = null;
	        break;
	      }
	      annotation = iterator.next();
	    } while (!isSelectedAnnotation(annotation, angleLimit));
	    return annotation;
	  }

	  public final boolean isGazeCursorActive() {
	    // The gaze cursor is active only when no caption is open and some annotation lies within
	    // 10 degrees.
	    return (this.annotationCaptionSprite == null) && (getSelectedAnnotation(SELECT_LIMIT_ANGLE_GAZE) != null);
	  }
}
