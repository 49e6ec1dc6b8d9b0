/*
 * Applies fetched singer lists to the fragment. For each message code 1 to 4, it stores the page
 * size as that list's expected count, appends the singers to the matching adapter and refreshes
 * the tab. A null or unsuccessful result shows the refresh bar instead. It skips messages once the
 * weakly held fragment is gone or its view is not created.
 */
package com.zaltatro.android.netmusic.bills;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.framework.netmusic.bills.remote.SingerListResult;

import java.lang.ref.WeakReference;

/**
 * Handler for the singer type data results.
 */
class SingerTypeResultHandler extends Handler {
    /**
     * The Handler constructor without a looper binds to the calling thread's looper, so this must
     * be created on a thread that has one.
     */
    public SingerTypeResultHandler(SingerTypeFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        SingerTypeFragment fragment = (SingerTypeFragment) fragmentRef.get();
        if (fragment != null && fragment.isViewCreated()) {
            SingerListResult result;
            switch (msg.what) {
            case 1:
                result = (SingerListResult) msg.obj;
                if (result != null && result.success) {
                    // The page size becomes the bound that SingerTypeLoadHandler compares adapter
                    // counts against: a page size of 30 lets it fetch again only while the adapter
                    // holds fewer than 30 singers. The count is stored even when the adapter is
                    // null.
                    fragment.chineseCount = result.pageSize;
                    if (fragment.chineseAdapter != null) {
                        fragment.chineseAdapter.addItems(result.singers);
                        fragment.chineseAdapter.notifyDataSetChanged();
                        // The first list shows the current tab, while lists 2 to 4 call refreshTab
                        // instead.
                        fragment.showCurrentTab();
                    }
                } else {
                    fragment.showRefreshBar();
                }
                break;
            case 2:
                result = (SingerListResult) msg.obj;
                if (result != null && result.success) {
                    fragment.eurCount = result.pageSize;
                    if (fragment.eurAdapter != null) {
                        fragment.eurAdapter.addItems(result.singers);
                        fragment.eurAdapter.notifyDataSetChanged();
						fragment.refreshTab();
                    }
                } else {
                    fragment.showRefreshBar();
                }
                break;
            case 3:
                result = (SingerListResult) msg.obj;
                if (result != null && result.success) {
                    fragment.jankorCount = result.pageSize;
                    if (fragment.jankorAdapter != null) {
                        fragment.jankorAdapter.addItems(result.singers);
                        fragment.jankorAdapter.notifyDataSetChanged();
						fragment.refreshTab();
                    }
                } else {
                    fragment.showRefreshBar();
                }
                break;
            case 4:
                result = (SingerListResult) msg.obj;
                if (result != null && result.success) {
                    fragment.extraCount = result.pageSize;
                    if (fragment.extraAdapter != null) {
                        fragment.extraAdapter.addItems(result.singers);
                        fragment.extraAdapter.notifyDataSetChanged();
						fragment.refreshTab();
                    }
                } else {
                    // Only list 4 lowers its count on failure, before the refresh bar is shown.
                    fragment.extraCount--;
                    fragment.showRefreshBar();
                }
                break;
            }
        }
    }

    private final WeakReference fragmentRef;
}
