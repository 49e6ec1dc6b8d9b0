/*
 * Opens the detail page of a tapped followed singer after recording a click statistic with the
 * singer page label.
 */
package com.zaltatro.android.netmusic.bills;

import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.framework.netmusic.bills.entity.SingerInfo;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;

/**
 * Click listener for the singer items in the singer follow-list.
 */
class SingerItemClickListener implements AdapterView.OnItemClickListener {
    SingerItemClickListener(SingerTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the fragment's follow adapter at the raw position, not from the
        // clicked view's adapter. A null item skips both the statistic and the detail page.
        SingerInfo singerInfo = (SingerInfo) fragment.followAdapter.getItem(position);
        if (singerInfo != null) {
            BackgroundServiceManager.addStatistic(new ClickEvent(fragment.getBaseActivity(),
                    StatisticsEvent.CLICK_FOLLOW_SINGER.setPage("主页/歌手")));
            fragment.openSingerDetail(singerInfo);
        }
    }

    final SingerTypeFragment fragment;
}
