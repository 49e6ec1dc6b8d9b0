/*
 * Fragment activity that keeps every attached fragment through a weak reference, so tracking it
 * does not keep the fragment alive. Each attach prunes cleared references once the list holds more
 * than ten entries. getActiveFragments returns a new list of the fragments that are still
 * reachable and added, in attach order.
 */
package com.zaltatro.android.common.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class StateFragmentActivity extends FragmentActivity {

	private ArrayList fragments = new ArrayList();

	@Override
	public void onAttachFragment(Fragment fragment) {
		fragments.add(new WeakReference(fragment));
		removeDeadFragments();
	}

	void removeDeadFragments() {
		// Example: with eleven entries of which three are cleared, eight remain; with ten or fewer
		// entries, nothing is removed.
		if (fragments.size() > 10) {
			ArrayList list = new ArrayList();
			for (Iterator iterator = fragments.iterator(); iterator
					.hasNext();) {
				WeakReference wr = (WeakReference) iterator.next();
				if (wr.get() == null) {
					list.add(wr);
				}
			}
			// Cleared references are collected first and removed in a second pass, because
			// removing from fragments while iterating over it would throw
			// ConcurrentModificationException.
			for (Iterator iterator = list.iterator(); iterator
					.hasNext();) {
				fragments.remove((WeakReference) iterator.next());
			}
		}
	}

	public ArrayList getActiveFragments() {
		Fragment fragment;
		ArrayList list = new ArrayList();
		for (Iterator iterator = fragments.iterator(); iterator
				.hasNext();) {
			WeakReference wr = (WeakReference) iterator.next();
			fragment = (Fragment) wr.get();
			if (fragment != null && fragment.isAdded()) {
				list.add(fragment);
			}
		}
		return list;
	}
}
