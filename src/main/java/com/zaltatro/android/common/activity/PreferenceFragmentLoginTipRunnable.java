/*
 * Runnable that, when run, shows the stored text in a VIP message dialog attached to the
 * preference fragment's activity field.
 */
package com.zaltatro.android.common.activity;

import com.zaltatro.android.useraccount.vip.VipMessageDialog;

class PreferenceFragmentLoginTipRunnable implements Runnable {
	private final String text;
	final AbsBasePreferenceFragment fragment;
	PreferenceFragmentLoginTipRunnable(AbsBasePreferenceFragment paramAbsBasePreferenceFragment1, String paramString) { fragment = paramAbsBasePreferenceFragment1;text = paramString; }

	@Override
	public void run() {
		VipMessageDialog.showVipMessage(fragment.activity, text);
	}
}
