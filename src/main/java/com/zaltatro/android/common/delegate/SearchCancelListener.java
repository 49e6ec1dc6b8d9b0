/*
 * Closes the owning SearchDelegate's search when the cancel view is clicked.
 */
package com.zaltatro.android.common.delegate;

import android.view.View;

class SearchCancelListener implements View.OnClickListener {
	final SearchDelegate owner;

	SearchCancelListener(SearchDelegate paramSearchDelegate) {
		owner = paramSearchDelegate;
	}

	@Override
	public void onClick(View paramView) {
		owner.closeSearch();
	}
}
