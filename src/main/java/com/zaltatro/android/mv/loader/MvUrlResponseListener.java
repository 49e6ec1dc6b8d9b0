/*
 * Turns the reply to an MV download lookup into fields on the MvUrlResult's MV. handleBytes keeps
 * the reply as UTF-8 text. parseResult, which the loader calls afterwards, requires status 1 and
 * an mvdata object. It then tries the quality tiers and copies the first tier's url, hash, size
 * and bitrate into the MV, setting its type to 1, 2 or 3.
 */
package com.zaltatro.android.mv.loader;

import android.text.TextUtils;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.LogUtil;

import org.json.JSONObject;

class MvUrlResponseListener implements ResponseListener{
	final MvUrlLoader owner;
	private String responseText;
	private MvUrlResult result;
	
	@Override
	public void handleResult(Object obj){
		MvUrlResult res = (MvUrlResult)obj;
		parseResult(res);
	}
	
	MvUrlResponseListener(MvUrlLoader o){
		owner = o;
	}
	
	@Override
	public void handleBytes(byte[] bytes) {
		if((bytes != null) && (bytes.length > 0)){
		    try{
		    	// Each call replaces the text, and a decoding error keeps the previous text.
		    	responseText = new String(bytes,"UTF-8");
		    }
		    catch(Exception e){
		    }
	    }
	}
	
	public void parseResult(MvUrlResult res){
		// Leaving early keeps the success value of false set by the MvUrlResult constructor, so
		// the loader returns null.
		if((res == null) || TextUtils.isEmpty(responseText)){
			return;
		}
		result = res;
		LogUtil.logDebug("mv", "request result : " + responseText);
		JSONObject obj = null;
		try{
			JSONObject object = new JSONObject(responseText);
			int status = object.getInt("status");	
			// Only status 1 counts as success.
			result.success = status == 1 ? true : false;
			if(!result.success){
				return;
			}
			obj = object.getJSONObject("mvdata");
		}
		catch(Exception e){
			LogUtil.logDebug("mv", e.toString());
		}
		// A missing mvdata or malformed JSON ends here with success set to false.
		if(obj == null){
			result.success = false;
			return;
		}
		// try the qualities in order of preference; the first with a url wins
		if(owner.quality == 1){
			parseQualityInfo(obj,"le");
			// This relies on the MV's url being null on entry; a url that is already set makes the
			// first tier checked count as found.
			if(result.mv.getUrl() != null){
				result.mv.setType(1);
				return;
			}
		}
		parseQualityInfo(obj,"sd");
		if(result.mv.getUrl() != null){
			result.mv.setType(2);
		}
		else{
		    parseQualityInfo(obj,"hd");
		    if(result.mv.getUrl() == null){
		    	result.success = false;
		    }
		    else{
		    	result.mv.setType(3);
		    }
		}
	}
	
	private void parseQualityInfo(JSONObject object,String tag){
		try{
			// A missing tier throws here and is only logged. Keys set before a later failure stay
			// set, so a readable downurl with a missing filesize still leaves a url.
			JSONObject obj = object.getJSONObject(tag);
			if(obj != null){
				result.mv.setUrl(obj.getString("downurl"));
				result.mv.setExtra(obj.getString("hash"));
				result.mv.setFileSize(obj.getLong("filesize"));
				// bitrate scaled down by 1024
				int playCount = obj.getInt("bitrate")>>10;
				result.mv.setMvBitrate(playCount);
			}
		}
		catch(Exception e){
			LogUtil.logDebug("mv", e.toString());
		}
	}
	
}
