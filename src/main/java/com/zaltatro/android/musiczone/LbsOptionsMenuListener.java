/*
 * Links the title bar's menu button to the filter popup: onMenuOpen records a click statistic,
 * rebuilds the menu for the current filters and shows popupMenu at the pressed view.
 */
package com.zaltatro.android.musiczone;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.zaltatro.android.common.delegate.MenuCallback;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;

class LbsOptionsMenuListener implements MenuCallback {
	final ZoneLbsFragment fragment;
	
	LbsOptionsMenuListener(ZoneLbsFragment paramZoneLbsFragment) {
		this.fragment = paramZoneLbsFragment;
	}

	public void onCreateMenu(Menu menu) {
	}

	public void onMenuItemSelected(MenuItem menuItem) {
	}

	public void onMenuOpen(View paramView) {
		BackgroundServiceManager.addStatistic(new ClickEvent(this.fragment
				.getBaseActivity(),
				StatisticsEvent.CLICK_LBS_SELECT));
		// buildMenu must come first, because it creates popupMenu while it is still null.
		this.fragment.buildMenu();
		this.fragment.popupMenu.show(paramView);
	}
}
