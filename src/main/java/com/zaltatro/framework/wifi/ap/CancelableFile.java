/*
 * Pairs a File with a cancellation flag that one thread can set while another polls it. The flag
 * is volatile, its accessors are synchronized, and setCancelled logs each change.
 */
package com.zaltatro.framework.wifi.ap;

import com.zaltatro.framework.common.utils.LogUtil;

import java.io.File;

public class CancelableFile {

    private File file;
    private volatile boolean cancelled;

    public synchronized void setCancelled(boolean cancelled) {
        LogUtil.logDebug("cancle : " + cancelled);
        this.cancelled = cancelled;
    }

    public synchronized boolean isCancelled() {
        return cancelled;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("file : " + (file == null ? null : file.getAbsoluteFile()))
          .append("cancle ? ").append(cancelled);
        return sb.toString();
    }
}
