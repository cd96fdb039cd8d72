/*
 * Draws three text panels in front of the viewer as textured quads: a title, a header string from
 * resources, and a description. Callers set creditsTitle and creditsDescription and raise
 * creditsUpdated. The next onFinishFrame then renders each string into a power-of-two bitmap,
 * uploads it into a new GL texture and builds quad geometry stacked from the top down.
 * onSurfaceCreated must run first to link the program, and onSurfaceChanged must supply
 * surfaceBounds before any rebuild. Each frame, onNewFrame refreshes the shader locations and
 * camera and can capture the head yaw, which onDrawEye then applies through the shared
 * MatrixHolder.
 */
package com.google.android.apps.cultural.cardboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.google.android.apps.cultural.R;
import com.google.vrtoolkit.cardboard.CardboardView;
import com.google.vrtoolkit.cardboard.Eye;
import com.google.vrtoolkit.cardboard.HeadTransform;
import com.google.vrtoolkit.cardboard.Viewport;

import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;

/**
 * Displays text credits in front of the viewer.
 */
public final class CreditsRenderer implements CardboardEventHandler, CardboardView.StereoRenderer {
  private final Context context;
  private int glProgram;
  /**
   * Rebuilt on every onNewFrame and null before the first one, so onDrawEye depends on onNewFrame
   * having run.
   */
  private CulturalGlUtils.GlParamHolder glParams;

  private final CulturalGlUtils.MatrixHolder matrixHolder;
  private final float[] lightPosInWorldSpace;
  /**
   * Output buffer: each onDrawEye overwrites it with the world light position transformed by the
   * current model-view matrix.
   */
  private final float[] lightPosInEyeSpace;
  private final float cameraZ;
  private final float zNear;
  private final float zFar;

  /**
   * Set by onSurfaceChanged. A credit rebuild divides by its width and height to turn pixel text
   * sizes into world units.
   */
  private Rect surfaceBounds;
  /**
   * Empty until the first rebuild, so nothing is drawn before credits are set. After a rebuild,
   * index 0 is the title, 1 the description and 2 the header.
   */
  private RenderableText[] renderedText = new RenderableText[]{};
  /**
   * Null until the first rebuild. After that it holds the three textures that each later rebuild
   * deletes and replaces.
   */
  private int[] creditsTextureHandles;
  /**
   * Yaw in degrees captured from the head pose. It rotates the credits about the vertical axis.
   */
  private float headTrackingInitialOffset;
  
  public String creditsTitle;
  public String creditsDescription;
  /**
   * Raise after changing the title or description. onFinishFrame clears it once it has rebuilt the
   * textures.
   */
  public boolean creditsUpdated;
  /**
   * Raise to capture the yaw again on the next onNewFrame.
   */
  public boolean updateHeadTrackingInitialOffset;

  public CreditsRenderer(CulturalGlUtils.MatrixHolder matrixHolder, float[] lightPosInWorldSpace,
      float[] lightPosInEyeSpace, float cameraZ, float zNear, float zFar, Context context) {
    this.matrixHolder = matrixHolder;
    this.lightPosInWorldSpace = lightPosInWorldSpace;
    this.lightPosInEyeSpace = lightPosInEyeSpace;
    this.cameraZ = cameraZ;
    this.zNear = zNear;
    this.zFar = zFar;
    this.context = context;
  }

