/*
 * Shows a section of the preference list as a header row: it reuses the row Preference builds and
 * shrinks its title, and the list adapter treats rows of this class as not clickable.
 */
package com.zaltatro.framework.setting.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A titled section of the preference list; its row is a header that cannot be clicked.
 */
public class PreferenceCategory extends PreferenceGroup {

	public PreferenceCategory(Context context) {
		super(context);
	}

	public PreferenceCategory(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PreferenceCategory(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		// A custom android:layout may have no android.R.id.title view, so the size is changed only
		// when that view is found.
		View view = super.onCreateView(parent);
		TextView titleView = (TextView) view.findViewById(android.R.id.title);
		if (titleView != null) {
			titleView.setTextSize(13);
		}
		return view;
	}

	/**
	 * This always returns false, but the adapter judges clickability by class and not through this
	 * method.
	 */
	public boolean isEnabled() {
		return false;
	}
}
