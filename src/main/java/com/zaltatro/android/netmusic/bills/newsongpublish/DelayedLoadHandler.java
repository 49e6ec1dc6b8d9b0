/*
 * A Handler on a Looper the caller chooses. A message with what equal to 1 makes it call
 * initCallbacks on the fragment, but only while the fragment is still reachable and its view
 * exists. The weak reference lets the fragment be collected.
 */
package com.zaltatro.android.netmusic.bills.newsongpublish;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 在指定Looper上通知Fragment初始化回调的Handler
 */
class DelayedLoadHandler extends Handler {
    private final WeakReference fragmentRef;

    public DelayedLoadHandler(Looper looper, NewSongPublishFragment fragment) {
        super(looper);
        fragmentRef = new WeakReference(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with any other what value are ignored.
        switch (msg.what) {

            case 1: {
                NewSongPublishFragment frag = (NewSongPublishFragment) fragmentRef.get();
                if (frag == null || !frag.isViewCreated()) {
                    return;
                }
                frag.initCallbacks();

                break;
            }

        }
    }
}
