/*
 * Keeps the password field in step with the user-name field on the login fragment. After each edit
 * it restores the saved password when the typed name equals the saved name, and clears the
 * password otherwise.
 */
package com.zaltatro.android.useraccount;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zaltatro.framework.setting.operator.AppStateSettings;

class LoginTextWatcher implements TextWatcher {
	final CloudLoginFragment fragment;

	LoginTextWatcher(CloudLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// With no saved user name, the password field is left untouched.
		if (!TextUtils.isEmpty(this.fragment.savedUserName)) {
			if (s.toString().equals(this.fragment.savedUserName))
				this.fragment.passwordInput.setText(this.fragment.savedPassword);
			else
				this.fragment.passwordInput.setText("");
		}
		// This runs after the refill, so the refill uses the password held before this edit and
		// the reloaded value serves the next edit.
		this.fragment.savedPassword = AppStateSettings.getInstance().getLoveSign();
	}
}
