/*
 * The cancel button still submits the current answer through submitSurvey, which sends 1 if
 * nothing was chosen. It then marks the survey voted and dismisses even when there is no network.
 */
package com.zaltatro.android.app.dialog;

import android.view.View;

import com.zaltatro.framework.setting.operator.AppStateSettings;

class SurveyCancelClickListener implements View.OnClickListener {
	final UserSurveyDialog dialog;

	SurveyCancelClickListener(UserSurveyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.submitSurvey();
		AppStateSettings.getInstance().setVotedUserSurvey(-1);
		dialog.dismiss();
	}
}
