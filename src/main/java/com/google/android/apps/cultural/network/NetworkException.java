/*
 * Checked IOException subtype that carries only a message, for network failures.
 */
package com.google.android.apps.cultural.network;

import java.io.IOException;

public final class NetworkException extends IOException {
  private static final long serialVersionUID = -2558890850533726919L;

  public NetworkException(String message) {
    super(message);
  }
}
