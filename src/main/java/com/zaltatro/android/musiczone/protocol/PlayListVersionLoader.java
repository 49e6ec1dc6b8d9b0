/*
 * Asks the server for a playlist's version number, trying the primary address with retries and
 * then the backup once if that throws.
 */
package com.zaltatro.android.musiczone.protocol;

import com.zaltatro.framework.common.net.KugouHttpClient;

/**
 * 
 * 获取歌单版本号
 */

public class PlayListVersionLoader
{
    public int fetchVersion(int playListId, int userId)
    {
	// 请求
	PlayListVersionRequest request = new PlayListVersionRequest(this, playListId, userId);

	// 协议
	PlayListVersionProtocol protocol = new PlayListVersionProtocol(this);

	// 结果
	PlayListVersionResult result = new PlayListVersionResult(this);

	// Zero is returned when both attempts throw. It is also returned when the status is not "1",
	// since the result's version then keeps its initial 0.
	int version = 0;
	try
	{
	    // 联网
	    request.setUsePrimary(true);
	    KugouHttpClient client = KugouHttpClient.create();
	    client.setRetryOnFailure(true);
	    client.execute(request, protocol);
	    protocol.handleResult(result);
	    version = result.version;
	}
	catch (Exception e)
	{
	    e.printStackTrace();
	    try
	    {
		request.setUsePrimary(false);
		KugouHttpClient client = KugouHttpClient.create();
		client.execute(request, protocol);
		protocol.handleResult(result);
		version = result.version;
	    }
	    catch (Exception e1)
	    {
		// 出异常
		e1.printStackTrace();
	    }

	}

	return version;
    }

}
