/*
 * Declares one callback that receives the changed index as an int.
 */
package com.zaltatro.android.common.widget;

public interface OnPageIndexListener {

	void onIndexChanged(int index);

}
