/*
 * Receives the result of the Weibo SSO authorization started by
 * SinaShareLauncher.authorizeAndShare. On success it stores the new token and uid through
 * ShareTokenStore, starts the pending share intent it was given and finishes the launcher's
 * activity. Exceptions, cancellation and dialog errors only show a toast with the message.
 */
package com.zaltatro.framework.share.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.share.core.ShareTokenStore;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

class SinaAuthListener implements WeiboAuthListener {

    private Intent intent;
    final SinaShareLauncher owner;

    SinaAuthListener(SinaShareLauncher owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void onWeiboException(WeiboException error) {
        Toast.makeText(this.owner.activity, "Auth exception : " + error.getMessage(), 1)
                .show();
    }

    @Override
    public void onCancel() {
        Toast.makeText(this.owner.activity, "Auth cancel", 1).show();
    }

    @Override
    public void onComplete(Bundle values) {
        String token = values.getString("access_token");
        String expires_in = values.getString("expires_in");
        String uid = values.getString("uid");
        LogUtil.logDebug("share sina token received, expires time : " + expires_in);
        // The token is built from the access_token and expires_in strings in the callback bundle.
        // If the SDK judges the session invalid, nothing is saved or started and no message is
        // shown.
        Oauth2AccessToken accessToken = new Oauth2AccessToken(token, expires_in);
        if (accessToken.isSessionValid()) {
            ShareTokenStore.saveSinaToken(this.owner.activity, accessToken, uid);
            this.owner.activity.startActivity(this.intent);
            this.owner.activity.finish();
        }
    }

    @Override
    public void onError(WeiboDialogError error) {
        Toast.makeText(this.owner.activity, "Auth error : " + error.getMessage(), 1).show();
    }
}
