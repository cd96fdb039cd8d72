/*
 * Builds the app's executors, each running on threads of its own named thread group so that
 * threads can be told apart by name. Most are single-threaded and wrapped as Guava listening
 * executors, and the caller sets the size of the network pool. Two use a custom queue: the
 * provider executor can switch to priority ordering under a platform flag, and the recognition
 * executor keeps only the newest waiting task. Each call builds a new executor with its own
 * threads.
 */
package com.google.android.apps.cultural.util;

import com.google.android.apps.cultural.common.CorePreferences;
import com.google.android.apps.cultural.util.execution.TaskWithPriority;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class CulturalExecutors {
    private static ThreadGroup CRYPTO_THREAD_GROUP;
    /**
     * Thread groups are created once during class initialization and shared by every executor of
     * that kind.
     */
    public static final ThreadGroup BACKGROUND_UI_THREAD_GROUP = new ThreadGroup("ci.ui.bg");
    public static final ThreadGroup PROVIDER_THREAD_GROUP = new ThreadGroup("ci.rp");
    public static final ThreadGroup NETWORK_THREAD_GROUP = new ThreadGroup("ci.net");
    public static final ThreadGroup NETWORK_SCHEDULER_THREAD_GROUP = new ThreadGroup("ci.net.s");
    public static final ThreadGroup AUDIO_THREAD_GROUP = new ThreadGroup("ci.audio");
    private static ThreadGroup BLE_THREAD_GROUP;
    private static ThreadGroup RECOGNITION_THREAD_GROUP;
    public static final ThreadGroup ZIP_IO_THREAD_GROUP;
    public static final ThreadGroup DIRECTORY_IO_THREAD_GROUP;

    public static ListeningScheduledExecutorService createBackgroundUiExecutor() {
        // Five core threads, so up to five background UI tasks run at once.
        return MoreExecutors.listeningDecorator(Executors.newScheduledThreadPool(5, createThreadFactory(BACKGROUND_UI_THREAD_GROUP)));
    }

    public static ExecutorService createProviderExecutor(CorePreferences prefs) {
        ThreadFactory threadFactory = createThreadFactory(PROVIDER_THREAD_GROUP);
        // The 10 is only the initial capacity: the queue grows without bound and hands out tasks
        // in the order set by TaskWithPriorityComparator.
        BlockingQueue<Runnable> priorityQueue = new PriorityBlockingQueue(10, new TaskWithPriority.TaskWithPriorityComparator());
        // With the flag on, a single worker takes queued tasks by priority. Without it, a
        // single-threaded scheduled executor runs undelayed tasks in submission order, and the
        // priority queue goes unused.
        return prefs.getBooleanFromPlatform("enable-custom-ui-friendly-scheduling") ? new ThreadPoolExecutor(1, 1, 1L, TimeUnit.MINUTES, priorityQueue, threadFactory) : Executors.newSingleThreadScheduledExecutor(threadFactory);
    }

    public static ListeningExecutorService createZipExecutor() {
        return MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor(createThreadFactory(ZIP_IO_THREAD_GROUP)));
    }

    public static ListeningExecutorService createDirectoryIOExecutor() {
        return MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor(createThreadFactory(DIRECTORY_IO_THREAD_GROUP)));
    }

    public static ListeningScheduledExecutorService createCryptoExecutor() {
        return MoreExecutors.listeningDecorator(Executors.newSingleThreadScheduledExecutor(createThreadFactory(CRYPTO_THREAD_GROUP)));
    }

    public static ListeningScheduledExecutorService createNetworkSchedulerExecutor() {
        return MoreExecutors.listeningDecorator(Executors.newSingleThreadScheduledExecutor(createThreadFactory(NETWORK_SCHEDULER_THREAD_GROUP)));
    }

    public static ListeningScheduledExecutorService createNetworkThreadPoolExecutor(int maxRequestCount) {
        // The pool has maxRequestCount core threads, and any task it rejects, such as one
        // submitted after shutdown, is dropped silently instead of throwing.
        return MoreExecutors.listeningDecorator(new ScheduledThreadPoolExecutor(maxRequestCount, createThreadFactory(NETWORK_THREAD_GROUP), new ThreadPoolExecutor.DiscardPolicy()));
    }

    public static ListeningScheduledExecutorService createAudioExecutor() {
        return MoreExecutors.listeningDecorator(Executors.newSingleThreadScheduledExecutor(createThreadFactory(AUDIO_THREAD_GROUP)));
    }

    public static ListeningExecutorService createBleExecutor() {
        return MoreExecutors.listeningDecorator(Executors.newSingleThreadScheduledExecutor(createThreadFactory(BLE_THREAD_GROUP)));
    }

    public static ExecutorService createRecognitionExecutor() {
        // One worker and a one-slot queue with discard-oldest: if A is running and B waits,
        // submitting C drops B, so only the newest pending task runs next.
        return new ThreadPoolExecutor(1, 1, 1L, TimeUnit.MINUTES, new ArrayBlockingQueue(1), createThreadFactory(RECOGNITION_THREAD_GROUP), new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    private static ThreadFactory createThreadFactory(ThreadGroup group) {
        // Threads are named after their group with a counter, for example ci.zip-0 and ci.zip-1.
        return new ThreadFactoryBuilder().setNameFormat(String.valueOf(group.getName()).concat("-%d")).setThreadFactory(new ThreadGroupThreadFactory(group)).build();
    }

    static {
        new ThreadGroup("ci.render");
        CRYPTO_THREAD_GROUP = new ThreadGroup("ci.cry");
        BLE_THREAD_GROUP = new ThreadGroup("ci.ble");
        RECOGNITION_THREAD_GROUP = new ThreadGroup("ci.rcn");
        ZIP_IO_THREAD_GROUP = new ThreadGroup("ci.zip");
        DIRECTORY_IO_THREAD_GROUP = new ThreadGroup("ci.directory");
    }
}
