/*
 * Builds the report for the fixed APPLOGIN event. fillEventParams, run by buildReportString, adds
 * that event's code, category and action under a, b and r, and turns loginType into a platform
 * label.
 */
package com.zaltatro.framework.statistics.report;

import android.content.Context;

import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;

public class LoginStatReport extends BaseStatReport {

    private int loginType;

    public LoginStatReport(Context context, int loginType) {
        super(context);
        this.loginType = loginType;
    }

    @Override
    protected void fillEventParams() {
        this.params.addParam("a", StatisticsEvent.APPLOGIN.getCode());
        this.params.addParam("b", StatisticsEvent.APPLOGIN.getCategory());
        this.params.addParam("r", StatisticsEvent.APPLOGIN.getAction()); // 行为
        // Only types 1 (QQ) and 2 (新浪微博) give a fo value; any other loginType leaves fo out.
        if (this.loginType == 1) {
            this.params.addParam("fo", "QQ");
        } else if (this.loginType == 2) {
            this.params.addParam("fo", "新浪微博");
        }
    }

}
