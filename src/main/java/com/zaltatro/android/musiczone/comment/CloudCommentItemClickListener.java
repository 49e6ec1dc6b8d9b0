/*
 * Turns a tap on a comment row into a reply. The tapped comment becomes fragment.replyTarget, its
 * getUrl() value is shown in the input hint, and the soft keyboard opens on commentEdit, so the
 * next submit goes out as a reply.
 */
package com.zaltatro.android.musiczone.comment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.zaltatro.android.common.entity.ImageUrlInfo;

/**
 * 评论条目
 * 
 */
class CloudCommentItemClickListener implements AdapterView.OnItemClickListener
{
	final CloudPlayListCommentFragment fragment;

	CloudCommentItemClickListener(CloudPlayListCommentFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// 记录回复目标
		fragment.replyTarget = (ImageUrlInfo) fragment.comments.get(position);

		// 取被回复者用户名
		String name = fragment.replyTarget.getUrl();

		// 提示回复对象
		fragment.commentEdit.setHint("\u56de\u590d " + name);

		// 获取键盘输入焦点
		fragment.commentEdit.requestFocus();
		InputMethodManager imm = (InputMethodManager) fragment.commentEdit
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(fragment.commentEdit, 0);
	}

}
