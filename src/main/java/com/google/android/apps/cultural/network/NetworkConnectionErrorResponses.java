package com.google.android.apps.cultural.network;

import java.io.IOException;

/**
 * Container for {@link NetworkConnection} error responses.
 */
final class NetworkConnectionErrorResponses {

  /**
   * Creates a response indicating that an IOError occurred.
   */
  static NetworkResponse forIOError(
      String uniqueId, long failureTimeElapsed, IOException ioError) {
    String errorMessage = new StringBuilder(String.valueOf(uniqueId).length() + 12)
        .append("Id=").append(uniqueId).append(",io error").toString();
    return new NetworkResponse(
        NetworkResponse.NetworkResponseStatus.ERROR,
        ioError,
        500 /*HTTP_STATUS*/,
        new NetworkResponse.NetworkTimings(uniqueId, 0, 0, failureTimeElapsed));
  }
}
