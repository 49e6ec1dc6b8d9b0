/*
 * Describes the comment-list call for the HTTP client: a GET with no body, named
 * "MusicZoneComment". Its primary and backup URLs come from the same ServerConfig getter, so the
 * loader's fallback attempt goes to the same address. The loader sets the query parameters through
 * setParams.
 */
package com.zaltatro.android.musiczone.comment.protocol;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

import org.apache.http.HttpEntity;

public class CommentListRequest extends ToggleUrlRequest {

    private final CommentListLoader owner;

    public CommentListRequest(CommentListLoader owner) {
        super();
        this.owner = owner;
    }

    @Override
    public HttpEntity getEntity() {
        // With no entity, every parameter travels in the query string.
        return null;
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public String getName() {
        return "MusicZoneComment";
    }

    @Override
    protected String getPrimaryUrl() {
        return ServerConfig.getInstance().getPlaylistSongGetComment(); 
    }

    @Override
    protected String getBackupUrl() {
        return ServerConfig.getInstance().getPlaylistSongGetComment();
    }
}
