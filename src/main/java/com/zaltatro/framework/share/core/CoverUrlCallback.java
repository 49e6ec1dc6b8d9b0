/*
 * Parses the cover-lookup server reply for a CoverUrlFetcher and writes the outcome directly into
 * that fetcher's package-private fields. fetchCoverUrl then returns resultUrl once its request
 * call is done. A reply whose status is not 0 and that has a non-empty url sets resultUrl to the
 * trimmed url. An empty reply, status 0, an empty url or any parse error leaves resultUrl null.
 */
package com.zaltatro.framework.share.core;

import android.text.TextUtils;

import com.zaltatro.framework.common.protocol.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class CoverUrlCallback implements ResponseListener {

    final CoverUrlFetcher fetcher;
    private String responseText;

    CoverUrlCallback(CoverUrlFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void handleBytes(byte[] bytes) {
        try {
            this.responseText = new String(bytes, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if ((this.responseText == null) || (this.responseText.length() == 0)) {
            this.fetcher.resultUrl = null;
            return;
        }

        try {
            JSONObject json = new JSONObject(this.responseText);
            int status = json.getInt("status");
            if (status == 0) {
                this.fetcher.resultUrl = null;
                return;
            }

            // When the request carried a file name, the reply's singer overwrites the fetcher's
            // singer. A missing singer key throws JSONException, which nulls the result.
            if (this.fetcher.withFileName) {
                this.fetcher.singer = json.getString("singer");
            }

            String url = json.getString("url");
            if (!TextUtils.isEmpty(url)) {
                this.fetcher.resultUrl = url.trim();
            } else {
                this.fetcher.resultUrl = null;
            }
        } catch (JSONException e) {
            this.fetcher.resultUrl = null;
            return;
        } catch (Exception e) {
            this.fetcher.resultUrl = null;
        }
    }

    @Override
    public void handleResult(Object result) {
    }
}
