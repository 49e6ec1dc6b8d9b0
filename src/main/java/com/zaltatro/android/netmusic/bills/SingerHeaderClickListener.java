/*
 * Click handler for the singer page header bar's random-play and edit-mode buttons; any other view
 * id does nothing.
 */
package com.zaltatro.android.netmusic.bills;

import android.view.View;

import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

class SingerHeaderClickListener implements View.OnClickListener {

    final SingerDetailFragment fragment;

    SingerHeaderClickListener(final SingerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.list_common_bar_header_randomplay:
                // The songs are taken from the adapter first. An empty array shows the
                // empty-playlist message. Otherwise message 5 is queued on the load handler,
                // replacing a pending one. A null array also takes the load path.
                fragment.songs = fragment.songAdapter.getSongs();
                BackgroundServiceManager.addStatistic(new ClickEvent(fragment.getAppContext(),
                        StatisticsEvent.CLICK_ALL_PLAY.setPageByIndex(1)));
                if (fragment.songs != null && fragment.songs.length == 0) {
                    fragment.showMessageById(R.string.emptyplaylist);
                } else {
                    fragment.loadHandler.removeMessages(5);
                    fragment.loadHandler.sendEmptyMessage(5);
                }
                break;
            case R.id.list_common_bar_header_editmode:
                fragment.setViewCreated(true);
                break;
        }
    }

}
