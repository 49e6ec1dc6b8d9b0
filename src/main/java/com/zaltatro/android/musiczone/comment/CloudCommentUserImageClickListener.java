/*
 * Opens the personal space of a comment's author when its avatar is tapped, after recording a
 * click statistic. The row position comes from the tag_key tag that CommentListAdapter sets, and
 * the comment's fields are packed into a Bundle for MusicZoneFragment.
 */
package com.zaltatro.android.musiczone.comment;

import android.os.Bundle;
import android.view.View;

import com.zaltatro.android.common.entity.ImageUrlInfo;
import com.zaltatro.android.musiczone.MusicZoneFragment;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

/**
 * 头像点击监听
 * 
 */
class CloudCommentUserImageClickListener implements View.OnClickListener
{
	final CloudPlayListCommentFragment fragment;

	CloudCommentUserImageClickListener(CloudPlayListCommentFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{

		// 统计－查看用户头像
		BackgroundServiceManager.addStatistic(new ClickEvent(fragment
				.getBaseActivity(), StatisticsEvent.CLICK_COMMENT_USERIMG
				.setPage(fragment.getFullSourceTag())));

		Integer position = (Integer) v.getTag(R.id.tag_key);
		// A view without a position tag does nothing beyond the statistic already recorded.
		if (position != null)
		{
			// 跳转到个人空间
			ImageUrlInfo info = (ImageUrlInfo) fragment.comments.get(position);
			Bundle data = new Bundle();
			data.putString("nickname", info.getUrl());
			data.putString("uid", String.valueOf(info.getHeight()));
			// formatUrl(-1) is used here for the icon, unlike the 60 the adapter uses for the row
			// avatar.
			data.putString("usericonurl", info.formatUrl(-1));
			data.putString("sex", info.getQuality() + "");
			data.putBoolean("ismyzone", false);
			fragment.startFragment(MusicZoneFragment.class, data);
		}
	}
}
