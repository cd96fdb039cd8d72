package com.google.android.apps.cultural.network;

import java.net.URL;

/**
 * A factory for a URL.
 */
public interface UrlBuilder {

  /** Adds a query parameter to the existing query, if any. */
  UrlBuilder appendQueryParameter(String key, String value);

  /** Creates a URL. */
  URL build() throws IllegalStateException;
}
