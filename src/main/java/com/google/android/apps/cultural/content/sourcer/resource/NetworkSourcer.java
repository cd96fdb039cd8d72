package com.google.android.apps.cultural.content.sourcer.resource;

import com.google.android.apps.cultural.content.sourcer.NetworkRequestQueue;
import com.google.android.apps.cultural.content.sourcer.SourceEntry;
import com.google.android.apps.cultural.content.sourcer.Sourcer;
import com.google.android.apps.cultural.util.execution.Prioritized;
import com.google.android.apps.cultural.util.execution.PrioritizedExecutorServiceAdapter;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

public final class NetworkSourcer implements Sourcer {
    public final ListeningExecutorService providerExecutor;
    private final Prioritized.Priority defaultPriority;
    public final NetworkRequestQueue queue;

    public NetworkSourcer(NetworkRequestQueue networkRequestQueue, PrioritizedExecutorServiceAdapter providerExecutor) {
        this(networkRequestQueue, MoreExecutors.listeningDecorator(providerExecutor), providerExecutor.defaultPriority);
    }

    private NetworkSourcer(NetworkRequestQueue queue2, ListeningExecutorService providerExecutor2, Prioritized.Priority defaultPriority2) {
        this.queue = queue2;
        this.providerExecutor = providerExecutor2;
        this.defaultPriority = Preconditions.checkNotNull(defaultPriority2);
    }

    public final Prioritized.Priority getPriorityForSourceEntry(SourceEntry entry) {
        if (entry.priority != null) {
            return entry.priority;
        }
        return this.defaultPriority;
    }

    @Override
    public final ListenableFuture<byte[]> get(SourceEntry entry) {
        return this.queue.offer(entry, this.providerExecutor, getPriorityForSourceEntry(entry));
    }
}
