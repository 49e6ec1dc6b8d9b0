/*
 * Handles background loads for the search screen on the Looper it is given. Message 1 reloads hot
 * words and history into the fragment's lists, loads SearchHistory, then signals resultHandler
 * with message 1. Message 2 sends a SearchPlatformRequest; if the first attempt throws, it tries
 * again with a new client and the non-primary setting. Other message codes are ignored.
 */
package com.zaltatro.android.netmusic.search;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.netmusic.search.hotword.HotWordLoader;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.netmusic.SearchHistory;
import com.zaltatro.framework.netmusic.search.ResponseDataHolder;
import com.zaltatro.framework.netmusic.search.SearchPlatformRequest;

import java.util.ArrayList;
import java.util.Collection;

class SearchDataHandler extends Handler {

    final SearchMainFragment fragment;

    public SearchDataHandler(SearchMainFragment searchMainFragment, Looper looper) {
        super(looper);
        this.fragment = searchMainFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Both lists are cleared first, so an empty loader result leaves the fragment with
                // no hot words and no history.
                fragment.resultList.clear();
                fragment.historyList.clear();

                ArrayList list = HotWordLoader.loadHotWords(fragment.getBaseActivity());

                if (list.size() > 0) {
                    // Element 1 is appended to resultList. Element 0 replaces historyList as a new
                    // reference instead of being copied into the old list.
                    fragment.resultList.addAll((Collection) list.get(1));
                    fragment.historyList = (ArrayList) list.get(0);
                }
                SearchHistory.load();

                // The signal is sent only after loading, so its receiver sees the filled lists.
                fragment.resultHandler.sendEmptyMessage(1);
                break;
            case 2: {
                final SearchPlatformRequest req = new SearchPlatformRequest(
                        fragment.getBaseActivity());
                final ResponseListener result = new ResponseDataHolder();
                KugouHttpClient manager = KugouHttpClient.create();
                try {
                    // The first attempt has retry-on-failure turned on.
                    manager.setRetryOnFailure(true);
                    manager.execute(req, result);
                } catch (Exception e) {
                    // After an exception, the request is switched off the primary setting and sent
                    // once more through a new client without the retry flag. A second exception is
                    // swallowed.
                    req.setUsePrimary(false);
                    manager = KugouHttpClient.create();
                    try {
                        manager.execute(req, result);
                    } catch (Exception e1) {
                    }
                }

                // handleResult(null) runs whether or not either attempt succeeded.
                result.handleResult(null);
                break;
            }
            default:
                break;
        }
    }
}
