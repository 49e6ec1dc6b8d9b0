/*
 * Single no-argument callback fired when some action happens.
 */
package com.zaltatro.android.common.widget;

public interface ActionCallback {
	public void onAction();
}
