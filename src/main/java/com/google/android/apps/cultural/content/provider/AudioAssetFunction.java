/*
 * Last stage of the audio branch: combines the number read from the asset's audio text file and a
 * path to its audio clip into the asset's column data.
 */
package com.google.android.apps.cultural.content.provider;

import com.google.android.apps.cultural.content.CellAudioData;
import com.google.android.apps.cultural.content.builder.ColumnDataListBuilder;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

final class AudioAssetFunction implements AsyncFunction {
  private ImmutableList propertyList;
  private AssetPropertyFunction parent;

  AudioAssetFunction(AssetPropertyFunction assetPropertyFunction, ImmutableList immutableList) {
    parent = assetPropertyFunction;
    propertyList = immutableList;
  }

  @Override public final ListenableFuture apply(Object obj) throws Exception {
    // Parsed by AudioTimestampFunction from the .txt file and passed unchanged to
    // CellAudioData.createWithoutExhibit.
    Long audioValue = (Long) obj;
    String prefix = String.valueOf("ArtRecognizer/");
    // For assetId "abc" the path handed on is "ArtRecognizer/audio/abc.aac"; the ternary only
    // chooses between the joined string and a copy of the prefix.
    String audioFilename = String.valueOf(MobileVisionAssetProvider
        .getAudioFilename(parent.parent.assetId));
    return Futures.immediateFuture(ColumnDataListBuilder.createFromIsolatedAsset(parent.asset,
        CellAudioData.createWithoutExhibit(audioFilename.length() != 0 ? prefix.concat(audioFilename) : new String(prefix), audioValue), propertyList));
  }
}
