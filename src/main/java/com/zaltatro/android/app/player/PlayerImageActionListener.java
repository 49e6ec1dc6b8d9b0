/*
 * Handles a photo menu selection by position: 0 opens the edit-info dialog, 1 toggles the
 * full-screen avatar, 2 reports a photo error, and any other position is ignored.
 */
package com.zaltatro.android.app.player;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;

/**
 * PlayerFragment中更多栏相关listener
 */
class PlayerImageActionListener implements PhotoMenuListener {
	final PlayerFragment fragment;

	PlayerImageActionListener(final PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(final int position) {
		switch (position) {
		case 0:
			// Options 0 and 2 are counted and run only when isNetworkAllowed is true. Otherwise a tip
			// is shown.
			if (PlayerBridge.isNetworkAllowed()) {
				// The click statistic is recorded before the dialog opens; in offline mode neither
				// happens and only the offline dialog is shown.
				BackgroundServiceManager.addStatistic(new ClickEvent(fragment.getBaseActivity(),
								StatisticsEvent.CLICK_SEARCH_PLAYER_IMG));
				fragment.showEditInfoDialog();
			} else {
				CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
			}
			break;
		case 1:
			// Toggling needs no network, so it runs without the check and without a statistic.
			fragment.toggleAvatarFullScreen();

			break;
		case 2: // 图片报错
			if (PlayerBridge.isNetworkAllowed()) {
				BackgroundServiceManager.addStatistic(new ClickEvent(fragment.getBaseActivity(),
								StatisticsEvent.CLICK_REPORT_PLAYER_IMG_ERRO));
				fragment.reportPhotoError();
			} else {
				CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
			}
			break;
		// Positions other than 0 to 2 do nothing.
		default:
		}
	}
}
