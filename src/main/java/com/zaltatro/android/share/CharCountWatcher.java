/*
 * Keeps the characters-left label of the Weibo share dialog in step with the text box after each
 * edit.
 */
package com.zaltatro.android.share;

import android.text.Editable;
import android.text.TextWatcher;

class CharCountWatcher implements TextWatcher {

	final SinaShareActivity activity;

	CharCountWatcher(SinaShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		final int maxNumber = 96;
		// Counts the untrimmed length against 96, so 90 characters show 6 left and 100 show 4
		// over; the confirm button checks the trimmed length instead.
		if (maxNumber - s.toString().length() >= 0) {
			activity.numberText.setText("还可输入" + (maxNumber - s.toString().length()) + "个字");
		} else {
			activity.numberText.setText("已经超出" + (s.toString().length() - maxNumber) + "个字");
		}
	}
}
