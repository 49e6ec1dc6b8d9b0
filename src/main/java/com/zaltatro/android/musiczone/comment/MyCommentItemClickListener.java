/*
 * Makes the tapped comment the reply target and opens the reply panel for it.
 */
package com.zaltatro.android.musiczone.comment;

import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.android.common.entity.ImageUrlInfo;

/** 评论条目 */
class MyCommentItemClickListener implements AdapterView.OnItemClickListener
{
	final MyCommentFragment fragment;

	MyCommentItemClickListener(MyCommentFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// Positions at or past the end of comments are ignored, and the current target stays in
		// place.
		if (position < fragment.comments.size())
		{

			// 记录回复目标
			fragment.replyTarget = (ImageUrlInfo) fragment.comments
					.get(position);

			// 显示回复面板
			fragment.showReplyPanel();
		}
	}

}
