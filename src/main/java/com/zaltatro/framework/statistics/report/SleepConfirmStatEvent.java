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
        params.put("a", StatisticsEvent.SLEEP_CONFIRM.getCode());
        params.put("b", StatisticsEvent.SLEEP_CONFIRM.getAction());
        params.put("r", StatisticsEvent.SLEEP_CONFIRM.getCategory());

        // Choices 0 to 2 map to the three labels; any other choice sends no fs.
        switch (choice) {
            case 0:
                params.put("fs", "知道了");
                break;
            case 1:
                params.put("fs", "取消");
                break;
            case 2:
                params.put("fs", "打开");
                break;
            default:
                break;
        }
    }
}
