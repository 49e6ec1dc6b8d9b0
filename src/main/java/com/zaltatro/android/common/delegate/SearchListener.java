/*
 * Told by SearchDelegate when the search closes and when query text is dispatched.
 */
package com.zaltatro.android.common.delegate;

public abstract interface SearchListener {
	public abstract void onSearchClosed();

	public abstract void onSearchTextChanged(String text);
}
