/*
 * Runs one avatar upload. It builds the request, parser and result, sends the request through the
 * HTTP client and parses the reply into the result. On success it copies the uploaded file to the
 * user image path and stores the returned URL. The first attempt uses the primary URL with retry
 * enabled. If that attempt throws, a second attempt uses the backup URL with both timeouts set to
 * 30000.
 */
package com.zaltatro.android.musiczone.protocol;

import android.content.Context;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.PathConstants;
import com.zaltatro.framework.setting.operator.AppStateSettings;

public class AvatarUploader {

	public AvatarUploader(Context context) {
		super();
		this.context = context;
	}

	Context context;

	public boolean uploadAvatar() {

		AvatarUploadProtocol protocol = new AvatarUploadProtocol(this);
		AvatarUploadParser listener = new AvatarUploadParser(this);
		AvatarUploadResult parseResult = new AvatarUploadResult(this);

		boolean result = false;
		try {
			protocol.setUsePrimary(true);
			KugouHttpClient connection = KugouHttpClient.create();
			connection.setRetryOnFailure(true);
			connection.execute(protocol, listener);
			listener.parseUploadResult(parseResult);
		} catch (Exception e) {
			protocol.setUsePrimary(false);
			try {
				KugouHttpClient connection = KugouHttpClient.create();
				connection.reconfigure(30000, 30000);
				connection.execute(protocol, listener);
				listener.parseUploadResult(parseResult);
			} catch (Exception ignore) {
				// If the second attempt also throws, false is returned and no file is copied and
				// no URL is saved.
				return result;
			}
		}
		if (parseResult != null && parseResult.isSuccess()) {
			// Only after success is the upload copied to the cache and the returned URL saved to
			// both settings and PlayerBridge's avatar URL.
			FileUtils.copyFile(PathConstants.AVATAR_UPLOAD_PATH,
					PathConstants.USER_IMAGE_PATH);
			AppStateSettings.getInstance().saveUserImageInfo(
					parseResult.getUrl());
			PlayerBridge.setAvatarUrl(parseResult.getUrl());
			result = true;
		}
		return result;
	}

}
