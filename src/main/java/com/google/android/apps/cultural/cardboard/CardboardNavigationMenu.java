package com.google.android.apps.cultural.cardboard;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.google.android.apps.cultural.R;
import com.google.android.apps.lightcycle.math.Vector3;
import com.google.android.apps.lightcycle.opengl.OpenGLException;
import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;
import com.google.vrtoolkit.cardboard.CardboardView;
import com.google.vrtoolkit.cardboard.Eye;
import com.google.vrtoolkit.cardboard.HeadTransform;
import com.google.vrtoolkit.cardboard.Viewport;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;

/**
 * A navigation menu that is shown when the user looks down. Its icons are selected by
 * looking at them.
 */
public final class CardboardNavigationMenu {
  /**
   * The angle at which an icon becomes activated (6 degrees).
   */
  public static final float SELECT_LIMIT_ANGLE = (float) Math.toRadians(6);
  private static final float SELECT_LIMIT_ANGLE_GAZE = (float) Math.toRadians(10);

  /**
   * Defines the state of the Cardboard menu as follows:
   * <p><pre>
   * FULL_MENU_SHOWN ---> pitchAngle <= -50 (only from INACTIVE)
   * INACTIVE        ---> pitchAngle > -30
   * </pre>
   * The gap between the two pitch limits acts as a hysteresis.
   */
  public enum NavigationMenuState {
    /** The state where none of the menu will be drawn. */
    INACTIVE(false),
    /** The state where the full menu icons, text etc... are expanded. */
    FULL_MENU_SHOWN(true),
    /**
     * The state where the menu is dismissed after an icon is selected or dismissed by any action
     * that causes the menu to disappear for the time being.
     */
    DISMISSED(false),
    /**
     * The state where the menu is dismissed because there was some error. We don't want to spam
     * the log again and again if there is some critical failure.
     */
    ERROR(false);
    /** Whether this state accepts trigger events at all. */
    public final boolean acceptsTriggerEvents;
    private NavigationMenuState(boolean acceptsTriggerEvents) {
      this.acceptsTriggerEvents = acceptsTriggerEvents;
    }
  }

  /**
   * On Cardboard the back and home menu actions generate these callbacks when a
   * menu icon is activated.
   */
  public interface CardboardNavigationMenuHandler {
    /**
     * The home button has been pressed.
     */
    void homeButtonPressed();
    /**
     * The back button has been pressed.
     */
    void backButtonPressed();
  }

  /**
   * Represents a rectangular menu icon.
   */
  public abstract class NavigationMenuIcon {
    final CulturalSprite unselectedSprite;
    final CulturalSprite selectedSprite;
    private float yaw;
    private float pitch;
    private final NavigationRenderer renderer;

    public NavigationMenuIcon(NavigationRenderer renderer, CulturalSprite unselectedSprite,
        CulturalSprite selectedSprite, float yaw, float pitch, float[] transform) {
      this.renderer = renderer;
      this.unselectedSprite = unselectedSprite;
      this.selectedSprite = selectedSprite;
      this.yaw = yaw;
      this.pitch = pitch;
      unselectedSprite.mObjectTransform = transform;
      selectedSprite.mObjectTransform = transform;
    }

    public boolean isSelectedInternal(float selectLimitAngle) {
      // The icon's yaw is relative to the head yaw at the time the menu was shown.
      final float menuPitchStartOffsetRadians =
          (float)Math.toRadians((yaw + renderer.menuYOffsetAtDisplayTime) % 360);
      final Vector3 iconPosition = GeometryHelper.polarToCartesian(
          -2.8f,
          menuPitchStartOffsetRadians, (float)Math.toRadians(pitch));

      final float yawRadians = headTransformEulerAngles[1];
      final float pitchRadians = headTransformEulerAngles[0];

      final Vector3 forwardDir = GeometryHelper.polarToCartesian(
          -2.5f,
          yawRadians, pitchRadians);

      Vector3 headPosition = new Vector3(0, 0, 0.01f);

      iconPosition.subtract(headPosition);
      iconPosition.normalize();
      forwardDir.subtract(headPosition);
      forwardDir.normalize();

      final float deltaAngle = (float)Math.acos(iconPosition.dot(forwardDir));

      if (deltaAngle < selectLimitAngle) {
        return true;
      }

      return false;
    }

