/*
 * Builds Street View resource requests for an exhibit and hands them to a ResourceProvider, which
 * fetches or caches the response. Each public method wraps a StreetViewLocation in a
 * GetResourceRequest.StreetView and places it in the street-view or static-street-view slot of a
 * base resource request. It then serializes the RequestBody into a SourceEntry and passes that
 * entry to resourceProvider.getData with two functions. The store function converts the result to
 * and from cached bytes, and the extract function pulls the wanted part out of a raw Resource
 * response. Both extract functions return null rather than a value when the response lacks the
 * expected part.
 */
package com.google.android.apps.cultural.content.provider;

import com.google.android.apps.cultural.content.PanoAssetData;
import com.google.android.apps.cultural.content.StreetViewLocationData;
import com.google.android.apps.cultural.content.sourcer.SourceEntry;
import com.google.android.apps.cultural.content.sourcer.resource.ResourceNameBuilder;
import com.google.android.apps.cultural.network.MobileServiceResourceRequests;
import com.google.android.apps.cultural.util.SharedExtraPreconditions;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protos.micro.cultural;

/** Gets Street View data for a given exhibit. */
public final class StreetViewProvider implements StreetViewImagerySource {
  /**
   * Serializes a StreetView proto for storage and rebuilds it when it is read back; both
   * directions first check that they run on the provider thread.
   */
  private static final ResourceProvider.StoreFunction<cultural.mobile.Resource.StreetView> STORE_FUNCTION =
      new ResourceProvider.BaseStoreFunction<cultural.mobile.Resource.StreetView>() {
        @Override
        public byte[] toBytes(cultural.mobile.Resource.StreetView streetView) {
          SharedExtraPreconditions.checkProviderThread();
          return streetView.toByteArray();
        }

        @Override
        public cultural.mobile.Resource.StreetView fromBytes(byte[] bytes) {
          SharedExtraPreconditions.checkProviderThread();
          try {
            cultural.mobile.Resource.StreetView streetView = new cultural.mobile.Resource.StreetView();
            streetView.mergeFrom(bytes);
            return streetView;
          } catch (InvalidProtocolBufferMicroException e) {
            // Corrupt cached bytes yield null instead of an exception, so the caller sees a
            // missing value.
            return null;
          }
        }
      };

  /**
   * Picks the StreetView message out of a parsed Resource; a null Resource, or one without a
   * street view, yields null.
   */
  private static final ResourceProvider.ProtoFunction<cultural.mobile.Resource.StreetView> GET_STREET_VIEW_FUNCTION =
      new ResourceProvider.ProtoFunction<cultural.mobile.Resource.StreetView>() {
        @Override
        public cultural.mobile.Resource.StreetView extract(byte[] bytes) throws InvalidProtocolBufferMicroException {
          SharedExtraPreconditions.checkProviderThread();
          cultural.mobile.Resource resource = ResourceProvider.getResource(bytes);
          return resource != null && resource.hasStreetView ? resource.streetView_ : null;
        }
      };

  /**
   * Returns the raw image bytes only when the Resource has a static street view and that message
   * has data set; a miss at any level yields null.
   */
  private static final ResourceProvider.ProtoFunction<byte[]> GET_STATIC_STREET_VIEW_BYTES_FUNCTION =
      new ResourceProvider.ProtoFunction<byte[]>() {
        @Override
        public byte[] extract(byte[] bytes) throws InvalidProtocolBufferMicroException {
          cultural.mobile.Resource resource = ResourceProvider.getResource(bytes);
          return resource != null
                  && resource.hasStaticStreetView
                  && resource.staticStreetView_.hasData
              ? resource.staticStreetView_.data_.toByteArray()
              : null;
        }
      };

  private final ResourceProvider resourceProvider;

  public StreetViewProvider(ResourceProvider resourceProvider) {
    this.resourceProvider = resourceProvider;
  }

  @Override
  public ListenableFuture<cultural.mobile.Resource.StreetView> getStreetView(
      String exhibitId, String exhibitHash, StreetViewLocationData streetViewLocationData) {
    SharedExtraPreconditions.checkProviderThread();
    // The location proto comes from the data object, while the whole data object is used below to
    // derive the pano name.
    cultural.StreetViewLocation streetViewLocation = streetViewLocationData.streetViewLocation;
    cultural.mobile.GetResourceRequest request =
        MobileServiceResourceRequests.createBaseResourceRequest(exhibitId, exhibitHash);
    cultural.mobile.GetResourceRequest.StreetView streetViewRequest =
        new cultural.mobile.GetResourceRequest.StreetView();
    streetViewRequest.setStreetViewLocation(streetViewLocation);
    request.setStreetView(streetViewRequest);
    cultural.mobile.MobileRequest.RequestBody requestBody =
        new cultural.mobile.MobileRequest.RequestBody();
    requestBody.setGetResource(request);

    SourceEntry sourceEntry =
        new SourceEntry(
            exhibitId,
            exhibitHash,
            "",
            ResourceNameBuilder.getStreetviewPanoName(streetViewLocationData),
            SourceEntry.Type.DATA,
            requestBody.toByteArray());
    return resourceProvider.getData(sourceEntry, STORE_FUNCTION, GET_STREET_VIEW_FUNCTION);
  }

  /** Gets the static render of the pano. */
  @Override
  public ListenableFuture<byte[]> getStaticStreetView(PanoAssetData panoAssetData) {
    String staticStreetViewName =
        ResourceNameBuilder.getStaticStreetViewName(panoAssetData.streetViewLocation);
    cultural.mobile.GetResourceRequest request =
        MobileServiceResourceRequests.createBaseResourceRequest(
            panoAssetData.resourceKey.exhibitId, panoAssetData.resourceKey.exhibitHash);
    cultural.mobile.GetResourceRequest.StreetView streetViewRequest =
        new cultural.mobile.GetResourceRequest.StreetView();
    streetViewRequest.setStreetViewLocation(panoAssetData.streetViewLocation.streetViewLocation);
    // This is the same request message as in getStreetView, but set in the static-street-view
    // slot, so the response is read through GET_STATIC_STREET_VIEW_BYTES_FUNCTION.
    request.setStaticStreetView(streetViewRequest);
    cultural.mobile.MobileRequest.RequestBody requestBody =
        new cultural.mobile.MobileRequest.RequestBody();
    requestBody.setGetResource(request);

    SourceEntry sourceEntry =
        new SourceEntry(
            panoAssetData.resourceKey.exhibitId,
            panoAssetData.resourceKey.exhibitHash,
            "",
            staticStreetViewName,
            SourceEntry.Type.DATA,
            requestBody.toByteArray());
    // The result is already a byte array, so the identity store function is paired with the byte
    // extractor instead of STORE_FUNCTION.
    return resourceProvider.getData(
        sourceEntry,
        ResourceProvider.IDENTITY_STORE_FUNCTION,
        GET_STATIC_STREET_VIEW_BYTES_FUNCTION);
  }
}
