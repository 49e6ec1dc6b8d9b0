/*
 * Mutable holder for a download's offset, total size, elapsed value and count; setters store
 * values as given, without checks.
 */
package com.zaltatro.framework.download;

public class DownloadProgress {

    public void setOffset(long off) {
        this.offset = off;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getElapsed() {
        return elapsed;
    }

    /**
     * Units are whatever the caller supplies; nothing here converts them.
     */
    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    private long offset;
    private long totalSize;
    private long elapsed;
    private int count;
}
