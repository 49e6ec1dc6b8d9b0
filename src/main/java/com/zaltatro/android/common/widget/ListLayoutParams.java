/*
 * Layout params carrying only a width and height, passed to ViewGroup.LayoutParams.
 */
package com.zaltatro.android.common.widget;

import android.view.ViewGroup;

public class ListLayoutParams extends ViewGroup.LayoutParams {
	
	public ListLayoutParams(int width, int height) {
		super(width, height);
	}

}
