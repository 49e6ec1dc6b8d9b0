package com.zaltatro.android.common.widget.wheel;

/**
 * Told each time the wheel's current item changes, while it scrolls too.
 */
public interface WheelChangedListener {
	public void onChanged(WheelView wheel, int oldValue, int newValue);
}
