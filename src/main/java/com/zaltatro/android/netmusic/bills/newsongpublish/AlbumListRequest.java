/*
 * Describes the new-song list request as a GET named "NewSong" with no body. It hands the
 * ToggleUrlRequest base a primary and a backup URL from ServerConfig. The query parameters are set
 * by NewSongLoader through setParams.
 */
package com.zaltatro.android.netmusic.bills.newsongpublish;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

import org.apache.http.HttpEntity;

/**
 * 新歌列表请求类
 * 
 */
class AlbumListRequest extends ToggleUrlRequest {
     final NewSongLoader loader;
    /** 构造方法 **/
    AlbumListRequest(NewSongLoader loader) {
        this.loader = loader;

    }

    @Override
    public HttpEntity getEntity() {
        // A GET carries its parameters in the URL, so there is no entity.
        return null;
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public String getName() {
        return "NewSong";
    }

    @Override
    protected String getPrimaryUrl() {
        return ServerConfig.getInstance().getNewSongUrl();
    }

    @Override
    protected String getBackupUrl() {
        return ServerConfig.getInstance().getNewSongSrcUrl();
    }

}
