/*
 * Parses the tags reply into a HashMap supplied by the caller. handleBytes stores the body as
 * UTF-8 text, and handleResult casts its argument and parses into it.
 */
package com.zaltatro.android.musiczone.protocol;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.LogUtil;

/**
 * 
 * 推荐标签协议
 */

public class RecomTagsProtocol implements ResponseListener
{

    // 取父类的对象
    final RecomTagsLoader owner;

    // 收到的消息的存储对象
    private String response;

    // 构造
    public RecomTagsProtocol(RecomTagsLoader owner)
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
		response = new String(bytes, "UTF-8");
	    }
	    catch (Exception e)
	    {
		// 转化错误
	    }
	}
    }

    // 转换成结果对象
    public void parseTags(HashMap result)
    {

	try
	{
	    if (result != null)
	    {

		// 转成json对象
		JSONObject json = new JSONObject(response);

		LogUtil.logError("test", "GetPlayListRecomTagsProtocol==============" + response);

		// 状态
		String status = json.getString("status");

		// A status other than "1" leaves the map untouched; an exception partway keeps the entries
		// already put.
		if ("1".equals(status))
		{
		    // 成功

		    // 加载数据
		    JSONArray objects = json.getJSONArray("list");
		    // Each list element adds one entry keyed by typename; a repeated typename replaces the
		    // earlier list because HashMap.put overwrites.
		    for (int i = 0; i < objects.length(); i++)
		    {
			JSONObject obj = (JSONObject) objects.get(i);
			String type = obj.getString("typename");
			JSONArray tagarray = obj.getJSONArray("tags");

			if (tagarray != null)
			{
			    ArrayList list = new ArrayList();
			    for (int j = 0; j < tagarray.length(); j++)
			    {
				String tag = tagarray.getString(j);
				// Empty tag strings are dropped, so a type whose tags are all empty still gets an
				// entry with an empty list.
				if (!TextUtils.isEmpty(tag))
				    list.add(tag);
			    }
			    result.put(type, list);
			}
		    }

		}
		else
		{
		    // 失败的话无数据
		}
	    }
	    else
	    {
		// 转换对象为空
	    }
	}
	catch (Exception e)
	{
	    // 异常
	    e.printStackTrace();
	}
    }

    // 读取结果对象
    @Override
    public void handleResult(Object obj)
    {
	parseTags((HashMap) obj);
    }

}
