/*
 * Shows a tiled multi-resolution image as a flat painting in a stereo VR view, with caption text,
 * a zoom overview grid and a loading notice drawn on top. When tile info arrives,
 * TileInfoLoadedCallback builds the image pyramid, tile cache and overview manager, sets
 * initialized, and starts a camera move with beginMovementTo. Each frame, onNewFrame binds the
 * program and reads head pose. onDrawEye then builds per-eye matrices and calls drawObjects, which
 * walks the pyramid recursively, picking detail by camera distance. onFinishFrame advances the
 * overview animation counters, rebuilds caption textures when flagged and starts pending audio.
 * onSurfaceCreated must run before the first frame because it creates the program, and
 * onSurfaceChanged must set surfaceBounds before captions or the loading notice are built.
 */
package com.google.android.apps.cultural.cardboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.google.android.apps.cultural.R;
import com.google.android.apps.lightcycle.math.Vector3;
import com.google.android.apps.lightcycle.opengl.OpenGLException;
import com.google.common.base.Strings;
import com.google.common.util.concurrent.FutureCallback;
import com.google.protos.micro.cultural;
import com.google.vrtoolkit.cardboard.CardboardView;
import com.google.vrtoolkit.cardboard.Eye;
import com.google.vrtoolkit.cardboard.FieldOfView;
import com.google.vrtoolkit.cardboard.HeadTransform;
import com.google.vrtoolkit.cardboard.Viewport;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;

/**
 * Receives the stereo renderer's surface and frame callbacks; most drawing and frame work is
 * skipped until initialized becomes true.
 */
public final class CardboardPaintingRenderer implements CardboardEventHandler, CardboardView.StereoRenderer {
   /**
    * Shared matrix scratch space: written in onNewFrame and onDrawEye, and read by drawObjects to
    * fill the shader uniforms.
    */
   private final CulturalGlUtils.MatrixHolder matrixHolder;
   /**
    * Held by reference; each eye pass multiplies it by the model-view matrix.
    */
   private float[] lightPosInWorldSpace;
   /**
    * Overwritten in place on every eye pass with the light position in eye space, then uploaded as
    * a uniform.
    */
   private float[] lightPosInEyeSpace;
   private float lightScale;
   /**
    * Component count for each position vertex passed to glVertexAttribPointer; the constructor
    * fixes it at 3.
    */
   private int coordsPerVertex;
   private int glProgram;
   /**
    * Attribute and uniform locations for glProgram, re-queried every frame in onNewFrame before
    * onDrawEye uses them.
    */
   private CulturalGlUtils.GlParamHolder glParams;
   /**
    * Holds two texture names, with index 0 for the title and index 1 for the creator; both are
    * deleted and regenerated on each metadata change.
    */
   private int[] metadataTextureHandles;
   /**
    * Yaw in degrees captured from the head pose, applied in onDrawEye as a rotation about Y so the
    * view is turned by that captured angle.
    */
   private float headTrackingInitialOffset;
   /**
    * Set from outside to ask for a new yaw capture on the next frame; onNewFrame clears it after
    * reading the pose.
    */
   public boolean updateHeadTrackingInitialOffset;
   /**
    * Ensures the overlay draw failure is logged only once, however many frames fail.
    */
   private boolean overlayDrawErrorReported;
   /**
    * Set to true by TileInfoLoadedCallback only after tileCache, gridTotalBounds and
    * overviewManager are assigned, because the drawing code dereferences all three.
    */
   public boolean initialized;
   private CulturalSprite loadingMessageSprite;
   /**
    * Counts down once per eye pass that had missing tiles and resets to 80 when none were missing.
    * After a fully loaded pass, 81 eye passes in a row with missing tiles take it below zero,
    * which shows the loading notice.
    */
   private int loadingMessageDelayCounter;
   /**
    * Reset at the start of each eye pass and incremented for every tile drawn with the placeholder
    * texture.
    */
   private int missingTilesCount;
   /**
    * Set by onSurfaceChanged; used for caption scaling and for the pixel-space projection of the
    * loading notice.
    */
   private Rect surfaceBounds;
   /**
    * Small blank texture bound in place of any tile that the cache has not yet returned.
    */
   private int hourglassTextureHandle;
   private CulturalSprite cardboardIconSprite;
   /**
    * Replaced each time new tile info loads; the pyramid it holds drives the recursion in
    * drawTileOrSubdivide.
    */
   TileProviderTileCache tileCache;
   public OverviewGridManager overviewManager;
   /**
    * World-space size of the painting, with its longer side scaled to 5 units in
    * TileInfoLoadedCallback.
    */
   RectF gridTotalBounds;
   final float tileZ;
   private final float cameraZ;
   private final float zNear;
   private final float zFar;
   private float lightStep;
   private float gridAlpha;
   private float alphaStep;
   /**
    * Source of resources, and optionally an AudioSynchronizer that onFinishFrame starts once the
    * transition finishes.
    */
   private final Context context;
   /**
    * Read only when metadataUpdated is consumed in onFinishFrame, so a change shows only after
    * that flag is raised.
    */
   public String metadataCreator;
   public String metadataTitle;
   /**
    * Rebuilt whenever metadata is consumed, and drawn only while the overview grid is hidden.
    */
   private List<RenderableText> renderedText;
   /**
    * Consumed by compare-and-set in onFinishFrame, so each raise triggers exactly one texture
    * rebuild. A raise made before initialization is kept until the renderer is initialized.
    */
   public AtomicBoolean metadataUpdated;
   public TileProvider tileProvider;
   /**
    * When true, audio is started once the overview transition completes; it is then cleared so the
    * audio starts only once.
    */
   public boolean audioTrackPending;
   /**
    * Sized for 24 vertices: four border rectangles of two triangles each make up the highlight
    * frame.
    */
   private final FloatBuffer highlightColourBuffer;
   private final FloatBuffer highlightNormalBuffer;

   /**
    * The depth values and vertex size are set to fixed numbers here: the painting plane at z = -8,
    * the camera at 0.01, the frustum from 0.01 to 101, and 3 floats per vertex.
    */
   public CardboardPaintingRenderer(CulturalGlUtils.MatrixHolder matrixHolder, float[] lightPosInWorldSpace, float[] lightPosInEyeSpace, float tileZ, float cameraZ, float zNear, float zFar, int coordsPerVertex, Context context) {
      lightScale = 1.0F;
      lightStep = 0.0F;
      gridAlpha = 1.0F;
      alphaStep = 0.0F;
      renderedText = new ArrayList<>();
      metadataUpdated = new AtomicBoolean();
      highlightColourBuffer = GeometryHelper.createColourBuffer(24, 1.0F, 1.0F, 1.0F, 1.0F);
      highlightNormalBuffer = GeometryHelper.createAxisNormals(24);
      this.matrixHolder = matrixHolder;
      this.lightPosInWorldSpace = lightPosInWorldSpace;
      this.lightPosInEyeSpace = lightPosInEyeSpace;
      this.tileZ = -8.0F;
      this.cameraZ = 0.01F;
      this.zNear = 0.01F;
      this.zFar = 101.0F;
      this.coordsPerVertex = 3;
      this.context = context;
   }

