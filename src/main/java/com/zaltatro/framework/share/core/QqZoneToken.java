package com.zaltatro.framework.share.core;

import android.text.TextUtils;

/**
 * Holds a QQ Zone access token and open id together with an absolute expiry time in epoch
 * milliseconds. The three-argument constructor derives the expiry from the lifetime; for example,
 * 3600 seconds gives now + 3,600,000 ms. The two-argument constructor leaves expiresAt at 0, and
 * isValid treats 0 as never expiring.
 */
public class QqZoneToken {

    private String accessToken;
    private String openId;

    private long durationSeconds;
    private long expiresAt;

    public QqZoneToken(String accessToken, String openId, long durationSeconds) {
        this.accessToken = accessToken;
        this.durationSeconds = durationSeconds;
        this.expiresAt = (System.currentTimeMillis() + (durationSeconds * 1000));
        this.openId = openId;
    }

    public QqZoneToken(String accessToken, String openId) {
        this.accessToken = accessToken;
        this.openId = openId;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public String getOpenId() {
        return this.openId;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public long getExpiresAt() {
        return this.expiresAt;
    }

    public long getDurationSeconds() {
        return this.durationSeconds;
    }

    public void setDurationSeconds(long durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    /**
     * Valid only when both strings are non-empty and the expiry is either 0 or still in the
     * future.
     */
    public boolean isValid() {
        return (!TextUtils.isEmpty(this.accessToken)) && (!TextUtils.isEmpty(this.openId))
                && ((this.expiresAt == 0L) || (System.currentTimeMillis() < this.expiresAt));
    }
}
