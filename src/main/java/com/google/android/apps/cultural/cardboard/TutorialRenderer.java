/*
 * Draws a short stereo tutorial: up to three pages of header text, body text, icons and progress
 * dots, then a spinning icon over a loading message. onSurfaceChanged records the surface size.
 * onSurfaceCreated builds the GL program. onNewFrame sets the camera and the shader handles.
 * onDrawEye draws whatever the public tutorialPage selects. The sprites and text textures are
 * built lazily in onFinishFrame, after the surface size is known. Drawing is skipped until that
 * build succeeds, and the caller advances the page by writing tutorialPage.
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
import android.util.Log;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.util.TimeSource;
import com.google.android.apps.lightcycle.opengl.OpenGLException;
import com.google.vrtoolkit.cardboard.CardboardView;
import com.google.vrtoolkit.cardboard.Eye;
import com.google.vrtoolkit.cardboard.HeadTransform;
import com.google.vrtoolkit.cardboard.Viewport;

import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;

/** StereoRenderer that renders the tutorial. */
public final class TutorialRenderer implements CardboardEventHandler, CardboardView.StereoRenderer {
    /**
     * Program linked in onSurfaceCreated; used for the text quads, while each sprite switches to
     * its own shader's program.
     */
    private int glProgram;

    private final float cameraZ;
    private final float zNear;
    private final float zFar;

    private CulturalSprite cardboardIconSprite;
    private CulturalSprite backIconSprite;
    private CulturalSprite homeIconSprite;
    private CulturalSprite infoIconSprite;
    /**
     * Six GL texture names, one per entry of renderedText, generated together and deleted together
     * on a rebuild.
     */
    private int[] tutorialTextureHandles;
    /**
     * Indices 0 to 2 hold the page body texts, 3 the loading message, and 4 and 5 the two header
     * texts; it stays empty until initialization succeeds.
     */
    private RenderableText[] renderedText;
    /**
     * Set in onSurfaceChanged; onFinishFrame reads its width to scale text, so a surface change
     * must come before initialization.
     */
    private Rect surfaceBounds;
    /**
     * Rebuilt every frame in onNewFrame from glProgram and read by onDrawEye for attribute and
     * uniform locations.
     */
    private CulturalGlUtils.GlParamHolder glParams;
    private CulturalGlUtils.MatrixHolder matrixHolder;
    private final float[] lightPosInWorldSpace;
    private final float[] lightPosInEyeSpace;
    private CulturalSprite[] progressDotSprites;

    /**
     * Values 0 to 2 are tutorial pages; 3 or more means the tutorial is done and the loading view
     * is drawn.
     */
    public int tutorialPage;    // 0-based.
    /**
     * Becomes true only after every sprite and text texture is built; until then onDrawEye draws
     * nothing but the clear.
     */
    private boolean tutorialInitialized;
    private final Context context;
    private final TimeSource timeSource;
    /**
     * Start of the spin animation in the post-tutorial view.
     */
    private final long initialTimeMillis;

    public TutorialRenderer(CulturalGlUtils.MatrixHolder matrixHolder, float[] lightPosInWorldSpace,
                            float[] lightPosInEyeSpace, float cameraZ, float zNear, float zFar, Context context,
                            TimeSource timeSource) {

        renderedText = new RenderableText[0];
        progressDotSprites = new CulturalSprite[0];
        this.matrixHolder = matrixHolder;
        this.lightPosInWorldSpace = lightPosInWorldSpace;
        this.lightPosInEyeSpace = lightPosInEyeSpace;
        // The camera sits at z = cameraZ looking at the origin, and the projection keeps depths
        // from zNear to zFar.
        this.cameraZ = cameraZ;
        this.zNear = zNear;
        this.zFar = zFar;
        this.context = context;
        this.timeSource = timeSource;
        initialTimeMillis = timeSource.currentTimeMillis();
    }

    @Override
    public boolean isGazeCursorActive() {
        return false;
    }

    @Override
    public void onRendererShutdown() {}

    @Override
    public void onSurfaceChanged(int width, int height) {
        String.format("#onSurfaceChanged: %d, %d", width, height);
        // Only the size matters; text scale is derived from the width.
        surfaceBounds = new Rect(0, 0, width, height);
    }

