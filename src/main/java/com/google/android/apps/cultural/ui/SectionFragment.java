/*
 * Shows a section cover with the stop title, an optional description and the asset title. The base
 * class's onCreateView inflates the layout through createView, and this class then looks up its
 * text views and installs SectionMetadata as metadataWidget. SectionMetadata fills those views
 * from an AssetColumnData once setManager has bound it to a MetadataManager and updateCellMetadata
 * is called.
 */
package com.google.android.apps.cultural.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.content.AssetColumnData;
import com.google.android.apps.cultural.content.SectionData;
import com.google.android.apps.cultural.content.TitleGetter;
import com.google.android.apps.cultural.ui.controller.MetadataManager;
import com.google.android.apps.cultural.util.PropertyUtil;
import com.google.android.apps.cultural.util.Views;
import com.google.common.base.Preconditions;

/**
 * A fragment for displaying information about the section the asset belongs to.
 */
public final class SectionFragment extends AssetFragmentBase {
  private TextView stopTitle;
  private TextView assetTitle;
  private TextView descriptionBody;

  @Override
  protected final ViewGroup createView(LayoutInflater inflater, ViewGroup container) {
    return (ViewGroup) inflater.inflate(R.layout.section_cover, container, false);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    descriptionBody = (TextView) view.findViewById(R.id.description_body);
    // Makes links in the description HTML respond to taps.
    descriptionBody.setMovementMethod(LinkMovementMethod.getInstance());
    stopTitle = (TextView) view.findViewById(R.id.stop_title);
    assetTitle = (TextView) view.findViewById(R.id.asset_title);
    // Created after the view lookups, so updateCellMetadata always finds its text views set.
    metadataWidget = new SectionMetadata();
    return view;
  }

  @Override
  public final void updateActionbar() {
    if (exhibitController != null) {
      // A controller without a ui fails here with NullPointerException instead of failing later.
      Preconditions.checkNotNull(exhibitController.ui);
      exhibitController.ui.showSectionActionBar();
    }
  }

  private final class SectionMetadata implements MetadataManager.UI {
    SectionMetadata() {
    }

    @Override
    public final void updateCellMetadata(AssetColumnData columnData) {
      SectionData sectionData = columnData.sectionData;
      CharSequence title = Html.fromHtml(sectionData.getTitleHtml());
      stopTitle.setText(title);
      // The description is read from the tour stop's metadata under a fixed property key and
      // converted from HTML.
      CharSequence descriptionHtml = Html.fromHtml(PropertyUtil.getTextHtml(sectionData.tourStopInfo.metadata_,
          926347890406108465L));
      // The description is shown only when its converted text is non-empty. This method never sets
      // it back to GONE.
      if (!TextUtils.isEmpty(descriptionHtml.toString())) {
        descriptionBody.setText(descriptionHtml);
        descriptionBody.setVisibility(View.VISIBLE);
      }
      Views.setTextAndVisibility(assetTitle, new TitleGetter(columnData)
          .get(columnData.assetData).toString());
    }

    @Override
    public final void showFullScreenAssetInfo(AssetColumnData column, int scrollY) {
    }

    @Override
    public final void setManager(MetadataManager manager) {
      manager.bindUI(this);
    }

    @Override
    public final void clearManager() {
    }
  }
}
