/*
 * Accumulates query parameters on an android.net.Uri.Builder and converts the result to a
 * java.net.URL. Each Supplier call returns a fresh builder. appendQueryParameter returns the same
 * instance, so calls can be chained before build.
 */
package com.google.android.apps.cultural.network;

import static com.google.common.base.Preconditions.checkNotNull;

import android.net.Uri;

import java.net.MalformedURLException;
import java.net.URL;

/** A simple implementation of {@link UrlBuilder} that uses Uri.Builder. */
public final class AndroidUrlBuilder implements UrlBuilder {
  /** Creates a new {@link AndroidUrlBuilder} for each call. */
  public static final class Supplier implements com.google.common.base.Supplier<UrlBuilder> {
    public Supplier() {}

    @Override
    public UrlBuilder get() {
      return newInstance();
    }

    /**
     * Returns the concrete type so AndroidHttpHandler.buildUniqueURL can reach the package-private
     * uriBuilder field.
     */
    public static AndroidUrlBuilder newInstance() {
      return new AndroidUrlBuilder();
    }
  }

  /**
   * Package-private and reassignable, so a caller can seed it with a parsed base URL before
   * appending parameters.
   */
  Uri.Builder uriBuilder = Uri.parse("").buildUpon();

  AndroidUrlBuilder() {}

  @Override
  public UrlBuilder appendQueryParameter(String key, String value) {
    checkNotNull(key);
    checkNotNull(value);
    uriBuilder.appendQueryParameter(key, value);
    return this;
  }

  @Override
  public URL build() {
    Uri uri = uriBuilder.build();
    String uriString = uri.toString();
    try {
      return new URL(uriString);
    } catch (MalformedURLException e) {
      String valueOf = String.valueOf(uriString);
      // A Uri string that java.net.URL rejects, for example one with no protocol, becomes an
      // unchecked IllegalStateException carrying that string.
      throw new IllegalStateException(
          valueOf.length() != 0 ? "Unable to create URL from Uri: ".concat(valueOf) : new String(
              "Unable to create URL from Uri: "));
    }
  }
}
