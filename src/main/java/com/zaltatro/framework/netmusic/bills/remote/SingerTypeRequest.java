/*
 * Defines the GET request that fetchSingersByType sends. It has no body and uses the "NetMusic"
 * name, and its primary and backup URLs are read from ServerConfig's singer-recommend entries
 * whenever they are asked for.
 */
package com.zaltatro.framework.netmusic.bills.remote;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

import org.apache.http.HttpEntity;

public class SingerTypeRequest extends ToggleUrlRequest {

    @Override
    public HttpEntity getEntity() {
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
        return ServerConfig.getInstance().getMbSingerRecommend();
    }

    @Override
    protected String getBackupUrl() {
        return ServerConfig.getInstance().getMbSingerRecommendSrc();
    }
}
