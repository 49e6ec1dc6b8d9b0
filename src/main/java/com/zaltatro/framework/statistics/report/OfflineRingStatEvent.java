/*
 * Reports a switch of the offline ring option, sending whether it was turned on or off together
 * with the folder.
 */
package com.zaltatro.framework.statistics.report;

import android.content.Context;

import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;

public class OfflineRingStatEvent extends BaseStatReport {

    private boolean enabled;
    private String folder;

    public OfflineRingStatEvent(Context context, boolean enabled, String folder) {
        super(context);
        this.enabled = enabled;
        this.folder = folder;
    }

    @Override
    protected void fillEventParams() {
        params.addParam("a", StatisticsEvent.CLICK_OFFLINE_RING.getCode());
        params.addParam("b", StatisticsEvent.CLICK_OFFLINE_RING.getAction());
        params.addParam("r", StatisticsEvent.CLICK_OFFLINE_RING.getCategory());
        // true sends 开启 (on), false sends 关闭 (off).
        if (enabled) {
            params.addParam("ft", "开启");
        } else {
            params.addParam("ft", "关闭");
        }
        // The folder is added with no emptiness check, unlike the extra text in ActionStatEvent.
        params.addParam("fo", folder);
    }
}
