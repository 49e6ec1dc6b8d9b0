/*
 * A click on any view starts the login flow for the fragment's base activity; the clicked view
 * itself is not used.
 */
package com.zaltatro.android.common.popup;

import android.view.View;

import com.zaltatro.android.common.delegate.DelegateFragment;

class QuickMenuClickListener implements View.OnClickListener {
	
	private final DelegateFragment fragment;
	
	QuickMenuClickListener(DelegateFragment f) {
		fragment = f;
	}
	
	public void onClick(View v) {
		CommonUtils.startLogin(fragment.getBaseActivity(), true, false);
	}
	
}
