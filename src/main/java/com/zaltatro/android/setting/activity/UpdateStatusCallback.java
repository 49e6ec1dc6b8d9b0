/*
 * Translates the UpdateSdk result for the settings fragment's handler: codes 0 and 1 post 9, code
 * 2 posts 10 carrying the UpdateResult, and any other code posts nothing.
 */
package com.zaltatro.android.setting.activity;

import android.os.Message;

import com.market.sdk.update.UpdateListener;
import com.market.sdk.update.UpdateResult;

class UpdateStatusCallback implements UpdateListener {
    final UpdateCheckHandler updateHandler;

    UpdateStatusCallback(UpdateCheckHandler updateHandler) {
        this.updateHandler = updateHandler;
    }

    @Override
    public void onResult(UpdateResult info) {
        switch (info.code) {
        case 0:
        case 1:
            updateHandler.settingFragment.handler.sendEmptyMessage(9);
            break;
        case 2:
            // obtainMessage ties the message to the fragment's handler, so obj can carry the whole
            // result to it.
            Message msg = updateHandler.settingFragment.handler.obtainMessage();
            msg.what = 10;
            msg.obj = info;
            updateHandler.settingFragment.handler.sendMessage(msg);
            break;
        default:
            break;
        }
    }
}
