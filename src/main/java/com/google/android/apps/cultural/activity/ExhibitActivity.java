/*
 * Hosts the exhibit viewer: on creation it builds or restores an ExhibitController, hands it the
 * shared main executor, background service proxy and preferences, registers itself as the
 * controller's UI, and asks the background service for the exhibit when the controller holds no
 * data. From then on the controller drives the screen through the ExhibitController.UI callbacks,
 * which toggle the loading view, the ViewPager of column fragments and the thumbnail gallery, and
 * reset the action bar. Gallery and share icon states live in two int fields, and the options menu
 * is rebuilt from them after every change. Controller data, controller state and the current
 * column are saved to the instance bundle and read back in onCreate. onDestroy undoes these links.
 */
package com.google.android.apps.cultural.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.activity.controller.ExhibitController;
import com.google.android.apps.cultural.activity.controller.ExhibitController.ExhibitState;
import com.google.android.apps.cultural.common.CulturalApplication;
import com.google.android.apps.cultural.common.CulturalEasyTracker;
import com.google.android.apps.cultural.content.AssetColumnData;
import com.google.android.apps.cultural.content.ColumnData;
import com.google.android.apps.cultural.content.CreditsColumnData;
import com.google.android.apps.cultural.content.ExhibitData;
import com.google.android.apps.cultural.content.PagerPosition;
import com.google.android.apps.cultural.content.ShareData;
import com.google.android.apps.cultural.service.BackgroundServiceProxy;
import com.google.android.apps.cultural.settings.SettingsActivity;
import com.google.android.apps.cultural.ui.ColumnAssetListItemAdapter;
import com.google.android.apps.cultural.ui.ColumnListWidget;
import com.google.android.apps.cultural.ui.ColumnsAdapter;
import com.google.android.apps.cultural.ui.ErrorDialogFragment;
import com.google.android.apps.cultural.ui.ExhibitColumnFragment;
import com.google.android.apps.cultural.ui.SizableTypefaceSpan;
import com.google.android.apps.cultural.ui.controller.ThumbnailGalleryManager;
import com.google.android.apps.cultural.util.DisplayUtil;
import com.google.android.apps.cultural.util.ExtraPreconditions;
import com.google.android.apps.cultural.util.IntentHandler;
import com.google.android.apps.cultural.util.PropertyUtil;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.Futures;

import org.json.JSONObject;

public class ExhibitActivity extends AppCompatActivity implements ExhibitController.UI {

  /**
   * On Lollipop and later the title uses the medium sans-serif family in normal style. Older
   * platforms get plain sans-serif, made bold by TITLE_TYPEFACE_STYLE below.
   */
  public static final String TITLE_FONT_FAMILY =
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? "sans-serif-medium" : "sans-serif";
  public static final int TITLE_TYPEFACE_STYLE =
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Typeface.NORMAL : Typeface.BOLD;

  /**
   * Int constants for the gallery and share icon fields. onCreateOptionsMenu shows a real item
   * only for VISIBLE; GONE and DISABLED both produce the hidden placeholder item.
   */
  static final class IconState {
    public static final int GONE = 2;
    public static final int VISIBLE = 1;
    public static final int DISABLED = 3;
    protected IconState() {}
  }

  private BackgroundServiceProxy backgroundServiceProxy;
  private ExhibitController exhibitController;
  private ViewPager exhibitPager;
  private ViewGroup exhibitPagerContainer;
  private View loadingProgressBar;
  private IntentHandler intentHandler;
  private ActionBarHelper actionBarHelper;
  /**
   * Both icons start GONE, so the first menu build holds only hidden placeholders until one of the
   * action bar variants sets a state.
   */
  private int galleryIconState = IconState.GONE;
  private int shareIconState = IconState.GONE;
  private ColumnListWidget thumbnailGallery;

  /**
   * Builds the launch intent that onCreate reads back. exhibit_pos is put only when startIndex is
   * non-null, and onCreate then falls back to column 0.
   */
  public static Intent createIntent(Context context, String exhibitId, String exhibitHash,
      boolean isMyExhibit, Integer startIndex) {
    Intent i = new Intent(context, ExhibitActivity.class);
    i.putExtra("exhibit_id", exhibitId);
    i.putExtra("exhibit_hash", exhibitHash);
    i.putExtra("my_exhibit", isMyExhibit);
    if (startIndex != null) {
      i.putExtra("exhibit_pos", startIndex);
    }
    return i;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.exhibit_tour);
    DisplayUtil.setOrientationFromResources(this);

