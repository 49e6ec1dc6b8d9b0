/*
 * Long-click handler for the followed singers list that logs a statistic and asks for confirmation
 * before unfollowing. The confirm dialog carries an UnfollowDialogCallback that holds the chosen
 * singer and does the delete and list refresh.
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

class SingerFollowItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final SingerAllFollowFragment fragment;

    SingerFollowItemLongClickListener(final SingerAllFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        final SingerInfo singerInfo = (SingerInfo) fragment.followAdapter.getItem(position);
        // The statistic page is the key_identifier argument, a slash, and the follow-singer
        // string; String.valueOf turns a missing argument into the text null.
        BackgroundServiceManager.addStatistic(new ClickEvent(fragment.getBaseActivity(),
                StatisticsEvent.CLICK_LONGCLICK_FOLLOWFINGER.setPage(new StringBuilder(String.valueOf(fragment
                        .getArguments().getString("key_identifier"))).append("/")
                        .append(fragment.getString(R.string.singer_follow_singer)).toString())));
        final ConfirmDialog dialog = new ConfirmDialog(fragment.getBaseActivity(), singerInfo.name,
                fragment.getString(R.string.singer_not_follow));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCallback(new UnfollowDialogCallback(this, singerInfo));
        dialog.show();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

}
