package com.zaltatro.android.musiczone.comment;

import android.text.TextUtils;
import android.view.View;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

/**
 * 发送回复的监听
 * 
 */
class CloudCommentSubmitListener implements View.OnClickListener
{
	final CloudPlayListCommentFragment fragment;

	CloudCommentSubmitListener(CloudPlayListCommentFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		// Checks run in this order: an empty play list shows a dialog, no network shows a message,
		// and isNetworkAllowed false opens the network-mode prompt. Only when all pass is the click counted and the input
		// read.
		if (PlayerBridge.getListSize() == 0)
		{
			CommonUtils
					.showLoginDialog(
							fragment,
							fragment.getBaseActivity()
									.getString(R.string.qihoo_bd_install_tips),
							fragment.getBaseActivity().getString(
									R.string.playlist_comment_nologin_tips));
		}
		else if (!CommonUtils.isNetworkAvailable(fragment.getAppContext()))
		{
			fragment.showMessageById(R.string.no_network);
		}
		else if (!PlayerBridge.isNetworkAllowed())
		{
			CommonUtils.showOfflineModeDialog(fragment.getActivity());
		}
		else
		{

			// 统计－提交回复
			BackgroundServiceManager.addStatistic(new ClickEvent(fragment
					.getBaseActivity(), StatisticsEvent.CLICK_COMMENT_REPLY
					.setPage(fragment.getFullSourceTag())));

			// 获取输入内容
			String content = fragment.commentEdit.getText().toString().trim();
			// Input is trimmed first, so whitespace-only text counts as empty and nothing is sent.
			if (TextUtils.isEmpty(content))
			{
				fragment.showMessage("\u8bf7\u8f93\u5165\u8bc4\u8bba\u5185\u5bb9");
			}
			else
			{
				fragment.refreshContent();

				// 有回复目标时发送回复，否则发送评论
				if (fragment.replyTarget != null)
				{
					// What 2 sends a reply to replyTarget and what 1 a plain comment. The load
					// handler reads the edit text again when it runs.
					fragment.loadHandler
							.sendEmptyMessage(2);
				}
				else
				{
					fragment.loadHandler
							.sendEmptyMessage(1);
				}
			}
		}
	}

}
