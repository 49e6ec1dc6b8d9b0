/*
 * Buffers byte chunks on a queue and writes them to one file from a dedicated HandlerThread run by
 * WriteHandler. Callers add data with write, which blocks once 30 chunks are queued until the
 * writer thread drains them. They finish with close, which queues a type 0 task so the thread
 * writes what remains, calls the listener and closes the file. A static map holds one lock object
 * per absolute path, shared by seek and the writer's file access.
 */
package com.zaltatro.framework.wifi.ap;

import android.os.HandlerThread;

import com.zaltatro.framework.common.utils.LogUtil;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

public class ApFileWriter implements Closeable {

    Queue queue;
    WriteHandler handler;
    HandlerThread thread;
    RandomAccessFile file;
    /**
     * Set by write when the queue is full, and cleared by the writer thread under the queue lock
     * after draining.
     */
    boolean flushPending = false;
    String path = null;
    FileWriteListener listener;
    boolean closing = false;
    // set by the writer thread when a write to the file fails
    boolean failed = false;
    // one lock object per open file path
    static ConcurrentHashMap openFiles = new ConcurrentHashMap();
    private int maxQueued = 30;

    public ApFileWriter(File target) {
        try {
            if (!target.exists()) {
                target.createNewFile();
            }
            path = target.getAbsolutePath();
            // Mode "rwd" makes each content write reach the storage device before returning.
            file = new RandomAccessFile(path, "rwd");
            if(!openFiles.containsKey(path)) {
                openFiles.put(target.getAbsolutePath(), new Object());
            }
            queue = new LinkedList();
            thread = new HandlerThread(ApFileWriter.class.getSimpleName() + "$FileAccessHandler");
            thread.start();
            handler = new WriteHandler(this, thread.getLooper());
            // Message 0 starts WriteHandler's write loop, which occupies the thread until close.
            handler.sendEmptyMessage(0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setListener(FileWriteListener listener) {
        this.listener = listener;
    }

    public void seek(long position) throws IOException {
        Object obj = openFiles.get(path);
        if(obj == null) {
            file.seek(position);
        } else {
            synchronized (obj) {
                file.seek(position);
            }
        }
    }

    /**
     * After removal, seek and the writer's file access run without the path lock.
     */
    public void release() {
        openFiles.remove(path);
    }

    public void write(byte[] bytes, int offset, int length) throws InterruptedException {
        byte[] data = new byte[length];
        System.arraycopy(bytes, offset, data, 0, length);
        synchronized (queue) {
            WriteTask writeTask = new WriteTask();
            writeTask.data = data;
            queue.offer(writeTask);
            // queue is full: wake the writer thread and wait until it has flushed
            if (queue.size() == maxQueued) {
                flushPending = true;
                queue.notify();
                queue.wait();
            }
        }
    }

    @Override
    public void close() {
        if (queue != null) {
            synchronized (queue) {
                WriteTask writeTask = new WriteTask();
                writeTask.type = 0;
                queue.offer(writeTask);
                queue.notify();
                closing = true;
            }
        }
        LogUtil.logDebug("WifiAp", "Close.");
    }
}