    /**
     * Will be called whenever the menu icon is selected.
     */
    public abstract void iconSelectedAction();
  }

  /**
   * An implementation of {@link CardboardView.StereoRenderer} that draws the menu icons and
   * tracks whether the gaze cursor should be shown.
   */
  public final class NavigationRenderer implements CardboardEventHandler, CardboardView.StereoRenderer {
    /**
     * The angle of the menu start offset at the time the menu ring is displayed.
     */
    float menuYOffsetAtDisplayTime;
    /**
     * The head yaw of the current frame, in degrees.
     */
    private float headTrackingYOffset;
    /**
     * The menu icons.
     */
    public List<NavigationMenuIcon> navigationIcons = new ArrayList<>();
    public List<NavigationMenuIcon> navigationIconsAtStart = new ArrayList<>();


    @Override
    public void onDrawEye(Eye eyeTransform) {
      // Compute the camera space modelview and projection matrices.
      Matrix.multiplyMM(matrixHolder.viewMatrix, 0, eyeTransform.getEyeView(), 0,
          matrixHolder.cameraMatrix, 0);
      float[] angleTransform = new float[16];
      Matrix.setIdentityM(matrixHolder.modelCubeMatrix, 0);
      Matrix.setRotateM(angleTransform, 0, menuYOffsetAtDisplayTime, 0.0f, 1.0f, 0);
      Matrix.multiplyMM(matrixHolder.modelViewMatrix, 0,
          matrixHolder.viewMatrix, 0, angleTransform, 0);

      Matrix.multiplyMM(matrixHolder.modelViewProjectionMatrix, 0,
          eyeTransform.getPerspective(0.1f, 101f), 0,
          matrixHolder.modelViewMatrix, 0);

      // Some generic settings that apply to all rendering below.
      GLES20.glEnable(GLES20.GL_BLEND);
      GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
      GLES20.glDisable(GLES20.GL_CULL_FACE);

      switch (state) {
        case INACTIVE:
          // Do nothing.
          break;
        case FULL_MENU_SHOWN:
          try {
            List<NavigationMenuIcon> icons =
                tourPositionSupplier
                    .get()
                        > 0
                    ? navigationIcons
                    : navigationIconsAtStart;
            // Render all the icons in the menu
            for (NavigationMenuIcon icon : icons) {
              // Do an individual isSelected check for each icon
              CulturalSprite sprite = icon.isSelectedInternal(SELECT_LIMIT_ANGLE)
                  ? icon.selectedSprite
                  : icon.unselectedSprite;

              GLES20.glUseProgram(sprite.mShader.mProgram);
              sprite.drawNoBinding(matrixHolder.modelViewProjectionMatrix);
            }
          } catch (OpenGLException e) {
            Log.e("ci.CardboadNavMenu", "Failed to draw full menu");
            state = NavigationMenuState.ERROR;
            break;
          }
          break;
        case DISMISSED:
          // Do nothing.
          break;
        default:
          break;
      }
    }

    @Override
    public boolean isGazeCursorActive() {
      if (state != NavigationMenuState.FULL_MENU_SHOWN) {
        return false;
      }

      // Check if looking at a navigation icon.
      List<NavigationMenuIcon> icons =
          tourPositionSupplier.get() > 0 ? navigationIcons : navigationIconsAtStart;
      for (NavigationMenuIcon menuIcon : icons) {
        if (menuIcon.isSelectedInternal(SELECT_LIMIT_ANGLE_GAZE)) {
          return true;
        }
      }
      return false;
    }

    @Override
    public void onFinishFrame(Viewport viewport) {
      // Do nothing.
    }

