/*
 * Runs ApFileWriter's write loop on the writer's HandlerThread. Message 0 keeps the thread in a
 * loop that waits on the queue until write signals a full queue or close is called, drains the
 * queued chunks into one buffer, writes it, and repeats. A type 0 task ends the loop, calls the
 * listener and posts message 1, which closes the file and quits the looper.
 */
package com.zaltatro.framework.wifi.ap;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.framework.common.utils.LogUtil;

import java.io.IOException;

import org.apache.http.util.ByteArrayBuffer;

class WriteHandler extends Handler {
    final ApFileWriter writer;

    WriteHandler(ApFileWriter writer, Looper looper) {
        super(looper);
        this.writer = writer;
    }

    // what 0: write loop, what 1: close the file and stop the thread
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            boolean quit = false;
            while (true) {
                ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer(1048576);
                synchronized (this.writer.queue) {
                    // Without a flush or close request the thread sleeps here, so fewer than 30
                    // queued chunks stay unwritten until the queue fills or close is called.
                    if (!this.writer.closing && !this.writer.flushPending) {
                        try {
                            this.writer.queue.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    while (true) {
                        WriteTask writeTask = (WriteTask) this.writer.queue.poll();
                        if (writeTask != null) {
                            if (writeTask.type == 0) {
                                LogUtil.logDebug("WifiAp", "Quit");
                                quit = true;
                                break;
                            } else {
                                byteArrayBuffer.append(writeTask.data, 0, writeTask.data.length);
                            }
                        } else break;
                    }
                    // The caller blocked in write is woken only after the drain, so it can add
                    // more chunks without the queue still being full.
                    if (this.writer.flushPending) {
                        this.writer.flushPending = false;
                        this.writer.queue.notify();
                    }
                }

                try {
                    // The file write happens outside the queue lock, so callers can keep queueing
                    // meanwhile; the path lock keeps it from overlapping seek.
                    if (!byteArrayBuffer.isEmpty()) {
                        Object obj = ApFileWriter.openFiles.get(writer.path);
                        if(obj == null) {
                            this.writer.file.write(byteArrayBuffer.toByteArray());
                        } else {
                            synchronized (obj) {
                                this.writer.file.write(byteArrayBuffer.toByteArray());
                            }
                        }
                    }
                    byteArrayBuffer.clear();
                    if (quit) {
                        if (this.writer.listener != null) {
                            this.writer.listener.onFinished();
                        }
                        // Message 1 is handled only after this call returns, on the same thread.
                        this.writer.handler.sendEmptyMessage(1);
                        return;
                    }
                } catch (IOException e) {
                    // A failed write marks the writer as failed and the loop goes on; that chunk's
                    // data is not retried.
                    e.printStackTrace();
                    this.writer.failed = true;
                }
            }
        } else if (msg.what == 1) {
            Object obj = ApFileWriter.openFiles.get(writer.path);
            if(obj == null) {
                try {
                    writer.file.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                synchronized(obj) {
                    try {
                        writer.file.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Ending the looper lets the writer thread finish.
            writer.thread.getLooper().quit();
        }
    }
}
