/*
 * Background-service task that fetches one exhibit image asset through the resource provider and
 * turns it into a bitmap future. It builds a mobile GetResource request that carries the asset id
 * and serializes it into a DATA source entry named by the exhibit id, the exhibit hash and the
 * image asset name. The provider's byte future then goes, together with the target rect, to the
 * bitmap factory, which works on the service's UI background executor.
 */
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
  
  public GetImageBitmapCall(BackgroundServiceProxy proxy, CulturalBitmapFactory bitmapFactory, String exhibitId, String exhibitHash, String assetId, Rect rect)
  {
    this.proxy = proxy;
    this.bitmapFactory = bitmapFactory;
    this.exhibitId = exhibitId;
    this.exhibitHash = exhibitHash;
    this.assetId = assetId;
    this.rect = rect;
  }
  
  public final Object call()
    throws Exception
  {
    BackgroundService backgroundService = proxy.service;
    CulturalBitmapFactory culturalBitmapFactory = bitmapFactory;
    ImageProvider imageProvider = backgroundService.imageProvider;
    String imageAssetName = ResourceNameBuilder.getImageAssetName(assetId);
    SourceEntry.Type type = SourceEntry.Type.DATA;
    // The image part carries only the asset id; the base request supplies the exhibit id and hash.
    cultural.mobile.GetResourceRequest.Image image = new cultural.mobile.GetResourceRequest.Image().setAssetId(assetId);
    cultural.mobile.GetResourceRequest getResourceRequest = MobileServiceResourceRequests.createBaseResourceRequest(exhibitId, exhibitHash);
    getResourceRequest.setImage(image);
    cultural.mobile.MobileRequest.RequestBody requestBody = new cultural.mobile.MobileRequest.RequestBody();
    requestBody.setGetResource(getResourceRequest);
    // The serialized request body becomes the source entry's request payload.
    byte[] requestBytes = requestBody.toByteArray();
    // The third field is left empty and the resource is named by the asset name that
    // ResourceNameBuilder derives.
    SourceEntry sourceEntry = new SourceEntry(exhibitId, exhibitHash, "", imageAssetName, type, requestBytes);
    // IDENTITY_STORE_FUNCTION and GET_IMAGE_BYTES_FUNCTION go to getData unchanged, and the
    // resulting byte future is decoded against the rect.
    return culturalBitmapFactory.createAsyncBitmap(imageProvider.resourceProvider.getData(sourceEntry, ResourceProvider.IDENTITY_STORE_FUNCTION, ImageProvider.GET_IMAGE_BYTES_FUNCTION), rect, backgroundService.uiBackgroundExecutor);
  }
}