    @Override
    public void onSurfaceCreated(EGLConfig arg0) {
        GLES20.glClearColor(0f, 0f, 0f, 0f);

        // Compile both the vertex and fragment shaders.
        int vertexShader =
                GeometryHelper.loadGLShader(context.getResources(),
                        GLES20.GL_VERTEX_SHADER, R.raw.light_vertex);
        int fragmentShader =
                GeometryHelper.loadGLShader(context.getResources(),
                        GLES20.GL_FRAGMENT_SHADER, R.raw.grid_fragment);

        // The shader handles are not checked here, so link errors surface only through later GL
        // error checks.
        glProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(glProgram, vertexShader);
        GLES20.glAttachShader(glProgram, fragmentShader);
        GLES20.glLinkProgram(glProgram);

        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        // The tutorial has no moving model, so the shared model matrix stays identity and
        // modelView equals the camera view.
        Matrix.setIdentityM(matrixHolder.modelCubeMatrix, 0);
    }

    @Override
    public void onNewFrame(HeadTransform headTransform) {
        GLES20.glUseProgram(glProgram);
        // Attribute and uniform locations are looked up again each frame for the current program.
        glParams = new CulturalGlUtils.GlParamHolder(glProgram);

        // Build the camera matrix.
        Matrix.setLookAtM(matrixHolder.cameraMatrix, 0, 0.0f, 0.0f, cameraZ, 0.0f, 0.0f,
                0.0f, 0.0f, 1.0f, 0.0f);

        // The head view is stored in the shared holder, but onDrawEye builds its matrices only
        // from the camera and eye projection, so the tutorial stays locked in front of the viewer.
        headTransform.getHeadView(matrixHolder.headViewMatrix, 0);
        CulturalGlUtils.checkGLError("ci.TutorialRenderer", "onReadyToDraw");
    }

