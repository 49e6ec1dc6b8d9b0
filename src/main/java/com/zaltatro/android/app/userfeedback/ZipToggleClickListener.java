/*
 * Toggles the attach-files checkbox when its row is clicked and saves the new state. showMessage
 * reads that state to decide whether to build and upload attachments.
 */
package com.zaltatro.android.app.userfeedback;

import android.view.View;

import com.zaltatro.framework.setting.operator.AppSettings;

class ZipToggleClickListener implements View.OnClickListener
{
	ZipToggleClickListener(FeedBackActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.zipCheckBox.toggle();
		AppSettings.getInstance().setFeedbackSendFile(activity.zipCheckBox.isChecked());
	}
	
	final FeedBackActivity activity;
}
