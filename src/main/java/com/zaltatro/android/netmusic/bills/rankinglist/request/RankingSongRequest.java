/*
 * Describes the ranking song list call: a bodiless GET named RankingSongList whose primary and
 * backup URLs are read from ServerConfig every time they are asked for. ToggleUrlRequest chooses
 * which one is used, and the parameters come from RankingSongLoader through setParams.
 */
package com.zaltatro.android.netmusic.bills.rankinglist.request;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

import org.apache.http.HttpEntity;

class RankingSongRequest extends ToggleUrlRequest
{

    final RankingSongLoader loader;

    RankingSongRequest(RankingSongLoader rankingsongloader)
    {
        super();
        loader = rankingsongloader;
    }

    @Override
    public HttpEntity getEntity()
    {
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
        return "RankingSongList";
    }

    @Override
    protected String getPrimaryUrl()
    {
        return ServerConfig.getInstance().getRankingSongListUrl();
    }
    
    @Override
    protected String getBackupUrl() {
    	return ServerConfig.getInstance().getRankingSongListSrcUrl();
    }
}
