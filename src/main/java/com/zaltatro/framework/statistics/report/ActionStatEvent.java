package com.zaltatro.framework.statistics.report;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;

/**
 * Generic action report: ehc is always "-1", value goes to ivar1, and fo is added only for a
 * non-empty extra.
 */
public class ActionStatEvent extends BaseStatReport {
    private StatisticsEvent action;
    private int value;
    private String extra;

    public ActionStatEvent(Context context, StatisticsEvent action, String extra, int value) {
        super(context);
        this.action = action;
        this.value = value;
        this.extra = extra;
    }

    @Override
    protected void fillEventParams() {
        params.put("a", action.getCode());
        params.put("b", action.getAction());
        params.put("r", action.getCategory());
        params.put("ehc", "-1");
        params.put("ivar1", value);
        if (!TextUtils.isEmpty(extra)) {
            params.put("fo", extra);
        }
    }
}
