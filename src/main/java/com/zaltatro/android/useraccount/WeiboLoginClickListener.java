/*
 * Starts Weibo single sign-on from the login fragment once the connectivity and network-permission
 * checks pass. It records a login statistics task, sets login type 3 and builds the Weibo config
 * and SSO handler, storing both on the fragment. It then authorizes with a WeiboAuthListener and
 * records the login statistic report.
 */
package com.zaltatro.android.useraccount;

import android.view.View;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.report.LoginStatReport;
import com.zaltatro.framework.statistics.tasks.LoginTask;
import com.zaltatro.tv.android.R;

class WeiboLoginClickListener implements View.OnClickListener {

    final CloudLoginFragment fragment;

    WeiboLoginClickListener(CloudLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!CommonUtils.isNetworkAvailable(fragment.getAppContext())) {
            fragment.showMessageById(R.string.no_network);
        } else if (!PlayerBridge.isNetworkAllowed()) {
            CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
        } else {
            StatisticsHelper.start(new LoginTask(fragment.getAppContext(), 3));
            // Set before authorizing so that the result handler later takes its Weibo branch and
            // records this platform.
            fragment.loginType = 3;
            fragment.weiboConfig = com.weibo.sdk.android.Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.music-app.example/");
            fragment.weiboAuth = new com.weibo.sdk.android.sso.SsoHandler(fragment.context, fragment.weiboConfig);
            fragment.weiboAuth.authorize(new WeiboAuthListener(fragment));
            BackgroundServiceManager.addStatistic(new LoginStatReport(fragment.context, 2));
        }
    }
}
