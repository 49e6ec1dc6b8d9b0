/*
 * Records the last URL the HTTP client reports, whether for GET or POST, and each report
 * overwrites the one before it. pickUrl returns that URL, or the given default when nothing, or an
 * empty string, was recorded.
 */
package com.zaltatro.framework.service.url;

import android.text.TextUtils;

import com.zaltatro.framework.common.net.UrlListener;

class UrlCallback implements UrlListener {

    private String url;

    final SongUrlFetcher owner;

    UrlCallback(SongUrlFetcher owner) {
        this.owner = owner;
    }

    @Override
    public void onGetUrl(String url) {
        this.url = url;
    }

    @Override
    public void onPostUrl(String postUrl) {
        this.url = postUrl;
    }

    public String pickUrl(String defaultUrl) {
        return !TextUtils.isEmpty(url) ? url : defaultUrl;
    }
}
