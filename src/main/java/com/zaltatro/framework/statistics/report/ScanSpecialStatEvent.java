/*
 * Reports the user's answer to a special scan, sending 添加 (add) or 放弃 (give up) as the result.
 */
package com.zaltatro.framework.statistics.report;

import android.content.Context;

import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;

public class ScanSpecialStatEvent extends BaseStatReport {

    private int operation;

    public ScanSpecialStatEvent(Context context, int operation) {
        super(context);
        this.operation = operation;
    }

    @Override
    protected void fillEventParams() {
        params.addParam("a", StatisticsEvent.SCAN_SPECIAL.getCode());
        params.addParam("b", StatisticsEvent.SCAN_SPECIAL.getAction());
        params.addParam("r", StatisticsEvent.SCAN_SPECIAL.getCategory());
        // Operation 0 is add and 1 is give up; any other value sends the event without an "fs"
        // entry.
        switch (operation) {
            case 0:
                params.addParam("fs", "添加");
                break;
            case 1:
                params.addParam("fs", "放弃");
                break;
            default:
                break;
        }
    }
}
