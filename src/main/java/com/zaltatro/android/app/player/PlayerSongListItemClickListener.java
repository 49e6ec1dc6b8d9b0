/*
 * Item click handler for the play queue list. It records a statistic tagged with the fragment's
 * source tag and clears the adapter's song flags. It then replaces any pending UI message 22 with
 * one carrying the clicked position as arg1 and -1 as arg2, and dismisses the queue dialog.
 */
package com.zaltatro.android.app.player;

import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;

class PlayerSongListItemClickListener implements AdapterView.OnItemClickListener {
	final PlayerFragment fragment;

	PlayerSongListItemClickListener(final PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(final AdapterView parent, final View view, final int position,
													final long id) {
		BackgroundServiceManager.addStatistic(new ClickEvent(fragment.getBaseActivity(),
						StatisticsEvent.CLICK_PLAYER_SONGLIST_ITEM.setPage(fragment.getFullSourceTag())));
		// Song flags are cleared before the message is posted, so the handler works on an adapter
		// with no flags left.
		fragment.playQueueAdapter.clearSongFlags();
		fragment.getUiHandler().removeMessages(22);
		fragment.getUiHandler().obtainMessage(22, position, -1).sendToTarget();
		fragment.playQueueDialog.dismiss();
	}
}
