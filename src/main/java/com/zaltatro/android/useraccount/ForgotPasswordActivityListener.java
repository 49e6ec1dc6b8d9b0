/*
 * Opens the forgot-password screen from the register fragment after two gates, checked in order:
 * device connectivity, then the player's network permission. With no network, a long toast shows
 * the no-network string. If network use is disallowed, the offline-mode dialog appears instead.
 * Only when both checks pass does it start a login statistics task and launch the activity through
 * the fragment, using the held activity as the intent's context.
 */
package com.zaltatro.android.useraccount;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.LoginTask;
import com.zaltatro.tv.android.R;

class ForgotPasswordActivityListener implements View.OnClickListener {

    final CloudRegisterFragment fragment;
    private final Activity activity;

    ForgotPasswordActivityListener(CloudRegisterFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!CommonUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, fragment.getString(R.string.no_network), Toast.LENGTH_LONG).show();
        } else if (!PlayerBridge.isNetworkAllowed()) {
            CommonUtils.showOfflineModeDialog(activity);
        } else {
            StatisticsHelper.start(new LoginTask(activity, 4));
            Intent intent = new Intent(activity, ForgotPasswordActivict.class);
            fragment.startActivity(intent);
        }
    }

}
