/*
 * Turns a long press on a followed singer into an unfollow prompt. It looks up the singer in the
 * fragment's follow adapter, records a statistic, and shows a confirm dialog whose callback
 * performs the unfollow.
 */
package com.zaltatro.android.netmusic.bills;

import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.android.common.dialog.ConfirmDialog;
import com.zaltatro.framework.netmusic.bills.entity.SingerInfo;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

/** Long click listener for the items in the singer follow-list. */
class FollowedSingerLongClickListener implements AdapterView.OnItemLongClickListener {
    FollowedSingerLongClickListener(SingerTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        SingerInfo singerInfo = (SingerInfo) fragment.followAdapter.getItem(position);
        // A null item at the pressed position skips both the statistic and the dialog.
        if (singerInfo != null) {
            BackgroundServiceManager.addStatistic(new ClickEvent(fragment.getBaseActivity(),
                    StatisticsEvent.CLICK_LONGCLICK_FOLLOWFINGER.setPage("主页/歌手")));
            ConfirmDialog confirmDialog = new ConfirmDialog(fragment.getBaseActivity(), singerInfo.name,
                    fragment.getBaseActivity().getString(R.string.singer_not_follow));
            // Lets a tap outside the dialog close it.
            confirmDialog.setCanceledOnTouchOutside(true);
            confirmDialog.setCallback(new UnfollowDialogListener(this, singerInfo));
            confirmDialog.show();
        }
        // Returning true in every case marks the long press as consumed, so the list does not also
        // deliver a normal item click for it.
        return true;
    }

    final SingerTypeFragment fragment;
}
