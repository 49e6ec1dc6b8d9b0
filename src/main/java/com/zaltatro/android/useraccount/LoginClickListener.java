/*
 * Starts a username/password login from the fragment's two input fields once the connectivity and
 * network-permission checks pass. Otherwise it shows the no-network message or the offline-mode
 * dialog.
 */
package com.zaltatro.android.useraccount;

import android.view.View;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.tv.android.R;

class LoginClickListener implements View.OnClickListener {

    final CloudLoginFragment fragment;

    LoginClickListener(CloudLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!CommonUtils.isNetworkAvailable(fragment.getAppContext())) {
            fragment.showMessageById(R.string.no_network);
        } else if (!PlayerBridge.isNetworkAllowed()) {
            CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
        } else {
            fragment.hideLoadingView();
            String username = fragment.userNameInput.getText().toString();
            String password = fragment.passwordInput.getText().toString();
            // Inputs are passed exactly as typed. Unlike the submit listener, this path does not
            // reject empty fields.
            CloudLoginFragment.login(fragment, username, password);
        }
    }
}
