/*
 * Dispatches the pop-up menu of a row in the indistinct result list: add to playlist, download,
 * share and song info. Each action looks up the song by row position in the fragment's adapter and
 * counts a TypeTwoTask statistic with its own code (5, 4, 7 and 6). Sharing first checks
 * connectivity and then whether network use is allowed, and returns early with a message or a
 * dialog if either check fails. Item ids not listed fall through the switch and do nothing.
 */
package com.zaltatro.android.audioidentify;

import android.view.MenuItem;
import android.view.View;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.adapter.MenuItemClickListener;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.share.core.ShareLauncher;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.TypeTwoTask;
import com.zaltatro.tv.android.R;

class IndistinctItemMenuListener implements MenuItemClickListener {
	final AudioIdentifyIndistinctFragment fragment;
	
	IndistinctItemMenuListener(AudioIdentifyIndistinctFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMenuItemClick(MenuItem item, int position, View view) {
		
		switch (item.getItemId()) {

			case R.id.pop_rightmenu_addto://添加到播放列表
				StatisticsHelper.start(new TypeTwoTask(fragment.getBaseActivity(), 5));
				KGSong addtoSong = (KGSong) this.fragment.adapter.getItem(position);
				CommonUtils.addToPlaylist(fragment.getActivity(), addtoSong, -1L);
				break;
			case R.id.pop_rightmenu_download://下载
				StatisticsHelper.start(new TypeTwoTask(fragment.getBaseActivity(), 4));
				KGSong downloadSong = (KGSong) this.fragment.adapter.getItem(position);
				// A null item is skipped quietly, although statistic 4 has already been counted.
				if (downloadSong != null) {
					String savePath = DirectoryPaths.DEFAULT_CACHE_DIR;
					fragment.downloadSong(downloadSong, savePath);
				}
				break;
			case R.id.pop_rightmenu_shareto://分享
				//判断网络是否可用
				if (!CommonUtils.isNetworkAvailable(fragment.getAppContext())) {
					fragment.showMessageById(R.string.no_network);
					return;
				}
				// The device is online but the app does not allow network use, so the offline-mode
				// dialog is shown instead of the no-network message.
				if (!PlayerBridge.isNetworkAllowed()) {
					CommonUtils.showOfflineModeDialog(fragment.getActivity());
					return;
				}
				// Counted only after both checks pass, so blocked shares are not recorded.
				StatisticsHelper.start(new TypeTwoTask(fragment.getBaseActivity(), 7));
				KGSong shareSong = (KGSong) this.fragment.adapter.getItem(position);
				ShareLauncher.shareSongFromPlayPage(fragment.getActivity(), false, shareSong.getDisplayName(), shareSong.getTrackName(), shareSong.getArtistName(), shareSong.getHashValue(), shareSong.getDuration(), shareSong.getSource());
				break;
			case R.id.pop_rightmenu_info:
				StatisticsHelper.start(new TypeTwoTask(fragment.getBaseActivity(), 6));
				KGSong infoSong = (KGSong) this.fragment.adapter.getItem(position);
				// The song info view is opened with this fragment as its host.
				CommonUtils.showSongInfo(infoSong, fragment);
				break;
			}
	}
}
