package com.zaltatro.android.app;

import android.os.Message;

import com.market.sdk.update.UpdateListener;
import com.market.sdk.update.UpdateResult;

/**
 * Receives the 91-path check result later and turns it into a UI message. code 0 or 1 sends 1,
 * code 2 sends 15 with the result, and any other value sends nothing.
 */
class UpdateResultListener implements UpdateListener {
    final UpdateCheckHandler owner;

    UpdateResultListener(UpdateCheckHandler invoker) {
        this.owner = invoker;
    }

    @Override
    public void onResult(UpdateResult result) {
        if (MediaActivity.isInitialized) { // 模拟有可用的更新
            result.code = 2;
            result.packageSize = 2654000L;
        }
        switch (result.code) {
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
