/*
 * Describes the user's-comments call for the HTTP client: a GET with no entity, named
 * "MusicZoneComment". Primary and backup URLs both return the same ServerConfig value, so
 * switching the primary flag does not change the address.
 */
package com.zaltatro.android.musiczone.comment.protocol;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

import org.apache.http.HttpEntity;

public class MyCommentsRequest extends ToggleUrlRequest {

    private final MyCommentsLoader owner;

    public MyCommentsRequest(MyCommentsLoader owner) {
        super();
        this.owner = owner;
    }

    @Override
    public HttpEntity getEntity() {
        // With no body, the parameters set by the loader form the query string.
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
        return ServerConfig.getInstance().getPlaylistSongGetMyComment();
    }

    @Override
    protected String getBackupUrl() {
        return ServerConfig.getInstance().getPlaylistSongGetMyComment();
    }
}
