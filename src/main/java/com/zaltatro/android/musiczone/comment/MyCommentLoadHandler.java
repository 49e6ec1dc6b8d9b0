/*
 * Does MyCommentFragment's network work on the Looper it is given and reports to fragment.handler.
 * Message 0 appends a page of the user's comments, then queues 2 on this same handler, which calls
 * deleteSelected. Message 1 posts a reply to replyTarget, reporting 1 on success or 2 with a
 * message on failure.
 */
package com.zaltatro.android.musiczone.comment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.musiczone.entity.ZoneItem;
import com.zaltatro.android.musiczone.comment.protocol.MyCommentsLoader;
import com.zaltatro.android.musiczone.comment.protocol.ReplyCommentLoader;
import com.zaltatro.android.musiczone.comment.protocol.ReplyCommentResult;

/** 专注处理载入的进程 */
class MyCommentLoadHandler extends Handler
{
	final MyCommentFragment fragment;

	public MyCommentLoadHandler(MyCommentFragment fragment, Looper looper)
	{
		super(looper);
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		// 载入评论列表
		case 0:
		{
			// 调用接口载入评论列表
			MyCommentsLoader loader = new MyCommentsLoader();
			ZoneItem response = loader.fetchMyComments(fragment.listView.getPage(),
					fragment.listView.getPagezie());

			if (response != null && response.items != null
					&& response.items.size() > 0)
			{
				fragment.totalCount = response.count;
				// Results are appended, so earlier pages stay in the list.
				fragment.comments.addAll(response.items);
			}
			fragment.handler
					.sendEmptyMessage(0);

			// This is queued after the UI notification, so deleteSelected runs on this handler's
			// thread once the load has finished.
			fragment.loadHandler
					.sendEmptyMessage(2);
			break;
		}

		// 回复评论
		case 1:
		{
			// 生成回复的消息内容
			String replyContent = "<b>" + "\u56de\u590d "
					+ fragment.replyTarget.getUrl() + ":</b> "
					+ fragment.commentEdit.getText().toString().trim();

			// 提交回复
			ReplyCommentLoader loader = new ReplyCommentLoader();
			ReplyCommentResult response = loader.replyComment(
					fragment.replyTarget.getSizeLevel(),
					fragment.replyTarget.getFlags(),
					fragment.replyTarget.getHeight(),
					fragment.replyTarget.getWidth(), replyContent);

			// 处理结果
			if (response != null && "1".equals(response.status))
			{
				// 成功后通知UI线程更新
				fragment.handler.sendEmptyMessage(
						1);
			}
			else
			{
				// 失败后发送提示消息
				Message failmsg = new Message();
				failmsg.what = 2;
				failmsg.obj = response != null ? response.message : "\u672a\u77e5\u9519\u8bef";
				fragment.handler.sendMessage(failmsg);
			}
			break;
		}
		
		case 2:
		{
			fragment.deleteSelected();
			break;
		}
		}
	}
}
