/*
 * Runs a small network state machine and sends batches of mobile requests through it. sendRequests
 * moves the state to RUNNING and fetches an auth token if none is cached. It then submits a
 * NetworkTask to the network pool, which retries the HTTP call and invalidates a rejected token.
 * Every state change goes through the synchronized changeStateTo on the network thread groups.
 * Timed follow-ups, such as IDLE to DISCONNECTED or the auth-fail cool-down, are scheduled on the
 * state executor, with at most one pending at a time. Auth-token and connectivity listeners feed
 * transitions back in, and a Memento lets an auth-fail cool-down be saved and restored.
 */
package com.google.android.apps.cultural.network;

import android.util.Log;

import com.google.android.apps.cultural.common.CorePreferences;
import com.google.android.apps.cultural.common.CulturalAccount;
import com.google.android.apps.cultural.util.CulturalExecutors;
import com.google.android.apps.cultural.util.ExtraPreconditions;
import com.google.android.apps.cultural.util.RealtimeSource;
import com.google.android.apps.cultural.util.SharedExtraPreconditions;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;
import com.google.common.util.concurrent.SettableFuture;
import com.google.protos.micro.cultural;

import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class NetworkController {
  private static final String CI_TAG = "ci.NetworkController";

  private AuthTokenState.Listener authTokenStateListener;
  private AuthTokenState authTokenState;
  private ConnectivityState.Listener connectivityStateListener;
  private ConnectivityState connectivityState;
  /**
   * The single scheduled transition; every schedule and every real state change cancels it first,
   * so a newer schedule replaces an older one.
   */
  private ScheduledFuture<Void> pendingStateTransition;
  /**
   * Supplies the ERROR to DISCONNECTED delay; it is reset each time RUNNING is confirmed while
   * already RUNNING.
   */
  private ExponentialBackoff errorBackoff;
  /**
   * Realtime stamp of the last real state change, saved in a Memento and used to work out how much
   * auth-fail cool-down is left.
   */
  private long lastStateChangeTimeMillis;
  public NetworkState state = NetworkState.DISCONNECTED;
  public final ListeningExecutorService networkPoolExecutor;
  /**
   * Cached token shared by the request path and pool threads; null means sendRequests must fetch
   * one, and compareAndSet lets only a holder of the current token clear it.
   */
  private AtomicReference<String> authToken = new AtomicReference<>(null);
  private final URL baseUrl;
  private CulturalAccount culturalAccount;
  private final RealtimeSource realtimeSource;
  /**
   * Built once in the constructor, refreshed on reconnect, and wrapped into the header request of
   * every batch.
   */
  cultural.mobile.Device deviceHeader;
  private MobileHeadersFactory mobileHeadersFactory;
  private final CorePreferences corePreferences;
  private Supplier<AuthTokenState> authTokenStateSupplier;
  private Supplier<ConnectivityState> connectivityStateSupplier;
  private Supplier<HttpHandler> httpHandlerSupplier;
  private final ListeningScheduledExecutorService stateExecutor;

  public enum NetworkState {
    DISCONNECTED,
    IDLE,
    RUNNING,
    ERROR,
    USER_AUTH_FAIL,
    APP_AUTH_FAIL
  }

  /**
   * One batch send, run on the network pool, retrying up to retryCount times and returning the
   * last response.
   */
  static final class NetworkTask implements Callable {
    private final NetworkController controller;
    private final NetworkConnection connection;
    private final NetworkRequest headerRequest;
    private final Collection<NetworkRequest> requests;
    private final Collection<SettableFuture<NetworkResponse>> responses;
    private final int retryCount;
    private final String authToken;

    public NetworkTask(
        NetworkController controller,
        NetworkConnection connection,
        NetworkRequest headerRequest,
        Collection<NetworkRequest> requests,
        Collection<SettableFuture<NetworkResponse>> responses,
        int retryCount,
        String authToken) {
      this.controller = controller;
      this.connection = connection;
      this.headerRequest = headerRequest;
      // Copies so the retried batch is fixed at submit time, whatever the caller later does to its
      // collections.
      this.requests = Lists.newLinkedList(requests);
      this.responses = Lists.newLinkedList(responses);
      this.retryCount = retryCount;
      this.authToken = authToken;
    }

    @Override
    public final Object call() throws Exception {
      SharedExtraPreconditions.checkNetworkPoolThread();
      // Default result: with retryCount zero or less the loop never runs and the caller gets ERROR
      // with 500.
      NetworkResponse networkResponse = new NetworkResponse(
          NetworkResponse.NetworkResponseStatus.ERROR, 500);
      for (int i = 0; i < retryCount; i++) {
        // Each attempt reconfirms RUNNING; from ERROR or USER_AUTH_FAIL changeStateTo returns that
        // state instead, so the task gives up as NOT_CONNECTED.
        if (controller.changeStateTo(NetworkState.RUNNING) != NetworkState.RUNNING) {
          networkResponse = new NetworkResponse(
              NetworkResponse.NetworkResponseStatus.NOT_CONNECTED, 500);
          break;
        }
        networkResponse = connection.makeHttpRequest(headerRequest, requests, responses);
        if (networkResponse.timings != null) {
          controller.trackLatency();
        }
        // A 401 or a non-successful app auth response code means the token was rejected.
        boolean authFailed = (networkResponse.httpStatusCode == 401
            || (networkResponse.response != null
                && networkResponse.response.header_ != null
                && networkResponse.response.header_.authApp_ != null
                && networkResponse.response.header_.authApp_.responseCode_ != 1));
        // Invalidation only takes effect if this token is still the cached one; the loop still
        // goes on to the next attempt.
        if (authFailed) {
          controller.invalidateToken(authToken);
        }

        // Retrying cannot help an obsolete app, so the error response is returned at once.
        if (networkResponse.isAppVersionObsolete()) {
          Log.w(CI_TAG, "Server indicates app version is obsolete / unsupported");
          break;
        }
        if (networkResponse.isSuccess()) {
          break;
        }
      }
      return networkResponse;
    }
  }

  /**
   * A token refresh ends the auth-fail cool-down early, but only if the state is still
   * USER_AUTH_FAIL when the transition runs.
   */
  private static final class AuthTokenStateListener implements AuthTokenState.Listener {
    private final NetworkController controller;

    public AuthTokenStateListener(NetworkController controller) {
      this.controller = Preconditions.checkNotNull(controller);
    }

    @Override
    public final void onAuthTokenRefresh() {
      controller.scheduleTransition(NetworkState.USER_AUTH_FAIL, NetworkState.IDLE);
    }
  }

  /**
   * Maps connectivity changes onto state transitions and refreshes the device header on reconnect.
   */
  static final class ConnectivityStateListener implements ConnectivityState.Listener {
    private final NetworkController controller;
    private final MobileHeadersFactory mobileHeadersFactory;

    public ConnectivityStateListener(
        NetworkController controller, MobileHeadersFactory mobileHeadersFactory) {
      this.controller = Preconditions.checkNotNull(controller);
      this.mobileHeadersFactory = Preconditions.checkNotNull(mobileHeadersFactory);
    }

    @Override
    public final void onConnectivityStateChange(boolean connected) {
      if (!connected) {
        // Null source state makes the drop to DISCONNECTED unconditional.
        controller.scheduleTransition(null, NetworkState.DISCONNECTED);
        return;
      }
      // Only a DISCONNECTED controller is woken to IDLE; any other state is left alone.
      controller.scheduleTransition(NetworkState.DISCONNECTED, NetworkState.IDLE);
      mobileHeadersFactory.update(controller.deviceHeader);
    }
  }

  /**
   * Two-step change: enter newState now, then schedule nextState after delay. The cancel inside
   * changeStateTo uses cancel(false), which does not interrupt a task already running, so the
   * second step is still scheduled.
   */
  private final class ScheduledNextStateChangeCallable implements Callable {
    private final long delay;
    private final NetworkState newState;
    private final NetworkState nextState;

    public ScheduledNextStateChangeCallable(
        NetworkState newState, NetworkState nextState, long delay) {
      this.newState = Preconditions.checkNotNull(newState);
      this.nextState = Preconditions.checkNotNull(nextState);
      this.delay = delay;
    }

    @Override
    public final Object call() throws Exception {
      NetworkController.this.changeStateTo(newState);
      NetworkController.this.scheduleChangeStateTo(nextState, delay);
      return null;
    }
  }

  /**
   * One-shot change to newState, used for timeouts and backoff.
   */
  private final class ScheduledStateChangeCallable implements Callable {
    private final NetworkState newState;

    public ScheduledStateChangeCallable(NetworkState newState) {
      this.newState = Preconditions.checkNotNull(newState);
    }

    @Override
    public final Object call() throws Exception {
      NetworkController.this.changeStateTo(newState);
      return null;
    }
  }

  /**
   * Snapshot of state name and change time, restorable through restoreStateFromMemento.
   */
  public static final class Memento {
    public final long lastChangedTimeMillisValue;
    public final String stateNameValue;

    public Memento(String stateName, long lastChangedTimeMillis) {
      this.stateNameValue = Preconditions.checkNotNull(stateName);
      this.lastChangedTimeMillisValue = lastChangedTimeMillis;
    }
  }

  /**
   * Wires both listeners, reads the backoff limits from platform preferences and stamps the start
   * time; the state starts DISCONNECTED and no listener is registered until the first RUNNING.
   */
  public NetworkController(URL baseUrl,
      ListeningScheduledExecutorService executor, ListeningExecutorService networkPoolExecutor,
      CorePreferences corePreferences, CulturalAccount account, RealtimeSource realtimeSource,
      Supplier<AuthTokenState> authTokenStateSupplier,
      Supplier<ConnectivityState> connectivityStateSupplier,
      Supplier<HttpHandler> httpHandlerSupplier,
      MobileHeadersFactory mobileHeadersFactory) {
    Preconditions.checkNotNull(baseUrl, "baseUrl cannot be null");
    Preconditions.checkNotNull(executor, "executor cannot be null");
    Preconditions.checkNotNull(account, "account cannot be null");
    Preconditions.checkNotNull(authTokenStateSupplier, "auth change supplier cannot be null");
    Preconditions.checkNotNull(
        connectivityStateSupplier, "connectivity change event supplier cannot be null");
    Preconditions.checkNotNull(httpHandlerSupplier, "http handler supplier cannot be null");
    Preconditions.checkNotNull(mobileHeadersFactory, "mobile headers factory cannot be null");
    this.baseUrl = baseUrl;
    stateExecutor = executor;
    this.networkPoolExecutor = networkPoolExecutor;
    this.corePreferences = corePreferences;
    culturalAccount = account;
    this.realtimeSource = realtimeSource;
    this.authTokenStateSupplier = authTokenStateSupplier;
    this.connectivityStateSupplier = connectivityStateSupplier;
    this.httpHandlerSupplier = httpHandlerSupplier;
    this.mobileHeadersFactory = mobileHeadersFactory;
    authTokenStateListener = new AuthTokenStateListener(this);
    connectivityStateListener = new ConnectivityStateListener(this, mobileHeadersFactory);
    errorBackoff = new ExponentialBackoff(corePreferences.getIntFromPlatform("net-initial-backoff"),
        corePreferences.getIntFromPlatform("net-max-backoff"));
    deviceHeader = mobileHeadersFactory.createDevice();
    lastStateChangeTimeMillis = realtimeSource.elapsedRealtime();
  }

  /**
   * Drops whatever token is cached and invalidates it on the account, without touching the state.
   */
  public final synchronized void invalidateToken() {
    SharedExtraPreconditions.checkProviderThread();
    culturalAccount.invalidate(authToken.getAndSet(null));
  }

  /**
   * The first task to report a rejected token clears it and starts a 30000 ms USER_AUTH_FAIL
   * cool-down; later reports of the same stale token find it already replaced and do nothing.
   */
  public final synchronized void invalidateToken(String failedToken) {
    SharedExtraPreconditions.checkNetworkPoolThread();
    if (authToken.compareAndSet(failedToken, null)) {
      culturalAccount.invalidate(failedToken);
      scheduleChangeStateToAuthFail(30000);
    }
  }

  final synchronized void trackLatency() {}

  /**
   * Detaches both listeners; the null checks make repeated calls harmless.
   */
  public final void networkStopping() {
    if (connectivityState != null) {
      connectivityState.deregisterListener(connectivityStateListener);
      connectivityState = null;
    }
    if (authTokenState != null) {
      authTokenState.deregisterListener(authTokenStateListener);
      authTokenState = null;
    }
  }

  /**
   * Hops onto the state executor because changeStateTo insists on the network thread groups.
   */
  final void scheduleTransition(
      final NetworkState fromState, final NetworkState toState) {
    stateExecutor.submit(new Runnable() {
      @Override
      public final void run() {
        performTransition(fromState, toState);
      }
    });
  }

  /**
   * Replaces any pending transition with a single change after delayMillis.
   */
  public final synchronized void scheduleChangeStateTo(NetworkState newState, long delayMillis) {
    cancelPendingTransition();
    pendingStateTransition =
        stateExecutor.schedule(
            new ScheduledStateChangeCallable(newState),
            delayMillis,
            TimeUnit.MILLISECONDS);
  }

  /**
   * Here the delay goes to the callable, not the scheduler: the first step runs at once and only
   * the second waits. With 30000, USER_AUTH_FAIL is entered now and IDLE follows 30000 ms later.
   */
  private synchronized void scheduleChangeStateTo(
      NetworkState newState, NetworkState finalState, long delayMillis) {
    cancelPendingTransition();
    pendingStateTransition =
        stateExecutor.schedule(
            new ScheduledNextStateChangeCallable(newState, finalState, delayMillis),
            0,
            TimeUnit.MILLISECONDS);
  }

  final synchronized void performTransition(NetworkState fromState, NetworkState toState) {
    // The source-state guard drops stale transitions, such as a token refresh that arrives after
    // the cool-down has already ended.
    if (fromState == null || this.state == fromState) {
      changeStateTo(toState);
    }
  }

  /**
   * Returns the state actually reached, which callers compare with what they asked for.
   */
  final synchronized NetworkState changeStateTo(NetworkState newState) {
    SharedExtraPreconditions.checkThreadGroupName(
        CulturalExecutors.NETWORK_THREAD_GROUP,
        CulturalExecutors.NETWORK_SCHEDULER_THREAD_GROUP);
    // Same-state calls neither cancel the pending timer nor restamp the time, so an idle or
    // backoff timer keeps running.
    if (this.state == newState) {
      if (newState == NetworkState.RUNNING) {
        errorBackoff.reset();
      }
      return this.state;
    }

    // Any real change drops the pending timer and restamps the time, even when the RUNNING branch
    // below keeps the current state.
    cancelPendingTransition();
    lastStateChangeTimeMillis = realtimeSource.elapsedRealtime();

    switch (newState) {
      case DISCONNECTED:
        networkStopping();
        this.state = NetworkState.DISCONNECTED;
        return this.state;
      case IDLE:
        this.state = NetworkState.IDLE;
        // IDLE falls back to DISCONNECTED after the platform idle timeout unless a request arrives
        // first.
        scheduleChangeStateTo(NetworkState.DISCONNECTED,
            corePreferences.getIntFromPlatform("net-timeout-idle"));
        return this.state;
      case ERROR:
        this.state = NetworkState.ERROR;
        // ERROR waits out the next backoff delay, then disconnects.
        scheduleChangeStateTo(
            NetworkState.DISCONNECTED, errorBackoff.getNextDelay());
        return this.state;
      case USER_AUTH_FAIL:
        // No timer is set here; the return to IDLE comes from ScheduledNextStateChangeCallable or
        // the auth-token listener.
        this.state = NetworkState.USER_AUTH_FAIL;
        return this.state;
      case RUNNING:
        switch (this.state) {
          case DISCONNECTED:
            // Listeners are obtained fresh from the suppliers only when leaving DISCONNECTED;
            // networkStopping removes them when DISCONNECTED is entered again.
            authTokenState = authTokenStateSupplier.get();
            authTokenState.registerListener(authTokenStateListener);
            connectivityState = connectivityStateSupplier.get();
            connectivityState.registerListener(connectivityStateListener);
            this.state = NetworkState.RUNNING;
            return this.state;
          case IDLE:
            this.state = NetworkState.RUNNING;
            return this.state;
          // ERROR and USER_AUTH_FAIL refuse RUNNING and return the current state, so the caller
          // sees the refusal.
          case ERROR:
            return this.state;
          case USER_AUTH_FAIL:
            return this.state;
          // Only APP_AUTH_FAIL reaches here, since RUNNING to RUNNING returned early.
          default:
            Log.e(CI_TAG, String.format("Unexpected transition from %s -> %s", this.state,
                newState));
            this.state = NetworkState.ERROR;
            return this.state;
        }
      // Only APP_AUTH_FAIL as a target reaches here.
      default:
        Log.e(CI_TAG, String.format("Unexpected transition from %s -> %s", this.state, newState));
        this.state = NetworkState.ERROR;
        scheduleChangeStateTo(
            NetworkState.DISCONNECTED, errorBackoff.getNextDelay());
        return this.state;
    }
  }

  private final synchronized void cancelPendingTransition() {
    if (pendingStateTransition != null) {
      // cancel(false) lets a transition that is already running finish.
      pendingStateTransition.cancel(false);
      pendingStateTransition = null;
    }
  }

  private void scheduleChangeStateToAuthFail(long timeoutMillis) {
    scheduleChangeStateTo(NetworkState.USER_AUTH_FAIL, NetworkState.IDLE, timeoutMillis);
  }

  /**
   * Sends a batch and returns a future for the final NetworkResponse; the caller's response
   * futures go to the connection for per-request results.
   */
  public final synchronized ListenableFuture<NetworkResponse> sendRequests(
      Collection<NetworkRequest> networkRequests,
      Collection<SettableFuture<NetworkResponse>> responses) {
    Preconditions.checkNotNull(networkRequests, "Request cannot be null");
    ExtraPreconditions.checkNotMainThread();
    // During the cool-down the batch fails at once with 401, and no pool task is submitted.
    if (this.state == NetworkState.USER_AUTH_FAIL) {
      return Futures.<NetworkResponse>immediateFuture(
          new NetworkResponse(NetworkResponse.NetworkResponseStatus.ERROR, 401));
    }
    // Moves DISCONNECTED or IDLE to RUNNING; the result is not checked here, because the task
    // checks it again per attempt.
    changeStateTo(NetworkState.RUNNING);
    if (authToken.get() == null) {
      try {
        // With no account name stored the token stays null without a request; otherwise this
        // blocks on the account's background executor while holding the controller lock.
        authToken.set(
            (String) (culturalAccount.androidPreferences.getStringFromPlatform("account-name", null) == null
                ? Futures.<String>immediateFuture(null)
                : culturalAccount.uiBackgroundExecutor.submit(
                    new CulturalAccount.GetAuthTokenCall(culturalAccount)))
                .get());
      } catch (InterruptedException exception) {
        Log.e(CI_TAG, "Interrupted while getting token.", exception);
        // Every response future is failed, but execution falls through and the batch is still
        // submitted.
        Iterator<SettableFuture<NetworkResponse>> iterator = responses.iterator();
        while (iterator.hasNext()) {
          iterator.next().setException(exception);
        }
      } catch (ExecutionException exception) {
        GoogleAuthException authException;
        Log.w(CI_TAG, "Exception while getting token.", exception);
        Iterator<SettableFuture<NetworkResponse>> iterator = responses.iterator();
        while (iterator.hasNext()) {
          iterator.next().setException(exception);
        }
        // Only auth errors abort the batch, with a 30000 ms cool-down and a 401; other causes fall
        // through like an interrupt.
        if (exception.getCause() instanceof GoogleAuthException) {
          authException = (GoogleAuthException) exception.getCause();
          scheduleChangeStateToAuthFail(30000);
          return Futures.<NetworkResponse>immediateFuture(
              new NetworkResponse(
                  NetworkResponse.NetworkResponseStatus.ERROR, authException, 401));
        }
      }
    }
    // A fresh header request is built for each batch from the current device header.
    NetworkRequest headerRequest = new NetworkRequest(mobileHeadersFactory.getMobileRequest(deviceHeader));

    int retryAttempts = corePreferences.getIntFromPlatform("net-retry-attempts");
    // The token is passed twice: the connection sends it, and the task keeps its own copy for
    // compare-and-set invalidation.
    return networkPoolExecutor.submit(new NetworkTask(this,
        new NetworkConnection(this.baseUrl, this.authToken.get(), this.httpHandlerSupplier,
            this.corePreferences), headerRequest, networkRequests, responses, retryAttempts,
        this.authToken.get()));
  }

  /**
   * Captures the state name and the time of the last change.
   */
  public final synchronized Memento saveStateToMemento() {
    return new Memento(state.name(), lastStateChangeTimeMillis);
  }

  /**
   * Only a USER_AUTH_FAIL snapshot still inside its 30000 ms window is restored; everything else
   * returns false.
   */
  public final synchronized boolean restoreStateFromMemento(Memento memento) {
    if (memento == null) {
      return false;
    }
    try {
      NetworkState state = NetworkState.valueOf(memento.stateNameValue);
      // Example: changed at 100000, now 110000, gives 100000 + 30000 - 110000 = 20000 ms left, so
      // IDLE follows 20000 ms from now.
      long remainingTimeoutMillis = memento.lastChangedTimeMillisValue + 30000
          - realtimeSource.elapsedRealtime();
      if (state != NetworkState.USER_AUTH_FAIL || remainingTimeoutMillis <= 0) {
        return false;
      }
      new StringBuilder(67).append("Net state restored for AUTH_FILE timeout left: ").append(
          remainingTimeoutMillis);
      scheduleChangeStateToAuthFail(remainingTimeoutMillis);
      return true;
    } catch (RuntimeException e) {
      Log.w(CI_TAG, "Invalid network state in memento, not restoring");
      return false;
    }
  }
}