    // Remove the window's background.
    getWindow().setBackgroundDrawable(null);
    actionBarHelper = new ActionBarHelper(getDelegate().getSupportActionBar());

    CulturalApplication application =
        (CulturalApplication) getApplicationContext();
    // Configure Bg service.
    backgroundServiceProxy = new BackgroundServiceProxy(application);
    // Bound before the controller exists so that this one proxy can be handed to the controller
    // and, through it, to the gallery manager below.
    backgroundServiceProxy.bind(this);

    loadingProgressBar = findViewById(R.id.loading);
    exhibitPagerContainer = (ViewGroup) findViewById(R.id.simple_tour);
    exhibitPager = (ViewPager) findViewById(R.id.simple_tour_pager);
    thumbnailGallery = (ColumnListWidget) findViewById(R.id.thumbnail_gallery);

    // With no saved state, the launch extras stand in as the saved bundle, so an intent that
    // carries a controller bundle restores the same way a recreated activity does.
    if (savedInstanceState == null && getIntent().getExtras() != null) {
      savedInstanceState = getIntent().getExtras();
    }
    int currentColumnIndex;
    boolean hasStateToRestore = false;
    // A restore needs a controller bundle whose state is ERROR or that carries exhibit data. Any
    // other state without data falls through to a fresh controller built from the intent.
    if (savedInstanceState != null) {
      Bundle savedControllerBundle =
          savedInstanceState.getParcelable(ExhibitController.class.getName());
      if (savedControllerBundle != null) {
        ExhibitData savedExhibitData =
            savedControllerBundle.getParcelable(ExhibitData.class.getName());
        ExhibitState savedState = ExhibitState.valueOf(
            savedControllerBundle.getString(ExhibitState.class.getName()));
        hasStateToRestore = savedState != null
            && (savedState == ExhibitState.ERROR || savedExhibitData != null);
      }
    }

    String assetId = null;
    String exhibitId = null;
    String requestedHash = null;
    // Start a new Controller or load the one from saved instance state
    if (hasStateToRestore) {
      // Holds the column index written by onSaveInstanceState. Bundle.getInt yields 0 when the key
      // is absent, for example when the bundle came from the launch extras.
      currentColumnIndex = savedInstanceState.getInt("current-pager-position");
      Bundle controllerBundle = savedInstanceState
          .getParcelable(ExhibitController.class.getName());
      Preconditions.checkNotNull(controllerBundle);
      ExhibitData exhibitData = controllerBundle
          .getParcelable(ExhibitData.class.getName());
      ExhibitState stateToRestore = ExhibitState.valueOf(
          controllerBundle.getString(ExhibitState.class.getName()));
      // An ERROR controller is rebuilt from its state alone. Every other state also gets the saved
      // exhibit data.
      if (stateToRestore.equals(ExhibitState.ERROR)) {
        this.exhibitController = new ExhibitController(stateToRestore);
      } else {
        this.exhibitController = new ExhibitController(exhibitData, stateToRestore);
      }
      if (exhibitController.exhibitData != null) {
        ColumnData columnData = exhibitController.getColumnData(currentColumnIndex);
        exhibitId = columnData.getResourceKey().exhibitId;
        // A credits column leaves assetId null for the tracking event below.
        if (!(columnData instanceof CreditsColumnData)) {
          assetId = columnData.getResourceKey().getAssetId();
        }
      }

    } else {
      // Fresh start: the ids come from the extras set by createIntent, and the start column
      // defaults to 0 when exhibit_pos was not supplied.
      exhibitId = getIntent().getStringExtra("exhibit_id");
      requestedHash = getIntent().getStringExtra("exhibit_hash");
      boolean isMyExhibit = getIntent().getBooleanExtra("my_exhibit", false);
      String.format("New controller. Exhibit id: %s Requested exhibit Hash: %s",
          exhibitId, requestedHash);
      this.exhibitController = new ExhibitController(exhibitId, isMyExhibit);
      currentColumnIndex = getIntent().getIntExtra("exhibit_pos", 0);
    }

