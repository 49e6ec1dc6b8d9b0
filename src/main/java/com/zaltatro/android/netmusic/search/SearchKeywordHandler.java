/*
 * Fetches search hints on its Looper for the keyword carried in msg.obj and reports to
 * fragment.messageHandler. It sends message 3 after caching hints for the current keyword, and
 * message 4 when there are none or they answer an older keyword.
 */
package com.zaltatro.android.netmusic.search;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.netmusic.model.SearchHints;
import com.zaltatro.framework.netmusic.search.SearchHintProtocol;

class SearchKeywordHandler extends Handler {

    final SearchMainFragment fragment;

    /**
     * 搜索提示处理线程
     */
    public SearchKeywordHandler(SearchMainFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.obj must be a String, or the cast fails.
        String keyword = (String) msg.obj;

        LogUtil.logDebug("搜索", "keyword==" + keyword);

        SearchHints hintResults = new SearchHintProtocol().fetchHints(keyword);
        if (hintResults == null) {
            // Any pending message 4 is removed before a new one is sent, so repeated failures
            // leave only one queued.
            fragment.messageHandler.removeMessages(4);
            fragment.messageHandler.sendEmptyMessage(4);
        } else {
            String keywords[] = hintResults.getKeywords();
            LogUtil.logDebug("搜索", "结果==" + keywords.length);
            LogUtil.logDebug("搜索", "mkeepKeyWord==" + fragment.lastKeyword);

            String key = hintResults.getQuery();
            LogUtil.logDebug("搜索", "key==" + key);

            // Hints are kept only when they are non-empty and their query equals
            // fragment.lastKeyword. If the user typed more while the request ran, the reply for
            // the old keyword takes the else branch and sends message 4.
            if (keywords != null && keywords.length > 0
                    && fragment.lastKeyword.equals(key)) {
                // At this point lastKeyword equals the returned query, so the cache key matches
                // the hints.
                fragment.resultCache.put(fragment.lastKeyword, keywords);

                fragment.messageHandler.removeMessages(3);
                fragment.messageHandler.sendEmptyMessage(3);
            } else {
                fragment.messageHandler.removeMessages(4);
                fragment.messageHandler.sendEmptyMessage(4);
            }
        }
    }
}
