/*
 * Handles the menu's home item by recording a MENU_HOME_CLICK statistic, dismissing the menu and
 * then returning the activity to its home page.
 */
package com.zaltatro.android.app;

import android.view.View;

import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;

class HomeClickListener implements View.OnClickListener
{
    HomeClickListener(MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        BackgroundServiceManager.addStatistic(new ClickEvent(activity.context, StatisticsEvent.MENU_HOME_CLICK));
        // The menu is closed before navigating, in the same order the exit and settings listeners
        // use.
        activity.dismissMenu();
        activity.returnToHome();
    }

    final MediaActivity activity;
}
