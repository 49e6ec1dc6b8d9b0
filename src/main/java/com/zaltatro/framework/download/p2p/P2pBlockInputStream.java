/*
 * Blocking input stream over one inclusive byte range of a P2P file, fed by segment callbacks
 * rather than by I/O. onBufferReceived stores each buffer under its file offset in a sorted map;
 * readers take the buffer keyed at nextIndex, drain it, then wait in 100 ms steps for the next
 * one. The map is also the lock and wait monitor for all mutable state. A nonzero segment result
 * or close sets aborted, after which reads throw IOException.
 */
package com.zaltatro.framework.download.p2p;

import com.zaltatro.framework.download.Cancelable;
import com.zaltatro.framework.download.DownloadLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.TreeMap;

public class P2pBlockInputStream extends InputStream implements SegmentListener {

    private long begin;
    private long end;
    /**
     * Absolute file offset of the next byte to return; it starts at begin and advances by each
     * byte read.
     */
    private long nextIndex;
    private TreeMap buffers;
    private int bufferOffset = 0;
    /**
     * currentBuffer is the buffer being drained and bufferOffset the position inside it; both
     * reset when it is used up.
     */
    private byte[] currentBuffer = null;
    private boolean aborted = false;
    private boolean closed;
    private Jp2p owner;
    private Cancelable listener;

    P2pBlockInputStream(long begin, long end, Jp2p owner) {
        this.buffers = new TreeMap();
        this.begin = begin;
        this.end = end;
        this.nextIndex = begin;
        this.owner = owner;
    }

    public void setListener(Cancelable listener) {
        this.listener = listener;
    }

    @Override
    public void close() {
        synchronized (buffers) {
            aborted = true; // 以此避免read时一直等待
            closed = true;
            // Clearing drops unread buffers, and notifyAll wakes any reader blocked in wait so it
            // sees aborted at once.
            buffers.clear();
            buffers.notifyAll();
        }

        if (owner != null) {
            DownloadLog.debug("P2PBlockInputStream", "close and remove, isComplete=" + (nextIndex == getEndExclusive()) + ", begin(" + begin + "), end(" + end + ")");
            // cancelRequest removes this stream's request and posts the native removal; owner is
            // then nulled so a repeated close skips it.
            owner.cancelRequest(this); // remove it
            owner = null;
        }
    }

