/*
 * Completes Weibo authorization. It reads the access token, expiry and uid from the result bundle
 * and saves the token only if its session is valid. It then finishes the third-party login with
 * login type 3 and records an auth statistic. Login completion runs even when the token is not
 * valid. Cancellation and both error callbacks only show a long toast, with a fixed cancel message
 * or the error's own message.
 */
package com.zaltatro.android.useraccount;

import android.os.Bundle;
import android.widget.Toast;

import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.share.core.ShareTokenStore;
import com.zaltatro.framework.statistics.report.AuthStatReport;

class WeiboAuthListener implements com.weibo.sdk.android.WeiboAuthListener {

    final CloudLoginFragment fragment;

    WeiboAuthListener(CloudLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Bundle values) {
        String accessToken = values.getString("access_token");
        String expireTime = values.getString("expires_in");
        String account = values.getString("uid");
        com.weibo.sdk.android.Oauth2AccessToken weiboToken = new com.weibo.sdk.android.Oauth2AccessToken(accessToken, expireTime);
        if (weiboToken.isSessionValid()) {
            ShareTokenStore.saveSinaToken(fragment.getAppContext(), weiboToken, account);
        }
        CloudLoginFragment.completeThirdPartyLogin(fragment, 3, account, accessToken);
        BackgroundServiceManager.addStatistic(new AuthStatReport(fragment.context, 2));

    }

    @Override
    public void onCancel() {
        // The duration argument 1 is the value of Toast.LENGTH_LONG.
        Toast.makeText(fragment.getAppContext(), (new StringBuilder()).append("用户取消授权").toString(), 1).show();
    }

    @Override
    public void onError(com.weibo.sdk.android.WeiboDialogError e) {
        Toast.makeText(fragment.getAppContext(), e.getMessage(), 1).show();
    }

    @Override
    public void onWeiboException(com.weibo.sdk.android.WeiboException e) {
        Toast.makeText(fragment.getAppContext(), e.getMessage(), 1).show();
    }
}
