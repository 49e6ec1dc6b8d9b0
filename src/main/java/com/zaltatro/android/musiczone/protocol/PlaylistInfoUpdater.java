/*
 * Fetches updated information for one user's playlist. It sends the signed request through the
 * HTTP client, lets the parser fill a shared result object, and returns that result's SongInfo. If
 * the first attempt on the primary URL throws, it tries once more on the backup URL without retry.
 * A second failure returns null, and so does any status other than "1".
 */
package com.zaltatro.android.musiczone.protocol;

import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.ResponseListener;

public class PlaylistInfoUpdater {

	public SongInfo updatePlaylistInfo(int userId, int playlistId,
			int currentVersion) {
		SongInfo responseData = null;
		PlaylistInfoUpdateProtocol protocol = new PlaylistInfoUpdateProtocol(
				this, userId, playlistId, currentVersion);
		ResponseListener listener = new PlaylistInfoUpdateParser(
				this);
		PlaylistInfoUpdateResult parseResult = new PlaylistInfoUpdateResult(
				this);
		try {
			protocol.setUsePrimary(true);
			KugouHttpClient connection = KugouHttpClient.create();
			connection.setRetryOnFailure(true);
			connection.execute(protocol, listener);
			listener.handleResult(parseResult);
			responseData = parseResult.info;
		} catch (Exception e) {
			try {
				protocol.setUsePrimary(false);
				KugouHttpClient connection = KugouHttpClient.create();
				connection.execute(protocol, listener);
				listener.handleResult(parseResult);
				responseData = parseResult.info;
			} catch (Exception ignored) {
			}
		}
		return responseData;
	}

}
