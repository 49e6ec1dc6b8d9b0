/*
 * Preference screen base that runs with no window title bar. It keeps a LooperThread for its
 * lifetime, created in onCreate with this page's id and quit in onDestroy.
 */
package com.zaltatro.android.setting.activity;

import android.os.Bundle;
import android.view.Window;

import com.zaltatro.android.common.activity.BaseCommonTitleCloseBarPreferenceActivity;

public class CustomPreferenceActivity extends BaseCommonTitleCloseBarPreferenceActivity {

	protected LooperThread delegate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate, because a window feature cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		delegate = new LooperThread("base activity", getPageId());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Stops the thread created in onCreate, so onCreate must have run first.
		delegate.quit();
	}

	/**
	 * Page id given to the LooperThread. Subclasses may override it.
	 */
	protected int getPageId() {
		return 5;
	}

}
