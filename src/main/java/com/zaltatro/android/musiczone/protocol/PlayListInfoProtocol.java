/*
 * Parses a playlist-info response into a PlayListInfoResult of SongInfo entries. handleBytes
 * stores the body as UTF-8 text, and handleResult, called afterwards, parses it. The response
 * string is the only state between the two calls.
 */
package com.zaltatro.android.musiczone.protocol;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.TimeUtil;

/**
 * 
 * 歌单信息协议
 */

public class PlayListInfoProtocol implements ResponseListener
{

	// 取父类的对象
	final PlayListInfoLoader owner;

	// 收到的消息的存储对象
	private String response;

	// 构造
	public PlayListInfoProtocol(PlayListInfoLoader owner)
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

	public void parse(PlayListInfoResult result)
	{
		if (result != null)
		{
			try
			{
				// 转成json对象
				JSONObject json = new JSONObject(response);

				LogUtil.logInfo("test", "GetPlayListInfoProtocol==============" + response);
				// 状态
				result.status = json.getString("status");

				if ("1".equals(result.status))
				{
					// 成功

					// 读取json数组
					JSONArray objects = json.getJSONArray("list");
					// The list is created before the loop, so an exception on a later element
					// keeps the entries already added while status becomes "0".
					result.items = new ArrayList();
					for (int i = 0; i < objects.length(); i++)
					{
						// 歌单信息
						JSONObject songObject = objects.getJSONObject(i);
						SongInfo songInfo = new SongInfo();
						// 标题
						songInfo.setSongName(songObject.getString("title"));
						// rid, type, lver and sver arrive as strings and go through
						// Integer.parseInt, so a non-numeric value throws and fails the whole
						// parse.
						songInfo.setDuration(Integer.parseInt(songObject.getString("rid")));
						songInfo.setPlayCount(songObject.getInt("oid"));
						songInfo.setCoverUrl(songObject.getString("oname"));
						songInfo.setType(songObject.getInt("orid"));
						// type为2时记为1
						songInfo.setLevel(Integer.parseInt(songObject.getString("type")) == 2 ? 1 : 0);
						songInfo.setUrlTemplate(songObject.getString("icon"));
						// 标签
						songInfo.setTag(songObject.getString("tags"));
						// 备注
						songInfo.setAuthor(songObject.getString("intro"));
						// 添加时间，解析失败时取当前时间
						long url = 0;
						url = TimeUtil.parseDateTime(songObject.getString("addtime"));
						// A return of -1 from parseDateTime means the time could not be parsed,
						// and the current clock time is used instead.
						if (url == -1)
						{
							url = System.currentTimeMillis();
						}
						songInfo.setTimestamp(url);
						songInfo.setSortOrder(Integer.parseInt(songObject.getString("lver")));
						songInfo.setSourceId(Integer.parseInt(songObject.getString("sver")));
						// 来源
						songInfo.setImageMode(songObject.getInt("source"));
                        // Source 2 copies the type value, read from orid above, into the page
                        // index; other sources leave the page index untouched.
                        if (songInfo.getImageMode() == 2)
                        {
                            songInfo.setPageIndex(songInfo.getType());
                        }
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
				// Any exception, from a bad body or a missing or malformed field, ends here with
				// status "0" and a fixed message.
				result.message = "未知错误";
			}
		}
	}

	// 读取结果对象
	@Override
	public void handleResult(Object obj)
	{
		parse((PlayListInfoResult) obj);
	}

}
