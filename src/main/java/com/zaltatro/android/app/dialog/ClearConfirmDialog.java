/*
 * A BaseDialog that shows the clear-confirmation layout and lets callers replace its message text.
 * Button presses are left to BaseDialog and the DialogCallback passed to it, since nothing here
 * overrides them.
 */
package com.zaltatro.android.app.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.zaltatro.android.common.dialog.BaseDialog;
import com.zaltatro.android.common.dialog.DialogCallback;
import com.zaltatro.tv.android.R;

public class ClearConfirmDialog extends BaseDialog {
	private TextView messageView;
	private Activity activity;
	
	public ClearConfirmDialog(Activity activity, DialogCallback listener) {
		super(activity, listener);

		this.activity= activity;
		// The layout is set in the constructor rather than onCreate, so messageView exists and
		// setMessage works right after construction, before the dialog is shown.
		setContentView(R.layout.dialog_clear_comfirm);
		messageView = (TextView)findViewById(R.id.dialog_delete_textview);
		
	}
	
	// 设置消息内容
	public void setMessage(String message)
	{
		messageView.setText(message);
	}
	
}
