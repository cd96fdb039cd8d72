/*
 * Supplies one pager page per entry of the exhibit's column data, creating a fragment whose kind
 * follows the column: immersive assets by asset type, plain assets, sections or credits. Each new
 * fragment gets a bundle holding "column-position", the column index mapped from the pager
 * position. instantiateItem and destroyItem keep activeFragments in step with the pages the pager
 * holds, and getItem both reuses those entries and uses their positions to choose where a new
 * in-painting page starts.
 */
package com.google.android.apps.cultural.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.google.android.apps.cultural.content.AssetColumnData;
import com.google.android.apps.cultural.content.AssetDataGetter;
import com.google.android.apps.cultural.content.ColumnData;
import com.google.android.apps.cultural.content.CreditsColumnData;
import com.google.android.apps.cultural.content.ExhibitData;
import com.google.android.apps.cultural.content.MicroscopeZoomAssetData;
import com.google.android.apps.cultural.content.PanoAssetData;
import com.google.android.apps.cultural.content.VideoAssetData;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.google.common.collect.Ordering;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Adapter to populate lesson ViewPager with lesson columns.
 */
public final class ColumnsAdapter extends FragmentStatePagerAdapter {

  private final List<? extends ColumnData> exhibitPageDatas;
  /**
   * Maps each pager position to the fragment instantiated there. Entries are added after
   * super.instantiateItem returns and removed before super.destroyItem runs.
   */
  public final Map<Integer, ExhibitColumnFragment<?>> activeFragments = Maps.newHashMap();
  private ExhibitData exhibitData;

  /**
   * Chooses the immersive fragment for an asset's type through the AssetDataGetter handler
   * callbacks, each of which stores its choice in value.
   */
  private static final class ImmersiveFragmentBuilder
      extends AssetDataGetter<ExhibitColumnFragment<?>> {
    private final Bundle bundle;
    private final int position;
    private final Set<Integer> existingPositions;

    ImmersiveFragmentBuilder(Bundle bundle, int position, Set<Integer> existingPositions) {
      this.bundle = bundle;
      this.position = position;
      this.existingPositions = existingPositions;
    }

    @Override
    public boolean handlePano(PanoAssetData panoAssetData) {
      value = new ImmersiveFragment();
      return true;
    }

    @Override
    public boolean handleVideo(VideoAssetData videoAssetData) {
      value = new ImmersiveVideoFragment();
      return true;
    }

    @Override
    public boolean handleMicroscopeZoom(MicroscopeZoomAssetData microscopeZoomAssetData) {
      value = new InPaintingImmersiveFragment();
      // A page created before all live pages opens at its last immersive column, and one created
      // after all of them opens at column 0. For example, with live pages {5, 6} and 3 immersive
      // columns, page 4 gets 2 and page 7 gets 0. With no live pages, or a position between them,
      // nothing is put in the bundle.
      if (!existingPositions.isEmpty()) {
        if (position < Ordering.natural().min(existingPositions)) {
          bundle.putInt("inPaintingImmersivePosition",
              microscopeZoomAssetData.immersiveColumns.size() - 1);
        } else if (position > Ordering.natural().max(existingPositions)) {
          bundle.putInt("inPaintingImmersivePosition", 0);
        }
      }
      return true;
    }
  }

  public ColumnsAdapter(FragmentManager fm, ExhibitData exhibitData) {
    super(fm);
    this.exhibitData = exhibitData;
    exhibitPageDatas = exhibitData.columnData;
  }

  @Override
  public int getCount() {
    return exhibitPageDatas.size();
  }

  @Override
  public Fragment getItem(int position) {
    // A fragment already live at this position is returned as it is, without new arguments.
    ExhibitColumnFragment<?> fragment = activeFragments.get(position);

    if (fragment == null) {
      ColumnData exhibitPageData = exhibitPageDatas.get(position);
      Bundle bundle = new Bundle();
      bundle.putInt("column-position", exhibitData.pagerToColumnIndex(position));

      if (exhibitPageData instanceof AssetColumnData) {
        AssetColumnData assetColumnData = (AssetColumnData) exhibitPageData;
        // Immersive columns take precedence over the section check. Non-immersive asset columns
        // become asset or section fragments depending on whether sectionData is set.
        if (assetColumnData.immersive) {
          fragment = new ImmersiveFragmentBuilder(bundle, position, activeFragments.keySet())
              .get(Preconditions.checkNotNull(assetColumnData).assetData);
        } else if (assetColumnData.sectionData == null) {
          fragment = new AssetFragment();
        } else {
          fragment = new SectionFragment();
        }
      } else {
        // Any column that is not asset data must be credits data, otherwise this throws
        // IllegalArgumentException.
        Preconditions.checkArgument(exhibitPageData instanceof CreditsColumnData);
        fragment = new TourCreditsFragment();
      }

      // Arguments are attached after the builder may have added its start position to the same
      // bundle.
      fragment.setArguments(bundle);
    }

    return fragment;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    activeFragments.remove(position);
    super.destroyItem(container, position, object);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    ExhibitColumnFragment<?> fragment =
        (ExhibitColumnFragment<?>) super.instantiateItem(container, position);
    activeFragments.put(position, fragment);
    return fragment;
  }
}
