/*
 * Callbacks fired when something opens and when it closes.
 */
package com.zaltatro.android.common.widget;

public interface ToggleListener {
	public void onOpen();
	public void onClose();
}
