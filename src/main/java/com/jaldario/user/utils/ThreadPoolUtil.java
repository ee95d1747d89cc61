/*
 * Runs background Runnables on one shared ThreadPoolExecutor that is built when the class loads.
 * Core and maximum pool sizes follow the CPU count, threads beyond the core end after 30 idle
 * seconds, and waiting tasks sit in a queue bounded at 128. Threads are named with a counter that
 * starts at 1.
 */
package com.jaldario.user.utils;

import android.support.annotation.NonNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolUtil {
    // At least 1 thread and at most 4 threads in the core pool,
    // preferring to have 1 less than the CPU count to avoid saturating
    // the CPU with background work
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = Math.max(1, Math.min(CPU_COUNT - 1, 4));
    /**
     * With 8 CPUs the core is 4 and the maximum 17; with 1 CPU they are 1 and 3.
     */
    private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE_SECONDS = 30;

    /**
     * ThreadPoolExecutor adds threads past the core only once this queue is full; with the maximum
     * busy and 128 queued, execute throws RejectedExecutionException under the default policy.
     */
    static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(128);

    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        // The AtomicInteger gives each new thread a distinct number even when threads are created
        // concurrently.
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        @NonNull
        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            return new Thread(runnable, "Bugsnag Thread #" + threadCounter.getAndIncrement());
        }
    };

    private static final Executor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
            KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, workQueue, sThreadFactory);

    public static void execute(@NonNull Runnable r) {
        executor.execute(r);
    }
}
