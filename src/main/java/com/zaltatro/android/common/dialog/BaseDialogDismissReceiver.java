/*
 * Broadcast receiver that finishes its BaseDialogActivity on every intent it receives, whatever
 * the action. It then writes an error-level log line noting the dismissal.
 */
package com.zaltatro.android.common.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.framework.common.utils.LogUtil;

class BaseDialogDismissReceiver extends BroadcastReceiver {
    final BaseDialogActivity activity;

    BaseDialogDismissReceiver(BaseDialogActivity baseDialogActivity) {
        this.activity = baseDialogActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.finish();
        LogUtil.logError("dev_user", "dialog:dismiss");
    }
}
