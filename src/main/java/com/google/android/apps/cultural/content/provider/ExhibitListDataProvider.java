/*
 * Holds the collaborators and protobuf conversion functions used to load an exhibit list and turn
 * it into ExhibitListData. Responses are parsed out of a MobileResponse body and stored as bare
 * GetExhibitListResponse bytes through a store function. Before they are stored, each exhibit's
 * resources are stripped, and the first usable cover image is saved to the database under a
 * per-exhibit name. The networkExhibitListAlreadyRequested flag is shared with
 * LocalExhibitListCallback. Unless an update is forced, that flag limits each provider instance to
 * one network comparison of cached exhibits. The conversion functions assert that they run on the
 * provider thread.
 */
package com.google.android.apps.cultural.content.provider;

import com.google.android.apps.cultural.common.CorePreferences;
import com.google.android.apps.cultural.content.ExhibitListData;
import com.google.android.apps.cultural.content.downloader.BundleDownloader;
import com.google.android.apps.cultural.content.sourcer.DBSourcer;
import com.google.android.apps.cultural.content.sourcer.SourceEntry;
import com.google.android.apps.cultural.content.sourcer.resource.NetworkSourcer;
import com.google.android.apps.cultural.content.sourcer.resource.ResourceNameBuilder;
import com.google.android.apps.cultural.util.SharedExtraPreconditions;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protos.micro.cultural;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public final class ExhibitListDataProvider {
  /**
   * Runs the deferred cache update that LocalExhibitListCallback builds. The constructor receives
   * a ListeningExecutorService, but only its plain Executor view is kept here.
   */
  public final Executor providerExecutor;
  /**
   * Built in the constructor because the inner class needs this provider's dbSourcer through
   * removeAndStoreExhibitCoverImage.
   */
  public final Function<cultural.mobile.GetExhibitListResponse, cultural.mobile.GetExhibitListResponse> storeExhibitCoverImageFunction;
  /**
   * Set to true by LocalExhibitListCallback as soon as it issues the network list request, before
   * any answer arrives. Read there to skip repeat requests; it has no synchronization.
   */
  boolean networkExhibitListAlreadyRequested;
  public final NetworkSourcer networkSourcer;
  public final BundleDownloader bundleDownloader;
  public final CorePreferences preferences;
  final ResourceProvider resourceProvider;
  public final DBSourcer dbSourcer;
  /**
   * Marks the list as online, with offline false. It throws if called off the provider thread or
   * with a null response.
   */
  public static final Function<cultural.mobile.GetExhibitListResponse, ExhibitListData> GET_EXHIBIT_LIST_DATA_FUNCTION = 
  new Function<cultural.mobile.GetExhibitListResponse, ExhibitListData>() {
    @Override
    public final ExhibitListData apply(cultural.mobile.GetExhibitListResponse obj) {
      cultural.mobile.GetExhibitListResponse getExhibitListResponse = obj;
      SharedExtraPreconditions.checkProviderThread();
      Preconditions.checkNotNull(getExhibitListResponse);
      return new ExhibitListData.Builder().setResponse(getExhibitListResponse).setOffline(false).build();
    }
  };
  /**
   * Reads only the getMyExhibitList field of a serialized ResponseBody and returns null when that
   * field is absent, so callers must handle null.
   */
  public static final ResourceProvider.ProtoFunction<cultural.mobile.GetExhibitListResponse> GET_MY_EXHIBIT_LIST_FUNCTION = 
  new ResourceProvider.ProtoFunction<cultural.mobile.GetExhibitListResponse>() {
    @Override
    public final cultural.mobile.GetExhibitListResponse extract(byte[] input) throws InvalidProtocolBufferMicroException {
      SharedExtraPreconditions.checkProviderThread();
      Preconditions.checkNotNull(input);
      cultural.mobile.MobileResponse.ResponseBody responseBody = 
      new cultural.mobile.MobileResponse.ResponseBody();
      responseBody.mergeFrom(input);
      return responseBody.hasGetMyExhibitList ? responseBody.getMyExhibitList_ : null;
    }
  };
  /**
   * Round-trips only the inner GetExhibitListResponse, not the outer ResponseBody. fromBytes
   * merges into a fresh message, so no state leaks between calls.
   */
  static final ResourceProvider.StoreFunction<cultural.mobile.GetExhibitListResponse> GET_EXHIBIT_LIST_RESPONSE_STORE_FUNCTION = 
  new ResourceProvider.BaseStoreFunction<cultural.mobile.GetExhibitListResponse>() {
    @Override
    final byte[] toBytes(cultural.mobile.GetExhibitListResponse data) {
      return data.toByteArray();
    }

    @Override
    public final cultural.mobile.GetExhibitListResponse fromBytes(byte[] bytes) throws Exception {
      cultural.mobile.GetExhibitListResponse data = 
      new cultural.mobile.GetExhibitListResponse();
      data.mergeFrom(bytes);
      return data;
    }
  };
  
  /**
   * Mutates the given entries in place. Only the first resource of each exhibit is examined. Its
   * image, static street view and microscope image are tried in that order, and the first one with
   * responseCode 1 is used. Example: the image has code 2 and the street view has code 1, so the
   * street-view bytes are stored. The chosen bytes go to dbSourcer as a DATA entry named after the
   * exhibit id.
   */
  final void removeAndStoreExhibitCoverImage(List<cultural.mobile.ExhibitWithResource> exhibitWithResources) {
    for (cultural.mobile.ExhibitWithResource exhibitWithResource : 
      exhibitWithResources) {
      cultural.Exhibit exhibit = exhibitWithResource.exhibit_;
      
      // Exhibits with no resources store nothing but are still cleared below.
      if (!exhibitWithResource.resource_.isEmpty()) {
        cultural.mobile.Resource resource = exhibitWithResource.resource_.get(0);
        ByteStringMicro imageBytes;
        if (resource.hasImage && 
            resource.image_.responseCode_ == 1) {
          imageBytes =  resource.image_.data_;
        } else {
          if (resource.hasStaticStreetView && 
              resource.staticStreetView_.responseCode_ == 1) {
            imageBytes =  resource.staticStreetView_.data_;
          } else {
            if (resource.hasMicroscopeImage && 
                  resource.microscopeImage_.responseCode_ == 1) {
              imageBytes =  resource.microscopeImage_.data_;
            } else {
              imageBytes = null;
            }
          }
        }
        if (imageBytes != null) {
          String entityName = ResourceNameBuilder.getExhibitCoverImageName(exhibit.id_);
          SourceEntry entry = new SourceEntry("", "", "", entityName, SourceEntry.Type.DATA, imageBytes.toByteArray());
          dbSourcer.put(entry);
        }
      }
      // Runs for every exhibit, stored or not, so a response persisted afterwards no longer
      // carries image bytes. The list is the immutable Collections.emptyList, so adding to it
      // later throws UnsupportedOperationException.
      exhibitWithResource.resource_ = Collections.emptyList();
    }
  }
  /**
   * Returns the same response instance after stripping it in place. It is non-static because it
   * calls the outer provider's method.
   */
  private final class StoreExhibitCoverImageFunction implements Function<cultural.mobile.GetExhibitListResponse, cultural.mobile.GetExhibitListResponse> {
    @Override
    public final cultural.mobile.GetExhibitListResponse apply(cultural.mobile.GetExhibitListResponse obj) {
      cultural.mobile.GetExhibitListResponse response = obj;
      SharedExtraPreconditions.checkProviderThread();
      Preconditions.checkNotNull(response);
      removeAndStoreExhibitCoverImage(response.exhibitWithResources_);
      return response;
    }
  }
  /**
   * Records an exhibit whose cached or listed hash differs from the network one. A null
   * newExhibitHash means the exhibit no longer appears in the network list. The constructor order
   * (id, old hash, new hash) differs from the field order.
   */
  final static class InvalidExhibit {
    public final String exhibitHash;
    public final String exhibitId;
    public final String newExhibitHash;
    public InvalidExhibit (String exhibitId, String exhibitHash, String newExhibitHash) {
      this.exhibitId = exhibitId;
      this.exhibitHash = exhibitHash;
      this.newExhibitHash = newExhibitHash;
    }
  }
  /**
   * Pairs the list to show now with a future that yields a Runnable applying pending updates.
   * LocalExhibitListCallback completes that future with null when there is nothing to apply, while
   * NoExhibitUpdateFunction fails it instead.
   */
  public final static class Result {
    public final ExhibitListData exhibitList;
    public final ListenableFuture<Runnable> updateExhibitsFuture;

    public Result(ExhibitListData exhibit, ListenableFuture<Runnable> update) {
      this.exhibitList = exhibit;
      this.updateExhibitsFuture = update;
    }
  }
  
  public ExhibitListDataProvider(DBSourcer dbSourcer, ListeningExecutorService providerExecutor, CorePreferences preferences, NetworkSourcer networkSourcer, ResourceProvider resourceProvider, BundleDownloader bundleDownloader) {
    this.storeExhibitCoverImageFunction = new StoreExhibitCoverImageFunction();
    this.dbSourcer = dbSourcer;
    this.providerExecutor = providerExecutor;
    this.preferences = preferences;
    this.networkSourcer = networkSourcer;
    this.resourceProvider = resourceProvider;
    this.bundleDownloader = bundleDownloader;
  }
}
