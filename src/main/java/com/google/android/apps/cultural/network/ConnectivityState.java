package com.google.android.apps.cultural.network;

/**
 * Notifies listeners when network connectivity has been gained or lost.
 */
public interface ConnectivityState {

  /**
   * Registers the listener to be notified of changes in network connectivity.
   *
   * @throws IllegalStateException if a listener has already been registered
   */
  void registerListener(Listener receiver);

  /**
   * Deregisters the listener to be notified of changes in network connectivity.
   *
   * @throws IllegalStateException if the listener had not been registered
   */
  void deregisterListener(Listener receiver);

  /** Implement this interface to react to changes in connectivity state. */
  interface Listener {

    /** Called when connectivity has changed. */
    void onConnectivityStateChange(boolean isConnected);
  }
}
