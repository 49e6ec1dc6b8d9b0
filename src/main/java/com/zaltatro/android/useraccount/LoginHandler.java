/*
 * Handles the login fragment's UI messages, posted by the login callbacks and the result handler.
 * Message 3 shows the loading view and progress. Message 4 reports a failure and hides progress.
 * Message 6 broadcasts login success with the cloud key and closes the fragment. Other codes are
 * ignored.
 */
package com.zaltatro.android.useraccount;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaltatro.tv.android.R;

class LoginHandler extends Handler {

    final CloudLoginFragment fragment;

    LoginHandler(CloudLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                fragment.loadingView.setVisibility(View.VISIBLE);
                fragment.showLoginProgress();
                break;

            case 4:
                // A null, empty or "Bad key" error falls back to the generic login-failure string;
                // any other text is shown as it stands.
                if (fragment.errorMessage == null || "".equals(fragment.errorMessage) || "Bad key".equals(fragment.errorMessage)) {
                    fragment.showMessageById(R.string.love_login_fail);
                } else {
                    fragment.showLoginError(fragment.errorMessage);
                }
                fragment.hideLoginProgress();
                break;

            case 6:
                fragment.sendBroadcastIntent((new Intent("com.zaltatro.android.user_login_success")).putExtra("go_to_cloud_key", fragment.cloudKey));
                fragment.finishFragment();
                break;

            default:
                break;
        }
    }
}
