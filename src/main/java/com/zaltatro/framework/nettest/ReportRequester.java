/*
 * Packs the report fields into a ReportPostRequest, sends it with KugouHttpClient, and lets
 * UploadCallback fill a ReportResponse.
 */
package com.zaltatro.framework.nettest;

import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.ResponseListener;

import java.util.Hashtable;

public class ReportRequester {
    public ReportResponse submitReport(String imei, String version, String device, String plat, String channel, String sdk, String network, String checktime, String checknetwork, String checkip, String checkservice, String checkcontent) {
        // Hashtable rejects null values, so every argument must be non-null; the
        // NullPointerException comes before the try and escapes the method.
        Hashtable params = new Hashtable();
        params.put("imei", imei);
        params.put("version", version);
        params.put("device", device);
        params.put("plat", plat);
        params.put("channel", channel);
        params.put("sdk", sdk);
        params.put("network", network);
        params.put("checktime", checktime);
        params.put("checknetwork", checknetwork);
        params.put("checkip", checkip);
        params.put("checkservice", checkservice);
        params.put("checkcontent", checkcontent);
        ReportPostRequest request = new ReportPostRequest();
        request.setParams(params);
        ResponseListener callback = new UploadCallback();

        ReportResponse resp = new ReportResponse();
        try {
            KugouHttpClient.create().execute(request, callback);
            // The callback fills resp after execute returns; any exception from sending or
            // handling returns null instead.
            callback.handleResult(resp);
            return resp;
        } catch (Exception e) {
            return null;
        }
    }
}