    CulturalEasyTracker.getInstance().logEvent(
        1, exhibitId, assetId,
        currentColumnIndex);

    // Set all the needed components in ExhibitController
    exhibitController.mainExecutor =
        Preconditions.checkNotNull(application.mainExecutor);
    exhibitController.backgroundService = Preconditions.checkNotNull(backgroundServiceProxy);
    exhibitController.thumbnailGalleryManager.backgroundService =
        Preconditions.checkNotNull(exhibitController.backgroundService);
    exhibitController.androidPreferences =
        Preconditions.checkNotNull(application.getAndroidPreferences());

    setVolumeControlStream(AudioManager.STREAM_MUSIC);
    intentHandler = new IntentHandler(this);

    // Bind the UI to the ExhibitController.
    ExtraPreconditions.checkMainThread();
    String.valueOf("#bindUI " + exhibitController.updateFromStateOnBind + " "
        + exhibitController.state);
    // Registering this activity as the controller's UI lets controller callbacks reach the show
    // and hide methods below.
    exhibitController.ui = Preconditions.checkNotNull(this);
    // Initialize the thumbnail gallery with its manager.
    ThumbnailGalleryManager thumbnailGalleryManager = exhibitController.thumbnailGalleryManager;
    // The widget and the manager point at each other, and onDestroy clears both links.
    thumbnailGallery.manager = thumbnailGalleryManager;
    ExtraPreconditions.checkMainThread();
    Preconditions.checkNotNull(thumbnailGalleryManager.backgroundService);
    thumbnailGalleryManager.ui = thumbnailGallery;
    thumbnailGalleryManager.setColumnList();

    // A restored controller replays its state onto the new views once and then clears the flag. A
    // fresh controller instead opens the tutorial while the tutorial-enabled preference is true,
    // which is its default.
    if (exhibitController.updateFromStateOnBind) {
      switch (exhibitController.state) {
        case LOADING:
          showLoading();
          break;
        case SHOWING_GALLERY:
          // In the gallery state the pager adapter is installed first, so that
          // getCurrentColumnIndex can find the column whose thumbnail the gallery should select.
          setTourStopAdapter(exhibitController.exhibitData);
          exhibitController.showGallery(false);
          break;
        case SHOWING_EXHIBIT_PAGER:
          exhibitController.setExhibitDataAndShowPager(exhibitController.exhibitData, null);
          break;
        case ERROR:
          showErrorDialog();
          break;
        default:
          break;
      }
      exhibitController.updateFromStateOnBind = false;
    } else if (exhibitController.androidPreferences
        .getBooleanFromPlatform("tutorial-enabled", true)) {
      startTutorialActivity();
    }

