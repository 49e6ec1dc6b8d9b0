/*
 * Maps the checked radio button to the answer code that gets sent: better gives 2 and worse gives
 * 3. Any other id keeps the previous value, which starts at 1.
 */
package com.zaltatro.android.app.dialog;

import android.widget.RadioGroup;

class SurveyCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
	final UserSurveyDialog dialog;

	SurveyCheckedChangeListener(UserSurveyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int id) {
		if (id == dialog.betterRadio.getId()) {
			dialog.selectedAnswer = 2;
		} else if (id == dialog.worseRadio.getId()) {
			dialog.selectedAnswer = 3;
		}
	}
}
