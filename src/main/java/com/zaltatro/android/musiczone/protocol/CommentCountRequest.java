/*
 * Describes the comment-count call for the HTTP client: a GET named "MusicZoneComment" with no
 * entity, whose primary and backup URLs both come from ServerConfig's playlist song comment-count
 * getter.
 */
package com.zaltatro.android.musiczone.protocol;

import org.apache.http.HttpEntity;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

public class CommentCountRequest extends ToggleUrlRequest {
    final CommentCountLoader owner;

    @Override
    public HttpEntity getEntity() {
        return null;
    }

    @Override
    public String getName() {
        return "MusicZoneComment";
    }

    @Override
    protected String getPrimaryUrl() {
        return ServerConfig.getInstance().getPlaylistSongCommentCount();
    }

    /**
     * Same address as the primary, so the retry in CommentCountLoader after setUsePrimary(false)
     * reaches the same URL.
     */
    @Override
    protected String getBackupUrl() {
        return ServerConfig.getInstance().getPlaylistSongCommentCount();
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    public CommentCountRequest(CommentCountLoader kgprotocol) {
        owner = kgprotocol;
    }
}
