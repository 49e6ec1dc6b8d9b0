package com.zaltatro.android.useraccount;

import android.text.TextUtils;
import android.view.View;

class RegisterFocusListener implements View.OnFocusChangeListener {
	
	final CloudRegisterActivity fragment;
	
	RegisterFocusListener(CloudRegisterActivity fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Checks run only when focus leaves the field and only in mode 3 (phone). An empty field
		// just hides the tip instead of being checked.
		if ((!hasFocus) && (fragment.mode==3)) {
			if (TextUtils.isEmpty(fragment.phoneEdit.getText().toString()))
				fragment.phoneHint.setVisibility(View.GONE);
			else
				CloudRegisterActivity.validatePhone(fragment, fragment.phoneEdit.getText().toString(),
						v);
		}
	}
}
