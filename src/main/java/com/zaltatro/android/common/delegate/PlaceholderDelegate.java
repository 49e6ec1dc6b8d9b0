/*
 * A DelegateHost whose refreshData does nothing.
 */
package com.zaltatro.android.common.delegate;

public class PlaceholderDelegate extends DelegateHost {

	public void refreshData() {
	}

	public PlaceholderDelegate(DelegateFragment paramFragment) {
		super(paramFragment);
	}
}
