/*
 * Handles a grid cell's quick-play press. It looks up the item at the position captured at bind
 * time and asks the adapter's shared requester to play it by content id, content type and
 * subscribe type. Then it reports the click with the item title and the fragment's source tag.
 */
package com.zaltatro.android.netmusic.discovery;

import android.view.View;

import com.zaltatro.framework.statistics.report.ClickStatReport;

class DiscoveryPlayClickListener implements View.OnClickListener{
	final DiscoveryGridAdapter adapter;
	private final int position;

	DiscoveryPlayClickListener(DiscoveryGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		DiscoveryItem item = (DiscoveryItem) adapter.getItem(position);
		adapter.playHelper.requestPlay(view, item.getContentId(), item.getContentType(),item.getSubscribeType());
		String fullSourcePath = adapter.fragment.getFullSourceTag();
		ClickStatReport.reportDiscoveryPlay(item.getTitle(), fullSourcePath);
	}
}
