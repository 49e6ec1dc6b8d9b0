/*
 * Describes the read-comment call: a GET named "MusicZoneComment" with no body. Both URL methods
 * return the same ServerConfig value, so the loader's fallback attempt reaches the same endpoint.
 */
package com.zaltatro.android.musiczone.comment.protocol;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

import org.apache.http.HttpEntity;

public class ReadCommentRequest extends ToggleUrlRequest {

    private final ReadCommentLoader owner;

    public ReadCommentRequest(ReadCommentLoader owner) {
        super();
        this.owner = owner;
    }

    @Override
    public HttpEntity getEntity() {
        // A null entity means the parameters go in the query string only.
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
        return ServerConfig.getInstance().getPlaylistSongReadComment();
    }

    @Override
    protected String getBackupUrl() {
        return ServerConfig.getInstance().getPlaylistSongReadComment();
    }
}
