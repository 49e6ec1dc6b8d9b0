/*
 * CacheManager backed by P2P file handles: each openCache asks P2PDownloadManager for the file's
 * handle, opens a P2pBlockInputStream over an inclusive range and wraps it in a StreamResult
 * carrying the stream's status. The last opened stream is remembered so that clear can close it.
 */
package com.zaltatro.framework.download.p2p;

import com.zaltatro.framework.download.Cancelable;
import com.zaltatro.framework.download.CacheManager;
import com.zaltatro.framework.download.P2PDownloadManager;
import com.zaltatro.framework.download.StreamResult;

/**
 * P2P缓存文件管理
 */
public class P2pFileSource implements CacheManager {

    private P2PDownloadManager fileCache;
    private P2pBlockInputStream stream;
    private Cancelable listener;

    public P2pFileSource(P2PDownloadManager fileCache, Cancelable pause) {
        this.fileCache = fileCache;
        this.listener = pause;
    }

    @Override
    public StreamResult openCache(String key) {
        return openCache(key, 0);
    }

    @Override
    public StreamResult openCache(String key, long pos) {
        // The third argument is an inclusive end: a cached size of 1000 opens pos through 999.
        return openCache(key, pos, getCachedSize(key) - 1);
    }

    @Override
    public StreamResult openCache(String key, long pos, long size) {
        StreamResult result = null;
        if (fileCache != null) {
            P2pFileHandle handle = fileCache.getDownloadFile(key);
            stream = handle.openStream(pos, size);
            if (stream != null) {
                // The Cancelable makes the stream's reads stop waiting once the owner is
                // cancelled.
                stream.setListener(listener);
                result = new StreamResult(stream.getStatus(), stream);
            }
        }
        return result;
    }

    @Override
    public long getCachedSize(String key) {
        return (fileCache == null) ? -1 : fileCache.getDownloadFile(key).getFileSize();
    }

    @Override
    public void deleteCache(String key) {
    }

    @Override
    public void clear() {
        // After clear, openCache returns null and getCachedSize returns -1.
        fileCache = null;
        if (stream != null) {
            stream.close();
        }
    }
}
