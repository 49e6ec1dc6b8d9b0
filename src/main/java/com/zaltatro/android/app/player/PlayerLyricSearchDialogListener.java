/*
 * Handles confirmation of the lyric search dialog. It checks the network, then that a song is
 * loaded, then the search terms. It then opens LyricSearchResultDialog with the artist, track,
 * duration and hash of the current song. Unlike the avatar dialog it accepts either name, and the
 * no_search_key message appears only when both are empty.
 */
package com.zaltatro.android.app.player;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.android.common.dialog.DialogCallback;
import com.zaltatro.android.common.entity.PlayRecordInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.lyric.LyricSearchResultDialog;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.upload.StatisticsUploadTask;
import com.zaltatro.tv.android.R;

class PlayerLyricSearchDialogListener implements DialogCallback {
	final PlayerFragment fragment;

	PlayerLyricSearchDialogListener(final PlayerFragment lfragment) {
		this.fragment = lfragment;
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
			// For example, an empty artist with track X still searches, while both null or empty
			// shows the message.
			if (TextUtils.isEmpty(artistName) && TextUtils.isEmpty(trackName)) { // 歌手和歌名都为空
				fragment.showMessageById(R.string.no_search_key);
			} else {
				// A statistics record of type 39 and state 0 is uploaded only while the lyric is
				// changing.
				if (ServiceUtil.isLyricChanging()) {
					final PlayRecordInfo info = new PlayRecordInfo();
					info.setState(0);
					info.setType(39);
					StatisticsHelper
									.start(new StatisticsUploadTask(fragment.getAppContext(), info));
				}
				// The result screen is started from the base activity and takes all its inputs
				// through these extras.
				final Intent intent = new Intent(fragment.getBaseActivity(), LyricSearchResultDialog.class);
				intent.putExtra("artist_name", artistName);
				intent.putExtra("track_name", trackName);
				// track_time carries the song's length.
				intent.putExtra("track_time", ServiceUtil.getDuration());
				// The hash and duration are read at confirm time, so they describe the song
				// playing when the user confirmed.
				intent.putExtra("hash", ServiceUtil.getCurrentHash());
				fragment.startActivity(intent);
			}
		}
	}

	@Override
	public void onCancel(final Bundle data) {
	}
}
