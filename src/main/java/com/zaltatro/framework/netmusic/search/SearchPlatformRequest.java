/*
 * Describes the GET request for top keywords. The primary and backup URLs come from ServerConfig,
 * there is no body, and the query string is built here from a fixed cmd value plus the platform
 * that CommonUtils reports for the stored Context.
 */
package com.zaltatro.framework.netmusic.search;

import android.content.Context;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

import org.apache.http.HttpEntity;

public class SearchPlatformRequest extends ToggleUrlRequest {
    /**
     * Used only to look up the platform when the query string is built.
     */
    private Context context = null;

    public SearchPlatformRequest(Context context) {
        this.context = context;
    }

    @Override
    public String getName() {
        return "Search";
    }

    @Override
    protected String getPrimaryUrl() {
        return ServerConfig.getInstance().getTopKeywordUrl();
    }

    @Override
    protected String getBackupUrl() {
        return ServerConfig.getInstance().getTopKeywordSrcUrl();
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public HttpEntity getEntity() {
        return null;
    }

    @Override
    public String getQueryString() {
        // Produces "?cmd=301&plat=" followed by the platform value as text; this class sets no
        // params table.
        StringBuffer query = new StringBuffer();
        query.append("?cmd=301");
        query.append("&plat=" + CommonUtils.getPlatform(context));
        return query.toString();
    }
}
