/*
 * Builds the GET lyric search request, with no body, sent to ServerConfig's getAutoKrcUrl address
 * or its getAutoKrcSrcUrl backup. The query carries command 200, the keyword, the hash if there is
 * one, and a time length.
 */
package com.zaltatro.framework.lyric;

import android.text.TextUtils;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;
import com.zaltatro.framework.common.utils.UrlCodec;

import org.apache.http.HttpEntity;

class LyricSearchRequest extends ToggleUrlRequest {
    final LyricDownloader downloader;

    LyricSearchRequest(LyricDownloader lyricDownloader) {
        this.downloader = lyricDownloader;
    }

    @Override
    public HttpEntity getEntity() {
        return null;
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public String getName() {
        return "Lyric";
    }

    @Override
    protected String getPrimaryUrl() {
        return ServerConfig.getInstance().getAutoKrcUrl();
    }

    @Override
    protected String getBackupUrl() {
        return ServerConfig.getInstance().getAutoKrcSrcUrl();
    }

    @Override
    public String getQueryString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("?cmd=200");
        stringBuffer.append("&keyword=");
        try {
            // Encoded as UTF-8; if encoding throws, "&keyword=" stays with nothing after it.
            stringBuffer.append(UrlCodec.urlEncodeWithCharset(this.downloader.keyword, "utf-8"));
        } catch (Exception e) {
        }
        // Without a hash the duration goes as is, even 0 or negative; with a hash, 0 or less
        // becomes 240000, so a hash with duration 0 gives "&hash=...&timelength=240000".
        if (TextUtils.isEmpty(this.downloader.hash)) {
            stringBuffer.append("&timelength=");
            stringBuffer.append(this.downloader.duration);
        } else {
            stringBuffer.append("&hash=").append(this.downloader.hash);
            if (this.downloader.duration <= 0) {
                stringBuffer.append("&timelength=");
                stringBuffer.append(240000);
            } else {
                stringBuffer.append("&timelength=");
                stringBuffer.append(this.downloader.duration);
            }
        }
        return stringBuffer.toString();
    }
}