  @Override
  public void onDrawEye(Eye eye) {
    // Clears colour and depth, so anything already drawn into this eye buffer is wiped.
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

    GLES20.glUseProgram(this.glProgram);
    GLES20.glEnableVertexAttribArray(this.glParams.positionParam);
    GLES20.glEnableVertexAttribArray(this.glParams.normalParam);
    GLES20.glEnableVertexAttribArray(this.glParams.colorParam);
    GLES20.glEnableVertexAttribArray(this.glParams.textureCoordParam);
    CulturalGlUtils.checkGLError("ci.CreditsRenderer", "colorParam");

    // View is eye view times camera. Model-view is view times modelCube, then rotated by the
    // captured yaw about +Y so the quads sit in the direction the viewer faced.
    Matrix.multiplyMM(this.matrixHolder.viewMatrix, 0, eye.getEyeView(),
        0, this.matrixHolder.cameraMatrix, 0);
    Matrix.multiplyMM(this.matrixHolder.modelViewMatrix, 0, this.matrixHolder.viewMatrix,
        0, this.matrixHolder.modelCubeMatrix, 0);
    Matrix.rotateM(this.matrixHolder.modelViewMatrix, 0, this.headTrackingInitialOffset, 0, 1.0f,
        0);

    // MVP is the eye's projection, built with the given near and far planes, times model-view.
    Matrix.multiplyMM(this.matrixHolder.modelViewProjectionMatrix, 0,
        eye.getPerspective(zNear, zFar), 0, this.matrixHolder.modelViewMatrix, 0);
    Matrix.multiplyMV(lightPosInEyeSpace, 0, this.matrixHolder.modelViewMatrix, 0,
        lightPosInWorldSpace, 0);
    GLES20.glUniform3f(this.glParams.lightPosParam, lightPosInEyeSpace[0], lightPosInEyeSpace[1],
        lightPosInEyeSpace[2]);
    GLES20.glUniform1f(this.glParams.lightScaleParam, 1.0f);
    CulturalGlUtils.checkGLError("ci.CreditsRenderer", "Light pos");

    // Six vertices per quad (two triangles), all opaque white, with shared normals. The same
    // buffers are reused for every panel.
    FloatBuffer colourBuffer = GeometryHelper.createColourBuffer(6, 1.0f, 1.0f, 1.0f,
        1.0f);
    FloatBuffer normalsBuffer =
        GeometryHelper.createAxisNormals(6);

    for (RenderableText text : renderedText) {
      // Because 1.0 is not negative, drawTriangles writes 1.0 to the light-scale uniform and 0.3
      // to the ambient uniform.
      CulturalGlUtils.drawTriangles(this.glParams, 6, colourBuffer, text.geometry,
          normalsBuffer, text.glTextureHandle, text.textureCoords, 1.0f, 0.3f,
          this.matrixHolder.modelViewProjectionMatrix);
    }
  }

  @Override
  public void onFinishFrame(Viewport viewport) {
    if (this.creditsUpdated) {
      if (this.creditsTextureHandles != null) {
        // Deletes the previous textures before generating three new ones, so repeated updates do
        // not pile up GL textures.
        GLES20.glDeleteTextures(3, this.creditsTextureHandles, 0);
      }
      this.renderedText = new RenderableText[3];
      this.creditsTextureHandles = new int[3];
      GLES20.glGenTextures(3, this.creditsTextureHandles, 0);

      // Maps pixels to world units. On a 1000-pixel-wide surface the factor is 0.005, so a
      // 200-pixel-wide text block becomes 1.0 unit wide.
      float scaleFactorX = 5.0f / surfaceBounds.width();
      float scaleFactorY = 5.0f / surfaceBounds.height();

      Paint paint = GeometryHelper.createPaint(24);
      this.renderedText[0] =
          buildTextureForCredit(paint, this.creditsTitle, scaleFactorX, scaleFactorY, 0.95f, 0.00f,
              this.creditsTextureHandles[0]);
      // Layout runs downward from y = 0.95: title, then header, then description. For example,
      // with scaleFactorY 0.005 and a 40-pixel-high title, the header's top is 0.95 − 0.2 = 0.75.
      float currentY = scaleFactorY * renderedText[0].bounds.height();
      // Sizes 24, 18 and 14 make each panel smaller than the one above it.
      paint.setTextSize(18);
      this.renderedText[2] =
          buildTextureForCredit(paint, this.context.getResources().getString(R.string.credits_header),
              scaleFactorX, scaleFactorY, 0.95f - currentY, 0.15f,
              this.creditsTextureHandles[2]);
      float headerHeight = scaleFactorY * renderedText[2].bounds.height();
      paint.setTextSize(14);
      this.renderedText[1] =
          buildTextureForCredit(paint, this.creditsDescription, scaleFactorX, scaleFactorY,
              0.95f - currentY - headerHeight, 0.1f, this.creditsTextureHandles[1]);
      this.creditsUpdated = false;
    }
  }

