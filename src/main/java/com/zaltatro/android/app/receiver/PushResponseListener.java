/*
 * Parses the push server's reply and turns it into a notification through the owning thread's
 * MessagePushReceiver. The body is decoded as UTF‑8 JSON; a non-zero status means a push is
 * present, and an id equal to the last stored one is dropped. Action 1 builds an album or playlist
 * bundle with ShareBundleFactory, actions 2 and 3 open a link, and shown pushes are logged as
 * "receive" statistics. The push id is then stored in AppStateSettings for the next request and
 * duplicate check.
 */
package com.zaltatro.android.app.receiver;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.share.core.ShareBundleFactory;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.PushTask;

import org.json.JSONObject;

class PushResponseListener implements ResponseListener {
	
	private String responseBody;
	
	final PushRequestThread owner;
	private final Context context;
	
	PushResponseListener(PushRequestThread owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	
	
	
	/**
	 * Left empty; only the raw bytes from handleBytes are used.
	 */
	@Override
	public void handleResult(Object obj) {
		
	}




	@Override
	public void handleBytes(byte[] bs) {
		try {
			responseBody = new String(bs, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failed decode leaves the field null and an empty body is ignored, so neither shows
		// anything.
		if(responseBody !=null && responseBody.length() != 0){
			try {
				JSONObject object = new JSONObject(responseBody);
				
				
				int status = object.getInt("status");
				// Status 0 means no push: nothing is shown and the stored id is left unchanged.
				if (status != 0) {
					
					//已经接收过同一条推送
					if(object.getInt("pushid") !=0 && object.getInt("pushid") == AppStateSettings.getInstance().getLastMessagePushContentId()){
						return ;
					}
					
					int type = object.getInt("action");
					CharSequence contentTitle = object.getString("title");
					CharSequence contentText = object.getString("description");
					if(type == 1){
						//专辑或歌单推送
						JSONObject extra = object.getJSONObject("extra");
						if(extra != null){
							//1=special
							//2=album
							int ctype = extra.getInt("ctype");
							String cname = extra.getString("cname");
							String singer = extra.getString("singer");
							String desc = extra.getString("description");
							String imageUrl = extra.getString("imgurl");
							int cid = extra.getInt("cid");
							
							Bundle bundle = new Bundle();
							// A ctype other than 1 or 2 shows nothing, yet the push id is still
							// stored below.
							if(ctype == 2){
								//专辑
								int singerid = extra.getInt("singerid");
								bundle = ShareBundleFactory.buildAlbumBundle(context, 
										cid, cname, desc, imageUrl, singerid, singer);
								
								owner.receiver.showInvokeNotification(context, type, null, contentTitle, contentText, ctype,bundle);
								
								//记录接收消息
								int pushid = object.getInt("pushid");
								// The receive statistic is logged only after a notification has
								// been posted for that content type.
								StatisticsHelper.start(new PushTask(context,"receive",pushid));
							}
							else if(ctype == 1){
								//歌单
								int suid = extra.getInt("suid");
								int slid = extra.getInt("slid");
								bundle = ShareBundleFactory.buildSpecialBundle(cid, cname, imageUrl, suid, slid);
								owner.receiver.showInvokeNotification(context, type, null, contentTitle, contentText, ctype,bundle);
								
								//记录接收消息
								int pushid = object.getInt("pushid");
								StatisticsHelper.start(new PushTask(context,"receive",pushid));
							}
							
							
						}
						
					}
					else if(type == 3 || type ==2){
						//链接推送
						JSONObject extra = object.getJSONObject("extra");
						if(extra != null){
							String href = extra.getString("href");
							Uri uri = Uri.parse(href);
							
							if(uri != null){
								owner.receiver.showNotification(context, type, null, contentTitle, contentText, uri);
							}
							
							//记录接收消息
							int pushid = object.getInt("pushid");
							StatisticsHelper.start(new PushTask(context,"receive",pushid));
						}
					}
					
					// Reached for every action value, including unknown ones; any JSON error
					// earlier skips it, so that push id is not recorded.
					AppStateSettings.getInstance().setLastMessagePushContentId(object.getInt("pushid"));
					
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

}
