package com.zaltatro.framework.setting.preference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The root of a preference tree, as inflated from a &lt;PreferenceScreen&gt; resource.
 */
public class PreferenceScreen extends PreferenceGroup {

	public PreferenceScreen(Context context) {
		super(context);
	}

	public PreferenceScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
