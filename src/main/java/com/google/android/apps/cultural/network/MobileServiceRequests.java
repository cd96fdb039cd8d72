package com.google.android.apps.cultural.network;

import static com.google.common.base.Preconditions.checkArgument;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protos.micro.cultural.mobile.GetExhibitListRequest;
import com.google.protos.micro.cultural.mobile.MobileRequest.RequestBody;

/**
 * A set of helper functions for building protos used by the
 * MobileClient service.
 */
public final class MobileServiceRequests {

  /**
   * Constructs a new GetExhibitList proto request with optional parameters.
   *
   * <p>The returned proto can be sent directly to the MobileClient service as is.
   *
   * @param query                 if different from null, a query term
   */
  public static RequestBody forGetExhibitList(String query,
      byte[] token, Integer length, Iterable<Integer> searchOptions) {

    checkArgument(length == null || length >= 0 , "length cannot be negative");

    GetExhibitListRequest getExhibitPagedListRequest = new GetExhibitListRequest();

    if (searchOptions != null) {
      for (int option : searchOptions) {
        getExhibitPagedListRequest.addSearchOption(option);
      }
    }

    if (query != null) {
      getExhibitPagedListRequest.setQuery(query);
    }

    if (token != null) {
      getExhibitPagedListRequest.setToken(ByteStringMicro.copyFrom(token));
    }

    if (length != null && length >= 0) {
      getExhibitPagedListRequest.setLength(length);
    }

    RequestBody requestBody = new RequestBody();
    requestBody.setGetExhibitList(getExhibitPagedListRequest);
    return requestBody;
  }
}
