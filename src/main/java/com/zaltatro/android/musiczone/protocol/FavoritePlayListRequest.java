/*
 * Builds a multipart POST that sends a playlist's ids and list version, along with signing fields,
 * to the playlist song-fav address from ServerConfig. uid and key are fixed in the constructor.
 * key covers uid, the first int (rid), product id, version and device id, so oid, orid, lver, aid
 * and source are sent unsigned. The primary and backup addresses are the same.
 */
package com.zaltatro.android.musiczone.protocol;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;
import com.zaltatro.framework.common.utils.Encryptor;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class FavoritePlayListRequest extends ToggleUrlRequest {
  private String userId;
  private String key;
  private int resourceId;
  private int originResourceId;
  private int originId;
  private int listVersion;
  private int source;
  private int albumId;
  final FavoritePlayListManager owner;

  /**
   * Arguments are not stored in field order. With (owner, 10, 20, 30, 4, 5, 6), the request sends
   * rid 10, oid 20, orid 30, lver 4, aid 5 and source 6.
   */
  public FavoritePlayListRequest(FavoritePlayListManager paramFavoritePlayListManager,int paramInt1,int paramInt2,int paramInt3,int paramInt4,int paramInt5,int paramInt6) {
    owner = paramFavoritePlayListManager;
    this.resourceId = paramInt1;
    this.originResourceId = paramInt3;
    this.originId = paramInt2;
    this.albumId = paramInt5;
    this.source = paramInt6;
    this.listVersion = paramInt4;
    // uid is the string form of PlayerBridge.getListSize(), taken once and reused by getEntity.
    this.userId = String.valueOf(PlayerBridge.getListSize());
    // request signature over uid, rid, product id, version, device id and salt
    this.key = new Encryptor().encrypt(this.userId + paramInt1 + ProtocolConstants.pid + CommonUtils.getVersionCode(KugouApplication.getAppContext()) + CommonUtils.getDeviceId(KugouApplication.getAppContext()) + "YOUR_SIGN_SALT", "UTF-8");
  }

  @Override
  public HttpEntity getEntity()
  {
    // Eleven parts are added in the order uid, rid, oid, orid, lver, aid, source, pid, ver, mid,
    // key.
    MultipartEntity localMultipartEntity = new MultipartEntity();
    try {
      localMultipartEntity.addPart("uid", new StringBody(String.valueOf(this.userId)));
      localMultipartEntity.addPart("rid", new StringBody(String.valueOf(this.resourceId)));
      localMultipartEntity.addPart("oid", new StringBody(String.valueOf(this.originId)));
      localMultipartEntity.addPart("orid", new StringBody(String.valueOf(this.originResourceId)));
      localMultipartEntity.addPart("lver", new StringBody(String.valueOf(this.listVersion)));
      localMultipartEntity.addPart("aid", new StringBody(String.valueOf(this.albumId)));
      localMultipartEntity.addPart("source", new StringBody(String.valueOf(this.source)));
      localMultipartEntity.addPart("pid", new StringBody(ProtocolConstants.pid));
      localMultipartEntity.addPart("ver", new StringBody(String.valueOf(CommonUtils.getVersionCode(KugouApplication.getAppContext()))));
      localMultipartEntity.addPart("mid", new StringBody(CommonUtils.getDeviceId(KugouApplication.getAppContext())));
      localMultipartEntity.addPart("key", new StringBody(key));
    }
    catch (Exception localException) {
      // Any exception while adding parts discards the whole entity and returns null.
      localMultipartEntity = null;
    }
    return localMultipartEntity;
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
    // getBackupUrl uses the same getter, so both attempts post here.
    return ServerConfig.getInstance().getPlaylistSongFav();
  }

  @Override
  protected String getBackupUrl() {
    return ServerConfig.getInstance().getPlaylistSongFav();
  }

	
}
