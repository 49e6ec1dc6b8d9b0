/*
 * Download thread that fills a BlockedDownloadFile block by block from the P2P cache. Each pass
 * asks DownloadBlockAllocator for a free block, holds back blocks too far ahead of the completed
 * count, opens a P2pBlockInputStream over the block's inclusive range, subscribes a few following
 * blocks ahead of time, and copies the stream into streamWriter. When every block is complete, it
 * stops and deletes the native download, collects statistics and sets the file state. It also ends
 * on stop, on a non-Wi-Fi network, or when a P2P segment fails.
 */
package com.zaltatro.framework.download.p2p;

import com.zaltatro.framework.download.BlockedDownloadFile;
import com.zaltatro.framework.download.Cancelable;
import com.zaltatro.framework.download.CacheManager;
import com.zaltatro.framework.download.DownloadBlockAllocator;
import com.zaltatro.framework.download.DownloadCallback;
import com.zaltatro.framework.download.DownloadConfig;
import com.zaltatro.framework.download.DownloadFile;
import com.zaltatro.framework.download.DownloadFilter;
import com.zaltatro.framework.download.DownloadLog;
import com.zaltatro.framework.download.DownloadProgress;
import com.zaltatro.framework.download.DownloadStateListener;
import com.zaltatro.framework.download.DownloadThread;
import com.zaltatro.framework.download.NetworkType;
import com.zaltatro.framework.download.P2PDownloadManager;
import com.zaltatro.framework.download.StreamResult;
import com.zaltatro.framework.download.StreamWriter;
import com.zaltatro.framework.traffic.TrafficType;

import java.io.InputStream;

/**
 * P2P分块下载任务
 */
public class P2pBlockTask extends DownloadThread implements Cancelable {

    private BlockedDownloadFile blockFile;
    private boolean paused = false;

    public P2pBlockTask(StreamWriter streamWriter, DownloadStateListener progressListener,
                        DownloadCallback callback, DownloadFilter filter, DownloadFile downloadFile) {
        super(streamWriter, progressListener, callback, filter, downloadFile, "P2PBlock");
        blockFile = (BlockedDownloadFile) downloadFile;
        DownloadLog.debug("task", buildLogTag("P2P 分块下载"));
        setTrafficType(TrafficType.TRAFFIC_P2P);
    }

