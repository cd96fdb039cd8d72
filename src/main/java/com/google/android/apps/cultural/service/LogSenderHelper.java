/*
 * Collects the tracker's pending client logs on a repeating timer and hands them to a LogSender on
 * the provider executor. scheduleLogCollection posts a task to logHandler that submits
 * logSendRunnable and then posts itself again with the same delay. Nothing in the constructor
 * assigns logHandler, so it must be set before scheduling starts. SubmitLogSendTask submits a
 * single send with no rescheduling.
 */
package com.google.android.apps.cultural.service;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.google.android.apps.cultural.common.CulturalEasyTracker;
import com.google.android.apps.cultural.network.LogSender;
import com.google.android.apps.cultural.util.SharedExtraPreconditions;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.SettableFuture;
import com.google.protos.micro.cultural;

public final class LogSenderHelper {
    final ListeningExecutorService providerExecutor;
    final Runnable logSendRunnable = new Runnable() {
        public final void run() {
            try {
                SharedExtraPreconditions.checkProviderThread();
                // Fetching the logs also clears them from the tracker, so each batch is taken
                // once.
                cultural.logs.MobileClientLog logs = CulturalEasyTracker.getInstance().getMobileClientLogsAndClear();
                // A null batch sends previously stored logs instead, a batch with events is sent,
                // and a non-null batch with no events sends nothing.
                if (logs == null || logs.event_.size() > 0) {
                    LogSender sender = LogSenderHelper.this.logSender;
                    // Nothing here waits on or reads this future.
                    SettableFuture<Void> future = SettableFuture.create();
                    if (logs != null) {
                        sender.logDecorator.decorate(logs);
                        cultural.mobile.LogRequest logRequest = new cultural.mobile.LogRequest();
                        logRequest.addLog(logs);
                        sender.sendLog(null, logRequest, future);
                    } else {
                        sender.sendStoredLogs(future);
                    }
                }
            } catch (RuntimeException error) {
                // Any RuntimeException from the thread check, the tracker or the sender is logged
                // and ends this run only.
                Log.w("ci.LogSenderHelper", "Sending logs failed", error);
            }
        }
    };
    Handler logHandler;
    HandlerThread logHandlerThread;
    final LogSender logSender;

    public LogSenderHelper(LogSender logSender, ListeningExecutorService providerExecutor) {
        this.logSender = logSender;
        this.providerExecutor = providerExecutor;
    }

    final void scheduleLogCollection(final long delay) {
        this.logHandler.postDelayed(new Runnable() {
            public final void run() {
                LogSenderHelper.this.providerExecutor.submit(LogSenderHelper.this.logSendRunnable);
                // Reposting with the same delay repeats collection indefinitely, e.g. a delay of
                // 60000 submits a send every 60 seconds; nothing here stops the chain.
                LogSenderHelper.this.scheduleLogCollection(delay);
            }
        }, delay);
    }

    static final class SubmitLogSendTask implements Runnable {
        private LogSenderHelper logSenderHelper;

        SubmitLogSendTask(LogSenderHelper logSenderHelper) {
            this.logSenderHelper = logSenderHelper;
        }

        public final void run() {
            this.logSenderHelper.providerExecutor.submit(this.logSenderHelper.logSendRunnable);
        }
    }
}
