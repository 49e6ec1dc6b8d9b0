package com.zaltatro.framework.download.p2p;

/**
 * 分片下载监听器
 */
interface SegmentListener {

    // 接口回调分片数据, bufferIndex表示该分片在单个文件数据中的偏移
    void onBufferReceived(byte[] buffer, long bufferIndex);

    // 接口回调分片下载结果
    void onSegmentResult(int resultCode);
}
