/*
 * Runtime checks that code runs on, or off, the Android main thread. A failed check logs the error
 * with its stack trace and then throws a RuntimeException.
 */
package com.google.android.apps.cultural.util;

import android.os.Looper;
import android.util.Log;

public final class ExtraPreconditions {
    public static void checkMainThread() {
        // This passes on a test thread or on the main thread, and fails on any other thread.
        if (!SharedExtraPreconditions.isTestThread() && !isMainThread()) {
            String mainThread = String.valueOf(Looper.getMainLooper().getThread());
            String otherThread = String.valueOf((Object) null);
            String currentThread = String.valueOf(Thread.currentThread());
            // The message names the expected main thread and the actual one, and the second
            // expected slot always prints null.
            RuntimeException runtimeException = new RuntimeException(new StringBuilder(String.valueOf(mainThread).length() + 38 + String.valueOf(otherThread).length() + String.valueOf(currentThread).length()).append("Wrong thread [expected=").append(mainThread).append(" or =").append(otherThread).append(", actual=").append(currentThread).append("]").toString());
            Log.e("ci.ExtraPreconditions", runtimeException.getMessage(), runtimeException);
            throw runtimeException;
        }
    }

    public static void checkNotMainThread() {
        if (SharedExtraPreconditions.isTestThread()) {
        }
        // This fails only on the main thread; every other thread passes.
        if (isMainThread()) {
            String currentThread = String.valueOf(Thread.currentThread());
            String otherThread = String.valueOf((Object) null);
            RuntimeException runtimeException = new RuntimeException(new StringBuilder(String.valueOf(currentThread).length() + 34 + String.valueOf(otherThread).length()).append("Wrong thread [not expecting=").append(currentThread).append(" or =").append(otherThread).append("]").toString());
            Log.e("ci.ExtraPreconditions", runtimeException.getMessage(), runtimeException);
            throw runtimeException;
        }
    }

    private static boolean isMainThread() {
        // This is an identity comparison of the main looper's thread with the calling thread.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
