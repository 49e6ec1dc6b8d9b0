/*
 * Single callback fired when an operation completes.
 */
package com.zaltatro.android.common.widget;

public interface CompletionListener {
	public void onComplete();
}
