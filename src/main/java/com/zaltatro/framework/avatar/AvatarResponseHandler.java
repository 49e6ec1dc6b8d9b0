/*
 * Parses the JSON reply to the portrait lookup. When the reply carries a url, it hands that url to
 * AvatarUrlRequest and AvatarImageCallback to fetch the image. Every failure path reports back
 * only by setting owner.singer to null.
 */
package com.zaltatro.framework.avatar;

import android.text.TextUtils;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarResponseHandler implements ResponseListener {
	final AvatarDownloader owner;

	AvatarResponseHandler(final AvatarDownloader owner) {
		this.owner = owner;
	}
	
	private String body;

	@Override
	public void handleResult(Object r) {
	}

	@Override
	public void handleBytes(byte[] bytes) {
		try {
			// If decoding throws, body keeps its previous value; on a fresh handler that is null,
			// which the next check treats as an empty reply.
			body = new String(bytes, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (body == null || body.length() == 0) {
			owner.singer = null;
			return;
		}
		try {
			JSONObject content = new JSONObject(body);
			int status = content.getInt("status");
			// Status 0 means there is no portrait; any other value goes on.
			if (status == 0) {// 状态位
				owner.singer = null;// 清空歌手
				return;
			}
			if(owner.verify){
				// The image is later saved under this server-given name.
				owner.singer = content.getString("singer");//读取歌手信息--显示的信息要以该艺人为准
			}
			
			String url = content.getString("url");
			// An empty url is a failure even with a non-zero status.
			if (!TextUtils.isEmpty(url)) {
				downloadImage(url.trim());
			} else {
				owner.singer = null;
			}
			
		} catch (JSONException e) {
			owner.singer = null;
			LogUtil.logDebug(owner.tag, e.getMessage());
		} catch (Exception e) {
			owner.singer = null;
			LogUtil.logDebug(owner.tag, e.toString());
		}
	}

	private void downloadImage(String url) {
		AvatarUrlRequest request = new AvatarUrlRequest(this, url);
		AvatarImageCallback listener = new AvatarImageCallback(this);

		// A new client is created for each image fetch, separate from the downloader's client.
		KugouHttpClient loader = KugouHttpClient.create();
		loader.executeStream(request, listener);
	}
	
}
