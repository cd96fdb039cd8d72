package com.google.android.apps.cultural.content.provider;

import com.google.android.apps.cultural.content.AssetColumnData;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.protos.micro.cultural;

import java.lang.ref.SoftReference;

public final class MobileVisionAssetProviderClosure implements AsyncFunction<byte[], AssetColumnData> {
  final String assetId;
  final MobileVisionAssetProvider provider;

  public MobileVisionAssetProviderClosure(MobileVisionAssetProvider provider2, String assetId2) {
    provider = provider2;
    assetId = assetId2;
  }

  @Override
  public final ListenableFuture apply(byte[] bytes) throws Exception {
    cultural.Asset asset = (cultural.Asset) new cultural.Asset().mergeFrom(bytes);
    MobileVisionAssetProvider mobileVisionAssetProvider = provider;
    ListenableFuture propertyListFuture;
    synchronized (mobileVisionAssetProvider) {
      propertyListFuture = mobileVisionAssetProvider.propertyListFuture == null
          ? null : mobileVisionAssetProvider.propertyListFuture.get();
      if (propertyListFuture == null) {
        propertyListFuture = Futures.transformAsync(
            mobileVisionAssetProvider.read("schema.pb"),
            new PropertyListFunction(mobileVisionAssetProvider),
            mobileVisionAssetProvider.directoryExecutor);
        mobileVisionAssetProvider.propertyListFuture = new SoftReference<>(propertyListFuture);
      }
    }
    return Futures.transformAsync(propertyListFuture,
        new AssetPropertyFunction(this, asset), MoreExecutors.directExecutor());
  }
}
