/*
 * Seek bar listener that turns slider moves into volume changes for a PlayerFragment. It logs a
 * click statistic when a drag ends. Progress is written through CommonUtils.setVolume only while
 * the fragment's volumeSyncing flag is off, so updates made while syncing are not written back.
 * User moves also restart the fragment's menu-hide timer.
 */
package com.zaltatro.android.app.player;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;

class PlayerSeekBarListener implements OnSeekBarChangeListener {
	final PlayerFragment fragment;
	
	PlayerSeekBarListener(PlayerFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// This runs once when a drag ends, not on each progress step, so one drag gives one
		// statistic.
		BackgroundServiceManager.addStatistic(new ClickEvent(fragment.getBaseActivity(), StatisticsEvent.CLICK_PLAYER_VOLUME));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// While the fragment is syncing, a progress change only moves the slider and leaves the
		// volume as it is.
		if (!fragment.volumeSyncing) {
			LogUtil.logInfo("111"," onProgressChanged : " + progress + " / " + fromUser);
			CommonUtils.setVolume(progress);
		}
		// 如果是用户操作的，更新菜单隐藏时间
		if (fromUser) {
			fragment.scheduleMenuHide();
		}
	}
}
