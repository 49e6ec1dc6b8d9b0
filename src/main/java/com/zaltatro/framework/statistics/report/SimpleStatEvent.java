/*
 * Reports an event with a label, and adds the page set on the StatisticsEvent when there is one,
 * for example a page set by LabelStatEvent.
 */
package com.zaltatro.framework.statistics.report;

import android.content.Context;

import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;

public class SimpleStatEvent extends BaseStatReport {

    private StatisticsEvent action;
    private String label;

    public SimpleStatEvent(Context context, StatisticsEvent action, String label) {
        super(context);
        this.action = action;
        this.label = label;
    }

    @Override
    protected void fillEventParams() {
        params.addParam("a", action.getCode());
        params.addParam("b", action.getAction());
        params.addParam("r", action.getCategory());
        params.addParam("ehc", "-1");
        params.addParam("svar1", label);
        // "fo" is left out when the event carries no page.
        if (action.getPage() != null) {
            params.addParam("fo", action.getPage());
        }
    }
}
