/*
 * Handles the menu's exit item by recording a MENU_EXIT_CLICK statistic, dismissing the menu and
 * then exiting the app through KugouApplication.
 */
package com.zaltatro.android.app;

import android.view.View;

import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;

class ExitClickListener implements View.OnClickListener
{
    ExitClickListener(MediaActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView)
    {
        // The statistic is queued before exitApp runs, so the click is recorded before shutdown
        // begins.
        BackgroundServiceManager.addStatistic(new ClickEvent(activity.context, StatisticsEvent.MENU_EXIT_CLICK));
        activity.dismissMenu();
        KugouApplication.exitApp();
    }

    final MediaActivity activity;
}
