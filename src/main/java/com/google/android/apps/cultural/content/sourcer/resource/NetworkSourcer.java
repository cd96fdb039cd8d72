/*
 * Fetches raw bytes for a SourceEntry by handing the entry to a NetworkRequestQueue, together with
 * a listening executor and a priority. The priority is the entry's own, or else the default
 * priority taken from the executor adapter at construction. ExtractResponseCallback stands apart
 * from get: it can be attached to a future of bytes and turns those bytes into an object through a
 * ResourceProvider.ProtoFunction. It completes a caller-supplied SettableFuture with the extracted
 * object, or with an exception when extraction yields nothing, parsing fails or the fetch itself
 * fails.
 */
package com.google.android.apps.cultural.content.sourcer.resource;

import android.util.Log;

import com.google.android.apps.cultural.content.provider.ResourceProvider;
import com.google.android.apps.cultural.content.sourcer.NetworkRequestQueue;
import com.google.android.apps.cultural.content.sourcer.SourceEntry;
import com.google.android.apps.cultural.content.sourcer.Sourcer;
import com.google.android.apps.cultural.util.execution.Prioritized;
import com.google.android.apps.cultural.util.execution.PrioritizedExecutorServiceAdapter;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;

import java.io.IOException;

public final class NetworkSourcer implements Sourcer {
    public final ListeningExecutorService providerExecutor;
    private final Prioritized.Priority defaultPriority;
    public final NetworkRequestQueue queue;

    public NetworkSourcer(NetworkRequestQueue networkRequestQueue, PrioritizedExecutorServiceAdapter providerExecutor) {
        // Guava's listeningDecorator wraps the adapter so tasks submitted through it return
        // ListenableFutures, while the fallback priority is read from the same adapter.
        this(networkRequestQueue, MoreExecutors.listeningDecorator(providerExecutor), providerExecutor.defaultPriority);
    }

    private NetworkSourcer(NetworkRequestQueue queue, ListeningExecutorService providerExecutor, Prioritized.Priority defaultPriority) {
        this.queue = queue;
        this.providerExecutor = providerExecutor;
        // A null default fails here with NullPointerException, so getPriorityForSourceEntry can
        // return null only through no path: either the entry's non-null priority or this checked
        // default.
        this.defaultPriority = Preconditions.checkNotNull(defaultPriority);
    }

    /**
     * An entry's own priority wins; an entry whose priority is null gets the adapter's default,
     * e.g. any entry built without a priority.
     */
    public final Prioritized.Priority getPriorityForSourceEntry(SourceEntry entry) {
        if (entry.priority != null) {
            return entry.priority;
        }
        return this.defaultPriority;
    }

    @Override
    public final ListenableFuture<byte[]> get(SourceEntry entry) {
        // The queue receives the entry, the decorated executor and the resolved priority, and the
        // future it returns is handed straight back to the caller.
        return this.queue.offer(entry, this.providerExecutor, getPriorityForSourceEntry(entry));
    }

    public static final class ExtractResponseCallback implements FutureCallback<byte[]> {
        private SettableFuture returnFuture;
        private ResourceProvider.ProtoFunction protoFunction;
        private SourceEntry sourceEntry;

        public ExtractResponseCallback(NetworkSourcer outer, SourceEntry sourceEntry, SettableFuture returnFuture, ResourceProvider.ProtoFunction protoFunction) {
            this.sourceEntry = sourceEntry;
            this.returnFuture = returnFuture;
            this.protoFunction = protoFunction;
        }

        @Override
        public final void onSuccess(byte[] result) {
            byte[] responseBuffer = result;
            try {
                // extract may throw InvalidProtocolBufferMicroException, which is caught below and
                // forwarded as the future's failure.
                Object resultObject = this.protoFunction.extract(responseBuffer);
                // A null extraction counts as missing data rather than success: the entry is
                // logged and the future fails with an IOException.
                if (resultObject != null) {
                    this.returnFuture.set(resultObject);
                    return;
                }
                String obj = String.valueOf(this.sourceEntry);
                Log.w("ci.NetworkSourcer", new StringBuilder(String.valueOf(obj).length() + 32).append("Error in getting network data [").append(obj).append("]").toString());
                int length = String.valueOf(this.protoFunction.getClass().getName()).length();
                // The message is "No data: " followed by the ProtoFunction's class name, e.g. "No
                // data: com.example.SomeFunction", since a loaded class always has a non-empty
                // name.
                this.returnFuture.setException(new IOException(length != 0 ? "No data: ".concat(String.valueOf(this.protoFunction.getClass().getName())) : new String("No data: ")));
            } catch (InvalidProtocolBufferMicroException e) {
                // Malformed bytes surface to the caller as the parser's own exception, not wrapped
                // in an IOException.
                this.returnFuture.setException(e);
            }
        }

        @Override
        public final void onFailure(Throwable t) {
            String obj = String.valueOf(this.sourceEntry);
            Log.w("ci.NetworkSourcer", new StringBuilder(String.valueOf(obj).length() + 32).append("Error in getting network data [").append(obj).append("]").toString(), t);
            // The same Throwable from the upstream future is forwarded unchanged, after it is
            // logged together with the entry's string form.
            this.returnFuture.setException(t);
        }
    }
}
