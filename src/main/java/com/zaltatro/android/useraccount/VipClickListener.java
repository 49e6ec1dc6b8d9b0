/*
 * Opens the VIP screen from the user info fragment once profile data has loaded. It records a
 * click statistic for this page, then passes four profile values to UserViperFragment in a Bundle.
 */
package com.zaltatro.android.useraccount;

import android.os.Bundle;
import android.view.View;

import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;

class VipClickListener implements View.OnClickListener
{
    private final UserInfoFragment infoFragment;

    VipClickListener(UserInfoFragment fragment)
    {
        infoFragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // Refuses while userInfo is null or not enabled, as it is after a failed load.
        if ((infoFragment.userInfo == null) || (!infoFragment.userInfo.isEnabled()))
        {
            infoFragment.showMessage("请求信息失败，稍后再试");
            return;
        }
        BackgroundServiceManager.addStatistic(new ClickEvent(infoFragment.getBaseActivity(), StatisticsEvent.CLICK_USER_VIP
                .setPageByIndex(infoFragment.getFragmentId())));

        Bundle bundle = new Bundle();
        // Values come from the getters as written; for example, extra_nick_name comes from
        // getCity, where UserInfoEditListener stores the nickname.
        bundle.putString("extra_user_name", infoFragment.userInfo.getBirthday());
        bundle.putString("extra_nick_name", infoFragment.userInfo.getCity());
        bundle.putString("extra_is_vip", infoFragment.userInfo.getWeibo());
        bundle.putString("extra_vip_info", infoFragment.userInfo.getEmail());

        infoFragment.startFragment(UserViperFragment.class, bundle);
    }
}
