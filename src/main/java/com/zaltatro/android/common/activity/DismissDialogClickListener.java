/*
 * Click listener that dismisses the activity's mobileNetDialog, then calls startMvActivity with
 * both flags false.
 */
package com.zaltatro.android.common.activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	final AbsBaseActivity activity;
	DismissDialogClickListener(AbsBaseActivity paramAbsBaseActivity) { activity = paramAbsBaseActivity; }

	@Override
	public void onClick(View paramView) {
		activity.mobileNetDialog.dismiss();
		activity.startMvActivity(false, false);
	}
}
