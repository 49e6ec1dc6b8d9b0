/*
 * A text watcher whose three callbacks all do nothing, so attaching it has no effect on typed
 * text. It only holds a reference to the QQ Zone share activity.
 */
package com.zaltatro.android.share;

import android.text.Editable;
import android.text.TextWatcher;

class NoOpTextWatcher implements TextWatcher {

	final QQZoneShareActivity activity;

	NoOpTextWatcher(QQZoneShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
