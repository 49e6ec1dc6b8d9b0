/*
 * Reports the choice made in the sleep confirmation: 知道了 (got it), 取消 (cancel) or 打开 (open).
 */
package com.zaltatro.framework.statistics.report;

import android.content.Context;

import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;

public class SleepConfirmStatEvent extends BaseStatReport {

    private int choice;

    public SleepConfirmStatEvent(Context context, int choice) {
        super(context);
        this.choice = choice;
    }

    @Override
    protected void fillEventParams() {
        params.addParam("a", StatisticsEvent.SLEEP_CONFIRM.getCode());
        params.addParam("b", StatisticsEvent.SLEEP_CONFIRM.getAction());
        params.addParam("r", StatisticsEvent.SLEEP_CONFIRM.getCategory());

        // Choices 0, 1 and 2 map in that order; any other choice sends the event without "fs".
        switch (choice) {
            case 0:
                params.addParam("fs", "知道了");
                break;
            case 1:
                params.addParam("fs", "取消");
                break;
            case 2:
                params.addParam("fs", "打开");
                break;
            default:
                break;
        }
    }
}
