/*
 * Describes a GET with no body to the playlist image address from ServerConfig, under the request
 * name MusicZone.
 */
package com.zaltatro.android.musiczone.protocol;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

import org.apache.http.HttpEntity;

/**
 * 
 * 歌单图片读取请求
 */

public class PlayListImageRequest extends ToggleUrlRequest
{

    // 取父类的对象
    final ZoneListProtocol owner;

    // 构造
    public PlayListImageRequest(ZoneListProtocol owner)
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
	return ServerConfig.getInstance().getPlaylistSongImg();
    }

    @Override
    protected String getBackupUrl()
    {
	// The backup address comes from the same getter as the primary, so switching to backup repeats
	// the same URL.
	return ServerConfig.getInstance().getPlaylistSongImg();
    }

}
