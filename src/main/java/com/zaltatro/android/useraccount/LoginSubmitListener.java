/*
 * Submits a username/password login after the connectivity and network-permission checks, and
 * rejects empty fields with a message. On valid input it shows the login dialog, starts the login
 * and records 0 as the third-party platform, replacing any earlier QQ or Weibo value.
 */
package com.zaltatro.android.useraccount;

import android.view.View;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.tv.android.R;

class LoginSubmitListener implements View.OnClickListener {

    final CloudLoginFragment fragment;

    LoginSubmitListener(CloudLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!CommonUtils.isNetworkAvailable(fragment.getAppContext())) {
            fragment.showMessageById(R.string.no_network);
        } else if (!PlayerBridge.isNetworkAllowed()) {
            CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
        } else {
            String username = fragment.userNameInput.getText().toString();
            String password = fragment.passwordInput.getText().toString();
            // Fields are not trimmed, so input made only of whitespace passes this check.
            if (username.length() != 0 && password.length() != 0) {
                CloudLoginFragment.showLoginDialog(fragment, fragment.loginDialog);
                CloudLoginFragment.login(fragment, username, password);
                AppStateSettings.getInstance().setUserThirdPlatform(0);
            } else {
                fragment.showMessageById(R.string.login_info_null);
            }
        }
    }

}
