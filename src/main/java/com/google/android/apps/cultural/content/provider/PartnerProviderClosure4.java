package com.google.android.apps.cultural.content.provider;

import com.google.android.apps.cultural.content.PartnerOverviewData;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.protos.micro.cultural;

public final class PartnerProviderClosure4 implements AsyncFunction<byte[], PartnerOverviewData> {
  public PartnerProviderClosure4(PartnerProvider partnerProvider2) {}

  @Override
  public final ListenableFuture apply(byte[] bytes) throws Exception {
    if (bytes == null) {
      return Futures.immediateFuture(null);
    }
    return Futures.immediateFuture(new PartnerOverviewData((cultural.mobile.DynamicPartnerData) PartnerProvider.STORE_FUNCTION
        .fromBytes(bytes)));
  }
}
