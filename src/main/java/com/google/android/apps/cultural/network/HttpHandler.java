package com.google.android.apps.cultural.network;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.ProtocolException;
import java.net.URL;

/** A simple interface that wraps an http client to perform post requests. */
public interface HttpHandler {

  /**
   * Opens a connection to the url.
   *
   * <p>This method appends a query parameter to the url before opening the connection.
   *
   * @param url that will be queried.
   * @param byteStreamUniqueIdentifier unique identifier appended to the url query parameters.
   */
  void open(URL url, String byteStreamUniqueIdentifier) throws IOException;

  /** @return The status code returned by the network connection. */
  int getStatusCode() throws IOException;

  /**
   * Closes connection to the url.
   */
  void close();

  /**
   * Posts a byte array and gets an InputStream in return.
   *
   * @param authToken The Authentication token if available, or null.
   * @param connectionTimeoutMs The timeout in milliseconds before a connection has been
   *     established.
   * @param postTimeoutMs The timeout in milliseconds to read data once a connection has been
   *     established.
   * @param request The data array used in the post request.
   * @return The DataInputStream of the response, or null if the status code is not 200.
   */
  DataInputStream post(
      String authToken, int connectionTimeoutMs, int postTimeoutMs, byte[] request)
      throws IOException, ProtocolException;
}
