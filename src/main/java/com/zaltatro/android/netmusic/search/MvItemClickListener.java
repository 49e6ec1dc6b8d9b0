/*
 * Reacts to a tap on an MV search result row. It checks connectivity and network permission
 * through the owning tab's fragment, records a click statistic tagged with the current keyword,
 * and then hands the MV stored in the row's tag to the fragment to show.
 */
package com.zaltatro.android.netmusic.search;

import android.view.View;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.MV;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

/**
 * Mv搜索结果的点击监听器
 */
class MvItemClickListener implements View.OnClickListener {

	/**
	 * The MV tab that owns this listener; its fragment field reaches the search fragment that
	 * shows messages and opens the MV.
	 */
	final MvSearchTab fragment;

	MvItemClickListener(MvSearchTab fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The click is logged and the MV opened only when the network is available and network use
		// is allowed.
		if (!CommonUtils.isNetworkAvailable(fragment.fragment.getBaseActivity())) {
			fragment.fragment.showMessageById(R.string.no_network);
		} else if (!PlayerBridge.isNetworkAllowed()) {
			CommonUtils.showOfflineModeDialog(fragment.fragment.getBaseActivity());
		} else {
			// The page label is the keyword plus "/MV", so the keyword "rain" is logged as
			// "rain/MV".
			BackgroundServiceManager.addStatistic(new ClickEvent(fragment.fragment.getBaseActivity(), StatisticsEvent.CLICK_SEARCH_ITEM
					.setPage(fragment.fragment.currentKeyword + "/MV")));
			// The list adapter must have put an MV into the row's tag; any other tag type makes
			// this cast throw.
			MV item = (MV) v.getTag();
			fragment.fragment.showMv(item);
		}
	}
}