   /**
    * Runs once per frame before the eye passes. It binds the program and refreshes glParams,
    * because onDrawEye reads those locations without re-querying them.
    */
   public final void onNewFrame(HeadTransform headTransform) {
      GLES20.glUseProgram(this.glProgram);
      this.glParams = new CulturalGlUtils.GlParamHolder(this.glProgram);
      // The camera sits at (0, 0, cameraZ) looking at the origin with Y up, which places it just
      // in front of the painting plane's origin axis.
      Matrix.setLookAtM(this.matrixHolder.cameraMatrix, 0, 0.0F, 0.0F, this.cameraZ, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F);
      headTransform.getHeadView(this.matrixHolder.headViewMatrix, 0);
      headTransform.getForwardVector(this.matrixHolder.forwardVector, 0);
      // Euler angle index 1 is read as yaw in radians and stored in degrees, because
      // Matrix.rotateM in onDrawEye takes degrees.
      if (this.updateHeadTrackingInitialOffset) {
         float[] rot = new float[3];
         headTransform.getEulerAngles(rot, 0);
         this.headTrackingInitialOffset = (float)Math.toDegrees((double)rot[1]);
         this.updateHeadTrackingInitialOffset = false;
      }

      CulturalGlUtils.checkGLError("ci.PaintingRenderer", "onReadyToDraw");
   }

   /**
    * Compiles the lit vertex shader with the alpha fragment shader into glProgram and enables
    * depth testing; this must happen before the first onNewFrame uses the program.
    */
   public final void onSurfaceCreated(EGLConfig glConfig) {
      GLES20.glClearColor(0.1F, 0.1F, 0.1F, 0.1F);
      int vertexShader = GeometryHelper.loadGLShader(this.context.getResources(), GLES20.GL_VERTEX_SHADER, R.raw.light_vertex);
      int gridShader = GeometryHelper.loadGLShader(this.context.getResources(), GLES20.GL_FRAGMENT_SHADER, R.raw.grid_fragment_alpha);
      this.glProgram = GLES20.glCreateProgram();
      GLES20.glAttachShader(this.glProgram, vertexShader);
      GLES20.glAttachShader(this.glProgram, gridShader);
      GLES20.glLinkProgram(this.glProgram);
      GLES20.glEnable(GLES20.GL_DEPTH_TEST);
      Matrix.setIdentityM(this.matrixHolder.modelCubeMatrix, 0);
      int[] textureHandles = new int[1];
      GLES20.glGenTextures(1, textureHandles, 0);
      // A 16x16 bitmap filled with one colour gives missing tiles a flat face instead of leaving
      // holes.
      Bitmap placeholder = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
      placeholder.eraseColor(-1);
      CulturalGlUtils.bindBitmapToGlTexture(placeholder, textureHandles[0]);
      CulturalGlUtils.checkGLError("ci.PaintingRenderer", "Texture load (hourglass)");
      this.hourglassTextureHandle = textureHandles[0];
   }

   /**
    * Per-frame bookkeeping after both eyes are drawn: the overview animation step, caption rebuild
    * and audio start. All of it is skipped until initialized.
    */
   public final void onFinishFrame(Viewport viewport) {
      if (this.initialized) {
         this.tileCache.onFinishFrame();
         float textScale;
         if (this.overviewManager != null) {
            OverviewGridManager m = this.overviewManager;
            // alphaDirection is -1, 0 or 1, so gridAlpha fades out, holds or fades in by alphaStep
            // each frame.
            m.gridAlpha += (float)m.alphaDirection * m.alphaStep;
            if (m.drawOverviewGrid) {
               // The post-decrement makes this fire only on the frame when the counter passes
               // through 0. With 30 frames set, the switch to the post-move state happens on the
               // 31st frame, after which the counter stays negative.
               if (m.preMoveDelayFrames-- == 0) {
                  m.postMove = true;
                  m.oldPos = m.pos;
                  m.alphaDirection = 0;
                  // Switching to post-move pauses fading and sets the later fade-in rate: 0.05 per
                  // frame brings alpha from 0 to 1 in 20 frames.
                  m.alphaStep = 0.05F;
               }

               // Once the hold counter runs out, the main grid fades back in.
               if (m.holdStateFrames-- <= 0) {
                  m.alphaDirection = 1;
                  // Short-circuit evaluation means postMoveDelayFrames only starts counting after
                  // the pre-move phase has ended, and completedMove fires when it passes through
                  // 0.
                  if (m.preMoveDelayFrames <= 0 && m.postMoveDelayFrames-- == 0) {
                     m.completedMove();
                  }
               }
            }
         }

         if (this.metadataUpdated.compareAndSet(true, false) && this.initialized) {
            if (this.metadataTextureHandles != null) {
               // Old textures are freed before new names are generated, so repeated metadata
               // changes do not leak GL textures.
               GLES20.glDeleteTextures(2, this.metadataTextureHandles, 0);
            }

            this.renderedText.clear();
            this.metadataTextureHandles = new int[2];
            GLES20.glGenTextures(2, this.metadataTextureHandles, 0);
            CulturalGlUtils.checkGLError("ci.PaintingRenderer", "metadata textures");
            // Converts caption pixels to world units by the painting-to-screen width ratio. For
            // example, a painting 5 units wide on a 1000 px surface gives 0.005 units per pixel.
            textScale = this.gridTotalBounds.width() / (float)this.surfaceBounds.width();
            float textWidthScale = 5.0F / (float)this.surfaceBounds.width();
            Paint textPaint = GeometryHelper.createPaint(32);
            float creatorHalfHeight;
            // The creator line is placed at vertical offset 0, and its half-height in world units
            // is used to lift the title above it.
            if (!Strings.isNullOrEmpty(this.metadataCreator)) {
               RenderableText rt = buildTextureForMetadata(textPaint, this.metadataCreator, textScale, textWidthScale, 0.0F, this.metadataTextureHandles[1]);
               this.renderedText.add(rt);
               creatorHalfHeight = (float)rt.bounds.height() * textScale / 2.0F;
            } else {
               creatorHalfHeight = 0.0F;
            }

            if (!Strings.isNullOrEmpty(this.metadataTitle)) {
               // The title uses a larger text size and sits 0.5 units above the creator's
               // half-height, or 0.5 units above centre when no creator is given.
               textPaint.setTextSize(48.0F);
               RenderableText rt = buildTextureForMetadata(textPaint, this.metadataTitle, textScale, textWidthScale, creatorHalfHeight + 0.5F, this.metadataTextureHandles[0]);
               this.renderedText.add(rt);
            }
         }

         // Audio is started only after overviewManager reports the transition complete, and only
         // if the context implements AudioSynchronizer.
         if (this.audioTrackPending && this.overviewManager != null && this.overviewManager.transitionComplete && this.context instanceof AudioSynchronizer) {
            ((AudioSynchronizer)this.context).startAudioTrack();
            this.audioTrackPending = false;
         }
      }

   }


