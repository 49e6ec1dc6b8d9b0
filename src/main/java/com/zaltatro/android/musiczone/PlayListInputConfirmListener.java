/*
 * Checks the edit text before saving. Whitespace-only input asks for a value, and input longer
 * than maxLength shows the limit. Otherwise message 1 is posted to loadTask, replacing any pending
 * one.
 */
package com.zaltatro.android.musiczone;

import android.text.TextUtils;
import android.view.View;

import com.zaltatro.android.common.delegate.OnOkClickListener;

/**
 * 确定按钮监听
 */
class PlayListInputConfirmListener implements OnOkClickListener {
	final PlayListEditInputFragment fragment;

	PlayListInputConfirmListener(PlayListEditInputFragment playListEditInputFragment) {
		fragment = playListEditInputFragment;
	}

	@Override
	public void onClick(View v) {
		String inputString = fragment.inputEdit.getText().toString();
		if (TextUtils.isEmpty(inputString.trim())) {
			fragment.showMessage("请输入歌单" + fragment.title);
		} else if (inputString.length() > fragment.maxLength) {
			fragment.showMessage("歌单" + fragment.title + "长度最多为" + fragment.maxLength + "个字符");
		} else {
			fragment.loadTask.removeMessages(1);
			fragment.loadTask.sendEmptyMessage(1);
		}
	}
}
