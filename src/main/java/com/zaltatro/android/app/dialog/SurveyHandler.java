/*
 * Runs on the looper of the survey HandlerThread, so reporting happens off the main thread. For
 * message 1 it reads the dialog's selectedAnswer when the message is handled and sends it through
 * SurveyReporter; other messages are ignored.
 */
package com.zaltatro.android.app.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.app.dialog.survey.SurveyReporter;

class SurveyHandler extends Handler {
	final UserSurveyDialog dialog;

	public SurveyHandler(UserSurveyDialog dialog, Looper looper) {
		super(looper);
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			SurveyReporter surveyReporter = new SurveyReporter(
					dialog.getContext());
			surveyReporter.sendSurvey(dialog.selectedAnswer);
		}
	}
}
