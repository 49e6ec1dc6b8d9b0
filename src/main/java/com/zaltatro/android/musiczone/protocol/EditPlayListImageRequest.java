/*
 * Builds a multipart POST that uploads an image file together with uid, rid and signing fields to
 * the playlist edit-photo address from ServerConfig. uid and key are fixed in the constructor,
 * while version and device id are read again when getEntity builds the parts. The primary and
 * backup addresses are the same.
 */
package com.zaltatro.android.musiczone.protocol;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;
import com.zaltatro.framework.common.utils.Encryptor;

import java.io.File;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class EditPlayListImageRequest extends ToggleUrlRequest {
  private String userId;
  private String key;
  private int resourceId;
  private File icon;
  final EditPlayListImageManager owner;

  public EditPlayListImageRequest(EditPlayListImageManager paramEditPlayListManager,int paramInt,File paramFile) {
    owner = paramEditPlayListManager;
    this.resourceId = paramInt;
    this.icon = paramFile;
    // uid is the string form of PlayerBridge.getListSize(), computed once and reused in every
    // built entity.
    this.userId = String.valueOf(PlayerBridge.getListSize());
    // request signature over uid, rid, product id, version, device id and salt
    this.key = new Encryptor().encrypt(this.userId + paramInt + ProtocolConstants.pid + CommonUtils.getVersionCode(KugouApplication.getAppContext()) + CommonUtils.getDeviceId(KugouApplication.getAppContext()) + "YOUR_SIGN_SALT", "UTF-8");
  }

  @Override
  public HttpEntity getEntity()
  {
    // Parts are added in the order uid, rid, icon, pid, ver, mid, key; the image file is not part
    // of what key covers.
    MultipartEntity localMultipartEntity = new MultipartEntity();
    try {
      localMultipartEntity.addPart("uid", new StringBody(String.valueOf(this.userId)));
      localMultipartEntity.addPart("rid", new StringBody(String.valueOf(this.resourceId)));
      // FileBody only wraps the file; its bytes are read when the entity is written out, not here.
      localMultipartEntity.addPart("icon", new FileBody(this.icon));
      localMultipartEntity.addPart("pid", new StringBody(ProtocolConstants.pid));
      localMultipartEntity.addPart("ver", new StringBody(String.valueOf(CommonUtils.getVersionCode(KugouApplication.getAppContext()))));
      localMultipartEntity.addPart("mid", new StringBody(CommonUtils.getDeviceId(KugouApplication.getAppContext())));
      localMultipartEntity.addPart("key", new StringBody(key));
    }
    catch (Exception localException) {
      // Any exception while adding parts, such as an unsupported encoding in a StringBody,
      // discards the whole entity and returns null.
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
    // getBackupUrl uses the same getter, so both attempts upload to this one address.
    return ServerConfig.getInstance().getPlaylistEditPhoto();
  }

  @Override
  protected String getBackupUrl() {
    return ServerConfig.getInstance().getPlaylistEditPhoto();
  }

	
}
