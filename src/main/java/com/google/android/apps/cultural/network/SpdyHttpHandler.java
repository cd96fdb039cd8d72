package com.google.android.apps.cultural.network;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;
import com.squareup.okhttp.Protocol;

import java.io.IOException;
import java.net.URL;

/**
 * HTTP Handler that creates an HttpURLConnection implementation which both supports SPDY, and uses
 * the OKHTTP connection implementation.
 */
public final class SpdyHttpHandler extends AndroidHttpHandler {
  private OkUrlFactory factory;

  protected SpdyHttpHandler(OkUrlFactory factory) {
    this.factory = factory;
  }

  @Override
  public void open(URL loggedUrl, String internalUrlSuffix) throws IOException {
    Preconditions.checkNotNull(loggedUrl);
    Preconditions.checkNotNull(internalUrlSuffix);
    URL internalUrl = buildUniqueURL(loggedUrl, internalUrlSuffix);
    connection = factory.open(internalUrl);
  }

  /** Supplies a SPDY Http handler, backed by an OkHttp connection factory. */
  public static final class Supplier
      implements com.google.common.base.Supplier<HttpHandler> {

    // The OkHttp Client and UrlFactory are shared by every handler this supplier creates.
    private final OkUrlFactory factory = new OkUrlFactory(new OkHttpClient()
        .setProtocols(ImmutableList.of(Protocol.SPDY_3, Protocol.HTTP_1_1)));

    @Override
    public SpdyHttpHandler get() {
      return new SpdyHttpHandler(factory);
    }
  }
}
