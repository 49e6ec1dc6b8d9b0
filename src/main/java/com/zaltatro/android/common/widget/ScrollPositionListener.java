/*
 * Callback reporting a state and a top position.
 */
package com.zaltatro.android.common.widget;

public interface ScrollPositionListener {
	public void onPositionChanged(int state, int portTop);
}
