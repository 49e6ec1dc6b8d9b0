/*
 * Pauses an ImageLoader while a list is touched or flung and resumes it once scrolling stops; all
 * work happens in the two state-change methods.
 */
package com.zaltatro.android.common.popup;

import android.widget.AbsListView;

import com.zaltatro.android.common.widget.AbsListViewScrollListener;
import com.zaltatro.android.common.widget.ImageLoader;

public class ListScrollListener implements AbsListView.OnScrollListener,
		AbsListViewScrollListener {

	/**
	 * Null until set; while it is null, every scroll-state change is ignored.
	 */
	private ImageLoader listener;

	/**
	 * Leaves the listener null, so setListener must be called before scrolling has any effect.
	 */
	public ListScrollListener() {
		super();
	}

	public ListScrollListener(ImageLoader listener) {
		super();
		this.listener = listener;
	}

	public void setListener(ImageLoader listener) {
		this.listener = listener;
	}

	/**
	 * Position changes are ignored; only scroll-state changes matter here.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	/**
	 * Same mapping as onScrollStateChanged, for callers that use the AbsListViewScrollListener
	 * method instead.
	 */
	@Override
	public void onScrollStateChange(AbsListView view, int scrollState) {
		if (listener != null)
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				listener.pause();
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				listener.resume();
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				listener.pause();
				break;
			default:
				break;
			}
	}

	/**
	 * Pauses the listener while the list scrolls and resumes it when idle.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (listener != null)
			switch (scrollState) {
			// Both flinging and touch scrolling pause loading; only SCROLL_STATE_IDLE resumes it,
			// and any other state value changes nothing.
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				listener.pause();
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				listener.resume();
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				listener.pause();
				break;
			default:
				break;
			}

	}

	@Override
	public void onScrolled(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}
}
