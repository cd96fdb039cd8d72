package com.google.android.apps.cultural.network;

import static com.google.android.apps.cultural.network.MobileServiceResponses.IS_FUTURE_DONE;
import static com.google.android.apps.cultural.network.MobileServiceResponses.getResponseBodyCount;
import static com.google.android.apps.cultural.network.MobileServiceResponses.getResponseBodySuccess;
import static com.google.android.apps.cultural.util.SharedExtraPreconditions.checkNetworkPoolThread;

import android.util.Log;

import com.google.android.apps.cultural.common.CorePreferences;
import com.google.android.apps.cultural.content.sourcer.NetworkRequestQueue;
import com.google.android.apps.cultural.content.sourcer.NetworkRequestQueue.NetworkResponseFuture;
import com.google.android.apps.cultural.content.sourcer.NetworkRequestQueue.QueueListenerCallback;
import com.google.common.base.Function;
import com.google.common.base.Functions;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.SettableFuture;
import com.google.protos.micro.cultural;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Batches up resource requests and dispatches them via the specified network controller. This is
 * done only on the network thread pool.
 *
 * <p>This class also handles failures: when a batch fails, its unfinished requests are failed;
 * requests answered with response code 3, or left without a result by a successful batch, are
 * put back on the queue.
 */
public final class ResourceRequestBatcher implements QueueListenerCallback {
  private static final Map<Integer, Boolean> RESPONSE_CODE_TO_ERROR_MAP =
      new ImmutableMap.Builder<Integer, Boolean>()
          .put(6, false)
          .put(2, true)
          .put(4, false)
          .put(1, false)
          .put(3, false)
          .put(0, false)
          .put(5, false)
          .build();

  // Response codes missing from the map count as errors.
  private static final Function<Integer, Boolean> RESPONSE_CODE_IS_ERROR_FUNCTION =
      Functions.forMap(RESPONSE_CODE_TO_ERROR_MAP, true);
  static final Function<NetworkResponseFuture, NetworkRequest>
      NETWORK_RESPONSE_FUTURE_TO_NETWORK_REQUEST_FUNCTION =
          new Function<NetworkResponseFuture, NetworkRequest>() {
            @Override
            public NetworkRequest apply(NetworkResponseFuture input) {
              final cultural.mobile.MobileRequest request = new cultural.mobile.MobileRequest();
              request.setBody(input.request);
              return new NetworkRequest(request);
            }
          };
  private final ListeningExecutorService executor;
  private final NetworkController networkController;
  private final NetworkRequestQueue queue;
  private final CorePreferences corePreferences;

  private ResourceRequestBatcher(
      ListeningExecutorService executor,
      NetworkController networkController,
      NetworkRequestQueue queue,
      CorePreferences corePreferences) {
    this.executor = executor;
    this.networkController = networkController;
    this.queue = queue;
    this.corePreferences = corePreferences;
  }

  /**
   * Creates an instance of ResourceRequestBatcher hooked up for the specified controller and queue.
   */
  public static ResourceRequestBatcher create(
      ListeningExecutorService executor,
      NetworkController networkController,
      NetworkRequestQueue queue,
      CorePreferences corePreferences) {
    ResourceRequestBatcher resourceRequestBatcher =
        new ResourceRequestBatcher(executor, networkController, queue, corePreferences);
    queue.addQueueListener(resourceRequestBatcher);
    return resourceRequestBatcher;
  }

  /**
   * Dequeues up to {@code batchSize} requests from {@code queue} in one go and returns them.
   *
   * <p><code>
   * getRequestsForNextBatch(queue, 2) == [] // empty queue
   * getRequestsForNextBatch(queue, 2) == ["a"] // only "a" is available in the queue.
   * getRequestsForNextBatch(queue, 2) == ["b", "c"] // two or more of "b", "c", "d" are available..
   * getRequestsForNextBatch(queue, 2) == ["d"] // and so on..
   * </code>
   */
  static List<NetworkResponseFuture> getRequestsForNextBatch(NetworkRequestQueue queue,
      int batchSize) {
    checkNetworkPoolThread();
    List<NetworkResponseFuture> requestList = new ArrayList<>();
    for (int i = 0; i < batchSize; i++) {
      NetworkResponseFuture nextRequest = queue.getNextItemToLoad();
      if (nextRequest != null) {
        requestList.add(nextRequest);
      } else {
        break;
      }
    }
    return requestList;
  }

