/*
 * Rejects touches that start in the seek bar's left or right padding. When tapping is prevented,
 * it also rejects touches that start outside the thumb, so a change has to begin by grabbing the
 * thumb. setThumb keeps the drawable because the thumb hit test needs its bounds.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class KGSeekBar extends SeekBar
{
	private Drawable thumbDrawable;
	private boolean preventTapping = false;

	public KGSeekBar(Context context)
	{
		super(context);
	}

	public KGSeekBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public KGSeekBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public void setThumb(Drawable thumb)
	{
		super.setThumb(thumb);
		thumbDrawable = thumb;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean result = false;
		
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			int eventX = (int) event.getX();
			int eventY = (int) event.getY();
			
			if (isInsideLeftPadding(eventX, eventY)
					|| isInsideRightPadding(eventX, eventY)
					|| (!isInsideThumb(eventX, eventY) && isPreventTapping()))
			{
				// Returning false on the down event declines the whole gesture, so its later move
				// and up events are not delivered to this view.
				result = false;
			}
			else
			{
				result = super.onTouchEvent(event);
			}
		}
		else
		{
			result = super.onTouchEvent(event);
		}
		
		return result;
	}

	public void setPreventTapping(boolean preventTapping)
	{
		this.preventTapping = preventTapping;
	}

	// Tapping outside the thumb is always ignored on the "M9" model
	public boolean isPreventTapping()
	{
		return "M9".equals(Build.MODEL) ? true : preventTapping;
	}

	final boolean isInsideThumb(int eventX, int eventY)
	{
		boolean result = false;
		
		if (thumbDrawable != null)
		{
			Rect thumbRect = thumbDrawable.getBounds();
			// Thumb bounds are measured within the padded content area, so padding is removed
			// first: with 20 left padding, a touch at x 50 is tested as 30.
			eventX = eventX - getPaddingLeft();
			eventY = eventY - getPaddingTop();
			if (eventX >= thumbRect.left
					&& eventX <= thumbRect.right
					&& eventY >= thumbRect.top
					&& eventY <= thumbRect.bottom)
			{
				result = true;
			}
		}
		
		return result;
	}
	
	final boolean isInsideLeftPadding(int eventX, int eventY)
	{
		// Covers x from 0 up to but not including the left padding, at any y within the view's
		// height.
		return eventY >= 0
				&& eventY <= getHeight()
				&& eventX >= 0
				&& eventX < getPaddingLeft();
	}
	
	final boolean isInsideRightPadding(int eventX, int eventY)
	{
		// Covers x above width minus right padding up to width: width 300 with padding 20 accepts
		// 281 to 300.
		return eventY >= 0
				&& eventY <= getHeight()
				&& eventX > getWidth() - getPaddingRight()
				&& eventX <= getWidth();
	}
}
