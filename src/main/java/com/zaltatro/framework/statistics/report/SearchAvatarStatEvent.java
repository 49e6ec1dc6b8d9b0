/*
 * Reports an avatar search: whether it succeeded, the avatar size, and whether it was started
 * automatically or by hand.
 */
package com.zaltatro.framework.statistics.report;

import android.content.Context;

import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;

public class SearchAvatarStatEvent extends BaseStatReport {

    /**
     * -1 means no error; the constructor always overwrites these defaults.
     */
    private int errorCode = -1;
    private boolean auto = false;
    private int avatarType = 0;

    public SearchAvatarStatEvent(Context context, int errorCode, int avatarType, boolean auto) {
        super(context);
        this.errorCode = errorCode;
        this.avatarType = avatarType;
        this.auto = auto;
    }

    @Override
    protected void fillEventParams() {
        params.addParam("a", StatisticsEvent.SEARCH_AVATAR.getCode());
        params.addParam("b", StatisticsEvent.SEARCH_AVATAR.getAction());
        params.addParam("r", StatisticsEvent.SEARCH_AVATAR.getCategory());
        params.addParam("fs", errorCode == -1 ? "正常" : "错误");
        // Type 1 is 小头像 (small) and 2 is 大头像 (large); other types leave "ft" out.
        if (avatarType == 1) {
            params.addParam("ft", "小头像");
        } else if (avatarType == 2) {
            params.addParam("ft", "大头像");
        }
        if (auto) {
            params.addParam("sap", "自动");
        } else {
            params.addParam("sap", "手动");
        }
        // "ehc" is sent only on error, unlike SearchLyricStatEvent, which always sends it.
        if (errorCode != -1) {
            params.addParam("ehc", errorCode);
        }
    }
}
