/*
 * FutureCallback that can be paused: while active, results pass straight to the delegate, and
 * while paused the result or failure is parked in a SettableFuture. A later start replays a parked
 * outcome to the delegate once, on the calling thread. Every call records or checks its thread
 * through initOrCheckThread.
 */
package com.google.android.apps.cultural.concurrent;

import com.google.android.apps.cultural.util.SharedExtraPreconditions;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;

public final class PausableFutureCallback<T> implements FutureCallback<T> {
    private boolean active;
    private Thread firstThreadUsed;
    private boolean delegateExecuted = false;
    private final FutureCallback<T> delegate;
    private final SettableFuture<T> future = SettableFuture.create();

    public PausableFutureCallback(FutureCallback<T> delegate) {
        this.delegate = delegate;
    }

    /**
     * The copy keeps the delegate, active flag and recorded thread but gets a fresh future and an
     * unset delegateExecuted flag, so it can deliver a new result.
     */
    public final PausableFutureCallback<T> createNonExecutedCopy() {
        PausableFutureCallback<T> callback = new PausableFutureCallback<>(this.delegate);
        callback.active = this.active;
        callback.firstThreadUsed = this.firstThreadUsed;
        return callback;
    }

    public final void start() {
        initOrCheckThread();
        this.active = true;
        // delegateExecuted stops a parked outcome from being replayed twice; the direct executor
        // runs the delegate inside this call.
        if (!this.delegateExecuted && this.future.isDone()) {
            this.delegateExecuted = true;
            Futures.addCallback(this.future, this.delegate, MoreExecutors.directExecutor());
        }
    }

    public final void pause() {
        initOrCheckThread();
        this.active = false;
    }

    @Override
    public final void onFailure(Throwable t) {
        initOrCheckThread();
        if (this.active) {
            this.delegateExecuted = true;
            this.delegate.onFailure(t);
            return;
        }
        // Only the first parked outcome is kept, since SettableFuture ignores later sets.
        this.future.setException(t);
    }

    @Override
    public final void onSuccess(T result) {
        initOrCheckThread();
        if (this.active) {
            this.delegateExecuted = true;
            this.delegate.onSuccess(result);
            return;
        }
        this.future.set(result);
    }

    /**
     * The first caller's thread is remembered; later calls pass that thread's group to the name
     * check.
     */
    private final synchronized void initOrCheckThread() {
        Thread currentThread = Thread.currentThread();
        if (this.firstThreadUsed == null) {
            this.firstThreadUsed = currentThread;
        } else {
            SharedExtraPreconditions.checkThreadGroupName(this.firstThreadUsed.getThreadGroup());
        }
    }
}
