/*
 * Guava future callback that ignores results and logs failures under the given tag, together with
 * the function name and the exhibit and asset identifiers as context.
 */
package com.google.android.apps.cultural.concurrent;

import android.util.Log;

import com.google.common.util.concurrent.FutureCallback;

import java.util.concurrent.CancellationException;

public final class ErrorLoggingCallback<T> implements FutureCallback<T> {
    private final String assetId;
    private final String exhibitHash;
    private final String exhibitId;
    private final String functionName;
    private final boolean logOnCancellation;
    private final String tag;

    public ErrorLoggingCallback(String tag, String functionName, String exhibitId, String exhibitHash, String assetId, boolean logOnCancellation) {
        this.tag = tag;
        this.functionName = functionName;
        this.exhibitId = exhibitId;
        this.exhibitHash = exhibitHash;
        this.assetId = assetId;
        this.logOnCancellation = logOnCancellation;
    }

    @Override
    public final void onSuccess(T result) {
    }

    @Override
    public final void onFailure(Throwable t) {
        // Cancellations are logged only if logOnCancellation is set; every other failure is logged
        // with its stack trace.
        if (this.logOnCancellation || !(t instanceof CancellationException)) {
            Log.e(this.tag, String.format("Error getting data during #%s . ExhibitId: %s , exhibitHash: %s assetId: %s", this.functionName, this.exhibitId, this.exhibitHash, this.assetId), t);
        }
    }
}
