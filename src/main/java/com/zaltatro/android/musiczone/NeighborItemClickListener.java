/*
 * Opens a nearby user's zone from neighborList. The chosen LbsUser's nickname, uid as text, photo
 * URL and sex go into a Bundle for MusicZoneFragment, after a click statistic tagged with the
 * fragment's source tag is recorded.
 */
package com.zaltatro.android.musiczone;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.musiczone.entity.LbsUser;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;

class NeighborItemClickListener implements AdapterView.OnItemClickListener {
	final ZoneLbsFragment fragment;
	
	NeighborItemClickListener(ZoneLbsFragment paramZoneLbsFragment) {
		this.fragment = paramZoneLbsFragment;
	}

	/**
	 * isNetworkAllowed false shows only a tip. Otherwise a position past the adapter count loads the
	 * next page, and other positions open that user's zone.
	 */
	public void onItemClick(AdapterView<?> adapterView, View itemView,
			int position, long paramLong) {
		if (!PlayerBridge.isNetworkAllowed()) {
			CommonUtils.showOfflineModeDialog(this.fragment.getActivity());
		} else {
			// With 10 users loaded, positions 1 to 10 read items 0 to 9, and position 11 or higher
			// calls neighborList.getData.
			if (position > this.fragment.neighborAdapter.getCount()) {
				this.fragment.neighborList.getData();
			} else {
				// list positions are shifted by one for the pull-down header
				LbsUser paramAdapterView = (LbsUser) this.fragment.neighborAdapter.getItem(position - 1);
				// A null item records no statistic and opens nothing.
				if (paramAdapterView != null) {
					BackgroundServiceManager.addStatistic(new ClickEvent((this.fragment.getBaseActivity()),
									(StatisticsEvent.CLICK_LBS_USER.setPage(this.fragment.getFullSourceTag()))));
					// The keys nickname, uid, usericonurl, sex and ismyzone are the whole argument
					// set passed to MusicZoneFragment here.
					Bundle bundle = new Bundle();
					bundle.putString("nickname",
							paramAdapterView.nickname);
					bundle.putString("uid", paramAdapterView.uid
							+ "");
					bundle.putString("usericonurl",
							paramAdapterView.photo);
					bundle.putInt("sex", paramAdapterView.sex);
					// ismyzone is true only when PlayerBridge.getListSize() equals this user's
					// uid.
					bundle.putBoolean("ismyzone",
									PlayerBridge.getListSize() == paramAdapterView.uid);
					this.fragment.startFragment(MusicZoneFragment.class, bundle);
				}
			}
		}
	}
}