  /**
   * Renders the text into a bitmap, pads it to power-of-two dimensions, uploads it into the given
   * texture, and returns a quad at depth -2.5. textBounds receives the text's pixel size, which
   * sets the quad's size. handleBounds receives the extent that createTexCoordinates turns into
   * texture coordinates.
   */
  private static RenderableText buildTextureForCredit(Paint paint, String text, float scaleFactorX,
      float scaleFactorY, float top, float spaceBelow, int textureHandle) {
    Rect textBounds = new Rect();
    Bitmap bitmap =
        GeometryHelper.renderTextToBitmap(text, 400, 2, paint, textBounds, Color.BLACK);
    RectF handleBounds = new RectF();
    bitmap = GeometryHelper.makePowerOf2Bitmap(bitmap, handleBounds);
    CulturalGlUtils.bindBitmapToGlTexture(bitmap, textureHandle);
    bitmap.recycle();

    float[] modelMatrix = new float[16];
    // A zero-degree rotation yields the identity, so the quad faces the viewer unrotated.
    Matrix.setRotateM(modelMatrix, 0, 0.0f, 0.0f, 1.0f, 0.0f);
    // The quad's bottom-left y is top minus the scaled text height minus spaceBelow. For example,
    // top 0.75, height 0.09 and spaceBelow 0.15 give y = 0.51.
    FloatBuffer vertexBuffer = GeometryHelper.createVertexBuffer(
        GeometryHelper.convertVerticesToTriangles(GeometryHelper.createRotatedThumbnailVertices(modelMatrix, 0.0f,
        top - (scaleFactorY * textBounds.height() + spaceBelow),
        scaleFactorX * textBounds.width(), scaleFactorY * textBounds.height(), -2.5f)));
    FloatBuffer texCoords =
        GeometryHelper.createTexCoordinates(handleBounds.width(), handleBounds.height());
    return new RenderableText(textBounds, vertexBuffer, textureHandle, texCoords);
  }

  @Override
  public void onNewFrame(HeadTransform headTransform) {
    GLES20.glUseProgram(this.glProgram);

    // Shader locations are looked up again every frame from the current program.
    this.glParams = new CulturalGlUtils.GlParamHolder(this.glProgram);

    // Camera at (0, 0, cameraZ), looking at the origin with +Y up.
    Matrix.setLookAtM(this.matrixHolder.cameraMatrix, 0, 0.0f, 0.0f, this.cameraZ, 0.0f, 0.0f,
        0.0f, 0.0f, 1.0f, 0.0f);

    headTransform.getHeadView(this.matrixHolder.headViewMatrix, 0);
    if (this.updateHeadTrackingInitialOffset) {
      float[] eulerAngles = new float[3];
      headTransform.getEulerAngles(eulerAngles, 0);
      // Euler index 1 is in radians and is converted to degrees for Matrix.rotateM. The capture
      // happens once, until the flag is raised again.
      this.headTrackingInitialOffset = (float) Math.toDegrees(eulerAngles[1]);
      this.updateHeadTrackingInitialOffset = false;
    }
    CulturalGlUtils.checkGLError("ci.CreditsRenderer", "onReadyToDraw");
  }

  @Override
  public void onRendererShutdown() {}

  @Override
  public void onSurfaceChanged(int width, int height) {
    String.format("#onSurfaceChanged: %d, %d", width, height);
    this.surfaceBounds = new Rect(0, 0, width, height);
  }

  @Override
  public void onSurfaceCreated(EGLConfig config) {
    // Transparent black, which the glClear in onDrawEye uses.
    GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);

    int vertexShader =
        GeometryHelper.loadGLShader(this.context.getResources(), GLES20.GL_VERTEX_SHADER,
            R.raw.light_vertex);
    int gridShader =
        GeometryHelper.loadGLShader(this.context.getResources(), GLES20.GL_FRAGMENT_SHADER,
            R.raw.grid_fragment);

    // Links light_vertex with grid_fragment into the program used for all drawing here.
    this.glProgram = GLES20.glCreateProgram();
    GLES20.glAttachShader(this.glProgram, vertexShader);
    GLES20.glAttachShader(this.glProgram, gridShader);
    GLES20.glLinkProgram(this.glProgram);
    GLES20.glEnable(GLES20.GL_DEPTH_TEST);
    // Resets the model matrix to identity so only the captured yaw positions the credits.
    Matrix.setIdentityM(this.matrixHolder.modelCubeMatrix, 0);
  }

  @Override
  public boolean isGazeCursorActive() {
    // Credits never ask for a gaze cursor.
    return false;
  }
}
