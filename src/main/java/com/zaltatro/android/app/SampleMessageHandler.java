/*
 * Example Handler built without a Looper, so it binds to the creating thread's looper. For message
 * 1 it calls setViewCreated(true) on the weakly held SampleFragment, only when the fragment still
 * exists and isViewCreated already returns true.
 */
package com.zaltatro.android.app;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler示例写法
 */
class SampleMessageHandler extends Handler {
    private final WeakReference<SampleFragment> fragmentRef;

    public SampleMessageHandler(SampleFragment fragment) {
        fragmentRef = new WeakReference<SampleFragment>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                SampleFragment fragment = fragmentRef.get();
                if (fragment != null && fragment.isViewCreated()) {
                    fragment.setViewCreated(true);
                }
                break;
            default:
                break;
        }
    }
}
