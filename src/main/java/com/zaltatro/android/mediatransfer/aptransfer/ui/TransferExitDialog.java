/*
 * Confirmation dialog for leaving a transfer, inflated from wifi_transfer_dialog; callers set the
 * body text and pass a DialogCallback that BaseDialog uses for the answer.
 */
package com.zaltatro.android.mediatransfer.aptransfer.ui;

import android.app.Activity;
import android.widget.TextView;

import com.zaltatro.android.common.dialog.BaseDialog;
import com.zaltatro.android.common.dialog.DialogCallback;
import com.zaltatro.tv.android.R;

public class TransferExitDialog extends BaseDialog {

	public TransferExitDialog(Activity context, DialogCallback callback) {
		super(context, callback);
		setContentView(R.layout.wifi_transfer_dialog);
	}

	/**
	 * Sets the string passed in as the body; both fragments pass fixed text.
	 */
	public void setBodyText(String textResId) {
		((TextView) findViewById(R.id.dialog_body)).setText(textResId);
	}

}
