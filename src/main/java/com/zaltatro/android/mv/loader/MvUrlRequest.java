/*
 * Builds the GET query for an MV download lookup from the loader's hash and the device's quality
 * level, signed with a key.
 */
package com.zaltatro.android.mv.loader;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.Request;
import com.zaltatro.framework.common.utils.Encryptor;
import com.zaltatro.framework.player.nativeload.MediaSupport;

import org.apache.http.HttpEntity;

public class MvUrlRequest implements Request{
	final MvUrlLoader owner;
	
	public MvUrlRequest(MvUrlLoader o){
		owner = o;
	}

	@Override
	public HttpEntity getEntity() {
		return null;
	}

	@Override
	public String getUrl(){
		return ServerConfig.getInstance().getMvGetDownloadUrl();
	}
	
	@Override
	public String getMethod() {
		return "GET";
	}
	
	@Override
	public String getName() {
		return "MV";
	}

	@Override
	public String getQueryString() {
		Encryptor encryptor = new Encryptor();
		StringBuffer queryString = new StringBuffer();
		queryString.append("?cmd=100");
		queryString.append("&pid=2");
		queryString.append("&ext=mp4");
		// mvHash must be set before this runs; fetchMvUrl sets it from the MV.
		queryString.append("&hash="+owner.mvHash);
		// Writes quality back to the loader so that MvUrlResponseListener sees the same choice: 1
		// when MediaSupport reports no high-res support, otherwise 2.
		owner.quality = MediaSupport.isNotHighRes() == true ? 1 : 2;
		// Quality 1 is sent as 3 and quality 2 as 2; for example, a device without high-res
		// support sends quality=3.
		String vipQuality = owner.quality == 1 ? "3" : "2";
		queryString.append("&quality=" + vipQuality);
		// request signature: hash plus salt, encoded by the encryptor
		queryString.append("&key=" + encryptor.encrypt(owner.mvHash + "YOUR_MV_KEY_SALT", "UTF-8"));
		return queryString.toString();
	}
}
