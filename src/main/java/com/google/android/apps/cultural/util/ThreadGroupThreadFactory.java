/*
 * Creates threads in a fixed thread group for the app's executors and catches anything the task
 * throws.
 */
package com.google.android.apps.cultural.util;

import android.util.Log;

import java.util.concurrent.ThreadFactory;

final class ThreadGroupThreadFactory implements ThreadFactory {
    final ThreadGroup threadGroup;

    public ThreadGroupThreadFactory(ThreadGroup threadGroup) {
        this.threadGroup = threadGroup;
    }

    @Override
    public final Thread newThread(final Runnable r) {
        return new Thread(this.threadGroup, new Runnable() {
            @Override
            public final void run() {
                try {
                    // Any Throwable is logged under ci.CulturalExecutors with the group's
                    // description and is not rethrown, so the thread's uncaught-exception handler
                    // never sees it.
                    r.run();
                } catch (Throwable e) {
                    Log.e("ci.CulturalExecutors", ThreadGroupThreadFactory.this.threadGroup.toString(), e);
                }
            }
        });
    }
}
