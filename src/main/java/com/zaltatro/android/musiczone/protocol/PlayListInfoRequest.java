/*
 * Describes a GET with no body to the playlist info address from ServerConfig; its parameters come
 * from setParams in PlayListInfoLoader.
 */
package com.zaltatro.android.musiczone.protocol;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

import org.apache.http.HttpEntity;

/**
 * 
 * 歌单信息读取请求
 */

public class PlayListInfoRequest extends ToggleUrlRequest
{

	// 取父类的对象
	final PlayListInfoLoader owner;

	// 构造
	public PlayListInfoRequest(PlayListInfoLoader owner)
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
		return ServerConfig.getInstance().getPlaylistSongInfo();
	}

	@Override
	protected String getBackupUrl()
	{
		// Primary and backup share one getter, so the loader's fallback attempt hits the same URL.
		return ServerConfig.getInstance().getPlaylistSongInfo();
	}

}
