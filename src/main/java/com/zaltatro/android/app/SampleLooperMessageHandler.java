/*
 * Example Handler on a supplied Looper that, for message 1, asks SampleFragment to send its page
 * message. It holds the fragment weakly and does nothing once the fragment is collected or its
 * view is not created; other codes are ignored.
 */
package com.zaltatro.android.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 子线程Handler示例写法
 */
class SampleLooperMessageHandler extends Handler {
    private final WeakReference<SampleFragment> fragmentRef;

    public SampleLooperMessageHandler(Looper looper, SampleFragment fragment) {
        super(looper);
        fragmentRef = new WeakReference<SampleFragment>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                SampleFragment fragment = fragmentRef.get();
                if (fragment != null && fragment.isViewCreated()) {
                    // Views belong to the UI thread: the page handler shows the page there.
                    fragment.sendPageMessage();
                }
                break;
            default:
                break;
        }
    }
}
