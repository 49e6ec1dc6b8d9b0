/*
 * Switches the SearchDelegate between its two input modes when the keyboard switch image is
 * clicked.
 */
package com.zaltatro.android.common.delegate;

import android.view.View;

class KeyboardSwitchListener implements View.OnClickListener {
	final SearchDelegate owner;

	KeyboardSwitchListener(SearchDelegate paramSearchDelegate) {
		owner = paramSearchDelegate;
	}

	@Override
	public void onClick(View paramView) {
		owner.toggleInputMode();
	}
}
