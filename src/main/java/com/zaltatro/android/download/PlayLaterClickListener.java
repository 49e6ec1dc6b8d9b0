/*
 * Queues a song from its row's play-later button. The row position comes from the button's tag, a
 * click statistic is recorded for page index 0, the quick-menu animation runs, and the song is
 * inserted with the false flag used by the play-later menu item.
 */
package com.zaltatro.android.download;

import android.view.View;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.popup.PopupAnimator;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;

class PlayLaterClickListener implements View.OnClickListener {

    final DownloadListAdapter adapter;

    PlayLaterClickListener(DownloadListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Integer index = (Integer) v.getTag();
        Object obj = adapter.getItem(index.intValue());
        // Rows whose data is not a song, including positions that getItem maps to null, are
        // ignored.
        if (obj != null && obj instanceof KGSong) {
            KGSong songInfo = (KGSong) obj;
            // 统计点击
            BackgroundServiceManager.addStatistic(new ClickEvent(adapter.context,
                    StatisticsEvent.CLICK_PLAY_LATER.setPageByIndex(0)));

            PopupAnimator.showQuickMenu(adapter.context, v);
            ServiceUtil.insertSong(adapter.context, songInfo, false);
        }

    }
}
