/*
 * Builds the GET request, with no body, that fetches a lyric by the downloader's lyricId, sent to
 * ServerConfig's getMutilKrcUrl address or, once switched off the primary, to getMutilKrcSrcUrl.
 */
package com.zaltatro.framework.lyric;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

import org.apache.http.HttpEntity;

class LyricByIdRequest extends ToggleUrlRequest {
    final LyricDownloader downloader;

    LyricByIdRequest(LyricDownloader lyricDownloader) {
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
    protected String getBackupUrl() {
        return ServerConfig.getInstance().getMutilKrcSrcUrl();
    }

    @Override
    protected String getPrimaryUrl() {
        return ServerConfig.getInstance().getMutilKrcUrl();
    }

    @Override
    public String getQueryString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("?cmd=201");
        // The id goes into kid as is, without URL encoding; download() builds this request only
        // when lyricId is non-empty.
        stringBuilder.append("&kid=").append(this.downloader.lyricId);
        return stringBuilder.toString();
    }
}
