/*
 * Java side of the native P2P downloader: it loads the library, declares the native calls and
 * keeps a locked list of segment requests, each tying a URL and an inclusive byte range to a
 * listener. requestSegment and addSegmentRequest register a range and start it natively with
 * downloadSegment, while dispatchSegment routes incoming buffers and results to every matching
 * request. Removals are posted to a handler on a background looper thread, which calls
 * removeDownloadSegment off the caller's thread. A range subscribed by addSegmentRequest collects
 * its data in a BufferCollector until requestSegment hands it to a real listener.
 */
package com.zaltatro.framework.download.p2p;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.framework.download.IPlayBufferQuery;

import java.util.ArrayList;

/**
 * p2p对外接口
 */
public class Jp2p {

    private ArrayList segmentRequests;
    private IPlayBufferQuery playBufferQuery;
    private Thread looperThread;
    Handler handler;

    // 加载native库
    public static boolean loadNativeLibrary() {
        // Returns false, after printing the stack trace, when the library cannot be linked; the
        // native methods below need it loaded.
        boolean result = false;
        try {
            System.loadLibrary("jp2p");
            result = true;
        } catch (UnsatisfiedLinkError ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public Jp2p() {
        this.segmentRequests = new ArrayList();
        // The handler field is assigned on the looper thread after Looper.prepare, so it is filled
        // in asynchronously after this constructor starts the thread.
        looperThread = new LooperThread(this);
        looperThread.start();
    }

    public void setPlayBufferQuery(IPlayBufferQuery query) {
        this.playBufferQuery = query;
    }

    public boolean requestSegment(String reqUrl, long start, long end,
                                  SegmentListener listener) {

        boolean startedDownload = false;
        // The replay and the listener swap run under the same lock that dispatchSegment holds, so
        // no buffer can reach the collector between replaying it and switching listeners.
        synchronized (segmentRequests) {
            // 检查是否已有预订阅的请求：先回放已收集的数据，已结束则移除，反之则更新监听器
            for (int i = 0; i < segmentRequests.size(); i++) {
                SegmentRequest r = (SegmentRequest) segmentRequests.get(i);
                if (r.matches(reqUrl, start, end)
                        && r.getListener() instanceof BufferCollector) {
                    BufferCollector collector = (BufferCollector) r
                            .getListener();
                    collector.replayTo(listener);
                    if (collector.isFinished()) {
                        // remove
                        notifySegmentRemoved(r);
                        segmentRequests.remove(i);
                    } else {
                        // update
                        r.setListener(listener);
                    }
                    // A matched subscription was already started natively, so the method returns
                    // true without calling downloadSegment again.
                    startedDownload = true;
                    break;
                }
            }

            // 如果没请求过，需要加入下载列表
            if (!startedDownload) {
                SegmentRequest request = new SegmentRequest(this, reqUrl,
                        start, end, listener);
                segmentRequests.add(request);
            } else {
                return true;
            }
        }

        // The new request is registered before the native download starts, so buffers delivered
        // straight away find a matching listener.
        return downloadSegment(reqUrl, start, end);
    }

    // 订阅某段数据，结果先收集到内存
    public boolean addSegmentRequest(String reqUrl, long start, long end) {
        synchronized (segmentRequests) {
            for (int i = 0; i < segmentRequests.size(); i++) {
                SegmentRequest r = (SegmentRequest) segmentRequests.get(i);
                // Any request on the same URL and range blocks a second subscription, whether its
                // listener is a collector or a reader, and false is returned.
                if (r.matches(reqUrl, start, end)) {
                    return false;
                }
            }

            SegmentRequest request = new SegmentRequest(this, reqUrl, start,
                    end, new BufferCollector(this, start, end));
            segmentRequests.add(request);
        }

        return downloadSegment(reqUrl, start, end);
    }

    // 放弃或取消请求
    public boolean cancelRequest(SegmentListener listener) {
        SegmentRequest removedRequest = null;
        synchronized (segmentRequests) {
            // remove
            for (int i = 0; i < segmentRequests.size(); i++) {
                SegmentRequest r = (SegmentRequest) segmentRequests.get(i);
                // Matching is by listener identity; only the first request holding it is removed,
                // and the native removal is posted outside the lock; a null result is ignored by
                // notifySegmentRemoved.
                if (r.getListener() == listener) {
                    removedRequest = (SegmentRequest) segmentRequests
                            .remove(i);
                    break;
                }
            }
        }
        notifySegmentRemoved(removedRequest);
        return false;
    }

    // 通过后台线程通知native移除该段数据
    private void notifySegmentRemoved(SegmentRequest req) {
        if (req != null) {
            // The message carries the URL as obj, and start and end cast to int as arg1 and arg2,
            // which RemoveSegmentHandler unpacks.
            Message m = handler.obtainMessage(-1, (int) req.getStart(),
                    (int) req.getEnd(), req.getUrl());
            handler.sendMessage(m);
        }
    }

    // 移除某个文件的所有请求
    public void removeRequestsFor(String reqUrl) {
        synchronized (segmentRequests) {
            // Walks backwards so removing an entry does not shift the indices still to be visited.
            int i = segmentRequests.size();
            while (i > 0) {
                i = i - 1;
                if (((SegmentRequest) segmentRequests.get(i)).getUrl().equals(
                        reqUrl)) {
                    segmentRequests.remove(i);
                }
            }
        }
    }

    private void callbackSegment(String reqUrl, long start, long end,
                                 int code, byte[] buffer, long bufferIndex) {
        dispatchSegment(reqUrl, start, end, code, buffer, bufferIndex);
    }

    // 将结果直接分发给监听器
    private void dispatchSegment(String reqUrl, long start, long end, int code,
                                 byte[] buffer, long bufferIndex) {
        synchronized (segmentRequests) {
            for (int i = 0; i < segmentRequests.size(); i++) {
                SegmentRequest r = (SegmentRequest) segmentRequests.get(i);
                // Every matching request is notified, not just the first; a null buffer means the
                // call carries a result code instead of data, and listeners run while the list
                // lock is held.
                if (r.matches(reqUrl, start, end)) {
                    if (buffer != null) {
                        r.getListener().onBufferReceived(buffer, bufferIndex);
                    } else {
                        r.getListener().onSegmentResult(code);
                    }
                }
            }
        }
    }

    private Object callbackQueryPlayBuffer(String reqUrl) {
        return queryPlayBuffer(reqUrl);
    }

    private Object queryPlayBuffer(String reqUrl) {
        Object result = null;
        // Returns null when no IPlayBufferQuery has been set.
        if (playBufferQuery != null) {
            result = playBufferQuery.query(reqUrl);
        }
        return result;
    }

    public native void setUserAgent(String useragent);

    public native boolean init(int totalThreadNum, String path);

    // 设置一个文件的下载速度
    public native void setP2PDownloadSpeed(String url, long speed);

    public native boolean addDownloadFile(String md5RequestUrl, long fileSize,
                                          byte[] exactFileHeader);

    public native void setMVCache(String path, long cacheSize);

    public native void cleanMVCache(long cacheSize);

    public native void setMinDownloadSpeed(int speed);

    public native String downloadMVWithProxy(String url, String path,
                                             long headerLength, String headerBuffer, long bodyLength,
                                             String bodyBuffer);

    public native void stopDownload(String md5RequestUrl);

    public native boolean downloadSegment(String md5RequestUrl, long start,
                                          long end);

    public native boolean removeDownloadSegment(String md5RequestUrl,
                                                long start, long end);

    // 返回文件大小
    public native long getDownloadFileSize(String md5RequestUrl);

    public native String getMVCompletelyCachedPath(String md5FileName, String url);

    public native long[] getMVDownloadProgress(String md5FileName, String url);

    // 停止所有下载
    public native void stopAllDownload();

    // 删除已添加的下载文件
    public native boolean deleteDownloadFile(String md5RequestUrl);

    // 最大下载源数量
    public native void setMaxDownloadSourceCount(int count);

    // 网络状态变化了
    public native void onNetworkChanged(boolean isWiFi);

    // 获取下载统计数据
    public native boolean getP2PDownloadStatistics(String md5RequestUrl,
                                                   Object rate);
}
