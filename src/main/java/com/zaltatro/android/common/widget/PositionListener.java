/*
 * Callback for an action on an item view at a position.
 */
package com.zaltatro.android.common.widget;

import android.view.View;

public interface PositionListener {
	public void onItemAction(View view, View target, int action, int position);
}
