package com.google.android.apps.cultural.ui;

import android.util.Log;

import com.google.android.apps.cultural.content.PartnerOverviewData;
import com.google.android.apps.cultural.util.ExtraPreconditions;
import com.google.common.util.concurrent.FutureCallback;

/**
 * A FutureCallback adapter that bridges a partner fragment to the partner data
 * retriever task.
 */
public final class PartnerInfoFragmentClosure5 implements FutureCallback {
  private PartnerInfoFragment fragment;

  public PartnerInfoFragmentClosure5(PartnerInfoFragment fragment) {
    this.fragment = fragment;
  }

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
