/*
 * The submit button sends only when better or worse is checked. Otherwise it shows a prompt and
 * keeps the dialog open.
 */
package com.zaltatro.android.app.dialog;

import android.view.View;

class SurveyConfirmClickListener implements View.OnClickListener {
	final UserSurveyDialog dialog;

	SurveyConfirmClickListener(UserSurveyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if (dialog.betterRadio.isChecked() || dialog.worseRadio.isChecked()) {
			dialog.submitSurvey();
		} else {
			dialog.showToast("您还没有选择选项");
		}
	}
}
