/*
 * GET request with no body. getUrl always returns the ServerConfig song URL, so unlike
 * NetSongUrlRequest it has no backup URL to switch to.
 */
package com.zaltatro.framework.service.url;

import org.apache.http.HttpEntity;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ParamRequest;

public class NetMusicBaseRequest extends ParamRequest {

    @Override
    public HttpEntity getEntity() {
        return null;
    }

    @Override
    public String getUrl() {
        return ServerConfig.getInstance().getSongUrl();
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public String getName() {
        return "NetMusic";
    }

}
