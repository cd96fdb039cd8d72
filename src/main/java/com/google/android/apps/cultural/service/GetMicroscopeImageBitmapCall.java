/*
 * Background-service task that fetches one microscope-zoom image through the resource provider and
 * turns it into a bitmap future. It follows the same steps as the plain image call, but the
 * resource name and the request both carry the zoom as well as the asset id, and the bytes are
 * extracted with the microscope byte function. The request, the source entry and the factory call
 * are all rebuilt on every call from the fields set at construction.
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

public final class GetMicroscopeImageBitmapCall implements Callable {
    private BackgroundServiceProxy backgroundServiceProxy;
    private CulturalBitmapFactory bitmapFactory;
    private String exhibitId;
    private String exhibitHash;
    private String assetId;
    /**
     * The zoom goes into both the resource name and the request body, so requests for the same
     * asset at different zooms build different entries.
     */
    private cultural.MicroscopeZoom microscopeZoom;
    private Rect rect;

    public GetMicroscopeImageBitmapCall(BackgroundServiceProxy backgroundServiceProxy, CulturalBitmapFactory bitmapFactory, String exhibitId, String exhibitHash, String assetId, cultural.MicroscopeZoom microscopeZoom, Rect rect) {
        this.backgroundServiceProxy = backgroundServiceProxy;
        this.bitmapFactory = bitmapFactory;
        this.exhibitId = exhibitId;
        this.exhibitHash = exhibitHash;
        this.assetId = assetId;
        this.microscopeZoom = microscopeZoom;
        this.rect = rect;
    }

    @Override
    public final Object call() throws Exception {
        // The fields are copied into locals before the request is built, and the fields themselves
        // are never changed.
        BackgroundService service = this.backgroundServiceProxy.service;
        CulturalBitmapFactory culturalBitmapFactory = this.bitmapFactory;
        String exhibitId = this.exhibitId;
        String exhibitHash = this.exhibitHash;
        String assetId = this.assetId;
        cultural.MicroscopeZoom microscopeZoom = this.microscopeZoom;
        Rect rect = this.rect;
        ImageProvider imageProvider = service.imageProvider;
        String microscopeImageName = ResourceNameBuilder.getMicroscopeImageName(assetId, microscopeZoom);
        SourceEntry.Type type = SourceEntry.Type.DATA;
        // The base request supplies the exhibit id and hash, and the microscope part adds the
        // asset id and zoom on top of it.
        cultural.mobile.GetResourceRequest baseResourceRequest = MobileServiceResourceRequests.createBaseResourceRequest(exhibitId, exhibitHash);
        cultural.mobile.GetResourceRequest.MicroscopeImage microscopeImage = new cultural.mobile.GetResourceRequest.MicroscopeImage();
        microscopeImage.setAssetId(assetId);
        microscopeImage.setMicroscopeZoom(microscopeZoom);
        baseResourceRequest.setMicroscopeImage(microscopeImage);
        cultural.mobile.MobileRequest.RequestBody requestBody = new cultural.mobile.MobileRequest.RequestBody();
        requestBody.setGetResource(baseResourceRequest);
        // Unlike the plain image call, the bytes are extracted with
        // GET_MICROSCOPE_IMAGE_BYTES_FUNCTION; decoding into the rect still runs on the service's
        // UI background executor.
        return culturalBitmapFactory.createAsyncBitmap(imageProvider.resourceProvider.getData(new SourceEntry(exhibitId, exhibitHash, "", microscopeImageName, type, requestBody.toByteArray()), ResourceProvider.IDENTITY_STORE_FUNCTION, ImageProvider.GET_MICROSCOPE_IMAGE_BYTES_FUNCTION), rect, service.uiBackgroundExecutor);
    }
}
