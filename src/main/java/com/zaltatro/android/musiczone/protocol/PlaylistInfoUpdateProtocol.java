/*
 * Describes the POST request that asks for updated playlist information. The constructor stores
 * the user id, resource id and list version and signs them once. getEntity writes them as
 * multipart string parts together with pid, app version, device id and the stored key. The primary
 * and backup URLs come from the same ServerConfig getter.
 */
package com.zaltatro.android.musiczone.protocol;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;
import com.zaltatro.framework.common.utils.Encryptor;

import org.apache.http.HttpEntity;

public class PlaylistInfoUpdateProtocol extends
		ToggleUrlRequest {

	final PlaylistInfoUpdater owner;
	private int userId;
	private int resourceId;
	private int listVersion;
	private String key;

	public PlaylistInfoUpdateProtocol(
			PlaylistInfoUpdater owner, int userId,
			int resourceId, int listVersion) {
		super();
		this.owner = owner;
		this.userId = userId;
		this.resourceId = resourceId;
		this.listVersion = listVersion;
		// request signature
		StringBuilder sbkey = new StringBuilder();
		// The signed input is userId, resourceId, pid, version code and device id joined with no
		// separator, then a constant suffix. listVersion is sent in the body but is not signed.
		// For example, user 12 and resource 34 make the input start with "1234".
		sbkey.append(userId).append(resourceId).append(ProtocolConstants.pid)
				.append(String.valueOf(CommonUtils.getVersionCode(KugouApplication.getAppContext())))
				.append(CommonUtils.getDeviceId(KugouApplication.getAppContext()))
				.append("YOUR_SIGN_SALT");
		// The key is fixed when the object is built, but getEntity reads the version and
		// machine id again on each call. Use one instance per request.
		this.key = new Encryptor().encrypt(sbkey.toString(), "UTF-8");
	}

	@Override
	public HttpEntity getEntity() {
		MultipartEntity multipartEntity = new MultipartEntity();
		try {
			multipartEntity.addPart(
					"uid",
					new StringBody(String.valueOf(userId)));
			multipartEntity.addPart("rid", new StringBody(String
					.valueOf(resourceId)));
			multipartEntity.addPart("lver", new StringBody(String
					.valueOf(listVersion)));
			multipartEntity.addPart("pid", new StringBody(
					ProtocolConstants.pid));
			multipartEntity.addPart(
					"ver",
					new StringBody(String.valueOf(CommonUtils.getVersionCode(KugouApplication
							.getAppContext()))));
			multipartEntity.addPart("mid", new StringBody(CommonUtils
					.getDeviceId(KugouApplication.getAppContext())));
			multipartEntity.addPart("key", new StringBody(key));
		} catch (Exception ignore) {
			// If any part cannot be built, getEntity returns null instead of a partial body.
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
		return "MusicZone";
	}

	@Override
	protected String getPrimaryUrl() {
		return ServerConfig.getInstance().getPlaylistSongUpdateFav();
	}

	@Override
	protected String getBackupUrl() {
		return ServerConfig.getInstance().getPlaylistSongUpdateFav();
	}

}
