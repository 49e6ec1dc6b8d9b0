/*
 * An image button that, after a long press, reports to a ViewEventListener the time since the
 * press began and a count. It sends a final report with count -1 when the press ends by touch
 * release or by releasing the D-pad center or Enter key. performLongClick stamps the start time
 * and posts the repeater runnable; release removes that runnable before the final report.
 * pressStartTime is non-zero only between a long press and its release.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageButton;

/** 点重复的ＩＭＧ */
public class RepeatingImageButton extends ImageButton
{
	long repeatDelay = 500L;
	/** 长安开始时间 */
	private long pressStartTime;
	/** 重复的次数 */
	private int repeatCount;
	
	private Runnable repeater = new RepeatClickRunnable(this);
	/** 重复的监听 */
	private ViewEventListener repeatListener;

	public RepeatingImageButton(Context paramContext)
	{
		this(paramContext, null);
	}

	public RepeatingImageButton(Context paramContext, AttributeSet paramAttributeSet)
	{
		this(paramContext, paramAttributeSet, android.R.attr.imageButtonStyle);
	}

	public RepeatingImageButton(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
	{
		super(paramContext, paramAttributeSet, paramInt);
		setFocusable(true);
		setLongClickable(true);
	}

	public boolean performLongClick()
	{
		// A non-zero start time marks an active repeat, so a plain click sends no final event on
		// release.
		pressStartTime = SystemClock.elapsedRealtime();
		repeatCount = 0;
		post(repeater);
		return true;
	}

	public boolean onTouchEvent(MotionEvent paramMotionEvent)
	{
		//释放
		if (paramMotionEvent.getAction() == 1)
		{
			removeCallbacks(repeater);
			// 表示松开
			if (pressStartTime != 0L)
			{
				// The report is sent before the start time is cleared, so its delay is measured
				// from the long press.
				notifyRepeat(true);
				pressStartTime = 0L;
			}
		}
		return super.onTouchEvent(paramMotionEvent);
	}

	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
	{
		switch (paramInt)
		{
		// Key codes 23 and 66 are DPAD_CENTER and ENTER. Down on them is always reported as
		// handled.
		case 23:
		case 66:
			super.onKeyDown(paramInt, paramKeyEvent);
			return true;
		default:
			return super.onKeyDown(paramInt, paramKeyEvent);
		}
	}

	public boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent)
	{
		switch (paramInt)
		{
		case 23:
		case 66:
			removeCallbacks(repeater);
			if (pressStartTime != 0L)
			{
				notifyRepeat(true);
				pressStartTime = 0L;
			}
			break;
		default:
			break;
		}
		
		return super.onKeyUp(paramInt, paramKeyEvent);
	}

	/**
	 * delay is now minus pressStartTime. Passing false hands out counts 0, 1, 2, … and advances
	 * the counter; passing true reports -1 and leaves the counter alone.
	 */
	final void notifyRepeat(boolean paramBoolean)
	{
		long l = SystemClock.elapsedRealtime();
		//重复监听
		if (repeatListener != null)
		{
			ViewEventListener listener = repeatListener;
			long delay = l - pressStartTime;//时间间隔
			int count;
			if (paramBoolean)
				count = -1;
			else
				count = repeatCount++;
			listener.onItemEvent(this, delay, count);
		}
	}
}
