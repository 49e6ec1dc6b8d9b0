/*
 * Reads the version reply: handleBytes keeps the body as UTF-8 text, and handleResult parses it
 * into a PlayListVersionResult.
 */
package com.zaltatro.android.musiczone.protocol;

import org.json.JSONObject;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.LogUtil;

/**
 * 
 * 歌单版本号协议
 */

public class PlayListVersionProtocol implements ResponseListener
{

    // 取父类的对象
    final PlayListVersionLoader owner;

    // 收到的消息的存储对象
    private String response;

    // 构造
    public PlayListVersionProtocol(PlayListVersionLoader owner)
    {
	this.owner = owner;
    }

    @Override
    public void handleBytes(byte[] bytes)
    {
	// 转换成字符串
	if (bytes != null && bytes.length > 0)
	{
	    try
	    {
		// A null or empty body leaves response as it was, so parsing then works on the earlier
		// text or on null.
		response = new String(bytes, "UTF-8");
	    }
	    catch (Exception e)
	    {
		// 转化错误
	    }
	}
    }

    // 转换成结果对象
    public void parse(PlayListVersionResult result)
    {
	if (result != null)
	{
	    try
	    {
		// 转成json对象
		JSONObject json = new JSONObject(response);

		LogUtil.logError("test", "GetPlayListVersionProtocol==============" + response);

		// 状态
		result.status = json.getString("status");

		if ("1".equals(result.status))
		{
		    // 成功

		    // 读取歌单版本号
		    result.version = json.getInt("sver");

		}
		else
		{

		    result.message = json.getString("msg");
		}
	    }
	    catch (Exception e)
	    {
		// 状态
		result.status = "0";
		// Parse errors are swallowed without a stack trace and reported as status "0".
		result.message = "未知错误";
	    }
	}
    }

    // 读取结果对象
    @Override
    public void handleResult(Object obj)
    {
	parse((PlayListVersionResult) obj);
    }

}
