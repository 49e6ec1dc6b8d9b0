/*
 * Confirm action for unfollowing a singer from the followed list. When the delete succeeds, it
 * logs a statistic, shows a message, reloads every singer from the store into the follow adapter
 * and redraws it, and shows the empty state once none remain. A failed delete changes nothing.
 */
package com.zaltatro.android.netmusic.bills;

import com.zaltatro.android.common.dialog.ConfirmDialogCallback;
import com.zaltatro.framework.database.SingerStore;
import com.zaltatro.framework.netmusic.bills.entity.SingerInfo;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

class UnfollowDialogCallback implements ConfirmDialogCallback {

    final SingerFollowItemLongClickListener parent;

    UnfollowDialogCallback(final SingerFollowItemLongClickListener parent, final SingerInfo singerInfo) {
        this.parent = parent;
        this.singerInfo = singerInfo;
    }

    /**
     * The singer chosen when the long press happened; confirming acts on this object even if the
     * list changed in the meantime.
     */
    private final SingerInfo singerInfo;

    @Override
    public void onAction() {
        if (SingerStore.deleteSinger(singerInfo)) {
            BackgroundServiceManager.addStatistic(new ClickEvent(parent.fragment.getBaseActivity(),
                    StatisticsEvent.CLICK_UNFOLLOW_SINGER.setPage(new StringBuilder(String.valueOf(parent.fragment
                            .getArguments().getString("key_identifier"))).append("/")
                            .append(parent.fragment.getString(R.string.singer_follow_singer)).toString())));
            parent.fragment.showMessageById(R.string.singer_unfollow_success);
            // The adapter is reloaded from the store rather than removing one row, so it matches
            // what the store now holds.
            parent.fragment.followAdapter.setItems(SingerStore.getAllSingers());
            parent.fragment.followAdapter.notifyDataSetChanged();
            if (parent.fragment.followAdapter.getCount() == 0) {
                parent.fragment.showEmptyState();
            }
        }
    }

}
