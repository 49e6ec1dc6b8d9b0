/*
 * Fetches the singer category data on the looper given at construction when it receives code 256,
 * using the fragment's bill source and id. It passes the outcome to the fragment's delay handler:
 * code 0 with the result on success, and -1 for a null or unsuccessful result. It holds the
 * fragment weakly and ignores messages once the fragment is gone or its view is not created.
 */
package com.zaltatro.android.netmusic.bills;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.framework.netmusic.bills.remote.SingerApi;
import com.zaltatro.framework.netmusic.bills.remote.SingerCategoryResult;

import java.lang.ref.WeakReference;

class SingerListRequestHandler extends Handler {

    private final WeakReference fragmentRef;

    public SingerListRequestHandler(SingerListSortFragment frag,
            Looper looper) {
        super(looper);
        fragmentRef = new WeakReference(frag);
    }

    @Override
    public void handleMessage(Message msg) {
        final SingerListSortFragment fragment = (SingerListSortFragment) fragmentRef
                .get();
        if (fragment == null || !fragment.isViewCreated()) {
            return;
        }
        switch (msg.what) {
        case 256:
            try {
                SingerCategoryResult result = SingerApi
                        .fetchSingerCategories(fragment.billSource, fragment.billId);
                // The fetch completes before this wait, and nothing is posted until waitForStart
                // returns.
                fragment.waitForStart();
                if (result == null || !result.success) {
                    fragment.delayHandler.sendEmptyMessage(-1);
                } else {
                    fragment.delayHandler.obtainMessage(0, result)
                            .sendToTarget();
                }
            } catch (Exception e) {
                // An exception posts the same -1 as an unsuccessful result, so the two cases look
                // alike downstream.
                fragment.delayHandler.sendEmptyMessage(-1);
                e.printStackTrace();
            }
            break;
        default:
            break;
        }
    }

}
