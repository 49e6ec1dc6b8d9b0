/*
 * Describes the new-album request: a GET with no body, named "NewAlbum", whose primary and backup
 * addresses both come from ServerConfig and are handed to ToggleUrlRequest.
 */
package com.zaltatro.android.netmusic.bills.newsongpublish;

import org.apache.http.HttpEntity;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

class NewAlbumRequest extends ToggleUrlRequest {
    final NewAlbumLoader loader;

    NewAlbumRequest(NewAlbumLoader loader) {
        this.loader = loader;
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
        return "NewAlbum";
    }

    @Override
    protected String getPrimaryUrl() {
        return ServerConfig.getInstance().getNewSongAlbumUrl();
    }

    /**
     * Alternative address, read from ServerConfig alongside the primary one.
     */
    @Override
    protected String getBackupUrl() {
        return ServerConfig.getInstance().getNewSongAlbumSrcUrl();
    }
}
