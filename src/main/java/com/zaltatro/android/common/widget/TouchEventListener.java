/*
 * Callbacks for touch down, touch up and a cancelled touch.
 */
package com.zaltatro.android.common.widget;

import android.view.MotionEvent;

public interface TouchEventListener
{
	public void onTouchDown(MotionEvent event);
	public void onTouchUp(MotionEvent event);
	public void onCancel();
}
