/*
 * Runs when the unfollow dialog is confirmed: it records a statistic and deletes the singer from
 * the local store. On success it refreshes the follow list and shows a success message.
 */
package com.zaltatro.android.netmusic.bills;

import com.zaltatro.android.common.dialog.ConfirmDialogCallback;
import com.zaltatro.framework.database.SingerStore;
import com.zaltatro.framework.netmusic.bills.entity.SingerInfo;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

/**
 * Callback for the "unfollow this singer?" dialog.
 */
class UnfollowDialogListener implements ConfirmDialogCallback {
    UnfollowDialogListener(FollowedSingerLongClickListener parent, SingerInfo singerInfo) {
        this.owner = parent;
        this.singerInfo = singerInfo;
    }

    @Override
    public void onAction() {
        // The statistic is recorded before the delete, so it is logged even when deletion fails; a
        // failed delete shows nothing.
        BackgroundServiceManager.addStatistic(new ClickEvent(owner.fragment.getBaseActivity(),
                StatisticsEvent.CLICK_UNFOLLOW_SINGER.setPage("主页/歌手")));
        if (SingerStore.deleteSinger(singerInfo)) {
            owner.fragment.refreshFollowData();
            owner.fragment.showMessageById(R.string.singer_unfollow_success);
        }
    }

    final FollowedSingerLongClickListener owner;
    private final SingerInfo singerInfo;
}
