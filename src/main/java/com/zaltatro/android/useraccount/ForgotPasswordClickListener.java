/*
 * Login-fragment version of the forgot-password launcher: it checks connectivity, then network
 * permission, and only then records a login statistics task and starts the forgot-password
 * activity.
 */
package com.zaltatro.android.useraccount;

import android.content.Intent;
import android.view.View;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.LoginTask;
import com.zaltatro.tv.android.R;

class ForgotPasswordClickListener implements View.OnClickListener {

    final CloudLoginFragment fragment;

    ForgotPasswordClickListener(CloudLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Failures are reported through the fragment's own showMessageById rather than a toast,
        // and the intent below is built from the fragment's context field.
        if (!CommonUtils.isNetworkAvailable(fragment.getAppContext())) {
            fragment.showMessageById(R.string.no_network);
        } else if (!PlayerBridge.isNetworkAllowed()) {
            CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
        } else {
            StatisticsHelper.start(new LoginTask(fragment.getAppContext(), 4));
            Intent intent = new Intent(fragment.context, com.zaltatro.android.useraccount.ForgotPasswordActivict.class);
            fragment.startActivity(intent);
        }
    }
}
