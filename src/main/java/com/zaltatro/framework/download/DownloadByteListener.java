/*
 * Feeds each byte count from StreamWriter into the owning DownloadThread: the file's statistics,
 * the thread's traffic total and the file's progress. It then fires a progress callback when the
 * statistics say one is due.
 */
package com.zaltatro.framework.download;

import com.zaltatro.framework.statistics.download.Statistics;

class DownloadByteListener implements ByteCountListener {

    private final DownloadThread owner;

    DownloadByteListener(DownloadThread owner) {
        this.owner = owner;
    }

    @Override
    public void onBytesTransferred(long sizeToAdd) {
        Statistics state = owner.downloadFile.getStatistics();
        state.addTransferredSize(sizeToAdd);
        if (sizeToAdd > 0)
            owner.downloadedBytes += sizeToAdd;

        /*
         * 分块下载的文件按已完成的块计算下载进度
         */
        if (owner.downloadFile instanceof BlockedDownloadFile) {
            BlockedDownloadFile file = (BlockedDownloadFile) owner.downloadFile;
            // Progress for a blocked file is the end of the current block, capped at file size:
            // index 2, block size 1000 and file size 2500 give 3000, which is stored as 2500.
            long tmpSize = (file.getBlockIndex() + 1) * file.getBlockSize();
            file.setHaveRead(tmpSize >= file.getFileSize() ? file.getFileSize() : tmpSize);
        } else {
            owner.downloadFile.addDownloadSize(sizeToAdd);
        }
        // 通知客户端下载进度update
        if (state.shouldNotifyProgress()) {
            owner.reportProgress(owner.downloadFile, 3);
        }
    }
}
