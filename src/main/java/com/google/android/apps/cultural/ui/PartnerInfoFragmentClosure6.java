package com.google.android.apps.cultural.ui;

import com.google.android.apps.cultural.content.PartnerOverviewData;
import com.google.android.apps.cultural.util.ExtraPreconditions;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * An AsyncFunction for composing the partner data retrieval and pod refresh
 * result.
 */
public final class PartnerInfoFragmentClosure6 implements AsyncFunction {
  private PartnerInfoFragment fragment;
  private ListenableFuture refreshPodFuture;

  public PartnerInfoFragmentClosure6(PartnerInfoFragment fragment, ListenableFuture refreshPodFuture) {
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
