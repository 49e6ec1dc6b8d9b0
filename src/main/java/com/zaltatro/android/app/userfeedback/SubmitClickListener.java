/*
 * Submit button handler: it runs the activity's validation and send, then saves the contact text
 * even if validation stopped the send.
 */
package com.zaltatro.android.app.userfeedback;

import android.view.View;

import com.zaltatro.framework.setting.operator.AppSettings;

class SubmitClickListener implements View.OnClickListener
{
	SubmitClickListener(FeedBackActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0)
	{
		activity.initMiniLyric();
		AppSettings.getInstance().setContactForFeedback(activity.contactEdit.getText().toString());
	}

	final FeedBackActivity activity;
}
