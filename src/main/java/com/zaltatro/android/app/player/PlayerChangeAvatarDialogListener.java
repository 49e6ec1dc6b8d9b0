/*
 * Handles confirmation of the avatar dialog. After checking the network and that a song is loaded,
 * it sends the artist and track names from the dialog's bundle in two broadcasts: change_avatar
 * and change_avatar_full_screen.
 */
package com.zaltatro.android.app.player;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.android.common.dialog.DialogCallback;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

class PlayerChangeAvatarDialogListener implements DialogCallback {
	final PlayerFragment fragment;

	PlayerChangeAvatarDialogListener(final PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConfirm(final Bundle data) {
		if (!CommonUtils.isNetworkAvailable(fragment.getBaseActivity())) {// 无网络
			fragment.showMessageById(R.string.network_error_find_avatar);
		} else if (ServiceUtil.getDuration() == -1L) {// 没播放
			fragment.showMessageById(R.string.no_playing_song);
		} else {// 有网且播放了
			final String artistName = data.getString("artist_name");
			final String trackName = data.getString("track_name");
			// Only the artist is required; an empty or null track name is still sent.
			if (TextUtils.isEmpty(artistName)) { // 歌手为空
				fragment.showMessageById(R.string.no_search_key);
			} else {
				Intent intent = new Intent("com.zaltatro.android.music.musicservicecommand.change_avatar");
				intent.putExtra("artist_name", artistName);
				intent.putExtra("track_name", trackName);
				fragment.sendBroadcastIntent(intent);
				
				// A new Intent is built for the full-screen command instead of reusing the first
				// one.
				intent = new Intent("com.zaltatro.android.music.musicservicecommand.change_avatar_full_screen");
				intent.putExtra("artist_name", artistName);
				intent.putExtra("track_name", trackName);
				fragment.sendBroadcastIntent(intent);
			}
		}
	}

	/**
	 * Cancelling sends nothing.
	 */
	@Override
	public void onCancel(final Bundle data) {
	}
}
