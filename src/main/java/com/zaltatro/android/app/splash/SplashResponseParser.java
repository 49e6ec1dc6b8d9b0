/*
 * handleBytes keeps the raw response body as UTF-8 text. Later, when handleResult is given a
 * SplashInfo, that JSON is parsed into it. The two calls share the json field, so handleResult
 * only finds data after handleBytes has received a non-empty body.
 */
package com.zaltatro.android.app.splash;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import com.zaltatro.framework.common.protocol.ResponseListener;

class SplashResponseParser implements ResponseListener {

    SplashResponseParser(SplashFetcher manager) {
        this.manager = manager;
    }

    @Override
    public void handleResult(Object result) {
        SplashInfo info = (SplashInfo) result;
        applySplashInfo(info);
    }

    public void applySplashInfo(SplashInfo info) {
        // With no stored body, info is left untouched, so a new SplashInfo keeps its default
        // status 0.
        if (!TextUtils.isEmpty(json))
            try {
                JSONObject respObj = new JSONObject(json);
                int status = respObj.getInt("status");

                // Status is set before the other keys are read. If any later key is missing, the
                // catch resets it to 0, so a half-read response never counts as active.
                info.setStatus(status);

                // Only a nonzero status reads splashid, imgurl, startday and endday; SplashFetcher
                // then requires the status to be exactly 1.
                if (status != 0) {
                    int splashId = respObj.getInt("splashid");
                    String imageUrl = respObj.getString("imgurl");
                    String startTime = respObj.getString("startday");
                    String endTime = respObj.getString("endday");

                    info.setSplashId(splashId);
                    info.setImageUrl(imageUrl);
                    info.setStartDay(startTime);
                    info.setEndDay(endTime);
                }
            } catch (JSONException e) {
                info.setStatus(0);
            }
    }

    @Override
    public void handleBytes(byte bytes[]) {
        // Null or empty bytes leave json as it was. UTF-8 support is required of every Java
        // runtime, so the empty catch is not expected to run.
        if (bytes != null && bytes.length > 0)
            try {
                json = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
    }

    private String json;
    final SplashFetcher manager;
}