    @Override
    public void onDrawEye(Eye eyeTransform) {
        int k;
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        GLES20.glUseProgram(glProgram);

        // All four attributes are enabled because drawTriangles feeds position, normal, colour and
        // texture coordinates for the text quads.
        GLES20.glEnableVertexAttribArray(glParams.positionParam);
        GLES20.glEnableVertexAttribArray(glParams.normalParam);
        GLES20.glEnableVertexAttribArray(glParams.colorParam);
        GLES20.glEnableVertexAttribArray(glParams.textureCoordParam);
        CulturalGlUtils.checkGLError("ci.TutorialRenderer", "colorParam");

        // Identity times the camera matrix, so viewMatrix ends up equal to cameraMatrix.
        float[] modelView = new float[16];
        Matrix.setIdentityM(modelView, 0);
        Matrix.multiplyMM(matrixHolder.viewMatrix, 0, modelView, 0,
                matrixHolder.cameraMatrix, 0);

        Matrix.multiplyMM(matrixHolder.modelViewMatrix, 0, matrixHolder.viewMatrix, 0,
                matrixHolder.modelCubeMatrix, 0);

        // Only the eye's projection is applied, not an eye offset, so both eyes see the same view
        // through their own perspective.
        Matrix.multiplyMM(matrixHolder.modelViewProjectionMatrix, 0,
                eyeTransform.getPerspective(zNear, zFar), 0, matrixHolder.modelViewMatrix, 0);

        // Set the position of the light
        Matrix.multiplyMV(lightPosInEyeSpace, 0, matrixHolder.modelViewMatrix, 0,
                lightPosInWorldSpace, 0);
        // The light is moved into eye space with the same model-view as the geometry so lighting
        // stays consistent.
        GLES20.glUniform3f(glParams.lightPosParam, lightPosInEyeSpace[0], lightPosInEyeSpace[1],
                lightPosInEyeSpace[2]);
        GLES20.glUniform1f(glParams.lightScaleParam, 1.0f);
        CulturalGlUtils.checkGLError("ci.TutorialRenderer", "Light pos");

        // Six opaque white vertices with axis normals, matching the two triangles of each text
        // quad.
        FloatBuffer colors = GeometryHelper.createColourBuffer(6, 1.0f, 1.0f, 1.0f, 1.0f);
        FloatBuffer normalCoords = GeometryHelper.createAxisNormals(6);

        // Standard alpha blending so the transparent parts of text and icon bitmaps show what lies
        // behind them.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // Nothing but the clear is drawn until onFinishFrame has built all resources.
        if (tutorialInitialized) {
            try {
                // Picks the header: index 4 for the first page and index 5 for the other two.
                if (tutorialPage == 0) {
                    k = 4;
                } else {
                    k = 5;
                }

                // On the tutorial pages, draw the header text above the page text.
                if (tutorialPage < 3) {
                    RenderableText renderableText = renderedText[k];
                    CulturalGlUtils.drawTriangles(glParams, 6, colors,
                            renderableText.geometry, normalCoords, renderableText.glTextureHandle,
                            renderableText.textureCoords, 1.0f, 0.3f,
                            matrixHolder.modelViewProjectionMatrix);
                }

                // Pages 3 and up clamp to index 3, the loading message; for example page 5 draws
                // renderedText[3].
                RenderableText renderableText = renderedText[Math.min(tutorialPage, 3)];
                CulturalGlUtils.drawTriangles(glParams, 6, colors,
                        renderableText.geometry, normalCoords, renderableText.glTextureHandle,
                        renderableText.textureCoords, 1.0f, 0.3f,
                        matrixHolder.modelViewProjectionMatrix);

                if (tutorialPage < 3) {
                    // One dot image per page, so the dots show the position in the three-page
                    // tutorial.
                    CulturalSprite progressDotSprite = progressDotSprites[tutorialPage];

                    GLES20.glUseProgram(progressDotSprite.mShader.mProgram);
                    progressDotSprite.drawNoBinding(matrixHolder.modelViewProjectionMatrix);
                }

                // Each page draws its own icons; the return statements end drawing for the current
                // eye.
                switch (tutorialPage) {
                    case 0:
                        GLES20.glUseProgram(cardboardIconSprite.mShader.mProgram);
                        cardboardIconSprite.drawNoBinding(matrixHolder.modelViewProjectionMatrix);
                        return;
                    case 1:
                        GLES20.glUseProgram(infoIconSprite.mShader.mProgram);
                        infoIconSprite.drawNoBinding(matrixHolder.modelViewProjectionMatrix);
                        return;
                    case 2:
                        GLES20.glUseProgram(backIconSprite.mShader.mProgram);
                        backIconSprite.drawNoBinding(matrixHolder.modelViewProjectionMatrix);
                        GLES20.glUseProgram(homeIconSprite.mShader.mProgram);
                        homeIconSprite.drawNoBinding(matrixHolder.modelViewProjectionMatrix);
                        return;
                    // Past the tutorial: animate the cardboard icon.
                    default:
                        GLES20.glUseProgram(cardboardIconSprite.mShader.mProgram);
                        cardboardIconSprite.drawNoBinding(matrixHolder.modelViewProjectionMatrix);

                        // The spin angle grows 0.2 degrees per millisecond, wrapping at 360; after
                        // 2000 ms that is 400, so 40 degrees.
                        long dt = timeSource.currentTimeMillis() - initialTimeMillis;
                        float vr = (float) ((dt * 0.2f) % 360.0);
                        float[] objectTransform = new float[16];
                        Matrix.setIdentityM(objectTransform, 0);
                        // Translating to z = -2.1, rotating about y, then translating back pivots
                        // the rotation around a vertical axis at depth -2.1 rather than around the
                        // camera.
                        Matrix.translateM(objectTransform, 0, 0f, 0f, -2.1f);
                        Matrix.rotateM(objectTransform, 0, vr, 0f, 1f, 0f);
                        Matrix.translateM(objectTransform, 0, 0f, 0f, 2.1f);
                        // The new transform is assigned after drawing, so it shows on the next eye
                        // drawn; it also replaces the init transform, dropping that one's -0.25
                        // downward shift.
                        cardboardIconSprite.mObjectTransform = objectTransform;
                }
            } catch (OpenGLException e) {
                // A draw failure only logs; the frame continues and the next frame tries again.
                Log.e("ci.TutorialRenderer", "Sprite drawing failed unexpectedly");
            }
        }

    }