    @Override
    public int read() throws IOException {
        // -1 表示没有更多数据
        int value = -1;

        Deadline deadline = new Deadline(300000);   // 超时时间：5分钟
        do {
            synchronized (buffers) {
                // Abort is checked before closed, so a stream that failed or was closed throws
                // instead of returning -1.
                if (aborted) {
                    throw new IOException();
                }

                if (closed) {
                    break;
                } else if (nextIndex >= getEndExclusive()) {
                    closed = true;
                    break;  // 没有更多数据
                }
            }

            loadNextBuffer();

            // 读取数据
            value = readCurrentByte();
            if (value != -1) {
                break;
            }

            // 阻塞等待（1、有数据；2、发生错误；3、超时；4、块下载停止）
            try {
                synchronized (buffers) {
                    // Waits up to 100 ms; putBuffer, onSegmentResult and close wake it early. The
                    // loop then rechecks the deadline and the Cancelable listener.
                    buffers.wait(100);
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops waiting.
                Thread.currentThread().interrupt();
                break;
            }

            if (deadline.isExpired()) {
                break;
            }
        } while (listener == null || !listener.isCancelled());

        return value;
    }

    @Override
    public int read(byte b[], int offset, int length) throws IOException {
        // -1 表示没有更多数据
        int count = -1;

        Deadline deadline = new Deadline(300000);   // 超时时间：5分钟
        do {
            synchronized (buffers) {
                if (aborted) {
                    throw new IOException();
                }

                if (closed) {
                    break;
                } else if (nextIndex >= getEndExclusive()) {
                    closed = true;
                    break;  // 没有更多数据
                }
            }

            loadNextBuffer();

            // 读取数据
            count = readBuffered(b, offset, length);
            // A zero-length request returns 0 at once; otherwise only a positive count ends the
            // wait.
            if ((count > 0) || ((count == 0) && (length == 0))) {
                break;
            }

            // 阻塞等待（1、有数据；2、发生错误；3、超时；4、块下载停止）
            try {
                synchronized (buffers) {
                    buffers.wait(100);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }

            if (deadline.isExpired()) {
                break;
            }
        } while (listener == null || !listener.isCancelled());

        // A nonzero request that copied nothing, through timeout, cancel or interrupt, reports -1.
        return ((count == 0) && (length != 0)) ? -1 : count;
    }

    @Override
    public void onBufferReceived(byte[] buffer, long bufferIndex) {
        putBuffer(buffer, bufferIndex);
    }

    @Override
    public void onSegmentResult(int result) {
        // 非0表示失败
        if (result != 0) {
            DownloadLog.debug("P2PBlockInputStream", "error: " + result + " [" + begin + ", " + getEndExclusive() + "]" + "  nextBufferIndex(" + nextIndex + ")" + "  buffers[" + buffers.size() + "]");
            // Failure only sets aborted; buffers already stored stay, but reads throw on their
            // next check.
            abort();
        } else {
            DownloadLog.debug("P2PBlockInputStream", "complete " + result + " [" + begin + ", " + getEndExclusive() + "]" + "  nextBufferIndex(" + nextIndex + ")" + "  buffers[" + buffers.size() + "]");
        }

        synchronized (buffers) {
            buffers.notifyAll();
        }
    }

    public void putBuffer(byte[] buffer, long bufferIndex) {
        synchronized (buffers) {
            // A duplicate offset keeps the first buffer and only logs; waiters are still notified.
            if (buffers.containsKey(bufferIndex)) {
                DownloadLog.debug("P2PBlockInputStream", "P2PBlockInputStream---->warning: duplicate buffer at index[" + bufferIndex + "]");
            } else {
                buffers.put(bufferIndex, buffer);
                // validate
                if (bufferIndex < begin || buffer.length + bufferIndex > getEndExclusive()) {
                    DownloadLog.debug("P2PBlockInputStream", "P2PBlockInputStream---->warning: out of range: valid is [" + begin + ", " + end + "], but recv [" + bufferIndex + ", " + (buffer.length + bufferIndex) + ")");
                }
            }
            buffers.notifyAll();
        }
    }

    public void abort() {
        synchronized (buffers) {
            aborted = true;
        }
        DownloadLog.debug("P2PBlockInputStream", "P2PBlockInputStream---->hint: set failed!");
    }

    public int getStatus() {
        synchronized (buffers) {
            return aborted ? 404 : 200;
        }
    }

    public boolean isAborted() {
        return aborted;
    }

    private long getEndExclusive() {
        return (end + 1);
    }

    // 取出nextIndex处的buffer作为当前buffer
    private void loadNextBuffer() {
        synchronized (buffers) {
            if (currentBuffer == null) {
                // Only a buffer keyed exactly at nextIndex is taken, and nothing is loaded while
                // the previous one is still being drained.
                if (buffers.containsKey(nextIndex)) {
                    currentBuffer = (byte[]) buffers.remove(nextIndex);
                    bufferOffset = 0;
                }
            }
        }
    }

    private int readCurrentByte() {
        int value = -1;
        synchronized (buffers) {
            if (currentBuffer != null) {
                if (bufferOffset >= 0 && bufferOffset < currentBuffer.length) {
                    value = currentBuffer[bufferOffset++] & 0xFF;
                    nextIndex++;
                }
                if (bufferOffset < 0 || bufferOffset >= currentBuffer.length) {
                    bufferOffset = 0;
                    currentBuffer = null;
                }
            }
        }
        return value;
    }

    private int readBuffered(byte b[], int offset, int length) {
        int count = 0;
        synchronized (buffers) {
            if (currentBuffer == null) {
                length = 0;
            } else {
                if (bufferOffset >= 0 && bufferOffset < currentBuffer.length) {
                    // Copies at most what is left in the current buffer. Example: a 100-byte
                    // buffer at offset 60 and a length of 64 copies 40 bytes, advances nextIndex
                    // by 40 and releases the buffer.
                    int maxLength = currentBuffer.length - bufferOffset;
                    count = maxLength > length ? length : maxLength;
                    for (int i = 0; i < count; i++) {
                        b[offset + i] = currentBuffer[bufferOffset + i];
                    }
                    bufferOffset += count;
                    nextIndex += count;
                    length = count;
                    count = 0;
                } else {
                    length = 0;
                }
                if (bufferOffset < 0 || bufferOffset >= currentBuffer.length) {
                    bufferOffset = 0;
                    currentBuffer = null;
                }
            }
        }
        // count is zeroed after copying, so this returns the bytes copied, or 0 with no current
        // buffer.
        return length + count;
    }
}
