/*
 * GET request with no body for one song's playback URL. It can switch between the ServerConfig
 * song URL and its backup. SongUrlFetcher sets its parameters and calls setUsePrimary(false) after
 * a failure on the primary URL.
 */
package com.zaltatro.framework.service.url;

import org.apache.http.HttpEntity;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.net.ReportableRequest;
import com.zaltatro.framework.common.net.ResTagRequest;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

public class NetSongUrlRequest extends ToggleUrlRequest implements ResTagRequest, ReportableRequest {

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
        return "NetMusic";
    }

    /**
     * Unlike ArtistRequest, no "?" is appended to either URL.
     */
    @Override
    protected String getPrimaryUrl() {

        return ServerConfig.getInstance().getSongUrl();

    }

    @Override
    protected String getBackupUrl() {
        return ServerConfig.getInstance().getSongSrcUrl();
    }

}
