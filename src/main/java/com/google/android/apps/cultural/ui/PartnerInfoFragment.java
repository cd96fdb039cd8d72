/*
 * Shows a partner's address, phone number, opening hours and up to three web links in an inflated
 * panel, and turns taps on them into map, dialer, share and browser intents. Data can arrive
 * before or after the views exist: setPartnerData stores it and returns early until onCreateView
 * has looked up the views, and onCreateView then replays whatever was stored. The context and
 * intentHandler fields are set in onAttach and cleared in onDetach, and the click handlers read
 * them, and partnerData, at tap time. The two nested classes pass the results of asynchronous
 * loads into setPartnerData, one as a final callback and one as a chaining step that then hands
 * back a refresh future.
 */
package com.google.android.apps.cultural.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.cultural.R;
import com.google.android.apps.cultural.common.CulturalEasyTracker;
import com.google.android.apps.cultural.common.CulturalInfoUtils;
import com.google.android.apps.cultural.content.PartnerLinkData;
import com.google.android.apps.cultural.content.PartnerOverviewData;
import com.google.android.apps.cultural.util.ExtraPreconditions;
import com.google.android.apps.cultural.util.IntentHandler;
import com.google.android.apps.cultural.util.Views;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.Locale;

/**
 * Fragment for displaying partner info as a View. The data must be set
 * using {@link #setPartnerData}. After that the underlying View can be
 * accessed via {@link #getView}.
 */
public final class PartnerInfoFragment extends Fragment {
  /**
   * Three fixed link slots. setPartnerData hides any slot that has no usable link, and links past
   * the third are never shown.
   */
  private static final List<Integer> PARTNER_LINK_IDS =
      ImmutableList.of(R.id.partner_link_1,
          R.id.partner_link_2, R.id.partner_link_3);

