/*
 * Sends statistics to the trace server by wrapping bytes in an EasytraceRequest and running it
 * through a new KugouHttpClient. sendString encodes the text as GBK and zlib-compresses it first,
 * while sendBytes sends the bytes as given. Both catch every exception, print it and return false;
 * otherwise they return true.
 */
package com.zaltatro.framework.statistics.easytrace;

import android.util.Log;

import com.util.zip.ZipUtils;
import com.zaltatro.framework.common.protocol.Request;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.utils.LogUtil;

import java.io.UnsupportedEncodingException;

/**
 * 统计数据上报
 */
public class EasytraceSender {

    /**
     * 压缩并发送字符串
     */
    public boolean sendString(String str) {
        try {
            byte[] data = str.getBytes("GBK");
            LogUtil.logDebug("EasytraceSender", "zlib before : "+ data.length);
            data = ZipUtils.compress(data, -1);
            LogUtil.logDebug("EasytraceSender", "zlib after : "+ data.length);
            dispatch(new EasytraceRequest(data));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 发送二进制字节
     */
    public boolean sendBytes(byte[] data) {
        try {
            dispatch(new EasytraceRequest(data));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 分发请求到网络模块，发送请求
     */
    private void dispatch(Request request) throws UnsupportedEncodingException {
        KugouHttpClient httpClient = KugouHttpClient.create();
        httpClient.execute(request, null);
        // The cast holds because both public senders pass only EasytraceRequest instances.
        EasytraceRequest req = (EasytraceRequest)request;

        // This runs after execute. An exception here, such as a payload that does not decompress,
        // still makes the caller return false even though the request was already sent.
        if (LogUtil.isDebugEnabled()) {
            Log.e("test", new String(ZipUtils.decompress(req.payload), "GBK"));
        }
    }

}
