/*
 * Reports a labelled event on a page; report builds the event and queues it with
 * BackgroundServiceManager in one call.
 */
package com.zaltatro.framework.statistics.report;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;

public class LabelStatEvent extends BaseStatReport {

    private StatisticsEvent action;
    private String label;


    /**
     * The page is written onto the passed StatisticsEvent object rather than into this event, so
     * it stays on that object after this report.
     */
    public LabelStatEvent(StatisticsEvent action, String label, String page) {
        super(KugouApplication.getAppContext());
        this.action = action;
        this.label = label;
        this.action.setPage(page);
    }

    @Override
    protected void fillEventParams() {
        params.addParam("a", action.getCode());
        params.addParam("b", action.getAction());
        params.addParam("r", action.getCategory());
        params.addParam("ehc", "-1");
        params.addParam("svar1", label);
        // A null page leaves "fo" out.
        if (action.getPage() != null) {
            params.addParam("fo", action.getPage());
        }
    }

    public static void report(StatisticsEvent action, String label, String page) {
        LabelStatEvent event = new LabelStatEvent(action, label, page);
        BackgroundServiceManager.addStatistic(event);
    }
}
