package com.google.android.apps.cultural.network;

/**
 * Notifies listeners when the user's authentication token has been refreshed.
 */
public interface AuthTokenState {

  /**
   * Registers the listener to be notified of authentication token refresh.
   *
   * @throws IllegalStateException if a listener has already been registered
   */
  void registerListener(Listener listener);

  /**
   * Deregisters the listener to be notified of authentication token refresh.
   *
   * @throws IllegalStateException if the listener had not been registered
   */
  void deregisterListener(Listener listener);

  /**
   * Called when the authentication token has been refreshed.
   */
  interface Listener {
    void onAuthTokenRefresh();
  }
}
