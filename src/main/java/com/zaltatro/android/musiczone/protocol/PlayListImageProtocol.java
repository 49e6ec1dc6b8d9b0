/*
 * Turns a raw playlist-image response into a PlayListImageResult. The HTTP client feeds the body
 * to handleBytes, which keeps it as UTF-8 text. handleResult then parses that text into the result
 * object. The stored response string is the only state between the two calls, so handleBytes has
 * to run first.
 */
package com.zaltatro.android.musiczone.protocol;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.LogUtil;

/**
 * 
 * 歌单图片协议
 */

public class PlayListImageProtocol implements ResponseListener
{

    // 取父类的对象
    final ZoneListProtocol owner;

    // 收到的消息的存储对象
    private String response;

    // 构造
    public PlayListImageProtocol(ZoneListProtocol owner)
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
		// A null or empty body skips this assignment, so response keeps whatever it held before.
		response = new String(bytes, "UTF-8");
	    }
	    catch (Exception e)
	    {
		// 转化错误
	    }
	}
    }

    // 转换成结果对象
    public void parse(PlayListImageResult result)
    {
	if (result != null)
	{
	    try
	    {
		// 转成json对象
		JSONObject json = new JSONObject(response);

		LogUtil.logError("test", "GetPlayListImageProtocol==============" + response);

		// 状态
		result.status = json.getString("status");

		if ("1".equals(result.status))
		{
		    // 成功

		    // 读取json数组
		    JSONArray objects = json.getJSONArray("list");
		    result.items = new ArrayList();
		    for (int i = 0; i < objects.length(); i++)
		    {
			// 歌单信息
			JSONObject songObject = objects.getJSONObject(i);
			// Field mapping per element: uid is stored through setPlayCount, rid through setType
			// and icon through setUrlTemplate.
			SongInfo songInfo = new SongInfo();
			// 用户id
			songInfo.setPlayCount(songObject.getInt("uid"));
			// 歌单id
			songInfo.setType(songObject.getInt("rid"));
			// 封面
			songInfo.setUrlTemplate(songObject.getString("icon"));
			result.items.add(songInfo);
		    }

		}
		else
		{
		    // 失败或异常
		    result.message = json.getString("msg");
		}
	    }
	    catch (Exception e)
	    {
		// 打印异常
		e.printStackTrace();
		// 状态
		result.status = "0";
		// Any parsing failure, such as text that is not a JSON object or a missing key, lands here
		// and overwrites status with "0".
		result.message = "未知错误";
	    }
	}
    }

    // 读取结果对象
    @Override
    public void handleResult(Object obj)
    {
	parse((PlayListImageResult) obj);
    }

}
