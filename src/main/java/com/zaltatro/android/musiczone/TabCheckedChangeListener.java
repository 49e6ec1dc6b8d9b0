/*
 * Switches ZoneLbsFragment between its neighbor and heat tabs, swapping which sub-tab marker is
 * visible and deciding whether the newly checked tab reloads. Choosing heat also records a click
 * statistic.
 */
package com.zaltatro.android.musiczone;

import android.view.View;
import android.widget.RadioGroup;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
	final ZoneLbsFragment fragment;
	
	TabCheckedChangeListener(ZoneLbsFragment paramZoneLbsFragment) {
		this.fragment = paramZoneLbsFragment;
	}

	/**
	 * A tab keeps its loaded rows when it has any and its filters are unchanged. Otherwise it
	 * reloads from page 0, or shows the refresh bar when isNetworkAllowed is false.
	 */
	public void onCheckedChanged(RadioGroup paramRadioGroup, int chekId) {
		switch (chekId) {
		case R.id.lbs_neighbor:
			fragment.neighborSubTab.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the hidden marker's space in the layout.
			fragment.heatSubTab.setVisibility(View.INVISIBLE);
			// isNeighborFilterChanged compares against the filters that NeighborListLoader.getItem
			// last sent. For example, 12 rows loaded with sexFilter 1 and a filter now set to 2
			// forces a reload.
			if ((this.fragment.neighborAdapter.getCount() > 0)
					&& (!fragment.isNeighborFilterChanged())) {
				fragment.showList();
				return;
			}
			if (!PlayerBridge.isNetworkAllowed()) {
				fragment.showRefreshBar();
				return;
			}
			this.fragment.showLoading();
			// Coordinates still at their -1 initial values go to startLocating instead of a direct
			// page-0 fetch.
			if ((this.fragment.latitude != -1.0D)
					&& (this.fragment.longitude != -1.0D)) {
				this.fragment.neighborList.setPage(0);
				this.fragment.neighborList.getData();
			} else {
				this.fragment.neighborLoader.startLocating();
			}
			break;
		case R.id.lbs_near_heat:
			BackgroundServiceManager.addStatistic(new ClickEvent((this.fragment.getBaseActivity()),
							(StatisticsEvent.CLICK_LBS_HEAT)));
			this.fragment.heatSubTab.setVisibility(View.VISIBLE);
			this.fragment.neighborSubTab.setVisibility(View.INVISIBLE);
			if ((this.fragment.heatAdapter.getCount() > 0)&& (!this.fragment.isHeatFilterChanged())) {
				fragment.showList();
				return;
			}
			if (!PlayerBridge.isNetworkAllowed()) {
				fragment.showRefreshBar();
				return;
			}
			this.fragment.showLoading();
			// The heat tab needs no coordinates and always restarts from page 0.
			this.fragment.heatList.setPage(0);
			this.fragment.heatList.getData();
		}
	}
}
