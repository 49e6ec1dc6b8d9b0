/*
 * Handles the reply button. It records a click statistic, then checks for empty input, network
 * availability and isNetworkAllowed, in that order. Only when a reply target is set does it call
 * refreshContent and queue message 1 on loadHandler.
 */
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
class MyCommentSubmitListener implements View.OnClickListener
{
	final MyCommentFragment fragment;

	MyCommentSubmitListener(MyCommentFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{

		// 统计－提交回复
		BackgroundServiceManager.addStatistic(new ClickEvent(fragment
				.getBaseActivity(), StatisticsEvent.CLICK_MYCOMMENT_REPLY
				.setPage(fragment.getFullSourceTag())));

		// 获取输入内容
		String content = fragment.commentEdit.getText().toString().trim();
		// The statistic is recorded before this check, so empty submits are counted too.
		if (TextUtils.isEmpty(content))
		{
			fragment.showMessage("\u8bf7\u8f93\u5165\u8bc4\u8bba\u5185\u5bb9");
		}
		else
		{
			// 判断网络是否可用
			if (!CommonUtils.isNetworkAvailable(fragment.getAppContext()))
			{
				fragment.showMessageById(R.string.no_network);
			}
			else if (!PlayerBridge.isNetworkAllowed())
			{
				// 判定是否登录
				CommonUtils.showOfflineModeDialog(fragment.getActivity());
			}
			else
			{
				// Without a reply target, the click passes every check yet sends nothing and shows
				// no message.
				if (fragment.replyTarget != null)
				{
					fragment.refreshContent();
					fragment.loadHandler
							.sendEmptyMessage(1);
				}
			}
		}
	}

}