    /**
     * Updates the head pose for the new frame and shows or hides the menu depending on
     * the head pitch.
     */
    @Override
    public void onNewFrame(HeadTransform transform) {
      Matrix.setLookAtM(matrixHolder.cameraMatrix, 0, 0f, 0f, 0.01f, 0f, 0f, 0f, 0f, 1.0f, 0f);
      transform.getHeadView(matrixHolder.headViewMatrix, 0);
      transform.getForwardVector(matrixHolder.forwardVector, 0);
      Matrix.multiplyMM(headModelMatrix, 0, matrixHolder.headViewMatrix, 0,
          matrixHolder.cameraMatrix, 0);
      Matrix.setIdentityM(matrixHolder.modelCubeMatrix, 0);
      Matrix.multiplyMM(headModelViewMatrix, 0, matrixHolder.viewMatrix, 0,
          matrixHolder.modelCubeMatrix, 0);
      Matrix.rotateM(headModelViewMatrix, 0, menuYOffsetAtDisplayTime, 0.0f, 1.0f, 0);

      // Get euler angles of head orientation.
      transform.getEulerAngles(headTransformEulerAngles, 0);
      headTrackingYOffset = (float) Math.toDegrees(headTransformEulerAngles[1]);

      // Check whether this is the pitch at which we activate the menu.
      final float pitchDegrees = (float) Math.toDegrees(headTransformEulerAngles[0]);
      if (pitchDegrees <= -50) {
        if (state == NavigationMenuState.INACTIVE) {
          state = NavigationMenuState.FULL_MENU_SHOWN;
          menuYOffsetAtDisplayTime = headTrackingYOffset;
        }
      } else if (pitchDegrees > -30 && state != NavigationMenuState.ERROR) {
        state = NavigationMenuState.INACTIVE;
      }
    }

    /**
     * A new GL surface has been created.
     *
     * <p>All {@link Sprite}'s and {@link Shader}'s need to be instantiated and
     * initialized in this method.
     *
     * @param config the configuration of the newly created surface. Can be used for things like
     * checking EGL extensions.
     */
    @Override
    public void onSurfaceCreated(EGLConfig config) {
      try {
        CulturalSprite homeIconSpriteUnselected = new CulturalSprite();
        homeIconSpriteUnselected.mShader = new CulturalTransparencyShader();
        CulturalSprite homeIconSpriteSelected = new CulturalSprite();
        homeIconSpriteSelected.mShader = new CulturalTransparencyShader();
        if (!homeIconSpriteUnselected.init3D(
            context,
            R.drawable.cardboard_home_unselected,
            0.5f,
            -2.8f)) {
          throw new OpenGLException("Failed to init home icon sprite");
        }

        if (!homeIconSpriteSelected.init3D(
            context,
            R.drawable.cardboard_home_selected,
            0.5f,
            -2.8f)) {
          throw new OpenGLException("Failed to init home icon sprite");
        }

        float homeXForm[] = new float[16];
        Matrix.setIdentityM(homeXForm, 0);
        Matrix.rotateM(homeXForm, 0, -20.0f,
            0f, 1.0f, 0f);
        Matrix.rotateM(homeXForm, 0, -60.0f,
            1.0f, 0f, 0f);
        Matrix.rotateM(homeXForm, 0, 20.0f,
            0f, 0f, 1.0f);
        NavigationMenuIcon homeIconRight = new NavigationMenuIcon(this,
            homeIconSpriteUnselected, homeIconSpriteSelected,
            -20.0f,
            -60.0f, homeXForm) {
          @Override
          public void iconSelectedAction() {
            navigationMenuHandler.homeButtonPressed();
          }
        };

        CulturalSprite backIconSpriteUnselected = new CulturalSprite();
        backIconSpriteUnselected.mShader = new CulturalTransparencyShader();
        CulturalSprite backIconSpriteSelected = new CulturalSprite();
        backIconSpriteSelected.mShader = new CulturalTransparencyShader();
        if (!backIconSpriteUnselected.init3D(
            context,
            R.drawable.cardboard_back_unselected,
            0.5f,
            -2.8f)) {
          throw new OpenGLException("Failed to init back icon sprite");
        }

        if (!backIconSpriteSelected.init3D(
            context,
            R.drawable.cardboard_back_selected,
            0.5f,
            -2.8f)) {
          throw new OpenGLException("Failed to init back icon sprite");
        }

        float backXForm[] = new float[16];
        Matrix.setIdentityM(backXForm, 0);
        Matrix.rotateM(backXForm, 0, 20.0f,
            0f, 1.0f, 0f);
        Matrix.rotateM(backXForm, 0, -60.0f,
            1.0f, 0f, 0f);
        Matrix.rotateM(backXForm, 0, -20.0f,
            0f, 0f, 1.0f);
        NavigationMenuIcon backIconLeft = new NavigationMenuIcon(this,
            backIconSpriteUnselected, backIconSpriteSelected,
            20.0f,
            -60.0f, backXForm) {
          @Override
          public void iconSelectedAction() {
            navigationMenuHandler.backButtonPressed();
          }
        };
        navigationIcons.clear();
        navigationIcons.add(homeIconRight);
        navigationIcons.add(backIconLeft);

        CulturalSprite distantMenuHomeIconSpriteUnselected = new CulturalSprite();
        distantMenuHomeIconSpriteUnselected.mShader = new CulturalTransparencyShader();
        CulturalSprite distantMenuHomeIconSpriteSelected = new CulturalSprite();
        distantMenuHomeIconSpriteSelected.mShader = new CulturalTransparencyShader();
        if (!distantMenuHomeIconSpriteUnselected.init3D(
            context,
            R.drawable.cardboard_home_unselected,
            0.5f,
            -2.8f)) {
          throw new OpenGLException("Failed to init home icon sprite");
        }

        if (!distantMenuHomeIconSpriteSelected.init3D(
            context,
            R.drawable.cardboard_home_selected,
            0.5f,
            -2.8f)) {
          throw new OpenGLException("Failed to init home icon sprite");
        }

        float distantMenuHomeXForm[] = new float[16];
        Matrix.setIdentityM(distantMenuHomeXForm, 0);
        Matrix.rotateM(distantMenuHomeXForm, 0, -60.0f,
            1.0f, 0f, 0f);
        NavigationMenuIcon distantMenuHomeIcon = new NavigationMenuIcon(this,
            distantMenuHomeIconSpriteUnselected, distantMenuHomeIconSpriteSelected,
            0, -60.0f, distantMenuHomeXForm) {
          @Override
          public void iconSelectedAction() {
            navigationMenuHandler.homeButtonPressed();
          }
        };
        navigationIconsAtStart.clear();
        navigationIconsAtStart.add(distantMenuHomeIcon);
        if (state == NavigationMenuState.ERROR) {
          state = NavigationMenuState.INACTIVE;
        }
      } catch (OpenGLException e) {
        Log.e("TAG", "Failed to create our OpenGL objects");
        state = NavigationMenuState.ERROR;
      }
    }

