package com.google.android.apps.cultural.network;

import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.protos.micro.cultural;

import java.util.concurrent.Future;

/**
 * Helpers for mobile service responses.
 */
public final class MobileServiceResponses {

  /**
   * Matches any {@link Future} that is done.
   */
  public static final Predicate<Future<?>> IS_FUTURE_DONE = new Predicate<Future<?>>() {
    @Override
    public final boolean apply(Future<?> input) {
      return input.isDone();
    }
  };

  /**
   * Gets the response code of the first internal response present in the response body. A log
   * response has no response code and counts as successful (1). If no known response is present,
   * 2 is returned.
   */
  public static int getResponseBodySuccess(cultural.mobile.MobileResponse.ResponseBody body) {
    if (body.hasGetUserInformation) {
      return body.getUserInformation_.responseCode_;
    } else if (body.hasGetDynamicPartnerData) {
      return body.getDynamicPartnerData_.responseCode_;
    } else if (body.hasGetExhibitList) {
      return body.getExhibitList_.responseCode_;
    } else if (body.hasGetExhibit) {
      return body.getExhibit_.responseCode_;
    } else if (body.hasGetMyExhibitList) {
      return body.getMyExhibitList_.responseCode_;
    } else if (body.hasGetMyExhibit) {
      return body.getMyExhibit_.responseCode_;
    } else if (body.hasGetExhibitStatus) {
      return body.getExhibitStatus_.responseCode_;
    } else if (body.hasGetResource
        && MobileServiceResourceResponses.getNumResourceResponses(body.getResource_) > 0) {
      cultural.mobile.GetResourceResponse response = body.getResource_;
      Preconditions.checkArgument(
          MobileServiceResourceResponses.getNumResourceResponses(response) == 1,
          "Response must contain one resource item");
      return MobileServiceResourceResponses.getResponseSuccess(response);
    } else if (body.hasLog) {
      // Log responses carry no response code.
      return 1;
    } else if (body.hasGetMicroscopeToken) {
      return body.getMicroscopeToken_.responseCode_;
    } else if (body.hasGetMicroscopeParameters) {
      return body.getMicroscopeParameters_.responseCode_;
    }
    // No known response set.
    return 2;
  }

  /**
   * Gets the number of internal responses in the response body.
   */
  public static int getResponseBodyCount(cultural.mobile.MobileResponse.ResponseBody body) {
    int count = 0;
    count += body.hasGetUserInformation ? 1 : 0;
    count += body.hasGetExhibitList ? 1 : 0;
    count += body.hasGetExhibit ? 1 : 0;
    count += body.hasGetResource
        ? MobileServiceResourceResponses.getNumResourceResponses(body.getResource_) : 0;
    count += body.hasGetMyExhibitList ? 1 : 0;
    count += body.hasGetMyExhibit ? 1 : 0;
    count += body.hasGetDynamicPartnerData ? 1 : 0;
    count += body.hasGetExhibitStatus ? 1 : 0;
    count += body.hasLog ? 1 : 0;
    count += body.hasGetMicroscopeToken ? 1 : 0;
    count += body.hasGetMicroscopeParameters ? 1 : 0;
    return count;
  }
}
