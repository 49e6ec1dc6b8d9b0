/*
 * Runs on the looper thread and calls native removeDownloadSegment with the URL from obj, and
 * start and end from arg1 and arg2.
 */
package com.zaltatro.framework.download.p2p;

import android.os.Handler;
import android.os.Message;

class RemoveSegmentHandler extends Handler {

    final LooperThread looper;

    RemoveSegmentHandler(LooperThread looper) {
        this.looper = looper;
    }

    @Override
    public void handleMessage(Message msg) {
        // 后台安全的删除
        looper.owner.removeDownloadSegment(msg.obj.toString(), msg.arg1, msg.arg2);
    }
}
