/*
 * Fixes an end point timeoutMs ahead on the monotonic nanoTime clock and reports when it is
 * reached.
 */
package com.zaltatro.framework.download.p2p;

/**
 * 控制等待超时
 */
public class Deadline {
    private long deadline;

    public Deadline(long timeoutMs) {
        deadline = System.nanoTime() + timeoutMs * 1000000L;
    }

    public boolean isExpired() {
        return System.nanoTime() >= deadline;
    }
}
