/*
 * Back-button handler for BackToOldVersionActiviry that hides the soft keyboard before it finishes
 * the activity.
 */
package com.zaltatro.android.apprecommand;

import android.view.View;

import com.zaltatro.android.common.delegate.OnBackClickListener;

class BackToOldVersionClickListener implements OnBackClickListener {

	final BackToOldVersionActiviry activity;

	BackToOldVersionClickListener(BackToOldVersionActiviry activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideSoftInput();
		activity.finish();
	}

}
