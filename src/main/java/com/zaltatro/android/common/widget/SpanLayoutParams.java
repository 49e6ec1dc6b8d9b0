/*
 * Layout params that give a child spanX and spanY values, with base width and height both 0.
 */
package com.zaltatro.android.common.widget;

import android.view.ViewGroup;

public class SpanLayoutParams extends ViewGroup.LayoutParams {

	public final int spanX, spanY;
	
	public SpanLayoutParams(int x, int y) {
		super(0, 0);
		spanX = x;
		spanY = y;
	}
}
