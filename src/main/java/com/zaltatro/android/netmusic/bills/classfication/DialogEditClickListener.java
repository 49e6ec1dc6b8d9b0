/*
 * Edit button handler: records a list-edit click tagged with the dialog's source, opens the
 * playlist edit screen for the dialog's playlistId, then dismisses the dialog.
 */
package com.zaltatro.android.netmusic.bills.classfication;

import android.os.Bundle;
import android.view.View;

import com.zaltatro.android.musiczone.MyCloudPlayListEditFragment;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;

class DialogEditClickListener implements View.OnClickListener {
    final BillsInfoDialog dialog;
     
    DialogEditClickListener(BillsInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        BackgroundServiceManager.addStatistic(new ClickEvent(dialog.context, StatisticsEvent.CLICK_LIST_EDIT
                .setPage(dialog.source)));
        Bundle args = new Bundle();
        args.putInt("playlistId", dialog.playlistId);
        // The owning fragment starts the edit screen before the dismiss, and the playlist id is
        // the only value passed.
        dialog.fragment.startFragment(MyCloudPlayListEditFragment.class, args);
        dialog.dismiss();
    }

}
