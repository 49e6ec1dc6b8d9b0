/*
 * Hides the reply panel on any touch of the attached view and returns true, so that view's own
 * onTouchEvent never sees the event.
 */
package com.zaltatro.android.musiczone.comment;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸屏幕隐藏回复编辑面板
 */
class MyCommentTouchListener implements View.OnTouchListener
{
	final MyCommentFragment fragment;

	MyCommentTouchListener(MyCommentFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{

		// 隐藏回复面板
		fragment.hideReplyPanel();

		// 消费触摸事件
		return true;
	}

}
