/*
 * Callback that receives a single string result.
 */
package com.zaltatro.android.common.widget;

public interface StringCallback {
	public void onResult(String val);
}
