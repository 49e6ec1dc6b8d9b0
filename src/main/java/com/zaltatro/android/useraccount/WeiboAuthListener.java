package com.zaltatro.android.useraccount;

import android.os.Bundle;
import android.widget.Toast;

import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.share.core.ShareTokenStore;
import com.zaltatro.framework.statistics.report.AuthStatReport;

class WeiboAuthListener implements com.weibo.sdk.android.g {

    final CloudLoginFragment fragment;

    WeiboAuthListener(CloudLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Bundle values) {
        String accessToken = values.getString("access_token");
        String expireTime = values.getString("expires_in");
        String account = values.getString("uid");
        com.weibo.sdk.android.a_2 weiboToken = new com.weibo.sdk.android.a_2(accessToken, expireTime);
        if (weiboToken.a()) {
            ShareTokenStore.saveWeiboToken(fragment.getApplicationContext(), weiboToken, account);
        }
        CloudLoginFragment.completeThirdPartyLogin(fragment, 3, account, accessToken);
        BackgroundServiceManager.addStatistic(new AuthStatReport(fragment.context, 2));

    }

    @Override
    public void a() {
        Toast.makeText(fragment.getApplicationContext(), (new StringBuilder()).append("用户取消授权").toString(), 1).show();
    }

    @Override
    public void a(com.weibo.sdk.android.k e) {
        Toast.makeText(fragment.getApplicationContext(), e.getMessage(), 1).show();
    }

    @Override
    public void a(com.weibo.sdk.android.l e) {
        Toast.makeText(fragment.getApplicationContext(), e.getMessage(), 1).show();
    }
}
