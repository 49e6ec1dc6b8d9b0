/*
 * Handles a tap on a song row's icon. It looks up the KGSong at the row position stored in the
 * icon's tag, records a play-later click statistic and plays the quick-menu animation on the
 * tapped view. It then hands the song to ServiceUtil.insertSong. getView attaches a new instance
 * and sets the position tag on every bind.
 */
package com.zaltatro.android.netmusic.bills.adapter;

import android.view.View;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.popup.PopupAnimator;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

class PlayLaterClickListener implements View.OnClickListener {
    final SongListAdapter adapter;

    PlayLaterClickListener(SongListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            // SongListAdapter.getView sets this tag under audio_list_adapter_position, and it is
            // unboxed without a null check.
            Integer position = (Integer) view.getTag(R.id.audio_list_adapter_position);
            KGSong song = (KGSong) adapter
                    .getItem(position.intValue());
            // The statistics page index is 5 in playLaterMode and 1 otherwise; the event is
            // otherwise the same.
            if (adapter.playLaterMode)
                BackgroundServiceManager.addStatistic(new ClickEvent(
                        adapter.context,
                        StatisticsEvent.CLICK_PLAY_LATER
                                .setPageByIndex(5)));
            else
                BackgroundServiceManager.addStatistic(new ClickEvent(
                        adapter.context,
                        StatisticsEvent.CLICK_PLAY_LATER
                                .setPageByIndex(1)));
            PopupAnimator.showQuickMenu(
                    adapter.context, view);
            ServiceUtil
                    .insertSong(
                            adapter.context,
                            song, false);
        }
    }
}