   /**
    * The clear runs even before initialization, so an uninitialized renderer shows just the clear
    * colour.
    */
   public final void onDrawEye(Eye eyeTransform) {
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
      if (this.initialized) {
         this.missingTilesCount = 0;
         // Back-face culling is re-enabled every pass because the loading notice in drawObjects
         // leaves it disabled.
         GLES20.glEnable(GLES20.GL_CULL_FACE);
         GLES20.glCullFace(GLES20.GL_BACK);
         GLES20.glUseProgram(this.glProgram);
         GLES20.glEnableVertexAttribArray(this.glParams.positionParam);
         GLES20.glEnableVertexAttribArray(this.glParams.normalParam);
         GLES20.glEnableVertexAttribArray(this.glParams.colorParam);
         GLES20.glEnableVertexAttribArray(this.glParams.textureCoordParam);
         CulturalGlUtils.checkGLError("ci.PaintingRenderer", "colorParam");
         // View is the eye transform times the fixed look-at camera.
         Matrix.multiplyMM(this.matrixHolder.viewMatrix, 0, eyeTransform.getEyeView(), 0, this.matrixHolder.cameraMatrix, 0);
         Matrix.setIdentityM(this.matrixHolder.modelCubeMatrix, 0);
         Matrix.multiplyMM(this.matrixHolder.modelViewMatrix, 0, this.matrixHolder.viewMatrix, 0, this.matrixHolder.modelCubeMatrix, 0);
         // Rotates the scene by the captured yaw so the painting is turned by the angle held when
         // the offset was taken.
         Matrix.rotateM(this.matrixHolder.modelViewMatrix, 0, this.headTrackingInitialOffset, 0.0F, 1.0F, 0.0F);
         float[] wholeGridMoveMatrix = new float[16];
         float[] scratchMatrix = new float[16];
         if (this.overviewManager != null) {
            // The overview manager supplies the translation for the current zoom target; without
            // one the painting stays at the origin.
            this.overviewManager.populateMatrix(wholeGridMoveMatrix);
         } else {
            Matrix.setIdentityM(wholeGridMoveMatrix, 0);
         }

         Matrix.multiplyMM(scratchMatrix, 0, this.matrixHolder.modelViewMatrix, 0, wholeGridMoveMatrix, 0);
         Matrix.multiplyMM(this.matrixHolder.modelViewMatrix, 0, scratchMatrix, 0, this.matrixHolder.modelCubeMatrix, 0);
         float[] perspective = eyeTransform.getPerspective(this.zNear, this.zFar);
         Matrix.multiplyMM(this.matrixHolder.modelViewProjectionMatrix, 0, perspective, 0, this.matrixHolder.modelViewMatrix, 0);
         // The light follows the same model-view, so lighting stays fixed relative to the painting
         // as it moves.
         Matrix.multiplyMV(this.lightPosInEyeSpace, 0, this.matrixHolder.modelViewMatrix, 0, this.lightPosInWorldSpace, 0);
         GLES20.glUniform3f(this.glParams.lightPosParam, this.lightPosInEyeSpace[0], this.lightPosInEyeSpace[1], this.lightPosInEyeSpace[2]);
         GLES20.glUniform1f(this.glParams.lightScaleParam, this.lightScale);
         CulturalGlUtils.checkGLError("ci.PaintingRenderer", "Light pos");
         this.drawObjects();
         // The counter is updated after drawing, so the notice decision in drawObjects uses the
         // value from earlier passes.
         if (this.missingTilesCount > 0) {
            --this.loadingMessageDelayCounter;
         } else {
            this.loadingMessageDelayCounter = 80;
         }

      }
   }

