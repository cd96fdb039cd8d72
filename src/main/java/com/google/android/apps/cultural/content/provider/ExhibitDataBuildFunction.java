/*
 * Converts a downloaded ExhibitWithResource into ExhibitData through ExhibitDataBuilder, logging
 * tracker events with the exhibit id before and after the build. Unless the exhibit is flagged as
 * the user's own, it then stores a resource-free copy through the given ExhibitDataProvider.
 */
package com.google.android.apps.cultural.content.provider;

import com.google.android.apps.cultural.common.CulturalEasyTracker;
import com.google.android.apps.cultural.content.ExhibitData;
import com.google.android.apps.cultural.content.builder.ExhibitDataBuilder;
import com.google.common.base.Function;
import com.google.protos.micro.cultural;

public final class ExhibitDataBuildFunction
    implements Function<cultural.mobile.ExhibitWithResource, ExhibitData> {

  private ExhibitDataProvider exhibitDataProvider;
  private String exhibitId;
  private boolean isMyExhibit;

  public ExhibitDataBuildFunction(
      ExhibitDataProvider exhibitDataProvider, String exhibitId, boolean isMyExhibit) {
    this.exhibitDataProvider = exhibitDataProvider;
    this.exhibitId = exhibitId;
    this.isMyExhibit = isMyExhibit;
  }

  @Override
  public ExhibitData apply(cultural.mobile.ExhibitWithResource exhibitWithResource) {
    // Events 52 and 60 bracket the build call, each tagged with the exhibit id.
    CulturalEasyTracker.getInstance().logEvent(52, exhibitId);
    ExhibitData data =
        ExhibitDataBuilder.build(
            exhibitWithResource.exhibit_,
            exhibitWithResource.asset_,
            exhibitWithResource.propertySpec_,
            exhibitWithResource.entity_,
            isMyExhibit);
    CulturalEasyTracker.getInstance().logEvent(60, exhibitId);
    // Trimming runs after the build, so the builder still receives the full assets, property specs
    // and entities; the trimmed copy is stored only when isMyExhibit is false.
    if (!isMyExhibit) {
      // Trim exhibit.
      ExhibitDataProvider.storeTrimmedExhibit(exhibitDataProvider, exhibitWithResource);
    }
    return data;
  }
}
