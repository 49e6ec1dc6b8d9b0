/*
 * Bound to the looper of the thread that constructs it. Message 2 calls the delegate's
 * onDataLoaded, message 3 calls onDataEmpty, and any other code is ignored.
 */
package com.zaltatro.android.mymusic;

import android.os.Handler;
import android.os.Message;

class ViewStateHandler extends Handler {

    final MusicViewDelegate delegate;

    ViewStateHandler(MusicViewDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes 2 and 3 are the ones WorkHandler sends after checking hasData.
        switch (msg.what) {
            case 2:
                delegate.onDataLoaded();
                break;
            case 3:
                delegate.onDataEmpty();
                break;
            default:
                break;
        }
    }
}