   /**
    * Synchronized on this renderer, the same lock TileInfoLoadedCallback holds while it swaps
    * tileCache, gridTotalBounds and overviewManager, so a swap cannot happen halfway through a
    * draw.
    */
   private final synchronized void drawObjects() {
      GLES20.glUniform1f(this.glParams.isFloorParam, 0.0F);
      GLES20.glUniformMatrix4fv(this.glParams.modelParam, 1, false, this.matrixHolder.modelCubeMatrix, 0);
      GLES20.glUniformMatrix4fv(this.glParams.modelViewParam, 1, false, this.matrixHolder.modelViewMatrix, 0);
      GLES20.glUniformMatrix4fv(this.glParams.modelViewProjectionParam, 1, false, this.matrixHolder.modelViewProjectionMatrix, 0);
      CulturalGlUtils.checkGLError("ci.PaintingRenderer", "Matrices");
      // Painting-sized rectangle anchored at (0,0); tile sizes are derived from its width and
      // height.
      RectF pyramidBounds = new RectF(0.0F, 0.0F, this.gridTotalBounds.width(), this.gridTotalBounds.height());
      RectF textureBounds = new RectF();
      // Both colour buffers and the normals cover 6 vertices, the two triangles of one quad. The
      // normals are also reused for caption quads.
      FloatBuffer brightColourBuffer = GeometryHelper.createColourBuffer(6, 1.0F, 1.0F, 1.0F, 1.0F);
      FloatBuffer darkColourBuffer = GeometryHelper.createColourBuffer(6, 1.0F, 1.0F, 1.0F, 1.0F);
      FloatBuffer floorNormals = GeometryHelper.createAxisNormals(6);
      GLES20.glVertexAttribPointer(this.glParams.normalParam, 3, GLES20.GL_FLOAT, false, 0, floorNormals);
      GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
      GLES20.glUniform1i(this.glParams.textureParam, 0);
      float[] wholeGridMoveMatrix = new float[16];
      if (this.overviewManager != null) {
         this.overviewManager.populateMatrix(wholeGridMoveMatrix);
      } else {
         Matrix.setIdentityM(wholeGridMoveMatrix, 0);
      }

      // Negating the translation column of the move matrix gives the camera position relative to
      // the grid; the level-of-detail choice measures distances from it. With no manager it is the
      // origin.
      float[] camCoord = new float[]{-wholeGridMoveMatrix[12], -wholeGridMoveMatrix[13], -wholeGridMoveMatrix[14]};
      float gridAlpha;
      if (this.overviewManager != null) {
         if (this.overviewManager.drawOverviewGrid) {
            gridAlpha = this.overviewManager.gridAlpha;
         } else {
            gridAlpha = 1.0F;
         }
      } else {
         gridAlpha = 1.0F;
      }

      GLES20.glEnable(GLES20.GL_BLEND);
      GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
      GLES20.glUniform1f(this.glParams.ambientLightParam, 0.2F);
      // During a zoom transition, a larger overview copy of the painting is drawn first, with a
      // highlight frame around the target region.
      if (this.overviewManager != null && this.overviewManager.drawOverviewGrid) {
         OverviewGridManager grid = this.overviewManager;
         RectF overlayTotalBounds;
         if (grid.postMove) {
            overlayTotalBounds = grid.overviewGridTotalBoundsPostMove;
         } else {
            overlayTotalBounds = grid.overviewGridTotalBoundsPreMove;
         }

         RectF overlayBounds = new RectF(overlayTotalBounds);
         // The overview uses the complement of the main grid's alpha, so one fades in as the other
         // fades out. For example, a grid alpha of 0.4 gives the overview 0.6.
         GLES20.glUniform1f(this.glParams.alphaParam, 1.0F - gridAlpha);
         // The overlay flag makes tile geometry be computed fresh, because the overview bounds
         // change between moves and must not reuse cached main-grid geometry.
         this.drawTileOrSubdivide(0, 0, 0, camCoord, overlayBounds, textureBounds, brightColourBuffer, darkColourBuffer, overlayTotalBounds, this.overviewManager.getOverviewZ(), true);

         CulturalGlUtils.checkGLError("ci.PaintingRenderer", "Drawing overlay grid");
         // The frame is untextured, so texture coordinates are switched off here and switched back
         // on after the frame is drawn.
         GLES20.glDisableVertexAttribArray(this.glParams.textureCoordParam);
         GLES20.glVertexAttribPointer(this.glParams.normalParam, 3, GLES20.GL_FLOAT, false, 0, this.highlightNormalBuffer);
         grid = this.overviewManager;
         CameraZoomPosition pos;
         // Before the switch the frame marks the previous position; after it, the frame marks the
         // new target.
         if (grid.postMove) {
            pos = grid.pos;
         } else {
            pos = grid.oldPos;
         }

         // Frame around the highlighted region, slightly in front of the overview grid.
         float zCoord = this.overviewManager.getOverviewZ() + 0.2F;
         // Converts the normalized highlight rectangle into world units on the overview. Y is
         // negated because the highlight's Y grows downward while world Y grows upward. For
         // example, highlightX 0.25 on a 6.67-unit overview starts 1.67 units from its left edge.
         float pLeft = -overlayTotalBounds.width() / 2.0F + overlayTotalBounds.left;
         float pTop = -overlayTotalBounds.height() / 2.0F + overlayTotalBounds.top;
         float xSize = pos.highlightXSize * overlayTotalBounds.width();
         float ySize = pos.highlightYSize * overlayTotalBounds.height();
         float overlayLeft = pLeft + pos.highlightX / 1.0F * overlayTotalBounds.width();
         float overlayTop = -(pTop + overlayTotalBounds.height() * (pos.highlightY / 1.0F));
         // Border thickness is 1% of the overview width.
         float borderWidth = overlayTotalBounds.width() * 0.01F;
         // Left and right strips run down the full highlight height. Top and bottom strips span
         // its width, with the bottom one just below the lowest edge.
         float[] leftBorder = GeometryHelper.convertVerticesToTriangles(GeometryHelper.createBillboardVertices(overlayLeft, overlayTop, zCoord, borderWidth, -ySize));
         float[] rightBorder = GeometryHelper.convertVerticesToTriangles(GeometryHelper.createBillboardVertices(overlayLeft + xSize - borderWidth, overlayTop, zCoord, borderWidth, -ySize));
         float[] topBorder = GeometryHelper.convertVerticesToTriangles(GeometryHelper.createBillboardVertices(overlayLeft, overlayTop, zCoord, xSize, borderWidth));
         float[] bottomBorder = GeometryHelper.convertVerticesToTriangles(GeometryHelper.createBillboardVertices(overlayLeft, overlayTop + -ySize - borderWidth, zCoord, xSize, borderWidth));
         // Concatenated to 24 vertices, matching the 24 entries of highlightColourBuffer and the
         // glDrawArrays count.
         List<float[]> vertexLists = new ArrayList<>();
         vertexLists.add(leftBorder);
         vertexLists.add(topBorder);
         vertexLists.add(rightBorder);
         vertexLists.add(bottomBorder);
         FloatBuffer vertices1 = GeometryHelper.createVertexBuffer(vertexLists);
         GLES20.glVertexAttribPointer(this.glParams.positionParam, this.coordsPerVertex, GLES20.GL_FLOAT, false, 0, vertices1);
         GLES20.glVertexAttribPointer(this.glParams.colorParam, 4, GLES20.GL_FLOAT, false, 0, this.highlightColourBuffer);
         // With a white constant colour this blend adds the frame colour to what is already drawn,
         // brightening the frame regardless of the source alpha.
         GLES20.glBlendFunc(GLES20.GL_CONSTANT_COLOR, GLES20.GL_ONE);
         GLES20.glBlendColor(1.0F, 1.0F, 1.0F, 1.0F);
         // Culling is turned off so the strips draw whatever their winding, since they are built
         // with negative heights.
         GLES20.glDisable(GLES20.GL_CULL_FACE);
         GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 24);
         GLES20.glEnableVertexAttribArray(this.glParams.textureCoordParam);
         GLES20.glEnable(GLES20.GL_CULL_FACE);
         // Restores the standard alpha blending that the main grid and captions expect.
         GLES20.glBlendColor(0.0F, 0.0F, 0.0F, 0.0F);
         GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
         CulturalGlUtils.checkGLError("ci.PaintingRenderer", "Drawing highlight");
      }

