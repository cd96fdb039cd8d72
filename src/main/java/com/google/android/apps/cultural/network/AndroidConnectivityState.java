/*
 * Turns system connectivity-change broadcasts into connected or disconnected callbacks for one
 * listener. A network thread registers the listener and the main thread receives the broadcasts,
 * as in the auth-token receiver. registerListener stores the listener, then registers for
 * CONNECTIVITY_ACTION. onReceive reads the broadcast extras and reports a boolean, and
 * deregisterListener unregisters and clears the listener.
 */
package com.google.android.apps.cultural.network;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.google.android.apps.cultural.util.ExtraPreconditions;
import com.google.android.apps.cultural.util.SharedExtraPreconditions;

/**
 * Listens to network connectivity changes using a BroadcastReceiver.
 */
public final class AndroidConnectivityState extends BroadcastReceiver implements ConnectivityState {

  private final Context context;
  /**
   * Volatile: set from a network thread and read on the main thread.
   */
  private volatile Listener listener;

  AndroidConnectivityState(Context context) {
    this.context = checkNotNull(context);
  }

  /** Creates a new {@link AndroidConnectivityState} for each call. */
  public static final class Supplier implements com.google.common.base.Supplier<ConnectivityState> {

    private final Context context;

    public Supplier(Context context) {
      this.context = checkNotNull(context);
    }

    @Override
    public ConnectivityState get() {
      return new AndroidConnectivityState(context);
    }
  }

  @Override
  public void registerListener(Listener listener) {
    SharedExtraPreconditions.checkNetworkSchedulerOrPoolThread();
    checkState(this.listener == null, "Attempting to register more than one listener ");
    this.listener = checkNotNull(listener);
    context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
  }

  @Override
  public void deregisterListener(Listener listener) {
    checkNotNull(listener, "Deregistering before first registering a listener");
    // Identity check: only the instance given to registerListener may deregister. A second
    // deregister fails here because the field is already null.
    checkState(this.listener == listener, "Deregistering unregistered listener");
    context.unregisterReceiver(this);
    this.listener = null;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    ExtraPreconditions.checkMainThread();
    checkNotNull(context);
    checkNotNull(intent);
    // Snapshot of the volatile field, so clearing it concurrently cannot null it between the check
    // and the call.
    Listener currentListener = this.listener;
    if (currentListener != null) {
      // EXTRA_NO_CONNECTIVITY is true only when all connectivity is lost. If the extra is absent,
      // getBoolean yields false, so the listener is told it is connected.
      boolean isConnected = !intent.getExtras().getBoolean(ConnectivityManager.EXTRA_NO_CONNECTIVITY);
      currentListener.onConnectivityStateChange(isConnected);
    }
  }
}
