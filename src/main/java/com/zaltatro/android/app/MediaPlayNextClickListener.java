package com.zaltatro.android.app;

import android.view.View;

import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;

/**
 * The click statistic is recorded before startLoadingThread, which skips to the next song. The
 * tapped view is then handed to disableViewBriefly.
 */
class MediaPlayNextClickListener implements View.OnClickListener
{
    MediaPlayNextClickListener(MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        BackgroundServiceManager.addStatistic(new ClickEvent(activity, StatisticsEvent.CLICK_PLAYNEXT));
        activity.startLoadingThread();
        activity.disableViewBriefly(view);
    }

    final MediaActivity activity;
}
