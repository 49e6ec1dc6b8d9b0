/*
 * ListDelegate.setupListView posts this so the list offers itself as a focus target after the
 * current message finishes.
 */
package com.zaltatro.android.common.delegate;

class FocusRunnable implements Runnable {
	final ListDelegate owner;

	FocusRunnable(ListDelegate paramListDelegate) {
		owner = paramListDelegate;
	}

	@Override
	public void run() {
		owner.listView.focusableViewAvailable(owner.listView);
	}
}
