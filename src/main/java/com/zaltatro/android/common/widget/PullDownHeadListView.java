/*
 * Tracks a downward drag that begins while the list sits at its top, and reveals a header by
 * shrinking the header's negative top padding. A down event records the start Y only when
 * scrollOffset is zero and no drag is already active. Move events turn half the finger distance
 * into pullOffset, apply it as padding and report it to the padding listener, but only while it
 * lies in (0, minHeight]. An up event ends the drag and sends message 1 to the handler installed
 * by setLooper.
 */
package com.zaltatro.android.common.widget;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zaltatro.framework.common.utils.LogUtil;

public class PullDownHeadListView extends ListView
{
	private boolean touchActive;
	private int touchStartY;
	private int pullOffset;
	private int minHeight;
	private int headHeight;
	private LinearLayout headView;

	private ScrollPositionListener paddingListener;
	private Handler handler;
	private int scrollOffset;
	private PullDownHeadHandler headHandler;
	
	public int getMinHeight()
	{
		return minHeight;
	}

	public void setMinHeight(int minHeight)
	{
		this.minHeight = minHeight;
	}
	
	public boolean onTouchEvent(MotionEvent paramMotionEvent)
	{
		switch (paramMotionEvent.getAction())
		{
		// Action 0 is ACTION_DOWN. pullOffset is cleared on every press, even when a drag is not
		// armed.
		case 0:
			this.pullOffset = 0;
			if ((this.scrollOffset == 0) && (!this.touchActive))
			{
				this.touchActive = true;
				this.touchStartY = ((int)paramMotionEvent.getY());
			}
			break;
		case 1:
			this.sendResetMessage();
			this.touchActive = false;
			break;
		case 2:
			// Once rows above position 0 have scrolled away, the pull is ignored and ListView
			// scrolls normally.
			if (getFirstVisiblePosition() > 0) {
				return super.onTouchEvent(paramMotionEvent);
			}
			
			View childAt = getChildAt(0);
			
			if (childAt != null)
			{
				int top = childAt.getTop();
				LogUtil.logDebug("listview", "top:" +top);
				if (top < 0) {
					return super.onTouchEvent(paramMotionEvent);
				}
			}
			int i = (int)paramMotionEvent.getY();
			// The header follows at half the finger speed. For example, a start Y of 100 and a
			// current Y of 160 give 30; with minHeight 20 that is out of range, so the event falls
			// through to ListView.
			int j = (i - this.touchStartY)/2;
			LogUtil.logDebug("listview", "test2:" +i +"," +this.touchStartY);
			if ((j > 0) && (j <= this.minHeight))
			{
				LogUtil.logDebug("listview", "test:"+j);
				
				this.pullOffset = j;
		
				Log.d("listview", "move:" + this.pullOffset);
				
				// A top padding of -headHeight hides the header fully, and each pulled pixel
				// uncovers one more pixel of it.
				this.headView.setPadding(0, -1 * this.headHeight + this.pullOffset, 0, 0);
				if (paddingListener != null)
					paddingListener.onPositionChanged(0, this.pullOffset);
				return true;
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(paramMotionEvent);
	}

	public void setLooper(Looper paramLooper)
	{
		// The handler is built once, so a later call with another looper keeps the first one.
		if (this.headHandler == null)
			this.headHandler = new PullDownHeadHandler(this, paramLooper);
		this.handler = this.headHandler;
	}

	public void setPaddingChangeListener(ScrollPositionListener paramScrollPositionListener)
	{
		this.paddingListener = paramScrollPositionListener;
	}
	
	private void sendResetMessage()
	{
		// Until setLooper has run, releasing the finger sends no reset message.
		if (this.handler != null)
			this.handler.sendEmptyMessage(1);
	}

	protected PullDownHeadListView()
	{
		super(null);
	}
}
