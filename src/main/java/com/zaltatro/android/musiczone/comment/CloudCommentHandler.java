/*
 * Runs the comment network calls for CloudPlayListCommentFragment on the Looper it is given and
 * reports back through the fragment's own handler. Message 0 fetches one page of comments into the
 * fragment's shared comments list. Message 1 posts a new comment, and message 2 posts a reply to
 * fragment.replyTarget; both first store the trimmed commentEdit text in pendingContent. Success
 * is reported as message 1 on fragment.handler and failure as message 2 carrying an error string,
 * while a load ends with message 0 whether or not anything was added.
 */
package com.zaltatro.android.musiczone.comment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.musiczone.entity.ZoneItem;
import com.zaltatro.android.musiczone.comment.protocol.CommentListLoader;
import com.zaltatro.android.musiczone.comment.protocol.ReplyCommentLoader;
import com.zaltatro.android.musiczone.comment.protocol.ReplyCommentResult;
import com.zaltatro.android.musiczone.comment.protocol.SendCommentLoader;
import com.zaltatro.android.musiczone.comment.protocol.SendCommentResult;

/**
 * 处理刷评论的列表、提交回复等消息
 * 
 */
class CloudCommentHandler extends Handler
{
	final CloudPlayListCommentFragment fragment;

	public CloudCommentHandler(CloudPlayListCommentFragment fragment,
			Looper looper)
	{
		super(looper);
		this.fragment = fragment;
	}

	/**
	 * 消息处理函数
	 */
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 0:
		{
			// 调用接口载入评论列表
			CommentListLoader loader = new CommentListLoader();
			// Page and page size come from the list view's current state, and the result is
			// appended to earlier pages rather than replacing them.
			ZoneItem response = loader.fetchCommentList(fragment.listUserId, fragment.listId, 
					fragment.listView.getPage(),  fragment.listView.getPagezie());
			
			// A null or empty page leaves totalCount and the list unchanged, but message 0 below
			// is still sent.
			if (response != null && response.items != null
					&& response.items.size() > 0)
			{
				fragment.totalCount = response.count;
				fragment.comments.addAll(response.items);
			}
			fragment.handler.sendEmptyMessage(0);
			break;
		}

		case 1:
		{
			// 获取要发送的消息
			fragment.pendingContent = fragment.commentEdit.getText().toString()
					.trim();

			// 提交评论
			SendCommentLoader loader = new SendCommentLoader();
			SendCommentResult response = loader.sendComment(fragment.listUserId, fragment.listId,
					fragment.pendingContent);

			// 处理结果
			if (response != null && "1".equals(response.status))
			{
				fragment.replyType = response.sex;
				
				// 成功后通知UI线程更新
				fragment.handler
						.sendEmptyMessage(1);
				
			}
			else
			{
				// 失败后发送提示消息
				Message failmsg = new Message();
				failmsg.what = 2;
				failmsg.obj = response != null ? response.message : "\u53d1\u9001\u5931\u8d25,\u7f51\u7edc\u51fa\u9519";
				fragment.handler.sendMessage(failmsg);
			}

			break;
		}
		case 2:
		{
			// With no reply target, nothing is sent and no message is posted back.
			if (fragment.replyTarget != null)
			{
				// 取被回复者用户名
				String name = fragment.replyTarget.getUrl();

				// 获取要发送的消息.
				fragment.pendingContent = "<b>" + "\u56de\u590d " + name + ":</b> "
						+ fragment.commentEdit.getText().toString().trim();

				// 提交回复
				ReplyCommentLoader loader = new ReplyCommentLoader();
				ReplyCommentResult response = loader.replyComment(fragment.listUserId, fragment.listId,
						fragment.replyTarget.getHeight(),
						fragment.replyTarget.getWidth(), fragment.pendingContent);

				// 处理结果
				if (response != null && "1".equals(response.status))
				{
					fragment.replyType = response.sex;
					
					// 成功后通知UI线程更新
					fragment.handler
							.sendEmptyMessage(1);
					
				}
				else
				{
					// 失败后发送提示消息
					Message failmsg = new Message();
					failmsg.what = 2;
					failmsg.obj = response != null ? response.message : "\u672a\u77e5\u9519\u8bef";
					fragment.handler.sendMessage(failmsg);
				}
			}
			break;
		}
		}
	}

}
