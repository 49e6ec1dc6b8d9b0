/*
 * Loads a UserProfile for a uid and mid through AddPlayListRequest and AddPlayListProtocol, trying
 * the primary address with retries and then the backup once.
 */
package com.zaltatro.android.musiczone.protocol;

import com.zaltatro.framework.common.net.KugouHttpClient;

public class ZoneDetailLoader
{
	// 开始读取
	public UserProfile loadDetail(int uid, String mid)
	{
		// 请求
		AddPlayListRequest request = new AddPlayListRequest(this, uid, mid);

		// 协议
		AddPlayListProtocol protocol = new AddPlayListProtocol(this);

		// 结果
		UserProfile result = new UserProfile(this);

		try
		{
			// 联网
			request.setUsePrimary(true);
			KugouHttpClient client = KugouHttpClient.create();
			client.setRetryOnFailure(true);
			client.execute(request, protocol);
			protocol.handleResult(result);
		}
		catch (Exception e)
		{
			try
			{
				request.setUsePrimary(false);
				KugouHttpClient client = KugouHttpClient.create();
				client.execute(request, protocol);
				protocol.handleResult(result);
			}
			catch (Exception e1)
			{
				// Null means both attempts threw; otherwise the result object is returned as the
				// protocol filled it.
				return null;
			}
		}

		return result;
	}
}
