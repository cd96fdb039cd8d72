/*
 * Holds the outcome of one network exchange: a status, an HTTP-style code, and optionally an
 * exception, a parsed MobileResponse and timing data. Only the constructors taking a
 * MobileResponse set response, and they fix the code at 200. The others leave it null, so
 * isSuccess can only hold for those two. NetworkTask reads the fields to decide whether to retry,
 * stop or invalidate the token.
 */
package com.google.android.apps.cultural.network;

import com.google.common.base.MoreObjects;
import com.google.protos.micro.cultural;

public class NetworkResponse {
  final Throwable exception;
  final int httpStatusCode;
  final cultural.mobile.MobileResponse response;
  /**
   * Set only in constructors; there is no setter, so it never changes once built.
   */
  private NetworkResponseStatus status;
  /**
   * Null unless passed in; NetworkTask calls trackLatency only when present.
   */
  final NetworkTimings timings;

  public enum NetworkResponseStatus {
    NOT_CONNECTED,
    ERROR,
    RESPONSE_TIMEOUT,
    COMPLETED
  }

  public NetworkResponse(NetworkResponseStatus status, int httpStatusCode) {
    this.status = status;
    this.httpStatusCode = httpStatusCode;
    this.exception = null;
    this.response = null;
    this.timings = null;
  }

  public NetworkResponse(NetworkResponseStatus status, int httpStatusCode, NetworkTimings timings) {
    this.status = status;
    this.httpStatusCode = httpStatusCode;
    this.exception = null;
    this.response = null;
    this.timings = timings;
  }

  public NetworkResponse(NetworkResponseStatus status, Throwable throwable, int httpStatusCode) {
    this.status = status;
    this.httpStatusCode = httpStatusCode;
    this.exception = throwable;
    this.response = null;
    this.timings = null;
  }

  public NetworkResponse(NetworkResponseStatus status, Throwable throwable, int mappedHttpStatusCode,
      NetworkTimings networkTimings) {
    this.status = status;
    this.httpStatusCode = mappedHttpStatusCode;
    this.exception = throwable;
    this.response = null;
    this.timings = networkTimings;
  }

  public NetworkResponse(
      NetworkResponseStatus status, cultural.mobile.MobileResponse mobileResponse) {
    this.status = status;
    this.httpStatusCode = 200;
    this.exception = null;
    this.response = mobileResponse;
    this.timings = null;
  }

  public NetworkResponse(NetworkResponseStatus status, cultural.mobile.MobileResponse mobileResponse,
      NetworkTimings timings) {
    this.status = status;
    this.httpStatusCode = 200;
    this.exception = null;
    this.response = mobileResponse;
    this.timings = timings;
  }

  /**
   * All three must hold, so a COMPLETED status with a null response still counts as failure and is
   * retried.
   */
  public final boolean isSuccess() {
    return this.status == NetworkResponseStatus.COMPLETED
        && this.exception == null
        && this.response != null;
  }

  /**
   * All three must hold; an ObsoleteAppVersionException with any code other than 505 does not stop
   * retries.
   */
  public final boolean isAppVersionObsolete() {
    return this.status == NetworkResponseStatus.ERROR
        && (this.exception instanceof ObsoleteAppVersionException)
        && this.httpStatusCode == 505;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(NetworkResponse.class)
      .add("status", status)
      .add("exception", exception)
      .add("httpStatus", httpStatusCode)
      .toString();
  }

  /**
   * Per-exchange timing figures in milliseconds, used only for display.
   */
  public static final class NetworkTimings {
    private String uniqueId;
    private long sendPostTimeMillis;
    private long readResponseTimeMillis;
    private long totalTransactionTimeMillis;

    public NetworkTimings(String uniqueId, long sendPostTimeMillis, long readResponseTimeMillis,
        long totalTransactionTimeMillis) {
      this.uniqueId = uniqueId;
      this.sendPostTimeMillis = sendPostTimeMillis;
      this.readResponseTimeMillis = readResponseTimeMillis;
      this.totalTransactionTimeMillis = totalTransactionTimeMillis;
    }

    @Override
    public final String toString() {
      // Example: id "abc" with 10, 20 and 35 prints "abc r/w/t:10,20,35".
      return String.format("%s r/w/t:%s,%s,%s", uniqueId,
          sendPostTimeMillis,
          readResponseTimeMillis,
          totalTransactionTimeMillis);
    }
  }
}
