package com.zaltatro.android.common.delegate;

import android.view.View;

/**
 * Passes a clicked view's position to ListDelegate.onTagClicked.
 */
class TagClickListener implements View.OnClickListener {
	final ListDelegate owner;

	TagClickListener(ListDelegate paramListDelegate) {
		owner = paramListDelegate;
	}

	@Override
	public void onClick(View paramView) {
		// The view's tag must be an Integer; any other tag throws ClassCastException and a null
		// tag throws NullPointerException.
		this.owner.onTagClicked(paramView, ((Integer) paramView.getTag()).intValue());
	}
}
