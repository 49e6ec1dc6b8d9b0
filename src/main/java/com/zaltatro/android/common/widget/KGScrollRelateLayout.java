package com.zaltatro.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

/**
 * A header laid over a list that scrolls up with the list's first row (ScrollRelateListener
 * drives it), by at most getLimmitHeight() pixels.
 */
public class KGScrollRelateLayout extends RelativeLayout {

	/** Below 0 until set: then the whole height of the layout may scroll away. */
	private int limitHeight = -1;

	public KGScrollRelateLayout(Context context) {
		super(context);
	}

	public KGScrollRelateLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KGScrollRelateLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setLimitHeight(int limitHeight) {
		this.limitHeight = limitHeight;
		if (getScrollY() > getLimmitHeight()) {
			scrollTo(0, getLimmitHeight());
		}
	}

	/**
	 * How far the layout may scroll up.
	 */
	public int getLimmitHeight() {
		return limitHeight >= 0 ? limitHeight : getHeight();
	}

	/**
	 * Puts a list just shown (e.g. another tab's) where the layout's scroll says the shared first
	 * row is: a list whose first row is higher than the layout has scrolled keeps its place.
	 */
	public void setListViewPositon(ListView listView) {
		if (listView == null) {
			return;
		}
		int y = getScrollY();
		if (y < getLimmitHeight()) {
			listView.setSelectionFromTop(0, -y);
			return;
		}
		if (listView.getFirstVisiblePosition() == 0) {
			View first = listView.getChildAt(0);
			if (first == null || -first.getTop() < getLimmitHeight()) {
				listView.setSelectionFromTop(0, -getLimmitHeight());
			}
		}
	}
}
