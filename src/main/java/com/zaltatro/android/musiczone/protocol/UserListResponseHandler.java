/*
 * Turns the JSON body of the user-list request into a ZoneResult. The HTTP client hands raw bytes
 * to handleBytes, which keeps them as a UTF-8 string. The caller then passes its ZoneResult to
 * handleResult, which parses that stored string. The order matters: handleResult parses whatever
 * body the last handleBytes stored.
 */
package com.zaltatro.android.musiczone.protocol;

import com.zaltatro.android.common.entity.ImageUrlTemplate;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserListResponseHandler implements
		ResponseListener {

	@Override
	public void handleResult(Object result) {
		parseResponse((ZoneResult)result);
	}
	
	private String responseBody;
	
	
	@Override
	public void handleBytes(byte[] result) {
		if(result!=null && result.length>0)
		{
			try
			{
				responseBody = new String(result, "UTF-8");
			}catch(Exception e)
			{
				
			}
		}
	}
	
	
	
	public void parseResponse(ZoneResult result)
	{
		if(result !=null)
		{
			try
			{
				JSONObject bodyObject = new JSONObject(responseBody);
				LogUtil.logError("test","GetFavPlayListUserProtocol=="+"============"+responseBody);
				result.status = bodyObject.getString("status");
				// Any status other than "1" copies msg into message and leaves list null and count
				// unchanged.
				if(!"1".equals(result.status))
				{
					result.message = bodyObject.getString("msg");
					LogUtil.logError("GetFavPlayListUserProtocol获取数据出错--"+result.message);
				} 
				else
				{
					result.count = bodyObject.getInt("count");
					JSONArray jarr = bodyObject.getJSONArray("list");
					result.list = new ArrayList();
					ImageUrlTemplate item;
					JSONObject jobj;
					// Each entry must have every key read below; one missing or mistyped key sends
					// the whole result to the catch block.
					for(int i=0; i<jarr.length(); i++)
					{
						item= new ImageUrlTemplate();
						jobj = jarr.getJSONObject(i);
						item.setUserId(jobj.getInt("uid"));
						item.setNickname(jobj.getString("nickname"));
						item.setSex(jobj.getInt("sex"));
						item.setUrlTemplate(jobj.getString("photo"));
						item.setFavCount(jobj.getInt("fav"));
						item.setPlaylistCount(jobj.getInt("songnum"));
						result.list.add(item);
					}
				}
			}
			catch(Exception e)
			{
				// Any failure while parsing, including a null body or a missing key, sets status
				// "0" and a fixed message, so callers see a failed status and no exception.
				result.status = "0";
				result.message = "未知错误";
			}
		}
	}

	final ZoneCommentProtocol outer;

	public UserListResponseHandler(ZoneCommentProtocol zonecommentprotocol) {
		outer = zonecommentprotocol;
	}
}
