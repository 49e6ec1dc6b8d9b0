/*
 * Arguments for one showFragment call, sent as the obj of a what-1 message to
 * ActivityMessageHandler.
 */
package com.zaltatro.android.app;

import android.os.Bundle;

class FragmentRequest {
	public ViewPagerFrameworkFragment fragment;
	public Class fragmentClass;
	public Bundle args;
	public boolean hideOthers;
	public boolean addToBackStack;
}
