/*
 * Shows a two-choice satisfaction survey. initViews starts a worker HandlerThread and wires the
 * BaseDialog okButton and cancelButton, plus the radio group, to listener classes that write into
 * this dialog's package-visible fields. Submitting queues message 1 to SurveyHandler, which reads
 * selectedAnswer on the worker thread.
 */
package com.zaltatro.android.app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zaltatro.android.common.dialog.BaseDialog;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.tv.android.R;

/**
 * A dialog that performs a quick survey on user satisfaction.
 */
public class UserSurveyDialog extends BaseDialog {

	private final int surveyId = 1;
	/**
	 * Starts at 1 when nothing is chosen, and SurveyCheckedChangeListener sets it to 2 or 3.
	 */
	int selectedAnswer = 1;
	private RadioGroup radioGroup;
	RadioButton betterRadio;
	RadioButton worseRadio;
	private SurveyHandler handler;

	public UserSurveyDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_user_survey_activity);
		setTitle(R.string.user_survey_big_title);
		initViews();
		setPositiveButtonText(R.string.user_survey_commit);
		setNegativeButtonText(R.string.user_survey_cancel);
	}

	private void initViews() {
		// Each call to initViews starts a new thread whose looper backs the handler, so the
		// handler must exist before any submit.
		HandlerThread thread = new HandlerThread("USER_SURVEY");
		thread.start();
		handler = new SurveyHandler(this, thread.getLooper());
		okButton.setOnClickListener(new SurveyConfirmClickListener(this));
		cancelButton.setOnClickListener(new SurveyCancelClickListener(this));
		radioGroup = (RadioGroup) findViewById(R.id.user_survey_radio_group);
		radioGroup
				.setOnCheckedChangeListener(new SurveyCheckedChangeListener(
						this));
		betterRadio = (RadioButton) findViewById(R.id.user_survey_radio_better);
		worseRadio = (RadioButton) findViewById(R.id.user_survey_radio_worse);
	}

	/**
	 * Without a network this only shows a toast and leaves the dialog open. With a network it
	 * queues the report, marks the survey voted, shows a toast and dismisses, and the answer is
	 * read later on the worker thread.
	 */
	final void submitSurvey() {
		if (!CommonUtils.isNetworkAvailable(getContext())) {// 网络未连接
			showToastRes(R.string.no_network);
		} else {
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
			AppStateSettings.getInstance().setVotedUserSurvey(-1);
			showToastRes(R.string.user_survey_toast);
			dismiss();
		}
	}

}
