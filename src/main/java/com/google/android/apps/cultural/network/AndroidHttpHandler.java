/*
 * Performs a single binary POST over HttpURLConnection. open rewrites the target URL with an id
 * query parameter and creates the connection without sending anything. post then sets the method,
 * timeouts and headers, streams the request body, and returns the response stream only on HTTP
 * 200; close disconnects. Calls must come in the order open, then post or getStatusCode, then
 * close, because the later methods need the connection that open sets. The static Supplier gives
 * each caller its own handler and so its own connection.
 */
package com.google.android.apps.cultural.network;

import static com.google.common.base.Preconditions.checkNotNull;

import android.net.Uri;

import com.google.android.apps.cultural.util.SharedExtraPreconditions;
import com.google.common.annotations.VisibleForTesting;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

/** A simple implementation of {@link HttpHandler} backed by HttpUrlConnection. */
public class AndroidHttpHandler implements HttpHandler {

  /** Creates a new {@link AndroidHttpHandler} for each call. */
  public static final class Supplier implements com.google.common.base.Supplier<HttpHandler> {
    public Supplier() {}

    @Override
    public HttpHandler get() {
      return new AndroidHttpHandler();
    }
  }

  /**
   * Null until open runs; post, getStatusCode and close all work on it.
   */
  public HttpURLConnection connection;

  protected AndroidHttpHandler() {}

  @Override
  public void open(URL url, String byteStreamUniqueIdentifier) throws IOException {
    checkNotNull(url);
    checkNotNull(byteStreamUniqueIdentifier);
    url = buildUniqueURL(url, byteStreamUniqueIdentifier);
    connection = (HttpURLConnection) url.openConnection();
  }

  @Override
  public final void close() {
    // Lets close be called when open never ran or failed before the connection was created.
    if (connection != null) {
      connection.disconnect();
    }
  }

  @Override
  public final DataInputStream post(
      String authToken, int connectionTimeoutMs, int postTimeoutMs, byte[] request)
      throws IOException, ProtocolException {
    SharedExtraPreconditions.checkNetworkPoolThread();
    checkNotNull(request);
    int requestLength = request.length;

    checkNotNull(connection);
    connection.setRequestMethod("POST");
    connection.setReadTimeout(postTimeoutMs);
    connection.setConnectTimeout(connectionTimeoutMs);
    connection.setInstanceFollowRedirects(true);
    connection.setRequestProperty("Content-Type", "application/octet-stream");

    if (authToken != null) {
      String valueOf = String.valueOf("Bearer ");
      String valueOf2 = String.valueOf(authToken);
      // Builds the Bearer header: a token abc gives Bearer abc, while an empty token gives just
      // Bearer followed by a space.
      connection.setRequestProperty(
          "Authorization", valueOf2.length() != 0 ? valueOf.concat(valueOf2) : new String(valueOf));
    }
    connection.setDoOutput(true);
    // The body length is known up front, so the connection streams exactly that many bytes instead
    // of buffering the whole body.
    connection.setFixedLengthStreamingMode(requestLength);

    OutputStream output = new BufferedOutputStream(connection.getOutputStream());
    output.write(request);
    output.flush();

    // getResponseCode completes the exchange and reads the status. Any answer other than 200, even
    // another 2xx, yields null rather than an exception.
    if (getStatusCode() != HttpURLConnection.HTTP_OK) {
      return null;
    }
    return (new DataInputStream(new BufferedInputStream(connection.getInputStream())));
  }

  @Override
  public final int getStatusCode() throws IOException {
    checkNotNull(connection);
    return connection.getResponseCode();
  }

  @VisibleForTesting
  static URL buildUniqueURL(URL baseURL, String byteStreamUniqueIdentifier) {
    checkNotNull(baseURL);
    checkNotNull(byteStreamUniqueIdentifier);

    AndroidUrlBuilder.Supplier urlBuilderProvider = new AndroidUrlBuilder.Supplier();

    AndroidUrlBuilder urlBuilder = urlBuilderProvider.newInstance();
    checkNotNull(baseURL);
    // Replaces the builder's starting Uri with the parsed base URL, keeping its path and any
    // existing query. id is then appended, so a base ending in /api with identifier 42 becomes
    // /api?id=42.
    urlBuilder.uriBuilder = Uri.parse(baseURL.toString()).buildUpon();
    urlBuilder.appendQueryParameter("id", byteStreamUniqueIdentifier);
    baseURL = urlBuilder.build();
    return baseURL;
  }
}
