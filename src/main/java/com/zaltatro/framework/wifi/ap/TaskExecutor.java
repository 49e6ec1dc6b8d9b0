/*
 * Runs submitted tasks on one thread, one at a time in submission order, with an unbounded waiting
 * queue.
 */
package com.zaltatro.framework.wifi.ap;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    private ThreadPoolExecutor executor = null;

    TaskExecutor() {
        executor = new ThreadPoolExecutor(1, 1,
                0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }

    void execute(Runnable task) {
        executor.execute(task);
    }

    void stop() {
        // Interrupts the running task and drops those still waiting.
        executor.shutdownNow();
    }
}
