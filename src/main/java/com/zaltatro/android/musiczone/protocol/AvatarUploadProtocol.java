/*
 * Builds the POST request that uploads the avatar. The multipart body holds the user id, the file
 * at AVATAR_UPLOAD_PATH, pid, app version, device id and a signature key. It is sent to the avatar
 * upload URL from ServerConfig, and the primary and backup URLs come from the same getter, so
 * switching between them does not change the address.
 */
package com.zaltatro.android.musiczone.protocol;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;
import com.zaltatro.framework.common.utils.Encryptor;
import com.zaltatro.framework.common.utils.PathConstants;

import java.io.File;

import org.apache.http.HttpEntity;

public class AvatarUploadProtocol extends
		ToggleUrlRequest {

	final AvatarUploader owner;

	public AvatarUploadProtocol(
			AvatarUploader owner) {
		super();
		this.owner = owner;
	}

	@Override
	public String getQueryString() {
		return "";
	}

	@Override
	public HttpEntity getEntity() {
		MultipartEntity multipartEntity = null;
		// user id; 0 means there is no user to upload for
		int userId = PlayerBridge.getListSize();
		if (userId == 0) {
			return null;
		}
		multipartEntity = new MultipartEntity();
		try {
			String uid = String.valueOf(userId);
			String pid = "1";
			String ver = String.valueOf(CommonUtils.getVersionCode(owner.context));
			String mid = CommonUtils.getDeviceId(owner.context);
			// The signed input is uid, pid, ver and mid joined with no separator, then a constant
			// suffix, passed through Encryptor. For example, uid 42, pid "1" and version 7 give
			// "4217" followed by the device id.
			String signKey = new Encryptor().encrypt(uid
					+ pid + ver + mid + "YOUR_SIGN_SALT", "UTF-8");
			multipartEntity.addPart("uid", new StringBody(uid));
			multipartEntity.addPart(
					"photo",
					new FileBody(new File(
							PathConstants.AVATAR_UPLOAD_PATH)));
			multipartEntity.addPart("pid", new StringBody(pid));
			multipartEntity.addPart("ver", new StringBody(ver));
			multipartEntity.addPart("mid", new StringBody(mid));
			multipartEntity.addPart("key",
					new StringBody(signKey));
		} catch (Exception ignore) {
			// If any part cannot be built, the whole entity is dropped and getEntity returns null
			// instead of a partial body.
			multipartEntity = null;
		}
		return multipartEntity;
	}

	@Override
	public String getMethod() {
		return "POST";
	}

	@Override
	public String getName() {
		return "User";
	}

	@Override
	protected String getPrimaryUrl() {
		return ServerConfig.getInstance().getUploadUserAvatarUrl();
	}

	@Override
	protected String getBackupUrl() {
		return ServerConfig.getInstance().getUploadUserAvatarUrl();
	}

}
