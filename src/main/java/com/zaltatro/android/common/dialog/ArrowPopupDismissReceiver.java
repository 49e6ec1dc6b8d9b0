/*
 * Broadcast receiver tied to one BaseListDialog; on any broadcast it dismisses that dialog if it
 * is showing.
 */
package com.zaltatro.android.common.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.framework.common.utils.LogUtil;

class ArrowPopupDismissReceiver extends BroadcastReceiver {
	final BaseListDialog owner;
	
	ArrowPopupDismissReceiver(BaseListDialog owner) {
		this.owner = owner;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
        // Errors from dismiss are printed and swallowed, and the log line runs either way.
        try {
            if (owner.isShowing()) {
            	owner.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		LogUtil.logError("jdoe", "dialog:dismiss");
	}
}