      GLES20.glUniform1f(this.glParams.alphaParam, gridAlpha);
      // The main painting is drawn from the single root tile at level 0 and refined recursively.
      this.drawTileOrSubdivide(0, 0, 0, camCoord, pyramidBounds, textureBounds, brightColourBuffer, darkColourBuffer, this.gridTotalBounds, this.tileZ, false);
      CulturalGlUtils.checkGLError("ci.PaintingRenderer", "Drawing grid");
      // Captions are drawn fully opaque regardless of the grid fade.
      GLES20.glUniform1f(this.glParams.alphaParam, 1.0F);
      if (this.overviewManager == null || !this.overviewManager.drawOverviewGrid) {
         for (RenderableText rt : this.renderedText) {
            CulturalGlUtils.drawTriangles(this.glParams, 6, brightColourBuffer, rt.geometry, floorNormals, rt.glTextureHandle, rt.textureCoords, 1.0F, 0.3F, this.matrixHolder.modelViewProjectionMatrix);
         }
      }

      CulturalGlUtils.checkGLError("ci.PaintingRenderer", "Drawing text");
      // Loading message is shown once tiles have been missing for a number of frames.
      if (this.loadingMessageDelayCounter < 0 && this.cardboardIconSprite != null && this.loadingMessageSprite != null) {
         // Depth testing is turned off so the 2D notice always draws over the painting.
         GLES20.glDisable(GLES20.GL_DEPTH_TEST);
         GLES20.glDisable(GLES20.GL_CULL_FACE);
         GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

         try {
            float[] orthoProjection = new float[16];
            // Orthographic projection in surface pixels, so sprite positions below are given in
            // pixels.
            Matrix.orthoM(orthoProjection, 0, 0.0F, (float)this.surfaceBounds.width(), 0.0F, (float)this.surfaceBounds.height(), this.zNear, this.zFar);
            // Centres icon, a 10 px gap and the message as one row. For example, a 1000 px surface
            // with a 300 px message and a 24 px icon gives iconX = 500 - 167 = 333, and the
            // message starts at 367.
            int iconX = this.surfaceBounds.width() / 2 - (this.loadingMessageSprite.mImageDim.x + 10 + this.cardboardIconSprite.mImageDim.x) / 2;
            int loadingMessageX = this.cardboardIconSprite.mImageDim.x + iconX + 10;
            int loadingMessageY = this.surfaceBounds.height() / 2 + this.loadingMessageSprite.mImageDim.y - 230;
            // Centres the icon vertically against the message height.
            int iconY = loadingMessageY + (this.loadingMessageSprite.mImageDim.y - this.cardboardIconSprite.mImageDim.y) / 2;
            this.loadingMessageSprite.draw(orthoProjection, loadingMessageX, loadingMessageY);
            this.cardboardIconSprite.draw(orthoProjection, iconX, iconY);
         } catch (OpenGLException e) {
            if (!this.overlayDrawErrorReported) {
               Log.w("ci.PaintingRenderer", "Failed to draw overlay");
               this.overlayDrawErrorReported = true;
            }
         }

         // Depth testing is restored here, but culling stays off until the next onDrawEye turns it
         // back on.
         GLES20.glEnable(GLES20.GL_DEPTH_TEST);
         CulturalGlUtils.checkGLError("ci.PaintingRenderer", "Drawing loading message");
      }

   }

   public final void onRendererShutdown() {
   }

   /**
    * Records the surface size and builds the loading message and icon sprites. On failure it logs,
    * and the missing sprite then suppresses the notice.
    */
   public final void onSurfaceChanged(int width, int height) {
      this.surfaceBounds = new Rect(0, 0, width, height);
      int cardboardIconResource = R.drawable.quantum_ic_cardboard_grey600_24;

      try {
         Paint textPaint = GeometryHelper.createPaint(40);
         String loadingString = this.context.getResources().getString(R.string.cardboard_loading_message);
         Rect metrics = new Rect();
         // The loading text is wrapped to half the surface width.
         Bitmap textBitmap = GeometryHelper.renderTextToBitmap(loadingString, this.surfaceBounds.width() / 2, 2, textPaint, metrics, 0, false);
         RectF textureBounds = new RectF();
         // The text is padded into a power-of-two bitmap; textureBounds receives the used region,
         // which sizes the sprite.
         Bitmap tex = GeometryHelper.makePowerOf2Bitmap(textBitmap, textureBounds);
         CulturalSprite s = new CulturalSprite();
         s.mShader = new CulturalTransparencyShader();
         s.init2D(tex, -1.0F, 1.0F, textureBounds.width(), textureBounds.height());
         this.loadingMessageSprite = s;
         CulturalSprite cis = new CulturalSprite();
         cis.mShader = new CulturalTransparencyShader();
         // Turning a false init result into an exception lets it share the same catch as the other
         // sprite errors.
         if (!cis.init2D(this.context, cardboardIconResource, -1.0F, 1.0F)) {
            throw new OpenGLException("Failed to initialize sprite");
         }

         this.cardboardIconSprite = cis;
      } catch (OpenGLException e) {
         Log.w("ci.PaintingRenderer", "Error initializing sprites");
      }

   }

   /**
    * Draws the tile (x, y) at a level, or its four children at the next finer level when the
    * camera is close. Level 0 is the single coarsest tile, and each step doubles the tile grid.
    * The overlay flag chooses between fresh geometry and geometry cached in the pyramid.
    */
   private final void drawTileOrSubdivide(int x, int y, int level, float[] camCoord, RectF pyramidBounds, RectF textureBounds, FloatBuffer brightColourBuffer, FloatBuffer darkColourBuffer, RectF relativeTotalBounds, float zCoord, boolean overlay) {
      ImagePyramid pyramid = this.tileCache.pyramid;
      float xOffset = -relativeTotalBounds.width() / 2.0F;
      float yOffset = -relativeTotalBounds.height() / 2.0F;
      boolean subdivide;
      if (level < pyramid.totalLevels - 1) {
         // Tile size at this level is the bounds size divided by the tile count minus the unused
         // part of the last cell. For example, 4 tiles with the last one half filled gives width /
         // 3.5.
         float newTileWidth = pyramidBounds.width() / (pyramid.getXTilesAtLevel(level) - (1.0F - pyramid.textureCoordsLastCellAtLevel[level][0]));
         float newTileHeight = pyramidBounds.height() / (pyramid.getYTilesAtLevel(level) - (1.0F - pyramid.textureCoordsLastCellAtLevel[level][1]));
         float tileX = xOffset + (relativeTotalBounds.left + x * newTileWidth);
         float tileY = yOffset + (relativeTotalBounds.top + y * newTileHeight);
         // Distance to the nearer tile edge on each axis; Y is negated to match the flipped world
         // Y of the tile geometry.
         float distanceX = Math.min(Math.abs(camCoord[0] - tileX), Math.abs(camCoord[0] - (tileX + newTileWidth)));
         float distanceY = Math.min(Math.abs(camCoord[1] - -(tileY + newTileHeight)), Math.abs(camCoord[1] - -tileY));
         float distanceZ = Math.abs(camCoord[2] - zCoord);
         // Refine to the next level when the camera is close to this tile compared to its size.
         float distance = Math.max(Math.max(distanceX, distanceY), distanceZ);
         // The largest axis distance is compared against 1.1 times the smaller tile side. For
         // example, a 1-unit tile with the camera 0.8 units away on every axis is refined.
         subdivide = distance < Math.min(newTileWidth, newTileHeight) * 1.1;
      } else {
         subdivide = false;
      }

      // Children are visited in row-major order within the 2x2 block; any child past the edge of
      // the tile grid is dropped by the bounds check below.
      if (subdivide) {
         this.drawTileOrSubdivide(x * 2, y * 2, level + 1, camCoord, pyramidBounds, textureBounds, brightColourBuffer, darkColourBuffer, relativeTotalBounds, zCoord, overlay);
         this.drawTileOrSubdivide(x * 2 + 1, y * 2, level + 1, camCoord, pyramidBounds, textureBounds, brightColourBuffer, darkColourBuffer, relativeTotalBounds, zCoord, overlay);
         this.drawTileOrSubdivide(x * 2, y * 2 + 1, level + 1, camCoord, pyramidBounds, textureBounds, brightColourBuffer, darkColourBuffer, relativeTotalBounds, zCoord, overlay);
         this.drawTileOrSubdivide(x * 2 + 1, y * 2 + 1, level + 1, camCoord, pyramidBounds, textureBounds, brightColourBuffer, darkColourBuffer, relativeTotalBounds, zCoord, overlay);
      } else if (x < this.tileCache.pyramid.getXTilesAtLevel(level) && y < this.tileCache.pyramid.getYTilesAtLevel(level)) {
         // The texture coordinates below are read from textureBounds after this call. A null tile
         // means the texture is not ready yet.
         ImagePyramid.PaintingTile tile = this.tileCache.get(x, y, level, textureBounds);
         FloatBuffer tileVertices;
         if (overlay) {
            ImagePyramid pyramid1 = this.tileCache.pyramid;
            float left = -relativeTotalBounds.width() / 2.0F + relativeTotalBounds.left;
            float top = -relativeTotalBounds.height() / 2.0F + relativeTotalBounds.top;
            float tileWidth = pyramidBounds.width() / (pyramid1.getXTilesAtLevel(level) - (1.0F - pyramid1.textureCoordsLastCellAtLevel[level][0]));
            float tileHeight = pyramidBounds.height() / (pyramid1.getYTilesAtLevel(level) - (1.0F - pyramid1.textureCoordsLastCellAtLevel[level][1]));
            // The last column and row are trimmed to their filled fraction so the painting's edge
            // is not stretched.
            float dx = x + 1 == pyramid1.getXTilesAtLevel(level) ? tileWidth * pyramid1.textureCoordsLastCellAtLevel[level][0] : tileWidth;
            float dy = y + 1 == pyramid1.getYTilesAtLevel(level) ? tileHeight * pyramid1.textureCoordsLastCellAtLevel[level][1] : tileHeight;
            tileVertices = GeometryHelper.createVertexBuffer(GeometryHelper.convertVerticesToTriangles(GeometryHelper.createBillboardVertices(left + x * tileWidth, -(top + y * tileHeight), zCoord, dx, -dy)));
         } else {
            ImagePyramid pyramid2 = this.tileCache.pyramid;
            float left = -relativeTotalBounds.width() / 2.0F + relativeTotalBounds.left;
            float top = -relativeTotalBounds.height() / 2.0F + relativeTotalBounds.top;
            // Main-grid geometry is cached per level and tile in the pyramid. A new pyramid, and
            // so a new cache, is built whenever tile info reloads, which changes gridTotalBounds.
            tileVertices = pyramid2.geometryCache[level][x][y];
            if (tileVertices == null) {
               float xTileSize = pyramidBounds.width() / (pyramid2.getXTilesAtLevel(level) - (1.0F - pyramid2.textureCoordsLastCellAtLevel[level][0]));
               float yTileSize = pyramidBounds.height() / (pyramid2.getYTilesAtLevel(level) - (1.0F - pyramid2.textureCoordsLastCellAtLevel[level][1]));
               float xSize = x + 1 == pyramid2.getXTilesAtLevel(level) ? xTileSize * pyramid2.textureCoordsLastCellAtLevel[level][0] : xTileSize;
               float ySize = y + 1 == pyramid2.getYTilesAtLevel(level) ? yTileSize * pyramid2.textureCoordsLastCellAtLevel[level][1] : yTileSize;
               tileVertices = GeometryHelper.createVertexBuffer(GeometryHelper.convertVerticesToTriangles(GeometryHelper.createBillboardVertices(left + x * xTileSize, -(top + y * yTileSize), zCoord, xSize, -ySize)));
               pyramid2.geometryCache[level][x][y] = tileVertices;
            }
         }

         // Parity of x XOR y picks alternating buffers in a checkerboard pattern.
         FloatBuffer colourBuffer = ((x ^ y) & 1) != 1 ? brightColourBuffer : darkColourBuffer;
         GLES20.glVertexAttribPointer(this.glParams.positionParam, this.coordsPerVertex, GLES20.GL_FLOAT, false, 0, tileVertices);
         GLES20.glVertexAttribPointer(this.glParams.colorParam, 4, GLES20.GL_FLOAT, false, 0, colourBuffer);

         // Missing tiles get the placeholder texture and are counted; that count drives the
         // loading notice delay.
         if (tile == null) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.hourglassTextureHandle);
            ++this.missingTilesCount;
         } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tile.textureHandle);
         }

         // 48 bytes hold 12 floats, one (u, v) pair for each of the 6 vertices, in native byte
         // order as GL requires.
         ByteBuffer texCoordsData = ByteBuffer.allocateDirect(48);
         texCoordsData.order(ByteOrder.nativeOrder());
         FloatBuffer texCoordsBuffer = texCoordsData.asFloatBuffer();
         ((Buffer)texCoordsBuffer).position(0);
         // The corner order must match the triangle order produced by convertVerticesToTriangles:
         // (left, top), (left, bottom), (right, bottom), then (left, top), (right, bottom),
         // (right, top).
         texCoordsBuffer.put(textureBounds.left);
         texCoordsBuffer.put(textureBounds.top);
         texCoordsBuffer.put(textureBounds.left);
         texCoordsBuffer.put(textureBounds.bottom);
         texCoordsBuffer.put(textureBounds.right);
         texCoordsBuffer.put(textureBounds.bottom);
         texCoordsBuffer.put(textureBounds.left);
         texCoordsBuffer.put(textureBounds.top);
         texCoordsBuffer.put(textureBounds.right);
         texCoordsBuffer.put(textureBounds.bottom);
         texCoordsBuffer.put(textureBounds.right);
         texCoordsBuffer.put(textureBounds.top);
         ((Buffer)texCoordsBuffer).position(0);
         GLES20.glVertexAttribPointer(this.glParams.textureCoordParam, 2, GLES20.GL_FLOAT, false, 0, texCoordsBuffer);
         GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
      }

   }

   /**
    * Renders one caption into the given texture and builds its quad. textHeightWorld receives the
    * pixel-to-world scale, and textMarginWorld receives the horizontal scale used for the quad
    * width.
    */
   private static RenderableText buildTextureForMetadata(Paint textPaint, String metadataString, float textHeightWorld, float textMarginWorld, float textVerticalOffset, int glTextureHandle) {
      Rect metrics = new Rect();
      Bitmap textBitmap = GeometryHelper.renderTextToBitmap(metadataString, 400, 2, textPaint, metrics, -16777216);
      RectF textureBounds = new RectF();
      Bitmap tex = GeometryHelper.makePowerOf2Bitmap(textBitmap, textureBounds);
      CulturalGlUtils.bindBitmapToGlTexture(tex, glTextureHandle);
      // The bitmap is recycled right after binding, so the texture must already hold its pixels by
      // then.
      tex.recycle();
      float[] modelMatrix = new float[16];
      float titleOrbitDegrees = -20.0F;
      // Orbits the caption 20 degrees about Y, shifts it right by half its width and places it 7
      // units deep, then turns it a further 30 degrees to face the viewer at an angle.
      Matrix.setRotateM(modelMatrix, 0, titleOrbitDegrees, 0.0F, 1.0F, 0.0F);
      float textDepth = -7.0F;
      float xTextOffset = (float)metrics.width() * textHeightWorld / 2.0F;
      Matrix.translateM(modelMatrix, 0, xTextOffset, textVerticalOffset, textDepth);
      titleOrbitDegrees = -30.0F;
      Matrix.rotateM(modelMatrix, 0, titleOrbitDegrees, 0.0F, 1.0F, 0.0F);
      // Quad width is pixel width times textMarginWorld and height is pixel height times
      // textHeightWorld. For example, 200 px at 0.005 gives 1.0 unit.
      float[][] vertices = GeometryHelper.createRotatedThumbnailVertices(modelMatrix, 0.0F, 0.0F, (float)metrics.width() * textMarginWorld, (float)metrics.height() * textHeightWorld, 0.0F);
      FloatBuffer textGeometry = GeometryHelper.createVertexBuffer(GeometryHelper.convertVerticesToTriangles(vertices));
      FloatBuffer textTextureCoords = GeometryHelper.createTexCoordinates(textureBounds.width(), textureBounds.height());
      return new RenderableText(metrics, textGeometry, glTextureHandle, textTextureCoords);
   }

   /**
    * Always false: this renderer never shows a gaze cursor.
    */
   public final boolean isGazeCursorActive() {
      return false;
   }

   /**
    * Computes the camera position that frames the target region and arms the overview grid
    * animation. It needs gridTotalBounds and overviewManager, so it is called only after tile info
    * has loaded.
    */
   public final void beginMovementTo(cultural.MicroscopeZoom targetZoom, FieldOfView eyeFov) {
      // A null target becomes a full-size region at position (0, 0).
      if (targetZoom == null) {
         targetZoom = new cultural.MicroscopeZoom();
         targetZoom.setSizeHeight(1.0F).setSizeWidth(1.0F).setXPosition(0.0F).setYPosition(0.0F);
      }

      // Tangent of the average of the two half-angles, in degrees. For example, 40 and 40 gives
      // tan 40° ≈ 0.839.
      double effectiveFieldOfView = Math.tan(Math.toRadians((double)(eyeFov.left + eyeFov.right) * 0.5D));
      double effectiveFieldOfViewVertical = Math.tan(Math.toRadians((double)(eyeFov.top + eyeFov.bottom) * 0.5D));
      double horizontalSpan = targetZoom.sizeWidth_ * this.gridTotalBounds.width() * 0.5D;
      double verticalSpan = targetZoom.sizeHeight_ * this.gridTotalBounds.height() * 0.5D;
      // Distance at which half the target span fits inside the half-angle. For example, a 5-unit
      // painting at width 0.5 gives 1.25 / 0.839 ≈ 1.49.
      double desiredZoomAscentHorizontal = horizontalSpan / effectiveFieldOfView;
      double desiredZoomAscentVertical = verticalSpan / effectiveFieldOfViewVertical;
      double padding = 1.5D;
      // Takes the larger axis so both axes fit, then adds 50% margin: 1.49 × 1.5 ≈ 2.23.
      double maxScale = Math.max(desiredZoomAscentHorizontal * padding, desiredZoomAscentVertical * padding);
      // Converts the normalized position (0 to 1) into an offset from the painting centre.
      float centeredXPos = (targetZoom.xPosition_ - 0.5F) * this.gridTotalBounds.width();
      float centeredYPos = (targetZoom.yPosition_ - 0.5F) * this.gridTotalBounds.height();
      float originalMaxScale = (float)maxScale;
      // The camera stops at that distance in front of the painting plane. For example, -8 + 2.23 =
      // -5.77.
      float adjustedZPos = this.tileZ + originalMaxScale;
      // The highlight rectangle's corner is the target centre minus half its size, in normalized
      // units.
      float highlightX = targetZoom.xPosition_ - targetZoom.sizeWidth_ * 0.5F;
      float highlightY = targetZoom.yPosition_ - targetZoom.sizeHeight_ * 0.5F;
      float highlightXSize = targetZoom.sizeWidth_;
      float highlightYSize = targetZoom.sizeHeight_;
      CameraZoomPosition nextZoomPosition = new CameraZoomPosition(-centeredXPos, centeredYPos, -adjustedZPos, highlightX, highlightY, highlightXSize, highlightYSize);
      // Nearly full-size zooms skip the overview animation.
      boolean directJump = false;
      // Only a target with both sizes set can jump directly, and only when either size is at least
      // 0.95.
      if (targetZoom.hasSizeWidth && targetZoom.hasSizeHeight) {
         directJump = targetZoom.sizeWidth_ >= 0.95F || targetZoom.sizeHeight_ >= 0.95F;
      }

      OverviewGridManager manager = this.overviewManager;
      // pos becomes the new target, while oldPos keeps the previous one until onFinishFrame swaps
      // them at the end of the pre-move phase.
      manager.pos = nextZoomPosition;
      Vector3 preMoveOffset = new Vector3(manager.oldPos.cameraX, manager.oldPos.cameraY, manager.oldPos.cameraZ);
      Vector3 postMoveOffset = new Vector3(nextZoomPosition.cameraX, nextZoomPosition.cameraY, nextZoomPosition.cameraZ);
      float preMoveLeft = -manager.oldPos.cameraX;
      float preMoveTop = manager.oldPos.cameraY;
      manager.preMoveAnimation = new MatrixBasedAnimation.FixedOffsetAnimation(preMoveOffset);
      manager.postMoveAnimation = new MatrixBasedAnimation.FixedOffsetAnimation(postMoveOffset);
      // The overview is 4/3 the painting's size, anchored at the camera offset. For example, a
      // 5-unit width becomes 6.67.
      manager.overviewGridTotalBoundsPreMove = new RectF(preMoveLeft, preMoveTop, manager.totalBounds.width() / 0.75F + preMoveLeft, manager.totalBounds.height() / 0.75F + preMoveTop);
      manager.overviewTileZPreMove = -manager.oldPos.cameraZ + manager.gridZ - 0.5F;
      float postMoveLeft = -nextZoomPosition.cameraX;
      float postMoveTop = nextZoomPosition.cameraY;
      manager.overviewGridTotalBoundsPostMove = new RectF(postMoveLeft, postMoveTop, manager.totalBounds.width() / 0.75F + postMoveLeft, manager.totalBounds.height() / 0.75F + postMoveTop);
      manager.overviewTileZPostMove = -nextZoomPosition.cameraZ + manager.gridZ - 0.5F;
      // Resets the phase counters: 30 frames before the switch, a 150-frame hold, then 20 frames,
      // or 10 for a direct jump, before completedMove.
      manager.postMove = directJump;
      manager.preMoveDelayFrames = 30;
      manager.postMoveDelayFrames = directJump ? 10 : 20;
      manager.holdStateFrames = 150;
      manager.gridAlpha = 1.0F;
      manager.transitionComplete = false;
      manager = this.overviewManager;
      // A direct jump never shows the overview grid and finishes the move at once.
      if (!manager.postMove) {
         manager.drawOverviewGrid = true;
      } else {
         manager.completedMove();
      }

      // Fading at about 0.0333 per frame takes the main grid from 1 to 0 in 30 frames, the same as
      // the pre-move delay.
      manager.gridAlpha = 1.0F;
      manager.alphaStep = 0.033333335F;
      manager.alphaDirection = -1;
   }

   /**
    * Immutable zoom target: the camera translation plus the highlight rectangle, which is
    * normalized to the overview's size.
    */
   public static final class CameraZoomPosition {
      public final float cameraX;
      public final float cameraY;
      public final float cameraZ;
      public final float highlightX;
      public final float highlightY;
      public final float highlightXSize;
      public final float highlightYSize;

      public CameraZoomPosition(float cameraX, float cameraY, float cameraZ, float highlightX, float highlightY, float highlightXSize, float highlightYSize) {
         this.cameraX = cameraX;
         this.cameraY = cameraY;
         this.cameraZ = cameraZ;
         this.highlightX = highlightX;
         this.highlightY = highlightY;
         this.highlightXSize = highlightXSize;
         this.highlightYSize = highlightYSize;
      }
   }

   /**
    * Handles the async tile-info result, replacing the pyramid, cache and overview manager, and
    * then starting the move to the requested zoom.
    */
   public static final class TileInfoLoadedCallback implements FutureCallback {
       private final CardboardPaintingRenderer renderer;
       private final TileProvider newTileProvider;
       private final cultural.MicroscopeZoom zoom;
       private final FieldOfView fov;

       public TileInfoLoadedCallback(CardboardPaintingRenderer renderer, TileProvider newTileProvider,
               cultural.MicroscopeZoom zoom, FieldOfView fov) {
           this.renderer = renderer;
           this.newTileProvider = newTileProvider;
           this.zoom = zoom;
           this.fov = fov;
       }

       @Override
       public final void onFailure(Throwable throwable) {
           // Failure is only logged; the renderer keeps its previous state, which means it stays
           // uninitialized if nothing had loaded before.
           Log.e("ci.PaintingRenderer", "Can't get TileInfo", throwable);
       }

       @Override
       public final void onSuccess(Object obj) {
           cultural.mobile.TileInfo tileInfo = (cultural.mobile.TileInfo) obj;
           // Holds the same lock as drawObjects so no eye pass sees a half-replaced cache, bounds
           // or manager.
           synchronized (this.renderer) {
               // The last pyramid level holds the full-resolution image size.
               cultural.mobile.PyramidLevel pyramidLevel = tileInfo.getPyramidLevel(tileInfo.getPyramidLevelCount() - 1);
               int width = (pyramidLevel.numTilesX_ * tileInfo.tileWidth_) - pyramidLevel.emptyPelsX_;
               int height = (pyramidLevel.numTilesY_ * tileInfo.tileHeight_) - pyramidLevel.emptyPelsY_;
               // tileWidth_ is used as the single tile size for both axes.
               int tileSize = tileInfo.tileWidth_;
               ImagePyramid imagePyramid = new ImagePyramid(width, height, tileSize);
               int topWidth = imagePyramid.pixelsAtLevel[imagePyramid.totalLevels - 1][0];
               int topHeight = imagePyramid.pixelsAtLevel[imagePyramid.totalLevels - 1][1];
               CardboardPaintingRenderer cardboardPaintingRenderer = this.renderer;
               // Scales so the longer side is 5 world units. For example, a 5020 × 4000 image
               // becomes about 5 × 3.98.
               float scale = 5.0f / ((float) Math.max(topWidth, topHeight));
               cardboardPaintingRenderer.gridTotalBounds =
                       new RectF(0.0f, 0.0f, ((float) topWidth) * scale, scale * ((float) topHeight));
               // The old cache is cleared before it is replaced.
               if (this.renderer.tileCache != null) {
                   this.renderer.tileCache.clear();
               }
               this.renderer.tileCache = new TileProviderTileCache(this.newTileProvider, imagePyramid, 192);
               this.renderer.overviewManager = new OverviewGridManager(this.renderer.gridTotalBounds, this.renderer.tileZ);
               // initialized is set before beginMovementTo, and both happen under the lock, so the
               // first frame drawn after this sees a complete setup.
               this.renderer.initialized = true;
               this.renderer.beginMovementTo(this.zoom, this.fov);
           }
       }
   }
}
