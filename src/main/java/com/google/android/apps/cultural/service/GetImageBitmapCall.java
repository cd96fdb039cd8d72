package com.google.android.apps.cultural.service;

import android.graphics.Rect;

import com.google.android.apps.cultural.content.provider.ImageProvider;
import com.google.android.apps.cultural.content.provider.ResourceProvider;
import com.google.android.apps.cultural.content.sourcer.SourceEntry;
import com.google.android.apps.cultural.content.sourcer.resource.ResourceNameBuilder;
import com.google.android.apps.cultural.network.MobileServiceResourceRequests;
import com.google.android.apps.cultural.util.CulturalBitmapFactory;
import com.google.protos.micro.cultural;

import java.util.concurrent.Callable;

public final class GetImageBitmapCall
  implements Callable
{
  private final BackgroundServiceProxy proxy;
  private final CulturalBitmapFactory bitmapFactory;
  private final String exhibitId;
  private final String exhibitHash;
  private final String assetId;
  private final Rect rect;
  
  public GetImageBitmapCall(BackgroundServiceProxy paramBackgroundServiceProxy, CulturalBitmapFactory bitmapFactory, String exhibitId, String exhibitHash, String assetId, Rect rect)
  {
    this.proxy = paramBackgroundServiceProxy;
    this.bitmapFactory = bitmapFactory;
    this.exhibitId = exhibitId;
    this.exhibitHash = exhibitHash;
    this.assetId = assetId;
    this.rect = rect;
  }
  
  public final Object call()
    throws Exception
  {
    BackgroundService localBackgroundService = proxy.service;
    CulturalBitmapFactory localCulturalBitmapFactory = bitmapFactory;
    String localExhibitId = exhibitId;
    String localExhibitHash = exhibitHash;
    String localAssetId = assetId;
    Rect localRect = rect;
    ImageProvider localImageProvider = localBackgroundService.imageProvider;
    String imageAssetName = ResourceNameBuilder.getImageAssetName(localAssetId);
    SourceEntry.Type localType = SourceEntry.Type.DATA;
    cultural.mobile.GetResourceRequest.Image localImage = new cultural.mobile.GetResourceRequest.Image().setAssetId(localAssetId);
    cultural.mobile.GetResourceRequest localGetResourceRequest = MobileServiceResourceRequests.createBaseResourceRequest(localExhibitId, localExhibitHash);
    localGetResourceRequest.setImage(localImage);
    cultural.mobile.MobileRequest.RequestBody localRequestBody = new cultural.mobile.MobileRequest.RequestBody();
    localRequestBody.setGetResource(localGetResourceRequest);
    byte[] requestBytes = localRequestBody.toByteArray();
    SourceEntry localSourceEntry = new SourceEntry(localExhibitId, localExhibitHash, "", imageAssetName, localType, requestBytes);
    return localCulturalBitmapFactory.createAsyncBitmap(localImageProvider.resourceProvider.getData(localSourceEntry, ResourceProvider.IDENTITY_STORE_FUNCTION, ImageProvider.GET_IMAGE_BYTES_FUNCTION), localRect, localBackgroundService.uiBackgroundExecutor);
  }
}
