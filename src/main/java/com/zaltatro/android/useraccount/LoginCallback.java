/*
 * Passes results from the framework login listener to the login fragment's UI handler as message
 * codes: 6 on success, 4 on failure after the error text is stored on the fragment, and 3 on
 * error.
 */
package com.zaltatro.android.useraccount;

import com.zaltatro.android.common.entity.SongDetailInfo;
import com.zaltatro.framework.user.LoginListener;

class LoginCallback implements LoginListener {

    final CloudLoginFragment fragment;

    LoginCallback(CloudLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginSuccess(SongDetailInfo user) {
        fragment.handler.sendEmptyMessage(6);
    }

    @Override
    public void onLoginFailed(String errorMsg) {
        fragment.errorMessage = errorMsg;
        // Any queued failure message is dropped first, so that repeated failures leave only one
        // pending.
        fragment.handler.removeMessages(4);
        fragment.handler.obtainMessage(4).sendToTarget();
    }

    @Override
    public void onLoginError() {
        fragment.handler.removeMessages(3);
        fragment.handler.obtainMessage(3).sendToTarget();
    }
}
