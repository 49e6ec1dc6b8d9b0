/*
 * Shows the lyric tips dialog with its negative button hidden; tapping the no-tips row toggles a
 * checkbox through NoTipsClickListener. Confirming with the box checked stores false under the
 * lyrictips preferences, so isLyricTipsEnabled returns false afterwards.
 */
package com.zaltatro.android.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.zaltatro.android.common.dialog.BaseDialog;
import com.zaltatro.tv.android.R;

public class LyricTipsDialog extends BaseDialog {
	private View noTipsView;
	CheckBox noTipsCheckBox;
	private View.OnClickListener clickListener = new NoTipsClickListener(this);
	Activity activity;

	public LyricTipsDialog(Activity context) {
		super(context);
		this.activity = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_lyric_tips_for_miuiv5_activity);
		setTitle(R.string.dialog_lyric_tips_for_miuiv5_title);
		initViews();
	}

	private void initViews() {
		noTipsView = findViewById(R.id.btn_no_tips);
		noTipsCheckBox = (CheckBox) findViewById(R.id.checkBox_no_tips);
		noTipsView.setOnClickListener(clickListener);
		setNegativeButtonVisible(false);
	}

	@Override
	protected void onConfirmClick(View view) {
		// An unchecked box writes nothing, so the stored value stays as it was, true by default.
		if (noTipsCheckBox.isChecked()) {
			setLyricTipsEnabled(activity, false);
		}
		dismiss();
	}

	public static void setLyricTipsEnabled(Context context,
			boolean enableState) {
		SharedPreferences.Editor editor = context.getSharedPreferences("lyrictips",
				Context.MODE_PRIVATE).edit();
		editor.putBoolean("isshowlyrictipsformiuiv5", enableState);
		// commit writes synchronously, so the flag is stored before the dialog is dismissed.
		editor.commit();// 提交修改
	}

	public static boolean isLyricTipsEnabled(Context context) {
		return context.getSharedPreferences("lyrictips", Context.MODE_PRIVATE)
				.getBoolean("isshowlyrictipsformiuiv5", true);
	}

}
