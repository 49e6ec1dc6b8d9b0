package com.zaltatro.android.useraccount;

import android.text.TextUtils;
import android.view.View;

class RegisterFocusListener implements View.OnFocusChangeListener {
	
	final CloudRegisterFragment fragment;
	
	RegisterFocusListener(CloudRegisterFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Checks run only when focus leaves the field and only for register type 3. An empty field
		// just hides the tip instead of being checked.
		if ((!hasFocus) && (fragment.registerType==3)) {
			if (TextUtils.isEmpty(fragment.inputEdit.getText().toString()))
				fragment.inputTipView.setVisibility(View.GONE);
			else
				fragment.checkInput(fragment.inputEdit.getText().toString(),
						v);
		}
	}
}
