/*
 * Builds an action report from a caller-supplied StatisticsEvent. When the base class's
 * buildReportString runs fillEventParams, the event's code, category and action fill keys a, b and
 * r.
 */
package com.zaltatro.framework.statistics.report;

import android.content.Context;

import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;

public class ActionStatReport extends BaseStatReport {

    private StatisticsEvent statEvent;
    private String extraText;

    public ActionStatReport(Context context, StatisticsEvent statEvent) {
        super(context);
        this.statEvent = statEvent;
    }

    @Override
    protected void fillEventParams() {
        this.params.addParam("a", statEvent.getCode()); //页面统计标示
        this.params.addParam("b", statEvent.getCategory()); //子页面统计标示
        this.params.addParam("r", statEvent.getAction()); //行为

        // The fo and ft keys are optional: each is added only when its value is non-null, so an
        // absent page or text leaves its key out.
        if (statEvent.getPage() != null) {
            this.params.addParam("fo", statEvent.getPage()); // 来源标识
        }

        if (extraText != null) {
            this.params.addParam("ft", extraText);
        }

    }
}
