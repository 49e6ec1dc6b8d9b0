/*
 * Describes the singer-album GET request for the shared HTTP client. Its primary and backup URLs
 * are read from the ServerConfig singleton on every call, so a configuration change applies to the
 * next request.
 */
package com.zaltatro.framework.netmusic.bills.remote;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

import org.apache.http.HttpEntity;

/**
 * 歌手专辑列表--get请求
 * 
 */
public class AlbumListRequest extends ToggleUrlRequest {

    @Override
    public HttpEntity getEntity() {
        // A GET sends no body, so no entity is supplied.
        return null;
    }

    @Override
    public String getName() {
        return "NetMusic";
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    protected String getPrimaryUrl() {
        return ServerConfig.getInstance().getMbSingerAlbum();
    }

    @Override
    protected String getBackupUrl() {
        return ServerConfig.getInstance().getMbSingerAlbumSrc();
    }

}
