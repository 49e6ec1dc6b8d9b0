/*
 * Passes a checkbox tap to the adapter's toggle callback, using the row position fixed when the
 * listener was made.
 */
package com.zaltatro.android.app.sleepcountdown;

import android.view.View;

class AlarmToggleClickListener implements View.OnClickListener {

	final AlarmListAdapter adapter;

	private final int position;

	AlarmToggleClickListener(AlarmListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		this.adapter.toggleListener.onToggle(position);
	}

}
