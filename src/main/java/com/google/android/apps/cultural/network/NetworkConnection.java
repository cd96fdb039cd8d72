package com.google.android.apps.cultural.network;

import com.google.android.apps.cultural.common.CorePreferences;
import com.google.android.apps.cultural.common.CulturalEasyTracker;
import com.google.android.apps.cultural.util.SharedExtraPreconditions;
import com.google.common.base.Preconditions;
import com.google.common.base.Stopwatch;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.SettableFuture;
import com.google.protos.micro.cultural;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Collection;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Handles client-server connections for {@link MobileServiceClient}. Takes a collection of
 * {@link NetworkRequest}s and handles the connection to the server and the response parsing.
 *
 */
public final class NetworkConnection {

  // Global response code of a successful response.
  private static final int OK_RESPONSE_CODE = 1;

  // Global response code telling that the app is obsolete.
  private static final int OBSOLETE_RESPONSE_CODE = 2;

  private static final String UNIQUE_ID = UUID.randomUUID().toString();
  private static final AtomicInteger COUNTER = new AtomicInteger(0);

  /** The URL endpoint for the connection. **/
  private URL url;
  
  /** The auth token passed along with each request. */
  private final String authToken;

  /** The unique ID to distinguish logs between network calls. */
  private String uniqueId;
  
  /** The HTTP connection handler supplier. */
  private Supplier<HttpHandler> httpHandlerSupplier;

  /** To get the timeout values */
  private final CorePreferences corePreferences;

  /**
   * To count the number of proto bytes received on the wire.
   */
  private int responsePayload;

  public NetworkConnection(
      URL url,
      String authToken,
      Supplier<HttpHandler> httpHandlerSupplier,
      CorePreferences corePreferences) {
    this.url = Preconditions.checkNotNull(url);
    this.authToken = authToken;
    this.httpHandlerSupplier = Preconditions.checkNotNull(httpHandlerSupplier);
    this.corePreferences = Preconditions.checkNotNull(corePreferences);
  }

  /** Returns true if the response header indicates that the client-facing request succeeded. */
  private static boolean isSuccessful(cultural.mobile.MobileResponse response) {
    return response.hasHeader && response.header_.globalResponseCode_ == OK_RESPONSE_CODE;
  }

  /**
   * Returns true if the response header indicates that the client-facing request didn't succeed
   * because the app is obsolete.
   */
  private static boolean isObsolete(cultural.mobile.MobileResponse response) {
    return response.hasHeader
        && response.header_.globalResponseCode_ == OBSOLETE_RESPONSE_CODE;
  }

  /**
   * Makes an http request to the server and processes the response. Returns the processed
   * {@link NetworkResponse}, containing a timing field.
   *
   * @param requestHeader The request header.
   * @param requests The requests to be made to the server.
   * @param responseFutures A collection of futures that will be set when response becomes available.
   */
  public final NetworkResponse makeHttpRequest(
      NetworkRequest requestHeader,
      Collection<NetworkRequest> requests,
      Collection<SettableFuture<NetworkResponse>> responseFutures) {
    SharedExtraPreconditions.checkNetworkPoolThread();
    uniqueId = UNIQUE_ID + COUNTER.getAndIncrement();
    responsePayload = 0;
    Stopwatch stopwatch = Stopwatch.createStarted();
    HttpHandler httpHandler = null;
    try {
      HttpHandler openedHandler = httpHandlerSupplier.get();
      // Open the connection (create connection + configure it) to the server.
      openedHandler.open(url, uniqueId);
      // Only a successfully opened handler gets closed.
      httpHandler = openedHandler;
      // Post the request protos on the wire.
      DataInputStream proto =
          httpHandler.post(
              authToken,
              this.corePreferences.getIntFromPlatform("net-timeout-connect"),
              this.corePreferences.getIntFromPlatform("net-timeout-read"),
              createRawBytesRequest(requestHeader, requests));
      int status = httpHandler.getStatusCode();
      long httpSentElapsedTime = stopwatch.elapsed(TimeUnit.MILLISECONDS);
      if (status != HttpURLConnection.HTTP_OK) {
        NetworkResponse.NetworkTimings timing =
            new NetworkResponse.NetworkTimings(uniqueId, httpSentElapsedTime, 0, httpSentElapsedTime);
        return new NetworkResponse(NetworkResponse.NetworkResponseStatus.ERROR, status, timing);
      } else {

        // Read the responses from the server. If there are futures for each response set the value.
        cultural.mobile.MobileResponse responseHeader = readResponseFutures(proto, responseFutures);
        long responseElapsedTime = stopwatch.elapsed(TimeUnit.MILLISECONDS);

        if (isObsolete(responseHeader)) {
          long failureTimeElapsed = stopwatch.elapsed(TimeUnit.MILLISECONDS);

          CulturalEasyTracker.getInstance().sendLatencyTimeout(57);
          return new NetworkResponse(
              NetworkResponse.NetworkResponseStatus.ERROR,
              new ObsoleteAppVersionException(responseHeader.header_),
              HttpURLConnection.HTTP_VERSION,
              new NetworkResponse.NetworkTimings(uniqueId, 0, 0, failureTimeElapsed));
        } else if (!isSuccessful(responseHeader)) {
          long failureTimeElapsed = stopwatch.elapsed(TimeUnit.MILLISECONDS);

          CulturalEasyTracker.getInstance().sendLatencyTimeout(57);
          return NetworkConnectionErrorResponses.forIOError(
              uniqueId, failureTimeElapsed, new IOException());
        }
        NetworkResponse.NetworkTimings timing =
            new NetworkResponse.NetworkTimings(
                uniqueId,
                httpSentElapsedTime,
                responseElapsedTime - httpSentElapsedTime,
                responseElapsedTime);

        CulturalEasyTracker.getInstance().sendLatency(57, responseElapsedTime, responsePayload);
        return new NetworkResponse(
            NetworkResponse.NetworkResponseStatus.COMPLETED, responseHeader, timing);
      }
    } catch (ProtocolException e) {
      String errorMessage = new StringBuilder(uniqueId.length() + 17)
          .append("Id=").append(uniqueId).append(",parsing error").toString();
      // Error while parsing the response proto.
      return new NetworkResponse(NetworkResponse.NetworkResponseStatus.ERROR, e, 500 /*HTTP_STATUS*/);
    } catch (SocketTimeoutException e) {
      long failureTimeElapsed = stopwatch.elapsed(TimeUnit.MILLISECONDS);

      CulturalEasyTracker.getInstance().sendLatencyTimeout(57);
      String errorMessage = new StringBuilder(uniqueId.length() + 11)
          .append("Id=").append(uniqueId).append(",timeout").toString();
      return new NetworkResponse(
          NetworkResponse.NetworkResponseStatus.RESPONSE_TIMEOUT,
          e,
          HttpURLConnection.HTTP_CLIENT_TIMEOUT,
          new NetworkResponse.NetworkTimings(uniqueId, 0, 0, failureTimeElapsed));
    } catch (IOException e) {
      long failureTimeElapsed = stopwatch.elapsed(TimeUnit.MILLISECONDS);

      return NetworkConnectionErrorResponses.forIOError(uniqueId, failureTimeElapsed, e);
    } finally {
      if (httpHandler != null) {
        httpHandler.close();
      }
    }
  }

