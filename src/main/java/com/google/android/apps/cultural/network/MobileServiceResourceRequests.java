package com.google.android.apps.cultural.network;

import static com.google.common.base.Preconditions.checkNotNull;

import com.google.protos.micro.cultural.mobile.GetResourceRequest;

/** Helper for {@link GetResourceRequest} message set. */
public final class MobileServiceResourceRequests {
  /**
   * Creates a base resource request object for the given exhibit.
   */
  public static GetResourceRequest createBaseResourceRequest(
      String exhibitId, String exhibitHash) {
    GetResourceRequest request = new GetResourceRequest();
    request.setExhibitId(checkNotNull(exhibitId));
    request.setExhibitHash(checkNotNull(exhibitHash));
    return request;
  }
}
