/*
 * Wraps an AsyncFunction and logs an error whenever it returns null instead of a future, naming
 * the case through the configured message.
 */
package com.google.android.apps.cultural.concurrent;

import android.util.Log;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

public final class NullLoggingAsyncFunction<I, O> implements AsyncFunction<I, O> {
    private final AsyncFunction<I, O> asyncFunction;
    private final String nullErrorMessage;

    public NullLoggingAsyncFunction(AsyncFunction<I, O> asyncFunction, String nullErrorMessage) {
        this.asyncFunction = asyncFunction;
        this.nullErrorMessage = nullErrorMessage;
    }

    @Override
    public final ListenableFuture<O> apply(I input) throws Exception {
        ListenableFuture<O> out = this.asyncFunction.apply(input);
        // The null is still returned unchanged; the log line is the only effect, with the message
        // appended directly after the fixed text.
        if (out == null) {
            String message = String.valueOf(this.nullErrorMessage);
            Log.e("ci.NullLoggingFnct", message.length() != 0 ? "AsyncFunction returns null".concat(message) : new String("AsyncFunction returns null"));
        }
        return out;
    }
}
