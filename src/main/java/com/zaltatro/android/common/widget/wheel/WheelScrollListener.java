package com.zaltatro.android.common.widget.wheel;

/**
 * Told when the wheel starts to move under the finger and when it has come to rest on an item.
 */
public interface WheelScrollListener {
	public void onScrollStarted(WheelView wheel);

	public void onScrollFinished(WheelView wheel);
}