    @Override
    public void onFinishFrame(Viewport arg0) {
        Rect surfaceBounds;
        Paint paint;
        String txt;
        CulturalSprite progressDotSprite;
        CulturalSprite[] progressDotSprites;
        int i;

        // Runs once, after the first frame, because text scaling needs surfaceBounds from
        // onSurfaceChanged.
        if (!tutorialInitialized) {
            try {
                float[] transform = new float[16];
                Matrix.setIdentityM(transform, 0);
                // Moves the large icons 0.25 units below centre.
                Matrix.translateM(transform, 0, 0.0f, -0.25f, 0.0f);

                this.cardboardIconSprite =
                        CulturalGlUtils.buildSpriteFromResource(context,
                                R.drawable.quantum_ic_cardboard_grey600_24, 0.5f, -2.1f);
                // The cardboard and info icons share this one array, so changing it in place would
                // move both.
                this.cardboardIconSprite.mObjectTransform = transform;

                this.infoIconSprite =
                        CulturalGlUtils.buildSpriteFromResource(context,
                                R.drawable.cardboard_annotation_h, 0.5f, -2.1f);
                this.infoIconSprite.mObjectTransform = transform;

                this.backIconSprite =
                        CulturalGlUtils.buildSpriteFromResource(context,
                                R.drawable.cardboard_back_selected, 0.3f, -2.1f);
                this.homeIconSprite =
                        CulturalGlUtils.buildSpriteFromResource(context,
                                R.drawable.cardboard_home_selected, 0.3f, -2.1f);

                // Built in a local array and published to the field only after all three load.
                progressDotSprites = new CulturalSprite[3];
                progressDotSprites[0] =
                        CulturalGlUtils.buildSpriteFromResource(context,
                                R.drawable.cardboard_tutorial_progress_1_of_3, 0.6f, -2.1f);
                progressDotSprites[1] =
                        CulturalGlUtils.buildSpriteFromResource(context,
                                R.drawable.cardboard_tutorial_progress_2_of_3, 0.6f, -2.1f);
                progressDotSprites[2] =
                        CulturalGlUtils.buildSpriteFromResource(context,
                                R.drawable.cardboard_tutorial_progress_3_of_3, 0.6f, -2.1f);
                this.progressDotSprites = progressDotSprites;
                transform = new float[16];
                Matrix.setIdentityM(transform, 0);
                // All progress dots share a transform 0.7 units below centre.
                Matrix.translateM(transform, 0, 0.0f, -0.7f, 0.0f);
                int i1 = progressDotSprites.length;
                for (i = 0; i < i1; i++) {
                    progressDotSprite = progressDotSprites[i];
                    progressDotSprite.mObjectTransform = transform;
                }
                transform = new float[16];
                Matrix.setIdentityM(transform, 0);
                // Rotating 10 degrees about y through the camera swings the icon to the left; a
                // point at z = -2.1 lands near x = -2.1 * sin 10°, about -0.36.
                Matrix.rotateM(transform, 0, 10.0f, 0.0f, 1.0f, 0.0f);
                Matrix.translateM(transform, 0, 0.0f, -0.25f, 0.0f);
                this.backIconSprite.mObjectTransform = transform;

                transform = new float[16];
                Matrix.setIdentityM(transform, 0);
                // The opposite rotation places the home icon the same distance to the right.
                Matrix.rotateM(transform, 0, -10.0f, 0.0f, 1.0f, 0.0f);
                Matrix.translateM(transform, 0, 0.0f, -0.25f, 0.0f);
                this.homeIconSprite.mObjectTransform = transform;

                // A failed earlier attempt may have generated textures already; they are freed
                // before six new names are made.
                if (tutorialTextureHandles != null) {
                    GLES20.glDeleteTextures(6, tutorialTextureHandles, 0);
                }
                renderedText = new RenderableText[6];
                tutorialTextureHandles = new int[6];
                GLES20.glGenTextures(6, tutorialTextureHandles, 0);

                surfaceBounds = this.surfaceBounds;
                // Maps surface pixels to world units; on a 1920-pixel-wide surface, 5 / 1920 is
                // about 0.0026, so 400 pixels of text span about 1.04 units.
                float scale = 5.0f / (float) surfaceBounds.width();
                paint = GeometryHelper.createPaint(20);
                renderedText[0] =
                        buildTexture(paint,
                                context.getResources().getString(R.string.cardboard_tutorial_1),
                                scale, 0.5f, tutorialTextureHandles[0]);

                RenderableText[] renderableTextStrings = renderedText;
                i = 1;

                // The second page joins two strings on separate lines; the builder is presized to
                // both lengths plus the newline.
                StringBuilder stringBuilder =
                        new StringBuilder(
                                String.valueOf(String.valueOf(context.getResources().getString(R.string.cardboard_tutorial_2_1)))
                                        .length()
                                        + 1
                                        + String.valueOf(context.getResources()
                                        .getString(R.string.cardboard_tutorial_2_2))
                                        .length());
                stringBuilder.append(context.getResources().getString(R.string.cardboard_tutorial_2_1))
                        .append("\n")
                        .append(context.getResources().getString(R.string.cardboard_tutorial_2_2));

                txt = stringBuilder.toString();
                renderableTextStrings[i] = buildTexture(paint,
                        txt,
                        scale, 0.5f, tutorialTextureHandles[1]);

                renderedText[2] =
                        buildTexture(paint,
                                context.getResources().getString(R.string.cardboard_tutorial_3), scale,
                                0.5f, tutorialTextureHandles[2]);
                renderedText[3] = buildTexture(paint, context.getResources()
                        .getString(R.string.cardboard_loading_message), scale, 0.5f,
                        tutorialTextureHandles[3]);
                // Headers are bigger and centred higher, at 0.87 instead of 0.5, so they sit above
                // the body text.
                paint.setTextSize(28.0f);

                renderedText[4] = buildTexture(paint, context.getResources()
                        .getString(R.string.cardboard_tutorial_1_0), scale, 0.87f,
                        tutorialTextureHandles[4]);
                renderedText[5] = buildTexture(paint, context.getResources()
                        .getString(R.string.cardboard_tutorial_2_0), scale, 0.87f,
                        tutorialTextureHandles[5]);
                // Set last, so an exception anywhere above leaves the renderer uninitialized and
                // the whole build runs again on the next frame.
                tutorialInitialized = true;
            } catch (OpenGLException opengl) {
                Log.e("ci.TutorialRenderer", "Failed to initialize objects for drawing", opengl);
            }

        }
    }

