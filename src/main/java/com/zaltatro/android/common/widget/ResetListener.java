/*
 * Single callback fired when state is reset.
 */
package com.zaltatro.android.common.widget;

public interface ResetListener {

	public void onReset();
}
