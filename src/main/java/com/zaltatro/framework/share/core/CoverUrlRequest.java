/*
 * Describes the GET request behind CoverUrlFetcher. The request has no body, and its query string
 * is built from the fetcher's fields. ToggleUrlRequest chooses between the primary and backup
 * server addresses taken from ServerConfig, and the fetcher switches to the backup with
 * setUsePrimary(false) when the first call throws.
 */
package com.zaltatro.framework.share.core;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;
import com.zaltatro.framework.common.utils.UrlCodec;

import org.apache.http.HttpEntity;

class CoverUrlRequest extends ToggleUrlRequest {

    final CoverUrlFetcher fetcher;

    CoverUrlRequest(CoverUrlFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public HttpEntity getEntity() {
        return null;
    }

    @Override
    protected String getPrimaryUrl() {
        return ServerConfig.getInstance().getSingerImgUrl();
    }

    @Override
    protected String getBackupUrl() {
        return ServerConfig.getInstance().getSingerImgSrcUrl();
    }

    @Override
    public String getQueryString() {
        // Example with the fetcher's constructor, which sets withFileName, and size 100:
        // "?cmd=104&singer=<s>&type=<t>&size=100&filename=<f>&verify=1". Here <s>, <t> and <f> are
        // the values after UrlCodec.escapeUnicode.
        StringBuffer queryBuffer = new StringBuffer();
        queryBuffer.append("?");
        queryBuffer.append("cmd=104");
        queryBuffer.append("&singer=");
        queryBuffer.append(UrlCodec.escapeUnicode(this.fetcher.singer));
        queryBuffer.append("&type=");
        queryBuffer.append(UrlCodec.escapeUnicode(this.fetcher.songType));
        queryBuffer.append("&size=");
        queryBuffer.append(this.fetcher.fileSize);
        if (this.fetcher.withFileName) {
            queryBuffer.append("&filename=");
            queryBuffer.append(UrlCodec.escapeUnicode(this.fetcher.fileName));
            queryBuffer.append("&verify=1");
        }

        return queryBuffer.toString();
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public String getName() {
        return null;
    }
}
