package com.zaltatro.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KGRelativeLayout extends RelativeLayout{

	public KGRelativeLayout(Context context) {
		super(context);
	}

	public KGRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Always passes false, so this layout never takes a pressed state.
	 */
	@Override
	public void setPressed(boolean pressed){
		super.setPressed(false);
	}
}
