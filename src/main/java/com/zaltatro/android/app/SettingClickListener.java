/*
 * Handles the menu's settings item by recording a MENU_SETTING_CLICK statistic and dismissing the
 * menu. It then takes the current page out of edit mode when that applies and shows MoreFragment.
 */
package com.zaltatro.android.app;

import android.view.View;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.delegate.EditModeDelegate;
import com.zaltatro.android.setting.activity.MoreFragment;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;

class SettingClickListener implements View.OnClickListener
{
    SettingClickListener(MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        BackgroundServiceManager.addStatistic(new ClickEvent(activity.context, StatisticsEvent.MENU_SETTING_CLICK));
        activity.dismissMenu();
        // May be null when no page is current. The check below then skips the edit mode handling.
        ViewPagerFrameworkFragment fragment = activity.getCurrentFragment();
        // Leaves edit mode on the current page before opening settings. The page's view must
        // exist, and only a DelegateFragment has an edit mode delegate.
        if(fragment != null && fragment.isViewCreated() && ((fragment) instanceof DelegateFragment))
        {
            EditModeDelegate helper = ((DelegateFragment)fragment).getEditModeDelegate();
            if(helper != null && helper.isEditMode())
                helper.exitEditMode();
        }
        // Shown only after edit mode has been exited, so the page underneath is not left in edit
        // mode.
        activity.showFragment(null, MoreFragment.class, null, true, false);
    }

    final MediaActivity activity;
}
