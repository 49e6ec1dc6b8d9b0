/*
 * Lets the user stretch a header at the top of the scroll view by dragging down while already
 * scrolled to the top. On release it posts a handler message carrying the height reached.
 * onInterceptTouchEvent records the start of each gesture, dispatchTouchEvent resizes the header
 * and rewrites move events, and onTouchEvent decides on release whether to start a refresh. The
 * header view is found during the first measure, so touch handling depends on measurement having
 * run.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class KGPullScrollView extends ScrollView
{
	private float downY;
	private float lastY;
	private int contentTop;
	private int initialHeaderHeight;
	private OnPullScrollViewActionListener rollBackListener;
	private Handler scrollHandler = new Handler();
	private KGSlideHeaderView slideHeaderView;
	private int defaultHeaderHeight;
	private View pullView;
	private boolean headerExpanded;
	private boolean refreshing;
	private boolean actionDownSent;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (slideHeaderView == null)
		{
			// The first child's first child's first child must be a KGSlideHeaderView; any other
			// layout fails here with a cast error or null dereference.
			slideHeaderView = (KGSlideHeaderView) ((ViewGroup) ((ViewGroup) this.getChildAt(0))
					.getChildAt(0)).getChildAt(0);
			setDefaultSlideHeaderViewHeight(defaultHeaderHeight);
			resetHeaderHeight();
		}
	}

	public void setOnRollBackListener(OnPullScrollViewActionListener rollBackListener)
	{
		this.rollBackListener = rollBackListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			// Clearing pending messages of both kinds stops a queued header movement from acting
			// during the new drag; the starting height is snapshotted so resizing is relative to
			// it.
			scrollHandler.removeMessages(0);
			scrollHandler.removeMessages(1);
			downY = lastY = ev.getY();
			initialHeaderHeight = slideHeaderView.getSlideHeaderViewHeight();
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction())
		{
		case MotionEvent.ACTION_UP:
			if (!refreshing)
			{
				// A release with the header past its default height starts a refresh; otherwise
				// message 1 is posted only when the content is at the top.
				if (headerExpanded)
				{
					startRefresh();
					scrollHandler.sendMessage(scrollHandler.obtainMessage(0,
							(int) (ev.getY() - downY) / 2 + initialHeaderHeight, 0));
				}
				else
				{
					if (getChildAt(0).getTop() == 0)
						scrollHandler.sendMessage(scrollHandler.obtainMessage(1,
								(int) (ev.getY() - downY) / 2 + initialHeaderHeight, 0));
				}
			}
			else
			{
				scrollHandler.sendMessage(scrollHandler.obtainMessage(0,
						(int) (ev.getY() - downY) / 2 + initialHeaderHeight, 0));
			}
			actionDownSent = false;
			break;
		case MotionEvent.ACTION_MOVE:
			contentTop = getChildAt(0).getTop();
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		boolean result = false;

		if (ev.getAction() == MotionEvent.ACTION_MOVE)
		{
			if (getScrollY() == 0)
			{
				float dy = ev.getY() - lastY;
				// The header follows half the finger distance: down at y 100, now at 300, starting
				// height 50 gives 200 / 2 + 50 = 150; results below 0 are clamped to 0.
				int headerHeight = (int) (ev.getY() - downY) / 2 + initialHeaderHeight;

				headerHeight = headerHeight >= 0 ? headerHeight : 0;
				float touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

				if (Math.abs(downY - ev.getY()) > touchSlop)
				{
					if (dy > 0)
					{
						if (getChildAt(0).getTop() == 0)
						{
							setHeaderHeight(headerHeight);
							// Rewriting a downward pull as a cancel keeps the scroll view and its
							// children from also scrolling or handling the touch.
							ev.setAction(MotionEvent.ACTION_CANCEL);
							actionDownSent = false;
						}
					}
					else if (dy < 0)
					{
						if (getChildAt(0).getTop() == 0)
						{
							setHeaderHeight(headerHeight);
							// When the header is pushed back up, one synthetic down event is sent
							// once the second child reaches the top, so ordinary scrolling can
							// start from there; actionDownSent prevents repeats until release or
							// the next pull.
							if ((getChildAt(1) != null) && (getChildAt(1).getTop() <= 1)
									&& !actionDownSent)
							{
								ev.setAction(MotionEvent.ACTION_DOWN);
								actionDownSent = true;
							}
						}
					}
				}
				lastY = ev.getY();
			}
		}

		try
		{
			result = super.dispatchTouchEvent(ev);
		}
		catch (Exception e)
		{
		}
		return result;
	}

	private void resetHeaderHeight()
	{
		if (slideHeaderView != null)
			setHeaderHeight(slideHeaderView.getDefaultSlideHeaderViewHeight());

	}

	private void setHeaderHeight(int headerHeight)
	{
		slideHeaderView.setSlideHeaderViewHeight(headerHeight, pullView);
		if (!refreshing)
		{
			// While refreshing, the expanded flag is frozen; otherwise it flips only when the
			// height crosses the default, and a height equal to it keeps the current state.
			if (headerHeight > slideHeaderView.getDefaultSlideHeaderViewHeight()
					&& !headerExpanded)
				headerExpanded = true;
			else if (headerHeight < slideHeaderView.getDefaultSlideHeaderViewHeight()
					&& headerExpanded)
				headerExpanded = false;
		}
	}

	private void startRefresh()
	{
		refreshing = true;
		if (rollBackListener != null)
			rollBackListener.onScrollViewAction(this, pullView);
	}

	private void setDefaultSlideHeaderViewHeight(int heightPixels)
	{
		slideHeaderView.setDefaultSlideHeaderViewHeight(heightPixels, pullView);
	}

	public void setSlideHeaderBackground(Bitmap bitmap)
	{
		slideHeaderView.setSlideHeaderBackground(bitmap);
	}
	
	public void setSlideHeaderBackground(int resid)
	{
		slideHeaderView.setSlideHeaderBackground(resid);
	}

	protected KGPullScrollView()
	{
		super(null);
	}

	public KGPullScrollView(Context context)
	{
		super(context);
	}

	public KGPullScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
