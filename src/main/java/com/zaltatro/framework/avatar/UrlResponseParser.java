/*
 * Parses in two steps: handleBytes stores the raw reply, then handleResult casts its argument to
 * UrlHolder and fills it from the stored bytes. If handleResult runs before any bytes are stored,
 * the holder stays untouched.
 */
package com.zaltatro.framework.avatar;

import com.zaltatro.framework.common.protocol.ResponseListener;

import org.json.JSONObject;

public class UrlResponseParser implements ResponseListener{

	private byte[] data;

	@Override
	public void handleResult(Object r) {
		// A non-UrlHolder argument throws ClassCastException here.
		parseUrl((UrlHolder) r);
	}
	
    public void parseUrl(UrlHolder holder) {
		if (holder != null && data != null && data.length > 0) {
		    String body = null;
			try {
				body = new String(data,"utf-8");
				if (body == null || body.length() == 0) {
					return;
				}
				JSONObject content;
                content = new JSONObject(body);
                
                int status = content.getInt("status");
				
				// Status 0, or any exception inside the try, leaves the holder's url unchanged.
				if (status == 0) {// 状态位
					return;
				} else {
					holder.setUrl(content.getString("url").replace("\\", ""));
				}
			} catch (Exception e) {
			} 
    	}
	}

    @Override
	public void handleBytes(byte[] bytes) {
    	this.data = bytes;
	}
}
