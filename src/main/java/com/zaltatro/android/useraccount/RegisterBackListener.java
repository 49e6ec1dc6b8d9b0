/*
 * Click handler that closes the owning CloudRegisterFragment by calling its finish method when
 * tapped.
 */
package com.zaltatro.android.useraccount;

import android.view.View;

class RegisterBackListener implements View.OnClickListener {
	final CloudRegisterFragment fragment;
	RegisterBackListener(CloudRegisterFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.finish();
	}
}
