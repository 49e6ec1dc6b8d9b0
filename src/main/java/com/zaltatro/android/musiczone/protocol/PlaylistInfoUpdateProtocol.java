package com.zaltatro.android.musiczone.protocol;

import a.a.b.a.a.h;
import a.a.b.a.a.a.e;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;
import com.zaltatro.framework.common.utils.Encryptor;

import org.apache.http.HttpEntity;

/**
 * POSTs uid, rid, lver, pid, ver, mid and key. The key is computed once, in the constructor.
 */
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
		// Signed order: userId, resourceId, pid, version code, machine id, salt. lver is sent but
		// not signed.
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
		// Any exception while adding a part returns null instead of a partial entity.
		h multipartEntity = new h();
		try {
			multipartEntity.a(
					"uid",
					new e(String.valueOf(userId)));
			multipartEntity.a("rid", new e(String
					.valueOf(resourceId)));
			multipartEntity.a("lver", new e(String
					.valueOf(listVersion)));
			multipartEntity.a("pid", new e(
					ProtocolConstants.pid));
			multipartEntity.a(
					"ver",
					new e(String.valueOf(CommonUtils.getVersionCode(KugouApplication
							.getAppContext()))));
			multipartEntity.a("mid", new e(CommonUtils
					.getDeviceId(KugouApplication.getAppContext())));
			multipartEntity.a("key", new e(key));
		} catch (Exception ignore) {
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