  /** 
   * If needed, starts a {@link NetworkTask} to process the queue.
   * The NetworkTask will reschedule itself as long as there are more items to process.
   */
  @Override
  public void itemAdded() {
    if (queue.pendingSize() == 1) {
      executor.submit(new NetworkTask(networkController, queue, corePreferences, executor));
    }
  }

  /**
   * Handles fetching a batch of requests from the NetworkRequestQueue, sending them to the server,
   * and then re-enqueuing itself to handle more requests.
   */
  static final class NetworkTask implements Callable<Void> {
    private final NetworkController networkController;
    private final NetworkRequestQueue queue;
    private final CorePreferences corePreferences;
    private final ListeningExecutorService networkPoolExecutor;

    public NetworkTask(
        NetworkController networkController,
        NetworkRequestQueue queue,
        CorePreferences preferences,
        ListeningExecutorService networkPoolExecutor) {
      this.networkController = networkController;
      this.queue = queue;
      this.corePreferences = preferences;
      this.networkPoolExecutor = networkPoolExecutor;
    }

    public NetworkTask(NetworkTask other) {
      this(other.networkController, other.queue, other.corePreferences, other.networkPoolExecutor);
    }

    @Override
    public Void call() throws Exception {
      checkNetworkPoolThread();

      if (queue.isEmpty()) {
        return null;
      }

      List<NetworkResponseFuture> nextResponses = getRequestsForNextBatch(
          queue, corePreferences.getIntFromPlatform("net-resource-batch-size"));

      if (nextResponses.isEmpty()) {
        return null;
      }

      // Converts each future to its NetworkRequest so that it can be sent
      // to the networkController.
      List<NetworkRequest> requests =
          Lists.transform(nextResponses, NETWORK_RESPONSE_FUTURE_TO_NETWORK_REQUEST_FUNCTION);

      // Associates each request with a listenable future that can immediately be
      // used to listen for the network response or the exception.
      ImmutableList.Builder<SettableFuture<NetworkResponse>> settableNetworkResponseBuilder =
          new ImmutableList.Builder<>();
      for (NetworkResponseFuture response : nextResponses) {
        SettableFuture<NetworkResponse> settableNetworkResponse = SettableFuture.create();
        Futures.addCallback(
            settableNetworkResponse,
            new SingleRequestCompletionCallback(response),
            networkPoolExecutor);
        settableNetworkResponseBuilder.add(settableNetworkResponse);
      }
      ImmutableList<SettableFuture<NetworkResponse>> settableNetworkResponses =
          settableNetworkResponseBuilder.build();

      ListenableFuture<NetworkResponse> batchRequestResponse =
          networkController.sendRequests(requests, settableNetworkResponses);
      Futures.addCallback(
          batchRequestResponse,
          new BatchRequestCompletionCallback(
              settableNetworkResponses, this, queue, networkPoolExecutor),
          networkPoolExecutor);

      if (queue.pendingSize() > 0) {
        networkPoolExecutor.submit(new NetworkTask(this));
      }

      return null;
    }
  }

  /**
   * Handles the completion of a single resource request, after {@link BatchRequestCompletionCallback}
   * has sorted out the entire batch of resource requests network response. This should be called
   * on the network thread pool.
   */
  static final class SingleRequestCompletionCallback implements FutureCallback<NetworkResponse> {
    private final NetworkResponseFuture future;

    public SingleRequestCompletionCallback(NetworkResponseFuture future) {
      this.future = future;
    }

    @Override
    public void onSuccess(NetworkResponse networkResponse) {
      checkNetworkPoolThread();

      if (networkResponse.isAppVersionObsolete()) {
        // App version obsolete. Propagate that to our original request future.
        future.setException(networkResponse.exception);
      } else if (networkResponse.isSuccess()) {
        cultural.mobile.MobileResponse.ResponseBody responseBody =
            networkResponse.response.body_;
        // The response body from the request should contain only one sub-response.
        // If not, this is an exceptional case that needs to be handled.
        int size = getResponseBodyCount(responseBody);
        if (size != 1) {
          future.setException(
              new IOException("Expected 1 response. Obtained: " + size));
        } else {
          // Reads the response code of the single sub-response.
          int responseCode = getResponseBodySuccess(responseBody);

          if (responseCode == 3) {
            // Re-enqueue this request.
            future.queue.requeue(future);
          } else if (RESPONSE_CODE_IS_ERROR_FUNCTION.apply(responseCode)) {
            // Request failed for some other reason. Fail this one.
            String message = String.format("Request failed on server with response code: %d",
                responseCode);
            future.setException(new RuntimeException(message));
          } else {
            // Success. Propagate this information to others waiting on this response.
            byte[] responseBytes = responseBody.toByteArray();
            future.executeOnceIfNotDone(
                new NetworkRequestQueue.CompleteResponseTask(future, responseBytes));
          }
        }
      } else if (networkResponse.httpStatusCode == HttpURLConnection.HTTP_PARTIAL) {
        // The batch completed without a result for this request. Re-enqueue the request.
        future.queue.requeue(future);
      }
    }


