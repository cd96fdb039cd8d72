/*
 * Shows the credits column reached past the end of an exhibit. The inflated share button hands off
 * to exhibitController. onStart fills the title from the controller's exhibit data and the credits
 * from the column data, hides an empty credits section, and hides the share button when sharing is
 * not possible. Visible-UI updates log a tracking event, and updateActionbar switches to the
 * credits action bar.
 */
package com.google.android.apps.cultural.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.common.CulturalEasyTracker;
import com.google.android.apps.cultural.content.CreditsColumnData;
import com.google.android.apps.cultural.content.ExhibitData;
import com.google.android.apps.cultural.util.Views;
import com.google.common.base.Preconditions;

/**
 * A fragment displayed when you swipe past the end of the exhibit.
 */
public final class TourCreditsFragment extends ExhibitColumnFragment<CreditsColumnData> {
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.exhibit_credits, container ,false);
    // The listener reads exhibitController at click time, not at creation, so the controller can
    // still be missing and is checked.
    final TourCreditsFragment fragment = this;
    view.findViewById(R.id.exhibit_share_btn).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        CulturalEasyTracker.getInstance().logEvent(46);
        if (fragment.exhibitController != null) {
          fragment.exhibitController.share();
        }
      }
    });
    return view;
  }

  @Override
  public final void onStart() {
    super.onStart();
    // Without a controller, the title and credits keep the inflated layout's defaults.
    if (exhibitController != null) {
      ExhibitData exhibitData = exhibitController.exhibitData;
      if (exhibitData != null) {
        CharSequence title = Html.fromHtml(ExhibitData.getTitleHtml(exhibitData.exhibit));
        ((TextView) getView().findViewById(R.id.title)).setText(title);
      }
      CreditsColumnData columnData = getColumnData();
      if (columnData != null) {
        CharSequence creditsHtml = Html.fromHtml(columnData.creditsHtml);
        View creditsSection = getView().findViewById(R.id.credit_section);
        // Emptiness is checked on the converted text, so HTML that renders to nothing still hides
        // the section.
        if (!TextUtils.isEmpty(creditsHtml)) {
          creditsSection.setVisibility(View.VISIBLE);
          TextView creditText = (TextView) creditsSection.findViewById(R.id.credit_text);
          creditText.setText(creditsHtml);
          Views.linkify(creditText);
        } else {
          creditsSection.setVisibility(View.GONE);
        }
        // The share button is shown only when the column's share data allows sharing.
        getView().findViewById(R.id.exhibit_share_btn).setVisibility(columnData.shareData.isSharingPossible() ? View.VISIBLE : View.GONE);
      }
    }
  }

  @Override
  protected final void updateVisibleUi() {
    super.updateVisibleUi();
    CreditsColumnData columnData = getColumnData();
    if (columnData != null) {
      // Logs the exhibit id and this column's position each time the visible UI updates, skipping
      // the event when no column data is set.
      CulturalEasyTracker.getInstance().logEvent(86, columnData.resourceKey.exhibitId, null, getColumnPosition());
    }
  }

  @Override
  public final void updateActionbar() {
    if (exhibitController != null) {
      Preconditions.checkNotNull(exhibitController.ui);
      exhibitController.ui.showCreditsActionBar();
    }
  }
}
