/*
 * On click of the playing bar, records a full-screen click statistic, opens the player card, saves
 * in app settings that the bar background was clicked, and stops the lighting animation. The
 * statistic is queued before any UI change, so it is logged even if a later step throws.
 */
package com.zaltatro.android.app;

import android.view.View;

import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;

class FullscreenClickListener
        implements View.OnClickListener
{
    final MediaActivity activity;

    FullscreenClickListener(MediaActivity paramMediaActivity)
    {
        this.activity = paramMediaActivity;
    }

    public void onClick(View paramView)
    {
        BackgroundServiceManager.addStatistic(new ClickEvent(this.activity, StatisticsEvent.CLICK_PLAYFULLSCREEN));
        this.activity.showPlayerCard(true);
        AppStateSettings.getInstance().setPlayingBarBgClicked(true);
        this.activity.stopLightingAnim();
    }
}
