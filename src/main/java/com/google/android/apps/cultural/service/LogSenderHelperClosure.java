package com.google.android.apps.cultural.service;

final class LogSenderHelperClosure implements Runnable {
    private LogSenderHelper logSenderHelper;

    LogSenderHelperClosure(LogSenderHelper logSenderHelper) {
        this.logSenderHelper = logSenderHelper;
    }

    public final void run() {
        this.logSenderHelper.providerExecutor.submit(this.logSenderHelper.logSendRunnable);
    }
}
