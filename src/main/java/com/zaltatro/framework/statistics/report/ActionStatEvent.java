/*
 * Builds the parameters for a generic action statistic from the event the caller passes in, an
 * integer value and an optional extra text. fillEventParams writes them into the inherited params.
 */
package com.zaltatro.framework.statistics.report;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;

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
        params.addParam("a", action.getCode());
        params.addParam("b", action.getAction());
        params.addParam("r", action.getCategory());
        params.addParam("ehc", "-1");
        params.addParam("ivar1", value);
        // The extra text goes under "fo" only when it is non-null and non-empty; otherwise the key
        // is left out.
        if (!TextUtils.isEmpty(extra)) {
            params.addParam("fo", extra);
        }
    }
}
