/*
 * Applies request outcomes on the thread whose looper was current when it was built, because no
 * looper is passed to the Handler constructor. Codes 2 and 3 are the success and failure codes
 * NetCheckHandler and LoadMoreHandler send. Code 4 confirms an edit and closes the fragment, and
 * code 5 shows the String in obj as a toast.
 */
package com.zaltatro.android.netmusic.bills;

import android.os.Handler;
import android.os.Message;

/**
 * 请求结果处理 hander
 */
class RequestResultHandler extends Handler {
    final AbstractNetRequestFragment fragment;

    RequestResultHandler(final AbstractNetRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 2:
                this.fragment.onDataLoaded();
                break;
            case 3:
                this.fragment.showRefreshBar();
                break;
            case 4:
                this.fragment.showToast("修改成功");
                this.fragment.finishFragment();
                break;
            case 5:
                this.fragment.showToast((String)msg.obj);
        }

    }
}
