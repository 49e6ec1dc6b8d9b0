/*
 * Imports the PC scan list through the receiver's service scanner, on whatever thread runs it,
 * here a new Thread.
 */
package com.zaltatro.framework.service;

/**
 * SD 卡重新挂载后在后台线程中运行的任务。
 */
class MountScanTask implements Runnable {
    final SdcardStateReceiver receiver;

    MountScanTask(SdcardStateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.service.songScanner.importPcScanList();
    }
}
