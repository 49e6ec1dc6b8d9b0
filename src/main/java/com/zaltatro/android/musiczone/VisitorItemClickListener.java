/*
 * Opens the space page of a tapped visitor. ZoneItem keeps the visitor's data under other getter
 * names: getDescription holds the icon URL, getUrl the nickname and getName the user id. A click
 * statistic is reported first. ismyzone is true only when that id equals
 * PlayerBridge.getListSize().
 */
package com.zaltatro.android.musiczone;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.musiczone.protocol.ZoneItem;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;

/**
 * 访客列表的点击事件
 */
class VisitorItemClickListener implements AdapterView.OnItemClickListener {
	final MusicZoneFragment fragment;

	VisitorItemClickListener(MusicZoneFragment musicZoneFragment) {
		fragment = musicZoneFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ZoneItem zoneItem = (ZoneItem) fragment.visitorAdapter.getItem(position);

		if (zoneItem != null) {
			BackgroundServiceManager.addStatistic(new ClickEvent(fragment.getBaseActivity(),StatisticsEvent.CLICK_MYZONE_VISITOR.setPage(fragment.getFullSourceTag())));
			Bundle bundle = new Bundle();
			bundle.putString("usericonurl", zoneItem.getDescription());
			bundle.putString("nickname", zoneItem.getUrl());
			bundle.putString("uid", zoneItem.getName() + "");
			// getName must hold a numeric string; parseInt has no guard here and throws
			// NumberFormatException for anything else.
			bundle.putBoolean("ismyzone", PlayerBridge.getListSize() == Integer.parseInt(zoneItem.getName()));
			fragment.startFragment(MusicZoneFragment.class, bundle);
		}
	}
}
