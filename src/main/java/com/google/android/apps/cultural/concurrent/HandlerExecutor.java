/*
 * Executor that posts each command to an Android Handler, so commands run one at a time on that
 * handler's looper thread in posting order.
 */
package com.google.android.apps.cultural.concurrent;

import android.os.Handler;
import android.os.Looper;

import com.google.common.base.Preconditions;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    private Handler handler;

    /**
     * Binds to the calling thread's Looper, which must exist.
     */
    public HandlerExecutor() {
        this(new Handler());
    }

    public HandlerExecutor(Looper looper) {
        this(new Handler(looper));
    }

    private HandlerExecutor(Handler handler) {
        this.handler = Preconditions.checkNotNull(handler);
    }

    @Override
    public final void execute(Runnable command) {
        this.handler.post(command);
    }
}