    /**
     * True once the page index reaches the loading view, index 3.
     */
    public boolean isTutorialComplete() {
        return this.tutorialPage >= 3;
    }

    private static RenderableText buildTexture(Paint paint, String text, float scale, float scale2,
                                               int textureHandle) {
        Rect bounds = new Rect();
        // Draws the text into a bitmap and fills bounds with the text's pixel extent.
        Bitmap bitmap =
                GeometryHelper.renderTextToBitmap(text, 400, 2, paint, bounds, Color.BLACK,
                        true);
        RectF size = new RectF();
        // Pads the bitmap to power-of-two sides; size records the area the text fills, and the
        // texture coordinates use it later.
        bitmap = GeometryHelper.makePowerOf2Bitmap(bitmap, size);
        CulturalGlUtils.bindBitmapToGlTexture(bitmap, textureHandle);
        // The bitmap is released right after the upload, so the GL texture is the only copy kept.
        bitmap.recycle();

        float[] transform = new float[16];
        // A zero-degree rotation, so the quad is placed without any rotation.
        Matrix.setRotateM(transform, 0, 0.0f, 0.0f, 1.0f, 0.0f);
        float left = 0.0f;
        // Centres the quad vertically on scale2; a 60-pixel-tall text at scale 0.0026 is about
        // 0.156 high, giving 0.5 - 0.078 = 0.422.
        float top = scale2 - (bounds.height() * scale) / 2.0f;
        float width = bounds.width() * scale;
        float height = bounds.height() * scale;
        // Text quads are placed at depth -2.5 and split into the six vertices drawn by onDrawEye.
        FloatBuffer vertices =
                GeometryHelper.createVertexBuffer(GeometryHelper.convertVerticesToTriangles(GeometryHelper.createRotatedThumbnailVertices(transform,
                        left, top, width, height, -2.5f)));
        // Texture coordinates cover only the padded bitmap's used area, so the padding is not
        // shown.
        FloatBuffer textureCoords = GeometryHelper.createTexCoordinates(size.width(), size.height());
        return new RenderableText(bounds, vertices, textureHandle, textureCoords);
    }

}
