/*
 * Single callback fired when something is dismissed.
 */
package com.zaltatro.android.common.widget;

public interface DismissListener {
	public void onDismiss();
}
