/*
 * Called with the list position of the alarm row whose checkbox was tapped.
 */
package com.zaltatro.android.app.sleepcountdown;

public interface AlarmToggleCallback {
	public void onToggle(int position);
}
