package com.zaltatro.android.app;

import android.os.Message;

import com.c.a.a.a_2;
import com.c.a.a.c;

/**
 * Receives the 91-path check result later and turns it into a UI message. a of 0 or 1 sends 1, a
 * of 2 sends 15 with the result, and any other value sends nothing.
 */
class UpdateResultListener implements a_2 {
    final UpdateCheckHandler owner;

    UpdateResultListener(UpdateCheckHandler invoker) {
        this.owner = invoker;
    }

    @Override
    public void a(c result) {
        if (MediaActivity.isInitialized) { // 模拟有可用的更新
            result.a = 2;
            result.e = 2654000L;
        }
        switch (result.a) {
        case 0:
        case 1:
            owner.activity.uiHandler.sendEmptyMessage(1);
            break;
        case 2:
            final Message msg = owner.activity.uiHandler.obtainMessage();
            msg.what = 15;
            msg.obj = result;
            owner.activity.uiHandler.sendMessage(msg);
            break;
        }
    }
}
