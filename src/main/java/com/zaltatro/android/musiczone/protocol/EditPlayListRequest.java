/*
 * Builds a form-encoded POST that sends a playlist's new title, tags and intro to the playlist
 * song-edit address from ServerConfig. uid and key are fixed at construction, and key covers uid,
 * rid, product id, version and device id, so title, tags and intro are sent unsigned. Version and
 * device id are read again in getEntity. The primary and backup addresses are the same.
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

public class EditPlayListRequest extends ToggleUrlRequest {
  private String userId;
  private String key;
  private int resourceId;
  private String title;
  private String tags;
  private String intro;
  
  final EditPlayListManager owner;

  /**
   * The three strings are stored in order as title, tags and intro; swapping the arguments changes
   * which form field each value is sent under.
   */
  public EditPlayListRequest(EditPlayListManager paramEditPlayListManager,int paramInt,String paramString1,String paramString2,String paramString3) {
    owner = paramEditPlayListManager;
    this.resourceId = paramInt;
    this.title = paramString1;
    this.tags = paramString2;
    this.intro = paramString3;
    // uid is the string form of PlayerBridge.getListSize(), taken once and reused in every entity.
    this.userId = String.valueOf(PlayerBridge.getListSize());
    // request signature over uid, rid, product id, version, device id and salt
    this.key = new Encryptor().encrypt(this.userId + paramInt + ProtocolConstants.pid + CommonUtils.getVersionCode(KugouApplication.getAppContext()) + CommonUtils.getDeviceId(KugouApplication.getAppContext()) + "YOUR_SIGN_SALT", "UTF-8");
  }

  @Override
  public HttpEntity getEntity()
  {
    // Nine pairs go in the order uid, rid, title, tags, intro, pid, ver, mid, key.
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(new BasicNameValuePair("uid", String.valueOf(this.userId)));
    localArrayList.add(new BasicNameValuePair("rid", String.valueOf(this.resourceId)));
    localArrayList.add(new BasicNameValuePair("title", this.title));
    localArrayList.add(new BasicNameValuePair("tags", this.tags));
    localArrayList.add(new BasicNameValuePair("intro", this.intro));
    localArrayList.add(new BasicNameValuePair("pid", ProtocolConstants.pid));
    localArrayList.add(new BasicNameValuePair("ver", String.valueOf(CommonUtils.getVersionCode(KugouApplication.getAppContext()))));
    localArrayList.add(new BasicNameValuePair("mid", CommonUtils.getDeviceId(KugouApplication.getAppContext())));
    localArrayList.add(new BasicNameValuePair("key", this.key));
    UrlEncodedFormEntity localUrlEncodedFormEntity = null;
    try {
      // If encoding throws, the exception is swallowed and null is returned as the entity.
      localUrlEncodedFormEntity = new UrlEncodedFormEntity(localArrayList, "utf-8");
    } catch (Exception localException) {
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
    // getBackupUrl uses the same getter, so a fallback targets this same URL.
    return ServerConfig.getInstance().getPlaylistSongEdit();
  }

  @Override
  protected String getBackupUrl() {
    return ServerConfig.getInstance().getPlaylistSongEdit();
  }

}