  private TextView partnerAddressTextView;
  private TextView partnerCallTextView;
  private TextView partnerOpeningTimeTextView;
  private TextView partnerShareTextView;
  /**
   * Sized from PARTNER_LINK_IDS so that index i holds the view for the i-th id.
   */
  private TextView[] linkTextViews = new TextView[PARTNER_LINK_IDS.size()];
  /**
   * Null until setPartnerData runs. It is kept even while no views exist, so it can be applied
   * later.
   */
  public PartnerOverviewData partnerData;
  IntentHandler intentHandler;
  Context context;

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.partner_info_panel, container, false);
    partnerAddressTextView = (TextView) view.findViewById(R.id.partner_address_label);
    partnerCallTextView = (TextView) view.findViewById(R.id.partner_call_label);
    partnerOpeningTimeTextView = (TextView) view.findViewById(R.id.partner_opening_times_label);
    partnerShareTextView = (TextView) view.findViewById(R.id.partner_share_label);
    for (int i = 0; i < PARTNER_LINK_IDS.size(); i++) {
      linkTextViews[i] = (TextView) view.findViewById(PARTNER_LINK_IDS.get(i));
    }
    // Data set before the views existed was only stored, because setPartnerData returns early
    // while partnerAddressTextView is null. It is applied here.
    if (partnerData != null) {
      setPartnerData(partnerData);
    }
    partnerAddressTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        CulturalEasyTracker.getInstance().logEvent(90);
        IntentHandler intentHandler = PartnerInfoFragment.this.intentHandler;
        String partnerName = String.valueOf(PartnerInfoFragment.this.getResources().getString(R.string.partner_name));
        String separator = String.valueOf(", ");
        // The address is HTML, so it is converted to plain text and its line breaks are joined
        // with ", ". For example, the partner name resource "X" and the address "1 Main St\nParis"
        // give the query "X, 1 Main St, Paris".
        String address = String.valueOf(Html.fromHtml(PartnerInfoFragment.this.partnerData.address).toString().replace("\n", ", "));
        String query = new StringBuilder(String.valueOf(partnerName).length() + 0 + String.valueOf(separator).length() + String.valueOf(address).length()).append(partnerName).append(separator).append(address).toString();
        Intent intent = new Intent("android.intent.action.VIEW");
        String encodedQuery = String.valueOf(Uri.encode(query));
        // A geo URI at 0,0 with an encoded q parameter asks a map app to search for the query text
        // instead of opening a fixed point.
        intent.setData(Uri.parse(encodedQuery.length() != 0 ? "geo:0,0?q=".concat(encodedQuery) : new String("geo:0,0?q=")));
        // The activity is started only when some installed app resolves the intent, so a device
        // without a map handler does nothing.
        if (intent.resolveActivity(intentHandler.context.getPackageManager()) != null) {
          intentHandler.context.startActivity(intent);
        }
      }
    });
    partnerCallTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        CulturalEasyTracker.getInstance().logEvent(89);
        // A tap does nothing when there is no number. setPartnerData also sets the label to GONE
        // in that case.
        if (!Strings.isNullOrEmpty(PartnerInfoFragment.this.partnerData.phoneNumber)) {
          IntentHandler intentHandler = PartnerInfoFragment.this.intentHandler;
          String phoneNumber = PartnerInfoFragment.this.partnerData.phoneNumber;
          String scheme = String.valueOf("tel:");
          // The number is trimmed before the scheme is added, so " 555 " becomes "tel:555".
          String trimmedNumber = String.valueOf(phoneNumber.trim());
          String telUri = trimmedNumber.length() != 0 ? scheme.concat(trimmedNumber) : new String(scheme);
          Intent intent = new Intent("android.intent.action.DIAL");
          intent.setData(Uri.parse(telUri));
          if (CulturalInfoUtils.canDialPhoneCalls(intentHandler.context, intent)) {
            intentHandler.context.startActivity(intent);
          }
        }
      }
    });
    partnerShareTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        CulturalEasyTracker.getInstance().logEvent(29);
        IntentHandler intentHandler = PartnerInfoFragment.this.intentHandler;
        String appName = PartnerInfoFragment.this.context.getString(PartnerInfoFragment.this.context.getApplicationInfo().labelRes);
        String packageName = PartnerInfoFragment.this.context.getPackageName();
        // The message shares this app's store page. In the format string "%%3D" prints a literal
        // "%3D", the URL-encoded "=", so the link ends with "referrer=utm_source%3Dshare".
        intentHandler.fireShare(appName, String.format(Locale.ENGLISH, "https://play.google.com/store/apps/details?id=%s&referrer=utm_source%%3Dshare", new Object[]{packageName}));
      }
    });
    // The call label is enabled only if the context can handle a bare tel: dial intent. The
    // context comes from onAttach, which runs before onCreateView.
    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:"));
    partnerCallTextView.setEnabled(CulturalInfoUtils.canDialPhoneCalls(context, intent));
    return view;
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    context = activity;
    intentHandler = new IntentHandler(activity);
  }

  @Override
  public final void onDetach() {
    // Both fields are cleared here, and the click handlers depend on them. Taps therefore only act
    // while the fragment is attached.
    intentHandler = null;
    context = null;
    super.onDetach();
  }

  public final void setPartnerData(PartnerOverviewData newPartnerData) {
    // Null input is rejected before any state changes, so the stored data is always non-null once
    // set.
    Preconditions.checkNotNull(newPartnerData);
    partnerData = newPartnerData;
    // The views have not been created yet. The data stays in partnerData for onCreateView to
    // apply.
    if (partnerAddressTextView == null) {
      return;
    }
    // Each text field is shown only when Views.stringToVisibility reports VISIBLE for its value.
    // Otherwise the view is set to GONE, so no empty row takes up space.
    if (Views.stringToVisibility(partnerData.address) == View.VISIBLE) {
      partnerAddressTextView.setVisibility(View.VISIBLE);
      partnerAddressTextView.setText(Html.fromHtml(partnerData.address));
      partnerAddressTextView.setContentDescription(buildContentDescription(R.string.accessibility_partner_address_item, partnerData.address));
    } else {
      partnerAddressTextView.setVisibility(View.GONE);
    }
    if (Views.stringToVisibility(partnerData.phoneNumber) == View.VISIBLE) {
      partnerCallTextView.setVisibility(View.VISIBLE);
      partnerCallTextView.setText(partnerData.phoneNumber);
      partnerCallTextView.setContentDescription(buildContentDescription(R.string.accessibility_partner_phone_number_item, partnerData.phoneNumber));
    } else {
      partnerCallTextView.setVisibility(View.GONE);
    }
    if (Views.stringToVisibility(partnerData.openingHours) == View.VISIBLE) {
      partnerOpeningTimeTextView.setVisibility(View.VISIBLE);
      partnerOpeningTimeTextView.setText(Html.fromHtml(partnerData.openingHours));
      partnerOpeningTimeTextView.setContentDescription(buildContentDescription(R.string.accessibility_partner_opening_times_item, partnerData.openingHours));
    } else {
      partnerOpeningTimeTextView.setVisibility(View.GONE);
    }
    // Slot i shows customLinksList[i] only if that entry exists and has a non-empty url. For
    // example, two links where the second url is empty leave slot 0 visible and slots 1 and 2
    // GONE.
    for (int i = 0; i < PARTNER_LINK_IDS.size(); i++) {
      PartnerLinkData link;
      if (i < partnerData.customLinksList.size() && !Strings.isNullOrEmpty((link =
          partnerData.customLinksList.get(i)).url)) {
        linkTextViews[i].setText(link.title);
        linkTextViews[i].setContentDescription(buildContentDescription(R.string.accessibility_partner_web_page_link_item, link.title));
        // The listener keeps this slot's link. A later call to setPartnerData replaces the
        // listener with one for the new link.
        linkTextViews[i].setOnClickListener(new View.OnClickListener() {
          @Override
          public final void onClick(View v) {
            intentHandler.fireBrowser(Uri.parse(link.url));
          }
        });
        linkTextViews[i].setVisibility(View.VISIBLE);
      } else {
        linkTextViews[i].setVisibility(View.GONE);
      }
    }
  }

  /**
   * Converts the HTML to plain text and inserts it into the accessibility format resource. If that
   * resource is missing, the error is logged and the plain text alone is returned.
   */
  private final String buildContentDescription(int contextFormatStringId, String contents) {
    String result = Html.fromHtml(contents).toString();
    try {
      return String.format(getResources().getString(contextFormatStringId), result);
    } catch (Resources.NotFoundException e) {
      Log.e("ci.PartnerInfoFragment", new StringBuilder(42).append("Missing context format string: ").append(contextFormatStringId).toString(), e);
      return result;
    }
  }

  /**
   * A FutureCallback adapter that bridges a partner fragment to the partner data
   * retriever task.
   */
  public static final class PartnerDataCallback implements FutureCallback {
    private PartnerInfoFragment fragment;

    public PartnerDataCallback(PartnerInfoFragment fragment) {
      this.fragment = fragment;
    }

    /**
     * A null result is logged and not applied, so whatever data is already shown stays on screen.
     */
    @Override
    public final void onSuccess(Object rawData) {
      PartnerOverviewData data = (PartnerOverviewData) rawData;
      ExtraPreconditions.checkMainThread();
      if (data != null) {
        fragment.setPartnerData(data);
      } else {
        Log.e("ci.PartnerInfoFragment", "Failure loading partner data (null response).");
      }
    }

    @Override
    public final void onFailure(Throwable e) {
      ExtraPreconditions.checkMainThread();
      Log.e("ci.PartnerInfoFragment", "Failure loading partner data.", e);
    }
  }

  /**
   * An AsyncFunction for composing the partner data retrieval and pod refresh
   * result.
   */
  public static final class ShowStoredPartnerDataFunction implements AsyncFunction {
    /**
     * The refresh future is supplied at construction and returned unchanged, so a chain built on
     * this function goes on to wait for the refresh.
     */
    private PartnerInfoFragment fragment;
    private ListenableFuture refreshPodFuture;

    public ShowStoredPartnerDataFunction(PartnerInfoFragment fragment, ListenableFuture refreshPodFuture) {
      this.fragment = fragment;
      this.refreshPodFuture = refreshPodFuture;
    }

    @Override
    public final ListenableFuture apply(Object rawData) throws Exception {
      PartnerOverviewData data = (PartnerOverviewData) rawData;
      ExtraPreconditions.checkMainThread();
      if (data != null) {
        fragment.setPartnerData(data);
      }
      return refreshPodFuture;
    }
  }
}
