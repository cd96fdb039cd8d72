package com.google.android.apps.cultural.content.sourcer;

import com.google.common.util.concurrent.SettableFuture;

public final class NetworkRequestQueueNetworkResponseFutureClosure2 implements Runnable {

    private NetworkRequestQueue.NetworkResponseFuture future;
    private byte[] bytes;

    public NetworkRequestQueueNetworkResponseFutureClosure2(NetworkRequestQueue.NetworkResponseFuture future,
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
