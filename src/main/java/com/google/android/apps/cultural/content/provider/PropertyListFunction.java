/*
 * Parses the bytes of the schema file into a Schema message and converts its property specs into
 * the property data list. AssetPropertyFunction later attaches that list to each asset's column
 * data. MobileVisionAssetProvider runs this function once for each schema future it builds and
 * caches.
 */
package com.google.android.apps.cultural.content.provider;

import com.google.android.apps.cultural.content.PropertyData;
import com.google.android.apps.cultural.content.builder.ExhibitDataBuilder;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.protos.micro.cultural;

final class PropertyListFunction implements AsyncFunction<byte[], ImmutableList<PropertyData>> {
  PropertyListFunction(MobileVisionAssetProvider mobileVisionAssetProvider) {}

  @Override
  public final ListenableFuture apply(byte[] bytes) throws Exception {
    cultural.Schema schema = (cultural.Schema) new cultural.Schema().mergeFrom(bytes);
    return Futures.immediateFuture(ExhibitDataBuilder.createPropertyData(schema.propertySpec_));
  }
}
