/*
 * Edits one profile text field, the nickname or the signature, on a single screen. The arguments
 * choose the field and prefill its input. The title bar's OK button hands the save to
 * BaseinfoSaveClickListener. saveHandler runs on the work looper, and resultHandler shows the
 * outcome on the main thread.
 */
package com.zaltatro.android.musiczone.edit;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.tv.android.R;

/**
 * 编辑昵称或签名。Arguments: "edit_type" (0 nickname, 1 signature), "value" (the current text)
 * and "userid". Saving runs on saveHandler (BaseinfoSaveHandler) and reports through
 * resultHandler (EditResultHandler).
 */
public class UserInfoBaseinfoEditFragment extends DelegateFragment {

	int editType;
	String userId;
	/** "昵称" or "签名", for resultHandler's toasts */
	String fieldName;
	EditText nicknameEdit;
	EditText signatureEdit;
	Handler saveHandler;
	Handler resultHandler = new EditResultHandler(this);
	private String currentValue;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.user_info_baseinfo_edit_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Any edit_type other than 0 is treated as the signature, both for fieldName and for which
		// input is shown.
		editType = getArguments().getInt("edit_type", 0);
		currentValue = getArguments().getString("value");
		userId = getArguments().getString("userid");
		fieldName = editType == 0 ? "昵称" : "签名";
		initPageDelegate();
		setupDelegates();
		getTitleDelegate().setTitle((CharSequence) ("修改" + fieldName));
		getTitleDelegate().setMenuVisible(false);
		getTitleDelegate().setOkListener(new BaseinfoSaveClickListener(this));

		nicknameEdit = (EditText) findView(R.id.user_info_edit_nickname_input);
		signatureEdit = (EditText) findView(R.id.user_info_edit_signature_input);
		EditText shown = editType == 0 ? nicknameEdit : signatureEdit;
		(editType == 0 ? signatureEdit : nicknameEdit).setVisibility(View.GONE);
		shown.setText(currentValue);
		saveHandler = new BaseinfoSaveHandler(this, getHandlerLooper());
	}

	/**
	 * An empty nickname is refused with a toast, an unchanged one with resultHandler message 3.
	 */
	boolean checkNickname(String nickname) {
		// trim is used only for the emptiness test. A nickname of spaces is refused, but a valid
		// one is compared below untrimmed, so " Tom" differs from "Tom".
		if (TextUtils.isEmpty(nickname.trim())) {
			showMessage("昵称不能为空");
			return false;
		}
		// The comparison is with the value argument, not with the text shown. Value "Tom" and
		// input "Tom" gives message 3 and no save; if value was null, equals is false and any
		// non-blank nickname passes.
		if (nickname.equals(currentValue)) {
			resultHandler.sendEmptyMessage(3);
			return false;
		}
		return true;
	}
}