    @Override
    protected void download() {
        // handleDisconnected returns the paused flag that handleConnected sets; with it set and
        // nothing read yet, the thread waits 100 ms, ignoring any interrupt.
        if (handleDisconnected()) {
            // 尚未收到下载数据时稍作延迟
            if (blockFile.getHaveRead() == 0) {
                try {
                    sleep(100L);
                } catch (Exception e) {
                }
            }
        }

        long start, end, reqLength;
        String reqUrl = blockFile.getUrl();
        if (DownloadLog.isDebugEnabled()) {
            DownloadLog.debug(hash, buildLogTag("开始下载" + blockFile.getFileName()));
        }
        for (; !stopped; ) {
            // 获取空闲分块
            int freeBlockIndex = DownloadBlockAllocator.allocateBlock(blockFile);
            int completeBlocksCount = blockFile.getCompletedBlockCount();
            // -1 means no block is free. The file is finalised only when all blocks are complete;
            // otherwise the thread just logs and ends.
            if (freeBlockIndex == -1) {
                if (completeBlocksCount == blockFile.getBlockCount()) {
                    // 缓存文件下载完毕
                    stopped = true;

                    P2PDownloadManager mgr = P2PDownloadManager.getInstance();
                    if (mgr != null && mgr.isP2pSupported()) {
                        // 删除P2P下载任务
                        mgr.stopDownload2(reqUrl);
                        mgr.getDownloadStatistics(reqUrl, downloadFile.getStatistics().getStatData());
                        mgr.deleteDownloadFile2(reqUrl);
                    }

                    // 状态尚未更新时，更新文件状态
                    synchronized (downloadFile) {
                        if (blockFile.getState() != 5) {
                            blockFile.setHaveRead(blockFile.getFileSize());
                            blockFile.setState(5);
                            retryPolicy.accept(blockFile);
                            downloadFile.getStatistics().setEndTime(System.currentTimeMillis());
                            progressListener.onFileStatus(blockFile, 5);
                        }
                    }
                }

                DownloadLog.debug(hash, buildLogTag(blockFile.getFileName() + " 下载完毕."));
                break;
            } else {
                DownloadProgress dp = blockFile.getBlocks()[freeBlockIndex];
                // The larger of the retry count and the thread count bounds how far ahead of the
                // completed blocks work may go; -1 turns the limit off.
                int maxRetry = Math.max(DownloadConfig.getInstance().getRetryCount(),
                        DownloadConfig.getInstance().getMaxThreads());
                // Blocks more than maxRetry past the completed count are not fetched yet: the
                // block is reset, the thread waits 100 ms and loops again. Example: 4 completed,
                // maxRetry 4, block 8 gives 8 - 4 = 4 >= 4, so it waits.
                if (maxRetry != -1
                        && (freeBlockIndex - completeBlocksCount) >= maxRetry) {
                    // Resets the block's count to 0, the value prefetchSegments treats as untaken,
                    // before trying again.
                    dp.setCount(0);
                    try {
                        sleep(100L);
                    } catch (Exception e) {
                    }
                    continue;
                }

                start = dp.getTotalSize();
                end = dp.getElapsed();
                // start and end are inclusive, so a block from 0 to 65535 gives a length of 65536.
                reqLength = (end - start) + 1;
                if (DownloadLog.isDebugEnabled()) {
                    DownloadLog.debug(hash, buildLogTag("---->begin"));
                    DownloadLog.debug(hash, buildLogTag("reqUrl=" + reqUrl));
                    DownloadLog.debug(hash, buildLogTag("freeBlockIndex=" + freeBlockIndex));
                    DownloadLog.debug(hash, buildLogTag("start=" + start + " " + "end=" + end));
                    DownloadLog.debug(hash, buildLogTag("reqLength=" + reqLength));
                }

                try {
                    // get cached file from the request url
                    StreamResult fileStreamResult = cacheFile.openCache(reqUrl, start, end);
                    // A null result from openCache throws here and lands in the catch below, which
                    // rebuilds the cache and retries.
                    InputStream inputStream = fileStreamResult.getStream();
                    // Runs after the block's own stream is registered and before the transfer
                    // blocks this thread.
                    prefetchSegments(freeBlockIndex);
                    long transferedBytes;
                    try {
                        transferedBytes = streamWriter.transferFrom(inputStream, start, callback);
                    } finally {
                        // Closing in finally cancels the segment request and posts its native
                        // removal even when the transfer throws.
                        inputStream.close();
                    }
                    if ((transferedBytes == -1) || (transferedBytes != reqLength)) {
                        if (DownloadLog.isDebugEnabled()) {
                            DownloadLog.debug(hash, buildLogTag("第" + freeBlockIndex + "块数据下载失败"));
                        }
                        dp.setCount(0);    // 重置
                        // Retries unless the task is still running and the stream is a
                        // P2pBlockInputStream aborted by a failed segment; that case hands off to
                        // controller.onP2pFailed and ends the thread.
                        if (stopped || !(inputStream instanceof P2pBlockInputStream) || (!((P2pBlockInputStream) inputStream).isAborted())) {
                            retry();
                        } else {
                            controller.onP2pFailed();
                            break;
                        }
                    } else {
                        if (DownloadLog.isDebugEnabled()) {
                            DownloadLog.debug(hash, buildLogTag("第" + freeBlockIndex + "块数据下载完毕"));
                        }
                        dp.setCount(2);
                        pauseDownload();
                    }
                } catch (Exception e) {
                    DownloadLog.debug(hash,buildLogTag("error: "+e.getMessage()));
                    // Any exception, including one from openCache or the transfer, replaces the
                    // cache manager, resets the block and retries.
                    cacheFile = createFileCache();
                    dp.setCount(0);
                    retry();
                }
            }

            if (DownloadConfig.getInstance().getNetworkType() != NetworkType.WIFI) {
                controller.onNetworkNotWifi();
                break;
            }
        }

        if (DownloadLog.isDebugEnabled()) {
            DownloadLog.debug(hash, buildLogTag("------线程结束--------"));
        }
    }

    public void handleConnected() {
        paused = true;
    }

    public boolean handleDisconnected() {
        return paused;
    }

    @Override
    protected CacheManager createFileCache() {
        // Passing this as the Cancelable lets opened streams stop waiting once the task is
        // stopped.
        return P2PDownloadManager.getInstance().createCacheManager(this);
    }

    // 预先订阅当前分块之后的空闲分块数据

    private int OPEN_SEND_SIZE = 256 * 1024; // 已完成数据达到该值才开始订阅
    private int WRITE_SEND_SIZE = 160 * 1024; // 无播放位置时的订阅大小

    /**
     * Subscribes, through P2pFileHandle.removeSegment, the untaken blocks after freeBlockIndex
     * until sendSize bytes of block span are covered. It starts only once the completed blocks
     * total 256 KiB; without a play position the span drops to 160 KiB. Example: with 64 KiB
     * blocks, a 256 KiB span checks blocks +1 to +4, and a 160 KiB span checks +1 to +3.
     */
    private void prefetchSegments(int freeBlockIndex) {
        if (blockFile.getCompletedBlockCount() * blockFile.getBlockSize() < OPEN_SEND_SIZE) {
            return;
        }

        int sendSize = OPEN_SEND_SIZE;
        long playPos = P2PDownloadManager.getInstance().getPlayPosition2(blockFile.getUrl());
        if (playPos < 0) {
            sendSize = WRITE_SEND_SIZE;
        }

        P2pFileHandle cache = P2PDownloadManager.getInstance().getDownloadFile(blockFile.getUrl());
        for (int i = freeBlockIndex + 1; !stopped && i < blockFile.getBlockCount(); i++) {
            DownloadProgress dp = blockFile.getBlocks()[i];
            // Duplicate ranges are rejected by addSegmentRequest, so repeated passes do not
            // subscribe a block twice.
            if (dp.getCount() == 0) {
                // add reserved block
                cache.removeSegment(dp.getTotalSize(), dp.getElapsed());
            }

            // 达到订阅量
            if ((i - freeBlockIndex) * blockFile.getBlockSize() >= sendSize) {
                break;
            }
        }
    }

    @Override
    public boolean isCancelled() {
        return stopped;
    }
}
