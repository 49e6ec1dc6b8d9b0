/*
 * Callback for an event on a view, with a source id and an action code.
 */
package com.zaltatro.android.common.widget;

import android.view.View;

public interface ViewEventListener {
	public void onItemEvent(View view, long source, int action);
}
