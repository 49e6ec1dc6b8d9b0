/*
 * Builds a form-encoded POST that sends a title and resource id to the playlist song-create
 * address from ServerConfig. The constructor fixes uid and key once, so the signature covers uid,
 * rid, product id, version and device id as they were at construction. getEntity reads the version
 * and device id again when it builds the body. The primary and backup URLs are the same, so
 * switching between them still targets one address.
 */
package com.zaltatro.android.musiczone.protocol;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;
import com.zaltatro.framework.common.utils.Encryptor;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class AddPlayListRequest extends ToggleUrlRequest {
	private String userId;
	private String key;
	private int resourceId;
	private String title;
	final ZoneDetailLoader owner;
	  public AddPlayListRequest(ZoneDetailLoader paramZoneDetailLoader,int paramint,String paramString) {
		  owner = paramZoneDetailLoader;
		  resourceId=paramint;
		  title=paramString;
		  // uid is the string form of PlayerBridge.getListSize(), taken once here and reused by
		  // getEntity.
		  userId=String.valueOf(PlayerBridge.getListSize());
		  // request signature over uid, rid, product id, version, device id and salt
		  key=new Encryptor().encrypt(userId+resourceId+ProtocolConstants.pid+CommonUtils.getVersionCode(KugouApplication.getAppContext())+CommonUtils.getDeviceId(KugouApplication.getAppContext())+"YOUR_SIGN_SALT","UTF-8");
	  }

	  @Override
	  public HttpEntity getEntity()
	  {
	    // Seven pairs go in this order: uid, rid, title, pid, ver, mid, key; title is the only
	    // sent value that key does not cover.
	    ArrayList localArrayList = new ArrayList();
	    localArrayList.add(new BasicNameValuePair("uid", String.valueOf(userId)));
	    localArrayList.add(new BasicNameValuePair("rid", String.valueOf(resourceId)));
	    localArrayList.add(new BasicNameValuePair("title", title));
	    localArrayList.add(new BasicNameValuePair("pid", ProtocolConstants.pid));
	    localArrayList.add(new BasicNameValuePair("ver", String.valueOf(CommonUtils.getVersionCode(KugouApplication.getAppContext()))));
	    localArrayList.add(new BasicNameValuePair("mid", CommonUtils.getDeviceId(KugouApplication.getAppContext())));
	    localArrayList.add(new BasicNameValuePair("key", key));
	    // If encoding throws, the exception is swallowed and null is returned as the entity.
	    UrlEncodedFormEntity localUrlEncodedFormEntity = null;
	    try {
	      localUrlEncodedFormEntity = new UrlEncodedFormEntity(localArrayList, "utf-8");
	    }catch (Exception localException){
	      
	    }
	    return localUrlEncodedFormEntity;
	  }

	  @Override
	  public String getMethod()
	  {
	    return "POST";
	  }

	  @Override
	  public String getName() {
	    return "MusicZone";
	  }

	  @Override
	  protected String getPrimaryUrl() {
	    // The same getter backs getBackupUrl, so a fallback to the backup address posts to this
	    // same URL.
	    return ServerConfig.getInstance().getPlaylistSongCreate();
	  }

	  @Override
	  protected String getBackupUrl()
	  {
	    return ServerConfig.getInstance().getPlaylistSongCreate();
	  }

	
}
