package com.google.android.apps.cultural.content.sourcer;

import static com.google.common.base.Preconditions.checkNotNull;

import android.util.Log;

import com.google.android.apps.cultural.util.SharedExtraPreconditions;
import com.google.android.apps.cultural.util.execution.Prioritized.Priority;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Maps;
import com.google.common.util.concurrent.ForwardingListenableFuture;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.SettableFuture;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protos.micro.cultural.mobile.MobileRequest.RequestBody;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This class manages a queue of futures to a series of network requests,
 * to optimize for reusing results between queue items that ask for the
 * same data.
 */
public final class NetworkRequestQueue {

    /**
     * The future of a single queued network request. Setting the exception
     * or calling cancel completes the underlying future at most once and
     * removes the request from its queue.
     */
    public static final class NetworkResponseFuture
            extends ForwardingListenableFuture.SimpleForwardingListenableFuture<byte[]> {

        public final NetworkRequestQueue queue;
        public final RequestBody request;
        volatile ListeningExecutorService provider;
        volatile Priority priority;
        final int id;

        volatile int state = QueueElementLoadingState.NEW;
        private final AtomicBoolean isDone = new AtomicBoolean(false);

        public NetworkResponseFuture(NetworkRequestQueue queue,
                                     ListeningExecutorService provider,
                                     RequestBody request,
                                     int id,
                                     Priority priority) {
            super(SettableFuture.create());
            this.queue = checkNotNull(queue);
            this.provider = checkNotNull(provider);
            this.request = request;
            this.id = id;
            this.priority = checkNotNull(priority);
        }

        /**
         * Creates a failing network response future from a throwable.
         */
        public NetworkResponseFuture(Throwable t, int id) {
            super(Futures.<byte[]> immediateFailedFuture(t));
            this.queue = null;
            this.provider = null;
            this.request = null;
            this.id = id;
            this.priority = Priority.UI;
            this.isDone.set(true);
        }

        /** Gives classes of this package access to the wrapped future. */
        ListenableFuture<byte[]> delegateFuture() {
            return delegate();
        }

        @Override
        public final boolean cancel(boolean mayInterruptIfRunning) {
            return setException(new CancellationException());
        }

        public final boolean setException(Throwable t) {
            Log.w("ci.NetworkRequestQueue.ResponseFuture", "#setException", t);
            return executeOnceIfNotDone(new Runnable(){
                @Override
                public final void run() {
                    queue.remove(request);
                    ((SettableFuture<?>) delegate()).setException(t);
                }
            });
        }

        /**
         * Executes the given operation on the provider thread pool, guaranteeing
         * that it will occur only once even if it gets multiple setException or cancel
         * requests.
         */
        public final boolean executeOnceIfNotDone(Runnable runnable) {
            boolean result;
            if (isDone.compareAndSet(false, true)) {
                provider.submit(runnable);
                result = true;
            } else {
                result = false;
            }
            return result;
        }

    }

    static final class NetworkFuturePriorityComparator
            implements Comparator<NetworkResponseFuture> {
        @Override
        public final int compare(NetworkResponseFuture result1,
                                 NetworkResponseFuture result2) {
            return ComparisonChain.start()
                    // Reverse natural order of the priorities.
                    .compare(result2.priority, result1.priority)
                    // Within the same priority, the older request comes first.
                    .compare(result1.id, result2.id)
                    .result();
        }
    }

    /** Used to track every single request to prevent any dupes */
    private HashMap<RequestBody, NetworkResponseFuture> map;
    /**
     * Stores network result futures in a sorted set, based on priority and then
     * FIFO ordering.
     */
    private TreeSet<NetworkResponseFuture> requestQueue;
    /** Incrementing id for new futures. */
    private int maxId;
    /** Number of the currently 'new' items that have not been processed */
    private int pendingTasks;
    /** Listeners to items being added to the queue */
    private Set<QueueListenerCallback> listenerSet;

