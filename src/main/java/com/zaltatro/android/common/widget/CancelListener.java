/*
 * Single callback fired when an operation is cancelled.
 */
package com.zaltatro.android.common.widget;

public interface CancelListener {
	public void onCancelled();
}
