package com.zaltatro.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that tells a ScrollEdgeListener, after each scroll, whether it has reached the
 * top or the bottom of its content (KGListenableScrollViewHandler checks it).
 */
public class KGListenableScrollView extends ScrollView {

	View contentView;
	ScrollEdgeListener scrollEdgeListener;
	private final KGListenableScrollViewHandler handler = new KGListenableScrollViewHandler(this);

	public KGListenableScrollView(Context context) {
		super(context);
	}

	public KGListenableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollEdgeListener(ScrollEdgeListener listener) {
		scrollEdgeListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			contentView = getChildAt(0);
		}
	}

	@Override
	public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		contentView = getChildAt(0);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (contentView != null && scrollEdgeListener != null) {
			handler.removeMessages(1);
			handler.sendEmptyMessage(1);
		}
	}
}
