/*
 * Click reports all follow one pattern. A static report helper builds a ClickStatReport from a
 * category string, a source tag and a fixed click event, then hands it to
 * BackgroundServiceManager.addStatistic. The report text is made later, when buildReportString
 * calls fillEventParams. The category is sent as svar3 and the source as fo, and ehc is always -1.
 */
package com.zaltatro.framework.statistics.report;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;

public class ClickStatReport extends BaseStatReport {

    private StatisticsEvent clickEvent;

    private String variable;

    /**
     * The fo argument is kept on the passed event object rather than on this report, so it stays
     * set on that object afterwards.
     */
    public ClickStatReport(String variable, String fo,
            StatisticsEvent clickEvent) {
        // The application context is used, so the static helpers need no Context from their
        // callers.
        super(KugouApplication.getAppContext());
        this.clickEvent = clickEvent;
        this.clickEvent.setPage(fo);
        this.variable = variable;
    }

    @Override
    protected void fillEventParams() {
        this.params.addParam("a", clickEvent.getCode()); //页面统计标示
        this.params.addParam("b", clickEvent.getCategory()); //子页面统计标示
        this.params.addParam("r", clickEvent.getAction()); //行为
        // The value is added as given, including the empty string that reportSearchRelated passes
        // for types it doesn't map.
        this.params.addParam("svar3", this.variable);
        this.params.addParam("ehc", "-1");
        // fo is added only when the caller passed a non-null source.
        if (clickEvent.getPage() != null) {
            this.params.addParam("fo", clickEvent.getPage()); // 来源标识
        }
    }

    /**
     * 发现-条目播放按钮点击统计
     */
    public static void reportDiscoveryPlay(String category, String fo) {
        // This helper and those below differ only in the event constant; category and fo pass
        // straight through to the report.
        BackgroundServiceManager.addStatistic(new ClickStatReport(category, fo,
                StatisticsEvent.CLICK_DISCOVERY_ITEM_PLAYBTN));
    }

    /**
     * 发现-条目点击统计
     */
    public static void reportDiscoveryItem(String category, String fo) {
        BackgroundServiceManager.addStatistic(new ClickStatReport(category, fo,
                StatisticsEvent.CLICK_DISCOVERY_ITEM_CLICK));
    }


    /**
     * 主题条目点击统计
     */
    public static void reportTopicItem(String category, String fo) {

        BackgroundServiceManager.addStatistic(new ClickStatReport(category, fo,
                StatisticsEvent.CLICK_TOPICS_ITEM));
    }


    /**
     * 排行榜条目点击统计
     */
    public static void reportRankItem(String category, String fo) {
        BackgroundServiceManager.addStatistic(new ClickStatReport(category, fo,
                StatisticsEvent.CLICK_RANK_ITEM));
    }

    /**
     * 排行榜播放按钮点击统计
     */
    public static void reportRankPlay(String category, String fo) {
        BackgroundServiceManager.addStatistic(new ClickStatReport(category, fo,
                StatisticsEvent.CLICK_RANK_PLAYBTN));
    }

    /**
     * 分类歌单banner点击统计
     */
    public static void reportBillClassBanner(String category, String fo) {

        BackgroundServiceManager.addStatistic(new ClickStatReport(category, fo,
                StatisticsEvent.CLICK_BILL_CLASS_BANNER));
    }

    /**
     * 分类歌单条目点击统计
     */
    public static void reportBillClassItem(String category, String fo) {
        BackgroundServiceManager.addStatistic(new ClickStatReport(category, fo,
                StatisticsEvent.CLICK_BILL_CLASS_ITEM));
    }

    /**
     * 分类歌单播放按钮点击统计
     */
    public static void reportBillClassPlay(String category, String fo) {

        BackgroundServiceManager.addStatistic(new ClickStatReport(category, fo,
                StatisticsEvent.CLICK_BILL_CLASS_PLAYBTN));
    }

    /**
     * 搜索相关结果点击统计
     */
    public static void reportSearchRelated(int type, String fo) {
        // The empty default means types outside 1–4 are still reported, with an empty svar3.
        String category = "";
        // Types 1 and 2 both map to 歌手; type 3 gives 分类, type 4 gives 电台, and type 9 leaves the
        // category empty.
        switch (type) {
            case 1:
            case 2:
                category = "歌手";
                break;
            case 3:
                category = "分类";
                break;
            case 4:
                category = "电台";
                break;

        }
        BackgroundServiceManager.addStatistic(new ClickStatReport(category, fo,
                StatisticsEvent.CLICK_SEARCH_RELATERESULT));

    }


    /**
     * 电台分类点击统计
     */
    public static void reportFmClass(String category, String fo) {
        BackgroundServiceManager.addStatistic(new ClickStatReport(category, fo,
                StatisticsEvent.CLICK_FM_CLASS));
    }

    /**
     * 电台条目点击统计
     */
    public static void reportFmItem(String category, String fo) {
        BackgroundServiceManager.addStatistic(new ClickStatReport(category, fo,
                StatisticsEvent.CLICK_FM_ITEM));
    }

    /**
     * 电台播放按钮点击统计
     */
    public static void reportFmPlay(String category, String fo) {

        BackgroundServiceManager.addStatistic(new ClickStatReport(category, fo,
                StatisticsEvent.CLICK_FM_PLAYBTN));
    }
}
