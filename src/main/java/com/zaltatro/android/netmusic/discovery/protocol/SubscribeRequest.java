/*
 * Describes the subscription request for the HTTP client: a GET with no body, named Subscribe,
 * using the default subscribe URL as primary and its source URL as backup, both taken from the
 * server configuration.
 */
package com.zaltatro.android.netmusic.discovery.protocol;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;

class SubscribeRequest extends ToggleUrlRequest{
    final SubscribeLoader owner;
    
    SubscribeRequest(SubscribeLoader loader) {
        owner = loader;
    }
    
    @Override
    public HttpEntity getEntity() {
        // A GET carries no body, so no entity is supplied.
        return null;
    }

    @Override
    public String getMethod() {
        return HttpGet.METHOD_NAME;
    }

    @Override
    public String getName() {
        return "Subscribe";
    }

    @Override
    protected String getPrimaryUrl() {
        return ServerConfig.getInstance().getDefaultSubscribeUrl();
    }

    @Override
    protected String getBackupUrl() {
        return ServerConfig.getInstance().getDefaultSubscribeSrcUrl();
    }
}
