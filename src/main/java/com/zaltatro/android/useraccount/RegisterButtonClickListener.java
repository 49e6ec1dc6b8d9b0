/*
 * Handles the register button. It first checks that network use is allowed and a connection
 * exists, then checks the account, the code (unless skipped), the password (6 to 16 characters)
 * and its confirmation, in that order. It stops at the first failure, which shows its tip on the
 * failing field. Only when all checks pass does it show progress, lock the form and submit the
 * four values.
 */
package com.zaltatro.android.useraccount;

import android.view.View;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;

class RegisterButtonClickListener implements View.OnClickListener {

    final CloudRegisterActivity fragment;

    RegisterButtonClickListener(CloudRegisterActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!PlayerBridge.isNetworkAllowed()) {
            CommonUtils.showOfflineModeDialog(fragment.getActivity());
        } else if (!CommonUtils.isNetworkAvailable(fragment.getApplicationContext())) {
            fragment.showToastText("请先连接网络");
        } else {
            String username = fragment.accountEdit.getText().toString();
            // In mode 3 the account is checked as a phone number, otherwise as a username.
            if (fragment.validateUsername(username, fragment.accountEdit)) {
                String verifyCode = null;
                // In username mode skipCodeCheck is true, so verifyCode stays null and goes out as
                // params[1].
                if (!fragment.skipCodeCheck) {
                    verifyCode = fragment.verifyCodeEdit.getText().toString();
                    if (!fragment.validateInput(verifyCode, fragment.verifyCodeEdit)) {
                        return;
                    }
                }
                String password = fragment.passwordEdit.getText().toString();
                if (!CloudRegisterActivity.validatePassword(fragment, password, true, fragment.passwordEdit)) {
                    return;
                }
                String confirmPw = fragment.confirmEdit.getText().toString();
                if (!CloudRegisterActivity.validateConfirmPassword(fragment, confirmPw, fragment.confirmEdit)) {
                    return;
                }
                fragment.showProgress();
                // disableForm unlocks the form again when progressDialog is dismissed, or at once
                // when there is none.
                fragment.disableForm();
                String params[] = new String[]{username, verifyCode, password, confirmPw};
                CloudRegisterActivity.submitRegister(fragment, params);
            }
        }
    }
}
