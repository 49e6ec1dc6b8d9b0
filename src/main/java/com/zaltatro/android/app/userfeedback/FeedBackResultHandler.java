/*
 * Result handler for FeedBackActivity. It always dismisses progressDialog4 first. Code 1 shows
 * success, hides the keyboard and dispatches a Back key down, which onKeyDown turns into finish.
 * Code 2 shows a failure toast, and any other code does nothing else.
 */
package com.zaltatro.android.app.userfeedback;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.zaltatro.tv.android.R;

class FeedBackResultHandler extends Handler
{
	@Override
	public void handleMessage(Message msg)
	{
		activity.progressDialog4.dismiss();
		switch (msg.what)
		{
		case 1:
			activity.showToastRes(R.string.feedback_success);
			activity.hideSoftInput();
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_BACK));
			break;
		case 2:
			activity.showToastRes(R.string.feedback_failure);
			break;
		default:
			break;
		}
	}

	FeedBackResultHandler(FeedBackActivity activity)
	{
		super();
		this.activity = activity;
	}

	final FeedBackActivity activity;
};
