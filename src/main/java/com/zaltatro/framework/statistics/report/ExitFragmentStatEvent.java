/*
 * Reports how the user left a page. reportExitFragment maps a numeric exit type to a label, wraps
 * it in an EXIT_FREGMENT event and queues it through BackgroundServiceManager.addStatistic.
 * fillEventParams later writes the event's code, action, category and label.
 */
package com.zaltatro.framework.statistics.report;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;

/**
 * 退出页面的事件
 */
public class ExitFragmentStatEvent extends BaseStatReport {

    private StatisticsEvent action;
    private String label;

    /**
     * Takes the application-wide context, so callers need no Context of their own.
     */
    public ExitFragmentStatEvent(StatisticsEvent action, String label) {
        super(KugouApplication.getAppContext());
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
    }

    /**
     * Types 1 to 8 become labels such as 标题栏 (title bar) or 返回键退出 (back key exit); any other type
     * still sends an event, with an empty label.
     */
    public static void reportExitFragment(int type) {
        String desc = "";
        switch (type) {
            case 1:
                desc = "标题栏";
                break;
            case 2:
                desc = "返回键退出";
                break;
            case 3:
                desc = "返回键恢复";
                break;
            case 4:
                desc = "界面左滑";
                break;
            case 5:
                desc = "界面右滑";
                break;
            case 6:
                desc = "播放页右滑";
                break;
            case 7:
                desc = "播放页左滑";
                break;
            case 8:
                desc = "播放页返回键";
                break;
            default:
                break;
        }
        ExitFragmentStatEvent event = new ExitFragmentStatEvent(
                StatisticsEvent.EXIT_FREGMENT, desc);
        BackgroundServiceManager.addStatistic(event);
    }
}
