/*
 * Applies MyCommentLoadHandler's results to MyCommentFragment's views. Message 0 refreshes the
 * list after a load, 1 resets the input and reply state after a successful reply, and 2 shows the
 * error text carried in msg.obj.
 */
package com.zaltatro.android.musiczone.comment;

import android.os.Handler;
import android.os.Message;

class MyCommentHandler extends Handler
{
	final MyCommentFragment fragment;

	MyCommentHandler(MyCommentFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{

		// 加载结果
		case 0:
		{
			if (fragment.adapter != null)
			{
				fragment.adapter.notifyDataSetChanged();
			}
			fragment.showList();
			break;
		}

		// 回复评论成功
		case 1:
		{
			fragment.commentEdit.setText("");
			fragment.adapter.notifyDataSetChanged();
			fragment.clearContent();
			fragment.hideReplyPanel();
			// Clearing replyTarget makes later submits send nothing until another row is tapped.
			fragment.replyTarget = null;
			fragment.showMessage("\u56de\u590d\u8bc4\u8bba\u6210\u529f");
			break;
		}
		// 发送失败
		case 2:
		{
			fragment.showMessage((String) msg.obj);
			fragment.clearContent();
			break;
		}

		}
	}
}
