/*
 * Copies an input stream into the download's file at given offsets through a RandomAccessFile,
 * batching reads into buffer-sized chunks and optionally throttling reads with a byte budget.
 * transferFrom drives readChunk and writeChunk, and writeChunk reports each stored chunk to the
 * ByteCountListener and the buffer listener. All access to the open file goes through lock.
 * closeFile(true) sets paused, which blocks reopening and ends a transfer after its current chunk.
 */
package com.zaltatro.framework.download;

import com.zaltatro.framework.statistics.download.Statistics;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.http.util.ByteArrayBuffer;

public class StreamWriter {

    private Object lock = new Object();
    private static final int DEFAULT_BUFFER_SIZE = 16384;

    /**
     * Bytes still allowed before readChunk waits. It starts at 51200 and can go below zero,
     * because one read may take up to 1024 bytes after the check.
     */
    private AtomicLong budget = new AtomicLong(100 * 512);
    /**
     * A negative value disables throttling; zero or above makes readChunk respect budget.
     */
    private long speedLimit;
    private AtomicLong bytesRead = new AtomicLong();
    private DownloadFile downloadFile;
    private DownloadStateListener progressListener;
    private RandomAccessFile outputFile;
    private int bufferSize;
    private Statistics statistics;
    private boolean paused;
    private ProgressListener bufferListener;

    StreamWriter(DownloadFile downloadFile, DownloadStateListener progressListener, int bufferSize) {
        this.downloadFile = downloadFile;
        this.progressListener = progressListener;
        this.bufferSize = bufferSize;
        statistics = downloadFile.getStatistics();
    }

    StreamWriter(DownloadFile downloadFile, DownloadStateListener progressListener) {
        this(downloadFile, progressListener, DEFAULT_BUFFER_SIZE);
    }

    public boolean openFile(long fileSize) {
        boolean ok = false;
        // A paused writer refuses to open, so the lazy reopen in writeAt also fails until
        // closeFile(false) clears the flag.
        if (!this.paused) {
            synchronized (lock) {
                try {
                    RandomAccessFile fos = new RandomAccessFile(
                            downloadFile.getFilePath(), "rw");
                    // A positive size preallocates the file; writeAt passes -1 to reopen it
                    // without changing its length.
                    if (fileSize > 0) {
                        fos.setLength(fileSize);
                    }
                    outputFile = fos;
                    ok = true;
                } catch (Exception e) {

                }
            }
        }
        return ok;
    }

    public void setProgressListener(DownloadStateListener listener) {
        this.progressListener = listener;
    }

    public void setBufferListener(ProgressListener bufferListener) {
        this.bufferListener = bufferListener;
    }

    public void closeFile(boolean paused) {
        synchronized (lock) {
            if (outputFile != null) {
                try {
                    outputFile.close();
                } catch (IOException e) {
                }
                outputFile = null;
            }
        }
        this.paused = paused;
    }

    public void setSpeedLimit(long limitRate) {
        if (limitRate <= 0) {
            speedLimit = limitRate;
            budget.set(0);
        } else {
            speedLimit = limitRate;
            // A positive budget is replaced with the new limit in KiB, while a deficit is paid off
            // instead: limit 50 with budget -300 gives 50900.
            if (budget.get() > 0) {
                budget.set((int) limitRate * 1024);
            } else {
                budget.getAndAdd((int) limitRate * 1024);
            }
        }
    }

    /**
     * Returns the bytes read since the previous call and zeroes the counter in one atomic step.
     */
    public long getAndResetBytesRead() {
        return bytesRead.getAndSet(0);
    }

    public long transfer(InputStream in, ByteCountListener listener) {
        return transferFrom(in, 0, listener);
    }

    public long transferFrom(InputStream in, long offset,
            ByteCountListener listener) {
        long writtenBytes;
        try {
            BufferedInputStream bufferedIn = new BufferedInputStream(in);
            byte[] readBuf = new byte[bufferSize];
            ByteArrayBuffer dataBuffer = new ByteArrayBuffer(bufferSize);

            // Counts bytes read and is returned at end of stream; -1 means a failed write, an
            // exception or a pause.
            writtenBytes = 0;
            for (;;) {
                int readSize = readChunk(bufferedIn, readBuf);
                if (readSize == -1) {
                    // 流已读完，写入缓冲中剩余的数据
                    byte[] data = dataBuffer.toByteArray();
                    if (data != null && data.length > 0) {
                        if (writeChunk(data, offset, listener) < 0)
                            return -1;
                        dataBuffer.clear();
                    }
                    return writtenBytes;
                }
                writtenBytes += readSize;
                dataBuffer.append(readBuf, 0, readSize);
                byte[] data = dataBuffer.toByteArray();
                // Reads accumulate until at least bufferSize bytes are held: with 16384, two reads
                // of 10000 write 20000 bytes at offset 0, and the next chunk goes to offset 20000.
                if (data != null && data.length >= bufferSize) {
                    long n = writeChunk(data, offset, listener);
                    if (n < 0)
                        return -1;
                    else {
                        offset += data.length;
                        dataBuffer.clear();

                        // 在写完一块数据之后，如果已经中断，就不进一步处理
                        if (this.paused) {
                            dataBuffer.clear();
                            return -1;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            writtenBytes = -1;
        }
        return writtenBytes;
    }

    private int readChunk(BufferedInputStream in, byte[] output)
            throws IOException, InterruptedException {
        int bytesNeeded = output.length;
        int bytesCopied = bytesNeeded;

        while (bytesCopied > 0) {
            // 限速下载
            if (speedLimit >= 0 && budget.get() <= 0) {
                Thread.sleep(1);
                continue;
            }

            int bytesToCopy = 0;
            // Unthrottled, one read may take the whole remainder and the loop ends after it.
            // Throttled, reads are capped at 1024 bytes and repeat until output is full or the
            // stream ends.
            if (speedLimit < 0)
                bytesToCopy = bytesCopied;
            else
                bytesToCopy = Math.min(bytesCopied, 1024);

            int n = in.read(output, output.length - bytesCopied, bytesToCopy);
            if (n < 0) {
                // 一个字节都没读到时返回流结束标志
                if (bytesCopied == output.length) {
                    return n;
                }
                break;
            }
            bytesRead.getAndAdd(n);

            bytesCopied -= n;
            if (speedLimit < 0) {
                break;
            } else {
                budget.getAndAdd(-n);
            }
        }
        return output.length - bytesCopied;
    }

    public long writeChunk(byte[] chunkBuffer, long offset,
            ByteCountListener listener) {
        long writtenBytes = -1;
        int writtenBytesAsInt = chunkBuffer.length;
        try {
            // Listeners are told only after the bytes reach the file; any exception leaves the
            // result at -1.
            if ((writeAt(offset, chunkBuffer)) >= 0) {
                // 统计当前写入的字节数
                if (listener != null)
                    listener.onBytesTransferred(writtenBytesAsInt);
                // 缓冲数据-回调报告缓冲进度
                if (null != bufferListener) {
                    bufferListener.onProgress(writtenBytesAsInt);
                }
                writtenBytes = writtenBytesAsInt;
            }
        } catch (Exception e) {

        }
        return writtenBytes;
    }

    private long writeAt(long offset, byte[] chunkBuffer) throws IOException {
        synchronized (lock) {
            if (outputFile == null) {
                // Java monitors are reentrant, so openFile can take lock again while it is held
                // here.
                openFile(-1);
            }
            if (outputFile != null) {
                outputFile.seek(offset);
                outputFile.write(chunkBuffer);
                return chunkBuffer.length;
            } else {
                return -1;
            }
        }
    }
}
