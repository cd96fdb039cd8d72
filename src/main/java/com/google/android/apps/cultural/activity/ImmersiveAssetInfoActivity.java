/*
 * Shows one asset full screen with its metadata, both taken from an AssetColumnData intent extra.
 * onCreate binds the BackgroundServiceProxy, swaps a microscope-zoom asset for a copy zoomed to
 * the full image, and builds an AssetWidgetManager around the result. onStart binds the asset
 * widget to that manager and reports the view to CulturalEasyTracker. onStop reports the stop and
 * clears the manager's ui field. The proxy is unbound in onDestroy, and the options menu offers
 * sharing when the metadata allows it.
 */
package com.google.android.apps.cultural.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.common.CulturalApplication;
import com.google.android.apps.cultural.common.CulturalEasyTracker;
import com.google.android.apps.cultural.content.AssetColumnData;
import com.google.android.apps.cultural.content.AssetDataGetter;
import com.google.android.apps.cultural.content.MetadataData;
import com.google.android.apps.cultural.content.MicroscopeZoomAssetData;
import com.google.android.apps.cultural.content.PanoAssetData;
import com.google.android.apps.cultural.content.ResourceKey;
import com.google.android.apps.cultural.content.ShareData;
import com.google.android.apps.cultural.content.VideoAssetData;
import com.google.android.apps.cultural.service.BackgroundServiceProxy;
import com.google.android.apps.cultural.ui.AssetWidget;
import com.google.android.apps.cultural.ui.MetadataWidget;
import com.google.android.apps.cultural.ui.MicroscopeImageView;
import com.google.android.apps.cultural.ui.controller.AssetWidgetManager;
import com.google.android.apps.cultural.util.DisplayUtil;
import com.google.android.apps.cultural.util.IntentHandler;

/**
 * An activity for viewing a more immersive asset and its more info metadata.
 *
 * <p>The asset and its metadata are passed in as an {@link AssetColumnData} intent extra.
 */
public class ImmersiveAssetInfoActivity extends AppCompatActivity {

  /** Intent extra for the asset column data to be shown. */
  private static final String ASSET_ITEM_KEY = "asset_item_key";

  /** Intent extra for the column position of this asset. */
  private static final String POSITION_KEY = "position_key";

  /** Intent extra for the title of the activity. */
  private static final String TITLE_KEY = "title_key";

  /**
   * Created at the end of onCreate and used by the share menu item.
   */
  IntentHandler intentHandler;

  /**
   * Column index from the intent, defaulting to 0, reported with every tracker start and stop.
   */
  private int columnPosition;
  private AssetColumnData assetData;
  private AssetWidget assetWidget;
  private BackgroundServiceProxy backgroundServiceProxy;
  private AssetWidgetManager assetController;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.immersive_more_info_content);
    DisplayUtil.setOrientationFromResources(this);
    setTitle(getIntent().getStringExtra(TITLE_KEY));

    assetWidget = (AssetWidget) findViewById(R.id.asset_widget);
    ((MicroscopeImageView) findViewById(R.id.microscope)).handleTouchEvents = false;
    CulturalApplication culturalApp = (CulturalApplication) getApplicationContext();
    backgroundServiceProxy = new BackgroundServiceProxy(culturalApp);
    backgroundServiceProxy.bind(this);

    // The asset extra is required: if it is absent, reading its assetData below throws.
    final AssetColumnData parcelableExtra = getIntent().getParcelableExtra(ASSET_ITEM_KEY);
    // Video and pano assets keep the extra unchanged. A microscope-zoom asset is rebuilt with the
    // same key, URL, security flag and columns but a full-image zoom, then wrapped in a new
    // AssetColumnData that copies every other field of the extra.
    assetData =
        new AssetDataGetter<AssetColumnData>() {

          @Override
          public boolean handleVideo(VideoAssetData arg) {
            value = parcelableExtra;
            return true;
          }

          @Override
          public boolean handlePano(PanoAssetData arg) {
            value = parcelableExtra;
            return true;
          }

          @Override
          public boolean handleMicroscopeZoom(MicroscopeZoomAssetData arg) {
            MicroscopeZoomAssetData microscopeAsset =
                new MicroscopeZoomAssetData(
                    arg.resourceKey,
                    arg.assetUrl,
                    MicroscopeZoomAssetData.createMicroscopeZoomForFullImage(),
                    arg.isSecured,
                    arg.immersiveColumns);
            value =
                new AssetColumnData(
                    parcelableExtra.metadataData,
                    microscopeAsset,
                    parcelableExtra.captionHtml,
                    parcelableExtra.audioList,
                    parcelableExtra.captionTts,
                    parcelableExtra.youtubeVideoData,
                    parcelableExtra.immersive);
            return true;
          }
        }.get(parcelableExtra.assetData);

    columnPosition = getIntent().getIntExtra(POSITION_KEY, 0);
    // The manager gets the rewritten data, so the widget uses the full-image zoom rather than the
    // zoom carried in the extra.
    assetController =
        new AssetWidgetManager(assetData, culturalApp.mainExecutor, backgroundServiceProxy);

    MetadataWidget metadataWidget = (MetadataWidget) findViewById(R.id.metadata_widget);
    metadataWidget.updateCellMetadata(assetData);
    intentHandler = new IntentHandler(ImmersiveAssetInfoActivity.this);
  }

  @Override
  public void onStart() {
    super.onStart();

    // Start and stop both report exhibit id, asset id and column position, so the two events for
    // one view match.
    ResourceKey resourceKey = assetData.assetData.getResourceKey();
    CulturalEasyTracker.getInstance()
        .activityStart(this, resourceKey.exhibitId, resourceKey.getAssetId(), columnPosition);
    // Binding happens on every start, pairing with the reset of ui in onStop.
    assetController.bindUI(assetWidget);
    assetController.notifyVisible();
  }

  @Override
  protected void onStop() {
    ResourceKey resourceKey = assetData.assetData.getResourceKey();
    CulturalEasyTracker.getInstance()
        .activityStop(this, resourceKey.exhibitId, resourceKey.getAssetId(), columnPosition);
    // Clearing the manager's ui field undoes the binding made in onStart; the next onStart binds
    // again.
    assetController.ui = null;
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    backgroundServiceProxy.unbind(this);
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // Home behaves like the back key.
        onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MetadataData metadata = assetData.metadataData;
    final ShareData shareData = new ShareData(metadata.metadata);
    // The share item is added only when the metadata allows sharing; true is returned either way,
    // so the menu is still displayed.
    if (shareData.isSharingPossible()) {
      MenuItem actionShareItem =
          menu.add(R.string.menu_share).setIcon(R.drawable.quantum_ic_share_black_24);
      actionShareItem.setOnMenuItemClickListener(
          new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
              intentHandler.fireShare(ImmersiveAssetInfoActivity.this, shareData);
              return true;
            }
          });
      actionShareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }
    return true;
  }
}
