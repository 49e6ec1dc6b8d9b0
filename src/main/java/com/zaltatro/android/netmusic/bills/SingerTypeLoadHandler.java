/*
 * Fetches one singer list per message code on the looper it is built with, then hands the result
 * to the fragment under the same code, where codes 1 to 4 map to singer types one to four. It
 * holds the fragment weakly and does nothing once the fragment is gone or its view is not created.
 */
package com.zaltatro.android.netmusic.bills;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.netmusic.bills.remote.SingerApi;
import com.zaltatro.framework.netmusic.bills.remote.SingerListResult;

import java.lang.ref.WeakReference;

/**
 * Background handler for loading singer type data.
 */
class SingerTypeLoadHandler extends Handler {
    public SingerTypeLoadHandler(Looper looper, SingerTypeFragment instance) {
        super(looper);
        fragmentRef = new WeakReference<>(instance);
    }

    @Override
    public void handleMessage(Message msg) {
        SingerListResult result = null;
        SingerTypeFragment fragment = (SingerTypeFragment) fragmentRef.get();
        LogUtil.logDebug("SingerTypeFragment", (fragment != null && fragment.isViewCreated()) + "");
        if (fragment != null && fragment.isViewCreated()) {
            switch (msg.what) {
            case 1:
                // A fetch runs only while the adapter holds fewer items than the stored count,
                // which SingerTypeResultHandler sets from each result's page size.
                if (fragment.chineseAdapter.getCount() < fragment.chineseCount) {
                    try {
                        result = SingerApi.fetchSingersByType(SingerApi.SINGER_TYPE_ONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only the first list waits for the fragment to start before its result is posted.
                    fragment.waitForStart();
                    fragment.sendMessage(1, result);
                }
                break;
            case 2:
                if (fragment.eurAdapter.getCount() < fragment.eurCount) {
                    try {
                        result = SingerApi.fetchSingersByType(SingerApi.SINGER_TYPE_TWO);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Cases 2 to 4 post their result right away without waiting for start.
                    fragment.sendMessage(2, result);
                }
                break;
            case 3:
                if (fragment.jankorAdapter.getCount() < fragment.jankorCount) {
                    try {
                        result = SingerApi.fetchSingersByType(SingerApi.SINGER_TYPE_THREE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fragment.sendMessage(3, result);
                }
                break;
            case 4:
                if (fragment.extraAdapter.getCount() < fragment.extraCount) {
                    try {
                        result = SingerApi.fetchSingersByType(SingerApi.SINGER_TYPE_FOUR);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fragment.sendMessage(4, result);
                }
                break;
            }
        }
    }

    /**
     * The raw type means get() needs the cast above; the weak reference alone does not keep the
     * fragment alive.
     */
    private final WeakReference fragmentRef;
}
