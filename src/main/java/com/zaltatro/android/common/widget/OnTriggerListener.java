package com.zaltatro.android.common.widget;

import android.view.View;

/**
 * SlidingTab's listener. whichHandle is SlidingTab.LEFT_HANDLE (1) or RIGHT_HANDLE (2);
 * grabbedState is the handle held, or NO_HANDLE (0) when released.
 */
public interface OnTriggerListener {

	public void onTrigger(View v, int whichHandle);

	public void onGrabbedStateChange(View v, int grabbedState);
}
