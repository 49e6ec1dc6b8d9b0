/*
 * Handler that runs search requests on the looper it was built with. A message with what 1 carries
 * a sequence in arg1. Only when that sequence equals the tab's current searchSequence does it
 * raise executedSequence and call onSearchStart with the new value. It ignores every other what
 * value.
 */
package com.zaltatro.android.netmusic.search;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.framework.common.utils.LogUtil;

public class SearchHandler extends Handler {
    final BaseSearchTab owner;

    public SearchHandler(BaseSearchTab baseSearchTab, Looper looper) {
        super(looper);
        owner = baseSearchTab;
    }

    @Override
    public void handleMessage(Message handlerMsg) {
        switch (handlerMsg.what) {
        default:
            return;
        case 1:
            int started = 0;
            synchronized (owner.searchingFlag) {
                int currentSeq = owner.searchSequence.intValue();
                // only the most recently requested search is executed
                if (handlerMsg.arg1 == currentSeq) {
                    LogUtil.logInfo("search", (new StringBuilder())
                            .append(owner.logTag).append(" : 执行搜索").toString());
                    synchronized (owner.executedSequence) {
                        owner.executedSequence = Integer.valueOf(1 + owner.executedSequence.intValue());
                        started = 1;
                    }
                }
            }
            // onSearchStart runs outside both synchronized blocks, so a long fetch does not hold
            // either monitor.
            if (started != 0) {
                owner.onSearchStart(owner.executedSequence.intValue());
            }
        }
    }
}
