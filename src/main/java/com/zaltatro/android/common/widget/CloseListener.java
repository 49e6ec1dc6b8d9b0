/*
 * Single callback fired when something has closed.
 */
package com.zaltatro.android.common.widget;

public interface CloseListener {

	public void onClosed();
}