  /*
   * Creates an array of raw bytes from the provided requests.
   * The first 4 bytes are an integer stating the number of protos (header included).
   * Following that are integers stating the size of each proto, followed by
   * the serialized proto.
   */
  private static byte[] createRawBytesRequest(
      NetworkRequest requestHeader, Collection<NetworkRequest> requests) throws IOException {
    Preconditions.checkNotNull(requestHeader);
    Preconditions.checkNotNull(requests);
    Preconditions.checkArgument(!requests.isEmpty(), "We should have at least 1 request.");
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
    dataOutputStream.writeInt(requests.size() + 1);
    writeProto(dataOutputStream, requestHeader);
    for (NetworkRequest request : requests) {
      writeProto(dataOutputStream, request);
    }
    dataOutputStream.flush();
    return byteArrayOutputStream.toByteArray();
  }

  /*
   * Writes the serialized form of a proto and its size on a data stream.
   */
  private static void writeProto(DataOutputStream dataOutputStream, NetworkRequest request)
      throws IOException {
    byte[] protoBytes = request.request.toByteArray();
    dataOutputStream.writeInt(protoBytes.length);
    dataOutputStream.write(protoBytes);
  }

  /*
   * Reads a single proto from the data stream. Each proto has prepended its size as an integer.
   * Also adds the number of bytes read to responsePayload.
   */
  private final cultural.mobile.MobileResponse readProto(DataInputStream proto)
      throws IOException {
    int protoSize = proto.readInt();
    if (protoSize < 0) {
      throw new ProtocolException("Invalid proto size: " + protoSize);
    }
    responsePayload += protoSize;
    byte[] bytes = readBytes(proto, protoSize);
    cultural.mobile.MobileResponse response = new cultural.mobile.MobileResponse();
    response.mergeFrom(bytes);
    return response;
  }

  /*
   * Reads exactly size bytes from the data stream, growing the buffer only as data arrives.
   */
  private static byte[] readBytes(DataInputStream proto, int size) throws IOException {
    ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.min(size, 8192));
    byte[] chunk = new byte[8192];
    int remaining = size;
    while (remaining > 0) {
      int read = proto.read(chunk, 0, Math.min(chunk.length, remaining));
      if (read < 0) {
        throw new EOFException();
      }
      buffer.write(chunk, 0, read);
      remaining -= read;
    }
    return buffer.toByteArray();
  }

  /*
   * Sets the same response to all futures.
   */
  private static void propagateResponseToFutures(
      NetworkResponse response, Collection<SettableFuture<NetworkResponse>> followers) {
    for (SettableFuture<NetworkResponse> follower : followers) {
      follower.set(response);
    }
  }

  /*
   * Reads the response header from the data stream, then one response body per future. If the
   * header reports an obsolete app or a failure, all futures get the same error response instead.
   */
  private final cultural.mobile.MobileResponse readResponseFutures(
      DataInputStream proto, Collection<SettableFuture<NetworkResponse>> responseFutures)
      throws IOException {
    int numberOfProtos = proto.readInt();
    Preconditions.checkState(numberOfProtos > 0, "We should have at least a header");
    cultural.mobile.MobileResponse responseHeader = readProto(proto);
    if (isObsolete(responseHeader)) {
      propagateResponseToFutures(
          new NetworkResponse(
              NetworkResponse.NetworkResponseStatus.ERROR,
              new ObsoleteAppVersionException(responseHeader.header_),
              HttpURLConnection.HTTP_VERSION),
          responseFutures);
    } else if (!isSuccessful(responseHeader)) {
      propagateResponseToFutures(
          new NetworkResponse(
              NetworkResponse.NetworkResponseStatus.ERROR,
              new IOException(),
              HttpURLConnection.HTTP_INTERNAL_ERROR),
          responseFutures);
    } else {
      // Each future gets the next response body from the stream.
      for (SettableFuture<NetworkResponse> follower : responseFutures) {
        cultural.mobile.MobileResponse body = readProto(proto);
        follower.set(new NetworkResponse(NetworkResponse.NetworkResponseStatus.COMPLETED, body));
      }
    }
    return responseHeader;
  }
}
