package com.google.android.apps.cultural.activity.controller;

import com.google.android.apps.cultural.cardboard.CardboardPanoramaImage;
import com.google.android.apps.cultural.content.AssetColumnData;
import com.google.android.apps.lightcycle.viewer.PanoramaImage;
import com.google.common.base.Function;

/** Transforms the loaded {@code PanoramaImage} into a {@code CardboardAssetLoadResult}. */
public final class CardboardExhibitControllerClosure2 implements
    Function<PanoramaImage, CardboardExhibitController.CardboardAssetLoadResult> {

  private AssetColumnData assetColumnData;

  public CardboardExhibitControllerClosure2(CardboardExhibitController exhibitController,
      AssetColumnData assetColumnData) {
    this.assetColumnData = assetColumnData;
  }

  @Override
  public CardboardExhibitController.CardboardAssetLoadResult apply(PanoramaImage panoramaImage) {
    return new CardboardExhibitController.CardboardAssetLoadResult(
        assetColumnData,
        new CardboardPanoramaImage(panoramaImage));
  }
}