    @Override
    public void onFailure(Throwable t) {
      checkNetworkPoolThread();

      Log.w("ci.ResourceRequestBatcher",  "Error obtaining resource from batch "
          + "(it is likely this exception will be duplicated with more info).", t);
      future.setException(t);
    }


  }

  /**
   * Handles the completion of a batch resource request, completely with the results of each
   * resource request or with the exception, if an exception occurred. This should be called on the
   * network thread pool.
   */
  static final class BatchRequestCompletionCallback implements FutureCallback<NetworkResponse> {
    private final Collection<SettableFuture<NetworkResponse>> networkResponses;
    private final NetworkTask parentTask;
    private final NetworkRequestQueue queue;
    private final ListeningExecutorService executor;

    BatchRequestCompletionCallback(
        Collection<SettableFuture<NetworkResponse>> networkResponses,
        NetworkTask parentTask,
        NetworkRequestQueue queue,
        ListeningExecutorService executor) {
      this.networkResponses = networkResponses;
      this.parentTask = parentTask;
      this.queue = queue;
      this.executor = executor;
    }

    /**
     * Called when a batch request has completed on the network pool thread.
     * If the app version is obsolete or the batch failed, fails all unfinished resource requests.
     * If the batch succeeded, gives every request not completed by its
     * {@link SingleRequestCompletionCallback} a partial content response.
     */
    @Override
    public void onSuccess(NetworkResponse networkResponse) {
      checkNetworkPoolThread();

      if (networkResponse.isAppVersionObsolete()) {
        // If the app is obsolete, propagate that to all current requests.
        Log.w("ci.ResourceRequestBatcher", "Propagating exception from app obsolete to batch",
            networkResponse.exception);
        propagateErrorOnBatchFailure(networkResponses, networkResponse.exception);
        return;
      } else if (networkResponse.isSuccess()) {
        // For all those that have not been handled by the single request completion callback,
        // issue them with a partial content response code so that they can be re-issued at a later
        // time.
        final Iterable<SettableFuture<NetworkResponse>> partiallyFinishedResponses =
            Iterables.filter(networkResponses, Predicates.not(IS_FUTURE_DONE));
        for (SettableFuture<NetworkResponse> future : partiallyFinishedResponses) {
          future.set(new NetworkResponse(NetworkResponse.NetworkResponseStatus.ERROR,
              HttpURLConnection.HTTP_PARTIAL));
        }
      } else {
        // Some error we don't know how to handle.
        Throwable exception = networkResponse.exception;
        int httpStatusCode = networkResponse.httpStatusCode;
        if (exception != null) {
          propagateErrorOnBatchFailure(networkResponses, exception);
        } else if (httpStatusCode != 0) {
          Throwable e = new NetworkException("Connection error: " + httpStatusCode);
          propagateErrorOnBatchFailure(networkResponses, e);
        } else {
          Throwable e = new RuntimeException("Unknown execution error");
          propagateErrorOnBatchFailure(networkResponses, e);
        }
      }
      maybeResubmitTask();
    }

    @Override
    public void onFailure(Throwable errorSettingUpTheRequest) {
      checkNetworkPoolThread();

      propagateErrorOnBatchFailure(networkResponses, errorSettingUpTheRequest);
      maybeResubmitTask();
    }

    /** Fails every unfinished request in {@code requests} with {@code cause}. */
    private static void propagateErrorOnBatchFailure(
        Iterable<SettableFuture<NetworkResponse>> requests, Throwable cause) {
      Preconditions.checkNotNull(cause);
      Iterable<SettableFuture<NetworkResponse>> unfinishedRequests =
          Iterables.filter(requests, Predicates.not(IS_FUTURE_DONE));

      for (SettableFuture<NetworkResponse> request : unfinishedRequests) {
        request.setException(cause);
      }
    }

    /** Resubmits the processing task if there are more requests on the queue to be sent. */
    private void maybeResubmitTask() {
      if (!queue.isEmpty()) {
        executor.submit(new NetworkTask(parentTask));
      }
    }
  }

}
