package com.zaltatro.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class KGGridView extends GridView{

	// Measures the full height so the grid can be placed inside a scrolling parent
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Integer.MAX_VALUE >> 2 is the largest size a spec can hold beside its two mode bits.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST));
	}
	
	protected KGGridView() {
		super(null);
	}

	public KGGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
