/*
 * Describes the ranking list call for the HTTP client: a bodiless GET named RankingList whose
 * primary and backup URLs are both read from ServerConfig. Choosing between the two URLs is left
 * to ToggleUrlRequest.
 */
package com.zaltatro.android.netmusic.bills.rankinglist.request;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

import org.apache.http.HttpEntity;

class RankingListRequest extends ToggleUrlRequest
{

    final RankingListLoader loader;

    RankingListRequest(RankingListLoader rankinglistloader)
    {
        super();
        loader = rankinglistloader;
    }

    @Override
    public HttpEntity getEntity()
    {
        // Null means this GET carries no request body.
        return null;
    }

    @Override
    public String getMethod()
    {
        return "GET";
    }

    @Override
    public String getName()
    {
        return "RankingList";
    }

    @Override
    protected String getPrimaryUrl()
    {
        return ServerConfig.getInstance().getRankingListUrl();
    }
    
    @Override
    protected String getBackupUrl() {
    	return ServerConfig.getInstance().getRankingListSrcUrl();
    }
}
