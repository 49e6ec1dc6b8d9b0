/*
 * Reports a search from a ContentType whose fields hold the search outcome. fillEventParams turns
 * its flags and counts into labels. It also joins the channel type of every result item into one
 * slash-separated string.
 */
package com.zaltatro.framework.statistics.report;

import android.content.Context;

import com.zaltatro.framework.netmusic.model.FileInfo;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.easytrace.model.ContentType;

import java.util.Iterator;

public class SearchStatEvent extends BaseStatReport {

    private ContentType result;

    public SearchStatEvent(Context context, ContentType result) {
        super(context);
        this.result = result;
    }

    @Override
    protected void fillEventParams() {
        params.addParam("a", StatisticsEvent.SEARTCH.getCode());
        params.addParam("b", StatisticsEvent.SEARTCH.getAction());
        params.addParam("r", StatisticsEvent.SEARTCH.getCategory());
        // Not visible means 网络异常 (network error); when visible, shareable means results were found
        // (有搜索结果), otherwise none (无搜索结果).
        params.addParam("fs", !result.isVisible() ? "网络异常" : result.isShareable() ? "有搜索结果" : "无搜索结果");
        params.addParam("kw", result.getName());
        params.addParam("at", result.getId());
        params.addParam("sct", result.getDescription());
        // enabled marks the search page (搜索页) as the source, otherwise the MV channel (MV频道).
        if (result.isEnabled()) {
            params.addParam("fo", "搜索页");
        } else {
            params.addParam("fo", "MV频道");
        }
        // The count gives the input kind: 1 full, 2 partial, 3 none; other counts leave "svar1"
        // out.
        switch (result.getCount()) {
            case 1:
                params.addParam("svar1", "完全输入");
                break;
            case 2:
                params.addParam("svar1", "部分输入");
                break;
            case 3:
                params.addParam("svar1", "无输入");
                break;

            default:
                break;
        }

        if (result.getItems() != null && result.getItems().size() > 0) {
            StringBuffer channels = new StringBuffer();
            Iterator iterator = result.getItems().iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                // Each item must be a FileInfo, or the cast throws ClassCastException.
                int state = ((FileInfo) item).getChannels();
                // Channels 1 and 2 both map to 歌手 (singer), 3 to 分类 (category) and 4 to 电台
                // (radio); other values append no text but still get a separator.
                switch (state) {
                    case 1:
                    case 2:
                        channels.append("歌手");
                        break;
                    case 3:
                        channels.append("分类");
                        break;
                    case 4:
                        channels.append("电台");
                        break;
                    default:
                        break;
                }
                // The slash follows every item, so the result ends with one, e.g. channels 1, 9, 4
                // give 歌手//电台/.
                channels.append("/");
            }
            params.addParam("svar2", channels.toString());
        }
    }
}
