/*
 * Keeps itself out of the pressed state: every setPressed call, whatever its argument, passes
 * false to RelativeLayout, so press feedback never shows.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class UnpressableRelativeLayout extends RelativeLayout{

	public UnpressableRelativeLayout(Context context) {
		super(context);
	}

	public UnpressableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void setPressed(boolean pressed){
		super.setPressed(false);
	}
}
