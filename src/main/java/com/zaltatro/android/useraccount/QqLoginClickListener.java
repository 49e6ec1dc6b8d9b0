/*
 * Starts QQ login from the login fragment after the connectivity and network-permission checks. It
 * records a login statistics task, sets the login type to 1, creates the QQ SDK instance and
 * starts authorization with scope "all", with results going to a QqLoginAuthListener. Any
 * exception during setup is logged, not thrown, and the login statistic report is added even when
 * setup failed.
 */
package com.zaltatro.android.useraccount;

import android.view.View;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.report.LoginStatReport;
import com.zaltatro.framework.statistics.tasks.LoginTask;
import com.zaltatro.tv.android.R;

class QqLoginClickListener implements View.OnClickListener {

    final CloudLoginFragment fragment;

    QqLoginClickListener(CloudLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!CommonUtils.isNetworkAvailable(fragment.getAppContext())) {
            fragment.showMessageById(R.string.no_network);
        } else if (!PlayerBridge.isNetworkAllowed()) {
            CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
        } else {
            try {
                StatisticsHelper.start(new LoginTask(fragment.getAppContext(), 3));
                // Must be set before authorizing, because the result handler later reads it to
                // choose the QQ branch and to record the third-party platform.
                fragment.loginType = 1;
                fragment.qqAuth = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", fragment.context);
                // A null instance skips authorization without any message to the user.
                if (null != fragment.qqAuth) {
                    QqLoginAuthListener listener = new QqLoginAuthListener(this, fragment);
                    fragment.qqAuth.login(fragment.context, "all", listener);
                }
            } catch (Exception e) {
                LogUtil.logError("testlogin", (new StringBuilder()).append("QQ登录出现异常+")
                        .append(e.getMessage()).toString());
            }
            BackgroundServiceManager.addStatistic(new LoginStatReport(fragment.context, 1));
        }
    }
}
