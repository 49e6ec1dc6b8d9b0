/*
 * Reports a song-list click, adding the list index only for the USB and wireless song-list events.
 */
package com.zaltatro.framework.statistics.report;

import android.content.Context;

import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;

public class SonglistStatEvent extends BaseStatReport {

    private StatisticsEvent action;
    private int index;

    public SonglistStatEvent(Context context, StatisticsEvent action, int index) {
        super(context);
        this.action = action;
        this.index = index;
    }

    /**
     * Leaves index at its default of 0.
     */
    public SonglistStatEvent(Context context, StatisticsEvent action) {
        super(context);
        this.action = action;
    }

    @Override
    protected void fillEventParams() {
        params.addParam("a", action.getCode());
        params.addParam("b", action.getAction());
        params.addParam("r", action.getCategory());
        // The match is by code, so any event that shares one of those two codes also gets ivar1;
        // every other event ignores index.
        if (action.getCode() == StatisticsEvent.CLICK_USB_SONGLIST.getCode() ||
                action.getCode() == StatisticsEvent.CLICK_WIRELESS_SONGLIST.getCode()) {
            params.addParam("ivar1", index);
        }
    }
}