    // Load the exhibit if the controller has no data yet.
    ExtraPreconditions.checkMainThread();
    Preconditions.checkNotNull(exhibitController.backgroundService, "backgroundService");
    Preconditions.checkNotNull(exhibitController.mainExecutor, "mainExecutor");
    Preconditions.checkNotNull(exhibitController.exhibitId);
    // Only a fresh controller lacks data, so only it requests the exhibit; after a restore
    // requestedHash stays null. The callback runs on the main executor and receives the start
    // column.
    if (exhibitController.exhibitData == null && exhibitController.state != ExhibitState.ERROR) {
      Futures.addCallback(
          exhibitController.backgroundService.getExhibit(
              exhibitController.exhibitId, requestedHash, exhibitController.myExhibit),
          exhibitController.new ExhibitFutureCallback(currentColumnIndex),
          exhibitController.mainExecutor);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The up button behaves exactly like the back key.
      case android.R.id.home:
        onBackPressed();
        return true;
      default:
        return false;
    }
  }

  /**
   * Back first closes the gallery and returns to the pager at the current column. Otherwise it
   * stops audio and offers the key to the current pager fragment. Only when nothing consumed the
   * key is the event logged and the default handling allowed to finish the activity.
   */
  @Override
  public void onBackPressed() {
    ExtraPreconditions.checkMainThread();
    boolean consumed = true;
    Preconditions.checkNotNull(exhibitController.ui);
    if (exhibitController.ui.isGalleryShown()) {
      Preconditions.checkNotNull(exhibitController.ui);
      CulturalEasyTracker.getInstance().logEvent(74);
      exhibitController.showExhibitPagerActionBar(exhibitController.ui.getCurrentColumnIndex());
      exhibitController.showExhibitPager(true);
    } else {
      // Audio stops before the fragment sees the key, whether or not the fragment consumes it.
      exhibitController.backgroundService.stopAudio();
      if (exhibitController.ui != null) {
        ExhibitColumnFragment<?> fragment = exhibitController.ui.getExhibitColumnFragment(
            exhibitController.ui.getCurrentPagerIndex());
        consumed = fragment != null && fragment.handleBackPressed();
      } else {
        consumed = false;
      }
    }
    if (!consumed) {
      CulturalEasyTracker.getInstance().logEvent(24,
          getExhibitController().exhibitId);
      // Pass through.
      super.onBackPressed();
    }
  }

  /**
   * Runs again after every invalidateOptionsMenu call from the icon setters. The share entry is
   * always added before the gallery entry, either as a real item or as a placeholder.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    if (shareIconState == IconState.VISIBLE) {
      MenuItem menuItem = menu.add(R.string.menu_share).setIcon(R.drawable.quantum_ic_share_black_24);
      menuItem.setOnMenuItemClickListener(
          new MenuItem.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(
                MenuItem menuItem) {
              exhibitController.share();
              return true;
            }
          });
      menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    } else {
      addFakeMenuIcon(menu, R.string.menu_share);
    }

    if (galleryIconState == IconState.VISIBLE) {
      MenuItem menuItem = menu.add(R.string.menu_gallery)
          .setIcon(R.drawable.ic_index_24)
          .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem item) {
              // The gallery item works as a toggle: when the gallery is open it returns to the
              // pager at the current column, and otherwise it logs the event and opens the gallery
              // with animation.
              if (isGalleryShown()) {
                exhibitController.showExhibitPagerActionBar(getCurrentColumnIndex());
                exhibitController.showExhibitPager(true);
              } else {
                CulturalEasyTracker.getInstance().logEvent(10);
                exhibitController.showGallery(true);
              }
              return true;
            }
          });
      menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    } else {
      addFakeMenuIcon(menu, R.string.menu_gallery);
    }
    return true;
  }

  /**
   * Adds a disabled, invisible item with a transparent icon that never goes to the action bar, so
   * the menu keeps an entry for that label even when the real item is not shown.
   */
  private static void addFakeMenuIcon(Menu menu, int stringId) {
    MenuItem fakeGalleryIcon = menu.add(stringId)
        .setIcon(R.drawable.menu_icon_transparent)
        .setEnabled(false)
        .setVisible(false);
    fakeGalleryIcon.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

  }

  /**
   * Request 1009 comes from startTutorialActivity. For request 1002, a result code of 1 sends
   * feedback as a JSON object holding the exhibit id, its hash and the current column index; other
   * result codes are ignored.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch(requestCode) {
      case 1002:
        if (resultCode == 1) {
          Preconditions.checkNotNull(exhibitController.ui);
          Preconditions.checkNotNull(exhibitController.exhibitData);
          String feedbackExhibitId = exhibitController.exhibitData.exhibit.id_;
          String feedbackExhibitHash =
              PropertyUtil.getExhibitHash(exhibitController.exhibitData.exhibit);
          Integer currentCell = exhibitController.ui.getCurrentColumnIndex();
          ImmutableMap<String, Object> feedbackData = ImmutableMap.<String, Object>of(
              "exhibit_id", feedbackExhibitId,
              "exhibit_hash", feedbackExhibitHash,
              "current_cell", currentCell);
          SettingsActivity.sendFeedback(this, new JSONObject(feedbackData).toString());
        }
        break;
      case 1009:
        Preconditions.checkNotNull(exhibitController.ui);
        // Once the tutorial returns, the activity finishes if the tutorial-enabled preference
        // still reads true.
        if (exhibitController.androidPreferences.getBooleanFromPlatform("tutorial-enabled", true)) {
          exhibitController.ui.finishExhibitActivity();
        }
        break;
      default:
        Log.e("ci.ExhibitActivity",
            "Unexpected activity result: " + requestCode + " resultCode: " + resultCode);
    }
  }

  /**
   * Teardown order: the gallery manager and widget unlink, the service proxy unbinds, and then the
   * controller drops its audio listeners and this UI before super runs.
   */
  @Override
  public void onDestroy() {
    ThumbnailGalleryManager manager = thumbnailGallery.manager;
    ExtraPreconditions.checkMainThread();
    manager.ui = null;
    thumbnailGallery.manager = null;

    shareIconState = 0;
    backgroundServiceProxy.unbind(this);
    backgroundServiceProxy = null;

    ExtraPreconditions.checkMainThread();
    exhibitController.unregisterPagerAudioListeners();
    exhibitController.ui = null;
    exhibitController = null;
    exhibitPager = null;
    exhibitPagerContainer = null;
    loadingProgressBar = null;
    intentHandler = null;

    super.onDestroy();
  }

  /**
   * Tracking start and stop both report the column index and the asset id, each null while no
   * adapter is set.
   */
  @Override
  protected void onStart() {
    Preconditions.checkNotNull(thumbnailGallery);
    super.onStart();
    Integer currentPagerIndex = getPositionIfAdapterIsSet();
    CulturalEasyTracker.getInstance().activityStart(
        this, exhibitController.exhibitId, getAssetIdIfPagerSet(currentPagerIndex), currentPagerIndex);
  }

  @Override
  protected void onStop() {
    Integer currentPagerIndex = getPositionIfAdapterIsSet();
    CulturalEasyTracker.getInstance().activityStop(
        this, exhibitController.exhibitId, getAssetIdIfPagerSet(currentPagerIndex),
        currentPagerIndex);
    super.onStop();
  }

  /**
   * Despite the name, it returns the column index from getCurrentColumnIndex, not the raw pager
   * item. It returns null while the exhibit has not been loaded into the pager.
   */
  private final Integer getPositionIfAdapterIsSet() {
    return exhibitPager.getAdapter() != null ? getCurrentColumnIndex() : null;
  }

  /**
   * Returns an asset id only for positions below exhibitSize - 1. For an exhibit of size 5,
   * positions 0 to 3 yield ids and position 4 yields null. The result is also null when there is
   * no position or no exhibit data.
   */
  private final String getAssetIdIfPagerSet(Integer position) {
    String assetId = null;
    ExhibitData exhibitData = exhibitController.exhibitData;
    if (position != null && exhibitData != null) {
      if (position < exhibitData.exhibitSize - 1) {
        assetId = exhibitController.getColumnData(position).getResourceKey().getAssetId();
      }
    }
    return assetId;
  }

  @Override
  protected void onPause() {
    // Audio listeners are dropped on every pause, and onDestroy drops them again.
    exhibitController.unregisterPagerAudioListeners();
    super.onPause();
  }

  /**
   * Writes under the same keys onCreate reads: a controller bundle, keyed by the ExhibitController
   * class name, that holds the data and the state name, plus the current column index. The data
   * may be null, and onCreate accepts that only for the ERROR state.
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    Bundle controllerBundle = new Bundle();
    controllerBundle.putParcelable(ExhibitData.class.getName(), exhibitController.exhibitData);
    controllerBundle.putString(ExhibitState.class.getName(), exhibitController.state.toString());
    Preconditions.checkNotNull(outState);
    outState.putParcelable(ExhibitController.class.getName(), controllerBundle);
    outState.putInt("current-pager-position", getCurrentColumnIndex());
  }

  public final ExhibitController getExhibitController() {
    return Preconditions.checkNotNull(exhibitController);
  }

  @Override
  public final void showLoading() {
    ExtraPreconditions.checkMainThread();
    loadingProgressBar.setVisibility(View.VISIBLE);
  }

  @Override
  public final void hideLoading() {
    ExtraPreconditions.checkMainThread();
    loadingProgressBar.setVisibility(View.GONE);
  }

  /**
   * Sets the {@link ColumnsAdapter}.
   *
   * @param exhibitData Data for the given exhibit.
   */
  @Override
  public final void setTourStopAdapter(final ExhibitData exhibitData) {
    // Wraps the data in a new ColumnsAdapter over the support fragment manager, sets the page
    // margin and registers a page-change listener on the pager.
    final ColumnsAdapter exhibitPageAdapter =
        new ColumnsAdapter(getSupportFragmentManager(), exhibitData);

    exhibitPager.setAdapter(exhibitPageAdapter);

    int pageMargin = getResources().getDimensionPixelOffset(R.dimen.unit_regular);
    exhibitPager.setPageMargin(pageMargin);
    exhibitPager.setPageMarginDrawable(R.color.white);
    final ExhibitActivity activity = this;
    exhibitPager.addOnPageChangeListener(
      new ViewPager.OnPageChangeListener() {
        @Override
        public final void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        }
        @Override
        public final void onPageScrollStateChanged(int state) {
          // Starting a drag stops any playing audio, so audio does not carry over to the next
          // page.
          if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            backgroundServiceProxy.stopAudio();
          }
        }
        @Override
        public final void onPageSelected(int position) {
          // The event is logged only for a page whose fragment is in the adapter's
          // activeFragments. Its event code depends on whether the column is an AssetColumnData
          // with section data, and after logging the progress subtitle is refreshed.
          @SuppressWarnings("unchecked")
          ExhibitColumnFragment<?> fragment =
              (ExhibitColumnFragment<?>) exhibitPageAdapter.activeFragments.get(
                  position);
          if (fragment != null) {
            ColumnData columnData = exhibitData.columnData.get(position);
            String assetId = null;
            if (!(columnData instanceof CreditsColumnData)) {
              assetId = columnData.getResourceKey().getAssetId();
            }
            CulturalEasyTracker.getInstance().logEvent(
                columnData instanceof AssetColumnData
                    && ((AssetColumnData) columnData).sectionData != null
                    ? 19 : 20,
                columnData.getResourceKey().exhibitId,
                assetId,
                fragment.getColumnPosition());
            activity.updateProgress();
          }
        }
      });
  }

  @Override
  public final void showExhibitPager() {
    ExtraPreconditions.checkMainThread();
    exhibitPagerContainer.setVisibility(View.VISIBLE);
  }

  @Override
  public final void hideExhibitPager() {
    exhibitPagerContainer.setVisibility(View.GONE);
  }

  @Override
  public final void showGallery(boolean animate, Animation.AnimationListener listener) {
    // Selects and scrolls to the first thumbnail whose columnIndex equals the current column
    // index. If none matches, the list selection is left as it was.
    int currentColumnIndex = getCurrentColumnIndex();
    ColumnAssetListItemAdapter adapter =
        (ColumnAssetListItemAdapter) thumbnailGallery.thumbnailList.getAdapter();
    // Select the thumbnail of the current column, if there is one.
    int selectedPosition = -1;
    for (int i = 0; i < adapter.items.size(); i++) {
      if (adapter.items.get(i).columnIndex == currentColumnIndex) {
        adapter.selectedItem = i;
        adapter.notifyDataSetChanged();
        selectedPosition = i;
        break;
      }
    }
    if (selectedPosition >= 0) {
      thumbnailGallery.thumbnailList.setSelection(selectedPosition);
    }
    if (thumbnailGallery.getVisibility() != View.VISIBLE) {
      thumbnailGallery.setVisibility(View.VISIBLE);
    }
    // Without animation the listener still receives start and end, each with a null Animation, so
    // callers see the same callbacks either way. The listener must therefore be non-null on this
    // path.
    if (animate) {
      Animation animation =
          AnimationUtils.loadAnimation(thumbnailGallery.getContext(), R.anim.slide_in_right);
      animation.setAnimationListener(listener);
      thumbnailGallery.startAnimation(animation);
    } else {
      listener.onAnimationStart(null);
      listener.onAnimationEnd(null);
    }
  }

  @Override
  public final void hideGallery(boolean animate) {
    final ColumnListWidget gallery = thumbnailGallery;
    // When animated, the gallery becomes GONE only when the slide-out ends, so isGalleryShown
    // stays true while the slide-out runs.
    if (animate) {
      Animation animation =
          AnimationUtils.loadAnimation(gallery.getContext(), R.anim.slide_out_right);
      animation.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
          gallery.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
      });
      gallery.startAnimation(animation);
    } else if (gallery.getVisibility() == View.VISIBLE) {
      gallery.setVisibility(View.GONE);
    }
  }

  @Override
  public final boolean isGalleryShown() {
    // Back handling and the gallery menu item both branch on this visibility check.
    return thumbnailGallery.getVisibility() == View.VISIBLE;
  }

  /**
   * Each change rebuilds the options menu, so a variant that sets both icons requests several
   * rebuilds.
   */
  private void setGalleryIconState(int state) {
    galleryIconState = state;
    invalidateOptionsMenu();
  }

  private void setShareIconState(int state) {
    shareIconState = state;
    invalidateOptionsMenu();
  }

  /**
   * Each variant below first resets both icons to GONE and refreshes the title, then sets its own
   * icon states.
   */
  @Override
  public final void showCreditsActionBar() {
    actionBarHelper.resetActionBar();
    // Gallery enabled but no sharing
    setGalleryIconState(IconState.VISIBLE);
    setShareIconState(IconState.GONE);
  }

  @Override
  public final void showPanelActionBar(boolean sharePossible) {
    actionBarHelper.resetActionBar();
    // Gallery enabled and sharing on the panel view.
    setGalleryIconState(IconState.VISIBLE);
    // DISABLED behaves like GONE in the menu: the share item is replaced by the hidden
    // placeholder.
    setShareIconState(sharePossible ? IconState.VISIBLE : IconState.DISABLED);
  }

  @Override
  public final void showManipulationActionBar(boolean sharePossible) {
    actionBarHelper.resetActionBar();
    // No Gallery and sharing on the manipulation mode.
    setGalleryIconState(IconState.GONE);
    setShareIconState(sharePossible ? IconState.VISIBLE : IconState.DISABLED);
  }

  @Override
  public final void showSectionActionBar() {
    actionBarHelper.resetActionBar();
    // Gallery enabled but no sharing
    setGalleryIconState(IconState.VISIBLE);
    setShareIconState(IconState.DISABLED);
  }

  /**
   * Leaves both icons GONE after the reset, so the gallery screen shows only the title.
   */
  @Override
  public final void showGalleryActionBar() {
    actionBarHelper.resetActionBar();
    // No sharing
  }

  /**
   * Wraps the support action bar and needs it to be non-null. The constructor styles it straight
   * away with a single-space subtitle and a grey background, which updateProgress later replaces.
   */
  private final class ActionBarHelper {
    private final ActionBar actionBar;
    ActionBarHelper(ActionBar actionBar) {
      this.actionBar = actionBar;
      setSubtitle(" ");
      actionBar.setBackgroundDrawable(
          new ColorDrawable(getResources().getColor(R.color.quantum_grey_100)));
    }
    final void resetActionBar() {
      // Hide both icons, then show the exhibit title.
      setGalleryIconState(IconState.GONE);
      setShareIconState(IconState.GONE);
      // The title is set only once exhibit data exists; until then the bar keeps whatever title it
      // had.
      ExhibitData exhibitData = exhibitController.exhibitData;
      if (exhibitData != null) {
        SizableTypefaceSpan span = SizableTypefaceSpan.createFromDimension(TITLE_FONT_FAMILY, ExhibitActivity.this,
           R.dimen.regular_text_size, TITLE_TYPEFACE_STYLE);
        String title = ExhibitData.getTitleHtml(exhibitData.exhibit);
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(title);
        // The span covers the whole title, and SPAN_EXCLUSIVE_INCLUSIVE lets it extend over text
        // appended at the end.
        spannableBuilder.setSpan(span, 0, title.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        actionBar.setTitle(spannableBuilder);
      }
    }
    /**
     * The subtitle always uses plain sans-serif in normal style at the regular size, whatever the
     * platform-dependent title font is.
     */
    final void setSubtitle(String subtitle) {
      SizableTypefaceSpan span = SizableTypefaceSpan.createFromDimension("sans-serif",
          ExhibitActivity.this, R.dimen.regular_text_size, Typeface.NORMAL);
      SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(subtitle);
      spannableBuilder.setSpan(span, 0, subtitle.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
      actionBar.setSubtitle(spannableBuilder);
    }
  }

  @Override
  public final void startShareDialog(ShareData shareData) {
    intentHandler.fireShare(this, shareData);
  }

  @Override
  public final void finishExhibitActivity() {
    finish();
  }

  @Override
  public final void startTutorialActivity() {
    startActivityForResult(TutorialActivity.createIntent(this), 1009);
  }

  /**
   * Clicking the dialog button and dismissing the dialog both finish the activity. The dialog is
   * shown through the platform fragment manager, not the support one.
   */
  @Override
  public final void showErrorDialog() {
    String errorMsg = getString(R.string.network_error_message);
    ErrorDialogFragment dialog =
        new ErrorDialogFragment();
    Bundle args = new Bundle();
    args.putString("errorDesc", errorMsg);
    dialog.setArguments(args);
    dialog.listener =
        new DialogInterface.OnClickListener() {
          @Override
          public final void onClick(DialogInterface dialog, int which) {
            finish();
          }
    };
    dialog.dismissListener =
        new DialogInterface.OnDismissListener() {
          @Override
          public final void onDismiss(DialogInterface dialog) {
            finish();
          }
    };
    dialog.show(getFragmentManager(), "error_dialog_fragment");
  }

  /**
   * Gets the fragment for a pager position through instantiateItem, which returns the fragment
   * already at that position or creates one. Returns null when no adapter is set.
   */
  @Override
  public final ExhibitColumnFragment<?> getExhibitColumnFragment(int position) {
    return exhibitPager.getAdapter() == null
        ? null
        : (ExhibitColumnFragment<?>) exhibitPager.getAdapter().instantiateItem(
            exhibitPagerContainer, position);
  }

  /**
   * Column index = pagerToColumnIndex(current pager item) + the fragment's immersive offset, or 0
   * when there is no adapter. If pager item 3 maps to column 5 and the fragment's offset is 2, the
   * result is 7. Once an adapter exists, exhibit data is required.
   */
  @Override
  public final int getCurrentColumnIndex() {
    ExtraPreconditions.checkMainThread();
    FragmentStatePagerAdapter fsPagerAdapter =
        (FragmentStatePagerAdapter) exhibitPager.getAdapter();
    int currentIndex;
    ExhibitController controller = exhibitController;
    if (fsPagerAdapter != null) {
      ExhibitColumnFragment<?> fragment =
          (ExhibitColumnFragment<?>)
              fsPagerAdapter.instantiateItem(exhibitPager, exhibitPager.getCurrentItem());
      int immersiveOffset = fragment.getImmersiveOffset();
      int pagerIndex = exhibitPager.getCurrentItem();
      Preconditions.checkNotNull(controller.exhibitData);
      int columnIndex = controller.exhibitData.pagerToColumnIndex(pagerIndex);
      currentIndex = columnIndex + immersiveOffset;
    } else {
      currentIndex = 0;
    }
    return currentIndex;
  }

  /**
   * Returns the raw pager item without the immersive offset; onBackPressed uses it to look up the
   * fragment.
   */
  @Override
  public final int getCurrentPagerIndex() {
    return exhibitPager.getCurrentItem();
  }

  /**
   * Moves the pager first, then hands the fragment work to the main executor. That work gets the
   * fragment for pageIndex through instantiateItem, applies the immersive offset with animation
   * and marks the fragment as visible to the user.
   */
  @Override
  public final void goToColumn(final PagerPosition pagerPosition) {
    ExtraPreconditions.checkMainThread();
    exhibitPager.setCurrentItem(pagerPosition.pageIndex);
    final ExhibitActivity activity = this;
    // Run on the main executor after the current item has been set.
    exhibitController.mainExecutor.execute(new Runnable() {
      @Override
      public void run() {
        FragmentStatePagerAdapter adapter =
          (FragmentStatePagerAdapter) activity.exhibitPager.getAdapter();
        ExhibitColumnFragment<?> fragment =
          (ExhibitColumnFragment<?>) adapter.instantiateItem(
              activity.exhibitPager, pagerPosition.pageIndex);
        fragment.setImmersiveOffsetWithAnimation(pagerPosition.immersiveOffset);
        fragment.setUserVisibleHint(true);
      }
    });
  }

  /**
   * Shows "current/total" in the subtitle. The current column is counted from 1, and the total is
   * pagerToColumnIndex of the column count. At column index 0 the subtitle starts with "1/".
   */
  @Override
  public final void updateProgress() {
    int columnIndex = getCurrentColumnIndex() + 1;
    actionBarHelper.setSubtitle(columnIndex + "/"
        + Preconditions
          .checkNotNull(exhibitController.exhibitData)
          .pagerToColumnIndex(exhibitController.exhibitData.columnData.size()));
  }
}
