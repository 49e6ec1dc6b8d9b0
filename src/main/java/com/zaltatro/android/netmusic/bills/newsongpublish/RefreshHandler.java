/*
 * A Handler on the Looper of the thread that builds it. A message with what equal to 1 makes the
 * fragment create its header bar, but only while the fragment is still reachable through the weak
 * reference and its view exists.
 */
package com.zaltatro.android.netmusic.bills.newsongpublish;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 通知Fragment创建头部栏的Handler
 */
class RefreshHandler extends Handler {
    private final WeakReference fragmentRef;

    public RefreshHandler(NewSongPublishFragment fragment) {
        fragmentRef = new WeakReference(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 1:
            {
                NewSongPublishFragment frag = (NewSongPublishFragment) fragmentRef.get();
                if (frag == null || !frag.isViewCreated()) {
                    return;
                }
                frag.createHeaderBar();

                break;

            }
        }

    }
}
