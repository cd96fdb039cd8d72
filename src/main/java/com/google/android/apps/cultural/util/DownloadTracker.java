/*
 * Polls a delegate for download progress at a fixed interval on a background executor and reports
 * each change to the delegate on the main executor. Polling runs until one of the end values in
 * the switch comes back or until stop is called. start refuses to schedule a second poll while one
 * is still active. The progress field is written by the polling thread and read by the posted
 * main-thread task.
 */
package com.google.android.apps.cultural.util;

import com.google.android.apps.cultural.concurrent.HandlerExecutor;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DownloadTracker {
    /**
     * -100 means no reading yet, so the first polled value is reported unless the delegate itself
     * returns -100.
     */
    int downloadProgress = -100;
    private long intervalMs;
    private ScheduledFuture<?> scheduledFuture;
    Delegate delegate;

    public interface Delegate {
        int getDownloadProgress();

        void onDownloadProgressUpdate(int progress);
    }

    public DownloadTracker(Delegate delegate, long intervalMs) {
        this.delegate = delegate;
        this.intervalMs = intervalMs;
    }

    public final void stop() {
        if (this.scheduledFuture != null) {
            // This interrupts a running poll; a poll that sees an end value calls this from its
            // own task.
            this.scheduledFuture.cancel(true);
            this.scheduledFuture = null;
        }
    }

    public final boolean start(ListeningScheduledExecutorService executor, final HandlerExecutor mainExecutor, final boolean stopOnStableState) {
        if (this.scheduledFuture != null) {
            boolean done = this.scheduledFuture.isDone();
            boolean cancelled = this.scheduledFuture.isCancelled();
            cancelled |= done;
            if (!cancelled) {
                return false;
            }
        }
        // The reset makes a restarted tracker report its first reading again.
        this.downloadProgress = -100;
        this.scheduledFuture = executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public final void run() {
                int lastDownloadProgress = DownloadTracker.this.downloadProgress;
                DownloadTracker.this.downloadProgress = DownloadTracker.this.delegate.getDownloadProgress();
                if (DownloadTracker.this.downloadProgress != lastDownloadProgress) {
                    mainExecutor.execute(new Runnable() {
                        @Override
                        public final void run() {
                            // The field is read when this task runs, so it reports the latest
                            // polled value.
                            DownloadTracker.this.delegate.onDownloadProgressUpdate(DownloadTracker.this.downloadProgress);
                        }
                    });
                }
                if (true) {
                    // Stop polling once the download has finished or failed.
                    switch (DownloadTracker.this.downloadProgress) {
                        case -3:
                        case -2:
                        case -1:
                        case 100:
                            DownloadTracker.this.stop();
                            return;
                        default:
                            return;
                    }
                }
            }
        }, 0, this.intervalMs, TimeUnit.MILLISECONDS);
        return true;
    }
}