    @Override
    public void onRendererShutdown() {
      // Do nothing.
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
    }
  }  // End NavigationRenderer Inner Class.

  /**
   * State of the menu, as described above.
   */
  public NavigationMenuState state = NavigationMenuState.INACTIVE;
  /**
   * Matrix of head model transform.
   */
  private final float[] headModelMatrix = new float[16];
  private final float[] headModelViewMatrix = new float[16];
  /**
   * Collection of matrices used in cube rendering.
   */
  private final CulturalGlUtils.MatrixHolder matrixHolder;
  private CardboardNavigationMenuHandler navigationMenuHandler;

  /**
   * The euler angles for the Cardboard headTransform.
   *
   * <p>eulerAngles[0] is pitch
   * eulerAngles[1] is yaw
   * eulerAngles[2] is roll
   */
  private float[] headTransformEulerAngles = new float[3];

  /**
   * The context from which we can access the Android resources we need.
   */
  private final Context context;

  /**
   * Supplies the current tour position, which decides which icons are shown.
   */
  public final Supplier<Integer> tourPositionSupplier;

  public final NavigationRenderer navigationRenderer;

  public CardboardNavigationMenu(
      Context context,
      CulturalGlUtils.MatrixHolder matrixHolder,
      CardboardNavigationMenuHandler navigationMenuHandler,
      Supplier<Integer> tourPositionSupplier) {
    this.context = context;
    this.matrixHolder = matrixHolder;
    this.navigationRenderer = new NavigationRenderer();
    this.navigationMenuHandler = Preconditions.checkNotNull(navigationMenuHandler);
    this.tourPositionSupplier = Preconditions.checkNotNull(tourPositionSupplier);
  }
}
