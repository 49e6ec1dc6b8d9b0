/*
 * Describes a GET with no body to the tags address from ServerConfig, under the name MusicZone;
 * RecomTagsLoader supplies the parameters via setParams.
 */
package com.zaltatro.android.musiczone.protocol;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

import org.apache.http.HttpEntity;

/**
 * 
 * 推荐标签读取请求
 */

public class RecomTagsRequest extends ToggleUrlRequest
{

    // 取父类的对象
    final RecomTagsLoader owner;

    // 构造
    public RecomTagsRequest(RecomTagsLoader owner)
    {
	this.owner = owner;
    }

    @Override
    public HttpEntity getEntity()
    {
	return null;
    }

    @Override
    public String getName()
    {
	return "MusicZone";
    }

    @Override
    public String getMethod()
    {
	return "GET";
    }

    @Override
    protected String getPrimaryUrl()
    {
	return ServerConfig.getInstance().getPlaylistSongGetTags();
    }

    @Override
    protected String getBackupUrl()
    {
	// The backup URL equals the primary, so the loader's second attempt reaches the same address.
	return ServerConfig.getInstance().getPlaylistSongGetTags();
    }
}
