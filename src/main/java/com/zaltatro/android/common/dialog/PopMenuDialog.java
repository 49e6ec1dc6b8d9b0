/*
 * Abstract Dialog with the PopMenu style. It registers a receiver for the dismiss-dialog action in
 * onStart and unregisters it in onStop, so the broadcast closes it only while it is started. The
 * receiver holds this dialog and dismisses it on receipt.
 */
package com.zaltatro.android.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.tv.android.R;

public abstract class PopMenuDialog extends Dialog {
	
	public PopMenuDialog(Context context) {
		super(context, R.style.PopMenu);
	}
	public PopMenuDialog(Activity activity){
		super(activity, R.style.PopMenu);
		// The Activity constructor also records the owner, so getOwnerActivity returns it later.
		this.setOwnerActivity(activity);
	}
	
	private BroadcastReceiver dismissReceiver = new PopMenuDismissReceiver(this);

   @Override
    protected void onStart() {
        super.onStart();
        // Must stay paired with onStop: unregisterReceiver throws for a receiver that is not
        // registered.
        registerDismissReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterDismissReceiver();
    }
    
	private void registerDismissReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.zaltatro.android.ACTION_DISMISS_DIALOG");
		// getContext() is the dialog's context, built from the one passed to the constructor.
		getContext().registerReceiver(dismissReceiver, intentFilter);
		LogUtil.logError("jdoe", "dialog:registerDismissReceiver");
	}

	private void unregisterDismissReceiver() {
		getContext().unregisterReceiver(dismissReceiver);
		LogUtil.logError("jdoe", "dialog:unregisterDismissReceiver");
	}

	
}