    public NetworkRequestQueue() {
        map = Maps.newHashMap();
        requestQueue = new TreeSet<NetworkResponseFuture>(
                new NetworkFuturePriorityComparator());
        maxId = 0;
        pendingTasks = 0;
        listenerSet = new HashSet<QueueListenerCallback>();
    }

    public final synchronized void addQueueListener(QueueListenerCallback listener) {
        listenerSet.add(listener);
    }

    /** Offers a new task to be checked, cached, and added into the task queue. */
    public final synchronized NetworkResponseFuture offer(SourceEntry entry,
                                                          ListeningExecutorService provider,
                                                          Priority priority) {
        RequestBody request = new RequestBody();
        try {
            request.mergeFrom(entry.bytes);
        } catch (InvalidProtocolBufferMicroException e) {
            // Unparsable request, just return a failed future.
            return new NetworkResponseFuture(e, maxId++);
        }
        NetworkResponseFuture result = map.get(request);
        if (result == null) {
            result = new NetworkResponseFuture(this, provider, request, maxId++,
                                               priority);
            pendingTasks++;
            map.put(request, result);
        } else {
            requestQueue.remove(result);
            // Only update provider and priority for UI or foreground requests.
            if (priority == Priority.UI
                    || priority == Priority.FOREGROUND) {
                result.provider = provider;
                result.priority = priority;
            }
        }
        // Put the item back in the queue - removal and put ensures that the inner
        // sorting is correct even if the result changes.
        requestQueue.add(result);
        for (QueueListenerCallback listener : listenerSet) {
            listener.itemAdded();
        }
        return result;
    }

    /** Puts a result back into the queue to be processed. */
    public final synchronized void requeue(NetworkResponseFuture result) {
        result.state = QueueElementLoadingState.NEW;
        pendingTasks++;
        map.put(result.request, result);
        requestQueue.add(result);
    }

    /**
     * Removes the given request from the queue, if it exists.
     * @return the response future, if it still existed, or null if it did not.
     */
    public final synchronized NetworkResponseFuture remove(RequestBody request) {
        NetworkResponseFuture result = map.remove(request);
        if (result != null) {
            if (result.state == QueueElementLoadingState.NEW) {
                pendingTasks--;
            }
            requestQueue.remove(result);
        }
        return result;
    }

    public final synchronized boolean isEmpty() {
        return requestQueue.isEmpty();
    }

    /** Gets the number of un-attempted loads remaining. */
    public final synchronized int pendingSize() {
        return pendingTasks;
    }

    /** Gets the next item that needs to be loaded, or null if there are none left. */
    public final synchronized NetworkResponseFuture getNextItemToLoad() {
        SharedExtraPreconditions.checkNetworkPoolThread();
        if (pendingTasks == 0) { return null; }
        for (NetworkResponseFuture result : requestQueue) {
            // The first new item in queue order is marked as loading.
            if (result.state == QueueElementLoadingState.NEW) {
                result.state = QueueElementLoadingState.LOADING;
                pendingTasks--;
                return result;
            }
        }
        return null;
    }

    /** Loading states of the queued futures. */
    public static final class QueueElementLoadingState {
        public static final int NEW = 1;
        public static final int LOADING = 2;
        protected QueueElementLoadingState() { }
    }

    /** Interface used by listeners of the queue. */
    public static interface QueueListenerCallback {
        public abstract void itemAdded();
    }

    public static final class CompleteResponseTask implements Runnable {

        private NetworkRequestQueue.NetworkResponseFuture future;
        private byte[] bytes;

        public CompleteResponseTask(NetworkRequestQueue.NetworkResponseFuture future,
                byte[] bytes) {
            this.future = future;
            this.bytes = bytes;
        }

        @Override
        public final void run() {
            future.queue.remove(future.request);
            ((SettableFuture<byte[]>) future.delegateFuture()).set(this.bytes);
        }

    }
}
