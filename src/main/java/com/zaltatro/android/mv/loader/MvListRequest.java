/*
 * Turns the HTTP response of an MV list request into MV objects and records how long the request
 * took. The network layer calls onRequestStart and onStatusCode, which stamp start and end times
 * onto the shared MvTopLoader. handleBytes decodes and keeps the body, and handleResult parses it
 * into the list it is given. onResponseDone reports the elapsed time to statistics.
 */
package com.zaltatro.android.mv.loader;

import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.entity.MV;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.net.ResponseCallback;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.NetSongTimeTask;

import org.apache.http.HttpStatus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * handleBytes only stores the response text. handleResult parses it later into the list it is given,
 * so handleBytes must run first or nothing is added.
 */
class MvListRequest implements ResponseCallback, ResponseListener {
    /**
     * Last decoded body. It stays null until handleBytes gets non-empty bytes and is never
     * cleared, so a later parse reuses the same text.
     */
    private String response;
    /**
     * Shared timing holder. This class writes its startTime and endTime, and onResponseDone reads
     * them back.
     */
    final MvTopLoader timing;
    /**
     * Passed to the constructor of every MV built in parseMvList.
     */
    private String sourceTag;

    public MvListRequest(MvTopLoader timing, String sourceTag) {
        this.timing = timing;
        this.sourceTag = sourceTag;
    }

    @Override
    public void handleResult(Object result) {
        // The result object is cast without a check, so it must be the ArrayList of MV that
        // receives the parsed entries.
        parseMvList((ArrayList) result);
    }

    public void parseMvList(ArrayList<MV> list) {
        if (!TextUtils.isEmpty(this.response)) {
            try {
                JSONObject obj = new JSONObject(this.response);
                int code = obj.getInt("status");
                // only a non-zero status carries the list
                if (code != 0) {
                    JSONObject dataObj = obj.getJSONObject("data");
                    JSONArray infoObjArr = new JSONArray(dataObj.getString("info"));
                    int len = infoObjArr.length();
                    if (len > 0) {
                        // A missing key in any entry throws JSONException and ends the loop, but
                        // the MVs already added stay in the list.
                        for (int i = 0; i < len; ++i) {
                            JSONObject infoObj = infoObjArr.getJSONObject(i);
                            MV mv = new MV(sourceTag);
                            mv.setFileName(infoObj.getString("filename"));
                            mv.setSingerName(infoObj.getString("singername"));
                            mv.setMvHash(infoObj.getString("hash"));
                            mv.setImageUrl(infoObj.getString("imgurl"));
                            list.add(mv);
                        }
                    }
                }
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public void handleBytes(byte[] data) {
        if (data != null && data.length > 0) {
            try {
                // Java guarantees UTF-8 support, so the catch below is not reached in practice.
                this.response = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // ignore
            }
        }
    }

    @Override
    public void onRequestStart() {
        this.timing.startTime = System.currentTimeMillis();
    }

    @Override
    public void onStatusCode(int statusCode) {
        // Only 200 and 206 set endTime. Any other status leaves it unchanged, so the duration
        // reported later may be stale or non-positive.
        if (statusCode == HttpStatus.SC_OK || statusCode == HttpStatus.SC_PARTIAL_CONTENT) {
            this.timing.endTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onReadStart() {
    }

    @Override
    public void onReadEnd() {
    }

    @Override
    public void onResponseDone() {
        // Times come from currentTimeMillis, so a start of 1000 and an end of 1350 report a task
        // of 350 ms. A zero or negative difference reports nothing.
        if (this.timing.endTime - this.timing.startTime > 0) {
            StatisticsHelper.start(new NetSongTimeTask(KugouApplication.getAppContext(), this.timing.endTime - this.timing.startTime));
        }
    }
}
