/*
 * Saves and restores Sina Weibo and QQ Zone login tokens in ShareSettings. Each save gathers its
 * values in a BundleParams and writes them in one putAll call. The key strings used in save and
 * load must stay identical, or a saved login is lost. QqZoneShareLauncher and SinaShareLauncher
 * use the loaders to decide whether authorization is needed.
 */
package com.zaltatro.framework.share.core;

import android.content.Context;

import com.zaltatro.android.common.entity.BundleParams;
import com.zaltatro.framework.setting.operator.ShareSettings;
import com.weibo.sdk.android.Oauth2AccessToken;

public class ShareTokenStore {

    public static void saveSinaToken(Context context, Oauth2AccessToken token, String uid) {
        BundleParams params = new BundleParams();
        params.putString("sina_token", token.getToken());
        // The uid is saved here, but loadSinaToken does not read it back.
        params.putLong("sina_expires_time", token.getExpiresTime());
        params.putString("sina_uid", uid);
        ShareSettings.getInstance().putAll(params);
    }

    public static void saveQqZoneToken(Context context, QqZoneToken token) {
        BundleParams params = new BundleParams();
        params.putString("new_qq_zone_token", token.getAccessToken());
        params.putString("new_qq_zone_open_id", token.getOpenId());
        params.putLong("new_qq_zone_expires_time", token.getExpiresAt());
        params.putLong("new_qq_zone_duration_time", token.getDurationSeconds());
        ShareSettings.getInstance().putAll(params);
    }

    public static Oauth2AccessToken loadSinaToken(Context context) {
        Oauth2AccessToken token = new Oauth2AccessToken();
        // A missing token loads as "" and a missing expiry as 0, which the SDK's session check
        // then judges.
        token.setToken(ShareSettings.getInstance().getString2("sina_token", ""));
        token.setExpiresTime(ShareSettings.getInstance().getLong("sina_expires_time", 0));
        return token;
    }

    public static QqZoneToken loadQqZoneToken(Context context) {
        // Missing QQ Zone values load as null strings, so isValid returns false. A stored expiry
        // of 0 is restored as-is, and isValid treats it as never expiring.
        QqZoneToken token = new QqZoneToken(
                ShareSettings.getInstance().getString2("new_qq_zone_token", null),
                ShareSettings.getInstance().getString2("new_qq_zone_open_id", null));
        token.setExpiresAt(ShareSettings.getInstance().getLong("new_qq_zone_expires_time", 0));
        token.setDurationSeconds(ShareSettings.getInstance().getLong("new_qq_zone_duration_time", 0));
        return token;
    }
}
