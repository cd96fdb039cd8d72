/*
 * Second stage in building an asset's column data. It receives the parsed property list. When an
 * audio clip exists for the asset, it reads the clip's companion text file, parses it to a number
 * and hands that to AudioAssetFunction. Otherwise it builds the column data at once with no audio.
 * The asset and its id come from the enclosing AssetColumnDataFunction, which creates this
 * function after parsing the asset bytes.
 */
package com.google.android.apps.cultural.content.provider;

import com.google.android.apps.cultural.content.builder.ColumnDataListBuilder;
import com.google.android.apps.cultural.content.sourcer.SourceEntry;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.protos.micro.cultural;

final class AssetPropertyFunction implements AsyncFunction {
  final cultural.Asset asset;
  final MobileVisionAssetProvider.AssetColumnDataFunction parent;

  AssetPropertyFunction(MobileVisionAssetProvider.AssetColumnDataFunction assetColumnFunction, cultural.Asset asset) {
    parent = assetColumnFunction;
    this.asset = asset;
  }

  @Override
  public final ListenableFuture apply(Object obj) throws Exception {
    // The list produced by PropertyListFunction from the schema file.
    ImmutableList propertyList = (ImmutableList) obj;
    ListenableFuture transform;
    // Presence is checked on the .aac path, but the file read next is the .txt beside it; for id
    // "abc" these are "audio/abc.aac" and "audio/abc.txt".
    if (parent.provider.queryableListSourcer
        .has(new SourceEntry(MobileVisionAssetProvider.getAudioFilename(parent.assetId)))) {
      String assetId = parent.assetId;
      transform = Futures.transformAsync(Futures.transformAsync(parent.provider
          .read(new StringBuilder(String.valueOf(assetId).length() + 10)
              .append("audio/").append(assetId).append(".txt").toString()),
          new AudioTimestampFunction(parent.provider), MoreExecutors.directExecutor()),
          new AudioAssetFunction(this, propertyList), MoreExecutors.directExecutor());
    } else {
      transform = Futures.immediateFuture(ColumnDataListBuilder.createFromIsolatedAsset(asset, null,
          propertyList));
    }
    return transform;
  }
}
