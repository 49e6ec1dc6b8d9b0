/*
 * Switches the bind screen from its display state to editing. It clears the inputs, focuses the
 * main field and prefills it with the stored phone number or email address, depending on
 * fragment.bindMode.
 */
package com.zaltatro.android.useraccount;

import android.view.View;

class BindModeClickListener implements View.OnClickListener {
	final UserBindFragment fragment;

	BindModeClickListener(UserBindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		this.fragment.resetInputs();
		this.fragment.mainEdit.requestFocus();

		// Only the exact mode "option_bind_phone" selects phone editing; any other value,
		// including null, takes the email branch, which also hides the phone layout.
		if ("option_bind_phone".equals(this.fragment.bindMode)) {
			this.fragment.modifyButton.setVisibility(8);
			this.fragment.mainEdit.setHint("请输入手机号");
			this.fragment.mainEdit.setText(this.fragment.phoneNumber);
			// Puts the cursor after the prefilled text. Visibility 8 is View.GONE and 0 is
			// View.VISIBLE.
			this.fragment.mainEdit.setSelection(this.fragment.mainEdit.length());
			this.fragment.displayView.setVisibility(8);
			this.fragment.inputView.setVisibility(0);
			this.fragment.submitButton.setVisibility(0);
			this.fragment.phoneEditLayout.setVisibility(0);
		} else {
			this.fragment.modifyButton.setVisibility(8);
			this.fragment.mainEdit.setHint("请输入您的电子邮箱");
			this.fragment.mainEdit.setText(this.fragment.emailAddress);
			this.fragment.mainEdit.setSelection(this.fragment.mainEdit.length());
			this.fragment.displayView.setVisibility(8);
			this.fragment.inputView.setVisibility(0);
			this.fragment.submitButton.setVisibility(0);
			this.fragment.phoneEditLayout.setVisibility(8);
		}
	}
}
