/*
 * Shows the outcome of a tag edit. what 0 toasts success and posts what 2 after 500 ms, what 1
 * toasts failure, and what 2 closes the fragment.
 */
package com.zaltatro.android.musiczone;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 主线程的Handler
 */
class TagsEditUiHandler extends Handler {
	final PlaylistTagsEditFragment fragment;

	TagsEditUiHandler(PlaylistTagsEditFragment playlistTagsEditFragment) {
		this.fragment = playlistTagsEditFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(this.fragment.getBaseActivity(), "修改标签成功", Toast.LENGTH_SHORT).show();
			// The fragment therefore closes half a second after the success toast appears.
			this.fragment.handler.sendEmptyMessageDelayed(2, 500L);
			break;
		case 1:
			Toast.makeText(this.fragment.getBaseActivity(), "修改标签失败", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			this.fragment.finishFragment();
		}
	}
}
