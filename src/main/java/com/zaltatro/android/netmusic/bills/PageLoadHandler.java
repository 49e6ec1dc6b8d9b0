/*
 * Loads one page of bill songs for every message on the given looper, whatever its what value, and
 * passes the result to uiHandler.
 */
package com.zaltatro.android.netmusic.bills;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.netmusic.bills.remote.BillSongsResult;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.NetSongPercentTask;

/**
 * 分页加载数据
 *
 */
class PageLoadHandler extends Handler {
    final AbsNetSongListFragment fragment;

    public PageLoadHandler(final AbsNetSongListFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg2) {
        BillSongsResult result = null;

        try {
            // state acts as the page counter. It is incremented before createAdapter so the call
            // loads the next page. On an exception it is moved back, -2 is sent to uiHandler, and
            // nothing else happens. This handler sets isLoading but never clears it.
            this.fragment.isLoading = true;
            this.fragment.state += 1;
            result = this.fragment.createAdapter(this.fragment.state);
        } catch (Exception e) {
            LogUtil.logInfo("LDMSS崩溃了");
            this.fragment.state -= 1;
            StatisticsHelper.start(new NetSongPercentTask(this.fragment.getBaseActivity(), 2));
            this.fragment.uiHandler.sendEmptyMessage(-2);
            return;
        }

        this.fragment.waitForStart();
        // A new Message has what 0, so uiHandler receives a success as code 0, with the
        // BillSongsResult (possibly null) in obj.
        Message msg = new Message();
        msg.obj = result;
        this.fragment.uiHandler.sendMessage(msg);
    }
}
