/*
 * Fetches the next page of a paginated list on the looper it is given. It reports the outcome to
 * the fragment's requestHandler as 2 on success or 3 on failure. Only what 1 is acted on.
 */
package com.zaltatro.android.netmusic.bills;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.NetSongPercentTask;

public class LoadMoreHandler extends Handler {
    final AbstractNetPaginationRequestFragment fragment;

    public LoadMoreHandler(final AbstractNetPaginationRequestFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 1:
                boolean success = false;

                try {
                    AbstractNetPaginationRequestFragment target = this.fragment;
                    // The index moves forward before the request, so loadPage receives the page
                    // being fetched. A failed or throwing load moves it back. Example: 3 becomes
                    // 4, loadPage(4, limit) fails, the index returns to 3, and the next request
                    // tries page 4 again.
                    target.pageIndex += 1;
                    success = this.fragment.loadPage(this.fragment.pageIndex, this.fragment.pageLimit);
                    // Called after the load and before any result is posted.
                    this.fragment.waitForStart();
                    if(success) {
                        this.fragment.requestHandler.sendEmptyMessage(2);
                    } else {
                        target = this.fragment;
                        target.pageIndex -= 1;
                        this.fragment.requestHandler.sendEmptyMessage(3);
                    }
                } catch (Exception e) {
                    AbstractNetPaginationRequestFragment target = this.fragment;
                    target.pageIndex -= 1;
                    // An exception also starts a statistics task before the failure code is
                    // posted.
                    StatisticsHelper.start(new NetSongPercentTask(this.fragment.getAppContext(), 2));
                    this.fragment.requestHandler.sendEmptyMessage(3);
                }
            default:
        }
    }
}
