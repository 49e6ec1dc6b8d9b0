/*
 * Reports a lyric search with its error code and whether it was automatic or manual.
 */
package com.zaltatro.framework.statistics.report;

import android.content.Context;

import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;

public class SearchLyricStatEvent extends BaseStatReport {

    private int errorCode;
    private boolean auto;

    public SearchLyricStatEvent(Context context, int errorCode, boolean auto) {
        super(context);
        this.errorCode = errorCode;
        this.auto = auto;
    }

    @Override
    protected void fillEventParams() {
        params.addParam("a", StatisticsEvent.SEARCH_LYRIC.getCode());
        params.addParam("b", StatisticsEvent.SEARCH_LYRIC.getAction());
        params.addParam("r", StatisticsEvent.SEARCH_LYRIC.getCategory());
        // -1 sends 正常 (normal), anything else 错误 (error).
        params.addParam("fs", errorCode == -1 ? "正常" : "错误");
        if (auto) {
            params.addParam("sap", "自动");
        } else {
            params.addParam("sap", "手动");
        }
        // The error code is sent in every case, including -1 on success.
        params.addParam("ehc", errorCode);
    }
}
