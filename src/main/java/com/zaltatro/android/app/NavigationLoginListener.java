/*
 * Turns login results into broadcasts and handler messages on NavigationFragment. Success sends a
 * user_login_success broadcast. Failure and error post messages 7 and 6 to the main handler and
 * message 1 to the header handler, when one exists.
 */
package com.zaltatro.android.app;

import android.content.Intent;

import com.zaltatro.android.common.entity.SongDetailInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.user.LoginListener;

class NavigationLoginListener implements LoginListener {
    final NavigationFragment fragment;

    NavigationLoginListener(NavigationFragment navigationActivity) {
        this.fragment = navigationActivity;
    }

    @Override
    public void onLoginSuccess(SongDetailInfo songDetailInfo) {
        // loggedInFlag marks a login started automatically. Only that success carries the
        // auto_login extra, and the flag is then cleared so later logins broadcast without it.
        if (!this.fragment.loggedInFlag) {
        	this.fragment.sendBroadcastIntent(new Intent(
                    "com.zaltatro.android.user_login_success"));
        } else {
            Intent loginSuccess = new Intent(
                    "com.zaltatro.android.user_login_success");
            loginSuccess.putExtra("NavigationActivity.auto_login", true);
            this.fragment.sendBroadcastIntent(loginSuccess);
            this.fragment.loggedInFlag = false;
        }
    }

    @Override
    public void onLoginFailed(String pErrorMsg) {
        // Set before message 7 is sent, so the handler's case 7 can show this text as the toast.
        this.fragment.pendingNickname = pErrorMsg;
        // Removing before sending leaves at most one pending message 7, even after repeated
        // failures.
        this.fragment.getMainHandler().removeMessages(7);
        this.fragment.getMainHandler().sendEmptyMessage(7);
        if (this.fragment.getHeaderHandler() != null) {
        	this.fragment.getHeaderHandler().sendEmptyMessage(1);
        }
    }

    @Override
    public void onLoginError() {
        SongDetailInfo info = CommonUtils
                .getSavedUserInfo(this.fragment.getBaseActivity());
        // The saved user info is applied only when its sortOrder is non-zero. Otherwise the
        // fragment keeps its current user info.
        if (info.getSortOrder() != 0) {
        	this.fragment.applyUserInfo(info);
        }
        this.fragment.getMainHandler().removeMessages(6);
        this.fragment.getMainHandler().obtainMessage(6).sendToTarget();
        if (this.fragment.getHeaderHandler() != null) {
        	this.fragment.getHeaderHandler().sendEmptyMessage(1);
        }
    }
}
