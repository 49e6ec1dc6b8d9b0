/*
 * Turns a completed QQ authorization into a login. handleJson reads the access token, openid and
 * expiry, saves them as a QQ Zone token and records an auth statistic. It then always calls the
 * fragment's third-party login completion with login type 1. If a field is missing, the exception
 * is only printed, and completion still runs with whatever values were read, empty strings by
 * default.
 */
package com.zaltatro.android.useraccount;

import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.share.core.QqZoneToken;
import com.zaltatro.framework.share.core.ShareTokenStore;
import com.zaltatro.framework.statistics.report.AuthStatReport;

import org.json.JSONObject;

class QqLoginAuthListener extends QqAuthBaseListener {

    final QqLoginClickListener outerListener;

    QqLoginAuthListener(QqLoginClickListener listener, CloudLoginFragment fragment) {
        super(fragment);
        outerListener = listener;
    }

    @Override
    protected void handleJson(JSONObject json) {
        String account = "";
        String accessToken = "";
        try {
            // Fields are read in this order, so a missing openid keeps the token but leaves the
            // account empty.
            accessToken = json.getString("access_token");
            account = json.getString("openid");
            long expire = json.getLong("expires_in");
            QqZoneToken qqToken = new QqZoneToken(accessToken, account, expire);
            ShareTokenStore.saveQqZoneToken(outerListener.fragment.getBaseActivity(), qqToken);
            BackgroundServiceManager.addStatistic(new AuthStatReport(outerListener.fragment.context, 1));

        } catch (Exception e) {
            e.printStackTrace();
        }
        CloudLoginFragment.completeThirdPartyLogin(outerListener.fragment, 1, account, accessToken);
    }


}
